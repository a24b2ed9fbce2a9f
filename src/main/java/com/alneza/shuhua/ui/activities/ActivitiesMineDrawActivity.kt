/*
 * Shows the user's own submissions to one competition in a two-column, paged grid with
 * pull-to-refresh and load-more. The competition arrives as a JSON string extra, which initData
 * parses before initView reads it, because competitionInfo is lateinit. A refresh sets page to 1
 * and asks the view model for that page. The observed LiveData result either replaces or appends
 * to the adapter, and then page moves to the next page. Tapping a card routes by its review
 * status, and an EventBus message with code 1022 triggers a refresh.
 */
package com.alneza.shuhua.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDetailViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import competition.MineDrawAdapter
import json.JsonUtil
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import toast.ToastUtils2
import com.alibaba.fastjson.TypeReference

class ActivitiesMineDrawActivity : BaseActivity<ActivitiesDetailViewModel, ViewDataBinding>() {


    /**
     * 大赛信息
     */
    private lateinit var competitionInfo: CompentitionInfoBean

    /**
     * 页数
     */
    private var page = 1

    /**
     * Built on first use. Clicks route on verifyStatus: 10 only shows an under-review toast, 30
     * reopens the contribute screen with this item, and every other value opens the detail screen.
     * Load-more asks for the current page without resetting it.
     */
    private val adapter: MineDrawAdapter by lazy {
        MineDrawAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = getItem(position)
                when (item.verifyStatus) {
                    10 -> {
                        ToastUtils2.show("当前作品正在审核中")
                    }

                    30 -> {
                        ActivitiesContributeActivity.startWithDrawBean(mContext, item)
                    }

                    else -> {
                        ActivitiesDrawDetailActivity.start(
                            mContext, competitionInfo, item, true
                        )
                    }
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_activities_mine_draw
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Ends the pull-to-refresh animation whenever the base class hides its loading state, so
        // the header does not stay open after a request.
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun useEventBus(): Boolean = true

    override fun initData(bundle: Bundle?) {
        // The extra key must match the one written in start(). The result is cast to the non-null
        // type, so a missing or unparsable extra fails here.
        competitionInfo = JsonUtil.parseObject(
            intent.getStringExtra("compentitionInfoBean"), object :
                TypeReference<CompentitionInfoBean?>() {}) as CompentitionInfoBean
    }

    override fun initListener(bundle: Bundle?) {
        viewModel.getMyCompetitionPlayersLiveData().observe(this) {
            onListLoaded(it)
        }
        findViewById<LinearLayout>(R.id.btn_take).setOnClickListener {
            onTakeClicked(it)
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitle("我的投稿")

        // The format string's markup is rendered as styled text, with the competition's per-person
        // work limit substituted in.
        this.findViewById<TextView>(R.id.tv_take_sign).text = android.text.Html.fromHtml(
            this.getString(
                R.string.text_activities_take_number,
                competitionInfo.singlePersonCanJoinWorkCount.toString()
            )
        )

        val recyclerView = this.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as GridLayoutManager, recyclerView.context
            ).setShowDividers(0).setMainAxisSpace(dp2px(14.0f)).setMainAxisEdgeSpace(dp2px(14.0f)).setCrossAxisEdgeSpace(dp2px(14.0f)).setCrossAxisSpace(dp2px(14.0f)).build()
        )

        val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
        emptyView.findViewById<TextView>(R.id.tv_empty_data)!!.text = "暂无提交记录~"
        // Shown by the adapter whenever its list is empty.
        adapter.setEmptyView(emptyView)

        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            onRefresh(it)
        }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener, which calls getRefreshData(true), so the first
        // page loads on entry.
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<String?>) {
        when (msg.code) {
            // Code 1022 reloads the list from page 1, for example after another screen changes the
            // user's submissions.
            1022 -> {
                this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }
    }

    /**
     * 查询数据加载完毕回调
     */
    private fun onListLoaded(list: List<CompentitionDrawBean>) {
        // page is the page that was just requested. Page 1 replaces the list. Later pages append,
        // and an empty page ends load-more. For example, a refresh loads page 1 and page becomes
        // 2, and load-more then requests 2.
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)

            if (list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Advanced after every response, including an empty one, so the next load-more asks for
        // the following page.
        page++
    }

    /**
     * 参加按钮点击
     */
    private fun onTakeClicked(view: View) {
        ActivitiesContributeActivity.start(mContext, competitionInfo.competitionInfoId.toLong())
    }

    /**
     * 下拉刷新回调
     */
    private fun onRefresh(it: RefreshLayout) {
        getRefreshData(true)
    }

    /**
     * 刷新数据
     */
    fun getRefreshData(refresh: Boolean) {
        // Only a refresh rewinds to page 1. Load-more reuses the page already advanced by
        // onListLoaded.
        if (refresh) {
            page = 1
        }
        viewModel.getMyCompetitionPlayerList(competitionInfo.competitionInfoId.toLong(), page)
    }


    companion object {

        fun start(context: Context, competitionInfo: CompentitionInfoBean) {
            val intent = Intent(context, ActivitiesMineDrawActivity::class.java)
            // Serialized to JSON under the same key that initData parses.
            intent.putExtra("compentitionInfoBean", JsonUtil.toJSONString(competitionInfo))
            context.startActivity(intent)
        }

    }
}
