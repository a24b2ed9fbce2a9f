/*
 * Hosts MainActivitiesFragment in an activity against the test backend and checks its status tabs.
 * The first tab lists all three competitions, while the second and fourth list one each. On the
 * fourth tab's competition, join only shows a toast. Loads finish asynchronously, so waitMoving
 * repeats until the adapter data matches.
 */
package competition2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.refreshHeaderAsApp
import com.alneza.shuhua.ui.activities.waitMoving
import com.zt.commonlib.TestApp
import competition.CompetitionInfoAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainActivitiesFragmentTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun theTabsListTheCompetitionsByStatus() {
        StandIn.connect()
        refreshHeaderAsApp()
        val page = MainActivitiesFragment.newInstance()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val list = rows.adapter as CompetitionInfoAdapter
        waitMoving { list.data.size == 3 }

        val tabs = page.requireView().findViewById<android.view.ViewGroup>(R.id.tab_layout)!!
        // Tabs are clicked as plain child views of tab_layout, counted from 0.
        tabs.getChildAt(1).performClick()
        waitMoving { list.data.map { it.competitionName } == listOf("春日绘画大赛") }
        tabs.getChildAt(3).performClick()
        waitMoving { list.data.map { it.competitionName } == listOf("冬日主题赛") }

        // Joining a finished competition only tells so.
        waitMoving { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btn_activities_join) != null }
        // The row must be laid out before its join button can be found, hence the wait just above.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_activities_join)!!.performClick()
        assertEquals("当前活动已结束", ShadowToast.getTextOfLatestToast())
    }
}
