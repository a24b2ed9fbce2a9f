/*
 * Uploads images, and a video with its cover, to the server through RxHttp, keeping one batch's
 * state on a lazily created shared instance. uploadImage and uploadSequential reset the counters
 * and lists, pick the local paths to send, and post one request per file. Each completion, success
 * or failure, ends in the synchronized uploadSucceed or in uploadFail. uploadSucceed counts
 * reports, posts count-based progress to the UI thread for batches larger than one, and on the
 * last report hands the collected URLs to succeedCallback once. uploadVideo instead combines two
 * request flows and calls its callbacks when both finish or either fails.
 */
package com.alneza.shuhua.network

import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zt.commonlib.network.ErrorInfo
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import rxhttp.RxHttp
import rxhttp.javaTypeOf
import rxhttp.toFlow
import rxhttp.wrapResponseParser
import toast.ToastUtils2

/***
 *
上传文件
 */
class UploadFileManager {

    companion object {
        private var instance: UploadFileManager? = null

        /**
         * Lazily creates the one shared instance; a new upload call on it replaces the callbacks,
         * lists and counters of the previous one.
         */
        fun get(): UploadFileManager {
            if (instance == null) {
                instance = UploadFileManager()
            }
            return instance!!
        }
    }

    /**
     * Emptied by clear() at the start of each batch; both filters skip any path found here.
     */
    private val caches: MutableMap<String, String> = LinkedHashMap()
    /**
     * Holds the local paths chosen for upload and then every reported URL; the final filter keeps
     * only empty and http entries, so the local paths drop out of the result.
     */
    private val uploadList: MutableList<String> = ArrayList()
    private val srcList: MutableList<String> = ArrayList()

    private var succeedCallback: ((List<String>) -> Unit)? = null
    private var progressCallback: ((Int, Int) -> Unit)? = null
    private var failCallback: ((ErrorInfo) -> Unit)? = null
    /**
     * uploadCount counts reports received; the result is delivered when it equals uploadTotal.
     */
    private var uploadCount = 0
    private var uploadTotal = 0

    /**
     * failCallback is reached only for single-file batches; with several files, callers report a
     * failure as an empty URL through uploadSucceed instead.
     */
    private fun uploadFail(info: ErrorInfo) {
        if (uploadTotal == 1) {
            //主线程
            ThreadUtils.runOnUiThread {
                failCallback?.invoke(info)
            }
        }
        if (uploadCount == uploadTotal) {
            succeedCallback = null
        }
    }


    fun uploadImage(
        pathList: List<String>,
        succeedCallback: (List<String>) -> Unit,
        failCallback: (ErrorInfo) -> Unit,
    ) {
        clear()
        this.succeedCallback = succeedCallback
        this.failCallback = failCallback
        this.progressCallback = null

        srcList.clear()
        srcList.addAll(pathList)
        uploadList.clear()
        uploadCount = 0
        srcList.forEach { src ->
            if (!TextUtils.isEmpty(src)) {
                if (!src.startsWith("http")) {
                    if (!caches.containsKey(src)) {
                        uploadList.add(src)
                    }
                }
            }
        }
        uploadTotal = uploadList.size
        if (uploadList.isEmpty()) {
            // With nothing to upload, uploadCount and uploadTotal are both 0, so the result is
            // delivered at once as an empty list.
            uploadSucceed()
        } else {
            // One request per local path left after the filter above.
            uploadList.toList().forEach { path ->
                RxHttp.postForm("/YmUpload_image")
                    .addFile("file1", File(path))
                    .asResponse<ResourceUrl>(javaTypeOf<ResourceUrl>())
                    .onProgress { progress -> }
                    .subscribe({ uploadbean: ResourceUrl ->
                        uploadSucceed(uploadbean.url)
                        ToastUtils2.show(uploadbean.url)
                    }, { e: Throwable ->
                        val error = ErrorInfo(e)
                        // As in uploadSequential, one failed file of several counts as finished
                        // with an empty URL, so the batch still completes.
                        if (uploadTotal == 1) uploadFail(error) else uploadSucceed("")
                        error.show()
                    })
            }
        }
    }

    fun uploadSequential(
        pathList: List<String>,
        succeedCallback: (List<String>) -> Unit,
        failCallback: (ErrorInfo) -> Unit,
        progressCallback: ((Int, Int) -> Unit)? = null
    ) {
        clear()
        this.succeedCallback = succeedCallback
        this.failCallback = failCallback
        this.progressCallback = progressCallback
        srcList.clear()
        srcList.addAll(pathList)
        uploadList.clear()
        uploadCount = 0
        // The total counts every input path, including empty and http ones; those are counted
        // without a request, so every listed path produces exactly one callback.
        uploadTotal = srcList.count()
        this.srcList.forEach { src ->
            if (!TextUtils.isEmpty(src)) {
                if (!src.startsWith("http")) {
                    if (!caches.containsKey(src)) {
                        uploadList.add(src)
                    }
                }
            }
        }

        // When every path is empty or http, all of them are copied in and the count is forced to
        // the total, so the result is the input list unchanged.
        if (uploadList.isEmpty()) {
            uploadList.addAll(srcList)
            uploadCount = uploadTotal
            uploadSucceed()
        } else {
            // One request per local source path, issued in parallel; results come back in completion
            // order, so the returned URLs may not follow pathList order.
            srcList.forEach { url ->
                if (TextUtils.isEmpty(url) || url.startsWith("http")) {
                    uploadSucceed(url)
                    return@forEach
                }
                RxHttp.postForm("/YmUpload_image")
                    .setMultiPart()
                    .add("isCompress", "0")
                    .add("isCutImage", "0")
                    .add("fileContentType", "image/jpeg")
                    .add("fileName", File(url).name)
                    .addFile("file", File(url))
                    .asResponse<ResourceUrl>(javaTypeOf<ResourceUrl>())
                    .onProgress { progress ->
                        val percent = progress.progress
                        val current: Long = progress.currentSize
                        val total: Long = progress.totalSize
                        // Byte progress is forwarded as a percentage of 100 only for a single-file
                        // batch; larger batches get count-based progress from uploadSucceed.
                        if (srcList.count() == 1) {
                            progressCallback?.invoke(percent, 100)
                        }
                    }
                    .subscribe(
                        {
                            uploadSucceed(it.url)
                        },
                        {
                            if (uploadTotal == 1) {
                                uploadFail(ErrorInfo(it))
                            } else {
                                uploadSucceed("")
                            }
                        }
                    )
            }
        }
    }

    /**
     * 上传视频和封面图
     */
    suspend fun uploadVideo(
        videoPath: String,
        coverPath: String,
        succeedCallback: (videoPath: String, coverPath: String) -> Unit,
        failCallback: () -> Unit,
        progressCallback: ((Int, Int) -> Unit)? = null
    ) {
        // Each request emits one ResourceUrl, so combine calls succeedCallback once with both URLs
        // after both succeed; a failure in either skips it and catch calls failCallback. collect
        // suspends the caller until then, and neither callback is posted through ThreadUtils.
        RxHttp.postForm("/YmUpload_videoFile")
            .setMultiPart()
            .add("fileContentType", "video/mp4")
            .add("fileName", File(videoPath).name)
            .addFile("file", File(videoPath))
            .toFlow(wrapResponseParser<ResourceUrl>(javaTypeOf<ResourceUrl>()))
            .combine(
                RxHttp.postForm("/YmUpload_image")
                    .setMultiPart()
                    .add("fileContentType", "image/jpeg")
                    .add("fileName", File(coverPath).name)
                    .addFile("file", File(coverPath))
                    .toFlow(wrapResponseParser<ResourceUrl>(javaTypeOf<ResourceUrl>()))
            ) { video, cover ->
                succeedCallback.invoke(video.url, cover.url)
            }.catch {
                failCallback.invoke()
            }.collect()
    }

    /**
     * Completions can arrive from several request callbacks, so the increment and append are
     * synchronized on the instance.
     */
    @kotlin.jvm.Synchronized
    private fun uploadSucceed(url: String) {
        uploadCount += 1
        uploadList.add(url)
        if (uploadTotal > 1) {
            //主线程
            ThreadUtils.runOnUiThread {
                progressCallback?.invoke(uploadCount, uploadTotal)
            }
        }
        if (uploadCount == uploadTotal) {
            //主线程

            ThreadUtils.runOnUiThread {
                // Keeps empty and http entries in report order; a failed file shows up here as an
                // empty string.
                succeedCallback?.let {
                    val targets = ArrayList<String>()
                    uploadList.forEach { str ->
                        if (TextUtils.isEmpty(str)) {
                            targets.add(str)
                        } else {
                            if (str.startsWith("http")) {
                                targets.add(str)
                            }
                        }
                    }
                    it.invoke(targets)
                }
                // Nulling the callback means the result is delivered at most once per batch.
                succeedCallback = null
            }

        }
    }

    /**
     * Variant that records no URL; it is used when uploadList already holds the final entries.
     */
    @kotlin.jvm.Synchronized
    private fun uploadSucceed() {
        if (uploadTotal > 1) {
            //主线程
            ThreadUtils.runOnUiThread {
                progressCallback?.invoke(uploadCount, uploadTotal)
            }
        }
        // Fires only when every file has reported; with nothing to send uploadCount is set to the
        // total before this runs.
        if (uploadCount == uploadTotal) {
            //主线程
            ThreadUtils.runOnUiThread {
                succeedCallback?.let {
                    val targets = ArrayList<String>()
                    uploadList.forEach { str ->
                        if (TextUtils.isEmpty(str)) {
                            targets.add(str)
                        } else {
                            if (str.startsWith("http")) {
                                targets.add(str)
                            }
                        }
                    }
                    it.invoke(targets)
                }
                succeedCallback = null
            }
        }
    }

    fun clear() {
        caches.clear()
    }
}
