// Replacement of the RxHttp library (no registry serves it): the call factory and the RxJava side.
package rxhttp.wrapper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.RxHttp
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser

interface CallFactory {
    fun newCall(): Call
}

/**
 * A cold Observable of one request: each subscription enqueues a call, parses the response on
 * OkHttp's thread and emits the result there; disposing cancels the call. [onProgress] hears the
 * upload (or, for a download, the received bytes) on that thread, [onMainProgress] on the main one.
 */
class ObservableCall<T>(private val callFactory: CallFactory, private val parser: Parser<T>) : Observable<T>() {
    private var progress: Consumer<Progress>? = null
    private var onMain = false

    fun onProgress(progress: Consumer<Progress>) = apply { this.progress = progress; onMain = false }
    fun onMainProgress(progress: Consumer<Progress>) = apply { this.progress = progress; onMain = true }

    override fun subscribeActual(observer: Observer<in T>) {
        val report: ((Progress) -> Unit)? = progress?.let { c ->
            { p -> if (onMain) AndroidSchedulers.mainThread().scheduleDirect { c.accept(p) } else c.accept(p) }
        }
        if (parser is DownloadParser) parser.progress = report
        val call = if (callFactory is RxHttp && parser !is DownloadParser) callFactory.newCall(report) else callFactory.newCall()
        val disposable = Disposable.fromAction { call.cancel() }
        observer.onSubscribe(disposable)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!disposable.isDisposed) observer.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val value = try {
                    response.use { parser.onParse(it) }
                } catch (e: Throwable) {
                    if (!disposable.isDisposed) observer.onError(e)
                    return
                }
                if (!disposable.isDisposed) {
                    observer.onNext(value)
                    observer.onComplete()
                }
            }
        })
    }
}

/** Writes the body to [destPath] (appending on a 206 answer when [append]) and returns the path. */
class DownloadParser(private val destPath: String, private val append: Boolean) : Parser<String> {
    var progress: ((Progress) -> Unit)? = null

    override fun onParse(response: Response): String {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val body = response.body ?: throw IOException("empty body")
        val file = File(destPath).apply { parentFile?.mkdirs() }
        val resume = append && response.code == 206
        val offset = if (resume) file.length() else 0L
        val total = body.contentLength().let { if (it >= 0) it + offset else -1L }
        var done = offset
        FileOutputStream(file, resume).use { out ->
            val buf = ByteArray(8192)
            body.byteStream().use { input ->
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                    done += n
                    progress?.invoke(Progress(if (total > 0) (done * 100 / total).toInt() else 0, done, total))
                }
            }
        }
        return destPath
    }
}
