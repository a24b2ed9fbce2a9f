/*
 * Initializes shared libraries when the application attaches and exposes the running instance
 * statically once onCreate has run. initX5 starts the X5 web kernel and, if X5 fails to load,
 * falls back to initWebView, which warms up a system WebView only in the main process on Android 9
 * and later.
 */
package com.zt.commonlib.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebSettings
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import kotlin.jvm.JvmStatic
import toast.ToastUtils2

abstract class BaseApplication : Application() {

    companion object {

        private var instance: BaseApplication? = null

        @JvmStatic
        fun get(): BaseApplication {
            // Throws NullPointerException if called before onCreate has stored the instance,
            // including from attachBaseContext.
            return instance!!
        }

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before the other initializers so classes from secondary dex files can be loaded
        // when those initializers run.
        MultiDex.install(this)
        Utils.init(this)
        MMKV.initialize(this)
        initToastUtil(base)
    }

    /**
     * Subclasses may override to change toast setup; the parameter is the raw base context, which
     * may be null, while the default uses this application.
     */
    open fun initToastUtil(context: Context?) {
        ToastUtils2.init(this)
    }


    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    val processInfoName: String
        get() {
            val manager = baseContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (info in manager.runningAppProcesses) {
                if (info.pid == Process.myPid()) {
                    return info.processName
                }
            }
            // Returns an empty string when no running process matches the current pid, so the
            // main-process check in initWebView then fails.
            return ""
        }

    /**
     * 提前初始化WebView，
     * 在Android9.0及以上只在主进程中初始化
     */
    fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process is named after the package, so on Android 9 and later only that
            // process builds the WebView.
            if (packageName == processInfoName) {
                val mmWebview = WebView(applicationContext)
                mmWebview.settings.javaScriptEnabled = true
                //允许从http中加载图片
                mmWebview.settings.blockNetworkImage = false
                mmWebview.settings.mixedContentMode =
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        } else {
            val mmWebview = WebView(applicationContext)
            mmWebview.settings.javaScriptEnabled = true
            //允许从http中加载图片
            mmWebview.settings.blockNetworkImage = false
            mmWebview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    /**
     * 提前加载X5内核
     */
    fun initX5() {
        val map: HashMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则初始化系统WebView
                if (!isX5) {
                    initWebView()
                }
            }

            override fun onCoreInitFinished() {}
        }
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(applicationContext, cb)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
