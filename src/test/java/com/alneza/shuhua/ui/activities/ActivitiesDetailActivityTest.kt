/*
 * Drives the competition detail screen under Robolectric against the backend that StandIn serves.
 * open fetches a competition through CompetitionApi, lets ActivitiesDetailActivity.start record
 * its intent on a plain host activity, and then builds the detail screen from that recorded
 * intent. rows waits for the pager fragment of the requested type to have a view, entries reads
 * that list's adapter data, and tapVote clicks one row's vote button. Each test signs in before it
 * touches the store, because seeded players take the userId that sign-in leaves in MMKV, and
 * StandIn.end runs after every test.
 */
package com.alneza.shuhua.ui.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.ui.StandIn
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import competition2.CompetitionListFragment
import competition2.CompetitionVoteFragment
import kotlinx.coroutines.runBlocking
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
class ActivitiesDetailActivityTest {

    @After
    fun end() = StandIn.end()

    private fun open(competitionId: Long): ActivitiesDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only records an intent on the host's shadow, and nothing runs until the next line
        // builds the screen from nextStartedActivity.
        ActivitiesDetailActivity.start(host, runBlocking { CompetitionApi.singleCompetitionInfo(competitionId) })
        return Robolectric.buildActivity(ActivitiesDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The entries list of the detail's page of type [T]. */
    private inline fun <reified T : androidx.fragment.app.Fragment> ActivitiesDetailActivity.rows(): RecyclerView {
        // A fragment can be attached before its view is created, so the wait also requires a view;
        // without that, requireView on the next line would throw.
        StandIn.waitFor { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.first { it is T }.requireView().findViewById(R.id.recyclerView)!!
    }

    @Suppress("UNCHECKED_CAST")
    private val RecyclerView.entries get() = (adapter as BaseQuickAdapter<CompentitionDrawBean, *>).data

    private fun RecyclerView.tapVote(row: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn_total_score_count)!!.performClick()

    @Test
    fun aVoteRaisesTheEntrysVotesAndASecondOneTheSameDayShowsTheLimit() {
        StandIn.signIn("13800138112")
        // Submitting through the API first puts the signed-in user's entry into competition 1,
        // which gives the vote list a row to tap.
        runBlocking { CompetitionApi.submitCompetitionPlayer(1L, drawnWork("星河").drawWorkId, "星河", "夜空") }
        val screen = open(1L)
        val rows = screen.rows<CompetitionVoteFragment>()
        StandIn.waitFor { rows.entries.any { it.playerTitle == "星河" } }
        val row = rows.entries.indexOfFirst { it.playerTitle == "星河" }
        // findViewHolderForAdapterPosition returns null until that row has been laid out, and
        // tapVote would then fail on its !!.
        StandIn.waitFor { rows.findViewHolderForAdapterPosition(row) != null }

        rows.tapVote(row)
        // The count is read from the adapter's bean, so this passes only once the screen has
        // written the vote response back into that bean.
        StandIn.waitFor { rows.entries[row].totalScoreCount == 1 }
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast())

        rows.tapVote(row)
        // The second vote on the same day must show the limit text somewhere in the screen and
        // leave the count at 1.
        StandIn.waitFor { screen.viewWithText("今日投票次数已用完\n请明天再来吧！") != null }
        assertEquals(1, rows.entries[row].totalScoreCount)
    }

    @Test
    fun thePublicityTabOfAFinishedCompetitionListsItsWinners() {
        StandIn.signIn("13800138113")
        val work = drawnWork("冬雪").drawWorkId
        listOf("雪夜" to 2, "冰湖" to 7).forEachIndexed { i, (title, votes) ->
            val id = 900L + i
            // Players are written straight into the server store with verifyStatus 20, which skips
            // submission: ids 900 and 901, with 2 and 7 votes, in competition 3.
            StandIn.server.store.players[id] = JSONObject(mapOf("competitionPlayerId" to id, "competitionInfoId" to 3L,
                "userId" to mmkvGet().decodeLong("userId"), "drawWorkId" to work, "playerNo" to i + 1, "playerTitle" to title,
                "playerMsg" to "", "totalScoreCount" to votes, "verifyStatus" to 20, "verifyMark" to ""))
        }
        val screen = open(3L)
        // Child 1 of tab_layout is the second tab, and clicking it brings up
        // CompetitionListFragment.
        screen.findViewById<ViewGroup>(R.id.tab_layout)!!.getChildAt(1).performClick()
        val rows = screen.rows<CompetitionListFragment>()
        // The expected order, "冰湖" (7 votes) before "雪夜" (2 votes), is the reverse of insertion
        // and playerNo order, so the list must be sorted by votes, highest first.
        StandIn.waitFor { rows.entries.map { it.playerTitle } == listOf("冰湖", "雪夜") }
    }
}
