/*
 * Shows the user's submitted feedback in a paged list with pull-to-refresh and load-more, and
 * opens the detail and new-feedback screens. A pull-down or load-more calls getRefreshData, which
 * asks FeedBackListViewModel for the page held in pageNum. The observer on customList then
 * replaces or appends the list and advances pageNum. A MessageEvent with code 1001 sets
 * needRefresh, and the next lazyResumeData consumes it with an automatic refresh. dismissLoading
 * also stops the refresh spinner.
 */
package com.alneza.shuhua.ui.feedback

import adapter.FeedBackListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.feedback.viewmodel.FeedBackListViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import org.greenrobot.eventbus.Subscribe

class FeedbackActivity : BaseActivity<FeedBackListViewModel, ViewDataBinding>() {

    private val adapter: FeedBackListAdapter by lazy { FeedBackListAdapter().apply {
        setOnItemClickListener { _, _, i ->
            FeedBackDetailActivity.start(mActivity,getItem(i))
        }
        // Load-more keeps pageNum as the observer left it, so it asks for the next page without
        // resetting.
        loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
        loadMoreModule.isAutoLoadMore = true
        loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }}

    private var pageNum = 1
    /**
     * Set by the event subscriber and cleared on resume, so the list reloads once after each 1001
     * event and not on every return.
     */
    private var needRefresh = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("问题反馈")

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FeedbackActivity.adapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(layoutManager as LinearLayoutManager, context)
                    .setShowDividers(2)
                    .setDividerColor(0x15FFFFFF)
                    .setMainAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_1)).build())
            // The empty view is inflated with the RecyclerView as parent but not attached to it,
            // so it takes its layout params from the list without being added twice.
            this@FeedbackActivity.adapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty_data_img, findViewById(R.id.recyclerView), false).apply {
                findViewById<TextView>(R.id.tv_empty_data)!!.text = "暂无提交记录~"
            })
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener { getRefreshData(true) }
        }

        //提交反馈
        findViewById<TextView>(R.id.bottom_linear).apply {
            setOnClickListener {
                FeedBackNewActivity.start(mActivity,0)
            }
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.run { customList.observe(this@FeedbackActivity) {
            // pageNum 1 means a fresh first page, so it replaces the list and the next request
            // asks for page 2. Otherwise the page is appended, and an empty page ends load-more.
            // For example, page 3 returning items moves pageNum to 4.
            pageNum = if (pageNum == 1) {
                adapter.setList(it)
                2
            } else {
                adapter.addData(it)
                if (it.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                pageNum + 1
            }
        } }
    }

    override fun useEventBus(): Boolean = true

    // 自动刷新
    override fun lazyLoadData() {
        super.lazyLoadData()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    // activity返回时resume，判断刷新
    override fun lazyResumeData() {
        super.lazyResumeData()
        if (needRefresh) {
            needRefresh = false
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    // 接受反馈上传后刷新
    @Subscribe
    fun onEventMsgReceived(messageEvent: MessageEvent<String?>) {
        if (messageEvent.code == 1001) {
            needRefresh = true
        }
    }

    fun getRefreshData(refresh: Boolean) {
        // A pull-down refresh resets paging to page 1, so the observer replaces the list rather
        // than appending to it.
        if (refresh) pageNum = 1 // 下拉刷新跟新数据重置拉加页数
        viewModel.getSelfFeedBack(pageNum)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
