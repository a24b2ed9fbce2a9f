/*
 * Presents a bottom sheet that shares a web link, described by jsShareInfoBean, to one of four
 * platforms through the Umeng share SDK. onCreate starts the entrance animation, fills in the
 * preview text and binds each platform button to shareLink. shareLink builds a UMWeb and launches
 * a ShareAction with this popup as its listener. The listener callbacks show a toast for each
 * outcome, but only success dismisses the sheet, so after a cancel or an error the user can pick a
 * platform again.
 */
package com.alneza.shuhua.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.alneza.shuhua.widget.BottomShareAnimator
import toast.ToastUtils2

class DialogShareActivities(
    context: Context,
    val jsShareInfoBean: JSShareInfoBean,
) : BottomPopupView(context), UMShareListener {

    private val mShareContent: TextView by lazy { findViewById<TextView>(R.id.tv_share_content)!! }
    private val mLinearLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.lin)!! }
    private val mBtnWx: TextView by lazy { findViewById<TextView>(R.id.tv_wx_share)!! }
    private val mBtnPYQ: TextView by lazy { findViewById<TextView>(R.id.tv_pyq_share)!! }
    private val mBtnQQ: TextView by lazy { findViewById<TextView>(R.id.tv_qq_share)!! }
    private val mBtnSina: TextView by lazy { findViewById<TextView>(R.id.tv_sina_share)!! }

    /**
     * Bound to the main looper so that the delayed child animations run on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int = R.layout.dialog_share_activities

    override fun onCreate() {
        super.onCreate()
        animateEntrance()
        mShareContent.text = jsShareInfoBean.referralText.toString()
        mBtnWx.setOnClickListener(::onWxClick)
        mBtnPYQ.setOnClickListener(::onPyqClick)
        mBtnQQ.setOnClickListener(::onQqClick)
        mBtnSina.setOnClickListener(::onSinaClick)
    }

    private fun onWxClick(view: View) = shareLink(SHARE_MEDIA.WEIXIN)

    private fun onPyqClick(view: View) = shareLink(SHARE_MEDIA.WEIXIN_CIRCLE)

    private fun onQqClick(view: View) = shareLink(SHARE_MEDIA.QQ)

    private fun onSinaClick(view: View) = shareLink(SHARE_MEDIA.SINA)

    /**
     * Nothing happens when a share starts, and the sheet stays visible.
     */
    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onResult(media: SHARE_MEDIA?) {
        ToastUtils2.show("分享成功")
        dismiss()
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        ToastUtils2.show("取消分享")
    }

    override fun onError(media: SHARE_MEDIA?, err: Throwable?) {
        ToastUtils2.show("分享失败 " + err?.message)
    }

    /**
     * The cast requires the popup to be built with an Activity context; any other Context throws
     * ClassCastException here. The title comes from referralSimpleText, while the description
     * reuses the referralText shown in the sheet.
     */
    fun shareLink(platForm: SHARE_MEDIA) {
        val web = UMWeb(jsShareInfoBean.referralUrl)
        web.title = jsShareInfoBean.referralSimpleText.toString()
        web.setThumb(UMImage(context, jsShareInfoBean.referralImage))
        web.description = jsShareInfoBean.referralText.toString()

        ShareAction(context as Activity)
            .setPlatform(platForm)
            .withMedia(web)
            .setCallback(this)
            .share()
    }

    /**
     * The container slides up 600 px to its place over 300 ms. Each child is hidden and then
     * revealed after i × 70 ms, so the fourth child (i = 3) starts at 210 ms. This staggers the
     * buttons in layout order.
     */
    fun animateEntrance() {
        //属性动画改变位置
        try {
            ObjectAnimator.ofFloat(mLinearLayout, "translationY", 600F, 0F).apply {
                duration = 300
                start()
            }
            //按钮拉开动画
            val childCount = mLinearLayout.childCount
            for (i in 0 until childCount) {
                val button = mLinearLayout.getChildAt(i)
                button.visibility = View.INVISIBLE
                // 使其延迟出现
                uiHandler.postDelayed({ animateChildIn(button) }, i * 70L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun animateChildIn(view: View) {
        view.visibility = View.VISIBLE
        // Each child rises from 600 to 0 over 500 ms. The BottomShareAnimator evaluator, built
        // with 400f, shapes the values between those two ends.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 600f, 0f)
        translationY.duration = 500
        translationY.setEvaluator(BottomShareAnimator(400f))
        translationY.start()
    }


}
