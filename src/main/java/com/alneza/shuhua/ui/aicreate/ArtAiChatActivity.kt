/*
 * Hosts the AI chat screen. It is a bare activity that opens with the soft keyboard hidden and
 * places an AiChatFragment into the layout_container view of activity_art_ai_chat. It has no view
 * model, data loading or listeners of its own, so all chat behaviour lives in the fragment.
 */
package com.alneza.shuhua.ui.aicreate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.aicreate.fragment.AiChatFragment
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel

class ArtAiChatActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object{
        /**
         * Starts the screen with no extras, so the fragment gets nothing from the caller.
         */
        fun start(context: Context){
            context.startActivity(Intent(context,ArtAiChatActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.hideSoftInput(this)
        // The fragment is only added on a fresh start; a recreated activity keeps the one that was
        // restored.
        if (savedInstanceState == null) {
            FragmentUtils.add(
                supportFragmentManager,
                AiChatFragment.newInstance(),
                R.id.layout_container
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    override fun layoutId(): Int = R.layout.activity_art_ai_chat
}
