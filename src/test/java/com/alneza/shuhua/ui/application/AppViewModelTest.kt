/*
 * Checks the process-wide AppViewModel. Its words and H5 pages are fetched from the backend once
 * and then answered from memory, and a load that asks for the spinner keeps the progress dialog up
 * until the pages arrive. Because the model lives for the whole process, each test's end and the
 * second test itself clear its private sInstance field by reflection, so a fresh model is built on
 * the next use.
 */
package com.alneza.shuhua.ui.application

import android.os.Looper
import backend.BackendServer
import com.alneza.shuhua.bean.AppH5Info
import com.alneza.shuhua.bean.WellKnownWordBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.RxHttpManager
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.loaded
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AppViewModelTest {

    /**
     * Idles the main looper between checks so posted callbacks can run; after ten seconds it gives
     * up quietly and leaves the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun wordsAndH5PagesComeFromTheBackendOnceThenFromMemory() {
        val server = BackendServer().start()
        // Set before RxHttpManager.init so that the requests below go to this server.
        System.setProperty("shuhua.baseUrl", server.baseUrl)
        RxHttpManager.init(RuntimeEnvironment.getApplication())
        val vm = AppViewModel.getInstance()

        var words: List<WellKnownWordBean>? = null
        vm.loadWellKnownWords(false) { words = it }
        waitFor { words != null }
        assertEquals(listOf("陆游", "王勃", "王维"), words!!.map { it.wkPersonName })

        var h5: AppH5Info? = null
        vm.loadAppH5Info(false) { h5 = it }
        waitFor { h5 != null }
        assertTrue(h5!!.manualPage.startsWith(server.baseUrl) && h5!!.manualPage.endsWith("h5/manual"))

        // With the server stopped, answers can only come from memory; assertSame shows the same
        // object is returned, and both callbacks run before the next line without any waiting.
        server.stop()
        var cached: AppH5Info? = null
        vm.loadAppH5Info(false) { cached = it }
        vm.loadWellKnownWords(false) { words = it }
        assertSame(h5, cached)
        assertEquals(3, words!!.size)
        System.clearProperty("shuhua.baseUrl")
    }

    @Test
    fun theH5PagesAskedForWithTheSpinnerShowItOnTheScreenInFront() {
        StandIn.connect()
        host()
        // Cleared after host() so the load below must go to the network.
        dropTheAppWideModel() // no pages held yet
        var h5: AppH5Info? = null
        AppViewModel.getInstance().loadAppH5Info(true) { h5 = it }
        // Right after the call the progress dialog is still up.
        assertFalse(loaded())
        StandIn.waitFor { h5 != null && loaded() }
    }

    /** The app-wide model keeps the pages it fetched; the next test starts, as a new process would, without it. */
    @After
    fun end() {
        StandIn.end()
        dropTheAppWideModel()
    }

    private fun dropTheAppWideModel() = AppViewModel::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }
}
