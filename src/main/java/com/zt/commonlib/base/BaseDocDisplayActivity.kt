/*
 * Shows a document, given in the launch intent as a URL or a local path, inside an embedded
 * TbsReaderView, and can also hand the document to another app. When the window is attached,
 * downloadFile opens a local path directly, reuses a cached copy, or downloads into the cache
 * through a ".tmp" file while a progress dialog is shown, then passes the path to openFile.
 * openFile asks the reader whether it supports the extension and either shows the file or reveals
 * the error layout. That layout's two buttons rerun the same flow or call viewFile4_4, which picks
 * a typed VIEW intent by extension and falls back to viewFile with a MIME type from MimeTypeMap.
 * The three intent extras are read lazily once, and one reader view is created, added in initView
 * and stopped in onDestroy.
 */
package com.zt.commonlib.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UriUtils
import com.rxjava.rxlife.life
import com.tencent.smtt.sdk.TbsReaderView
import com.zt.commonlib.R
import com.zt.commonlib.utils.PathUtils
import rxhttp.RxHttp
import java.io.File

/**
 * Implements ReaderCallback so that the reader view can take this activity as its callback; the
 * callback itself ignores every event.
 */
class BaseDocDisplayActivity : BaseActivity<NoViewModel, ViewDataBinding>(),
        TbsReaderView.ReaderCallback {

    /**
     * True when the content extra is a path on the device; it defaults to false when the extra is
     * absent, so such a caller gets the download path.
     */
    private val mIsLocal: Boolean by lazy {
        intent.getBooleanExtra("KEY_WEB_VIEW_LOCAL", false)
    }

    /**
     * Either a remote URL or a local path; every use turns null into an empty string, which
     * downloadFile and viewFile4_4 both reject with an error.
     */
    private val mUrlContent: String?  by lazy {
        intent.getStringExtra("KEY_WEB_VIEW_CONTENT")
    }

    /**
     * A missing title is shown as an empty title in initView.
     */
    private val mViewTitle: String?  by lazy {
        intent.getStringExtra("KEY_WEB_VIEW_TITLE")
    }

    /**
     * Built on first use with this activity as both context and callback; the same instance serves
     * every openFile call, including retries.
     */
    private val mTbsReaderView: TbsReaderView  by lazy {
        TbsReaderView(this, this)
    }

    private fun downloadFile(url: String) {
        if (TextUtils.isEmpty(url)) {
            findViewById<LinearLayout>(R.id.ll_error_handle).visibility = View.VISIBLE
            return
        }
        if (mIsLocal) {
            openFile(url)
            return
        }
        val fileName = File(url).name
        val localFil = "${PathUtils.getFileSaveCachePath(mContext)}$fileName"
        val target = File(localFil)

        // An existing cached file is opened as it is, without downloading again, so an outdated
        // file is reused.
        if (target.exists()) {
            openFile(target.absolutePath)
            return
        }
        // Progress is shown out of 100; each download callback calls the same method again with
        // false and the new value.
        showProgressDialog(true, 0, 100, "当前进度:0/100")
        val observable = RxHttp.get(url).setAssemblyEnabled(false)
                .toDownloadObservable("$localFil.tmp", false)
                .onMainProgress { progress ->
                    val currentOffset = progress.progress
                    showProgressDialog(false, currentOffset, 100, "当前进度:$currentOffset/100")
                }
        // life(this) disposes the download with the activity's lifecycle, so neither callback runs
        // after the activity is gone.
        observable.life(this)
                .subscribe({
                    // The rename turns the finished .tmp into the cache entry that later calls and
                    // the other-app button reuse.
                    File("$localFil.tmp").renameTo(target)
                    dismissProgressDialog()
                    openFile(localFil)
                }, {
                    // On failure the .tmp file stays behind; the next retry overwrites it because
                    // append is false.
                    dismissProgressDialog()
                    showErrorMsgDialog("打开失败，请重试")
                })
    }

    /**
     * Each get...FileIntent builder returns an ACTION_VIEW intent whose type fixes the MIME group;
     * most use the URI from UriUtils.file2Uri as data, and most add the DEFAULT category and
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private fun getApkFileIntent(fileName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(UriUtils.file2Uri(File(fileName)),
                "application/vnd.android")
        return intent
    }

    /**
     * The audio and video builders use FLAG_ACTIVITY_CLEAR_TOP instead and add "oneshot" and
     * "configchange" extras set to 0.
     */
    private fun getAudioFileIntent(fileName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        intent.setDataAndType(UriUtils.file2Uri(File(fileName)), "audio/*")
        return intent
    }

    /**
     * Unlike most other builders, this one uses a raw file URI from Uri.fromFile.
     */
    private fun getChmFileIntent(param: String): Intent {
        val localUri = Uri.fromFile(File(param))
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(localUri, "application/x-chm")
        return intent
    }

    private fun getExcelFileIntent(param: String): Intent {
        val localIntent1 = Intent("android.intent.action.VIEW")
        localIntent1.addCategory("android.intent.category.DEFAULT")
        localIntent1.setDataAndType(UriUtils.file2Uri(File(param)),
                "application/vnd.ms-excel")
        return localIntent1
    }

    /**
     * The result keeps its leading dot, and getMimeType strips it before the lookup.
     */
    private fun getExtension(fileName: String?): String {
        if (fileName == null) {
            return ""
        }
        // The extension starts at the last dot. For example, "report.v2.pdf" gives ".pdf", and a
        // URL such as "https://a.b.com/x.pdf" gives ".pdf" too.
        val i = fileName.lastIndexOf(".")
        var s = ""
        if (i >= 0) {
            s = fileName.substring(i)
        }
        return s
    }

    /**
     * Extensions are compared without case, so "Report.PDF" gives ".PDF" and then a pdf intent
     * with the document flag set. An empty extension shows an error and returns null, and an
     * unlisted one such as ".zip" returns null silently, which makes viewFile4_4 fall back to
     * viewFile.
     */
    private fun getFileViewIntent(context: Context, fileName: String): Intent? {

        // 读取拓展名
        val extension = getExtension(fileName)
        var isDocument = false
        val intent: Intent?
        when {
            TextUtils.isEmpty(extension) -> {
                showErrorMsgDialog("无法识别文件")
                return null
            }
            extension.equals(".jpg", ignoreCase = true) || extension.equals(".jpeg", ignoreCase = true) ||
                    extension.equals(".png", ignoreCase = true) || extension.equals(".gif", ignoreCase = true) -> {
                intent = getImageFileIntent(fileName)
            }
            extension.equals(".xls", ignoreCase = true) || extension.equals(".xlsx", ignoreCase = true) ||
                    extension.equals(".et", ignoreCase = true) || extension.equals(".ett", ignoreCase = true) -> {
                intent = getExcelFileIntent(fileName)
                isDocument = true
            }
            extension.equals(".doc", ignoreCase = true) || extension.equals(".docx", ignoreCase = true)
                    || extension.equals(".wps", ignoreCase = true) || extension.equals(".wpt", ignoreCase = true) -> {
                intent = getWordFileIntent(fileName)
                isDocument = true
            }
            extension.equals(".ppt", ignoreCase = true) || extension.equals(".pptx", ignoreCase = true) ||
                    extension.equals(".dps", ignoreCase = true) || extension.equals(".dpt", ignoreCase = true) -> {
                intent = getPptFileIntent(fileName)
                isDocument = true
            }
            extension.equals(".pdf", ignoreCase = true) -> {
                intent = getPdfFileIntent(fileName)
                isDocument = true
            }
            extension.equals(".htm", ignoreCase = true) || extension.equals(".html", ignoreCase = true)
                    || extension.equals(".jsp", ignoreCase = true) || extension.equals(".css", ignoreCase = true) -> {
                intent = getHtmlFileIntent(fileName)
            }
            extension.equals(".txt", ignoreCase = true) || extension.equals(".text", ignoreCase = true) -> {
                intent = getHtmlFileIntent(fileName)
            }
            extension.equals(".mp3", ignoreCase = true) || extension.equals(".wma", ignoreCase = true) ||
                    extension.equals(".aar", ignoreCase = true) || extension.equals(".m4a", ignoreCase = true) -> {
                intent = getAudioFileIntent(fileName)
            }
            extension.equals(".mp4", ignoreCase = true) || extension.equals(".avi", ignoreCase = true)
                    || extension.equals(".flv", ignoreCase = true) -> {
                intent = getVideoFileIntent(fileName)
            }
            else -> {
                intent = null
            }
        }
        // The flag is true only for the spreadsheet, word, presentation and pdf branches.
        intent?.putExtra(IS_DOCUMENT, isDocument)
        return intent
    }

    private fun getHtmlFileIntent(param: String): Intent {
        val uri = Uri.parse(param).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(param).build()
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "text/html")
        return intent
    }

    private fun getImageFileIntent(param: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(UriUtils.file2Uri(File(param)), "image/*")
        return intent
    }

    /**
     * "a.pdf" gives "pdf" for the lookup and so "application/pdf"; an extension MimeTypeMap does
     * not know gives an empty string, and a name with no dot gives "application/octet-stream".
     */
    private fun getMimeType(file: File): String {
        val name = file.name
        val extension = getExtension(name)
        val mimeTypeFromExtension: String = if (extension.isNotEmpty()) {
            android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1)) ?: ""
        } else "application/octet-stream"
        return mimeTypeFromExtension

    }

    private fun getPdfFileIntent(param: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(UriUtils.file2Uri(File(param)), "application/pdf")
        return intent
    }

    private fun getPptFileIntent(fileName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(UriUtils.file2Uri(File(fileName)), "application/vnd.ms-powerpoint")
        return intent
    }

    /**
     * The data and the text/plain type are set only when paramBoolean is true; otherwise the
     * intent carries neither.
     */
    private fun getTextFileIntent(paramString: String, paramBoolean: Boolean): Intent? {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (paramBoolean) {
            val uri1 = Uri.parse(paramString)
            intent.setDataAndType(uri1, "text/plain")
            return intent
        }
        return intent
    }

    private fun getVideoFileIntent(fileName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        intent.setDataAndType(UriUtils.file2Uri(File(fileName)), "video/*")
        return intent
    }

    private fun getWordFileIntent(fileName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(UriUtils.file2Uri(File(fileName)), "application/msword")
        return intent
    }

    /**
     * File("").toString() is empty, so the outer check sends an empty path straight to the error
     * layout.
     */
    private fun openFile(url: String) {
        val file = File(url)
        if (!TextUtils.isEmpty(file.toString())) {
            //加载文件
            val bundle = Bundle()
            bundle.putString("filePath", file.toString())
            bundle.putString("tempPath", PathUtils.getAppTBSCachePath(this))
            // The reader is asked first with the bare extension, for example "pdf"; only a true
            // result lets openFile run, and tempPath gives it a working directory.
            val openResult = mTbsReaderView.preOpen(parseFormat(file.toString()), false)
            if (openResult) {
                //显示
                findViewById<LinearLayout>(R.id.ll_error_handle).visibility = View.GONE
                mTbsReaderView.openFile(bundle)
            } else {
                findViewById<LinearLayout>(R.id.ll_error_handle).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_error_handle).visibility = View.VISIBLE
        }
    }

    /**
     * The fallback has no chooser; it grants read access to the URI and adds
     * FLAG_ACTIVITY_NEW_TASK so that a context which is not an activity can start it.
     */
    private fun viewFile(context: Context, s: String?) {
        val file = File(s)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(UriUtils.file2Uri(file), getMimeType(file))
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun viewFile4_4(context: Context, s: String?) {
        if (s == null) {
            showErrorMsgDialog("无法识别文件")
            return
        }
        // This repeats the last-dot rule of getExtension, so a name rejected here would also be
        // rejected inside getFileViewIntent.
        val dotIndex = s.lastIndexOf(".")
        val extension = if (dotIndex >= 0) s.substring(dotIndex) else ""
        if (TextUtils.isEmpty(extension)) {
            showErrorMsgDialog("无法识别文件")
            return
        }
        val intent = getFileViewIntent(context, s)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The read grant is added here because the builders do not set it, and the chooser
            // lets the user pick the app.
            context.startActivity(Intent.createChooser(intent, "请选择一个应用打开"))
        } else {
            viewFile(context, s)
        }
    }

    override fun layoutId(): Int {
        return R.layout.comm_activity_doc_display
    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * The reader view fills the tbsParent container that openFile later draws into.
     */
    override fun initView(bundle: Bundle?) {
        val title = mViewTitle ?: ""
        setTitle(title)
        findViewById<FrameLayout>(R.id.tbsParent).addView(mTbsReaderView,
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun initListener(bundle: Bundle?) {
        // A retry runs the whole downloadFile flow again, so a finished cache file is opened
        // without a new download.
        findViewById<TextView>(R.id.btn_retry_with_tbs).setOnClickListener { downloadFile(mUrlContent ?: "") }
        findViewById<TextView>(R.id.btn_view_with_other_app).setOnClickListener {
            // A downloaded document is handed on as the copy downloadFile writes; a local one as its path.
            val content = mUrlContent ?: ""
            viewFile4_4(mActivity, if (mIsLocal || content.isEmpty()) content else "${PathUtils.getFileSaveCachePath(mContext)}${File(content).name}")
        }
    }

    /**
     * The first load starts once the window is attached, since initData does nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        downloadFile(mUrlContent ?: "")
    }

    /**
     * The reader is stopped before the base class tears down the activity.
     */
    override fun onDestroy() {
        mTbsReaderView.onStop()
        super.onDestroy()
    }

    override fun onCallBackAction(integer: Int?, first: Any?, second: Any?) {

    }

    /**
     * Case is kept, so "x.PDF" gives "PDF".
     */
    private fun parseFormat(fileName: String): String {
        // This takes the text after the last dot of the whole path. With no dot, lastIndexOf returns
        // -1, so the start is 0 and the whole string is returned. For example, "/a/x.pdf" gives
        // "pdf".
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    companion object {

        private const val TAG = "FileDisplayActivity"
        /**
         * Extra key for the document flag that getFileViewIntent puts on its intents.
         */
        const val IS_DOCUMENT = "isDoc"

        /**
         * The three extras use the keys that the lazy fields read; isLocal defaults to false, so
         * callers pass true only for paths already on the device.
         */
        fun start(activity: FragmentActivity, urlContent: String, title: String? = null, isLocal: Boolean? = false) {
            val intent = Intent(activity, BaseDocDisplayActivity::class.java)
            intent.putExtra("KEY_WEB_VIEW_TITLE", title)
            intent.putExtra("KEY_WEB_VIEW_CONTENT", urlContent)
            intent.putExtra("KEY_WEB_VIEW_LOCAL", isLocal)
            activity.startActivity(intent)
        }
    }
}
