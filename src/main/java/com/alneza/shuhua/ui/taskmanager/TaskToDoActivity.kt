/*
 * Shows a task screen with balance, referral statistics and a reward list, and buttons for
 * inviting, creating a video and sharing a video. The view model fills the statistics and reward
 * list through observed LiveData, while loadTaskInfo requests the balance and task info itself and
 * restyles the two task buttons. Sharing a video is a chain: fetch the referral video list,
 * download the first entry's video to local storage, request a pre-share record kept in preShare,
 * then open the share action. Completion is reported only when an event with code 1018 arrives,
 * which sends preShare's id and reloads task info.
 */
package com.alneza.shuhua.ui.taskmanager

import adapter.ReferralRewardAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMVideo
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PreShare
import com.alneza.shuhua.dialog.DialogShareWebBottom
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.cashier.CashierActivity
import com.alneza.shuhua.ui.taskmanager.viewmodel.TaskToDoViewModel
import com.alneza.shuhua.ui.video.VideoPhotoSelectActivity
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.shuhua.request.BalanceErrorHandler
import app.shuhua.request.DismissLoadingIgnoreCodeHandler as ReferralListErrorHandler
import app.shuhua.request.DismissLoadingIgnoreCodeHandler as ReferralTaskInfoErrorHandler
import app.shuhua.request.DismissLoadingIgnoreCodeHandler as ShareErrorShowHandler
import app.shuhua.request.DismissLoadingIgnoreCodeHandler as ShareFinishErrorHandler
import kotlinx.android.synthetic.main.activity_task_to_do.*
import org.greenrobot.eventbus.Subscribe
import com.lxj.xpopup.XPopup
import rxhttp.RxHttp
import toast.ToastUtils2

/**
 * 做任务赚次数
 */
class TaskToDoActivity : BaseActivity<TaskToDoViewModel, ViewDataBinding>(), UMShareListener {
    companion object {
        /**
         * Launches the screen with no extras, because everything it shows is loaded by the
         * activity itself.
         */
        fun start(context: Context) {
            val starter = Intent(context, TaskToDoActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Created on first use by initView; each referralRewards update replaces its whole list
     * through setList.
     */
    private val adapter by lazy { ReferralRewardAdapter() }

    override fun initListener(savedInstanceState: Bundle?) {
        // Fills the four statistic views; the total work count goes through Html.fromHtml so
        // markup in the string resource can style the number.
        viewModel.referralStatistic.observe(this) {
            tv_today_work_count.text = it.todayRewardWorkCount.toString()
            tv_reg_people_num.text = it.regNum.toString()
            tv_total_reward_money.text = it.totalRewardMoney.toString()
            tv_total_work_count.text = Html.fromHtml(
                resources.getString(
                    R.string.text_total_work_count, it.totalRewardWorkCount.toString()
                )
            )
        }
        viewModel.referralRewards.observe(this) {
            adapter.setList(it)
        }
        // This button and btn_to_invite open the same share statistics page.
        share_layout.setOnClickListener {
            AppViewModel.getInstance().loadAppH5Info(true) { appH5Info ->
                CustomWebViewActivity.start(
                    mContext,
                    appH5Info.shareStatisticsPage,
                    "分享赚佣金"
                )
            }
        }
        cashier_layout.setOnClickListener {
            // A missing or empty sessionId, or a userId that is not above zero, counts as logged
            // out and sends the user to login instead of the cashier.
            val sessionId = mmkvGet().decodeString("sessionId")
            val isLogined =
                !sessionId.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0
            if (isLogined) {
                CashierActivity.start(mContext)
            } else {
                ToastUtils2.show("请先登录")
                LoginFactory().login()
            }
        }
        btn_to_invite.setOnClickListener {
            AppViewModel.getInstance().loadAppH5Info(true) { appH5Info ->
                CustomWebViewActivity.start(
                    mContext,
                    appH5Info.shareStatisticsPage,
                    "分享赚佣金"
                )
            }
        }
        btn_main_to_invite.setOnClickListener {
            // Requests share info for the stored userId, then shows the bottom share dialog over
            // whichever activity is on top.
            AppViewModel.getInstance().shareHomePageReferralInfo(
                mmkvGet().decodeLong("userId")
            ) { shareBean ->
                XPopup.Builder(ActivityUtils.getTopActivity()).asCustom(
                    DialogShareWebBottom(
                        context = mContext, jsShareInfoBean = shareBean.apply {
                            // The bean's type is set to 2 before it reaches the dialog.
                            type = 2
                        }
                    )
                ).show()
            }
        }
        btn_to_video.setOnClickListener {
            VideoPhotoSelectActivity.start(mContext)
        }
        btn_to_share_video.setOnClickListener {
            // This progress dialog covers only the list request; the success path dismisses it
            // before the download starts.
            MProgressDialog.showProgress(this)
            UserApi.douyinReferralInfoList(1).life(this@TaskToDoActivity)
                .subscribe({ list ->
                    MProgressDialog.dismissProgress()
                    // An empty list ends the flow with a toast, and no download or pre-share
                    // request is made.
                    if (list.isEmpty()) {
                        ToastUtils2.show("当前暂无可分享视频")
                        return@subscribe
                    }

                    // Only the first entry is used, here and for the pre-share id, title and
                    // hashtags below.
                    val videoUrl = list[0].workVideoUrl
                    if (videoUrl.isNullOrEmpty()) {
                        ToastUtils2.show("当前无可分享视频")
                        return@subscribe
                    }

                    val fineName = videoUrl.substringAfterLast("/")
                    val videoDest = PathUtils.getVideoSavePath(mContext) + "/" + fineName

                    // Wrapped in runOnUiThread so the loading view is shown on the main thread
                    // whichever thread delivers the list.
                    runOnUiThread {
                        showLoading()
                    }
                    // The request is tagged with the URL, and the subscription is bound to this
                    // activity's lifecycle through life(...).
                    RxHttp.get(videoUrl)
                        .setAssemblyEnabled(false)
                        .tag(videoUrl)
                        .toDownloadObservable(videoDest, true)
                        .onMainProgress {
                            // download progress is not shown
                        }.doFinally {
                            // doFinally hides the loading view after both a finished and a failed
                            // download.
                            runOnUiThread {
                                dismissLoading()
                            }
                        }.life(this@TaskToDoActivity).subscribe({ path ->
                            MProgressDialog.showProgress(this@TaskToDoActivity)
                            // Runs only after the file is saved, so the share always has a local
                            // file to send.
                            UserApi.douyinPreShare(list[0].drawWorkId).life(this@TaskToDoActivity)
                                .subscribe({
                                    MProgressDialog.dismissProgress()
                                    // Kept for onEventMsgReceived, which later reports the share
                                    // as finished with this record's publishOutShareId.
                                    preShare = it
                                    val video =
                                        UMVideo(java.io.File(path))
                                    video.setTitle(list[0].referralTitle)
                                    video.setDescription(list[0].hashtags)
                                    // The listener is this activity, whose share callbacks are all
                                    // empty, so the result of the share itself changes nothing
                                    // here.
                                    ShareAction(this@TaskToDoActivity)
                                        .setPlatform(SHARE_MEDIA.BYTEDANCE_PUBLISH)
                                        .withText(list[0].hashtags)
                                        .withMedia(video)
                                        .setCallback(this@TaskToDoActivity)
                                        .share()
                                }, ShareErrorShowHandler)

                        }, {
                            // A failed download shows a toast, and no pre-share request is made.
                            runOnUiThread {
                                ToastUtils2.show("视频下载出错")
                            }
                        })

                }, ReferralListErrorHandler)
        }

        btn_total_work_count.setOnClickListener {
            TaskCountActivity.start(mContext)
        }
        btn_commission_more.setOnClickListener {
            TaskCommissionActivity.start(mContext)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the title, and puts the reward list in a vertical list: 14dp at the cross-axis
        // edges, 20dp at the main-axis edges and 16dp between items.
        setTitle("做任务赚次数")
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as LinearLayoutManager,
                recyclerView.context
            )
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(dp2px(14f))
                .setMainAxisEdgeSpace(dp2px(20f))
                .setMainAxisSpace(dp2px(16f))
                .build()
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun layoutId(): Int {
        return R.layout.activity_task_to_do
    }

    /**
     * Statistics are requested only here, so lazyResumeData refreshes the balance and task info
     * but not the statistics.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        loadTaskInfo()
        viewModel.loadReferralStatistics()
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        loadTaskInfo()
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // Only code 1018 is handled. If it arrives before any pre-share succeeded, preShare is
        // still the default PreShare() and its publishOutShareId is sent.
        when (msg.code) {
            1018 -> {
                UserApi.shareDouyinFinish(preShare.publishOutShareId).life(
                    this
                ).subscribe({
                    // After the finish report succeeds, task info is reloaded so the share button
                    // can switch to its completed style.
                    MProgressDialog.dismissProgress()
                    loadTaskInfo()
                }, ShareFinishErrorHandler)
            }
        }
    }

    /**
     * Written only by the share-video flow and read only by onEventMsgReceived, so its value is
     * always the latest pre-share.
     */
    private var preShare: PreShare = PreShare()

    /**
     * 加载任务信息
     */
    private fun loadTaskInfo() {
        val isShowing: Boolean? = false
        // The balance and task-info requests run independently, and either can finish first.
        WalletApi.myAccountInfo().life(this).subscribe({
            if (isShowing == true) {
                MProgressDialog.dismissProgress()
            }
            // Shows two decimals with the default locale, e.g. a balance of 3.5 gives "¥ 3.50".
            tv_balance_money.text = String.format("¥ %.2f", it.balanceAmount)
        }, BalanceErrorHandler(isShowing))
        UserApi.referralTaskInfo().life(this).subscribe({ referralTaskInfo ->
            MProgressDialog.dismissProgress()
            tv_douyin_video_reward.text = Html.fromHtml(
                resources.getString(
                    R.string.text_create,
                    referralTaskInfo.publishDouyinVideoRewardCount
                )
            )
            tv_douyin_video_task.text = Html.fromHtml(
                resources.getString(
                    R.string.text_create,
                    referralTaskInfo.publishDouyinVideoTaskRewardCount
                )
            )
            // A value of 0 shows the grey completed style; any other value shows the active
            // "create" style.
            if (referralTaskInfo.canGetDouyinVideoReward == 0) {
                btn_to_video.setBackgroundResource(R.drawable.shape_btn_black_6_r30)
                btn_to_video.text = "任务已完成"
                btn_to_video.setTextColor(Color.parseColor("#666666"))
            } else {
                btn_to_video.setBackgroundResource(R.drawable.shape_btn_primary_r30)
                btn_to_video.text = "去创作"
                btn_to_video.setTextColor(Color.parseColor("#ffffff"))
            }

            // Same rule for the share task: 0 means completed, any other value keeps the button
            // active.
            if (referralTaskInfo.canGetDouyinVideoTaskReward == 0) {
                btn_to_share_video.setBackgroundResource(R.drawable.shape_btn_black_6_r30)
                btn_to_share_video.text = "任务已完成"
                btn_to_share_video.setTextColor(Color.parseColor("#666666"))
            } else {
                btn_to_share_video.setBackgroundResource(R.drawable.shape_btn_primary_r30)
                btn_to_share_video.text = "去分享"
                btn_to_share_video.setTextColor(Color.parseColor("#ffffff"))
            }

            // The rate is multiplied by 100 and truncated by toInt, e.g. 0.125 gives 12.5 and then
            // "12%". The same text also goes to tv_main_invite.
            tv_invite.text = Html.fromHtml(
                resources.getString(
                    R.string.text_invite,
                    "+${referralTaskInfo.referralSuccessRewardCount}次",
                    (referralTaskInfo.referralConsumeRewardRate * 100).toInt().toString() + "%"
                )
            )
            tv_main_invite.text = Html.fromHtml(
                resources.getString(
                    R.string.text_invite,
                    "+${referralTaskInfo.referralSuccessRewardCount}次",
                    (referralTaskInfo.referralConsumeRewardRate * 100).toInt().toString() + "%"
                )
            )
        }, ReferralTaskInfoErrorHandler)

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The four share callbacks do nothing; the finished share is reported only from
     * onEventMsgReceived.
     */
    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onResult(media: SHARE_MEDIA?) {
    }

    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
    }

    override fun onCancel(media: SHARE_MEDIA?) {
    }
}
