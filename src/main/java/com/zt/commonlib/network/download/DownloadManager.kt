/*
 * Process-wide holder of what download tasks share: the app context, the thread pool, one
 * OkHttpClient, a main-thread handler and the optional notifier. initialize must run before any
 * task is created or started, since the context and the pool are set only there.
 */
package com.zt.commonlib.network.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zt.commonlib.utils.PathUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

/**
 * Downloads files over OkHttp on a pool of initialize's size; one task per id, so asking again
 * for the same id gives back the same task.
 */
class DownloadManager private constructor() {

    internal lateinit var context: Context
    internal lateinit var executor: ExecutorService
    internal val client = OkHttpClient()
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal var notifier: DownloadNotifier? = null
    private val tasks = HashMap<String, DownloadTask>()

    fun initialize(context: Context, maxThreads: Int) {
        this.context = context.applicationContext ?: context
        // A size below 1 still gets one worker, e.g. initialize(ctx, 0) runs downloads one at a
        // time.
        executor = Executors.newFixedThreadPool(maxOf(1, maxThreads))
    }

    fun setDownloadNotifier(notifier: DownloadNotifier) {
        this.notifier = notifier
    }

    /** A task for url, saved under name in the app's download folder. */
    fun newTask(id: Long, url: String, name: String): Builder = Builder(id.toString(), url, name)

    inner class Builder internal constructor(private val key: String, private val url: String, private val name: String) {
        fun create(): DownloadTask = synchronized(tasks) {
            // The first create for a key fixes its url and file under the lock; a later builder
            // with the same id but another url or name gets the existing task unchanged.
            tasks.getOrPut(key) { DownloadTask(this@DownloadManager, key, url, PathUtils.getFileSaveCachePath(context) + name) }
        }
    }

    companion object {
        private val manager by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance(): DownloadManager = manager
    }
}
