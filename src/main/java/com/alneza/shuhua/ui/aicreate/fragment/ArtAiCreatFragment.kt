/*
 * Runs a hold-to-talk screen that turns speech into an AI drawing request, with an X5 web page
 * showing the animated assistant. lazyLoadData and lazyResumeData call initNuiVoice, which fetches
 * a token through the view model and initializes the single NativeNui instance; only after
 * mNuiInit is true does a press on button_rec record instead of retrying setup. A finished
 * recording is posted to a background HandlerThread, which starts file transcription. NuiCallBack
 * then receives the result on an SDK thread, switches to the UI thread, joins the recognized
 * sentences and passes them to viewModel.createAIDrawWork. The success and failure LiveData
 * observers show the drawing-progress popup or a day-card offer, and the MMKV sessionId and userId
 * checks gate audio prompts and the use-count refresh.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Html
import android.view.MotionEvent
import android.view.View
import audio.AudioPlayer
import app.binding.FragmentArtAiBinding
import com.alibaba.fastjson.JSONException
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeFileTransCallback
import com.alibaba.idst.nui.NativeNui
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.NlsResultBean
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogDayVip
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.aicreate.ArtAiChatActivity
import com.alneza.shuhua.ui.aicreate.viewmodel.ArtAiCreatViewModel
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.artistic.ArtisticCreateAiActivity
import com.alneza.shuhua.ui.web.JsInterfaceLogic
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.DeviceUtil
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.widget.webview.X5Listener
import com.zt.commonlib.widget.webview.X5ProgressBarWebView
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.MyMemberInfoErrorHandler
import app.shuhua.request.OpenedMemberErrorShowHandler
import app.artistic.detail.PollPopupListener as PollingPopupListener
import kotlinx.android.synthetic.main.fragment_art_ai.*
import org.greenrobot.eventbus.EventBus
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference

class ArtAiCreatFragment : BaseFragment<ArtAiCreatViewModel, FragmentArtAiBinding>() {

    /**
     * Background looper started in initView; the recording listener posts startFileTranscriber
     * onto it so the SDK call runs off the UI thread.
     */
    private lateinit var mHanderThread: HandlerThread
    private lateinit var mHandler: Handler
    /**
     * Both web view fields are lazy, so they are resolved from mBinding once, on first access, and
     * that value (including null) is kept afterwards.
     */
    private val mX5ProgressBarWebView: X5ProgressBarWebView? by lazy { mBinding?.x5WebView }
    private val mWebView: WebView? by lazy { mX5ProgressBarWebView?.webView }
    /**
     * Incremented on each non-zero initialize result and compared against 6 in initNuiVoice to cap
     * the retry chain.
     */
    private var mNuiInitNumber = 0

    /**文件转写的相关参数
     *
     * @param filePath
     * @return
     */
    private fun genDialogParams(filePath: String): String {
        // Builds the transcription request: a JSON object with file_path and a nested nls_config
        // whose format is mp3; on JSONException it returns an empty string.
        val params = JSONObject()
        try {
            params["file_path"] = filePath
            val nls_config = JSONObject()
            nls_config["format"] = "mp3"
            params["nls_config"] = nls_config
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**SDK 初始化的相关参数，账号信息等（必填）
     *
     * @param assets_path
     * @param debugPath
     * @return
     */
    private fun genInitParams(assets_path: String, debugPath: String, appkey: String, token: String): String {
        // Packs the token response's appkey and accessToken, the device serial from DeviceUtil,
        // the fixed recognizer endpoint, the model workspace and the per-attempt debug directory
        // into one JSON string for NativeNui.initialize.
        val params: JSONObject
        try {
            params = JSONObject()
            // 账号相关，必填
            params["app_key"] = appkey
            params["token"] = token
            params["device_id"] = DeviceUtil.getDeviceSN()
            //设置服务器URL
            params["url"] = "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer"
            params["workspace"] = assets_path
            params["debug_path"] = debugPath
            return params.toString()
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * 更新可用的使用次数
     */
    private fun updataUseCount() {
        // Remaining uses are dayWorkCount minus todayUsedWorkCount, e.g. 5 and 3 gives "2 次"; 5
        // and 5 gives 0, so the HTML string resource is shown instead. The request is bound to the
        // host's lifecycle, and errors go to MyMemberInfoErrorHandler(false).
        mContext?.let {
            UserApi.getMyMemberInfoOb().life(it).subscribe({ info ->
                val count = info.dayWorkCount - info.todayUsedWorkCount.toInt()
                if (count > 0) {
                    tv_day_work_count.text = "今日剩余使用次数 $count 次"
                } else {
                    tv_day_work_count.text = Html.fromHtml(resources.getString(R.string.text_no_create_count))
                }
            }, MyMemberInfoErrorHandler(false))
        }
    }
    /**
     * NUI SDK文件转写回调，处理识别结果
     */
    inner class NuiCallBack : INativeFileTransCallback {

        /**
         * Called by the SDK, so UI work is posted through ThreadUtils.runOnUiThread. Every failure path dismisses
         * the loading dialog and shows the same retry toast.
         */
        override fun onFileTransEventCallback(
            nuiEvent: Constants.NuiEvent?,
            code: Int,
            s2: Int,
            asrResult: AsrResult?,
            uid: String?
        ) {
            // Only the result and error events do anything; the upload event and all others are
            // ignored, so the loading dialog stays until one of those two arrives.
            when (nuiEvent) {
                Constants.NuiEvent.EVENT_FILE_TRANS_RESULT -> {
                    ThreadUtils.runOnUiThread {
                        dismissLoading()
                        // A null AsrResult makes the safe call yield null, which isNullOrEmpty
                        // also treats as empty, so it gets the same retry toast.
                        if (asrResult?.asrResult.isNullOrEmpty()) {
                            ToastUtils2.show("小数没有成功识别到您的话，麻烦再说一遍")
                        } else {
                            try {
                                // Any parse problem, including a missing flash_result, is caught
                                // by the catch below and shown as the same retry toast.
                                val result = JSON.parseObject(asrResult?.asrResult, object : TypeReference<NlsResultBean>() {})

                                if (result.flash_result.sentences.isNullOrEmpty()) {
                                    ToastUtils2.show("小数没有成功识别到您的话，麻烦再说一遍")
                                } else {

                                    // Sentences are joined with a full-width comma, e.g. "画一只猫"
                                    // and "在草地上" become "画一只猫，在草地上"; the outcome of the request
                                    // comes back through successCreateDrawWork or createFail.
                                    val strResult = result.flash_result.sentences.joinToString(separator = "，") {
                                        it.text
                                    }
                                    viewModel.createAIDrawWork(strResult)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils2.show("小数没有成功识别到您的话，麻烦再说一遍")
                            }

                        }


                    }
                }
                Constants.NuiEvent.EVENT_ASR_ERROR -> {
                    ThreadUtils.runOnUiThread {
                        dismissLoading()
                        ToastUtils2.show("小数没有成功识别到您的话，麻烦再说一遍")
                    }
                }
                Constants.NuiEvent.EVENT_FILE_TRANS_UPLOADED -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * One SDK instance serves the whole fragment. task_list is guarded by synchronized and holds
     * the task ids returned by startFileTranscriber. MAX_TASKS = 1 means each recording starts one
     * transcription.
     */
    private var mNuiInstance: NativeNui = NativeNui()
    private var mNuiInit = false
    private val task_list = ArrayList<String>()
    private val MAX_TASKS = 1


    /**
     * 根据后台获取的token初始化语音识别，失败时重试
     */
    private fun initNuiVoice() {

        // Returns immediately once initialized, so the repeated calls from lazyLoadData,
        // lazyResumeData and a press before setup are cheap.
        if (!mNuiInit) {

            // The callback's it is the token info supplying appkey and accessToken for
            // genInitParams.
            viewModel.getNlsTokenInfo() {

                showLoading("小数正在初始化中")

                // Copies the SDK model assets first; if that fails the attempt ends here without
                // counting toward mNuiInitNumber.
                if (!CommonUtils.copyAssetsData(mContext)) {
                    MProgressDialog.dismissProgress()
                    ToastUtils2.show("初始化失败")
                    return@getNlsTokenInfo
                }
                val assets_path = CommonUtils.getModelPath(mContext)
                // The timestamp gives each attempt its own debug directory; the !! operators throw
                // if the context or its external cache dir is absent.
                val debugPath = mContext!!.externalCacheDir!!.absolutePath + "/debug_" + System.currentTimeMillis()
                PathUtils.createDir(debugPath)
                val result = mNuiInstance.initialize(
                    NuiCallBack(), genInitParams(
                        assets_path, debugPath, it.appkey, it.accessToken
                    ), Constants.LogLevel.LOG_LEVEL_VERBOSE
                )
                LogUtils.d("result = $result")

                // A 0 result marks success. Each other result adds one and retries with a fresh
                // token: failures 1 to 5 show "1 / 5" through "5 / 5", and the sixth failure sets
                // the counter to 6 and shows the restart dialog. That is one attempt plus five
                // retries.
                if (result == 0) {
                    MProgressDialog.dismissProgress()
                    mNuiInit = true
                } else {
                    mNuiInitNumber += 1
                    if (mNuiInitNumber >= 6) {
                        MProgressDialog.dismissProgress()
                        showErrorMsgDialog("小数初始化失败，请重新启动数画app")
                    } else {
                        showLoading("小数正在初始化中" + mNuiInitNumber + " / 5")
                        initNuiVoice()
                    }

                }

            }
        }
    }

    /**
     * Makes the status bar transparent over the toolbar; any exception from the library is only
     * printed.
     */
    override fun initStatusBar() {
        try {
            //初始化沉浸式
            com.jaeger.library.StatusBarUtil.setTransparentForImageViewInFragment(mContext, toolbar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the assistant GIF and starts the processing thread. mHandler is lateinit and used by
     * the recording listener, so it must be assigned here before any recording completes.
     */
    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(this).asGif().load(R.drawable.gif_loading_xiaoshu)
            .into(iv_image)

        /*识别结果的线程*/
        mHanderThread = HandlerThread("process_thread")

        mHanderThread.start()

        mHandler = Handler(mHanderThread.looper)

        mContext?.window?.setFormat(PixelFormat.TRANSLUCENT)
        mWebView?.settings?.javaScriptEnabled = true
        //启用或禁用使用DOM本地数据库
        mWebView?.settings?.domStorageEnabled = true
        //设置H5缩放
        mWebView?.settings?.builtInZoomControls = true
        //设置H5访问文件
        mWebView?.settings?.allowFileAccess = true
        //设置缓存
        mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView?.settings?.setAppCacheEnabled(true)
        //添加callback的对象
        val bridge = JsInterfaceLogic(mContext!!)
        mWebView?.addJavascriptInterface(
            bridge,
            "androidWkSh"
        )
        val webSettings = mWebView?.settings
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        mX5ProgressBarWebView?.setListener(object : X5Listener {

            override fun onReceivedTitle(view: WebView?, title: String?) {

            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {

            }

            override fun onReceivedError(view: WebView?) {

            }

            // For a logged-in user, it plays prompt clip 0 unless audio is already playing and
            // refreshes the count. The divider is hidden and the content shown in every case.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (!mmkvGet().decodeString("sessionId").isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0L) {
                    if (!AudioPlayer.getInstance(requireContext()).isPlaying) {
                        AudioPlayer.getInstance(requireContext()).play(0)
                    }
                    updataUseCount()
                }
                /*隐藏分割线，显示内容*/
                mBinding?.divider?.visibility = View.GONE
                mBinding?.frameContainer?.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                bridge.pageUrl = url
            }

            override fun onProgressChanged(webView: WebView?, progress: Int?) {

            }
        })

    }

    override fun initData(savedInstanceState: Bundle?) {


    }

    /**
     * Starts NUI setup, loads the decimalPage URL from the app H5 info into the web view, and
     * refreshes the count only for a logged-in user.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()


        initNuiVoice()

        AppViewModel.getInstance().loadAppH5Info(false) {
            mWebView?.loadUrl(it.decimalPage)
        }

        if (!mmkvGet().decodeString("sessionId").isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0L) {
            updataUseCount()
        }
    }

    /**
     * Runs on each lazy resume, so a failed or unfinished NUI setup is tried again; logged-in
     * users also hear clip 0 and get a fresh count.
     */
    override fun lazyResumeData() {
        super.lazyResumeData()

        initNuiVoice()

        if (!mmkvGet().decodeString("sessionId").isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0L) {
            if (!AudioPlayer.getInstance(requireContext()).isPlaying) {
                AudioPlayer.getInstance(requireContext()).play(0)
            }
            updataUseCount()
        }

    }

    private fun initListener() {

        // On a created work, it refreshes the count and opens a popup that polls drawWorkId and
        // cannot be closed by back or outside touch. On success it plays clip 2, and after the
        // success dialog it posts a save-to-draft-list event, then opens ArtisticCreateAiActivity
        // for that work.
        viewModel.successCreateDrawWork.observe(this, {
            /*更新次数*/
            updataUseCount()
            mContext?.let { mContext ->
                XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                    .enableDrag(true).customHostLifecycle(mContext.lifecycle)
                    .setPopupCallback(PollingPopupListener())
                    .asCustom(
                        DialogArtisticLoading(
                            mContext,
                            it.drawWorkId.toLong(), { artisticDetailBean ->
                                AudioPlayer.getInstance(requireContext()).play(2)
                                showSuccessMsgDialog("创作成功") {
                                    EventBus.getDefault().post(
                                        EventMessage(
                                            ArtCreateType.AI_AUDIO,
                                            ArtLayoutMode.IMAGE_AI_AUDIO,
                                            ActionType.SAVE_DRAFT_LIST,
                                            artisticDetailBean.drawWorkId
                                        )
                                    )
                                    ArtisticCreateAiActivity.start(
                                        mContext!!,
                                        ArtCreateType.AI_AUDIO,
                                        artisticDetailBean.drawWorkId.toLong()
                                    )
                                }
                            }, ArtisticFailToastCallback
                        )
                    )
                    .show()
            }
        })
        // On failure, a day-card offer appears only when isCanShow24hCard equals 1. The first
        // price item titled "日卡" is shown and the loop stops; if none matches, only the progress
        // dialog is dismissed.
        viewModel.createFail.observe(this, {

            mContext?.let { context ->
                UserApi.getOpenedMemberInfoOb().life(context).subscribe({
                    if (it.isCanShow24hCard != null && it.isCanShow24hCard!! == 1) {
                        MProgressDialog.showProgress(context)
                        CommonApi.getMemberPriceList().life(context).subscribe({
                            MProgressDialog.dismissProgress()
                            for (item in it) {
                                if (item.title == "日卡") {

                                    XPopup.Builder(context)
                                        .asCustom(
                                            DialogDayVip(context, item) {}
                                        )
                                        .show()
                                    break
                                }
                            }

                        }, object : OnError {
                            override fun onError(error: ErrorInfo) {
                                MProgressDialog.dismissProgress()
                                error.show()
                            }
                        })
                    }
                }, OpenedMemberErrorShowHandler)

            }

        })
        /**
         * 按住录音，松开结束录音
         */

        button_rec.setOnTouchListener { v, event ->

            if (!mmkvGet().decodeString("sessionId")
                    .isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0L
            ) {
                /**判断是否有录音的权限
                 * */
                XXPermissions.with(requireActivity())
                    .permission(
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.RECORD_AUDIO"
                        )
                    )
                    .request(object : OnPermissionCallback {
                        // The permission request runs for every touch event, and the captured
                        // event's action is read when the grant arrives. Only DOWN and UP are
                        // handled; moves and cancels do nothing.
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            if (all) {
                                when (event.action) {
                                    // If setup is not done, a press only restarts initNuiVoice, so
                                    // the user must press again afterwards. Otherwise it tells the
                                    // page type 2, stops any prompt audio and starts recording.
                                    MotionEvent.ACTION_DOWN -> {
                                        if (!mNuiInit) {
                                            initNuiVoice()
                                        } else {
                                            callJsXiaoShu(2)
                                            if (AudioPlayer.getInstance(requireContext()).isPlaying) {
                                                AudioPlayer.getInstance(requireContext()).stop()
                                            }
                                            button_rec.startVoice()
                                        }
                                    }
                                    // Release stops recording only when setup succeeded, matching
                                    // the DOWN branch that started it; the page gets type 1.
                                    MotionEvent.ACTION_UP -> {
                                        if (mNuiInit) {
                                            callJsXiaoShu(1)
                                            button_rec.stopVoice()
                                        }
                                    }
                                }
                            } else {
                                ToastUtils2.show("当前无权限")
                            }
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ToastUtils2.show("当前无权限")
                        }
                    })
            }


            // Returning true consumes every touch on the button, including those from logged-out
            // users, for whom nothing else happens.
            true
        }
        button_rec.setEnrecordVoiceListener { channelIndex, duration, filePath ->

            mHandler.post {
                // The list is cleared per recording, so it only holds the current task id. The
                // loading dialog is shown on the UI thread before the blocking SDK call, which
                // writes the task id into the 32-byte buffer; the result later arrives through
                // NuiCallBack.
                synchronized(task_list) {
                    task_list.clear()
                    var uid = ""
                    for (i in 0 until MAX_TASKS) {
                        val tempBuffer = ByteArray(32)
                        ThreadUtils.runOnUiThread {
                            showLoading("小数正在识别...")
                        }
                        mNuiInstance.startFileTranscriber(genDialogParams(filePath), tempBuffer)
                        uid = String(tempBuffer, Charsets.UTF_8)
                        task_list.add(uid)
                    }
                }
            }
        }


        /*跳转到聊天activity*/
        btn_ai_chat_into.setOnClickListener { v ->
            mContext?.let { ArtAiChatActivity.start(it) }

        }


    }


    /**
     * The lint suppression covers setting a touch listener on button_rec without calling
     * performClick; the work is delegated to the private initListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListener(savedInstanceState: Bundle?) {
        initListener();

    }

    /**
     * Calls the page's xiaoshuActionCommand with the type as a string: 2 when a press starts
     * recording, 1 on release. The JS return value is ignored.
     */
    private fun callJsXiaoShu(type: Int) {
        mX5ProgressBarWebView?.callJsMethod("xiaoshuActionCommand", type.toString()) {}
    }


    override fun layoutId() = R.layout.fragment_art_ai

    /**
     * Takes no arguments and sets no bundle, so the fragment needs no state to be created.
     */
    companion object {
        fun newInstance(
        ) = ArtAiCreatFragment()
    }

    /**
     * These lifecycle overrides only delegate to the base class and release nothing of their own.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
