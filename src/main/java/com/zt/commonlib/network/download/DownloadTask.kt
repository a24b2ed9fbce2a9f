/*
 * start and resume set state 1 at once and queue download on the manager's pool. download streams
 * the response into the file and reports through notifyState and notifyProgress, which set the
 * fields immediately and post the callbacks to the main thread. The copy loop stops at the end of
 * the stream or when state leaves 1; state 2 follows a clean end and 3 follows an IOException.
 */
package com.zt.commonlib.network.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Request

/**
 * One file to fetch: start downloads it from the beginning, resume continues from the bytes
 * already written (HTTP Range). The file is written to path.
 */
class DownloadTask internal constructor(
    private val manager: DownloadManager,
    val key: String,
    val url: String,
    val path: String
) {
    /**
     * Written by the calling thread and the worker and read by the copy loop, so every thread sees
     * the latest value.
     */
    @Volatile
    var state = 0
        private set
    var percent = 0L
        private set
    private var listener: DownloadListener? = null

    fun setListener(listener: DownloadListener?) {
        this.listener = listener
    }

    /** Tells the listener again where the task stands, e.g. after its screen came back. */
    fun resumeListener() {
        notifyState(state)
        if (state == 1) notifyProgress(percent, 0)
    }

    fun start() {
        if (state == 1) return
        // Removing the file makes download see 0 bytes done, so the whole file is requested
        // without a Range.
        File(path).delete()
        run()
    }

    fun resume() {
        if (state == 1) return
        run()
    }

    private fun run() {
        notifyState(1)
        manager.executor.execute {
            try {
                download()
                if (state == 1) notifyState(2)
            } catch (e: IOException) {
                notifyState(3)
            }
        }
    }

    private fun download() {
        val file = File(path).apply { parentFile?.mkdirs() }
        val done = if (file.exists()) file.length() else 0L
        // With 1000 bytes already on disk the request asks for bytes=1000-; a missing or empty
        // file sends no Range header.
        val request = Request.Builder().url(url).apply { if (done > 0) header("Range", "bytes=$done-") }.build()
        manager.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty body")
            // Only a 206 reply continues the file; a 200 answer to a Range request carries the
            // whole file, so writing starts over.
            val append = done > 0 && response.code == 206
            // When appending, the total includes the bytes already on disk, e.g. 1000 done plus a
            // 4000-byte body gives 5000; an unknown length stays -1 and no progress is reported.
            val total = body.contentLength().let { if (it < 0) -1 else it + (if (append) done else 0) }
            var written = if (append) done else 0L
            val started = System.currentTimeMillis()
            FileOutputStream(file, append).use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (state == 1) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        written += n
                        if (total > 0) {
                            val p = written * 100 / total
                            val elapsed = maxOf(1L, System.currentTimeMillis() - started)
                            // Progress is posted only when the whole percent changes, e.g. 2600 of
                            // 5000 gives 52. Speed is written × 1000 over the elapsed
                            // milliseconds, with at least 1 ms.
                            if (p != percent) notifyProgress(p, written * 1000 / elapsed)
                        }
                    }
                }
            }
        }
    }

    private fun notifyState(newState: Int) {
        state = newState
        // The field changes at once for the guards and the loop, while the callbacks run later on
        // the main thread in posting order.
        manager.mainHandler.post {
            listener?.onStateChanged(key, newState)
            manager.notifier?.onStateChanged(this, newState)
        }
    }

    private fun notifyProgress(p: Long, speed: Long) {
        percent = p
        manager.mainHandler.post {
            listener?.onProgressChanged(key, p, speed)
            manager.notifier?.onProgressChanged(this, p)
        }
    }
}
