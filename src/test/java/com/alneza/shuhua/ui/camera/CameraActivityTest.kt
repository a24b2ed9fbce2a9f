/*
 * Takes one picture in watermark mode from end to end without a camera. The test stores a
 * location, selects the mode tab, then feeds a JPEG into CameraView's own callback dispatch as the
 * engine would. The activity stamps the watermark and uploads. The test waits for the saved toast,
 * then inspects the single work stored for the user, its tags and its images. Reflection reaches
 * the non-public PictureResult.Stub constructor and CameraView's mCameraCallbacks field, so those
 * names must match the library in use.
 */
package com.alneza.shuhua.ui.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.StandIn
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import com.zt.commonlib.utils.SpUtil
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics: the watermark is drawn from a view's drawing cache, which the legacy Bitmap shadow
 * hands back as the same object that view2Bitmap then recycles (a device makes a copy).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun aShotInWatermarkModeBecomesAWatermarkWorkWithItsTagsAndTheStampedImage() {
        val user = StandIn.signIn("13800138391")
        // The address and coordinates stored here are what the tags must echo; 30.2741 and
        // 120.1551 shown to three decimals give 30.274 and 120.155.
        SpUtil.encode("address", "杭州市下城区中山北路")
        SpUtil.encode("latitude", 30.2741)
        SpUtil.encode("longitude", 120.1551)
        val screen = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // The second child of the mode tabs is the watermark mode.
        screen.findViewById<ViewGroup>(R.id.tab_layout_model).getChildAt(1).performClick()

        // The device's part: the engine hands CameraView a JPEG shot, which it passes to its listeners.
        val shot = ByteArrayOutputStream().also {
            // A solid 640 by 480 image compressed as JPEG at quality 90 becomes the shot's data,
            // matching the size given to the stub.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The stub's constructor is not public, so it is made accessible before the stub is filled
        // in.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply {
            data = shot; size = Size(640, 480); format = PictureFormat.JPEG; facing = Facing.BACK; rotation = 0
        }
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }
            .get(screen.findViewById(R.id.camera))
        // Calling dispatchOnPictureTaken sends the stub along the same path a real capture takes
        // to the activity's listener.
        callbacks.javaClass.getDeclaredMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java)
            .apply { isAccessible = true }.invoke(callbacks, stub)

        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "水印照片已保存" }
        // single() also fails if the shot produced more or fewer than one work for this user.
        val work = StandIn.server.store.works.values.single { it.getLongValue("userId") == user.id }
        assertEquals(40, work.getIntValue("workType"))
        // Each tag entry is a map; keying by tagType lets the checks below pick tags by their
        // type.
        val tags = JSON.parseArray(work.getString("watermarkInfoData")).map { it as Map<*, *> }.associate { it["tagType"] to it["tagContent"] }
        assertEquals("杭州市下城区中山北路", tags[111])
        assertEquals("30.274°N,120.155°E", tags[112])
        assertEquals("30.274" to "120.155", tags[113] to tags[114])
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), tags[11])
        // The stamped copy was uploaded after the shot and replaced it as the work's image.
        assertNotEquals(work.getString("workInputImage"), work.getString("workImage"))
        // The stamped image keeps the shot's 640 by 480 size.
        assertEquals(640 to 480, backend.Store.dimensions(StandIn.server.store.fileOf(work.getString("workImage"))!!.bytes))
    }
}
