/*
 * Called by DownloadTask on the main thread, after its listener, for every state and progress
 * change.
 */
package com.zt.commonlib.network.download

/** Shows the downloads to the user outside the app's screens (see DefaultNotifier). */
interface DownloadNotifier {
    fun onStateChanged(task: DownloadTask, state: Int)
    fun onProgressChanged(task: DownloadTask, percent: Long)
}
