/*
 * Two authors publish works in styles 1004 and 1002. A third account then opens HotStyleActivity
 * for style 1004 and checks that its list holds only the work drawn in that style. The titles are
 * compared as a list, so an extra or repeated work fails the test.
 */
package com.alneza.shuhua.ui.star

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.quatevik.HotStyleArtAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class HotStyleActivityTest {

    @After
    fun end() = StandIn.end()
    @Test
    fun aHotStyleListsThatStylesWorks() {
        StarWorks.publish("13700000051", "水墨山", styleId = 1004)
        StarWorks.publish("13700000052", "油画湖", styleId = 1002)
        StandIn.signIn("13700000053")
        // The style is passed as a Long extra, the same 1004 given to publish above.
        val intent = Intent(RuntimeEnvironment.getApplication(), HotStyleActivity::class.java).putExtra("drawStyleId", 1004L)
        val screen = Robolectric.buildActivity(HotStyleActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.banner_view)!!.adapter as HotStyleArtAdapter
        StandIn.waitFor { list.data.isNotEmpty() }
        assertEquals(listOf("水墨山"), list.data.map { it.workTitle })
    }
}
