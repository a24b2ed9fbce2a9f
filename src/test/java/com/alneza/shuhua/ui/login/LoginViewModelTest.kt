/*
 * Drives LoginViewModel with no activity and reads its answers from the LiveData it posts.
 * defUI.toastEvent carries the form's own refusals, and messageEvent follows a sent code.
 * defUI.errorDialog carries a backend refusal, and loginInfoEvent stays null unless a login
 * succeeds. The first test never connects StandIn, and the second connects before asking for a
 * code.
 */
package com.alneza.shuhua.ui.login

import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.login.viewmodel.LoginViewModel
import com.zt.commonlib.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login form's rules and the backend's answer to a wrong code (LoginActivity waits for MainActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LoginViewModelTest {
    @Test
    fun anEmptyPhoneOrAnUntickedAgreementIsRefusedBeforeAnyRequest() {
        val form = LoginViewModel()
        form.postUserLogin("", "123456")
        StandIn.waitFor { form.defUI.toastEvent.value == "请输入手机号" }
        form.getCaptchaCode("13800138006")
        StandIn.waitFor { form.defUI.toastEvent.value == "请先阅读并同意《用户协议》及《隐私条款》" }
        // The server holds no code for this number, so the unticked agreement stopped the request
        // before it was sent.
        assertNull(StandIn.server.lastSmsCode("13800138006"))
    }

    @Test
    fun aWrongCodeShowsTheBackendsMessage() {
        StandIn.connect()
        val phone = "13800138007"
        val form = LoginViewModel().apply { agreeChecked.set(true) }
        form.getCaptchaCode(phone)
        StandIn.waitFor { form.messageEvent.value == "成功获取验证码" }
        // Picks whichever of two fixed codes differs from the one the server sent, so the login is
        // always wrong. For example, a sent 111111 gives 222222, and any other code gives 111111.
        val wrong = if (StandIn.server.lastSmsCode(phone) == "111111") "222222" else "111111"
        form.postUserLogin(phone, wrong)
        StandIn.waitFor { form.defUI.errorDialog.value != null }
        assertEquals("验证码错误", form.defUI.errorDialog.value)
        assertNull(form.loginInfoEvent.value)
    }
}
