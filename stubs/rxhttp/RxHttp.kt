// Replacement of the RxHttp library (no registry serves it): the request builder its annotation
// processor generates, with the members the app calls, over OkHttp.
package rxhttp

import java.io.File
import java.lang.reflect.Type
import java.net.URLConnection
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.DownloadParser
import rxhttp.wrapper.ObservableCall
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser

/**
 * One request: GET with query parameters, or POST as a form (multipart once a file is added or
 * setMultiPart is called). A relative url is joined to the domain set on [RxHttpPlugins]; the
 * request is built once, on the first call, after [RxHttpPlugins]' param assembly has run.
 */
class RxHttp private constructor(private val method: String, private val url: String) : CallFactory {
    private val params = ArrayList<Pair<String, Any?>>()
    private val files = ArrayList<Pair<String, File>>()
    private val headers = ArrayList<Pair<String, String>>()
    private var multipart = false
    private var assemblyEnabled = true
    private var request: Request? = null
    var tag: Any? = null
        private set
    var cacheKey: String? = null
        private set

    fun add(key: String, value: Any?) = apply { params += key to value }
    fun addHeader(key: String, value: String) = apply { headers += key to value }
    fun addFile(key: String, file: File) = apply { files += key to file; multipart = true }
    fun setMultiPart() = apply { multipart = true }
    fun setMultiForm() = setMultiPart()
    fun tag(tag: Any?) = apply { this.tag = tag }
    /**
     * The key is only kept; no cache is read or written, unlike real RxHttp, which uses it with a
     * cache mode.
     */
    fun setCacheKey(cacheKey: String?) = apply { this.cacheKey = cacheKey }
    fun setAssemblyEnabled(enabled: Boolean) = apply { assemblyEnabled = enabled }

    fun <T> toObservable(parser: Parser<T>) = ObservableCall(this, parser)

    /** What the processor generates for the app's `@Parser(name = "Response")`. */
    fun <T> asResponse(type: Type): ObservableCall<T> = toObservable(wrapResponseParser(type))

    /** Streams the body into [destPath] and emits that path; [append] resumes a partial file. */
    fun toDownloadObservable(destPath: String, append: Boolean = false): ObservableCall<String> {
        val done = File(destPath).length()
        if (append && done > 0) addHeader("Range", "bytes=$done-")
        return toObservable(DownloadParser(destPath, append))
    }

    override fun newCall(): Call = newCall(null)

    /** A new call of this request; [progress] hears the bytes of the body being sent. */
    fun newCall(progress: ((Progress) -> Unit)?): Call {
        val built = build()
        val body = built.body
        val sent = if (progress == null || body == null) built
        else built.newBuilder().method(built.method, ProgressBody(body, progress)).build()
        return RxHttpPlugins.getOkHttpClient().newCall(sent)
    }

    @Synchronized
    private fun build(): Request = request ?: run {
        if (assemblyEnabled) RxHttpPlugins.onParamAssembly?.invoke(this)
        val full = RxHttpPlugins.resolve(url)
        val builder = Request.Builder().tag(tag)
        headers.forEach { (k, v) -> builder.addHeader(k, v) }
        if (method == "GET") {
            val u = full.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> u.addQueryParameter(k, v?.toString() ?: "") }
            builder.url(u.build()).get()
        } else if (multipart) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            params.forEach { (k, v) -> body.addFormDataPart(k, v?.toString() ?: "") }
            files.forEach { (k, f) -> body.addFormDataPart(k, f.name, f.asRequestBody(typeOf(f))) }
            builder.url(full).post(body.build())
        } else {
            val body = FormBody.Builder()
            params.forEach { (k, v) -> body.add(k, v?.toString() ?: "") }
            builder.url(full).post(body.build())
        }
        builder.build().also { request = it }
    }

    private fun typeOf(f: File): MediaType? =
        (URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream").toMediaTypeOrNull()

    private class ProgressBody(val body: RequestBody, val report: (Progress) -> Unit) : RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = object : ForwardingSink(sink) {
                var done = 0L
                override fun write(source: okio.Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    done += byteCount
                    // Reports after every write, even when the percent stays the same; real RxHttp
                    // reports only when the percent rises.
                    report(Progress(if (total > 0) (done * 100 / total).toInt() else 0, done, total))
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttp("GET", url)

        @JvmStatic
        fun postForm(url: String) = RxHttp("POST", url)
    }
}
