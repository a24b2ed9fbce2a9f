/*
 * Shows a centered popup whose title, message and two button labels come from the constructor.
 * Confirming runs callBack and then closes the popup, while cancel and close only close it. The
 * views are looked up lazily, so they are first read in onCreate, after the layout from
 * getImplLayoutId has been inflated.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R

class DialogDoubleMsg(
    context: Context,
    val titleStr: CharSequence,
    val contentStr: CharSequence,
    val confirmStr: CharSequence,
    val cancelStr: CharSequence,
    val callBack: () -> Unit,
) : CenterPopupView(context) {



    /**
     * Each lookup runs on first access and uses !!, so a layout without this id throws there
     * rather than at construction.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val contentView by lazy { findViewById<TextView>(R.id.tv_content)!! }

    private val sureButton by lazy { findViewById<AppCompatButton>(R.id.btnSure)!! }
    private val cancelButton by lazy { findViewById<AppCompatButton>(R.id.btnCancel)!! }
    private val closeButton by lazy { findViewById<ImageView>(R.id.btnClose)!! }




    /**
     * callBack runs before dismiss, so it still sees the popup on screen; if it throws, the popup
     * stays open.
     */
    private fun onSureClick(v: View) {
        callBack()
        dismiss()
    }
    /**
     * Cancel and close behave the same way: neither calls callBack.
     */
    private fun onCancelClick(v: View) {
        dismiss()
    }
    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        titleView.text = titleStr
        contentView.text = contentStr
        sureButton.text = confirmStr
        cancelButton.text = cancelStr
        sureButton.setOnClickListener(::onSureClick)
        cancelButton.setOnClickListener(::onCancelClick)
        closeButton.setOnClickListener(::onCloseClick)

    }




    override fun getImplLayoutId(): Int {
        return R.layout.dialog_double_msg
    }



}
