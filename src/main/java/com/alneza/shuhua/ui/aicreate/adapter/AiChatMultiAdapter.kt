/*
 * Renders a chat list in two layouts chosen by item type. AI replies appear on the left with the
 * style picture as avatar, their text and an optional generated image. The user's prompts appear
 * on the right with the signed-in user's avatar, which is read from stored JSON on each bind of a
 * right-side row.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import android.content.Context
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.glideutil.GlideUtil

class AiChatMultiAdapter() : BaseMultiItemQuickAdapter<ChatAiContentBean,BaseViewHolder>() {

    /** The chat style the AI speaks in (the style chat): its picture is the AI's avatar. */
    private var drawStyleBean: DrawStyleBean? = null

    /**
     * The no-argument constructor leaves drawStyleBean null, so AI rows then get no avatar load.
     */
    constructor(context: Context, drawStyleBean: DrawStyleBean) : this() {
        this.drawStyleBean = drawStyleBean
    }

    // 1: AI reply on the left, 100: user prompt on the right
    init {
        addItemType(1, R.layout.item_ai_chat_left)
        addItemType(100, R.layout.item_ai_chat_right)
    }

    override fun convert(holder: BaseViewHolder, item: ChatAiContentBean) {
        when (holder.itemViewType) {
            1 -> {
                drawStyleBean?.let { GlideUtil.loadCircleImage(holder.getView(R.id.iv_ai_header), context, it.styleImage) }
                holder.setText(R.id.tv_content,item.inputPrompt)
                // Rows are recycled, so hiding the image view when workImage is null or empty
                // stops a text-only reply from showing an earlier row's picture.
                if (item.workImage.isNullOrEmpty()) {
                    holder.setGone(R.id.iv_content, true)
                }else{
                    Glide.with(context).load(item.workImage)
                        .into(holder.getView<ImageView>(R.id.iv_content))
                    holder.setGone(R.id.iv_content, false)
                }
            }
            100 -> {
                val userInfoJson = SpUtil.decodeString("user_info")
                // With no stored user info the avatar view is left untouched. Otherwise sex 1
                // picks the male placeholder and any other value picks the female one.
                if (!userInfoJson.isNullOrEmpty()){
                    val userInfoBean: UserInfo = JSON.parseObject(userInfoJson, object : TypeReference<UserInfo>() {})
                    GlideUtil.loadRoundCornerImage(
                        holder.getView(R.id.iv_ai_header),
                        context,
                        userInfoBean.headLogo,
                        4f.dp2px(),
                        0,
                        if (userInfoBean.sex == 1) R.mipmap.icon_user_header_thumb_round_man else R.mipmap.icon_user_header_thumb_round_woman,
                    )
                }
                holder.setText(R.id.tv_content,item.inputPrompt)
            }
        }
    }
}
