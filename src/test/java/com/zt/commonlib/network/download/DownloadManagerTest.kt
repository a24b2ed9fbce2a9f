/*
 * Runs DownloadManager against a local JDK HttpServer serving 200 000 bytes. It checks the written
 * file, the reported states and that progress only rises to 100. The download runs on other
 * threads while the test polls and idles the main looper, so listener calls posted there get
 * delivered.
 */
package com.zt.commonlib.network.download

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadManagerTest {

    @Test
    fun writesTheServedFileAndReportsProgress() {
        // The bytes cycle through 0 to 250, so a dropped or misplaced chunk changes the content.
        val body = ByteArray(200_000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress(0), 0)
        server.createContext("/song.mp3") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val manager = DownloadManager.getInstance().apply { initialize(RuntimeEnvironment.getApplication(), 2) }
            val url = "http://localhost:${server.address.port}/song.mp3"
            val task = manager.newTask(7, url, "song.mp3").create()
            // A second newTask with the same id, URL and name returns the very same task object.
            assertSame(task, manager.newTask(7, url, "song.mp3").create())
            val states = ArrayList<Int>()
            val percents = ArrayList<Long>()
            task.setListener(object : DownloadListener {
                override fun onStateChanged(key: String, state: Int) { states += state }
                override fun onProgressChanged(key: String, percent: Long, speed: Long) { percents += percent }
            })
            task.start()
            // Polls for up to 10 seconds until any state of 2 or more arrives.
            val deadline = System.currentTimeMillis() + 10_000
            while (states.none { it >= 2 } && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Exactly state 1 and then state 2 are reported, with nothing before, between or
            // after.
            assertEquals(listOf(1, 2), states)
            assertEquals(100L, percents.last())
            // Progress never goes down between reports.
            assertEquals(percents.sorted(), percents)
            assertArrayEquals(body, File(task.path).readBytes())
        } finally {
            server.stop(0)
        }
    }
}
