/*
 * Maps each kind of failure to the text ErrorInfo shows. Timeouts and refused connections use
 * string resources. An HTTP status error uses a fixed text for 500 and the response's message
 * otherwise. Any other exception gets a generic text.
 */
package com.zt.commonlib.network

import com.zt.commonlib.R
import com.zt.commonlib.TestApp
import com.zt.commonlib.base.BaseApplication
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

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ErrorInfoTest {

    /**
     * Wraps a real OkHttp Response in RxHttp's status exception. The message is the same for every
     * code, so the 500 case shows that ErrorInfo ignores the message there.
     */
    private fun status(code: Int) = HttpStatusCodeException(
        Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("Not Found").build()
    )

    @Test
    fun eachFailureKindGetsItsText() {
        // BaseApplication.get() is the TestApp the runner created, so the expected strings come
        // from its resources.
        val app = BaseApplication.get()
        assertEquals(app.getString(R.string.comm_time_out_please_try_again_later), ErrorInfo(SocketTimeoutException()).errorMsg)
        assertEquals(app.getString(R.string.comm_esky_service_exception), ErrorInfo(ConnectException()).errorMsg)
        assertEquals("地址解析出错啦~", ErrorInfo(status(500)).errorMsg)
        assertEquals("Not Found", ErrorInfo(status(404)).errorMsg)
        assertEquals("出错啦~", ErrorInfo(IllegalStateException()).errorMsg)
        // errorCode stays 0 for a status error; the HTTP code is not copied into it.
        assertEquals(0, ErrorInfo(status(500)).errorCode)
    }
}
