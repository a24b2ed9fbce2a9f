/*
 * Shows the account balance and a paged list of cashier records filtered by the selected tab, with
 * section headers above groups of rows. A pull-to-refresh, a tab change made by the user and the
 * first lazy load all go through autoRefresh to getRefreshData(true), which restarts at page 1;
 * scrolling to the end calls getRefreshData(false) for the next page.
 * CashierViewModel.loadCashiers publishes each page through the cashiers LiveData, and the
 * observer in initListener uses the shared pageIndex to decide whether to replace the list or
 * append to it. An event-bus message with code 1010 reloads both the first page and the balance.
 */
package com.alneza.shuhua.ui.cashier

import ui.adapter.CashierAdapter
import section.RecordSectionConvert as CashierSectionConvert
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.ConvertUtils
import com.jaeger.library.StatusBarUtil
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.Cashier
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.cashier.viewmodel.CashierViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.widget.section.SectionDecoration
import app.shuhua.request.BalanceErrorHandler
import org.greenrobot.eventbus.Subscribe

class CashierActivity : BaseActivity<CashierViewModel, ViewDataBinding>() {

    /**
     * Page number the next loadCashiers call will request; it is reset to 1 on refresh and
     * advanced by the observer after each page arrives, so the two must stay in step.
     */
    private var pageIndex = 1

    private val adapter: CashierAdapter by lazy {
        CashierAdapter().apply {
            setOnItemClickListener { _, _, position ->
                CashierDetailActivity.start(mContext, data[position])
            }
            // Load-more keeps the current pageIndex, which the observer has already moved past the
            // last page received.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_cashier
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("钱包")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Section headers 48dp tall are drawn over adapter.data using the imported section
        // converter.
        recyclerView.addItemDecoration(
            SectionDecoration(adapter.data)
                .setSectionConvert(CashierSectionConvert())
                .setHeadHeight(ConvertUtils.dp2px(48f))
        )
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerView.layoutManager as LinearLayoutManager,recyclerView.context)
                .setShowDividers(2)
                .setMainAxisSpace(recyclerView.resources.getDimensionPixelSize(R.dimen.dp_1))
                .setDividerColor(Color.BLACK)
                .build()
        )
        // The adapter shows this view when the list holds no rows.
        val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
        adapter.setEmptyView(emptyView)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getRefreshData(true) }

        MProgressDialog.showProgress(this)
        WalletApi.myAccountInfo().life(this)
            .subscribe(
                { detailsBean ->
                    MProgressDialog.dismissProgress()
                    // The balance is shown with two decimals; for example, 12.5 becomes 12.50.
                    findViewById<TextView>(R.id.tv_balance).text =
                        String.format("%.2f", detailsBean.balanceAmount)
                },
                BalanceErrorHandler(true)
            )

        findViewById<DslTabLayout>(R.id.tab_layout).configTabLayoutConfig {
            onSelectViewChange = { _, selectViewList, _, _ ->
                selectViewList.first()
            }
            // Refreshes only when fromUser is true, so selections that the user did not make do
            // not start a load here.
            onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                selectIndexList.first()
                if (fromUser) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                }
            }
        }
        findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(0, true, false)
    }

    fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        // The selected tab index is passed as the second argument, so records are requested for
        // that tab only.
        viewModel.loadCashiers(
            pageIndex,
            findViewById<DslTabLayout>(R.id.tab_layout).currentItemIndex
        )
    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btn_withdrawal).setOnClickListener { v ->
            WithdrawalActivity.start(mContext)
        }

        viewModel.cashiers.observe(this, Observer<List<Cashier>> {
            // Worked example: a refresh sets pageIndex to 1, the first page replaces the list and
            // pageIndex becomes 2; load-more then requests page 2, which is appended, and
            // pageIndex becomes 3. An empty appended page marks the end of loading.
            if (pageIndex == 1) {
                adapter.setList(it)
            } else {
                adapter.addData(it)
                if (it.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
            pageIndex++
        })
    }

    override fun initStatusBar() {
        StatusBarUtil
            .setTransparentForImageView(mActivity, findViewById<View>(R.id.view_state))
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Also stops the pull-to-refresh animation started by autoRefresh or by a pull.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        when (msg.code) {
            //钱包刷新
            1010 -> {
                // Reloads the first page of records and the balance together.
                getRefreshData(true)
                MProgressDialog.showProgress(this)
                WalletApi.myAccountInfo().life(this)
                    .subscribe(
                        { detailsBean ->
                            MProgressDialog.dismissProgress()
                            findViewById<TextView>(R.id.tv_balance).text =
                                String.format("%.2f", detailsBean.balanceAmount)
                        },
                        BalanceErrorHandler(true)
                    )
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the first page load through the refresh listener, which also shows the refresh
        // header.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CashierActivity::class.java))
        }
    }
}
