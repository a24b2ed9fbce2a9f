/*
 * Downloads a served PNG through RxHttp's download observable, from a BackendServer started once
 * for the class. It checks the returned path, that the last progress was 100 and the PNG signature
 * in the saved file.
 */
package rxhttp

import backend.BackendServer
import java.io.File
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The RxHttp replacement's download call (the Api calls are tested through the Api objects). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxHttpTest {
    companion object {
        /**
         * One server serves every test in the class and is stopped in tearDown.
         */
        private val server = BackendServer().start()

        @AfterClass
        @JvmStatic
        fun tearDown() = server.stop()
    }

    @Test
    fun downloadsAServedImageToAFile() {
        // RxHttp is given its OkHttpClient before any call is made.
        RxHttpPlugins.init(OkHttpClient())
        val dest = File.createTempFile("work", ".png").apply { deleteOnExit() }
        var progress = 0
        // blockingFirst waits for the first emission, the saved file's path. By then the test
        // expects onProgress to have reported 100.
        val path = RxHttp.get(server.baseUrl + "img/work1_32x32.png").setAssemblyEnabled(false).toDownloadObservable(dest.path)
            .onProgress { progress = it.progress }.blockingFirst()
        assertEquals(dest.path to 100, path to progress)
        // A PNG file begins with one signature byte followed by the ASCII letters PNG, so bytes 1
        // to 3 read "PNG".
        assertEquals("PNG", String(dest.readBytes(), 1, 3))
    }
}
