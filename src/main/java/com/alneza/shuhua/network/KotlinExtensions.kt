/*
 * Turns network throwables into an integer code and a user-facing message, and shows that message
 * as a toast. errorMsg starts from the class-based text that handleNetworkException returns. It
 * then overrides that text for HTTP 416, JSON syntax and parse errors. show() chains errorMsg into
 * ToastUtils2. Message lookup goes through BaseApplication.get(), so the application must be
 * initialised first.
 */
package com.alneza.shuhua.network

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonSyntaxException
import com.zt.commonlib.R
import com.zt.commonlib.base.BaseApplication
import java.util.concurrent.TimeoutException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import toast.ToastUtils2

/**
 * 获取异常码(不同的异常需要单独处理)
 */
val Throwable.errorCode: Int
    get() = when (this) {
        is HttpStatusCodeException -> this.statusCode
        is ParseException -> this.errorCode.toInt()
        else -> -1 // 默认错误码
    }
/**
 * 转换需要的错误信息(不同的异常需要单独处理)
 */
val Throwable.errorMsg: String
    get() {
        // This class-based text is the default. For example, an HttpStatusCodeException with
        // status 500 keeps this generic text, while one with status 416 gets its own message
        // below.
        var msg = handleNetworkException(this)
        // In the ParseException branch, errorCode resolves to the exception's own member, not the
        // Throwable extension, because members win over extensions.
        when (this) {
            is HttpStatusCodeException -> {
                if (416 == this.statusCode)
                    msg = "请求范围不符合要求"
            }
            is JsonSyntaxException -> msg = "数据解析失败,请稍后再试"
            is ParseException -> msg = this.message ?: this.errorCode
        }
        return msg ?: this.message ?: this.toString()
    }
//根据异常类型返回错误文字
fun <T> handleNetworkException( throwable: T): String? {
    return when {
        throwable is java.net.UnknownHostException -> {
            // An unknown host is reported as no network when no network is available, and as a
            // host error otherwise.
            if (!isNetworkConnected(BaseApplication.get()))
                BaseApplication.get().getString(R.string.comm_errorcode_no_net)
            else BaseApplication.get().getString(R.string.comm_errorcode_host_error)
        }

        throwable is java.net.SocketTimeoutException || throwable is TimeoutException -> {
            BaseApplication.get().getString(R.string.comm_errorcode_connect_timeout)
        }
        throwable is java.net.ConnectException -> {
            BaseApplication.get().getString(R.string.comm_errorcode_connect_server_error)
        }
        else -> {
            // Every other throwable, including HTTP and parse exceptions, gets this text, so a
            // string is returned for every input.
            BaseApplication.get().getString(R.string.comm_network_not_find)
        }
    }

}

//判断当前是否有网络连接
private fun isNetworkConnected(context: Context): Boolean {
    val mConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when no network is active, and that case counts as disconnected.
    val mNetworkInfo = mConnectivityManager.activeNetworkInfo
    if (mNetworkInfo != null) {
        return mNetworkInfo.isAvailable
    }
    return false
}

/**
 * Resolves errorMsg and passes it to String.show, which displays it through ToastUtils2.
 */
fun Throwable.show() = errorMsg.show()
fun String.show() {
    ToastUtils2.show(this)
}
