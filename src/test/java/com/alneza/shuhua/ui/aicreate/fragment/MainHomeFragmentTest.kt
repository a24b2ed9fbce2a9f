/*
 * One long test takes the home tab from its loaded lists through album, crop and result. It first
 * waits until the notice and style lists come from the backend. It then registers Photos as the
 * "media" content provider, so AlbumListActivity finds exactly one picture. UCropActivity is built
 * from the intent the album started for a result, and its outcome is handed back to the album.
 * Intents started from the host are then collected until the result screen shows up; the test
 * checks that no fresh MainActivity was started and that the drawn work uses the selected style.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.waitUntil
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.aicreate.adapter.HomeStyleAdapter
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.alneza.shuhua.ui.camera.AlbumListActivity
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.cashier.tap
import com.alneza.shuhua.ui.main.MainActivity
import com.yalantis.ucrop.UCropActivity
import examine.Photos
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainHomeFragmentTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun theHomeTabListsTheNoticesAndStylesAndDrawsAPhotoPickedFromTheAlbum() {
        StandIn.signIn("13800138811")
        val host = host()
        val tab = host.show(MainHomeFragment.newInstance())
        val view = tab.requireView()
        val styles = view.findViewById<RecyclerView>(R.id.recyclerview_style)!!.adapter as HomeStyleAdapter
        // Star projections suffice because only the titles are read, and each element is cast to
        // AdNoticeBean below.
        val notices = view.findViewById<RecyclerView>(R.id.recyclerview_notice)!!.adapter as BaseQuickAdapter<*, *>
        waitUntil { styles.data.isNotEmpty() && notices.data.isNotEmpty() }
        assertEquals(listOf("欢迎使用数画"), notices.data.map { (it as AdNoticeBean).newsTitle })
        assertEquals(listOf("国风", "油画", "水彩", "赛博朋克", "素描", "动漫"), styles.data.map { it.styleName })

        // Registering Photos under the MediaStore authority "media" lets the album's media queries
        // reach it, so it has to happen before btn_album is tapped.
        Robolectric.setupContentProvider(Photos::class.java, "media")
        host.tap(R.id.btn_album)
        val album = next<AlbumListActivity>(host)
        val photos = album.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { photos.adapter!!.itemCount == 1 }
        photos.measure(0, 0); photos.layout(0, 0, 1080, 1920)
        photos.getChildAt(0).performClick()
        // The album starts cropping for a result. The crop screen is built from that intent, and
        // its result code and data go back through receiveResult, as on a real return.
        val crop = shadowOf(album).nextStartedActivityForResult
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(album).receiveResult(crop.intent, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        // the album brings the running home screen back (no second MainActivity), where the tab draws the photo
        val started = ArrayList<Intent>()
        waitUntil(20) {
            // generateSequence stops at the first null, so each pass drains every intent recorded
            // so far; they accumulate in started, so none are lost between passes.
            generateSequence { shadowOf(host).nextStartedActivity }.forEach { started += it }
            started.any { it.component!!.className == ArtisticCreateActivity::class.java.name }
        }
        // A MainActivity intent fails this check only when it lacks FLAG_ACTIVITY_CLEAR_TOP; with
        // the flag it brings the running screen forward.
        assertTrue(started.none { it.component!!.className == MainActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == 0 })
        val drawn = started.single { it.component!!.className == ArtisticCreateActivity::class.java.name }
        val result = Robolectric.buildActivity(ArtisticCreateActivity::class.java, drawn).setup().get()
        val work = runBlocking { ArtisticApi.getSingleDrawWork(drawn.getLongExtra("drawWorkId", 0)) }
        // Both sides are compared as strings, so the status and the style id match whatever
        // numeric types the beans use; the expected style is the adapter's current selection.
        assertEquals(listOf("200", styles.getSelectStype()!!.drawStyleId.toString()), listOf(work.workResultStatus.toString(), work.drawStyleId.toString()))
        // The result screen loads its picture asynchronously, so the check waits for the drawable.
        waitUntil { result.findViewById<ImageView>(R.id.iv_artistic).drawable != null }
    }
}
