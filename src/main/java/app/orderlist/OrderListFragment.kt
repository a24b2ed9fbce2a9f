/*
 * Shows a paged list of orders for one order status, fetching pages through the view model and
 * displaying them in a RecyclerView with pull-to-refresh and load-more. A refresh, whether pulled,
 * started on the first lazy load, or triggered by an EventBus message, resets page to 1. The
 * observed order list then either replaces or appends the adapter data and advances page. Tapping
 * an item opens the order detail screen.
 */
package app.orderlist

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.ui.order.OrderDetailActivity
import com.alneza.shuhua.ui.order.viewmodel.OrderListViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import org.greenrobot.eventbus.Subscribe

class OrderListFragment : BaseFragment<OrderListViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Stores the status under the key that initData reads back, so a fragment created without
         * this factory falls back to status 0.
         */
        fun newInstance(orderStatus: Int): OrderListFragment {
            val args = Bundle()
            args.putInt("extra_order_status", orderStatus)
            val fragment = OrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    @JvmField
    var orderStatus = 0

    /**
     * The adapter is built on first access with whatever orderStatus holds at that moment, so
     * initData must set the status before initView touches the adapter.
     */
    private val adapter: OrderListAdapter by lazy {
        OrderListAdapter(orderStatus).apply {
            setOnItemClickListener { _, _, position ->
                if (null != mContext) {
                    // Inside apply, this.orderStatus is the adapter's own status, not the
                    // fragment's field, and the detail screen gets 999 only when that status is
                    // 999, otherwise 0.
                    if (this.orderStatus == 999) {
                        OrderDetailActivity.launcher.start(mContext!!, this.getItem(position).tradeNo, 999)
                    } else {
                        OrderDetailActivity.launcher.start(mContext!!, this.getItem(position).tradeNo, 0)
                    }
                }
            }
            // Reaching the end of the list requests the current page without resetting it.
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
        }
    }


    @JvmField
    var page = 1

    /**
     * Only a refresh resets page, while a load-more reuses page, which applyOrderList has already
     * advanced past the last loaded page.
     */
    private fun getRefreshData(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        viewModel.loadOrderList(orderStatus, page)
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            .let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
                recyclerView.addItemDecoration(
                    SuperOffsetDecoration.Builder(recyclerView.layoutManager as LinearLayoutManager, recyclerView.context)
                        .setShowDividers(0)
                        .setCrossAxisEdgeSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15))
                        .setMainAxisSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_10))
                        .setMainAxisEdgeSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_10))
                        .build()
                )
                val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
                adapter.setEmptyView(emptyView)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.let { layout ->
            layout.setOnRefreshListener { getRefreshData(true) }
        }
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the refresh indicator and fires the refresh listener, which loads page 1, and
        // dismissRefreshLoading later stops the indicator.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
    }


    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<ArtisticDetailBean?>) {
        // Code 1007 reloads from page 1, and every other code is ignored.
        when (msg.code) {
            1007 ->{
                getRefreshData(true)
            }else ->{}
        }


    }



    /**
     * Example: after a refresh page is 1, so the result replaces the list and page becomes 2. The
     * next load-more asks for page 2 and appends the result. An empty result ends load-more, while
     * a non-empty one allows another request with page becoming 3.
     */
    private fun applyOrderList(list: List<ArtisticOrderBean>) {

        if (page == 1) {
            this.adapter.setList(list)
        } else {
            this.adapter.addData(list)
            if (list.isNullOrEmpty()) {
                this.adapter.loadMoreModule.loadMoreEnd()
            } else {
                this.adapter.loadMoreModule.loadMoreComplete()
            }
        }
        page++
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        orderStatus = arguments?.getInt("extra_order_status", 0) ?: 0
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Each emitted list is treated as the response for the page currently stored, so a refresh
        // must reset page before its result arrives.
        viewModel.orderList.observe(this, {
            applyOrderList(it)
        })
    }


    override fun initStatusBar() {
    }

    override fun useEventBus(): Boolean {
        return true
    }


    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Stops the pull-to-refresh indicator that autoRefresh or a user pull started.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_order_list
    }

}
