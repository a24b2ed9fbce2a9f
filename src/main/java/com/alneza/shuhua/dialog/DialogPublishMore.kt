/*
 * Shows a bubble popup attached to an anchor view, offering share, edit, delete and privacy-toggle
 * actions. Each click runs the matching constructor callback and then dismisses the popup.
 * workLookAuthType is fixed at construction and drives two things: the privacy row's label and
 * icon in onCreate, and the value passed to callBackPrivacy. This keeps what the row shows in step
 * with what a tap reports.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.alneza.shuhua.R

class DialogPublishMore(
    context: Context,
    val workLookAuthType: Int,
    val callBackShare: () -> Unit,
    val callEdit: () -> Unit,
    val callBackDelete: () -> Unit,
    val callBackPrivacy: (type: Int) -> Unit,
) : BubbleAttachPopupView(context) {

    /**
     * Views are looked up lazily on first use, so they can only be read after the popup's layout
     * has been inflated. The !! throws if an id is missing from dialog_publish_more.
     */
    private val mBtnShare: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_share)!! }
    private val mBtnEdit: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_edit)!! }
    private val mBtnDelete: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_delete)!! }
    private val mBtnPrivacy: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_privacy)!! }
    private val mBtnDownUp: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_down_up)!! }

    private val mIvPrivacy: ImageView by lazy { findViewById<ImageView>(R.id.iv_privacy)!! }
    private val mTvPrivacy: TextView by lazy { findViewById<TextView>(R.id.tv_privacy)!! }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_publish_more
    }

    private fun onShareClick(view: View) {
        callBackShare.invoke()
        dismiss()
    }

    private fun onEditClick(view: View) {
        callEdit.invoke()
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        callBackDelete.invoke()
        dismiss()
    }

    /**
     * Reports the opposite of the current type: 10 sends 1, and 1 sends 10. Any other type sends
     * nothing, but the popup is still dismissed.
     */
    private fun onPrivacyClick(view: View) {
        when (workLookAuthType) {
            10 -> {
                callBackPrivacy.invoke(1)
            }
            1 -> {
                callBackPrivacy.invoke(10)
            }
        }
        // Dismissal comes after the callback, so the callback runs while the popup is still
        // showing.
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Any type other than 10 or 1 keeps the layout's default label and icon for the privacy
        // row.
        when (workLookAuthType) {
            10 -> {
                mTvPrivacy.text = "设为公开"
                mIvPrivacy.setImageResource(R.mipmap.icon_publish_more_privacy)
            }
            1 -> {
                mTvPrivacy.text = "设为私密"
                mIvPrivacy.setImageResource(R.mipmap.icon_publish_more_privacy_un)
            }
        }
        mBtnShare.setOnClickListener { onShareClick(it) }
        mBtnEdit.setOnClickListener { onEditClick(it) }
        mBtnDelete.setOnClickListener { onDeleteClick(it) }
        mBtnPrivacy.setOnClickListener { onPrivacyClick(it) }
        // Bubble colour is set last, after the buttons are bound, and applies to the bubble
        // background.
        setBubbleBgColor(ColorUtils.getColor(R.color.color_272727))
    }
}
