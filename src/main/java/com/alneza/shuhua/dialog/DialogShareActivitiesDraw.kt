/*
 * Shows a competition entry as a shareable card in a bottom popup, with the player number, a QR
 * code for the referral URL, the work image, title, author and share text. The views are looked up
 * lazily and bound in onCreate. The image button turns the card layout into a bitmap and opens a
 * bitmap share popup. The link button marks the share info as type 2 and opens a web share popup.
 * Both child popups get a callback that dismisses this one.
 */
package com.alneza.shuhua.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import app.watermark.QrCodeEncoder

/**
 * 活动作品的分享
 */
class DialogShareActivitiesDraw(
    mContext: Context,
    val compentitionDrawBean: CompentitionDrawBean,
    val jsShareInfoBean: JSShareInfoBean
) : BottomPopupView(mContext) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each view is found on first access and the `!!` throws if the id is absent, so these are
     * only usable once the layout from getImplLayoutId has been inflated.
     */
    private val mBtnBack: ImageView by lazy { findViewById<ImageView>(R.id.btn_back)!! }
    private val mTvShareContent: TextView by lazy { findViewById<TextView>(R.id.tv_share_content)!! }
    private val mTvMineNumber: TextView by lazy { findViewById<TextView>(R.id.tv_mine_number)!! }
    private val mTvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val mTvAuthor: TextView by lazy { findViewById<TextView>(R.id.tv_author)!! }
    private val mIvDrawImage: ImageView by lazy { findViewById<ImageView>(R.id.iv_draw_image)!! }
    private val mQrcode: ImageView by lazy { findViewById<ImageView>(R.id.iv_qrcode)!! }

    private val mLayoutShareImage: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_share_image)!! }
    private val mBtnShareImage: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_share_image)!! }
    private val mBtnShareLink: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_share_link)!! }

    override fun onCreate() {
        super.onCreate()
        //赛事编号
        mTvMineNumber.text = "我是${compentitionDrawBean.playerNo}号，请帮我加下油"
        //二维码
        mQrcode.setImageBitmap(QrCodeEncoder.encode(jsShareInfoBean.referralUrl))

        // The work image loads asynchronously, so the card shows no picture until onResourceReady
        // runs on a later frame.
        Glide.with(context).asBitmap().load(compentitionDrawBean.playerWorkImage)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    mIvDrawImage.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
        //作品
        mTvTitle.text = compentitionDrawBean.playerTitle
        //作者
        mTvAuthor.text = "作者:${compentitionDrawBean.userInfo.nickName}"

        mTvShareContent.text = jsShareInfoBean.referralText.toString()

        mBtnBack.setOnClickListener {
            dismiss()
        }
        mBtnShareImage.setOnClickListener {
            // 获取要转换为图片的 View 的 Bitmap 对象
            val imageBitmap: Bitmap = ImageUtils.view2Bitmap(mLayoutShareImage)
            XPopup.Builder(context).asCustom(
                DialogShareBitmap(context, imageBitmap) {
                    dismiss()
                }
            ).show()
        }
        mBtnShareLink.setOnClickListener {
            //比赛链接
            jsShareInfoBean.type = 2
            XPopup.Builder(context).asCustom(
                DialogShareWebBottom(context, jsShareInfoBean) {
                    dismiss()
                }
            ).show()
        }
    }

    /**
     * BottomPopupView inflates this layout before onCreate, which the lazy view lookups above
     * depend on.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share_activities_draw
    }

}
