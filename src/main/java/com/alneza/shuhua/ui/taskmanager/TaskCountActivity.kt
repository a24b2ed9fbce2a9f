package com.alneza.shuhua.ui.taskmanager

import adapter.TaskCountAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.taskmanager.viewmodel.TaskToDoViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

/**
 * @description Count reward list screen.
 */
class TaskCountActivity : BaseActivity<TaskToDoViewModel, ViewDataBinding>() {

    companion object {
        /** Opens the count reward screen. */
        fun start(activity: Context) {
            val intent = Intent(activity, TaskCountActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /** Current page number */
    private var pageNumber = 1

    /** List adapter */
    private val adapter by lazy {
        TaskCountAdapter().apply {
            // Load-more keeps pageNumber as the last response left it and requests that page.
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
        }
    }

    /** Dismisses the page loading and the refresh layout's loading. */
    override fun dismissRefreshLoading() {
        // Page load disappear
        super.dismissRefreshLoading()
        // Refresh loading disappears.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /** Requests the current page; a refresh starts again from page 1. */
    fun getRefreshData(isRefresh: Boolean) {
        // Reset the page number on refresh.
        if (isRefresh) pageNumber = 1
        // The first argument 2 selects the count reward list; the commission screen passes 1 to
        // the same call.
        viewModel.loadCommissionRewards(2, pageNumber)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title reads "count rewards".
        setTitle("次数奖励")

        // Set up the list.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@TaskCountActivity.adapter
            // The divider spacing comes from the dp_1 dimension and the divider color is an opaque
            // ARGB value.
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager,                 context
                ).setShowDividers(2)
                    .setMainAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_1))
                    .setDividerColor(0xFF242424.toInt())
                    .build()
            )
            // Set empty data item
            this@TaskCountActivity.adapter.setEmptyView(
                layoutInflater.inflate(
                    R.layout.view_empty_data_img,
                    findViewById(R.id.recyclerView),             false
                )
            )
        }
        // Pulling to refresh reloads from page 1
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getRefreshData(true) }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /** Observes the loaded list. */
    override fun initListener(savedInstanceState: Bundle?) {
        // Page 1 replaces the list, later pages are appended.
        viewModel.referralRewards.observe(this) {
            // pageNumber is still 1 when this is the first page or a refresh, because the
            // increment comes after this check.
            if (pageNumber == 1) {
                adapter.setList(it)
            } else {
                adapter.addData(it)
                // An empty later page ends load-more; a page with items only completes the current
                // request.
                if (it.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            // The page advances after every response, so after page 1 arrives the next load-more
            // asks for page 2.
            pageNumber++
        }
    }

    /** Layout file : returns the layout ID. */
    override fun layoutId(): Int {
        return R.layout.activity_custom_list
    }

    /** Initialize lazy data */
    override fun lazyLoadData() {
        super.lazyLoadData()
        // Trigger the refresh layout.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }
}
