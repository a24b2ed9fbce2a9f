/*
 * Binds ArtisticDetailBean works into two-column staggered cards whose height follows each image's
 * aspect ratio. When a work with locationHeight 0 is bound, a separate bitmap load feeds
 * BitmapHeightTarget. The target scales the image to the column width, stores the result in the
 * bean's locationHeight and resizes the card if it still shows that bean. Later binds reuse the
 * stored height plus a 90dp text area, so a card keeps a steady size when it is recycled.
 */
package app.quatevik

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

/**
 * 瀑布流数据适配器
 */
class StarStaggerAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(
    R.layout.item_star_custom_stagger
), LoadMoreModule {
    /**
     * Set once in init from the screen width, so rows bound later keep the width computed at
     * construction.
     */
    private val columnWidth: Int //要展示的列宽
    init {
        val scrollWidth: Int = ScreenUtils.getScreenWidth()
        // Two columns share the screen width minus 36dp; for example, 1080px at 3x density gives
        // (1080 - 108) / 2 = 486px.
        columnWidth =
            ((scrollWidth - dp2px(36F)) / 2f).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        with(holder) {
            val cardView = holder.getView<CardView>(R.id.card_view)
            // Tags the card with its current bean, so a late height result can check that the card
            // was not recycled for another work.
            cardView.setTag(R.id.card_view, item)
            val ivContent = getView<ImageView>(R.id.iv_custom_star)
            //未记录高度时按原图比例计算
            if (item.locationHeight == 0) {
                // This bitmap is fetched only for its dimensions; the visible image is loaded
                // separately below.
                Glide.with(context).asBitmap().load(item.workImage).into(BitmapHeightTarget(item,this@StarStaggerAdapter,cardView))
            } else {
                cardView.layoutParams.height = item.locationHeight!! + dp2px(90F)
            }
            Glide.with(context).load(item.workImage).into(ivContent) //内容图片
            //头像
            val ivHeader = holder.getView<ImageView>(R.id.iv_auter)
            GlideUtil.loadCircleImage(ivHeader, context, item.headLogo, R.mipmap.icon_default_user_logo)
            setText(R.id.tv_auther, item.nickName)
                .setText(R.id.tv_title, item.workTitle)
                .setText(R.id.tv_like_quantity, item.popularity.toString())
            // This view is hidden when popularity is zero or negative.
            if ((item.popularity.toInt() <= 0)) setGone(2131296503, true)
            else setGone(2131296503, false)
        }
    }

    internal class BitmapHeightTarget(
        private val bean: ArtisticDetailBean,
        private val adapter: StarStaggerAdapter,
        private val cardView: CardView
    ): CustomTarget<Bitmap>() {
        /**
         * There is nothing to release here, because the bitmap is read only for its width and
         * height.
         */
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(orginalBitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // Posted to the main looper so the bean and the card's layout params change inside a
            // main-thread task.
            Handler(Looper.getMainLooper()).post { updateLayoutHeight(bean,orginalBitmap,adapter,cardView) }
        }
        //添加图片高度
        fun updateLayoutHeight(item: ArtisticDetailBean, orginalBitmap: Bitmap, adapter: StarStaggerAdapter, cardView: CardView) {
            // Skips the update if an earlier load has already stored a height for this bean.
            if ((item.locationHeight!! <= 0)) {
                val columnWidth = adapter.columnWidth //要显示的列宽
                val height = orginalBitmap.height //得到原图的高宽
                val width = orginalBitmap.width
                // For example, an 800x1200 bitmap in a 486px column gives 1200 / 800 * 486 =
                // 729px.
                val imageHeight = height.toFloat() / width * columnWidth //按列宽等比例缩放目标高宽
                item.locationHeight = imageHeight.toInt()
                // The same 90dp text area as the cached path, so a card keeps its height on rebind.
                if (cardView.getTag(R.id.card_view) === item) cardView.layoutParams.height = item.locationHeight!! + dp2px(90F)
            }
        }
    }
}
