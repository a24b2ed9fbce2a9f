package com.alneza.shuhua.ui.taskmanager

import adapter.TaskCommissionAdapter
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
 * @description Commission detail list screen.
 */
class TaskCommissionActivity : BaseActivity<TaskToDoViewModel, ViewDataBinding>() {

    companion object {
        /**
         * @description Opens the commission detail screen.
         * @param activity Context used to start the screen
         */
        fun start(activity: Context) {
            val intent = Intent(activity, TaskCommissionActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /** Current page number */
    private var pageNumber = 1

    /** List adapter */
    private val adapter by lazy {
        TaskCommissionAdapter().apply {
            // Load-more never resets the page, so it requests whatever pageNumber the last
            // response left.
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
        // The first argument 1 selects the commission list; the count reward screen passes 2 to
        // the same view model call.
        viewModel.loadCommissionRewards(1, pageNumber)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title reads "commission details".
        setTitle("佣金明细")

        // Set up the list.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@TaskCommissionActivity.adapter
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
            this@TaskCommissionActivity.adapter.setEmptyView(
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

    override fun initListener(savedInstanceState: Bundle?) {
        // Page 1 replaces the list, later pages are appended.
        viewModel.referralRewards.observe(this) {
            // pageNumber is read before the increment below, so 1 here means the response answers
            // a refresh or the first load.
            if (pageNumber == 1) {
                adapter.setList(it)
            } else {
                adapter.addData(it)
                // An empty later page ends load-more; any other later page only completes the
                // current load-more.
                if (it.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            // This advances after every response, so the next load-more asks for the following
            // page: after page 1 arrives, it requests page 2.
            pageNumber++
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_custom_list
    }

    /**
     * The list is only requested once the refresh layout is triggered here, and that fires the
     * refresh listener set in initView.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        // Trigger the refresh layout.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }
}
