/*
 * Sets up process-wide state when the Android application starts. The constructor block registers
 * default refresh header and footer builders. onCreate then configures the MVVM layer, a thread
 * pool, the HTTP layer, load-state pages, sharing platforms, analytics pre-init, web view setup,
 * the status-bar activity callback, downloads, startup tasks and LitePal. Which web view setup
 * runs depends on a user-agreement flag read once from SpUtil. The companion fields are shared
 * statically, and fixedThreadPool is assigned only inside onCreate.
 */
package com.alneza.shuhua.ui.application

import android.content.Context
import app.shuhua.request.AdConstants
import com.coder.ffmpeg.jni.FFmpegCommand
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.RxHttpManager
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.alneza.shuhua.widget.loadlayout.UnLoaginCallback
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.base.ViewModelFactory
import com.zt.commonlib.config.GlobalConfig
import com.zt.commonlib.ext.otherWise
import com.zt.commonlib.ext.yes
import com.zt.commonlib.network.download.DefaultNotifier
import com.zt.commonlib.network.download.DownloadManager
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import org.litepal.LitePal
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import startup.AppStarter
import toast.ToastUtils2

class App : BaseApplication() {
    companion object {
        /**
         * Being lateinit, reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fixedThreadPool: ExecutorService
        val vipList = ArrayList<VipInfo>()
    }

    /**
     * Read on the first call to isUserAgreementAccepted and then cached for the life of the
     * process, so a later change to the stored flag is not seen until restart. The !! throws if
     * decodeBoolean returns null.
     */
    private val agreementAccepted: Boolean by lazy {
        SpUtil.decodeBoolean("key_user_agreement")!!
    }

    /**
     *  设置全局的Header构建器
     */
    init {
        // Runs when the Application object is constructed, before onCreate, so both builders are
        // in place before any activity can inflate a SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context)     //指定为MaterialHeader
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            //指定为经典Footer
            ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    override fun onCreate() {
        super.onCreate()
        /**
         * 初始化Mvvm框架
         */
        MVVMInit.install(GlobalConfig().apply {
            viewModelFactory = ViewModelFactory()
            needLoginCode = 2                   //token失效时服务器返回的code值
            needLoginFactory = LoginFactory()  //针对失效code，进行重新登录处理
        })
        // Three worker threads, reachable app-wide through the companion field.
        fixedThreadPool = Executors.newFixedThreadPool(3)
        RxHttpManager.init(this)
        // 初始化LoadLayout
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())//添加各种状态页
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .addCallback(UnLoaginCallback())
            .setDefaultCallback(LoadingCallback::class.java)//设置默认状态页
            .commit()

        //微信 appid appsecret
        PlatformConfig.setWeixin(AdConstants.WX_APP_ID, AdConstants.WX_APP_SECRET)
        PlatformConfig.setWXFileProvider("com.alneza.shuhua.fileprovider")
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone(AdConstants.QQ_APP_ID, AdConstants.QQ_APP_KEY)
        PlatformConfig.setQQFileProvider("com.alneza.shuhua.fileprovider")
        //新浪微博 appid appkey redirectURL
        PlatformConfig.setSinaWeibo(AdConstants.SINA_APP_KEY, AdConstants.SINA_APP_SECRET, "http://sns.whalecloud.com")
        PlatformConfig.setSinaFileProvider("com.alneza.shuhua.fileprovider")

        // Reports permission as granted to the Tencent SDK whatever the agreement flag holds.
        Tencent.setIsPermissionGranted(true)

        //字节跳动
        val bytedanceAppId = AdConstants.BYTEDANCE_CLIENT_KEY
        // The same client key fills both the first and second arguments, with an empty string as
        // the third.
        PlatformConfig.setBytedance(bytedanceAppId, bytedanceAppId, "", "com.alneza.shuhua.fileprovider")

        UMConfigure.preInit(this, AdConstants.UMENG_APP_KEY, "umeng")

        // True runs initX5 and false runs initWebView. This first call triggers the lazy
        // preference read.
        isUserAgreementAccepted().yes {
            initX5()
        }.otherWise {
            initWebView()
        }

        // Called once here. Each call registers a new ActivityLifecycleCallback, so a second call
        // would make setDarkMode run twice on every activity start.
        registerLifecycleCallbacks()
        // Disable FFmpegCommand debug output
        FFmpegCommand.setDebug(false)
        DownloadManager.getInstance().initialize(this, 3)
        // Attaches the notifier to the same singleton that was initialized on the previous line.
        DownloadManager.getInstance().setDownloadNotifier(DefaultNotifier(this))
        AppStarter.init(get(), false)
        LitePal.initialize(this)
    }

    fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ActivityLifecycleCallback())
    }

    fun isUserAgreementAccepted() = this.agreementAccepted

    /**
     * The context argument is ignored; the Application itself is passed to ToastUtils2.
     */
    override fun initToastUtil(context: Context?) {
        ToastUtils2.init(this)
    }
}
