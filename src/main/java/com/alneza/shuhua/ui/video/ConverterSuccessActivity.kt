/*
 * Shows a finished video work picked by drawWorkId and lets the user save it, play it or share it.
 * start() packs three extras, initData reads the id, initView shapes the layout per
 * locationFromType, and lazyLoadData fires the referral, pre-share and detail requests; the view
 * model's LiveData then fill the cover and drive the save dialog. A share tap passes through
 * requestPermission and shareArtwork, which downloads the video once into the app's video folder.
 * shareVideo then runs a three-job TaskQueueManager: convert to TS, append a bundled ending clip,
 * and hand the result to the chosen platform. Share outcomes come back through the UMShareListener
 * overrides, and an EventBus message reports a finished share using shareId.
 */
package com.alneza.shuhua.ui.video

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import album.AlbumUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMVideo
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.dialog.DialogVideoPlay
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.ui.video.viewmodel.ConverterSuccessViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.utils.FileUtil
import com.zt.commonlib.utils.PathUtils
import app.video.FfmpegCommands

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.taskqueue.TaskJob
import app.taskqueue.TaskQueueManager
import rxhttp.RxHttp
import toast.ToastUtils2

class ConverterSuccessActivity : BaseActivity<ConverterSuccessViewModel, ViewDataBinding>(),
    UMShareListener {

    /**
     * Stays 0 until initData reads the extra, and 0 is also the fallback when the extra is absent;
     * every API call on this screen passes it as is.
     */
    private var drawWorkId: Long = 0
    /**
     * Filled only when douyinPreShare succeeds; onEventMsgReceived sends whatever it holds when
     * the event arrives, which may still be the initial value.
     */
    private var shareId = ""
    /**
     * Both lazies cast without a null check, so the activity has to be launched through start(),
     * which always supplies these extras.
     */
    private val artCreateType by lazy {
        intent.getSerializableExtra("artCreateType") as ArtCreateType
    }
    private val locationFromType by lazy {
        intent.getSerializableExtra("locationFromType") as ArtLayoutMode
    }
    /**
     * Reassigned on every shareVideo call; the error callbacks read this field when they fire, so
     * they close whichever queue is current at that moment.
     */
    private var taskQueue: TaskQueueManager = TaskQueueManager()


    companion object {
        // Creates a plain Intent with no extra flags, so the screen opens on top of the caller's
        // task.
        fun start(
            context: Context,
            artCreateType: ArtCreateType,
            locationFromType: ArtLayoutMode,
            drawWorkId: Long
        ) {
            val intent = Intent(context, ConverterSuccessActivity::class.java)
            intent.putExtra("drawWorkId", drawWorkId)
            intent.putExtra("artCreateType", artCreateType)
            intent.putExtra("locationFromType", locationFromType)
            context.startActivity(intent)
        }
    }

    override fun initData(bundle: Bundle?) {
        // Reading the id here means every later step, from the fetch in lazyLoadData to saving and
        // sharing, works on this value.
        drawWorkId = intent.getLongExtra("drawWorkId", 0)
    }

    override fun layoutId(): Int = R.layout.activity_video_converter_success

    override fun initListener(bundle: Bundle?) {
        // Fires each time fetchSingleDrawWork publishes a detail and loads its cover image into
        // the header.
        viewModel.artisticDetail.observe(this) { detail ->
            Glide.with(this)
                .load(detail.workCoverImage)
                .into(findViewById<ImageView>(R.id.iv_cover_image))
        }
        // Reacts to a completed save. The success dialog's callback posts SAVE_DRAW_LIST with
        // type, mode and id, then leaves the screen in the same way btn_finish does. Other modes
        // stay on this screen.
        viewModel.workDoneEvent.observe(this) { _ ->
            showSuccessMsgDialog("保存成功") {
                EventBus.getDefault().post(
                    EventMessage(
                        artCreateType,
                        locationFromType,
                        ActionType.SAVE_DRAW_LIST,
                        drawWorkId
                    )
                )
                when (locationFromType) {
                    ArtLayoutMode.VIDEO_DRAFT -> {
                        finish()
                    }

                    ArtLayoutMode.VIDEO_PRODUCE -> {
                        MainActivity.start(mContext)
                    }

                    else -> {}
                }

            }
        }
        // VIDEO_DRAFT closes this screen. VIDEO_PRODUCE opens MainActivity without calling
        // finish(). Any other mode, such as VIDEO_MINE_ALBUM_LIST, ignores the tap.
        findViewById<FrameLayout>(R.id.btn_finish).setOnClickListener { v ->
            when (locationFromType) {
                ArtLayoutMode.VIDEO_DRAFT -> {
                    finish()
                }

                ArtLayoutMode.VIDEO_PRODUCE -> {
                    MainActivity.start(mContext)
                }

                else -> {}
            }
        }
        findViewById<FrameLayout>(R.id.btn_save).setOnClickListener {
            // The result arrives later through workDoneEvent rather than as a return value.
            viewModel.complementDrawWork(drawWorkId)
        }

        findViewById<ImageView>(R.id.iv_video_player).setOnClickListener { v ->
            viewModel.artisticDetail.value?.let {
                XPopup.Builder(mContext)
                    .asCustom(DialogVideoPlay(mContext, it.workVideoUrl))
                    .show()
            }


        }
        // Each of the five share buttons follows the same path and differs only in the SHARE_MEDIA
        // target it passes to shareArtwork.
        findViewById<LinearLayout>(R.id.wx_layout).setOnClickListener { v ->
            requestPermission { detail ->
                shareArtwork(detail, SHARE_MEDIA.WEIXIN)
            }
        }
        findViewById<LinearLayout>(R.id.pyq_layout).setOnClickListener { v ->
            requestPermission { detail ->
                shareArtwork(detail, SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        }
        findViewById<LinearLayout>(R.id.qq_layout).setOnClickListener { v ->
            requestPermission { detail ->
                shareArtwork(detail, SHARE_MEDIA.QQ)
            }
        }
        findViewById<LinearLayout>(R.id.sina_layout).setOnClickListener { v ->
            requestPermission { detail ->
                shareArtwork(detail, SHARE_MEDIA.SINA)
            }
        }
        findViewById<LinearLayout>(R.id.btn_douyin).setOnClickListener { v ->
            requestPermission { detail ->
                shareArtwork(detail, SHARE_MEDIA.BYTEDANCE_PUBLISH)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {
        // VIDEO_MINE_ALBUM_LIST hides the bottom bar and both texts. VIDEO_DRAFT shows the bar but
        // hides the texts. VIDEO_PRODUCE shows the bar and leaves the texts as the layout sets
        // them.
        when (locationFromType) {
            ArtLayoutMode.VIDEO_MINE_ALBUM_LIST -> {
                findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                findViewById<TextView>(R.id.tv_sub).visibility = View.GONE
            }

            ArtLayoutMode.VIDEO_DRAFT -> {
                // Removing the toolbar back icon leaves btn_finish as the on-screen way out in
                // draft and produce modes.
                toolbar?.navigationIcon = null
                findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                findViewById<TextView>(R.id.tv_sub).visibility = View.GONE
            }

            ArtLayoutMode.VIDEO_PRODUCE -> {
                toolbar?.navigationIcon = null
                findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The three requests here run at the same time. The progress shown below is dismissed by
        // whichever referral or pre-share reply comes back first.
        UserApi.referralTaskInfo()
            .life(this)
            .subscribe({
                MProgressDialog.dismissProgress()
                // A value of 0 hides the reward line. Any other value shows it with
                // publishDouyinVideoRewardCount filled in.
                if (it.canGetDouyinVideoReward == 0) {
                    findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count).text = "分享可增加 ${it.publishDouyinVideoRewardCount} 创作次数"
                }
            }, {
                MProgressDialog.dismissProgress()
            })

        MProgressDialog.showProgress(this)
        UserApi.douyinPreShare(drawWorkId)
            .life(this)
            .subscribe({
                MProgressDialog.dismissProgress()
                // Kept for the later shareDouyinFinish call in onEventMsgReceived.
                shareId = it.publishOutShareId
            }, {
                MProgressDialog.dismissProgress()
            })

        // Publishes into artisticDetail. That fills the cover and allows the play and share
        // buttons to act.
        viewModel.fetchSingleDrawWork(drawWorkId)

    }

    /**
     * Runs the callback only when every requested permission is granted and the detail is already
     * loaded. A partial grant or a denial shows a toast, and a missing detail does nothing.
     */
    private fun requestPermission(call: (ArtisticDetailBean) -> Unit) {
        val permission = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        XXPermissions.with(this)
            .permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    if (all) {
                        viewModel.artisticDetail.value?.let(call)
                    } else {
                        ToastUtils2.show("当前无权限")
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    ToastUtils2.show("当前无权限")
                }
            })
    }

    private fun shareArtwork(artisticDetail: ArtisticDetailBean, shareMedia: SHARE_MEDIA) {
        val cdnUrl = artisticDetail.workVideoUrl
        // The cache name is the last URL segment. For example, ".../v/abc.mp4" is saved as
        // "abc.mp4" in the video save path, and if that file already exists the download is
        // skipped.
        val titleName = cdnUrl.substringAfterLast("/")
        val localPath = "${PathUtils.getVideoSavePath(mContext)}/$titleName"
        if (FileUtils.isFileExists(localPath)) {
            shareVideo(localPath, shareMedia)
        } else {
            showLoading()
            // Downloads the CDN file straight to localPath, tagged with its URL, and is tied to
            // this activity's lifecycle through life().
            RxHttp.get(cdnUrl)
                .setAssemblyEnabled(false)
                .tag(cdnUrl)
                .toDownloadObservable(localPath, true)
                .onMainProgress {
                    // 忽略进度回调

                }
                .doFinally {
                    // Runs on both success and failure, so the loader is hidden either way before
                    // sharing starts or the error toast shows.
                    runOnUiThread { dismissLoading() }
                }
                .life(this@ConverterSuccessActivity)
                .subscribe({
                    // Sharing starts only after the file is fully written, because the FFmpeg
                    // steps read it from localPath.
                    runOnUiThread { shareVideo(localPath, shareMedia) }
                }, {
                    runOnUiThread { ToastUtils2.show("视频下载出错") }
                })
        }

    }

    private fun shareVideo(videoUrl: String, shareMedia: SHARE_MEDIA) {

        taskQueue = TaskQueueManager()
        // Both output paths are fixed names, so every share overwrites the files left by the
        // previous one.
        val targetVideoTsPath =
            PathUtils.getVideoSavePath(mContext) + File.separator + "target_video_ts" + ".ts"
        val targetVideoEndPath =
            PathUtils.getVideoSavePath(mContext) + File.separator + "target_video_end" + ".mp4"
        //将底视频转ts
        taskQueue.submit(TaskJob(0L, false) {
            // First job: converts the local MP4 into a TS stream at targetVideoTsPath, which the
            // concat step reads.
            FFmpegCommand.runCmd(FfmpegCommands.buildTsCommand(videoUrl, targetVideoTsPath), object :
                IFFmpegCallBack {
                override fun onStart() {
                    // Each FFmpeg callback switches to the UI thread before touching the loader or
                    // showing toasts.
                    runOnUiThread { showLoading() }
                }

                override fun onCancel() {
                    ThreadUtils.runOnUiThread {
                        dismissLoading()
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ThreadUtils.runOnUiThread {
                        // Closes the current queue, then shows the error code and hides the
                        // loader.
                        taskQueue.close()
                        ToastUtils2.show("执行失败video:${errorCode} : errorMsg")
                        dismissLoading()
                    }
                }

                override fun onComplete() {
                    // This is the only path that advances the queue. A cancelled run dismisses the
                    // loader but never calls finish(), so the share step is never reached.
                    this@TaskJob.finish()
                }

                override fun onProgress(progress: Int, pts: Long) {}
            })
        })

        //将ts片尾拼接
        taskQueue.submit(TaskJob(0L, false) {
            // Second job: joins the TS from the first step with the bundled raw_video_ending_ts.ts
            // asset and writes the MP4 at targetVideoEndPath that every share branch uses.
            val assetsFilePath =
                FileUtil.getAssetsFilePath(this@ConverterSuccessActivity, "raw_video_ending_ts.ts")
            FFmpegCommand.runCmd(
                FfmpegCommands.buildConcatCommand(
                    targetVideoTsPath, assetsFilePath, targetVideoEndPath
                ), object :
                    IFFmpegCallBack {
                    override fun onStart() {
                        runOnUiThread { showLoading() }
                    }

                    override fun onCancel() {
                        ThreadUtils.runOnUiThread {
                            dismissLoading()
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        ThreadUtils.runOnUiThread {
                            taskQueue.close()
                            ToastUtils2.show("执行失败video:${errorCode} : errorMsg")
                            dismissLoading()
                        }
                    }

                    override fun onComplete() {
                        // As in the first job, only a successful run calls finish() and moves the
                        // queue on to the share job.
                        this@TaskJob.finish()
                    }

                    override fun onProgress(progress: Int, pts: Long) {}
                })
        })

        // Final job: hides the loader and sends targetVideoEndPath to the target. Unlike the two
        // FFmpeg jobs, it is built with true as its second argument.
        taskQueue.submit(TaskJob(0L, true) {
            dismissLoading()
            when (shareMedia) {
                // Fetches referral copy before sharing. The title and description both use
                // referralTitle plus hashtags cut at the last '#'. For example, "Hi" plus "#a#b"
                // gives "Hi#a", and text with no '#' is kept whole.
                SHARE_MEDIA.BYTEDANCE_PUBLISH, SHARE_MEDIA.BYTEDANCE -> {
                    MProgressDialog.showProgress(this@ConverterSuccessActivity)
                    UserApi.douyinReferralInfoList(0)
                        .life(this@ConverterSuccessActivity)
                        .subscribe({ lists ->
                            MProgressDialog.dismissProgress()
                            val media = UMVideo(File(targetVideoEndPath))
                            media.title = (lists[0].referralTitle + lists[0].hashtags).substringBeforeLast(
                                "#"
                            )// 视频的标题
                            media.description = (lists[0].referralTitle + lists[0].hashtags).substringBeforeLast(
                                "#"
                            )// 视频的描述
                            // Only the bare referralTitle goes in as the share text. The hashtag
                            // version is used only in the media's title and description.
                            ShareAction(this@ConverterSuccessActivity)
                                .setPlatform(shareMedia)
                                .withText(lists[0].referralTitle)
                                .withMedia(media)
                                .setCallback(this@ConverterSuccessActivity)
                                .share()
                        }, {
                            MProgressDialog.dismissProgress()
                        })


                }

                // WeChat targets do not share through the SDK. The video is saved to the album and
                // WeChat is opened for the user to post by hand, and WeChat is not opened if the
                // save fails.
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> {
                    runOnUiThread {
                        if (AlbumUtils.saveVideoToAlbum(mContext, targetVideoEndPath)) {
                            ToastUtils2.show("视频已至相册")
                            openWeChat(mContext)
                        } else {
                            ToastUtils2.show("视频保存出错")
                        }
                    }

                }

                // QQ follows the same save-then-launch flow as WeChat.
                SHARE_MEDIA.QQ -> {
                    runOnUiThread {
                        if (AlbumUtils.saveVideoToAlbum(mContext, targetVideoEndPath)) {
                            ToastUtils2.show("视频已至相册")
                            openQq(mContext)
                        } else {
                            ToastUtils2.show("视频保存出错")
                        }
                    }

                }

                // SINA uses the bare referralTitle as the media title, the trimmed hashtag text as
                // the description, and sets no separate share text.
                SHARE_MEDIA.SINA -> {
                    MProgressDialog.showProgress(this@ConverterSuccessActivity)
                    UserApi.douyinReferralInfoList(0)
                        .life(this@ConverterSuccessActivity)
                        .subscribe({ lists ->
                            MProgressDialog.dismissProgress()
                            val media = UMVideo(File(targetVideoEndPath))
                            media.title = lists[0].referralTitle// 视频的标题
                            media.description =
                                (lists[0].referralTitle + lists[0].hashtags).substringBeforeLast(
                                    "#"
                                )// 视频的描述
                            ShareAction(this@ConverterSuccessActivity)
                                .setPlatform(shareMedia)
                                .withMedia(media)
                                .setCallback(this@ConverterSuccessActivity)
                                .share()
                        }, {
                            MProgressDialog.dismissProgress()
                        })


                }

                else -> {}
            }


        })
    }

    /**
     * 启动QQ方法
     */
    private fun openQq(context: Context) {
        try {
            // Opens QQ's launcher activity by its explicit component name. If QQ is not installed,
            // startActivity throws, and the catch turns that into a toast.
            val intent = Intent(Intent.ACTION_MAIN)
            val cn = ComponentName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.SplashActivity"
            )
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cn
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils2.show("您未安装QQ，请安装后分享")
        }
    }


    /**
     *
     * 启动weChat方法
     */
    private fun openWeChat(context: Context) {
        try {
            // Same explicit launch as openQq, aimed at WeChat's launcher UI.
            val intent = Intent(Intent.ACTION_MAIN)
            val cn = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cn
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils2.show("您未安装微信，请安装后分享")
        }
    }

    override fun useEventBus(): Boolean {
        // Opting into EventBus is what lets onEventMsgReceived receive events.
        return true
    }

    /**
     * Nothing is shown when a share starts. Only the outcome callbacks below report back.
     */
    override fun onStart(media: SHARE_MEDIA?) {
    }

    /**
     * The outcome callbacks log and show a toast on the UI thread. onError includes the
     * throwable's message, which may be null.
     */
    override fun onResult(media: SHARE_MEDIA?) {
        LogUtils.d("SHARE_MEDIA", "分享成功")
        runOnUiThread {
            ToastUtils2.show("分享成功")
        }
    }

    override fun onError(media: SHARE_MEDIA?, t: Throwable?) {
        LogUtils.d("SHARE_MEDIA", "分享失败:${t?.message}")
        runOnUiThread {
            ToastUtils2.show("分享失败:${t?.message}")
        }
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        LogUtils.d("SHARE_MEDIA", "用户取消分享")
        runOnUiThread {
            ToastUtils2.show("用户取消分享")
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // Only events with code 1018 are handled. They report the share as finished using the
        // stored shareId, and both success and failure just dismiss the progress dialog.
        if (msg.code == 1018) {
            UserApi.shareDouyinFinish(shareId)
                .life(this)
                .subscribe({
                    MProgressDialog.dismissProgress()
                }, {
                    MProgressDialog.dismissProgress()
                })

        }


    }
}
