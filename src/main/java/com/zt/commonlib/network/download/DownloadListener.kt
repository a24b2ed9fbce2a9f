/*
 * Callback through which DownloadTask reports one task's state changes and progress, keyed by the
 * task's key.
 */
package com.zt.commonlib.network.download

/**
 * Progress of a DownloadTask, on the main thread. key is the task's id; state: 0 not started,
 * 1 downloading, 2 finished, 3 failed, 4 paused.
 */
interface DownloadListener {
    fun onStateChanged(key: String, state: Int)

    /** percent 0-100; speed in bytes per second. */
    fun onProgressChanged(key: String, percent: Long, speed: Long)
}
