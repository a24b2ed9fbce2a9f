/*
 * Drives sign-in in two ways: a one-tap login through PhoneNumberAuthHelper and a form where the
 * user types a mobile number and captcha for the view model to post. initData builds
 * mTokenResultListener first, creates the helper with it, then requests a token. A successful
 * token is handed to a pool thread to resolve the phone number, and the result is posted back to
 * the UI thread. The view model's messageEvent starts the captcha countdown, and loginInfoEvent
 * stores the user id and session id in MMKV before opening MainActivity.
 */
package com.alneza.shuhua.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.LoginBinding
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.LoginInfo
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.ui.application.App
import com.alneza.shuhua.ui.login.viewmodel.LoginViewModel
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.ui.web.SystemWebViewActivity
import com.alneza.shuhua.widget.onelogin.getPhoneNumber
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.widget.SuperEditView
import app.helper.CountDownHelper
import toast.ToastUtils2

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<LoginViewModel, LoginBinding>() {

    /**
     * Assigned in initAuthHelper from initData; because it is lateinit, any use before that
     * throws.
     */
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper

    /**
     * Must be assigned before the helper is created, because getInstance takes it as an argument;
     * initAuthHelper keeps that order.
     */
    private lateinit var mTokenResultListener: TokenResultListener

    companion object {
        /**
         * Both starters launch with a plain Intent and no extras; they differ only in the type of
         * the caller.
         */
        fun start(context: Context) {
            val starter = Intent(context, LoginActivity::class.java)
            context.startActivity(starter)
        }

        fun startFromFragment(activity: FragmentActivity) {
            val starter = Intent(activity, LoginActivity::class.java)
            activity.startActivity(starter)
        }
    }

    //验证码倒计时
    private val captchaTimer: CountDownHelper by lazy {
        // Built lazily so findViewById runs after the layout exists; onDestroy reads it, so it is
        // created there even if the captcha was never requested.
        CountDownHelper(findViewById(R.id.btn_captcha)!!)
    }

    override fun layoutId() = R.layout.activity_login

    override fun useClickHidKeyboard() = true

    override fun initListener(savedInstanceState: Bundle?) {
        //登录监听
        findViewById<TextView>(R.id.btn_login)!!.setOnClickListener(::onLoginClick)
        //验证码监听
        findViewById<TextView>(R.id.btn_captcha)!!.setOnClickListener(::onCaptchaClick)
        //同意按钮
        findViewById<ImageView>(R.id.iv_agree)!!.setOnClickListener(::onAgreeClick)
        //验证码结果事件
        viewModel.messageEvent.observe(this, ::handleCaptchaResult)
        //登录成功事件
        viewModel.loginInfoEvent.observe(this, ::onLoginSuccess)
        //用户协议
        findViewById<TextView>(R.id.btn_rule)!!.setOnClickListener(::onUserAgreementClick)
        //隐私条款
        findViewById<TextView>(R.id.btn_yinsi)!!.setOnClickListener(::onPrivacyClick)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hands the view model to the binding so layout expressions can read its fields.
        mBinding?.viewModel = viewModel
        toolbar?.setNavigationIcon(null)
        title = "登录"
    }

    override fun initData(savedInstanceState: Bundle?) {
        initAuthHelper()
    }

    override fun onDestroy() {
        super.onDestroy()
        captchaTimer.stop()
    }

    private fun initPhoneAuth() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, mTokenResultListener)
        mPhoneNumberAuthHelper.checkEnvAvailable()
    }

    private fun initAuthHelper() {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                try {
                    val tokenRet = TokenRet.fromJson(s)

                    // Codes are compared as strings against the code parsed from the SDK JSON; a
                    // parse failure reaches the catch and is only printed.
                    if ("600001" == tokenRet.code) {
                        Log.i("TAG", "唤起授权页成功：$s")
                    }
                    if ("600000" == tokenRet.code) {
                        Log.i("TAG", "获取token成功")
                        // On this code the token is resolved off the UI thread, and the listener
                        // is cleared from the helper right after the request starts.
                        fetchPhoneNumberAsync(tokenRet.token)
                        mPhoneNumberAuthHelper.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                // Hidden before parsing, so the loading state ends even when the JSON cannot be
                // read.
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // This code closes the activity; any other code shows a toast and leaves the
                    // captcha form in place.
                    if ("700000" == tokenRet.code) {
                        finish()
                    } else {
                        ToastUtils2.show("一键登录失败切换到其他登录方式")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Sits after the try, so the listener is cleared whether or not parsing succeeded.
                mPhoneNumberAuthHelper.setAuthListener(null)
            }
        }

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener)

        mPhoneNumberAuthHelper.reporter.setLoggerEnable(true)
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")

        // Requests a token as soon as setup ends; 5000 is passed straight through as the
        // getLoginToken timeout.
        requestLoginToken(5000)
    }

    private fun requestLoginToken(timeout: Int) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout)
    }

    private fun fetchPhoneNumberAsync(tokenRet: String?) {
        // getPhoneNumber runs on App.fixedThreadPool, off the UI thread; runOnUiThread brings the
        // result back before the toast and quitLoginPage run.
        App.fixedThreadPool.execute {
            val number = getPhoneNumber(tokenRet!!)
            runOnUiThread { onLoginTokenObtained(number) }
        }
    }

    private fun onLoginTokenObtained(phoneNumber: String) {
        // Shows the resolved number and closes the one-tap page; it does not call the view model,
        // so the form login stays a separate path.
        ToastUtils2.show(phoneNumber)
        Log.i("TAG", "获取token成功：$phoneNumber")
        mPhoneNumberAuthHelper.quitLoginPage()
    }

    private fun onLoginClick(it: View) {
        // Both values are trimmed, so " 138 " is sent as "138"; there is no empty-input check
        // here.
        val mobile = findViewById<SuperEditView>(R.id.et_user_name)!!.text.toString().trim()
        val captcha = findViewById<SuperEditView>(R.id.et_user_captcha)!!.text.toString().trim()
        viewModel.postUserLogin(mobile, captcha)
    }

    private fun onCaptchaClick(it: View) {
        val mobile = findViewById<SuperEditView>(R.id.et_user_name)!!.text.toString().trim()
        viewModel.getCaptchaCode(mobile)
    }

    private fun onAgreeClick(it: View) {
        // Flips the observable flag; the !! throws if the field holds null, so the view model must
        // initialise it.
        viewModel.agreeChecked.set(!viewModel.agreeChecked.get()!!)
    }

    //处理验证码信息
    private fun handleCaptchaResult(message: String) {
        // Any message from messageEvent starts the countdown, then the text is shown.
        captchaTimer.start2()
        ToastUtils2.show(message)
    }

    private fun onLoginSuccess(info: LoginInfo) {
        // Saving and navigation run only inside the dialog callback; the id is stored as a Long,
        // and finish() comes last, after MainActivity is started.
        showSuccessMsgDialog("登录成功") {
            mmkvGet().encode("userId", info.id.toLong())
            mmkvGet().encode("sessionId", info.sessionId)
            MainActivity.launcher.start(mContext)
            finish() } }


    private fun onUserAgreementClick(it: View) {
        // Both agreement links reuse SystemWebViewActivity with a fixed title; only the Url
        // constant differs.
        val url = Url.UserAgreement
        //加载WebView
        SystemWebViewActivity.start(mContext, url, "用户协议") }

    private fun onPrivacyClick(it: View) {
        SystemWebViewActivity.start(mContext, Url.PrivacyPolicies, "隐私条款") }
}
