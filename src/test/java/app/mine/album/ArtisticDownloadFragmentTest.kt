/*
 * Robolectric test that ArtisticDownloadFragment lists a work the signed-in user has ordered for
 * download. The setup publishes the work, makes it downloadable at price 0.0 and, as a second
 * user, creates a download order for it. The page is then attached, and the test waits for its
 * MineAlbumAdapter to hold that one work.
 */
package app.mine.album

import androidx.recyclerview.widget.RecyclerView
import app.mine.MineAlbumAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.star.StarWorks
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArtisticDownloadFragmentTest {

    @After
    fun end() = StandIn.end()
    @Test
    fun theDownloadsListShowsADownloadedWork() {
        val work = StarWorks.publish("13800138151", "雪山")
        runBlocking { ArtisticApi.complementDrawWork(work, isOpenDownload = 1, downloadPrice = 0.0) }
        // Signs in as the author only to learn their id, which the download order needs.
        val author = StandIn.signIn("13800138151").id
        StandIn.signIn("13800138152")
        runBlocking { OrderApi.createDownloadDrawWorkOrder(author, work) }

        val page = ArtisticDownloadFragment.newInstance()
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as MineAlbumAdapter
        waitMoving { rows.data.size == 1 }
        // The row's drawWorkId is converted with toLong to compare with the Long id that publish
        // returned.
        assertEquals(work, rows.data[0].drawWorkId.toLong())
    }
}
