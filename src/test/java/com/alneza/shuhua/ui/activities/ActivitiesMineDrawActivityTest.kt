/*
 * Covers a competition's own-entries screen and the contribute form it opens. open calls
 * refreshHeaderAsApp, then launches ActivitiesMineDrawActivity as a real caller would, through
 * start and the host's recorded intent. next builds the next intent a screen recorded, after
 * asserting that it targets the expected class. One test submits a drawn work through the form and
 * waits for it to appear in the list. The other seeds a refused entry directly in the store and
 * checks that tapping the entry opens the form filled in for resubmission.
 */
package com.alneza.shuhua.ui.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.alneza.shuhua.R
import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.mmkvGet
import competition.MineDrawAdapter
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ActivitiesMineDrawActivityTest {

    @After
    fun end() = StandIn.end()

    private fun open(): ActivitiesMineDrawActivity {
        // This runs before any screen is built, so whatever it sets up is in place when the list
        // screen inflates its views.
        refreshHeaderAsApp()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivitiesMineDrawActivity.start(host, runBlocking { CompetitionApi.singleCompetitionInfo(1L) })
        return Robolectric.buildActivity(ActivitiesMineDrawActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun <T : Activity> Activity.next(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(this).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }).setup().get()

    private val ActivitiesMineDrawActivity.rows get() = findViewById<RecyclerView>(R.id.recyclerView)!!

    @Test
    fun aSubmittedWorkShowsUnderMyEntriesInReview() {
        StandIn.signIn("13800138114")
        val work = drawnWork("湖光")
        val mine = open()
        val list = mine.rows.adapter as MineDrawAdapter

        // btn_take on the list screen is what starts the contribute form picked up on the next
        // line.
        mine.findViewById<View>(R.id.btn_take)!!.performClick()
        val contribute = mine.next(ActivitiesContributeActivity::class.java)
        // The form receives the chosen work as a MessageEvent with code 1021 on the default
        // EventBus, so the form must already be built and registered before this post.
        EventBus.getDefault().post(MessageEvent(1021, work))
        contribute.findViewById<EditText>(R.id.et_title)!!.setText("湖光山色")
        contribute.findViewById<EditText>(R.id.et_prompt)!!.setText("湖边")
        contribute.findViewById<View>(R.id.btn_take)!!.performClick()
        // Idling the main looper lets the confirmation that btn_take opens come up before
        // viewWithText looks for its button.
        shadowOf(Looper.getMainLooper()).idle()
        contribute.viewWithText("确认提交")!!.performClick()

        // Both the data and a laid-out first row are required, because the status text is read
        // from the view holder rather than from the bean.
        waitMoving { list.data.map { it.playerTitle } == listOf("湖光山色") && mine.rows.findViewHolderForAdapterPosition(0) != null }
        val row = mine.rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("审核中", row.findViewById<TextView>(R.id.tv_verify_status)!!.text.toString())
    }

    @Test
    fun aRefusedEntryOpensTheFormToResubmit() {
        StandIn.signIn("13800138115")
        val work = drawnWork("山峦").drawWorkId
        // verifyStatus 30 together with a verifyMark seeds a refused entry, and the mark is
        // expected later as the form's rejection text.
        StandIn.server.store.players[950L] = JSONObject(mapOf("competitionPlayerId" to 950L, "competitionInfoId" to 1L,
            "userId" to mmkvGet().decodeLong("userId"), "drawWorkId" to work, "playerNo" to 1, "playerTitle" to "山峦",
            "playerMsg" to "远山", "totalScoreCount" to 0, "verifyStatus" to 30, "verifyMark" to "画面不清晰"))
        val mine = open()
        waitMoving { (mine.rows.adapter as MineDrawAdapter).data.isNotEmpty() && mine.rows.findViewHolderForAdapterPosition(0) != null }
        // A click on the whole row, not on a button inside it, is what opens the form for this
        // entry.
        mine.rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val form = mine.next(ActivitiesContributeActivity::class.java)
        // The button label, the rejection reason and the previous title are all taken from the
        // refused entry that was seeded above.
        assertEquals("重新提交", form.findViewById<TextView>(R.id.tv_take)!!.text.toString())
        assertEquals("画面不清晰", form.findViewById<TextView>(R.id.tv_rejection)!!.text.toString())
        assertEquals("山峦", form.findViewById<EditText>(R.id.et_title)!!.text.toString())
    }
}
