/*
 * Lists downloadable music resources, and each row drives a DownloadManager task keyed by
 * resourceFileId. downloadTasks and downloadStates are parallel lists: a task's index in the first
 * gives its last known state in the second. Each bind attaches a listener that records the state
 * and toggles the download icon, progress indicator and use button. The download icon's click
 * reads that recorded state to start or resume the task, and the use button passes the item, with
 * the task path, to docCall. resumeAllListeners re-attaches listeners to every task collected so
 * far.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ResourceFileBean
import com.zt.commonlib.network.download.DownloadListener
import com.zt.commonlib.network.download.DownloadManager
import com.zt.commonlib.network.download.DownloadTask
import com.zt.commonlib.utils.glideutil.GlideUtil
import toast.ToastUtils2

/**
 * docCall is optional; when it is null, tapping the use button does nothing.
 */
class MusicResourceAdapter(val docCall: ((ResourceFileBean) -> Unit)? = null) :
    BaseQuickAdapter<ResourceFileBean, BaseViewHolder>(R.layout.item_music_resource) {

    // 保存所有的下载任务
    private val downloadTasks = mutableListOf<DownloadTask>()

    // 各项的下载状态
    private val downloadStates = mutableListOf<Int>()

    init {
        downloadTasks.clear()
        downloadStates.clear()
    }

    override fun convert(holder: BaseViewHolder, item: ResourceFileBean) {
        holder.setText(R.id.tv_name, item.fileName)
        // 加载图片
        GlideUtil.loadRoundCornerImage(
            holder.getView(R.id.iv_music), context, item.fileImage,
            roundingRadius = 5, errorResId = R.mipmap.icon_music_resource
        )

        // 下载地址
        val url = item.fileUrl

        // 音乐name
        val name = url.substringAfterLast("/")

        // 下载任务（一个新的下载任务, 必须)
        val task = DownloadManager.getInstance()
            .newTask(item.resourceFileId.toLong(), url, name)// 可配置信息
            .create()//创建新的任务

        // 加入下载任务
        if (!downloadTasks.contains(task)) {
            // 加入下载任务以及下载状态
            downloadTasks.add(task)
            // A new entry starts at state 0, which the listener treats as not started. Adding to
            // both lists together keeps them the same length so that indices line up.
            downloadStates.add(0)
        }

        // The listener captures this holder, so a callback updates whatever row the holder is
        // showing when the callback arrives.
        task.setListener(object : DownloadListener {
            override fun onStateChanged(key: String, state: Int) {
                // The lookup relies on indexOf matching this task against the stored ones.
                val position = downloadTasks.indexOf(task)
                // Bounds check, because a task missing from the list gives -1.
                if (position >= 0 && position < downloadStates.size) {
                    downloadStates[position] = state
                }

                // States 3 and 4 show the same views as 0 (download icon only), and 5 matches 1
                // (progress only); only 2 reveals the use button. Any other value is still
                // recorded but changes nothing on screen.
                when (state) {
                    // 没有开始
                    0 -> {
                        holder.setGone(R.id.iv_download, false)
                        holder.setGone(R.id.progress_state_loading, true)
                        holder.setGone(R.id.btn_use, true)
                    }

                    // 下载中
                    1 -> {
                        holder.setGone(R.id.iv_download, true)
                        holder.setGone(R.id.progress_state_loading, false)
                        holder.setGone(R.id.btn_use, true)
                    }

                    // 下载完成
                    2 -> {
                        holder.setGone(R.id.iv_download, true)
                        holder.setGone(R.id.progress_state_loading, true)
                        holder.setGone(R.id.btn_use, false)
                    }

                    // 下载错误
                    3 -> {
                        holder.setGone(R.id.iv_download, false)
                        holder.setGone(R.id.progress_state_loading, true)
                        holder.setGone(R.id.btn_use, true)
                    }

                    // 下载暂停
                    4 -> {
                        holder.setGone(R.id.iv_download, false)
                        holder.setGone(R.id.progress_state_loading, true)
                        holder.setGone(R.id.btn_use, true)
                    }

                    // 下载中断
                    5 -> {
                        holder.setGone(R.id.iv_download, true)
                        holder.setGone(R.id.progress_state_loading, false)
                        holder.setGone(R.id.btn_use, true)
                    }
                }
            }

            override fun onProgressChanged(key: String, percent: Long, speed: Long) {
            }
        })

        // Only recorded states 0, 3 and 4 react to a tap; while downloading or after completion
        // the tap does nothing.
        holder.getView<ImageView>(R.id.iv_download).setOnClickListener {
            // States are kept in the same order as their tasks.
            val status = downloadStates[downloadTasks.indexOf(task)]

            when (status) {
                // 没有开始或下载错误
                0, 3 -> {
                    // 开始下载
                    task.start()

                    // 改变状态
                    holder.setGone(R.id.iv_download, true)
                    // The views switch at once on start rather than waiting for the listener to
                    // report state 1.
                    holder.setGone(R.id.progress_state_loading, false)
                    holder.setGone(R.id.btn_use, true)

                    ToastUtils2.show("开始下载:${item.fileName}")
                }

                // 下载暂停时继续下载
                4 -> {
                    // Resuming only calls the task; the views change when the listener reports the
                    // new state.
                    task.resume()
                }
            }
        }

        // 资源使用
        holder.getView<TextView>(R.id.btn_use).setOnClickListener {
            val resourceFileBean = item
            if (docCall != null) {
                // item and resourceFileBean are the same object, so the path is also written onto
                // the bean held in the adapter's data.
                resourceFileBean.locationPath = task.path

                docCall.invoke(resourceFileBean)
            }
        }
    }

    /**
     * 重新调用开启监听
     */
    fun resumeAllListeners() {
        // Calls resumeListener on every task stored in downloadTasks, including tasks whose rows
        // are off screen.
        downloadTasks.forEach {
            it.resumeListener()
        }
    }
}
