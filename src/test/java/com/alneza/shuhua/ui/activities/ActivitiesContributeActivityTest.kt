/*
 * Drives the competition contribute screen: it is started through an intent from a plain host
 * activity, given a work as the picker would post it, filled in, and submitted. Holds helpers the
 * screen tests share: a finished work, a wait that moves the looper clock, the app's refresh
 * header, and a search for a shown view by its text. One test shows the empty-title message; the
 * other confirms a real submission and checks through CompetitionApi that the entry exists for the
 * signed-in user.
 */
package com.alneza.shuhua.ui.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.ui.StandIn
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zt.commonlib.TestApp
import com.zt.commonlib.event.MessageEvent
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A finished work of the signed-in user, as the works picker hands it over. */
fun drawnWork(prompt: String): ArtisticDetailBean = runBlocking {
    // Creates the drawing, then returns its detail from getCreateDrawWorkDetail.
    ArtisticApi.getCreateDrawWorkDetail(ArtisticApi.createAIDrawWork(null, 3102, null, null, null, prompt, 10).drawWorkId)
}

/** [StandIn.waitFor] with the main looper's clock moving on, and the refresh header App gives the refresh layouts
 *  (their pull to refresh runs on animations, and without a header it never reaches "refreshing"). */
fun waitMoving(done: () -> Boolean) = StandIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

fun refreshHeaderAsApp() = SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }

/** The shown view whose text is [text] (XPopup lays its popups over the activity's window). */
fun Activity.viewWithText(text: String): View? {
    // Searches depth-first from the decor view and returns the first shown TextView whose text
    // equals [text] exactly.
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(window.decorView)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ActivitiesContributeActivityTest {

    @After
    fun end() = StandIn.end()

    /** The contribute screen of the ongoing competition (1), with [work] picked and [title] typed, submitted. */
    private fun submit(work: ArtisticDetailBean, title: String): ActivitiesContributeActivity {
        // start is called on a plain activity so the intent it builds can be captured with
        // nextStartedActivity and used to build the real screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivitiesContributeActivity.start(host, 1L)
        val screen = Robolectric.buildActivity(ActivitiesContributeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Posts the work on the event bus, as the works picker does, after the screen is set up so
        // it is registered to receive it.
        EventBus.getDefault().post(MessageEvent(1021, work))
        screen.findViewById<EditText>(R.id.et_title)!!.setText(title)
        screen.findViewById<EditText>(R.id.et_prompt)!!.setText("春天的花园")
        screen.findViewById<View>(R.id.btn_take)!!.performClick()
        // Runs whatever the submit click posted, such as the toast or the confirm popup.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun anEmptyTitleShowsItsMessage() {
        // A title of one space counts as empty, so the message is shown before any request is
        // made.
        submit(ArtisticDetailBean().apply { drawWorkId = 1L }, " ")
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSubmittedWorkIsAnEntryInReview() {
        StandIn.signIn("13800138111")
        val work = drawnWork("花园")
        val screen = submit(work, "春日花园")
        // The confirm button sits in a popup over the screen, so it is found by its text.
        screen.viewWithText("确认提交")!!.performClick()
        StandIn.waitFor { StandIn.dialogText() == "提交成功" }

        val mine = runBlocking { CompetitionApi.getMyCompetitionPlayerList(1L, 1) }
        assertEquals(listOf("春日花园"), mine.map { it.playerTitle })
        assertEquals(10, mine[0].verifyStatus.toInt())
        // Both ids are compared as Long, since the two beans may hold them as different number
        // types.
        assertEquals(work.drawWorkId.toLong(), mine[0].drawWorkId.toLong())
    }
}
