package com.zt.commonlib.network

import com.zt.commonlib.R
import com.zt.commonlib.TestApp
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.base.NeedLoginFactory
import com.zt.commonlib.config.GlobalConfig
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ErrorInfoTest {

    private var logins = 0

    private fun install() = MVVMInit.install(GlobalConfig().apply {
        needLoginCode = 2
        needLoginFactory = object : NeedLoginFactory {
            override fun login(): Boolean = true.also { logins++ }
        }
    })

    private fun status(code: Int) = HttpStatusCodeException(
        Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("Not Found").build()
    )

    @Test
    fun eachFailureKindGetsItsText() {
        val app = BaseApplication.get()
        assertEquals(app.getString(R.string.comm_time_out_please_try_again_later), ErrorInfo(SocketTimeoutException()).errorMsg)
        assertEquals(app.getString(R.string.comm_esky_service_exception), ErrorInfo(ConnectException()).errorMsg)
        assertEquals("地址解析出错啦~", ErrorInfo(status(500)).errorMsg)
        assertEquals("Not Found", ErrorInfo(status(404)).errorMsg)
        assertEquals("出错啦~", ErrorInfo(IllegalStateException()).errorMsg)
        assertEquals(0, ErrorInfo(status(500)).errorCode)
    }

    @Test
    fun parseErrorCarriesTheServersCodeAndLoginExpiredHandsOverToLogin() {
        install()
        val other = ErrorInfo(ParseException("-1", "找不到该作品", null))
        assertEquals(-1, other.errorCode)
        assertEquals("找不到该作品", other.errorMsg)
        assertEquals(0, logins)
        val expired = ErrorInfo(ParseException("2", "登录已过期", null))
        assertEquals(2, expired.errorCode)
        assertEquals("登录已过期", expired.errorMsg)
        assertEquals(1, logins)
    }
}
