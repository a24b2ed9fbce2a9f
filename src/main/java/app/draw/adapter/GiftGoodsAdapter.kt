/*
 * Binds a list of gift goods that supports load-more. Each row shows the gift name, the price with
 * a yuan suffix and an image. One item at a time can be marked through selectedGiftGoodsId:
 * setSelectStyle stores the id and redraws every row, and getSelectedGiftGoods returns the
 * matching entry.
 */
package app.draw.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.GiftGoodsInfo
import com.zt.commonlib.ext.formatDouble
import com.zt.commonlib.utils.glideutil.GlideUtil

class GiftGoodsAdapter : BaseQuickAdapter<GiftGoodsInfo, BaseViewHolder>(R.layout.item_gift_goods),
    LoadMoreModule {

    /**
     * 0 means no gift is selected, and then every row shows its name and hides the selector
     * overlay.
     */
    private var selectedGiftGoodsId: Long = 0

    override fun convert(holder: BaseViewHolder, item: GiftGoodsInfo) {
        holder.setText(R.id.tv_name, item.giftName)
            .setText(R.id.tv_coin_count, "${item.payMoney.formatDouble()} 元")
        val imageView = holder.getView<ImageView>(com.zt.commonlib.R.id.iv_image)
        GlideUtil.loadImage(imageView, context, item.giftImage)
        if (selectedGiftGoodsId == 0L) {
            holder.setGone(R.id.tv_name, false)
            holder.setGone(R.id.layout_selector, true)
        } else {
            // The selected row swaps its name for the selector layout, and all other rows show the
            // name again.
            if (selectedGiftGoodsId == item.giftGoodsId) {
                holder.setGone(R.id.tv_name, true)
                holder.setGone(R.id.layout_selector, false)
            } else {
                holder.setGone(R.id.tv_name, false)
                holder.setGone(R.id.layout_selector, true)
            }
        }
    }

    /**
     * Scans every entry and keeps the last one whose id matches. A new empty GiftGoodsInfo is
     * returned when nothing matches.
     */
    fun getSelectedGiftGoods(): GiftGoodsInfo {
        var onlineChapter = GiftGoodsInfo()
        data.forEach {
            if (it.giftGoodsId == selectedGiftGoodsId) {
                onlineChapter = it
            }
        }
        return onlineChapter
    }

    fun setSelectStyle(goodsId: Long) {
        selectedGiftGoodsId = goodsId
        notifyDataSetChanged()
    }

}
