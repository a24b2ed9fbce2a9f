/*
 * Shows an artwork's generation details and decides, per viewer and list, which of them may be
 * seen. The details are the source image, the input prompt and six style-name rows. In every
 * constructor the view inflates its layout once, keeps each child view in a lateinit field and
 * starts with the main container mlayoutMain set to GONE. Callers first choose a list mode with
 * setLayoutMode and then call setArtisticDetailBean. That method branches on the mode, then on the
 * same-style flags and ownership, then on workType, and sets texts, visibilities, click listeners
 * and Glide loads. Views that the chosen branch does not touch keep the state left by the layout
 * XML or by an earlier call.
 */
package com.alneza.shuhua.widget

import com.bumptech.glide.request.target.CustomTarget
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.transition.Transition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.alibaba.fastjson.TypeReference
import com.blankj.utilcode.util.ClipboardUtils
import com.bumptech.glide.Glide
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.DialogPhotoView
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.glideutil.loadImage
import com.zt.commonlib.ext.catchExceptionByIgnore

import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.ArtLayoutMode.*

import app.watermark.WatermarkUtils




import toast.ToastUtils2
import com.alibaba.fastjson.JSON

/**
 * A LinearLayout whose children all come from layout_art_more_info_2. It holds two pieces of
 * state: the inflated child views and layout_state, which selects how setArtisticDetailBean
 * filters what is shown.
 */
class ArtMoreInfoLayout2  : LinearLayout {

    /**
     * All four constructors end in initView, so the child views exist however the view is created,
     * whether in code or from XML with or without style attributes.
     */
    constructor(context: Context) : super(context){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int):super(context, attrs, defStyleAttr){
        initView(context)
    }
    /**
     * The four-argument LinearLayout constructor exists only on API 21 and later, so this path can
     * be used only there.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int,defStyleRes:Int):super(context, attrs, defStyleAttr, defStyleRes){
        initView(context)
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout. Only after that can findViewById find them. Each lookup ends in !!, so an id
     * missing from the layout throws a NullPointerException at construction instead of failing
     * later.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_art_more_info_2,this)
        // mlayoutMain is the container that setArtisticDetailBean shows or hides as a whole. The
        // other fields are rows and parts inside the detail area.
        mlayoutMain = findViewById(R.id.layout_sub_text_detail)!!
        //原始素材图片
        mLayoutOriginalImg = findViewById(R.id.layout_original_img)!!
        // The card, the full image, the view-original button and the thumbnail are toggled
        // separately. A branch can therefore show the card with a blurred image but no button, or
        // show the button while the card is hidden.
        mIvOriginalImg = findViewById(R.id.iv_original_img)!!
        mBtnOriginalImg = findViewById(R.id.btn_original_img)!!
        mIvOriginalImgThumb = findViewById(R.id.iv_art_original_thumb)!!
        //输入词
        mLayoutInputPrompt = findViewById(R.id.layout_art_input_prompt)!!
        // The copy button gets its click listener only when a prompt is found, inside
        // setArtisticDetailBean.
        mBtnInputPromptCopy = findViewById(R.id.tv_art_describe_copy)!!
        mTvInputPrompt = findViewById(R.id.tv_art_input_prompt)!!
        mIvInputPromptThumb = findViewById(R.id.iv_art_input_prompt_thumb)!!
        //模式
        mLayoutModeType = findViewById(R.id.layout_art_mode_type)!!
        mTvModeType = findViewById(R.id.tv_art_mode_type)!!
        //类型
        mLayoutMtvType = findViewById(R.id.layout_art_mtv_type)!!
        mTvMtvType = findViewById(R.id.tv_art_mtv_type)!!
        //笔画
        mLayoutDrawStyle = findViewById(R.id.layout_art_draw_style)!!
        mTvDrawStyle = findViewById(R.id.tv_art_draw_style)!!
        //风格
        mLayoutStyleType = findViewById(R.id.layout_art_style_type)!!
        mTvStyleType = findViewById(R.id.tv_art_style_type)!!
        //艺术家
        mLayoutArtist = findViewById(R.id.layout_art_artist)!!
        mTvArtist = findViewById(R.id.tv_art_artist)!!
        //比例
        mLayoutPicRatio = findViewById(R.id.layout_art_picture_ratio)!!
        mTvPicRatio = findViewById(R.id.tv_art_picture_ratio)!!

        // The panel stays hidden until setArtisticDetailBean picks a branch that makes it VISIBLE.
        // Modes that never set it, such as the else branch of the mode switch, leave it hidden.
        mlayoutMain.visibility = View.GONE

    }

    /**
     * Read only by setArtisticDetailBean. If setLayoutMode is never called, the STAR_LIST rules
     * apply.
     */
    private var layout_state:ArtLayoutMode = STAR_LIST

    /**
     * Only stores the mode and redraws nothing. It must be called before setArtisticDetailBean to
     * affect the result; a later change needs another setArtisticDetailBean call to show.
     */
    fun setLayoutMode(locationFromType: ArtLayoutMode) {
        layout_state = locationFromType;
    }

    /**
     * 是否显示 视图界面
     */
    private lateinit var mlayoutMain: LinearLayout

    /**
     * 原始素材图片
     */
    private lateinit var mLayoutOriginalImg: CardView // 原始素材卡片
    /**
     * Receives either the plain source image through loadImage or, in the restricted branches, a
     * blurred copy set from a Glide bitmap callback.
     */
    private lateinit var mIvOriginalImg: ImageView // 原始素材Img
    /**
     * Its click listener loads the source image again at full size and opens it in a
     * DialogPhotoView popup.
     */
    private lateinit var mBtnOriginalImg: TextView // 原始素材查看原图
    /**
     * Set to GONE in every branch that shows the source image normally. It is set VISIBLE only
     * beside the blurred preview.
     */
    private lateinit var mIvOriginalImgThumb: ImageView // 原始素材缩略图

    /**
     * 描述
     */
    private lateinit var mLayoutInputPrompt: LinearLayout
    /**
     * Whenever a prompt is found, this is made visible and its listener is replaced, so repeated
     * binds do not stack listeners.
     */
    private lateinit var mBtnInputPromptCopy: TextView
    /**
     * Shows the chosen prompt, or the "无" placeholder when neither bean has one.
     */
    private lateinit var mTvInputPrompt: TextView
    /**
     * Set to GONE whenever a prompt is found. No branch makes it visible.
     */
    private lateinit var mIvInputPromptThumb: ImageView

    /**
     * 模式
     */
    private lateinit var mLayoutModeType: LinearLayout
    /**
     * Filled from additionalBean.genModelDrawStyleNameStr. Its row mLayoutModeType is shown only
     * for workType 30.
     */
    private lateinit var mTvModeType: TextView

    /**
     * 类型
     */
    private lateinit var mLayoutMtvType: LinearLayout
    /**
     * Filled from additionalBean.categoryDrawStyleNameStr. Its row is shown only for workType 30.
     */
    private lateinit var mTvMtvType: TextView

    /**
     * 笔画
     */
    private  lateinit var mLayoutDrawStyle: LinearLayout
    /**
     * Filled from additionalBean.embellishDrawStyleNameStr. Its row is shown only for workType 30.
     */
    private lateinit var mTvDrawStyle: TextView

    /**
     * 回显风格
     */
    private  lateinit var mLayoutStyleType: LinearLayout
    /**
     * Filled from additionalBean.drawStyleNameStr. Unlike the other style rows, its row is hidden
     * for workType 30 and shown for 10 and 31.
     */
    private lateinit var mTvStyleType: TextView

    /**
     * 艺术家
     */
    private  lateinit var mLayoutArtist: LinearLayout
    /**
     * Filled from additionalBean.artistDrawStyleNameStr. Its row is shown only for workType 30.
     */
    private lateinit var mTvArtist: TextView

    /**
     * 比例
     */
    private lateinit var mLayoutPicRatio: LinearLayout
    /**
     * Filled from additionalBean.sizeDrawStyleNameStr. Its row is shown only for workType 30.
     */
    private lateinit var mTvPicRatio: TextView


    /**
     * Binds one artwork to the view. Both beans are captured by the click listeners and Glide
     * callbacks created here, which read their fields when they fire. Text comes from
     * additionalBean for every style row; for the image and the prompt, artDetail can also supply
     * it. The suppression covers the literal strings set on TextViews. The user info is read
     * before the mode switch, even for modes that never compare user ids.
     */
    @SuppressLint("SetTextI18n")
    fun setArtisticDetailBean(artDetail: ArtisticDetailBean, additionalBean: ArtisticDetailAdditionalBean) {

        //获取用户信息
        val userInfoStr = SpUtil.decodeString("user_info")
        // With no stored "user_info", this default UserInfo stays in use, so the owner checks
        // below compare artDetail.userId with a default-constructed userId.
        var userInfo = UserInfo()
        if (!TextUtils.isEmpty(userInfoStr)) {
            // The stored string is parsed as JSON into UserInfo through a TypeReference. Input
            // that is not valid JSON is not caught here.
            userInfo = JSON.parseObject(userInfoStr,object : TypeReference<UserInfo>(){})
        }
        // Each mode runs its own copy of the binding steps, and the copies differ in small ways. A
        // change to one copy does not carry over to the others.
        when(layout_state){

            // Liked, collected, starred and other-people lists share one rule: the details appear
            // only if the work is open for same-style use or belongs to the signed-in user.
            LOVE_LIST,COLLECT_LIST,STAR_LIST,OTHER_PEOPLE_DRAW,OTHER_PEOPLE_ALBUM,OTHER_PEOPLE_ALL -> {
                // For example, isOpenSameStyle 0 with a foreign userId hides the whole panel.
                // isOpenSameStyle 0 with the viewer's own userId still shows it.
                if(artDetail.isOpenSameStyle == 1 || artDetail.userId == userInfo.userId){
                    mlayoutMain.visibility = View.VISIBLE
                    val needGem: Int? = additionalBean.isCanSameStyle
                    // Kotlin binds && tighter than ||, so this reads (needGem == 1) || owner. For
                    // example, isCanSameStyle null with the viewer as owner is true.
                    // isCanSameStyle 0 for a foreign work goes to the restricted else branch
                    // below.
                    if(needGem != null && needGem == 1 || artDetail.userId == userInfo.userId){
                        // The image is treated as missing only when both beans lack a non-empty
                        // workInputImage. Either one alone is enough to show it.
                        if(artDetail.workInputImage.isNullOrEmpty() && additionalBean.workInputImage.isNullOrEmpty()){
                            //不存在原始素材图片，都没有。隐藏
                            mLayoutOriginalImg.visibility = View.GONE
                            mIvOriginalImgThumb.visibility = View.GONE
                            mBtnOriginalImg.visibility = View.GONE
                        }else{
                            // The card shows only for the viewer's own work. The button below is
                            // made visible in both cases.
                            if(artDetail.userId == userInfo.userId){
                                //自己的作品
                                mLayoutOriginalImg.visibility = View.VISIBLE
                            }else{
                                mLayoutOriginalImg.visibility = View.GONE
                            }
                            mIvOriginalImgThumb.visibility = View.GONE
                            mBtnOriginalImg.visibility = View.VISIBLE
                            // The URL from artDetail is preferred and additionalBean's is the
                            // fallback. For example, artDetail "" with additionalBean "a" loads
                            // "a", and artDetail "b" with additionalBean "a" loads "b".
                            mIvOriginalImg.loadImage(context
                                , if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                            // setOnClickListener replaces any listener from an earlier bind. The
                            // URL is worked out again from the captured beans when the click
                            // happens.
                            mBtnOriginalImg.setOnClickListener(object : View.OnClickListener{
                                override fun onClick(view: View?) {
                                    // This click loads the same preferred URL chosen above. The
                                    // request is tied to this view through Glide.with(view), so it
                                    // follows the view's lifecycle.
                                    Glide.with(this@ArtMoreInfoLayout2).asBitmap()
                                        .load(if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                                        .into(object : CustomTarget<Bitmap>(){
                                            // The bitmap is only passed on to the popup and is not
                                            // stored here, so there is nothing to drop when Glide
                                            // clears the target.
                                            override fun onLoadCleared(placeholder: Drawable?) {

                                            }
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?
                                            ) {
                                                // The loaded original opens full size in the photo popup.
                                                XPopup.Builder(context).asCustom(DialogPhotoView(context, resource)).show()
                                            }
                                        })
                                }
                            })
                        }

                        //描述
                        if(additionalBean.inputPrompt?.isNotEmpty() == true){
                            // The prompt from additionalBean wins when it is non-empty.
                            // artDetail.inputPrompt is used only as the fallback in the next
                            // branch.
                            mBtnInputPromptCopy.visibility = View.VISIBLE
                            mTvInputPrompt.visibility = View.VISIBLE
                            mIvInputPromptThumb.visibility = View.GONE
                            mTvInputPrompt.text = additionalBean.inputPrompt
                            // The copy takes the same field that is shown, and the toast comes
                            // only after the copy call inside the same catchExceptionByIgnore
                            // block.
                            mBtnInputPromptCopy.setOnClickListener{
                                catchExceptionByIgnore {
                                    ClipboardUtils.copyText(additionalBean.inputPrompt)
                                    ToastUtils2.showToast("复制成功")
                                }
                            }
                        }else if(!artDetail.inputPrompt.isNullOrEmpty()){
                            // Same steps as above but with artDetail's prompt, reached only when
                            // additionalBean.inputPrompt is null or empty.
                            mBtnInputPromptCopy.visibility = View.VISIBLE
                            mTvInputPrompt.visibility = View.VISIBLE
                            mIvInputPromptThumb.visibility = View.GONE
                            mTvInputPrompt.text = artDetail.inputPrompt
                            mBtnInputPromptCopy.setOnClickListener {
                                catchExceptionByIgnore {
                                    ClipboardUtils.copyText(artDetail.inputPrompt)
                                    ToastUtils2.showToast("复制成功")
                                }
                            }
                        }else{
                            //输入参数为空
                            mTvInputPrompt.text = "无"
                        }

                        //显示具体参数
                        //模式
                        if(additionalBean.genModelDrawStyleNameStr.isNullOrEmpty()){
                            // Each of the six style rows follows one pattern: the additionalBean
                            // field when it is non-empty, otherwise "无". artDetail is never
                            // consulted for these rows.
                            mTvModeType.text = "无"
                        }else{
                            mTvModeType.text = additionalBean.genModelDrawStyleNameStr
                        }
                        //类型
                        if(additionalBean.categoryDrawStyleNameStr.isNullOrEmpty()){
                            mTvMtvType.text = "无"
                        }else{
                            mTvMtvType.text = additionalBean.categoryDrawStyleNameStr
                        }
                        //笔画
                        if(additionalBean.embellishDrawStyleNameStr.isNullOrEmpty()){
                            mTvDrawStyle.text = "无"
                        }else{
                            mTvDrawStyle.text = additionalBean.embellishDrawStyleNameStr
                        }
                        //艺术家
                        if(additionalBean.artistDrawStyleNameStr.isNullOrEmpty()){
                            mTvArtist.text = "无"
                        }else{
                            mTvArtist.text = additionalBean.artistDrawStyleNameStr
                        }
                        //比例
                        if(additionalBean.sizeDrawStyleNameStr.isNullOrEmpty()){
                            mTvPicRatio.text = "无"
                        }else{
                            mTvPicRatio.text = additionalBean.sizeDrawStyleNameStr
                        }
                        //风格
                        if(additionalBean.drawStyleNameStr.isNullOrEmpty()){
                            mTvStyleType.text = "无"
                        }else{
                            mTvStyleType.text = additionalBean.drawStyleNameStr
                        }
                        // Only workType 10, 30 and 31 change row visibility. Any other value
                        // leaves every row as the layout or an earlier bind left it.
                        when(artDetail.workType){
                            // For workType 30 the prompt and the five generation rows are shown,
                            // and the style row and source-image card are hidden. This overrides
                            // the card visibility chosen above.
                            30 -> {
                                mLayoutStyleType.visibility = View.GONE
                                //隐藏原始素材图
                                mLayoutOriginalImg.visibility = View.GONE
                                mLayoutInputPrompt.visibility = View.VISIBLE
                                mLayoutModeType.visibility = View.VISIBLE
                                mLayoutMtvType.visibility = View.VISIBLE
                                mLayoutDrawStyle.visibility = View.VISIBLE
                                mLayoutArtist.visibility = View.VISIBLE
                                mLayoutPicRatio.visibility = View.VISIBLE
                            }
                            // For workType 10 and 31 the prompt and generation rows are hidden and
                            // the style row and image views are shown. mLayoutOriginalImg keeps
                            // the visibility chosen above, based on ownership and image presence.
                            10, 31 -> {
                                ///隐藏描述相关
                                mLayoutInputPrompt.visibility = View.GONE
                                mLayoutModeType.visibility = View.GONE
                                mLayoutMtvType.visibility = View.GONE
                                mLayoutDrawStyle.visibility = View.GONE
                                mLayoutArtist.visibility = View.GONE
                                mLayoutPicRatio.visibility = View.GONE
                                mLayoutStyleType.visibility = View.VISIBLE
                                mIvOriginalImg.visibility = View.VISIBLE
                                mBtnOriginalImg.visibility = View.VISIBLE
                                mIvOriginalImgThumb.visibility = View.GONE
                            }
                        }
                    }else{
                        //不是自己的作品，且 isCanSameStyle 不为 1：只按作品类型切换显示
                        when(artDetail.workType){
                            // Same row layout for workType 30 as in the allowed branch. No texts
                            // are filled here, so the rows keep the text from the layout or an
                            // earlier bind.
                            30 -> {
                                mLayoutStyleType.visibility = View.GONE
                                //隐藏原始素材图
                                mLayoutOriginalImg.visibility = View.GONE
                                mLayoutInputPrompt.visibility = View.VISIBLE
                                mLayoutModeType.visibility = View.VISIBLE
                                mLayoutMtvType.visibility = View.VISIBLE
                                mLayoutDrawStyle.visibility = View.VISIBLE
                                mLayoutArtist.visibility = View.VISIBLE
                                mLayoutPicRatio.visibility = View.VISIBLE
                            }
                            // The restricted preview for workType 10 and 31: the card and image
                            // are shown blurred and the view-original button is hidden, so the
                            // full image cannot be opened from here.
                            10, 31 -> {
                                ///隐藏描述相关
                                mLayoutInputPrompt.visibility = View.GONE
                                mLayoutModeType.visibility = View.GONE
                                mLayoutMtvType.visibility = View.GONE
                                mLayoutDrawStyle.visibility = View.GONE
                                mLayoutArtist.visibility = View.GONE
                                mLayoutPicRatio.visibility = View.GONE
                                // The card holding the blurred image is shown, as in the
                                // DOWNLOAD_LIST twin below, so the blurred preview is visible.
                                mLayoutOriginalImg.visibility = View.VISIBLE
                                mLayoutStyleType.visibility = View.VISIBLE
                                mIvOriginalImg.visibility = View.VISIBLE
                                mBtnOriginalImg.visibility = View.GONE
                                // The thumbnail is shown only in this restricted path, next to the
                                // blurred image.
                                mIvOriginalImgThumb.visibility = View.VISIBLE
                                // The blur load runs only when at least one bean has a non-empty
                                // URL. Otherwise mIvOriginalImg keeps whatever it showed before.
                                if(!artDetail.workInputImage.isNullOrEmpty() || !additionalBean.workInputImage.isNullOrEmpty()){
                                    //模糊处理
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                                        .into(object : CustomTarget<Bitmap>(){
                                            override fun onLoadCleared(placeholder: Drawable?) {

                                            }
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?
                                            ) {
                                                // The downloaded bitmap is never put on screen
                                                // unblurred. Only the result of
                                                // WatermarkUtils.blurBitmap reaches the ImageView.
                                                mIvOriginalImg.setImageBitmap(WatermarkUtils.blurBitmap(context,resource))
                                            }
                                        })
                                }
                            }
                        }
                    }
                }else{
                    //表示不开放同款
                    mlayoutMain.visibility = View.GONE
                }

            }

            // The user's own image-draw and draft lists skip the open and ownership checks: the
            // panel is always shown and every detail is filled.
            IMAGE_DRAW_LIST,IMAGE_DRAFT_LIST -> {
                mlayoutMain.visibility = View.VISIBLE

                // Same test as elsewhere: hidden only when both beans lack a workInputImage.
                if(artDetail.workInputImage.isNullOrEmpty() && additionalBean.workInputImage.isNullOrEmpty()){
                    //不存在原始素材图片，都没有。隐藏
                    mLayoutOriginalImg.visibility = View.GONE
                    mIvOriginalImgThumb.visibility = View.GONE
                    mBtnOriginalImg.visibility = View.GONE
                }else{
                    // Unlike the liked/collected branch, the card is shown whenever an image
                    // exists, with no owner check.
                    mLayoutOriginalImg.visibility = View.VISIBLE
                    mIvOriginalImgThumb.visibility = View.GONE
                    mBtnOriginalImg.visibility = View.VISIBLE
                    mIvOriginalImg.loadImage(context
                        , if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                    mBtnOriginalImg.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            // The click loads the same preferred URL again at full size and opens
                            // it in DialogPhotoView.
                            Glide.with(this@ArtMoreInfoLayout2).asBitmap()
                                .load(if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                                .into(object : CustomTarget<Bitmap>(){
                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        XPopup.Builder(context).asCustom(DialogPhotoView(context, resource)).show()
                                    }
                                })
                        }

                    })
                }

                //描述
                if(additionalBean.inputPrompt?.isNotEmpty() == true){
                    // Prompt choice as in the other modes: additionalBean first, then artDetail.
                    // The listener replaces any earlier one.
                    mBtnInputPromptCopy.visibility = View.VISIBLE
                    mTvInputPrompt.visibility = View.VISIBLE
                    mIvInputPromptThumb.visibility = View.GONE
                    mTvInputPrompt.text = additionalBean.inputPrompt
                    mBtnInputPromptCopy.setOnClickListener{
                        catchExceptionByIgnore {
                            ClipboardUtils.copyText(additionalBean.inputPrompt)
                            ToastUtils2.showToast("复制成功")
                        }
                    }
                }else if(!artDetail.inputPrompt.isNullOrEmpty()){
                    mBtnInputPromptCopy.visibility = View.VISIBLE
                    mTvInputPrompt.visibility = View.VISIBLE
                    mIvInputPromptThumb.visibility = View.GONE
                    mTvInputPrompt.text = artDetail.inputPrompt
                    mBtnInputPromptCopy.setOnClickListener {
                        catchExceptionByIgnore {
                            ClipboardUtils.copyText(artDetail.inputPrompt)
                            ToastUtils2.showToast("复制成功")
                        }
                    }
                }else{
                    //输入参数为空
                    mTvInputPrompt.text = "无"
                }

                //显示具体参数
                //模式
                if(additionalBean.genModelDrawStyleNameStr.isNullOrEmpty()){
                    // The style rows follow the same rule as in the other modes: the
                    // additionalBean value or "无".
                    mTvModeType.text = "无"
                }else{
                    mTvModeType.text = additionalBean.genModelDrawStyleNameStr
                }
                //类型
                if(additionalBean.categoryDrawStyleNameStr.isNullOrEmpty()){
                    mTvMtvType.text = "无"
                }else{
                    mTvMtvType.text = additionalBean.categoryDrawStyleNameStr
                }
                //笔画
                if(additionalBean.embellishDrawStyleNameStr.isNullOrEmpty()){
                    mTvDrawStyle.text = "无"
                }else{
                    mTvDrawStyle.text = additionalBean.embellishDrawStyleNameStr
                }
                //艺术家
                if(additionalBean.artistDrawStyleNameStr.isNullOrEmpty()){
                    mTvArtist.text = "无"
                }else{
                    mTvArtist.text = additionalBean.artistDrawStyleNameStr
                }
                //比例
                if(additionalBean.sizeDrawStyleNameStr.isNullOrEmpty()){
                    mTvPicRatio.text = "无"
                }else{
                    mTvPicRatio.text = additionalBean.sizeDrawStyleNameStr
                }
                //风格
                if(additionalBean.drawStyleNameStr.isNullOrEmpty()){
                    mTvStyleType.text = "无"
                }else{
                    mTvStyleType.text = additionalBean.drawStyleNameStr
                }
                when(artDetail.workType){
                    // For workType 30 this branch hides the card and style row and shows the five
                    // generation rows. mLayoutInputPrompt is not set here, so it keeps its current
                    // visibility.
                    30 -> {
                        mLayoutStyleType.visibility = View.GONE
                        mLayoutOriginalImg.visibility = View.GONE
                        mLayoutModeType.visibility = View.VISIBLE
                        mLayoutMtvType.visibility = View.VISIBLE
                        mLayoutDrawStyle.visibility = View.VISIBLE
                        mLayoutArtist.visibility = View.VISIBLE
                        mLayoutPicRatio.visibility = View.VISIBLE
                    }
                    // For workType 10 and 31 the prompt and generation rows are hidden and the
                    // image is shown with its view-original button. The card keeps the visibility
                    // chosen above.
                    10, 31 -> {
                        ///隐藏描述相关
                        mLayoutInputPrompt.visibility = View.GONE
                        mLayoutModeType.visibility = View.GONE
                        mLayoutMtvType.visibility = View.GONE
                        mLayoutDrawStyle.visibility = View.GONE
                        mLayoutArtist.visibility = View.GONE
                        mLayoutPicRatio.visibility = View.GONE
                        mLayoutStyleType.visibility = View.VISIBLE
                        mIvOriginalImg.visibility = View.VISIBLE
                        mBtnOriginalImg.visibility = View.VISIBLE
                        mIvOriginalImgThumb.visibility = View.GONE
                    }
                }
            }

            // Download list: only the two same-style flags on the beans decide visibility; no user
            // id is compared in this branch.
            DOWNLOAD_LIST -> {
                //无须用户信息，直接判断能不能显示 开放同款
                if(artDetail.isOpenSameStyle == 1){
                    val needGem: Int? = additionalBean.isCanSameStyle
                    // isCanSameStyle has three outcomes here: 1 shows the full details, -1 hides
                    // the panel, and any other value, null included, shows the restricted blurred
                    // preview.
                    if(needGem != null && needGem == 1){
                        mlayoutMain.visibility = View.VISIBLE

                        if(artDetail.workInputImage.isNullOrEmpty() && additionalBean.workInputImage.isNullOrEmpty()){
                            //不存在原始素材图片，都没有。隐藏
                            mLayoutOriginalImg.visibility = View.GONE
                            mIvOriginalImgThumb.visibility = View.GONE
                            mBtnOriginalImg.visibility = View.GONE
                        }else{
                            // In this mode the card stays GONE even when an image exists, while
                            // the button is shown and still opens the full image on click.
                            mLayoutOriginalImg.visibility = View.GONE
                            mIvOriginalImgThumb.visibility = View.GONE
                            mBtnOriginalImg.visibility = View.VISIBLE
                            mIvOriginalImg.loadImage(context
                                , if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                            // The listener replaces an earlier one and reloads the preferred URL
                            // at full size when clicked.
                            mBtnOriginalImg.setOnClickListener(object : View.OnClickListener{
                                override fun onClick(view: View?) {
                                    Glide.with(this@ArtMoreInfoLayout2).asBitmap()
                                        .load(if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                                        .into(object : CustomTarget<Bitmap>(){
                                            override fun onLoadCleared(placeholder: Drawable?) {

                                            }
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?
                                            ) {
                                                XPopup.Builder(context).asCustom(DialogPhotoView(context, resource)).show()
                                            }
                                        })
                                }
                            })
                        }

                        //描述
                        if(additionalBean.inputPrompt?.isNotEmpty() == true){
                            // Prompt handling as in the other modes: additionalBean's prompt
                            // first, then artDetail's, otherwise "无".
                            mBtnInputPromptCopy.visibility = View.VISIBLE
                            mTvInputPrompt.visibility = View.VISIBLE
                            mIvInputPromptThumb.visibility = View.GONE
                            mTvInputPrompt.text = additionalBean.inputPrompt
                            mBtnInputPromptCopy.setOnClickListener{
                                catchExceptionByIgnore {
                                    ClipboardUtils.copyText(additionalBean.inputPrompt)
                                    ToastUtils2.showToast("复制成功")
                                }
                            }
                        }else if(!artDetail.inputPrompt.isNullOrEmpty()){
                            mBtnInputPromptCopy.visibility = View.VISIBLE
                            mTvInputPrompt.visibility = View.VISIBLE
                            mIvInputPromptThumb.visibility = View.GONE
                            mTvInputPrompt.text = artDetail.inputPrompt
                            mBtnInputPromptCopy.setOnClickListener {
                                catchExceptionByIgnore {
                                    ClipboardUtils.copyText(artDetail.inputPrompt)
                                    ToastUtils2.showToast("复制成功")
                                }
                            }
                        }else{
                            //输入参数为空
                            mTvInputPrompt.text = "无"
                        }

                        //显示具体参数
                        //模式
                        if(additionalBean.genModelDrawStyleNameStr.isNullOrEmpty()){
                            // The style rows follow the same pattern: the non-empty additionalBean
                            // value, otherwise "无".
                            mTvModeType.text = "无"
                        }else{
                            mTvModeType.text = additionalBean.genModelDrawStyleNameStr
                        }
                        //类型
                        if(additionalBean.categoryDrawStyleNameStr.isNullOrEmpty()){
                            mTvMtvType.text = "无"
                        }else{
                            mTvMtvType.text = additionalBean.categoryDrawStyleNameStr
                        }
                        //笔画
                        if(additionalBean.embellishDrawStyleNameStr.isNullOrEmpty()){
                            mTvDrawStyle.text = "无"
                        }else{
                            mTvDrawStyle.text = additionalBean.embellishDrawStyleNameStr
                        }
                        //艺术家
                        if(additionalBean.artistDrawStyleNameStr.isNullOrEmpty()){
                            mTvArtist.text = "无"
                        }else{
                            mTvArtist.text = additionalBean.artistDrawStyleNameStr
                        }
                        //比例
                        if(additionalBean.sizeDrawStyleNameStr.isNullOrEmpty()){
                            mTvPicRatio.text = "无"
                        }else{
                            mTvPicRatio.text = additionalBean.sizeDrawStyleNameStr
                        }
                        //风格
                        if(additionalBean.drawStyleNameStr.isNullOrEmpty()){
                            mTvStyleType.text = "无"
                        }else{
                            mTvStyleType.text = additionalBean.drawStyleNameStr
                        }
                        // The workType switch matches the liked/collected allowed branch. For 10
                        // and 31 it leaves the card GONE as set above.
                        when(artDetail.workType){
                            30 -> {
                                mLayoutStyleType.visibility = View.GONE
                                //隐藏原始素材图
                                mLayoutOriginalImg.visibility = View.GONE
                                mLayoutInputPrompt.visibility = View.VISIBLE
                                mLayoutModeType.visibility = View.VISIBLE
                                mLayoutMtvType.visibility = View.VISIBLE
                                mLayoutDrawStyle.visibility = View.VISIBLE
                                mLayoutArtist.visibility = View.VISIBLE
                                mLayoutPicRatio.visibility = View.VISIBLE
                            }
                            10, 31 -> {
                                ///隐藏描述相关
                                mLayoutInputPrompt.visibility = View.GONE
                                mLayoutModeType.visibility = View.GONE
                                mLayoutMtvType.visibility = View.GONE
                                mLayoutDrawStyle.visibility = View.GONE
                                mLayoutArtist.visibility = View.GONE
                                mLayoutPicRatio.visibility = View.GONE
                                mLayoutStyleType.visibility = View.VISIBLE
                                mIvOriginalImg.visibility = View.VISIBLE
                                mBtnOriginalImg.visibility = View.VISIBLE
                                mIvOriginalImgThumb.visibility = View.GONE
                            }
                        }

                    }else if(needGem != null && needGem == -1){
                        //表示不能开放同款
                        mlayoutMain.visibility = View.GONE
                    }else{
                        // Reached for isCanSameStyle null, 0 or any value other than 1 and -1. The
                        // panel is shown, but no texts or listeners are set.
                        mlayoutMain.visibility = View.VISIBLE

                        // For workType 30 only the row visibilities change. For 10 and 31 the
                        // blurred preview without a view-original button is shown.
                        when(artDetail.workType){
                            30 -> {
                                mLayoutStyleType.visibility = View.GONE
                                //隐藏原始素材图
                                mLayoutOriginalImg.visibility = View.GONE
                                mLayoutInputPrompt.visibility = View.VISIBLE
                                mLayoutModeType.visibility = View.VISIBLE
                                mLayoutMtvType.visibility = View.VISIBLE
                                mLayoutDrawStyle.visibility = View.VISIBLE
                                mLayoutArtist.visibility = View.VISIBLE
                                mLayoutPicRatio.visibility = View.VISIBLE
                            }
                            10, 31 -> {
                                ///隐藏描述相关
                                mLayoutInputPrompt.visibility = View.GONE
                                mLayoutModeType.visibility = View.GONE
                                mLayoutMtvType.visibility = View.GONE
                                mLayoutDrawStyle.visibility = View.GONE
                                mLayoutArtist.visibility = View.GONE
                                mLayoutPicRatio.visibility = View.GONE
                                mLayoutStyleType.visibility = View.VISIBLE
                                //显示原始素材
                                mLayoutOriginalImg.visibility = View.VISIBLE
                                // The card, the image and the thumbnail are shown and the button
                                // hidden, as in the restricted liked/collected path.
                                mIvOriginalImg.visibility = View.VISIBLE
                                mBtnOriginalImg.visibility = View.GONE
                                mIvOriginalImgThumb.visibility = View.VISIBLE
                                // At least one bean must have a non-empty URL before the blurred
                                // load starts. The artDetail URL is still preferred.
                                if(!artDetail.workInputImage.isNullOrEmpty() || !additionalBean.workInputImage.isNullOrEmpty()){
                                    //模糊处理
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(if(artDetail.workInputImage.isNullOrEmpty()) additionalBean.workInputImage else artDetail.workInputImage)
                                        .into(object : CustomTarget<Bitmap>(){
                                            override fun onLoadCleared(placeholder: Drawable?) {

                                            }
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?
                                            ) {
                                                // Only the blurred bitmap is shown. The original
                                                // from Glide is not assigned to any view.
                                                mIvOriginalImg.setImageBitmap(WatermarkUtils.blurBitmap(context,resource))
                                            }
                                        })
                                }
                            }
                        }
                    }

                }else{
                    // When the work is not open for same-style use, only isCanSameStyle -1 hides
                    // the panel. Any other value changes nothing, so the panel keeps its state
                    // from initView or a previous bind.
                    val needGem: Int? = additionalBean.isCanSameStyle
                    if(needGem != null && needGem == -1){
                        mlayoutMain.visibility = View.GONE
                    }
                }
            }

            else -> {
                // Any mode without its own branch hides the whole panel, whatever the beans
                // contain.
                mlayoutMain.visibility = View.GONE
            }
        }

    }

}
