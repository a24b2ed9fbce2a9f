/*
 * Binds ArtisticDetailBean works into a single-column list with load-more support. Each row shows
 * the work image, a circular author avatar that falls back to a default user icon, and the author,
 * view, collect, like and title texts.
 */
package app.quatevik

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.utils.glideutil.GlideUtil

/**
 * 线性布局数据适配器
 */
class StarLinearAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(
    R.layout.item_star_custom_linear
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val ivStar = holder.getView<ImageView>(R.id.iv_custom_star)
        GlideUtil.loadImage(ivStar,context, item.workImage)
        val ivAute = holder.getView<ImageView>(R.id.iv_auter)
        //头像
        GlideUtil.loadCircleImage(ivAute, context, item.headLogo, R.mipmap.icon_default_user_logo)
        // The counts are numeric fields shown through plain toString, with no formatting or
        // abbreviation.
        holder.setText(R.id.tv_auther, item.nickName)
            .setText(R.id.tv_view_quantity, item.popularity.toString())
            .setText(2131297592, item.collectQuantity.toString())
            .setText(R.id.tv_like_quantity, item.pollQuantity.toString())
            .setText(R.id.tv_title, item.workTitle)
    }
}
