// Replacement of the RxHttp library (no registry serves it): its global settings and cancelling.
package rxhttp

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient

/**
 * The OkHttp client, the default domain relative urls are joined to, the param assembly run on
 * each request (common parameters such as the session), and cancelling by tag.
 */
object RxHttpPlugins {
    private var client: OkHttpClient? = null
    private var domain = ""
    internal var onParamAssembly: ((RxHttp) -> Unit)? = null
    internal val gson = Gson()
    private val cancels = ConcurrentHashMap<Any, AtomicInteger>()

    @JvmStatic
    fun init(okClient: OkHttpClient) = apply { client = okClient }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client ?: OkHttpClient().also { client = it }

    /** The base every relative url (with or without a leading "/") is joined to. */
    @JvmStatic
    fun setDefaultDomain(url: String) = apply { domain = url }

    @JvmStatic
    fun setOnParamAssembly(assembly: ((RxHttp) -> Unit)?) = apply { onParamAssembly = assembly }

    internal fun resolve(url: String) =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else domain.trimEnd('/') + "/" + url.trimStart('/')

    /**
     * Cancels the queued and running calls tagged [tag]; an await or poll built before this call
     * and not yet done fails with "Canceled" at its next request.
     */
    @JvmStatic
    fun cancelAll(tag: Any?) {
        if (tag == null) return
        // Counting cancels per tag is this stub's own addition: RxHttp's cancelAll(tag) only
        // cancels the dispatcher's matching calls, while here an await built earlier also fails
        // later.
        cancels.getOrPut(tag) { AtomicInteger() }.incrementAndGet()
        val dispatcher = getOkHttpClient().dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().tag() == tag }.forEach { it.cancel() }
    }

    @JvmStatic
    fun cancelAll() = getOkHttpClient().dispatcher.cancelAll()

    internal fun cancelCount(tag: Any?) = tag?.let { cancels[it]?.get() } ?: 0
}
