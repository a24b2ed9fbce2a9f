/*
 * Shows a single switch that mirrors the stored flag "switch_push" and writes the new value back
 * on each toggle. The flag is read once through a lazy property when initView first sets the
 * switch. After that, the companion's change handler persists every user change. Reopening the
 * screen reads the stored value again.
 */
package com.alneza.shuhua.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Switch
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.ext.mmkvGet

/**
 * 推送管理
 * **/
class PushManagerActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    // 使用 by lazy 来延迟初始化属性
    private val pushSwitchState by lazy {
        // Read only on first access and defaulting to off when the key was never written. Later
        // toggles on this screen do not refresh this cached value.
        mmkvGet().decodeBool("switch_push", false)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PushManagerActivity::class.java)
            context.startActivity(intent)
        }

        // 保存推送开关状态
        private fun onPushSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Writes under the same key the lazy property reads, so the next instance of this
            // screen starts with the last toggled state.
            mmkvGet().encode("switch_push", isChecked)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle("推送管理")
        // 设置按钮的初始状态
        findViewById<Switch>(R.id.switch_push)!!.isChecked = pushSwitchState

        // 添加按钮状态变化监听器
        findViewById<Switch>(R.id.switch_push)!!.setOnCheckedChangeListener(Companion::onPushSwitchChanged)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun layoutId(): Int = R.layout.activity_push_manager

}
