/*
 * Shows one competition's detail page: header, rewards, status, a join button, sponsor grid, and a
 * tabbed pager of vote and result lists. A competition bean is passed as JSON by start(), parsed
 * in initData, rendered at once in initView, then refreshed through the view model, whose LiveData
 * results land in bindCompetitionInfo and the sponsor adapter. Sort mode and search text live in
 * this activity and are pushed into the fragment at index 0. competitionInfo must be assigned in
 * initData before initView, any click handler, or the first read of fragments touches it, since
 * both the lazy fragment list and the renderers read it.
 */
package com.alneza.shuhua.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.bean.CompentitionSupporBean
import com.alneza.shuhua.dialog.DialogShareActivities
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDetailViewModel
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.FragmentPagerAdapter
import competition.SupportAdapter
import competition2.CompetitionListFragment
import competition2.CompetitionVoteFragment
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import json.JsonUtil
import com.alibaba.fastjson.TypeReference

/**
 * @description 活动详情
 */
class ActivitiesDetailActivity :
    BaseActivity<ActivitiesDetailViewModel, ViewDataBinding>() {

    /**
     * Lateinit. Set from the intent extra in initData and replaced by each bean delivered to
     * bindCompetitionInfo, so click handlers act on the latest status and id.
     */
    lateinit var competitionInfo: CompentitionInfoBean
    /**
     * Pixel height shared by both header images. Computed in initData and applied in
     * renderCompetitionInfo; it stays 0 until initData runs.
     */
    var imageHeight = 0
    /**
     * Pixel width for the name label, 55% of screen width. Set in initData.
     */
    var nameWidth = 0

    /**
     * Built once, on first access, from whatever competitionInfo holds at that moment; later
     * replacements of competitionInfo do not rebuild it. The vote fragment is at index 0, which
     * the casts elsewhere depend on. The list fragment is added for status 30, matching the extra
     * tab that initView adds for the same status.
     */
    private val fragments by lazy {
        arrayListOf<Fragment>().apply {
            add(CompetitionVoteFragment.newInstance(competitionInfo))
            if (competitionInfo.competitionStatus == 30) {
                add(CompetitionListFragment.newInstance(competitionInfo))
            }
        }
    }
    /**
     * Starts at 12. onSortPollClicked flips it between 11 and 12, and the time buttons set 21.
     * updateSortUi passes the value to the vote fragment.
     */
    private var sortMode = 12 // 排序模式 21:按时间排序， 11升序，12：降序排列

    /**
     * Selects time ordering, then restyles the buttons and informs the vote fragment through
     * updateSortUi.
     */
    private fun onSortTimeClicked(view: View) {
        sortMode = 21
        updateSortUi()
    }

    /**
     * Same effect as onSortTimeClicked: forces time mode 21 and refreshes through updateSortUi.
     */
    private fun onSortTimeSet(view: View) {
        sortMode = 21
        updateSortUi()
    }

    /**
     * Traces: 12 becomes 11, 11 becomes 12, and 21 or any other value becomes 12. Coming from time
     * mode, the first tap therefore lands on descending.
     */
    private fun onSortPollClicked(view: View) {
        if (sortMode == 11) {
            sortMode = 12
        } else if (sortMode == 12) {
            sortMode = 11
        } else {
            sortMode = 12
        }
        updateSortUi()
    }

    /**
     * For status 10 or 20, asks the view model whether this user already contributed. True opens
     * the user's own works; false opens the contribute screen with the id as a Long. Status 30
     * only shows a toast, and any other status does nothing.
     */
    private fun onTakeClicked(view: View) {
        if (competitionInfo.competitionStatus == 10 || competitionInfo.competitionStatus == 20) {
            viewModel.checkContributeStatus(competitionInfo.competitionInfoId.toLong()) {
                if (it) {
                    ActivitiesMineDrawActivity.start(mContext, competitionInfo)
                } else {
                    ActivitiesContributeActivity.start(mContext, competitionInfo.competitionInfoId.toLong())
                }
            }
        } else if (competitionInfo.competitionStatus == 30) {
            ToastUtils2.show("当前活动已结束")
        }
    }

    /**
     * Fetches share data for this competition. The callback then shows it in an XPopup custom
     * share dialog, so nothing opens if the request never calls back.
     */
    private fun onShareClicked(view: View) {
        viewModel.getCompetitionShareByDetail(competitionInfo.competitionInfoId.toLong()) {
            XPopup.Builder(mContext).asCustom(
                DialogShareActivities(mContext, it)
            ).show()
        }
    }

    /**
     * No field holds the expanded state; it is read from the arrow image. The two drawables are
     * compared through their ConstantState, and the down arrow means collapsed. In that case the
     * handler switches to the up arrow, changes the label to "collapse" and shows the intro text;
     * otherwise it reverses all three.
     */
    private fun onIntroduceToggled(view: View) {
        if (findViewById<ImageView>(R.id.iv_activities_introduce).drawable.current.constantState == getDrawableById(
                R.mipmap.icon_activities_arrow_down
            )?.constantState
        ) {
            findViewById<ImageView>(R.id.iv_activities_introduce).setImageResource(R.mipmap.icon_activities_arrow_up)
            findViewById<TextView>(R.id.tv_activities_introduce).text = "活动介绍:收起"
            findViewById<TextView>(R.id.tv_activities_introduce_content).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_activities_introduce).setImageResource(R.mipmap.icon_activities_arrow_down)
            findViewById<TextView>(R.id.tv_activities_introduce).text = "活动介绍:展开"
            findViewById<TextView>(R.id.tv_activities_introduce_content).visibility = View.GONE
        }
    }

    /**
     * Same logic as onIntroduceToggled, bound to the "more rewards" label. Tapping it expands or
     * collapses the same intro panel.
     */
    private fun onIntroduceMoreToggled(view: View) {
        if (findViewById<ImageView>(R.id.iv_activities_introduce).drawable.current.constantState == getDrawableById(
                R.mipmap.icon_activities_arrow_down
            )?.constantState
        ) {
            findViewById<ImageView>(R.id.iv_activities_introduce).setImageResource(R.mipmap.icon_activities_arrow_up)
            findViewById<TextView>(R.id.tv_activities_introduce).text = "活动介绍:收起"
            findViewById<TextView>(R.id.tv_activities_introduce_content).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_activities_introduce).setImageResource(R.mipmap.icon_activities_arrow_down)
            findViewById<TextView>(R.id.tv_activities_introduce).text = "活动介绍:展开"
            findViewById<TextView>(R.id.tv_activities_introduce_content).visibility = View.GONE
        }
    }

    /**
     * Delegates to the standard back handling of the activity.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Search, none and done actions all count as a submit. The refresh only reaches the vote
     * fragment when the pager shows page 0. Returning false leaves the event unconsumed, so the
     * editor's default handling still runs.
     */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
            val viewPager = findViewById<ViewPager2>(R.id.view_pager)
            if (viewPager.currentItem == 0) {
                (fragments[viewPager.currentItem] as CompetitionVoteFragment).refreshPlayers()
            }
        }
        return false
    }

    /**
     * Both requests answer through LiveData observed in initListener: details go to
     * bindCompetitionInfo and sponsors to onSupportListLoaded. Called at the end of initView.
     */
    fun loadCompetitionData() {
        viewModel.singleCompetitionInfo(competitionInfo.competitionInfoId.toLong())
        viewModel.getCompetitionSupportList(competitionInfo.competitionInfoId.toLong())
    }

    /**
     * Fills the header from the current competitionInfo. initView calls it with the intent data;
     * bindCompetitionInfo does not call it, so these fields keep the values passed in.
     */
    fun renderCompetitionInfo() {
        // 初始化宽高
        findViewById<ImageView>(R.id.iv_activities_image).layoutParams.height = imageHeight
        findViewById<ImageView>(R.id.iv_activities_image2).layoutParams.height = imageHeight
        findViewById<TextView>(R.id.tv_activities_name).layoutParams.width = nameWidth

        // Loads the cover image into the first header image with an 8dp corner radius converted to
        // pixels.
        GlideUtil.loadRoundCornerImage(
            findViewById(R.id.iv_activities_image),
            mContext,
            competitionInfo.competitionImage,
            8f.dp2px()
        )
        findViewById<TextView>(R.id.tv_activities_name).text =
            competitionInfo.competitionName.toString()
        findViewById<TextView>(R.id.tv_activities_theme).text =
            "创作主题:" + competitionInfo.creationTheme
        // Both ends go through TimeUtil with the same pattern and are joined by a hyphen into one
        // date range.
        findViewById<TextView>(R.id.tv_activities_time).text =
            "活动时间:" + TimeUtil.getStringByFormat(
                competitionInfo.startTime,
                "yyyy/MM/dd"
            ) + "-" + TimeUtil.getStringByFormat(
                competitionInfo.endTime,
                "yyyy/MM/dd"
            )
        findViewById<TextView>(R.id.tv_activities_end_time).text =
            "活动结束:" + competitionInfo.endTime
        findViewById<TextView>(R.id.tv_activities_rule).text =
            "活动规则:" + competitionInfo.competitionRuleDesc
        findViewById<TextView>(R.id.tv_activities_introduce_content).text =
            competitionInfo.competitionIntroduce.toString()

        //根据奖励数量显示奖励信息
        val rewardList = competitionInfo.rewardList
        // Each visible slot shows the goods name and the reward name on two lines. Counts of 0 to
        // 3 fill that many slots. Four or more fill the first three and reveal the "more" label;
        // for example, 5 rewards show entries 0, 1 and 2, and entries 3 and 4 are not shown.
        when (rewardList.size) {
            0 -> {
                findViewById<TextView>(R.id.tv_reward_one).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_two).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_three).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_more).visibility = View.GONE
            }

            1 -> {
                findViewById<TextView>(R.id.tv_reward_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_two).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_three).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_more).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_one).text =
                    rewardList[0].rewardGoodsName + "\n" + rewardList[0].rewardName
            }

            2 -> {
                findViewById<TextView>(R.id.tv_reward_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_two).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_three).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_more).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_one).text =
                    rewardList[0].rewardGoodsName + "\n" + rewardList[0].rewardName
                findViewById<TextView>(R.id.tv_reward_two).text =
                    rewardList[1].rewardGoodsName + "\n" + rewardList[1].rewardName
            }

            3 -> {
                findViewById<TextView>(R.id.tv_reward_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_two).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_three).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_more).visibility = View.GONE
                findViewById<TextView>(R.id.tv_reward_one).text =
                    rewardList[0].rewardGoodsName + "\n" + rewardList[0].rewardName
                findViewById<TextView>(R.id.tv_reward_two).text =
                    rewardList[1].rewardGoodsName + "\n" + rewardList[1].rewardName
                findViewById<TextView>(R.id.tv_reward_three).text =
                    rewardList[2].rewardGoodsName + "\n" + rewardList[2].rewardName
            }

            else -> {
                findViewById<TextView>(R.id.tv_reward_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_two).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_three).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_more).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reward_one).text =
                    rewardList[0].rewardGoodsName + "\n" + rewardList[0].rewardName
                findViewById<TextView>(R.id.tv_reward_two).text =
                    rewardList[1].rewardGoodsName + "\n" + rewardList[1].rewardName
                findViewById<TextView>(R.id.tv_reward_three).text =
                    rewardList[2].rewardGoodsName + "\n" + rewardList[2].rewardName
            }
        }

        // Statuses 10, 20 and 30 set the toolbar title and the status badge image. Any other value
        // leaves both as the layout defines them.
        when (competitionInfo.competitionStatus) {
            10 -> {
                findViewById<TextView>(R.id.tv_toolbar_title).text = "大赛即将开始"
                findViewById<ImageView>(R.id.iv_activities_status).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_activities_status).setImageResource(R.mipmap.icon_activities_list_about_begin)
            }

            20 -> {
                findViewById<TextView>(R.id.tv_toolbar_title).text = "大赛进行中"
                findViewById<ImageView>(R.id.iv_activities_status).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_activities_status).setImageResource(R.mipmap.icon_activities_list_underway)
            }

            30 -> {
                findViewById<TextView>(R.id.tv_toolbar_title).text = "活动已结束"
                findViewById<ImageView>(R.id.iv_activities_status).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_activities_status).setImageResource(R.mipmap.icon_activities_list_finish)
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so each branch sets bounds
     * to the drawable's minimum size first. Mode 11 gives the poll button an up arrow, 12 a down
     * arrow, and 21 a neutral icon. The active button turns white and the other gray; mode 11, for
     * instance, makes poll white and time gray.
     */
    private fun updateSortUi() {
        when (sortMode) {
            11 -> {
                //升序
                val demoModeDrawable = resources.getDrawable(R.mipmap.icon_activities_sort_up)
                demoModeDrawable.setBounds(
                    0, 0,
                    demoModeDrawable.minimumWidth,
                    demoModeDrawable.minimumHeight
                )
                findViewById<TextView>(R.id.btn_sort_poll).setCompoundDrawables(
                    null,
                    null,
                    demoModeDrawable,
                    null
                )
                findViewById<TextView>(R.id.btn_sort_poll).setTextColor(ColorUtils.getColor(R.color.color_white))
                findViewById<TextView>(R.id.btn_sort_time).setTextColor(ColorUtils.getColor(R.color.color_767d8e))
            }

            12 -> {
                //降序
                val demoModeDrawable = resources.getDrawable(R.mipmap.icon_activities_sort_down)
                demoModeDrawable.setBounds(
                    0, 0,
                    demoModeDrawable.minimumWidth,
                    demoModeDrawable.minimumHeight
                )
                findViewById<TextView>(R.id.btn_sort_poll).setCompoundDrawables(
                    null,
                    null,
                    demoModeDrawable,
                    null
                )
                findViewById<TextView>(R.id.btn_sort_poll).setTextColor(ColorUtils.getColor(R.color.color_white))
                findViewById<TextView>(R.id.btn_sort_time).setTextColor(ColorUtils.getColor(R.color.color_767d8e))
            }

            21 -> {
                //按时间
                val demoModeDrawable = resources.getDrawable(R.mipmap.icon_activities_sort_none)
                demoModeDrawable.setBounds(
                    0, 0,
                    demoModeDrawable.minimumWidth,
                    demoModeDrawable.minimumHeight
                )
                findViewById<TextView>(R.id.btn_sort_poll).setCompoundDrawables(
                    null,
                    null,
                    demoModeDrawable,
                    null
                )
                findViewById<TextView>(R.id.btn_sort_poll).setTextColor(ColorUtils.getColor(R.color.color_767d8e))
                findViewById<TextView>(R.id.btn_sort_time).setTextColor(ColorUtils.getColor(R.color.color_white))
            }
        }
        (fragments[0] as CompetitionVoteFragment).setPageSize(sortMode)
    }

    /**
     * Replaces the whole sponsor grid with the list from the view model.
     */
    private fun onSupportListLoaded(supportList: List<CompentitionSupporBean>) {
        supportAdapter.setList(supportList)
    }

    /**
     * Created on first use, which is in initView when attached to the grid. Tapping a sponsor
     * opens the in-app web view with that item's brand URL and brand name.
     */
    private val supportAdapter: SupportAdapter by lazy {
        SupportAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                CustomWebViewActivity.start(
                    mContext,
                    getItem(position).supportBrandUrl,
                    getItem(position).supportBrandName
                )
            }
        }
    }

    /**
     * The height keeps a 2.23:1 ratio across the screen width minus 16dp margins on each side.
     * Example: 1080 px wide at density 3 gives 16dp = 48 px, so (1080 - 96) / 2.23 = 441.26, which
     * becomes 441. The dp value is truncated before it is doubled.
     */
    override fun initData(savedInstanceState: Bundle?) {
        imageHeight =
            ((ScreenUtils.getScreenWidth() - 16f.dp2px()
                .toInt() * 2) / 2.23F).toInt()  // w/h=2.23
        // Example: 1080 px wide gives 594 px.
        nameWidth = (ScreenUtils.getScreenWidth() * 0.55f).toInt()
        // Reads the extra under the same key that start() writes.
        competitionInfo =
            JsonUtil.parseObject<CompentitionInfoBean>(
                intent.getStringExtra("compentitionInfoBean"),
                object : TypeReference<CompentitionInfoBean>() {}
            )
    }

    /**
     * Observers use this activity as lifecycle owner, so updates arrive only while it is active.
     * The text watcher pushes every edit to the vote fragment's search key, while the editor
     * action triggers the actual refresh.
     */
    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.getCompetitionInfoLiveData().observe(this) { bindCompetitionInfo(it) }
        viewModel.getSupportListLiveData().observe(this) { onSupportListLoaded(it) }
        findViewById<LinearLayout>(R.id.btn_activities_introduce).setOnClickListener(::onIntroduceToggled)
        findViewById<TextView>(R.id.tv_reward_more).setOnClickListener(::onIntroduceMoreToggled)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClicked)
        findViewById<EditText>(R.id.et_search_key).setOnEditorActionListener(::onSearchEditorAction)
        findViewById<EditText>(R.id.et_search_key).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Runs after every edit; a null Editable becomes an empty key.
            override fun afterTextChanged(p0: Editable?) {
                (fragments[0] as CompetitionVoteFragment).setSearchKey(p0?.toString() ?: "")
            }
        })
        // 排序
        findViewById<TextView>(R.id.btn_sort_time).setOnClickListener(::onSortTimeClicked)
        findViewById<TextView>(R.id.btn_sort_time).setOnClickListener(::onSortTimeSet)
        findViewById<TextView>(R.id.btn_sort_poll).setOnClickListener(::onSortPollClicked)
        findViewById<FrameLayout>(R.id.btn_take).setOnClickListener(::onTakeClicked)
        findViewById<ImageView>(R.id.btn_share).setOnClickListener(::onShareClicked)
    }

    /**
     * Stores the fresh bean so later clicks use the current status and id, then writes the
     * participant, work and score counts. Status 30 hides the join button and disables its label.
     * Status 20 shows the button; status 10 keeps it hidden, but both ask the view model whether
     * the user already contributed and label it "my submission" or "submit an entry". Other
     * statuses leave the button as it was.
     */
    private fun bindCompetitionInfo(bean: CompentitionInfoBean) {
        competitionInfo = bean
        findViewById<TextView>(R.id.tv_join_user_count).text = bean.joinUserCount.toString()
        findViewById<TextView>(R.id.tv_join_work_count).text = bean.joinWorkCount.toString()
        findViewById<TextView>(R.id.tv_total_score_count).text = bean.totalScoreCount.toString()
        //活动按钮文案
        when (bean.competitionStatus) {
            30 -> {
                //已结束
                findViewById<FrameLayout>(R.id.btn_take).visibility = View.GONE
                findViewById<FrameLayout>(R.id.btn_take).setBackgroundResource(R.drawable.shape_bg_bababa_r30)
                findViewById<TextView>(R.id.tv_take).text = "活动已结束"
                findViewById<TextView>(R.id.tv_take).isEnabled = false
            }

            20 -> {
                //进行中
                findViewById<FrameLayout>(R.id.btn_take).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.btn_take).setBackgroundResource(R.drawable.shape_btn_primary_r30)
                findViewById<TextView>(R.id.tv_take).isEnabled = true

                viewModel.checkContributeStatus(bean.competitionInfoId.toLong()) {
                    if (it) {
                        findViewById<TextView>(R.id.tv_take).text = "我的投稿"
                    } else {
                        findViewById<TextView>(R.id.tv_take).text = "投稿参赛"
                    }
                }
            }

            10 -> {
                //准备中
                findViewById<FrameLayout>(R.id.btn_take).visibility = View.GONE
                findViewById<FrameLayout>(R.id.btn_take).setBackgroundResource(R.drawable.shape_btn_primary_r30)
                findViewById<TextView>(R.id.tv_take).isEnabled = true

                viewModel.checkContributeStatus(bean.competitionInfoId.toLong()) {
                    if (it) {
                        findViewById<TextView>(R.id.tv_take).text = "我的投稿"
                    } else {
                        findViewById<TextView>(R.id.tv_take).text = "投稿参赛"
                    }
                }
            }
        }
    }

    /**
     * Applies utilcode's keyboard-resize workaround for this window before the views are set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)
        findViewById<DslTabLayout>(R.id.tab_layout).apply {

            // The second tab exists only for status 30, matching the second fragment.
            if (competitionInfo.competitionStatus == 30) {
                //创建一个Tab对应绘制的内容
                val item = TextView(getContext())
                item.text = "活动公示"
                item.setPadding(14F.dp2px(), 0, 14F.dp2px(), 0)
                item.gravity = Gravity.CENTER
                //添加到布局中去
                addView(item)
            }

            // Index 0 is the vote page, so only there are the sort buttons and search box shown.
            // The pager is moved only when the user selected the tab. The pager callback updates
            // the tab with its last argument false, so the change is not sent back to the pager.
            configTabLayoutConfig {
                //选中监听
                onSelectIndexChange = { fromIndex: Int,
                                        selectIndexList: List<Int>,
                                        reselect: Boolean,
                                        fromUser: Boolean ->

                    val index = selectIndexList.first()
                    if (index == 0) {
                        // 显示排序
                        this@ActivitiesDetailActivity.findViewById<TextView>(R.id.btn_sort_poll).visibility = View.VISIBLE
                        this@ActivitiesDetailActivity.findViewById<TextView>(R.id.btn_sort_time).visibility = View.VISIBLE
                        this@ActivitiesDetailActivity.findViewById<LinearLayout>(R.id.layout_search_key).visibility =
                            View.VISIBLE
                    } else {
                        this@ActivitiesDetailActivity.findViewById<TextView>(R.id.btn_sort_poll).visibility = View.GONE
                        this@ActivitiesDetailActivity.findViewById<TextView>(R.id.btn_sort_time).visibility = View.GONE
                        this@ActivitiesDetailActivity.findViewById<LinearLayout>(R.id.layout_search_key).visibility =
                            View.GONE
                    }

                    if (fromUser) {
                        this@ActivitiesDetailActivity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, true)
                    }
                }
            }
        }

        // Page changes come only from the tabs, because swiping is turned off below.
        // offscreenPageLimit 1 keeps the neighbouring page alive, so the second tab is not
        // recreated on each switch.
        findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = FragmentPagerAdapter(
                supportFragmentManager,
                lifecycle,
                fragments
            )
            (adapter as FragmentPagerAdapter).let {
                it.notifyDataSetChanged()
            }
            isUserInputEnabled = false
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@ActivitiesDetailActivity.findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(position, true, false)
                }
            })
            // Starts on the vote page, matching the tab listener's index-0 UI.
            currentItem = 0
        }

        // The sponsor grid uses four columns.
        findViewById<RecyclerView>(R.id.recyclerview_support).apply {
            layoutManager = GridLayoutManager(
                mContext,
                4
            )
            adapter = supportAdapter
        }
        // Shows the intent data at once, then requests fresh data, which arrives later through the
        // observers.
        renderCompetitionInfo()
        loadCompetitionData()
    }

    /**
     * Lets the header image draw under a transparent status bar, with the toolbar layout offset
     * below it. The second call applies a fully transparent translucent style with no offset view.
     */
    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, findViewById<FrameLayout>(R.id.layout_toolbar))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }



    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun layoutId(): Int {
        return R.layout.activity_activities_detail
    }

    /**
     * The only entry point shown. The bean travels as a JSON string and is parsed back in
     * initData.
     */
    companion object {
        /**
         * 活动信息
         */
        fun start(context: Context, compentitionInfoBean: CompentitionInfoBean) {
            val starter = Intent(context, ActivitiesDetailActivity::class.java)
            // The key must match the one read in initData, or the parse there receives nothing.
            starter.putExtra("compentitionInfoBean", JsonUtil.toJson(compentitionInfoBean))
            context.startActivity(starter)
        }
    }

}
