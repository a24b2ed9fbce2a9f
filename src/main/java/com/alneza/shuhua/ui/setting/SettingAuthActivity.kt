/*
 * Shows the cached user's number and phone on a settings page and sends four rows to other
 * screens. initView reads the "user_info" string from SpUtil and, only when it is non-empty,
 * parses it with fastjson into UserInfo to fill two TextViews. initListener binds each row's click
 * to a private handler that starts another activity, so the screen keeps no state of its own.
 */
package com.alneza.shuhua.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.ui.feedback.FeedBackNewActivity
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.SpUtil

class SettingAuthActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingAuthActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.activity_setting_auth

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("其他")
        val result = SpUtil.decodeString("user_info")
        // With nothing cached, no parse is attempted and both TextViews keep whatever text the
        // layout gives them.
        if (TextUtils.isEmpty(result)) {

        } else {

            JSON.parseObject(result, object : TypeReference<UserInfo>() {}).apply {
                // If the parsed field is null, the string template writes the word "null" rather
                // than leaving the view blank.
                findViewById<TextView>(R.id.tv_user_number)!!.text = "$userUnionId"
                findViewById<TextView>(R.id.tv_user_phone)!!.text = "$phoneNum"
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Every lookup uses !!, so a layout without one of these ids throws here as soon as
        // listeners are bound.
        findViewById<LinearLayout>(R.id.btn_delete_account)!!.setOnClickListener {
            onDeleteAccountClick(it)//注销
        }

        findViewById<LinearLayout>(R.id.btn_yinsi)!!.setOnClickListener {
            onPrivacyClick(it)
        }

        findViewById<LinearLayout>(R.id.btn_xieyi)!!.setOnClickListener {
            onAgreementClick(it)
        }

        findViewById<LinearLayout>(R.id.btn_push)!!.setOnClickListener {
            onPushClick(it)//推送管理
        }
    }

    private fun onDeleteAccountClick(v: View) { //注销
        // Account deletion opens the feedback screen with argument 3 instead of calling an API
        // from this screen.
        FeedBackNewActivity.start(mActivity, 3)
    }

    private fun onPrivacyClick(v: View) { //隐私政策
        // Privacy and agreement rows share one web-view screen and differ only in the URL and the
        // page title passed.
        CustomWebViewActivity.start(mContext, Url.PrivacyPolicies, "隐私政策")
    }

    private fun onAgreementClick(v: View) { //注册协议
        CustomWebViewActivity.start(mContext, Url.UserAgreement, "注册协议")
    }

    private fun onPushClick(v: View) { //推送管理

        PushManagerActivity.start(mContext)
    }
}
