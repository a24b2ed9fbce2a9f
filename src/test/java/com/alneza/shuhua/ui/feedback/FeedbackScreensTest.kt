/*
 * Drives feedback from the list screen to the new-feedback form and back. A text that is too short
 * is refused by a toast; a long enough one is submitted, and after the list reloads it holds that
 * single entry. The list activity's controller is kept, so the same instance can be reloaded once
 * the form has finished.
 */
package com.alneza.shuhua.ui.feedback

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.FeedBackBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.cashier.tap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class FeedbackScreensTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun aShortFeedbackIsRefusedAndAValidOneAppearsInTheList() {
        StandIn.signIn("13800138401")
        host()
        val listScreen = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        @Suppress("UNCHECKED_CAST")
        val list = listScreen.get().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as BaseQuickAdapter<FeedBackBean, *>
        listScreen.get().tap(R.id.bottom_linear)
        val form = next<FeedBackNewActivity>(listScreen.get())
        val content = form.findViewById<EditText>(R.id.ed_content)!!

        // Four characters, fewer than the ten the message asks for.
        content.setText("打不开了")
        form.tap(R.id.bottom_linear)
        assertEquals("请填写10个字以上的描述", ShadowToast.getTextOfLatestToast())

        content.setText("保存作品时应用没有反应，请看看")
        form.tap(R.id.bottom_linear)
        StandIn.waitFor { StandIn.dialogText() == "反馈成功" }
        // Closes the success dialog, after which the form is expected to finish.
        ShadowDialog.getLatestDialog().dismiss()
        StandIn.waitFor { form.isFinishing }
        // Asks the list to refresh from the server, because it loaded before the feedback existed.
        listScreen.get().getRefreshData(true)
        StandIn.waitFor { list.data.isNotEmpty() }
        // The stored text carries a #功能异常# prefix ahead of what was typed.
        assertEquals("#功能异常#保存作品时应用没有反应，请看看", list.data.single().content)
    }
}
