/*
 * Lets the user preview a composed video beside its source artworks, pick background music, mix
 * that music into the video with FFmpeg, and upload the result as a new draw work. start passes
 * the artwork list as JSON and the video path through the intent. initData must run before
 * initView, which fills the horizontal list and starts playback. Picking a track merges at once
 * into a fixed file and replays it. The convert button grabs a cover frame, uploads video and
 * cover, and asks the view model to create the work. outputPath stays empty until a merge
 * completes, and playback, cover and upload then switch to it.
 */
package com.alneza.shuhua.ui.video

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ResourceFileBean
import com.alneza.shuhua.dialog.DialogMusicResource
import com.alneza.shuhua.network.UploadFileManager
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.video.viewmodel.VideoProduceViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.taskqueue.TaskJob
import app.taskqueue.TaskQueueManager
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import com.lxj.xpopup.XPopup
import app.video.FfmpegCommands
import kotlinx.coroutines.launch
import app.video.adapter.VideoProduceAdapter as VideoAdapter
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2
import json.JsonUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.VodControlView
import com.alibaba.fastjson.TypeReference

class VideoProduceActivity : BaseActivity<VideoProduceViewModel, ViewDataBinding>() {

    /**
     * Artworks decoded from the intent JSON; shown in the list and sent along when the work is
     * created.
     */
    private lateinit var videoList: List<ArtisticDetailBean>
    /**
     * Null until a track is chosen in the music dialog; both action buttons stop with a toast
     * while it is null, and its locationPath is forced non-null with !! when the FFmpeg command is
     * built.
     */
    private var selectedMusic: ResourceFileBean? = null
    /**
     * Created in initVideoPlayer, so the lifecycle overrides below rely on initView having run
     * first.
     */
    private lateinit var videoView: VideoView
    private lateinit var controller: StandardVideoController
    /**
     * Replaced with a fresh manager each time a merge or upload starts; a previous manager is
     * closed only in onConvertVideoClick and in failure or cancel callbacks.
     */
    private var jobQueue: TaskQueueManager = TaskQueueManager()
    private val adapter: VideoAdapter by lazy {
        VideoAdapter().apply {
            //设置图片详情点击事件
            setOnItemClickListener { adapter, view, position ->
            }
        }
    }
    /**
     * Path of the source video without music; becomes an empty string when the extra is absent.
     */
    private var targetVideoPath = ""
    /**
     * Set only when a merge completes; while empty, readers fall back to targetVideoPath.
     */
    private var outputPath = ""

    override fun initData(bundle: Bundle?) {
        // The TypeReference carries the generic element type past erasure so the list holds
        // ArtisticDetailBean items.
        videoList = JsonUtil.parseObject(intent.getStringExtra("videoList"), object : TypeReference<List<ArtisticDetailBean>>() {})
        // The key must match the extra name written in start.
        targetVideoPath = intent.getStringExtra("targetVidePath") ?: ""
    }

    override fun initListener(bundle: Bundle?) {
        // Runs after the view model creates the work; inside the dialog callback, the EventBus
        // post and the success screen both use the returned drawWorkId.
        viewModel.successCreateDrawWork.observe(this){
            showSuccessMsgDialog("导出成功"){
                EventBus.getDefault().post(
                    EventMessage(
                        ArtCreateType.DRAW_VIDEO,
                        ArtLayoutMode.VIDEO_PRODUCE,
                        ActionType.SAVE_DRAFT_LIST,
                        it.drawWorkId
                    )
                )
                ConverterSuccessActivity.start(mContext, ArtCreateType.DRAW_VIDEO, ArtLayoutMode.VIDEO_PRODUCE, it.drawWorkId.toLong())
            }
        }
        findViewById<FrameLayout>(R.id.btn_music).setOnClickListener { onMusicClick(it) }
        findViewById<TextView>(R.id.btn_generate_video).setOnClickListener { onGenerateVideoClick(it) }
        findViewById<TextView>(R.id.btn_converter_video).setOnClickListener { onConvertVideoClick(it) }
    }

    override fun initView(bundle: Bundle?) {
        //recyclerView_image
        val targetView = findViewById<RecyclerView>(R.id.recyclerView_image)
        targetView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        targetView.adapter = adapter
        val manager = targetView.layoutManager as LinearLayoutManager
        targetView.addItemDecoration(
            SuperOffsetDecoration.Builder(manager, targetView.context)
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(dp2px(12f))
                .setMainAxisEdgeSpace(dp2px(20f))
                .setMainAxisSpace(dp2px(10f)).build()
        )
        // With no item animator, list updates are applied without change animations.
        targetView.itemAnimator = null
        // Relies on initData having filled videoList.
        adapter.setList(videoList)

        // The player must exist before playVideo, which releases and re-attaches it.
        initVideoPlayer()

        playVideo(targetVideoPath)
    }

    override fun layoutId(): Int {
        return R.layout.activity_video_produce
    }

    override fun onBackPressed() {
        // The player gets the first chance to handle back; the activity handles it only when the
        // player returns false.
        if (!videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Frees the player and removes it from its container before the activity is torn down.
        videoView.release()
        detachFromParent(videoView)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    /**
     * Manual trigger for the same merge the music dialog runs; on completion playback switches to
     * the merged file, and no loading dialog is shown when it starts.
     */
    private fun onGenerateVideoClick(view: View) {
        if (selectedMusic == null) {
            ToastUtils2.show("请选择一个背景音乐")
            return
        }
        val savePath = PathUtils.getVideoSavePath(mContext) + File.separator + "target_video2.mp4"
        jobQueue = TaskQueueManager()
        jobQueue.submit(TaskJob(0L, false) {

            val roomVideoCmd =
                FfmpegCommands.buildMergeAudioCommand(targetVideoPath, selectedMusic?.locationPath!!, savePath)
            FFmpegCommand.runCmd(roomVideoCmd, object : IFFmpegCallBack {
                override fun onStart() {

                }

                override fun onProgress(progress: Int, pts: Long) {

                }

                override fun onCancel() {

                }

                override fun onComplete() {
                    // View work from FFmpeg callbacks is posted to the UI thread.
                    ThreadUtils.runOnUiThread {
                        // outputPath changes only on success, so after a failed merge later steps
                        // keep using the previous file.
                        outputPath = savePath
                        playVideo(outputPath)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ThreadUtils.runOnUiThread {
                        jobQueue.close()
                        ToastUtils2.show("执行失败video:${errorCode} : errorMsg")
                        dismissLoading()
                    }
                }
            })
        })
    }

    /**
     * Uploads whichever video is current together with a cover frame, then has the view model
     * create the draw work.
     */
    private fun onConvertVideoClick(view: View) {
        if (selectedMusic == null) {
            ToastUtils2.show("请选择一个背景音乐")
            return
        }
        // The previous queue is closed before it is replaced.
        jobQueue.close()
        jobQueue = TaskQueueManager()
        jobQueue.submit(TaskJob(0L, false) {
            val media = MediaMetadataRetriever()
            // Example: with no merge done, outputPath is empty and the frame comes from
            // targetVideoPath; after a merge it comes from target_video2.mp4.
            media.setDataSource(if (TextUtils.isEmpty(outputPath)) targetVideoPath else outputPath)

            // cover image taken from a frame near the start of the video
            val bitmap: Bitmap? = media.getFrameAtTime(7, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            val compressFile = File(PathUtils.getBitmapSavePathAndName(mContext))
            try {
                val open = FileOutputStream(compressFile)
                val buffer = BufferedOutputStream(open)
                // JPEG at quality 50 keeps the cover small; if no frame was extracted, bitmap is
                // null, nothing is written and the upload still goes ahead with the empty file.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, buffer)
                buffer.flush()
                buffer.close()

                // The loading dialog is shown through runOnUiThread because this code runs inside
                // the queue job.
                runOnUiThread { showLoading("正在上传") }
                // The upload is launched in a coroutine tied to the activity lifecycle.
                lifecycleScope.launch {
                    // On success the URLs and the track id go to createVideoClipDrawWork, whose
                    // result reaches the observer in initListener; on failure the loader is hidden
                    // and an error dialog shown; the third, two-argument callback ignores its
                    // values.
                    UploadFileManager.get().uploadVideo(
                        if (TextUtils.isEmpty(outputPath)) targetVideoPath else outputPath,
                        compressFile.absolutePath, { videoUrl, coverUrl ->
                            viewModel.createVideoClipDrawWork(coverUrl, videoUrl, videoList, selectedMusic!!.resourceFileId.toLong())
                        }, {
                            runOnUiThread {
                                dismissLoading()
                                showErrorMsgDialog("上传失败")
                            }
                        }, { _, _ ->
                        })
                }
            } catch (e: IOException) {
                // Only write failures land here; then no upload starts and no loading dialog
                // appears.
                e.printStackTrace()
            }
        })
    }

    /**
     * Only a FrameLayout parent is handled; in this class the player is only added to
     * player_container, which is a FrameLayout.
     */
    private fun detachFromParent(view: View?) {
        if (view == null) return
        val parent = view.parent
        if (parent is FrameLayout) {
            parent.removeView(view)
        }
    }

    private fun initVideoPlayer() {
        videoView = VideoView(this)
        // Looping keeps the preview replaying until the user leaves.
        videoView.setLooping(true)
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)

        controller = StandardVideoController(this)
        videoView.setVideoController(controller)
    }

    /**
     * Releasing and detaching first lets the same VideoView take a new URL without being added to
     * the container twice; index 0 places it beneath the container's other children.
     */
    private fun playVideo(url: String) {
        videoView.release()
        detachFromParent(videoView)
        videoView.setUrl(url)
        // The layout's control view is passed to the controller again on every call.
        controller.addControlComponent(findViewById<VodControlView>(R.id.video_control_view), true)
        findViewById<FrameLayout>(R.id.player_container).addView(videoView, 0)
        videoView.start()
    }

    /**
     * Toggles between the placeholder sign and the track name so exactly one of the two labels is
     * visible.
     */
    private fun updateMusicLabel() {
        if (selectedMusic != null) {
            findViewById<TextView>(R.id.tv_music_sign).visibility = View.GONE
            findViewById<TextView>(R.id.tv_music_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_music_name).text = selectedMusic!!.fileName
        } else {
            findViewById<TextView>(R.id.tv_music_sign).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_music_name).visibility = View.GONE
        }
    }

    //---------------------------------------------------------------

    private fun onMusicClick(view: View) {
        // Choosing a track stores it, refreshes the label and starts the merge at once, without a
        // press of the generate button.
        AppViewModel.instance.loadMusicList { resources ->
            XPopup.Builder(mContext)
                .asCustom(DialogMusicResource(mContext, resources) {
                    selectedMusic = it

                    updateMusicLabel()

                    // Same fixed path as onGenerateVideoClick, so both flows write and play the
                    // same file.
                    val savePath = PathUtils.getVideoSavePath(mContext) + File.separator + "target_video2.mp4"
                    jobQueue = TaskQueueManager()
                    jobQueue.submit(TaskJob(0L, false) {
                        val roomVideoCmd =
                            FfmpegCommands.buildMergeAudioCommand(targetVideoPath, selectedMusic?.locationPath!!, savePath)
                        FFmpegCommand.runCmd(roomVideoCmd, object : IFFmpegCallBack {
                            override fun onStart() {
                                // The loading dialog shown here is hidden again on cancel,
                                // complete or error.
                                runOnUiThread { showLoading() }
                            }

                            override fun onProgress(progress: Int, pts: Long) {

                            }

                            // Cancel and error both hide the loader and close the queue;
                            // outputPath is left unchanged.
                            override fun onCancel() {
                                runOnUiThread {
                                    dismissLoading()
                                    jobQueue.close()
                                }
                            }

                            override fun onComplete() {
                                runOnUiThread {
                                    dismissLoading()
                                    outputPath = savePath
                                    playVideo(outputPath)
                                }
                            }

                            override fun onError(errorCode: Int, errorMsg: String?) {
                                runOnUiThread {
                                    dismissLoading()
                                    jobQueue.close()
                                    ToastUtils2.show("执行失败video:${errorCode} : errorMsg")
                                }
                            }
                        })
                    })
                }).show()
        }
    }


    companion object {

        /**
         * The list travels as a JSON string extra; initData decodes it with the same JsonUtil.
         */
        fun start(context: Context, videoList: List<ArtisticDetailBean>, targetVidePath: String) {
            val intent = Intent(context, VideoProduceActivity::class.java)
            intent.putExtra("videoList", JsonUtil.toJSONString(videoList))
            intent.putExtra("targetVidePath", targetVidePath)
            context.startActivity(intent)
        }
    }
}
