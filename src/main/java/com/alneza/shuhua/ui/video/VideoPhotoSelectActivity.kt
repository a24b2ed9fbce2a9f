/*
 * page and tab say which list page to load next, and every load, whether from initData, the tab
 * bar or load-more, goes through getMyDrawWorkList with them. drawWorks results fill the grid.
 * Tapping a grid item toggles its selection and mirrors it in the strip adapter, whose order
 * becomes the clip order. makeVideo snapshots the strip, builds the clips and the joined video in
 * an IO coroutine, and returns to the main thread to hide the loading view and start
 * VideoProduceActivity.
 */
package com.alneza.shuhua.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.FfmpegCommands
import app.video.adapter.VideoPhotoDrawAdapter
import app.video.adapter.VideoPhotoSelectAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.video.viewmodel.VideoPhotoSelectViewModel
import com.angcyo.tablayout.DslTabLayout
import com.bumptech.glide.Glide
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.utils.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtils2
import java.io.File

/**
 * 选择作品制作视频: the works of the chosen tab (works, drafts, private album), the picked ones in
 * the strip below; each picked picture becomes a clip and the clips are joined into the video that
 * VideoProduceActivity then sets to music.
 */
class VideoPhotoSelectActivity : BaseActivity<VideoPhotoSelectViewModel, ViewDataBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoPhotoSelectActivity::class.java))
        }

        /**
         * Same as start.
         */
        fun launcher(context: Context) = start(context)
    }

    /**
     * The page to request next; it grows after every delivered list and returns to 1 when the tab
     * changes.
     */
    private var page = 1
    private var tab = 0
    private val selectAdapter by lazy { VideoPhotoSelectAdapter() }
    private val drawAdapter by lazy {
        VideoPhotoDrawAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // Picking adds the work to the end of the strip and unpicking removes it, so the
                // strip keeps the order of picking.
                item.isEditSelect = !item.isEditSelect
                notifyItemChanged(position)
                if (item.isEditSelect) selectAdapter.addData(item) else selectAdapter.remove(item)
            }
            loadMoreModule.setOnLoadMoreListener { viewModel.getMyDrawWorkList(page, tab) }
        }
    }

    override fun layoutId() = R.layout.activity_video_photo_select

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("选择作品")
        findViewById<DslTabLayout>(R.id.tab_layout).apply {
            viewModel.tabs.forEach { name ->
                addView(TextView(context).apply { text = name; gravity = Gravity.CENTER; setPadding(30, 0, 30, 0) })
            }
            configTabLayoutConfig {
                // Only a user's tab change reloads; the setCurrentItem call below passes fromUser
                // false, which leaves the first load to initData.
                onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                    if (fromUser) {
                        tab = selectIndexList.first()
                        page = 1
                        viewModel.getMyDrawWorkList(page, tab)
                    }
                }
            }
            setCurrentItem(0, true, false)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = drawAdapter
        }
        findViewById<RecyclerView>(R.id.recyclerView_select).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectAdapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.getMyDrawWorkList(page, tab)
    }

    override fun dismissLoadMoreError() {
        super.dismissLoadMoreError()
        // Marks the load-more footer as failed instead of leaving it loading.
        drawAdapter.loadMoreModule.loadMoreFail()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.drawWorks.observe(this) { list ->
            // A new tab or page 1 replaces the grid and forgets what was picked from the old one.
            if (page == 1) {
                drawAdapter.setList(list)
                selectAdapter.setList(null)
            } else {
                drawAdapter.addData(list)
            }
            // An empty page ends load-more; any other page lets more be requested.
            if (list.isEmpty()) drawAdapter.loadMoreModule.loadMoreEnd() else drawAdapter.loadMoreModule.loadMoreComplete()
            // page is raised after the check above, so the first list of a tab is handled as page
            // 1 and the next request asks for page 2.
            page++
        }
        findViewById<TextView>(R.id.btn_generate_video).setOnClickListener { makeVideo() }
    }

    /** The pictures are fetched, each made a clip of, and the clips joined, off the main thread. */
    private fun makeVideo() {
        // A copy, so picks changed while the video is being built do not alter the works being
        // processed.
        val works = selectAdapter.data.toList()
        if (works.isEmpty()) {
            ToastUtils2.show("请选择作品")
            return
        }
        val dir = PathUtils.getVideoSavePath(mContext)
        val targetVideoPath = dir + File.separator + "target_video.mp4"
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val made = try {
                // all stops at the first clip that fails, and the join only runs if every clip
                // succeeded; three works give clip_0 to clip_2 and then target_video.mp4.
                works.withIndex().all { (i, work) ->
                    work.local_ImagePath = Glide.with(mContext).asFile().load(work.workImage).submit().get().absolutePath
                    work.local_VideoPath = dir + File.separator + "clip_$i.mp4"
                    // A clip is given a length of 3.0 only once its command succeeds.
                    runCommand(FfmpegCommands.buildImageClipCommand(work)).also { if (it) work.local_VideoTime = 3.0 }
                } && runCommand(FfmpegCommands.buildXfadeCommand(works, targetVideoPath))
            } catch (e: Exception) {
                runOnUiThread { ToastUtils2.show("图片下载失败") }
                false
            }
            // Views may only be touched on the main thread, so the loading view is hidden and the
            // next screen opened there; a failed build just hides the loading view.
            runOnUiThread {
                dismissLoading()
                if (made) VideoProduceActivity.start(mContext, works, targetVideoPath)
            }
        }
    }

    /** Runs one FFmpeg command to its end; a failure is shown, as the other video screens show it. */
    private fun runCommand(cmd: Array<String>): Boolean {
        // The result is whether onComplete ran before runCmd returned; an error only shows a toast
        // and leaves it false.
        var done = false
        FFmpegCommand.runCmd(cmd, object : IFFmpegCallBack {
            override fun onStart() {}
            override fun onProgress(progress: Int, pts: Long) {}
            override fun onCancel() {}
            override fun onComplete() {
                done = true
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                runOnUiThread { ToastUtils2.show("执行失败video:${errorCode} : $errorMsg") }
            }
        })
        return done
    }
}
