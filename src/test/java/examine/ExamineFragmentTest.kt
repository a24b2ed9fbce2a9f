/*
 * Tests the artwork verification flow. A signed-in user opens ExamineManagerActivity, taps start
 * and picks the only photo that Photos offers in AlbumListActivity. The screen then uploads the
 * photo, polls for the result and opens ExamineArtDetailActivity. Photos answers every query with
 * one row pointing at photo.png in the app's files folder, which a test may overwrite with another
 * image beforehand. Two tests pause the Choreographer and close or tear down the screen mid-check.
 * They then run the looper to show that no report opens and nothing fails afterwards.
 */
package examine

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.R
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.camera.AlbumListActivity
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.cashier.tap
import com.alneza.shuhua.ui.examine.ExamineArtDetailActivity
import com.alneza.shuhua.ui.examine.ExamineManagerActivity
import com.alneza.shuhua.ui.star.StarWorks
import com.zt.commonlib.TestApp
import com.zt.commonlib.utils.SpUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

/** The phone's photo album (MediaStore): one 64 × 48 photo (or the one a test put there). */
class Photos : ContentProvider() {
    /**
     * Made on the first query. An existing photo.png is kept, which lets a test place its own
     * image there before picking.
     */
    private val photo by lazy {
        File(context!!.filesDir, "photo.png").also { if (!it.exists()) ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
    }
    override fun onCreate() = true
    /**
     * Every query, whatever its URI, projection, selection or order, gets the same single row: id
     * 7 and the file path in _data.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf("_id", "_data")).apply { addRow(arrayOf(7L, photo.path)) }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes change nothing: insert gives null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ExamineFragmentTest {

    @After
    fun end() = StandIn.end()

    /** A signed-in user on the verification screen, the photo picked from the album (fromType 2). */
    private fun pickAPhoto(phone: String): ExamineManagerActivity {
        StandIn.signIn(phone)
        // Registered under the authority "media", which MediaStore URIs use, so the album's
        // queries reach Photos.
        Robolectric.setupContentProvider(Photos::class.java, "media")
        val screen = Robolectric.buildActivity(ExamineManagerActivity::class.java).setup().get()
        // The pick starts only once the use count reads 3, after the screen's data has loaded.
        waitMoving { screen.findViewById<TextView>(R.id.tv_use_count).text == "3" }
        screen.tap(R.id.btn_start)
        val album = next<AlbumListActivity>(screen)
        assertEquals(2, album.intent.getIntExtra("fromType", 0))
        val photos = album.findViewById<RecyclerView>(R.id.recyclerView)
        waitMoving { photos.adapter!!.itemCount == 1 }
        // The list is measured and laid out by hand so that the row view exists to be clicked.
        photos.measure(0, 0); photos.layout(0, 0, 1080, 1920)
        photos.getChildAt(0).performClick()
        // Picking a photo finishes the album and hands the choice back to the screen.
        assertTrue(album.isFinishing)
        return screen
    }

    @Test
    fun aPickedPhotoIsUploadedPolledToItsResultAndTheReportShown() {
        val screen = pickAPhoto("13800138401")
        // The upload and the polling go on until the screen starts the report activity.
        waitMoving { shadowOf(screen).peekNextStartedActivity() != null }
        val report = next<ExamineArtDetailActivity>(screen)
        // The size shown comes from the provider's 64 × 48 image.
        assertEquals("尺寸：64 × 48像素", report.findViewById<TextView>(R.id.tv_measure).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.examine_layout).visibility)
    }

    @Test
    fun theImageOfAStoredWorkShowsThatWorksReport() {
        val id = StarWorks.publish("13800138403", "雪山")
        // The stored work's HD image is written over photo.png, so the photo picked below is that
        // same image.
        val image = runBlocking { URL(ArtisticApi.getSingleDrawWork(id).workHdImage).readBytes() }
        File(RuntimeEnvironment.getApplication().filesDir, "photo.png").writeBytes(image)
        StandIn.signIn("13800138404")
        SpUtil.encode("user_info", JSON.toJSONString(runBlocking { UserApi.userInfo() })) // as the mine tab keeps it
        val screen = pickAPhoto("13800138404")
        waitMoving { shadowOf(screen).peekNextStartedActivity() != null }
        val report = next<ExamineArtDetailActivity>(screen)
        // A photo matching a stored work yields that work's report, with its title and id.
        assertEquals("作品验真报告", report.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("雪山", report.findViewById<TextView>(R.id.tv_work_title).text.toString())
        assertEquals(id.toString(), report.findViewById<TextView>(R.id.tv_draw_id).text.toString())
    }

    @Test
    fun closingTheCheckCancelsThePoll() {
        ShadowChoreographer.setPaused(true) // the wait's animation doesn't move the clock past the polls before the close
        val screen = pickAPhoto("13800138402")
        waitMoving { screen.findViewById<View>(R.id.examine_start_layout).visibility == View.VISIBLE } // uploaded, the poll started
        // Closing hides the checking panel at once.
        screen.tap(R.id.tv_close)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.examine_start_layout).visibility)
        // Gives any pending poll about 5 seconds of wall time and looper turns. Afterwards no
        // activity may have started from the application or from the screen.
        repeat(50) { waitMoving { true }; Thread.sleep(100) }
        // Both contexts are checked, since an activity could be started through either one.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun leavingTheScreenWhileItChecksStopsTheProgressTicker() {
        // Paused for the same reason as in the closing test, so the check is still running when
        // the screen goes.
        ShadowChoreographer.setPaused(true)
        val screen = pickAPhoto("13800138405")
        waitMoving { screen.findViewById<View>(R.id.examine_start_layout).visibility == View.VISIBLE } // the ticker runs
        StandIn.end() // the screen closes as the system closes it
        // Advancing the clock a second after the screen is gone must not throw; that is all this
        // test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
