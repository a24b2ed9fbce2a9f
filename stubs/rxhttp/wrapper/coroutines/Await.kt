// Replacement of the RxHttp library (no registry serves it): the coroutine side.
package rxhttp.wrapper.coroutines

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser

interface Await<T> {
    suspend fun await(): T
}

/**
 * Each await sends the request once and parses the answer; cancelling the coroutine cancels the
 * call, and so does [RxHttpPlugins.cancelAll] with the request's tag (also between two awaits).
 */
class CallAwait<T>(private val callFactory: CallFactory, private val parser: Parser<T>) : Await<T> {
    private val tag = (callFactory as? RxHttp)?.tag
    private val cancels = RxHttpPlugins.cancelCount(tag)

    override suspend fun await(): T {
        // This check on the tag's cancel count exists only in this stub; RxHttp's await just sends
        // the request.
        if (RxHttpPlugins.cancelCount(tag) != cancels) throw IOException("Canceled")
        val call = callFactory.newCall()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

                override fun onResponse(call: Call, response: Response) {
                    val result = runCatching { response.use { parser.onParse(it) } }
                    result.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
                }
            })
        }
    }
}
