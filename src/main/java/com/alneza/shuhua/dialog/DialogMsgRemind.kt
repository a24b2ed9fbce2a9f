/*
 * Centered popup that puts a title and message into the dialog_msg_remind layout and closes when
 * its close view is tapped.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R

class DialogMsgRemind(
    context: Context,
    val title: String,
    val remindStr: CharSequence,
) : CenterPopupView(context) {

    /**
     * Looked up on first use, which is in onCreate after the layout is inflated.
     */
    private val mTvRemind by lazy { findViewById<TextView>(R.id.tv_contxt)!! }

    override fun onCreate() {
        super.onCreate()
        mTvRemind.text = remindStr
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_msg_remind
}
