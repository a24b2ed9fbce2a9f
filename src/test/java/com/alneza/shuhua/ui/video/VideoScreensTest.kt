/*
 * Two tests follow the video path from picked works to a shared file. The first publishes two
 * works, picks both on VideoPhotoSelectActivity and checks the joined file and work list handed to
 * VideoProduceActivity. The second starts VideoProduceActivity on a file written here, adds
 * downloaded music and exports the video. It then checks through the API that the new work is a
 * video whose stored bytes match the joined file. Last, it shares to WeChat, which must save the
 * ending-joined video to the album and start WeChat's launcher.
 */
package com.alneza.shuhua.ui.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.Album
import com.alneza.shuhua.dialog.DialogMusicResource
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.drawnWork
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.cashier.tap
import com.alneza.shuhua.ui.star.StarWorks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zt.commonlib.utils.PathUtils
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** Making a video from works: the clips joined through the FFmpeg stand-in, music, the export. */
@RunWith(RobolectricTestRunner::class)
class VideoScreensTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun twoPickedWorksAreJoinedIntoTheVideoTheProduceScreenOpens() {
        // Both works come from the same author, who is left signed in, so the select screen lists
        // that author's two works.
        val ids = listOf(StarWorks.publish("13900002501", "雪山"), StarWorks.publish("13900002501", "大海"))
        val screen = Robolectric.buildActivity(VideoPhotoSelectActivity::class.java).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        @Suppress("UNCHECKED_CAST")
        val works = grid.adapter as BaseQuickAdapter<ArtisticDetailBean, *>
        waitMoving { works.data.size == 2 }
        // Layout gives the grid child views to click, and the data wait before it ensures both
        // rows are there.
        screen.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        for (i in 0..1) grid.getChildAt(i).performClick()

        screen.tap(R.id.btn_generate_video)
        // The join finishes later, so the intent is peeked until it appears and only then taken.
        waitMoving { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(VideoProduceActivity::class.java.name, intent.component?.className)
        val video = File(intent.getStringExtra("targetVidePath")!!)
        // The joined video is always target_video.mp4 in the app's video save folder.
        assertEquals(File(PathUtils.getVideoSavePath(screen), "target_video.mp4"), video)
        assertTrue(video.length() > 0)
        // Compared as sets, so the order of the picks does not matter.
        assertEquals(ids.toSet(), JSON.parseArray(intent.getStringExtra("videoList"), ArtisticDetailBean::class.java).map { it.drawWorkId.toLong() }.toSet())
    }

    @Test
    fun theExportWithMusicCreatesTheVideoWorkWhoseWeChatShareSavesItWithTheEndingClip() {
        StandIn.signIn("13900002502")
        // Every source gets an empty MediaInfo, so the shadow player accepts the files written
        // here instead of treating them as unknown media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the device's player takes the placeholders
        val works = listOf(drawnWork("雪山"), drawnWork("大海"))
        val from = host()
        // Writes 4096 bytes counting 0 to 255 sixteen times over, so the upload can be compared
        // byte for byte later.
        val joined = File(PathUtils.getVideoSavePath(from), "target_video.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        VideoProduceActivity.start(from, works, joined.path)
        val screen = next<VideoProduceActivity>(from)

        screen.tap(R.id.btn_music)
        waitMoving { screen.shown<DialogMusicResource>()?.findViewById<View>(R.id.iv_download) != null }
        val music = screen.shown<DialogMusicResource>()!!
        music.findViewById<View>(R.id.iv_download).performClick()
        waitMoving { music.findViewById<View>(R.id.btn_use).visibility == View.VISIBLE }
        music.findViewById<View>(R.id.btn_use).performClick()
        // Using the music writes target_video2.mp4 beside the joined file, and its existence marks
        // the mix as done.
        waitMoving { File(PathUtils.getVideoSavePath(screen), "target_video2.mp4").exists() }

        screen.tap(R.id.btn_converter_video)
        waitMoving { shadowOf(screen).peekNextStartedActivity() != null }
        val done = next<ConverterSuccessActivity>(screen)
        // The created work is read back through the API with the id ConverterSuccessActivity
        // received.
        val work = runBlocking { ArtisticApi.getSingleDrawWork(done.intent.getLongExtra("drawWorkId", 0)) }
        assertEquals(30, work.workType)
        // The video stored for the work has exactly the bytes of the joined file written above.
        assertArrayEquals(joined.readBytes(), URL(work.workVideoUrl).readBytes())

        // 微信: the video joined with the ending clip (an asset) is saved to the album, then WeChat opens
        shadowOf(done.application).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val album = Album.install()
        // The share waits for the work's detail to load in the screen's view model.
        waitMoving { done.viewModel.artisticDetail.value != null }
        done.tap(R.id.wx_layout)
        waitMoving { ShadowToast.getTextOfLatestToast() == "视频已至相册" }
        val shared = File(PathUtils.getVideoSavePath(done), "target_video_end.mp4").readBytes()
        assertTrue(shared.isNotEmpty())
        // The album holds one item, with the same bytes as target_video_end.mp4.
        assertArrayEquals(shared, album.images.single().toByteArray())
        // The share ends by starting WeChat's launcher activity by its class name.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(done).nextStartedActivity.component?.className)
    }
}
