/*
 * Drives the identity check screen under Robolectric. open() starts the screen from a plain host
 * activity with a refused earlier submission. submit() fills in the name and ID number and taps
 * the button. Each test then reads the result from a toast, a dialog or the backend. Because
 * open() launches through AuthActivity.LAUNCHER and builds the activity from the intent the host
 * recorded, the screen receives the earlier submission the same way a caller would pass it.
 */
package com.alneza.shuhua.ui.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AuthActivityTest {

    @After
    fun end() = StandIn.end()

    /** A refused earlier submission, as SettingActivity hands it over: its photos count as uploaded. */
    private fun open(): AuthActivity {
        // A bare Activity serves only as the launch origin; its shadow records the intent that the
        // launcher starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AuthActivity.LAUNCHER.start(host, VerifyStatusBean().apply {
            // isChecked 2 with a mark is the refused state; the three image names are what the
            // last test expects to find again on the backend.
            isChecked = 2; mark = "请重新上传"; idFrontImage = "front.png"; idBackImage = "back.png"; personalImage = "hand.png"
        })
        return Robolectric.buildActivity(AuthActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun AuthActivity.submit(name: String, number: String) {
        findViewById<EditText>(R.id.et_name)!!.setText(name)
        findViewById<EditText>(R.id.et_card_num)!!.setText(number)
        findViewById<View>(R.id.btn_identification)!!.performClick()
        // Running the main looper lets validation toasts and posted work finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEmptyNameOrIdNumberShowsItsMessage() {
        val screen = open()
        // Each field is checked on its own: the other field holds a valid value, so the message
        // names only the empty one.
        screen.submit("", "11010519491231002X")
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        screen.submit("张三", "")
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFormWithTheEarlierPhotosReachesTheBackend() {
        // Signs in before the screen opens, so the submission goes to this user's record.
        StandIn.signIn("13800138004")
        val screen = open()
        // The refused earlier state changes the button label.
        assertEquals("重新认证", screen.findViewById<TextView>(R.id.btn_identification)!!.text.toString())
        screen.submit("张三", "11010519491231002X")
        StandIn.waitFor { StandIn.dialogText() == "实名认证已提交" }

        // The name comes from the form while the front image is still the earlier front.png, so
        // the photos went through without a new upload; isChecked moves from 2 to 1.
        val status = UserApi.realNameVerifyStatus().blockingFirst()
        assertEquals("张三", status.realName)
        assertEquals("front.png", status.idFrontImage)
        assertEquals(1, status.isChecked)
    }
}
