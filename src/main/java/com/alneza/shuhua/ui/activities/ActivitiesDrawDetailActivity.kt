/*
 * Shows one competition entry's detail screen. The caller passes the competition and the entry to
 * `start`, which stores them as JSON extras and boolean flags. The activity parses them back in
 * `initData`. `initView` binds the static info and asks the view model for the live ranking, the
 * entry's other work and the sponsor list. The LiveData observers registered in `initListener`
 * write those results into the views. `initView` and `initListener` both read
 * `mCompentitionDrawBean`, which is only assigned in `initData`, so `initData` must run before
 * either of them.
 */
package com.alneza.shuhua.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.UMShareAPI
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.dialog.DialogShareActivitiesDraw
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDrawDetailViewModel
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.utils.glideutil.loadCircleImage
import com.zt.commonlib.utils.glideutil.loadImage
import competition.SupportAdapter
import com.lxj.xpopup.XPopup
import app.helper.ImageSizeLoader
import json.JsonUtil
import kotlinx.android.synthetic.main.activity_activities_draw_detail.*
import com.alibaba.fastjson.TypeReference

class ActivitiesDrawDetailActivity : BaseActivity<ActivitiesDrawDetailViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Skips the competition extra entirely when `compentitionInfoBean` is null, so the
         * activity's lazy reader then finds no string for that key. The entry is always
         * serialized, and `isCanVote` is always stored as a boolean extra.
         */
        fun start(
            context: Context,
            compentitionInfoBean: CompentitionInfoBean?,
            compentitionDrawBean: CompentitionDrawBean,
            isCanVote: Boolean
        ) {
            val intent = Intent(context, ActivitiesDrawDetailActivity::class.java).apply {
                compentitionInfoBean?.let {
                    putExtra("compentitionInfoBean", JsonUtil.toJSONString(it))
                }
                putExtra("compentitionDrawBean", JsonUtil.toJSONString(compentitionDrawBean))
                putExtra("isCanVote", isCanVote)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in `initData`, and reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mCompentitionDrawBean: CompentitionDrawBean
    private var imageHeight: Int = 0
    private var nameWidth: Int = 0
    /**
     * Parsed on first access. Any exception from parsing is printed and turned into null, so every
     * later use goes through safe calls.
     */
    private val compentitionInfoBean: CompentitionInfoBean? by lazy {
        try {
            JsonUtil.parseObject(
                intent.getStringExtra("compentitionInfoBean"),
                (object : TypeReference<CompentitionInfoBean>() {})
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * `getBooleanExtra` returns false when the key is absent, so a missing flag hides the vote
     * bar.
     */
    private val isCanVote: Boolean by lazy {
        try {
            intent.getBooleanExtra("isCanVote", false)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun layoutId(): Int = R.layout.activity_activities_draw_detail

    /**
     * Created on first use in `initView`. Tapping a sponsor cell opens a web page with that item's
     * `supportBrandUrl`, using its `supportBrandName` as the title.
     */
    private val supportAdapter by lazy {
        SupportAdapter().apply {
            setOnItemClickListener { _, _, position ->
                CustomWebViewActivity.start(
                    this@ActivitiesDrawDetailActivity.mContext,
                    getItem(position).supportBrandUrl,
                    getItem(position).supportBrandName
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Banner height keeps a 2.23:1 width-to-height ratio. For example, a 1080 px wide screen
        // gives 1080 / 2.23 = 484.3, truncated to 484.
        imageHeight = (ScreenUtils.getScreenWidth() / 2.23f).toInt()
        // Name width is 55% of the screen minus 16 dp of margin on each side. For example, 1080 px
        // at density 3 gives (1080 - 96) * 0.55 = 541.
        nameWidth = ((ScreenUtils.getScreenWidth() - 16f.dp2px() * 2) * .55f).toInt()
        // Unlike the competition extra, this parse has no try/catch, so a failure propagates out
        // of `initData`.
        mCompentitionDrawBean = JsonUtil.parseObject(intent.getStringExtra("compentitionDrawBean"),
            (object : TypeReference<CompentitionDrawBean>() {}))
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Ranks above 99 are capped in the label. For example, 120 shows "No.99+", while 99 shows
        // "No.99".
        viewModel.drawLiveData.observe(this) { compentitionDrawBean ->
            if (compentitionDrawBean.currentRankingNo.toInt() > 99) {
                tv_current_rank_no.text = "No.99+"
            } else {
                tv_current_rank_no.text = "No.${compentitionDrawBean.currentRankingNo}"
            }
            tv_total_score_count.text = compentitionDrawBean.totalScoreCount.toString()
            tv_up_gap_total.text = compentitionDrawBean.upGapScoreCount.toString()
        }
        // Renders the same three views exactly as `drawLiveData` does, so whichever of the two
        // LiveData emits last decides what is shown.
        viewModel.playerLive.observe(this) { compentitionDrawBean ->
            if (compentitionDrawBean.currentRankingNo.toInt() > 99) {
                tv_current_rank_no.text = "No.99+"
            } else {
                tv_current_rank_no.text = "No.${compentitionDrawBean.currentRankingNo}"
            }
            tv_total_score_count.text = compentitionDrawBean.totalScoreCount.toString()
            tv_up_gap_total.text = compentitionDrawBean.upGapScoreCount.toString()
        }
        // The emitted `msg` is not used. The dialog always shows the fixed daily-vote-limit text,
        // with an empty cancel label and a single confirm button.
        viewModel.voteMessageEvent.observe(this) { msg ->
            XPopup.Builder(mContext).asConfirm(
                "提示",
                "今日投票次数已用完\n请明天再来吧！",
                "",
                "好的",
                { }, { }, true
            ).show()
        }
        // Only `createTime` is taken from the other-work result.
        viewModel.drawWorkLiveData.observe(this) {
            tv_art_create_time.text = it.createTime
        }
        viewModel.supportLive.observe(this) {
            supportAdapter.setList(it)
        }
        // Votes for this entry by its `competitionPlayerId`, converted to Long.
        btn_vote.setOnClickListener { view ->
            viewModel.submitCompetitionVote(mCompentitionDrawBean.competitionPlayerId.toLong())
        }
        // The share dialog opens only when the view model invokes the callback, and it receives
        // both the entry and the returned share data.
        btn_vote_rigging.setOnClickListener { view ->
            viewModel.getCompetitionShareByDetail(
                mCompentitionDrawBean.competitionInfoId.toLong(),
                mCompentitionDrawBean.competitionPlayerId.toLong()
            ) {
                XPopup.Builder(mContext)
                    .asCustom(
                        DialogShareActivitiesDraw(
                            mContext,
                            mCompentitionDrawBean,
                            it
                        )
                    ).show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title is the entry's player number followed by "号".
        setTitle("${mCompentitionDrawBean.playerNo}号")
        // Sponsors are laid out four per row.
        recyclerview_support.layoutManager = GridLayoutManager(mContext, 4)
        recyclerview_support.adapter = supportAdapter
        // Binds the data already passed in the intent first, so those fields show before the three
        // network requests below return.
        bindActivityInfo()
        bindArtworkInfo()
        // The ranking and other-work requests use the player id, while the sponsor list uses the
        // competition id.
        viewModel.getSingleCompetitionPlayer(mCompentitionDrawBean.competitionPlayerId.toLong())
        viewModel.getSingleOtherDrawWork(mCompentitionDrawBean.competitionPlayerId.toLong())
        viewModel.getCompetitionSupportList(mCompentitionDrawBean.competitionInfoId.toLong())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the share SDK so that share flows started from the dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun bindArtworkInfo() {
        // Loads the image as a raw Bitmap rather than straight into the view, so its pixel size
        // and allocation byte count can be read and displayed.
        Glide.with(this)
            .asBitmap()
            .load(mCompentitionDrawBean.playerWorkImage)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    iv_collect.setImageBitmap(resource)
                    // Shows the decoded bitmap's dimensions as "width x height", for example "800
                    // x 600".
                    tv_art_pic_size.text = "${resource.width} x ${resource.height}"
                    tv_art_memory_size.text =
                        PathUtils.formatFileSize(ImageSizeLoader.allocationBytes(resource)).toString()
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
        iv_user_header.loadCircleImage(
            mContext,
            mCompentitionDrawBean.userInfo.headLogo
        )
        tv_user_name.text = mCompentitionDrawBean.userInfo.nickName
        tv_author_name_2.text = mCompentitionDrawBean.userInfo.nickName
        tv_player_no.text = "作品号：${mCompentitionDrawBean.playerNo}"
        tv_art_work_title.text = mCompentitionDrawBean.playerTitle.toString()
        tv_art_name.text = mCompentitionDrawBean.playerTitle.toString()
        val artWorkMsg = mCompentitionDrawBean.playerMsg
        // The message view is made visible only for non-empty text. Otherwise it keeps the
        // visibility set in the layout.
        if (!artWorkMsg.isNullOrEmpty()) {
            tv_art_work_msg.visibility = View.VISIBLE
            tv_art_work_msg.text = artWorkMsg.toString()
        }
    }

    private fun bindActivityInfo() {
        // The sizes computed in `initData` are written into the existing layout params before the
        // image loads.
        iv_activities_image.layoutParams.height = imageHeight
        tv_activities_name.layoutParams.width = nameWidth
        iv_activities_image.loadImage(
            mContext,
            compentitionInfoBean?.competitionImage
        )
        tv_activities_name.text = "${compentitionInfoBean?.competitionName}"
        tv_activities_theme.text = "创作主题:${compentitionInfoBean?.creationTheme}"
        // Both the start time and the end time are formatted as yyyy/MM/dd and joined with a dash.
        tv_activities_time.text =
            "活动时间:${TimeUtil.getStringByFormat(compentitionInfoBean?.startTime, "yyyy/MM/dd")}-${
                TimeUtil.getStringByFormat(
                    compentitionInfoBean?.endTime,
                    "yyyy/MM/dd"
                )
            }"
        // 10: about to begin, 20: underway, 30: finished
        when (compentitionInfoBean?.competitionStatus) {
            10 -> {
                iv_activities_status.visibility = View.VISIBLE
                iv_activities_status.setImageResource(R.mipmap.icon_activities_list_about_begin)
                layout_bottom_vote.visibility = View.GONE
            }
            20 -> {
                iv_activities_status.visibility = View.VISIBLE
                iv_activities_status.setImageResource(R.mipmap.icon_activities_list_underway)
                // The vote bar appears only when the competition is underway and the caller
                // allowed voting.
                if (isCanVote) {
                    layout_bottom_vote.visibility = View.VISIBLE
                } else {
                    layout_bottom_vote.visibility = View.GONE
                }
            }
            30 -> {
                iv_activities_status.visibility = View.VISIBLE
                iv_activities_status.setImageResource(R.mipmap.icon_activities_list_finish)
                layout_bottom_vote.visibility = View.GONE
            }
        }
    }
}
