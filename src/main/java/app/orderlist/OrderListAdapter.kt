/*
 * Binds each order's image, subject, paid amount and creation time, then picks a status label. The
 * list's own orderStatus overrides every row only when it is 999; otherwise the item's code
 * decides.
 */
package app.orderlist

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.loadImage

/** One tab of the order list (OrderListFragment): the work, the price and the status; 999 is the seller's sold list. */
class OrderListAdapter(val orderStatus: Int) : BaseQuickAdapter<ArtisticOrderBean, BaseViewHolder>(R.layout.item_order_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ArtisticOrderBean) {
        holder.getView<android.widget.ImageView>(R.id.iv_logo).loadImage(item.productImage)
        holder.setText(R.id.tv_product_subject, item.productSubject)
            .setText(R.id.tv_price, "¥ " + item.payMoney)
            .setText(R.id.tv_create_time, item.createTime)
            .setText(R.id.tv_status, if (orderStatus == 999) "已售出" else when (item.orderStatus) {
                -70 -> "已取消"
                10 -> "待支付"
                40 -> "已购买"
                else -> "已支付"
            })
    }
}
