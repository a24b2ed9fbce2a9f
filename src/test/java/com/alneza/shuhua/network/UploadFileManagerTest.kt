/*
 * Uploads temp files through UploadFileManager against a shared TestBackend and reads the returned
 * URLs back over plain HTTP. Each test starts an upload and then spins, sleeping 10 ms and idling
 * the main looper so that results posted there reach the success callback. A 10 s timeout caps
 * each spin. The checks cover one photo's bytes and progress, keeping addresses that are already
 * URLs in place, and a batch that includes an empty path.
 */
package com.alneza.shuhua.network

import android.os.Looper
import com.zt.commonlib.TestApp
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class UploadFileManagerTest {
    companion object {
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    @Test(timeout = 10_000)
    fun anUploadedPhotoIsServedBackAtItsUrl() {
        backend.connect()
        // 50,000 bytes that count up and wrap every 256, so a mismatch anywhere in the served file
        // shows up.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(50_000) { it.toByte() }); deleteOnExit() }
        var urls: List<String>? = null
        var progress = 0
        UploadFileManager.get().uploadSequential(listOf(photo.path), { urls = it }, { fail(it.errorMsg) }) { done, _ -> progress = done }
        // The callbacks arrive through the main looper, so it must be idled here or urls would
        // never be set.
        while (urls == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The last progress value reported must be 100.
        assertEquals(100, progress)
        val served = OkHttpClient().newCall(Request.Builder().url(urls!!.single()).build()).execute().body!!.bytes()
        assertArrayEquals(photo.readBytes(), served)
    }

    @Test(timeout = 10_000)
    fun addressesAlreadyUploadedComeBackWithTheNewOnes() {
        backend.connect()
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(100)); deleteOnExit() }
        // A path that is already an http address is taken as uploaded and must come back
        // unchanged, with no request made for it.
        val kept = "${backend.server.baseUrl}/kept.jpg" // a photo uploaded earlier, never requested again
        fun upload(paths: List<String>): List<String> {
            var urls: List<String>? = null
            UploadFileManager.get().uploadSequential(paths, { urls = it }, { fail(it.errorMsg) })
            while (urls == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return urls!!
        }
        assertEquals(listOf(kept), upload(listOf(kept)))
        val mixed = upload(listOf(kept, photo.path))
        assertEquals(2, mixed.size)
        // Order follows the input: the kept address first, then the new address of the local file.
        assertEquals(kept, mixed[0])
        assertTrue(mixed[1], mixed[1].startsWith("http") && mixed[1] != kept)
    }

    @Test(timeout = 10_000)
    fun everyLocalPhotoOfABatchIsUploaded() {
        backend.connect()
        val photos = List(2) { n -> File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(100) { n.toByte() }); deleteOnExit() } }
        var urls: List<String>? = null
        // An empty path leads the list, ahead of two files with different bytes; the sets are
        // compared so the check holds whatever order the URLs come back in.
        UploadFileManager.get().uploadImage(listOf("") + photos.map { it.path }, { urls = it }, { fail(it.errorMsg) })
        while (urls == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val served = urls!!.map { OkHttpClient().newCall(Request.Builder().url(it).build()).execute().body!!.bytes().toList() }
        assertEquals(photos.map { it.readBytes().toList() }.toSet(), served.toSet())
    }
}
