/*
 * Binds a fans or following row with the nickname, a circular avatar and an attention button icon,
 * and supports paging through LoadMoreModule. type selects the icon set: 0 for fans and 1 for
 * following, as the comments in the code say. Both sets show the same icon when isAttention is 1
 * and differ only for other values. Any other type sets no image, so the button keeps whatever
 * image the recycled view had.
 */
package app.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 粉丝或者关注列表Adapter
 */
class FansFollowAdapter(private val type: Int) :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_fans_or_follew), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        holder.setText(R.id.tv_name, item.nickName)
        GlideUtil.loadCircleImage(
            holder.getView(R.id.iv_header), context, item.headLogo,
            defPlaceholder = R.mipmap.icon_user_header_thumb_circle_man
        )
        // 关注or取消关注
        val iv = holder.getView<ImageView>(R.id.btn_attention)
        when (type) {
            0 -> {
                // 粉丝-加关注
                when (item.userOtherInfo.isAttention) {
                    1 -> iv.setImageResource(R.mipmap.icon_attention_list_already)
                    else -> iv.setImageResource(R.mipmap.icon_attention_list_un)
                }
            }

            1 -> {
                // 关注-取消关注
                when (item.userOtherInfo.isAttention) {
                    1 -> iv.setImageResource(R.mipmap.icon_attention_list_already)
                    else -> iv.setImageResource(R.mipmap.icon_attention_list_aftertast)
                }
            }
        }
    }

    fun getType(): Int {
        return type
    }
}
