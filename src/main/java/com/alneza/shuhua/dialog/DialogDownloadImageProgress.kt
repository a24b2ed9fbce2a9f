/*
 * Downloads the image at urlPath once the popup is attached to a window, and shows its progress.
 * On success it saves the file to the album as a JPEG, closes the popup and passes the file path
 * to callSuccessBack. The request is tagged with its url, so the cancel button can stop it by that
 * tag. A stream reset is ignored, and any other error closes the popup, shows a toast and calls
 * callFailBack.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.widget.JProgressView
import com.zt.commonlib.utils.PathUtils
import rxhttp.wrapper.entity.Progress
import okhttp3.internal.http2.StreamResetException
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins
import toast.ToastUtils2
import com.zt.commonlib.utils.glideutil.save2Album

class DialogDownloadImageProgress(
    context: Context,
    val urlPath: String,
    val callSuccessBack: (path: String) -> Unit,
    val callFailBack: () -> Unit
) : CenterPopupView(context) {



    private val progressBar by lazy { findViewById<JProgressView>(R.id.pro_progress)!! }

    private val cancelButton by lazy { findViewById<TextView>(R.id.btn_cancel)!! }



    /**
     * Only values 1..100 reach the bar, so a progress of 0 leaves it unchanged.
     */
    private fun onProgressUpdate(progress: Progress) {
        val p = progress.progress
        val size = progress.currentSize
        val total = progress.totalSize
        if (p in 1..100) {
            progressBar.setProgress(p)
        }
    }
    /**
     * The file is decoded to a bitmap and written to the album before the popup closes; the
     * callback gets the downloaded file path, not the album entry.
     */
    private fun onDownloadSuccess(path: String) {
        save2Album(ImageUtils.getBitmap(path), Bitmap.CompressFormat.JPEG)
        dismiss()
        callSuccessBack(path)
    }

    private fun onDownloadError(throwable: Throwable) {
        // A StreamResetException is the reset stream of a cancelled HTTP/2 download; any other
        // error dismisses the dialog and reports the failure.
        if (throwable !is StreamResetException) {
            dismiss()
            ToastUtils2.show("下载失败")
            callFailBack()
        }
    }

    /**
     * cancelAll cancels every request tagged with this url, not only the one this popup started.
     */
    private fun onCancelClick(v: View) {
        RxHttpPlugins.cancelAll(urlPath)
        dismiss()

    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The download is tagged with its url so that cancelling can find it
        val k = urlPath
        // The download starts each time the view is attached to a window, not once per popup.
        // onMainProgress delivers progress on the main thread, which is why onProgressUpdate can
        // set the view directly.
        RxHttp.get(urlPath)
            .setAssemblyEnabled(false)
            .tag(k)
            .toDownloadObservable(PathUtils.getBitmapSavePathAndName(context), true)
            .onMainProgress(::onProgressUpdate)
            .doFinally {
            }
            .subscribe({
                    p -> onDownloadSuccess(p)
            },{
                e -> onDownloadError(e)
            })
    }

    /**
     * Only the listener is set here; the download itself starts in onAttachedToWindow.
     */
    override fun onCreate() {
        super.onCreate()
        cancelButton.setOnClickListener(::onCancelClick)
    }



    /**
     * This layout must contain pro_progress and btn_cancel, or the lazy lookups throw.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_image_progress
    }

}
