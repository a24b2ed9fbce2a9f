/*
 * Shows a paged list of point records with section headers, pull-to-refresh, load-more and tabs. A
 * refresh or a tab change resets page to 1 and asks the view model for that page, passing the
 * current tab index. Load-more asks for the page the counter already holds. Every result arrives
 * through the observed records LiveData, which replaces or appends the list and then advances
 * page.
 */
package com.alneza.shuhua.ui.integral

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.integral.viewmodel.IntegralRecordViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.widget.section.SectionDecoration

import kotlinx.android.synthetic.main.activity_integral_record.*

import section.RecordSectionConvert

import app.integral.IntegralRecordAdapter

class IntegralRecordActivity : BaseActivity<IntegralRecordViewModel, ViewDataBinding>() {

    /**
     * Next page to request. A refresh resets it to 1, and it rises by one after each result,
     * including an empty one.
     */
    var page = 1
    private val adapter: IntegralRecordAdapter by lazy {
        IntegralRecordAdapter().apply {
            //加载更多
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    companion object {
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, IntegralRecordActivity::class.java))
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initListener(bundle: Bundle?) {
        // Page 1 replaces the list, so an empty first result shows the empty view. Later pages
        // append, and an empty page ends load-more. For example, once page 1 arrives, page is 2,
        // so load-more requests page 2.
        viewModel.getRecords().observe(this) {
            if (page == 1) {
                adapter.setList(it)
            } else {
                adapter.addData(it)
                if (it.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            page++
        }
    }

    override fun layoutId(): Int = R.layout.activity_integral_record

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("积分明细")
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@IntegralRecordActivity.adapter
            //分割线
            addItemDecoration(
                SectionDecoration(this@IntegralRecordActivity.adapter.data)
                    .setSectionConvert(RecordSectionConvert())
                    .setHeadHeight(ConvertUtils.dp2px(48f))
            )
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager,
                    context
                )
                    .setShowDividers(2)
                    .setMainAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_1))
                    .setDividerColor(Color.BLACK)
                    .build()
            )

        }
        adapter.setEmptyView(
            layoutInflater.inflate(
                R.layout.view_empty_data_img,
                recyclerView, false
            )
        )
        //刷新加载
        refreshLayout.setOnRefreshListener {
            getRefreshData(true)
        }
        tab_layout.configTabLayoutConfig {
            onSelectViewChange = TabSelectViewsListener
            // A tab change triggers a refresh, which goes through the refresh listener and so
            // resets page to 1.
            onSelectIndexChange = TabSelectIndexListener(this@IntegralRecordActivity)
        }
        //默认选中第一个标签
        tab_layout.setCurrentItem(0, true, false)
    }

    fun getRefreshData(refresh: Boolean) {
        page = if (refresh) {
            1
        } else {
            page
        }
        // The tab index read here decides the record type filter in the view model.
        viewModel.loadRecords(page, tab_layout.currentItemIndex)
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // This also stops the pull-to-refresh indicator.
        refreshLayout.finishRefresh()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first load runs as a refresh, so it goes through getRefreshData(true).
        refreshLayout.autoRefresh()
    }
}
