/*
 * Mirrors download tasks into system notifications, with DownloadTask calling it on the main
 * thread. State 1 posts or refreshes an ongoing notification with a progress bar, and any other
 * state removes it. Each task has its own notification, keyed by the hash of its key, so refreshes
 * replace it in place.
 */
package com.zt.commonlib.network.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zt.commonlib.R

/** A notification per download, with its progress while it runs; removed when it ends. */
class DefaultNotifier(context: Context) : DownloadNotifier {

    /**
     * Keeps the application context, so the notifier never holds on to an activity.
     */
    private val context = context.applicationContext ?: context
    private val manager = NotificationManagerCompat.from(this.context)

    init {
        // Channels exist only from Android O on; below it, the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, this.context.getString(R.string.download_notification_title),
                NotificationManager.IMPORTANCE_LOW)
            (this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    private fun show(task: DownloadTask, percent: Long) {
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.mipmap.comm_icon_notify_download)
            .setContentTitle(context.getString(R.string.download_notification_title))
            .setContentText(context.getString(R.string.download_notification_summary, task.path.substringAfterLast('/')))
            .setProgress(100, percent.toInt(), false)
            .setOngoing(true)
            .build()
        // A failure to post is swallowed, so the download goes on without a notification.
        runCatching { manager.notify(task.key.hashCode(), notification) }
    }

    override fun onStateChanged(task: DownloadTask, state: Int) {
        if (state == 1) show(task, task.percent) else manager.cancel(task.key.hashCode())
    }

    override fun onProgressChanged(task: DownloadTask, percent: Long) {
        // Progress that arrives after the task left state 1 is dropped, so a removed notification
        // does not come back.
        if (task.state == 1) show(task, percent)
    }

    companion object {
        private const val CHANNEL = "download"
    }
}
