/*
 * Covers UserApi against the backend server: signing in by SMS code, the server's error text on a
 * wrong code, the hand-off to the login factory on an expired session, and paging of the follow
 * list. Before every test the app is connected signed-out, and a config is installed whose
 * need-login code 2 calls a factory that only counts its calls. failure runs a call that must
 * throw and wraps the exception in ErrorInfo, so tests can assert on errorMsg and errorCode.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.network.TestBackend
import com.zt.commonlib.TestApp
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.base.NeedLoginFactory
import com.zt.commonlib.config.GlobalConfig
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.network.ErrorInfo
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class UserApiTest {
    companion object {
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    /**
     * JUnit builds a new instance per test, so this count starts at 0 in every test.
     */
    private var logins = 0

    /** As App.onCreate: code 2 hands over to the login factory. */
    @Before
    fun connect() {
        backend.connect()
        MVVMInit.install(GlobalConfig().apply {
            needLoginCode = 2
            needLoginFactory = object : NeedLoginFactory {
                override fun login() = true.also { logins++ }
            }
        })
    }

    /**
     * Throws NullPointerException if [call] succeeds, because exceptionOrNull is then null.
     */
    private suspend fun failure(call: suspend () -> Any) = ErrorInfo(runCatching { call() }.exceptionOrNull()!!)

    @Test
    fun signsInByCodeThenTheSessionGoesWithEachCall() = runBlocking {
        backend.signIn("13900000001")
        assertEquals("13900000001", UserApi.userInfo().phoneNum)
    }

    @Test
    fun aWrongCodeBecomesTheServersText() = runBlocking {
        UserApi.loginCaptcha("13900000002")
        assertEquals("验证码错误", failure { UserApi.userLogin("13900000002", "000000", "") }.errorMsg)
    }

    @Test
    fun anExpiredSessionReachesTheLoginFactory() = runBlocking {
        mmkvGet().encode("sessionId", "expired")
        // The error keeps code 2, and the factory is called exactly once.
        assertEquals(2, failure { UserApi.userInfo() }.errorCode)
        assertEquals(1, logins)
    }

    @Test
    fun followsComeTenToAPageThenNoData() = runBlocking {
        // 10..20 gives 11 users, with numbers running from 13900000010 to 13900000020.
        val others = (10..20).map { backend.signIn("139000000$it").id }
        backend.signIn("13900000003")
        others.forEach { UserApi.attentionOtherUser(it) }
        // Pages hold 10 users each, so 11 follows give 10 on page 1 and 1 on page 2.
        assertEquals(listOf(10, 1), listOf(1, 2).map { UserApi.followList(it).size })
        // A page past the end is an error with code -1, not an empty list.
        assertEquals(-1, failure { UserApi.followList(3) }.errorCode)
    }
}
