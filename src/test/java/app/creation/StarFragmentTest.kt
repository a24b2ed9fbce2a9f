/*
 * Robolectric tests for tab 1, StarFragment. feed() attaches the tab and waits for the resumed
 * CustomStarFragment2 to hold a non-empty StarStaggerAdapter. One test likes a published work
 * through the feed and checks the server's stored count; the other clears the signed-in session
 * and checks that tapping a card starts LoginActivity.
 */
package app.creation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.artistic.detail.CustomStarFragment2
import app.quatevik.StarStaggerAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.login.LoginActivity
import com.alneza.shuhua.ui.star.StarWorks
import com.zt.commonlib.ext.mmkvGet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tab 1: the star feed of the stand-in's recommended works. */
@RunWith(RobolectricTestRunner::class)
class StarFragmentTest {

    @After
    fun end() = StandIn.end()
    /** The feed's first page (the recommended works) once it has loaded. */
    private fun feed(): StarStaggerAdapter {
        val activity = host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StarFragment.newInstance()).commitNow()
        // Set inside the waitMoving condition at the moment the condition first holds, so the
        // adapter returned is the one that satisfied it.
        lateinit var adapter: StarStaggerAdapter
        waitMoving {
            // Searches the whole fragment tree, because the feed pages are nested; isResumed picks
            // the page in view among those the pager has created.
            val page = activity.supportFragmentManager.fragments.flatMap { all(it) }.firstOrNull { it is CustomStarFragment2 && it.isResumed }
            val list = page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as StarStaggerAdapter?
            list?.data?.isNotEmpty() == true && list.also { adapter = it } != null
        }
        return adapter
    }

    /**
     * Depth-first, with the parent before its children.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    @Test
    fun theFeedShowsRecommendedWorksAndALikeIsStored() {
        val id = StarWorks.publish("13700000031", "星空")
        StandIn.signIn("13700000032")
        val adapter = feed()
        // indexOfFirst gives -1 when the work is not in the feed, and data[-1] then throws,
        // failing the test.
        val row = adapter.data.indexOfFirst { it.drawWorkId == id }
        assertEquals("星空", adapter.data[row].workTitle)
        adapter.getViewByPosition(row, R.id.btn_like)!!.performClick()
        waitMoving { adapter.data[row].pollQuantity == 1 }
        // Fetches the stored work again from the API, so the test checks the server's count and
        // not only the adapter's copy.
        val stored = runBlocking { ArtisticApi.getDrawWorkRecommendList(1, 1).first { it.drawWorkId == id } }
        assertEquals(1, stored.pollQuantity)
    }

    @Test
    fun aGuestTappingAWorkIsSentToLogin() {
        StarWorks.publish("13700000033", "月光")
        // Removing both keys from MMKV leaves no signed-in user, which is what sends the tap to
        // login.
        mmkvGet().removeValueForKey("sessionId")
        mmkvGet().removeValueForKey("userId")
        val adapter = feed()
        adapter.getViewByPosition(0, R.id.card_view)!!.performClick()
        // The login intent is read from the application's shadow, not the host activity's.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
    }
}
