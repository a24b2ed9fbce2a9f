/*
 * Binds ArtisticDetailBean works into fixed-width cards showing the title, author, collect and
 * poll counts, a circular author avatar and the work image, with load-more support.
 */
package app.quatevik

import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

/**
 * 热门风格绘画列表适配器
 */
class HotStyleArtAdapter: BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_hot_style_art), LoadMoreModule {
    /**
     * Screen width minus 44dp on each side; for example, a 1080px screen at 3x density gives 1080
     * - 2*132 = 816px.
     */
    private var mCardWidth: Int = ScreenUtils.getScreenWidth() - 2*dp2px(44F)

    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val layoutCard = holder.getView<CardView>(R.id.layout_card)
        // Set on every bind, so recycled cards take the computed width instead of the layout's
        // own.
        layoutCard.layoutParams.width = mCardWidth
        holder.setText(R.id.tv_title, item.workTitle)
            .setText(R.id.tv_auther, item.nickName)
            .setText(R.id.tv_collect_quantity, item.collectQuantity.toString())
            .setText(2131297673, item.pollQuantity.toString())
        GlideUtil.loadCircleImage(holder.getView(R.id.iv_header),context, item.headLogo, R.mipmap.icon_default_logo)
        GlideUtil.loadImage(holder.getView(R.id.iv_style),context, item.workImage)
    }
}
