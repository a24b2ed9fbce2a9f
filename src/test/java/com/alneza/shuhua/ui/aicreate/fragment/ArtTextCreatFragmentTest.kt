/*
 * Tests the text-to-picture tab in a HostActivity and defines two helpers that other tests import.
 * show attaches a fragment to the host's content view synchronously. started waits until the host
 * has recorded a started activity and then takes that intent. open signs in, shows the tab and
 * waits until both its mode list and its picture-size list are loaded, because clicks before then
 * would act on empty adapters. The tests cover a successful draw, an empty prompt refused before
 * any request, and a paid model that offers membership.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.HostActivity
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.idle
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.dialog.waitUntil
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.lxj.xpopup.impl.ConfirmPopupView
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Shows [f] in a host screen (the app's tabs are BaseFragments inside BaseActivity screens). */
fun <F : Fragment> HostActivity.show(f: F): F = f.also {
    // commitNow attaches the fragment and creates its view before returning, so callers can use
    // requireView right away.
    supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
}

/** The started screen once it is there. */
fun HostActivity.started(seconds: Int = 20) = shadowOf(this).let { s ->
    waitUntil(seconds) { s.peekNextStartedActivity() != null }
    // peekNextStartedActivity leaves the intent queued while waiting; this call then removes it,
    // so a second started call waits for the next intent.
    s.nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ArtTextCreatFragmentTest {

    @After
    fun end() = StandIn.end()

    private fun open(phone: String): Pair<HostActivity, ArtTextCreatFragment> {
        StandIn.signIn(phone)
        val host = host()
        val tab = host.show(ArtTextCreatFragment.newInstance())
        waitUntil { tab.mAdapterMode.data.isNotEmpty() && tab.mAdapterPicSize.data.isNotEmpty() }
        return host to tab
    }

    @Test
    fun aPromptIsDrawnAndTheFinishedWorkOpens() {
        val (host, tab) = open("13800138801")
        tab.requireView().findViewById<EditText>(R.id.ed_content)!!.setText("星空下的城堡")
        tab.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        val next = host.started()
        assertEquals(ArtisticCreateActivity::class.java.name, next.component!!.className)
        // The work is fetched by the drawWorkId extra of the started result screen; status 200 is
        // the finished state that drawn in MyWorksTest also asserts.
        val work = runBlocking { ArtisticApi.getSingleDrawWork(next.getLongExtra("drawWorkId", 0)) }
        assertEquals(listOf("星空下的城堡", 200), listOf(work.inputPrompt, work.workResultStatus))
        // the loading dialog closes after its result without cancelling the work it still runs
        waitUntil { StandIn.dialogText() == "创作成功" }
        // Ten idles with short sleeps give any cancellation of the still-running work time to
        // reach a toast before the check below.
        repeat(10) { idle(); Thread.sleep(50) }
        assertNotEquals("Job was cancelled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyPromptIsRefusedBeforeAnyRequest() {
        val (host, tab) = open("13800138802")
        tab.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        // The toast is the only feedback here, and the assertion below shows that no result screen
        // was started.
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入描述词" }
        assertNull(shadowOf(host).peekNextStartedActivity())
    }

    @Test
    fun anotherModelOffersMembershipToAnUnpaidUser() {
        val (host, tab) = open("13800138803")
        val modes = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview_mode)!!
        // Calling the item listener directly for position 1 picks the second model without needing
        // laid-out rows.
        tab.mAdapterMode.getOnItemClickListener()!!.onItemClick(tab.mAdapterMode, modes, 1)
        waitUntil { host.shown<ConfirmPopupView>() != null }
        val offer = host.shown<ConfirmPopupView>()!!
        assertEquals("当前模型需要会员才能享用，是否开通", offer.tv_content.text.toString())
        // The selection stays at 0 while the offer is shown, so declining the offer leaves the
        // free model selected.
        assertEquals(0, tab.mAdapterMode.selectPosition)
        offer.tv_confirm.performClick()
        assertEquals(OpenVipActivity::class.java.name, host.started().component!!.className)
    }
}
