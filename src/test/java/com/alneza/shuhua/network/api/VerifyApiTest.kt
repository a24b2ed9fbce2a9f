/*
 * Checks that cancelling requests by tag stops the examination's poll with an IOException. The
 * poll runs in an async block inside runBlocking, and that block starts only once the test
 * suspends in delay. The half-second delay lets the poll's request go out before cancelAll is
 * called with its tag.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.network.TestBackend
import com.zt.commonlib.TestApp
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rxhttp.RxHttpPlugins

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class VerifyApiTest {
    companion object {
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    /** ExamineFragment cancels the examination's poll by its tag when it is closed. */
    @Test(timeout = 10_000)
    fun cancellingByTagStopsThePoll() = runBlocking {
        backend.connect()
        backend.signIn("13900000201")
        // A file URL the server does not serve is submitted for verification.
        val id = VerifyApi.createVerifyDrawWork(backend.server.baseUrl + "files/none.jpg").drawWorkId
        // runCatching turns the cancellation into a returned exception, so await yields it instead
        // of rethrowing.
        val poll = async { runCatching { VerifyApi.getVerifyDrawWorkDetail(id) }.exceptionOrNull() }
        delay(500)
        // The tag must match the one the poll's requests carry, or nothing is cancelled and the
        // test times out.
        RxHttpPlugins.cancelAll("getVerifyDrawWorkDetail_Home_Poll")
        assertTrue(poll.await() is IOException)
    }
}
