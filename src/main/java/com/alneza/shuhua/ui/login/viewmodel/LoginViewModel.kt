/*
 * Checks the phone number, captcha and agreement checkbox, then calls UserApi through launchGo to
 * request a captcha or log in. A failed check posts one toast and stops; request errors go to the
 * error dialog, and results go out on the two single-shot events.
 */
package com.alneza.shuhua.ui.login.viewmodel

import android.text.TextUtils
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.RegexUtils
import com.alneza.shuhua.bean.LoginInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

//登录-发送验证码-登录
class LoginViewModel : BaseViewModel() {

    //获取验证码结果提示
    val messageEvent by lazy { SingleLiveEvent<String>() }

    //登录信息
    val loginInfoEvent by lazy { SingleLiveEvent<LoginInfo>() }

    //用户已同意用户协议隐私条款
    val agreeChecked = ObservableField(false)

    /**
     * 获取验证码接口
     */
    fun getCaptchaCode(userName: String) {
        // Checks run in a fixed order and return at the first failure, so the user sees one toast
        // per tap.
        if (TextUtils.isEmpty(userName)) {
            defUI.toastEvent.postValue("请输入手机号")
            return
        }
        // isMobileExact decides the number format; the same check gates both captcha requests and
        // login.
        if (!RegexUtils.isMobileExact(userName)) {
            defUI.toastEvent.postValue("请输入正确格式的手机号")
            return
        }
        if (agreeChecked.get() == false) {
            defUI.toastEvent.postValue("请先阅读并同意《用户协议》及《隐私条款》")
            return
        }

        //发起验证码请求
        launchGo(
            {
                // The value returned by loginCaptcha is not used; the success message is posted
                // only after the call returns.
                UserApi.loginCaptcha(userName)
                messageEvent.postValue("成功获取验证码")
            },
            { errorInfo -> defUI.errorDialog.postValue(errorInfo.errorMsg) },
            { },
            true
        )
    }

    /**
     * 登录接口
     */
    fun postUserLogin(userName: String, captcha: String) {
        if (TextUtils.isEmpty(userName)) {
            defUI.toastEvent.postValue("请输入手机号")
            return
        }
        if (!RegexUtils.isMobileExact(userName)) {
            defUI.toastEvent.postValue("请输入正确格式的手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            defUI.toastEvent.postValue("请输入验证码")
            return
        }
        // Exactly six characters are needed, so "12345" and "1234567" are both rejected; digits
        // are not checked.
        if (captcha.length != 6) {
            defUI.toastEvent.postValue("请输入6位验证码")
            return
        }
        if (agreeChecked.get() == false) {
            defUI.toastEvent.postValue("请先阅读并同意《用户协议》及《隐私条款》")
            return
        }
        launchGo(
            {
                // Observers receive whatever LoginInfo the API returns; the third argument is
                // always an empty string.
                loginInfoEvent.postValue(UserApi.userLogin(userName, captcha, ""))
            },
            { errorInfo ->
                defUI.errorDialog.postValue(errorInfo.errorMsg)
            },
            { },
            true
        )
    }

}
