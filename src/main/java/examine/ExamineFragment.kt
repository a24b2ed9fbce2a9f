/*
 * Runs the photo-verification screen. It fetches the member's verification quota and shows or
 * hides the quota views. It opens the album, and when an EventBus message with code 1012 delivers
 * a photo path, it shows the photo and passes the path to the view model. View-model events switch
 * between the idle, waiting, error and result layouts. While waiting, a Handler-posted runnable
 * updates a percentage label from the shared delayMillis counter, and each exit path removes that
 * runnable and resets the counter to 1000.
 */
package examine

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.camera.AlbumListActivity
import com.alneza.shuhua.ui.examine.ExamineArtDetailActivity
import com.alneza.shuhua.ui.examine.viewmodel.MainExamineViewModel
import com.alneza.shuhua.widget.JProgressView
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.utils.PathUtils
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import app.shuhua.request.MyMemberInfoErrorHandler
import rxhttp.RxHttpPlugins
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class ExamineFragment : BaseFragment<MainExamineViewModel, ViewDataBinding>() {

    /**
     * Serves as both the delay before the first tick and the source of the percentage label. At
     * 1000 the label reads 6%, and each tick adds 100.
     */
    private var delayMillis: Long = 1000 // 初始延迟时间
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * fragment. progressTicker changes views, so that thread has to be the main thread.
     */
    private val handler: Handler = Handler() // 用于发送Runnable的Handler

    companion object {
        fun newInstance() = ExamineFragment()
    }

    override fun useEventBus(): Boolean = true

    override fun layoutId(): Int = R.layout.fragment_main_examine

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(mContext, toolbar)
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar?.navigationIcon = null
        setTitle("数画验真中心")

    }

    /**
     * The quota is read on the first lazy load. lazyResumeData reads it again on each resume, so
     * the remaining count reflects verifications used elsewhere.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        updataUseCount()
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        updataUseCount()
    }


   /**
    * Does nothing while mContext is null. fl is false for both handlers, so the consumer never
    * dismisses the progress dialog here.
    */
   fun updataUseCount() {
        mContext?.let {
          val fl = false
            // 获取当前会员信息
            UserApi.getMyMemberInfoOb().life(it)
                .subscribe(VipStateConsumer<VipStateInfo>(fl, this), MyMemberInfoErrorHandler(fl))
        }
 }

    /**
     * 处理vip状态信息的接收
     */
    class VipStateConsumer<T>(
        private val fl: Boolean?,
        private val fragment: ExamineFragment
    ) : Consumer<T> {
        /**
         * The unchecked cast means any T other than VipStateInfo fails with a ClassCastException.
         */
        override fun accept(t: T) {
            updateVipState(t as VipStateInfo, fragment)
        }

        /**
         * 更新vip状态
         * @param info vip状态信息
         */
        private fun updateVipState(info: VipStateInfo, fragment: ExamineFragment) {
            // The dialog is dismissed only when fl is true; null and false both leave it alone.
            fl?.let { isLoad ->
                if (isLoad) {
                    MProgressDialog.dismissProgress()
                }
            }
            // memberType 2 hides the open-VIP button and both count layouts. Every other type
            // shows the button and works out the remaining count.
            when (info.memberType) {
                2 -> {
                    fragment.requireView().findViewById<TextView>(R.id.btn_open_vip).visibility = View.GONE
                    // 所有数据全隐藏
                    fragment.requireView().findViewById<LinearLayout>(R.id.number_layout).visibility =
                        View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.vip_layout).visibility =
                        View.GONE
                }

                else -> {
                    fragment.requireView().findViewById<TextView>(R.id.btn_open_vip).visibility =
                        View.VISIBLE
                    // Remaining equals the daily limit minus today's use, so a limit of 10 with 3
                    // used gives 7. The !! throws if today's use is null.
                    val surplus: Int =
                        info.dayVerifyWorkCount - info.todayUsedVerifyWorkCount?.toInt()!!
                    //每日次数大于等于100000 的 隐藏使用次数
                    if (info.dayVerifyWorkCount?.toInt()!! >= 100000) {
                        // 所有数据全隐藏
                        fragment.requireView().findViewById<LinearLayout>(R.id.number_layout).visibility =
                            View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.vip_layout).visibility =
                            View.GONE
                    } else {
                        // The count is written only for limits below 100000. For example, a limit
                        // of 100000 hides both layouts and leaves tv_use_count unchanged.
                        fragment.requireView().findViewById<TextView>(R.id.tv_use_count).text =
                            surplus.toString()
                    }
                    if (surplus > 0) {
                        fragment.requireView().findViewById<TextView>(R.id.btn_start).text =
                            ("开始验真")
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.btn_start).text =
                            ("开始验真")
                    }
                }

            }


        }


    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    /**
     * Observers use the fragment as their lifecycle owner. The click listeners look up views
     * through requireView, so this must run after the view is created.
     */
    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.examineStartEvent().observe(this) { waitingMessage: String? ->
          showWaitingState(waitingMessage)
        }

        viewModel.examineErrorEvent().observe(this) { errorMessage ->
            showErrorState(errorMessage)
        }

        requireView().findViewById<TextView>(R.id.tv_close).setOnClickListener {
            stopPolling()
        }
        viewModel.workDetailEvent().observe(this) { workDetail ->
            handleWorkStatus(workDetail)
        }
        requireView().findViewById<TextView>(R.id.btn_start).setOnClickListener {
            openAlbum()
        }

        // Retry only switches the layouts back to the waiting view. It neither resubmits a photo
        // nor restarts the ticker.
        requireView().findViewById<LinearLayout>(R.id.btn_error).setOnClickListener {
            retryExamine()
        }
    }


    /**
     * The bar animates to 100 over 15000 ms, the same span used as the denominator of the label's
     * percentage. The first tick then fires after delayMillis.
     */
    private fun showWaitingState(message: String?) {
        requireView().findViewById<LinearLayout>(R.id.examine_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.examine_start_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.examine_wait_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE

        // Set progress bar duration and start animation
        requireView().findViewById<JProgressView>(R.id.progressView).setProgress(100f)
            .setAnimateDuration(15000)
            .startAnimal()

        // Post the Runnable to start the progress update
        handler.postDelayed(progressTicker, delayMillis)
    }

    /**
     * Returns to the idle layout with the error panel on top and stops the percentage ticker.
     */
    private fun showErrorState(message: String?) {
        // Show error layout
        requireView().findViewById<LinearLayout>(R.id.examine_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.examine_start_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.examine_wait_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.VISIBLE

        // Remove progress updates
        handler.removeCallbacks(progressTicker)
        delayMillis = 1000 // Reset delay
    }

    /**
     * Repeating the cancel also stops any request with that tag that starts during the window, not
     * just the one in flight at the click. The loop runs in lifecycleScope, so it ends if the
     * fragment is destroyed.
     */
    private fun stopPolling() {
        // 共 15 次，约 3 秒
        lifecycleScope.launch {
            repeat(15) {
                RxHttpPlugins.cancelAll("getVerifyDrawWorkDetail_Home_Poll")

                kotlinx.coroutines.delay(200) // 每次间隔 200ms
            }
        }
        // Show examine layout, hide start layout
        requireView().findViewById<LinearLayout>(R.id.examine_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.examine_start_layout).visibility = View.GONE

        // Remove progress updates
        handler.removeCallbacks(progressTicker)
        delayMillis = 1000 // Reset delay
    }

    /**
     * Only statuses 421 and 430 are handled. Any other status leaves the layouts unchanged and the
     * ticker running.
     */
    private fun handleWorkStatus(workDetail: ArtisticDetailBean) {
        when (workDetail.workResultStatus) {
            421 -> {
                // Handle error state
                requireView().findViewById<LinearLayout>(R.id.examine_wait_layout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.error_layout).visibility =
                    View.VISIBLE

                // Remove progress updates
                handler.removeCallbacks(progressTicker)
                delayMillis = 1000 // Reset delay
            }

            430 -> {
                // Show wait layout and open the detail page
                requireView().findViewById<LinearLayout>(R.id.examine_wait_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.error_layout).visibility =
                    View.GONE

                // This also shows examine_layout and hides the start layout, on top of the two
                // visibility changes just made.
                showWaitingLayout()

                // Start ExamineArtDetailActivity with workDetail
                mContext?.let {
                    // The detail screen is skipped when mContext is null, but the ticker is still
                    // stopped below.
                    ExamineArtDetailActivity.start(it, workDetail)
                }

                // Remove progress updates
                handler.removeCallbacks(progressTicker)
                delayMillis = 1000 // Reset delay
            }

        }
    }

    // Method to open the album
    private fun openAlbum() {
        mContext?.let {
            AlbumListActivity.launcher.launch(it,2)
        }
    }

    // Method to retry the examine process
    private fun retryExamine() {
        showWaitingLayout()
    }

    private fun showWaitingLayout() {
        requireView().findViewById<LinearLayout>(R.id.examine_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.examine_start_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.examine_wait_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
    }

    /**
     * Each run shows the percentage for the current delayMillis and only then adds 100. Successive
     * labels therefore read 6%, 7% and so on, one step per 100 ms.
     */
    @SuppressLint("SetTextI18n")
    private val progressTicker = object : Runnable {
        override fun run() {
            Log.e("time", "${delayMillis}  ====  ${String.format("%d", ((delayMillis / 15000f) * 100).toInt())}%")
            // The value is truncated: 1100 gives 7.33 and shows 7%, and 15000 shows 100%. Nothing
            // here stops the chain at 100.
            requireView().findViewById<TextView>(R.id.tv_progress).text =
                String.format("照片验真中 %d", ((delayMillis / 15000f) * 100).toInt()) + "%"
            delayMillis += 100 // Update delay time
            // Reschedules itself every 100 ms until removed; onDestroyView removes it before the
            // view is gone.
            handler.postDelayed(this, 100) // Schedule next run
        }
    }

    /**
     * The counter is reset along with the removal, so a recreated view starts counting again from
     * 1000.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(progressTicker)
        delayMillis = 1000 // Reset delay
        super.onDestroyView()
    }

    /**
     * EventBus delivers messages here because useEventBus returns true. Only code 1012 is acted
     * on, and its data is the local photo path.
     */
    @Subscribe
    public fun onEventMsgReceived(msg: MessageEvent<String>) {
        when (msg.code) {
            1012 -> {
                // 获取原图路径
                val localPhotoPath = msg.data
                // 获取原图大小
                PathUtils.formatFileSize(File(localPhotoPath).length())
                FileUtils.getSize(localPhotoPath)
                //使用glide
                Glide.with(mContext!!).asBitmap().load(localPhotoPath).into(object : CustomTarget<Bitmap>() {
                    // The loaded bitmap is placed in iv_examine through requireView.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        requireView().findViewById<ImageView>(R.id.iv_examine)
                            .setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
                // Verification starts right away and does not wait for Glide to finish loading the
                // preview.
                viewModel.examinePhoto(localPhotoPath)
            }
        }
    }
}
