/*
 * Lists the user's fans with pull-to-refresh and paged load-more, and lets each row follow or
 * unfollow that user. Refresh resets pageIndex to 1 while load-more keeps it. FansViewModel
 * publishes each page through fans to applyListData, which replaces or appends rows and then
 * advances pageIndex. A follow or unfollow reports the updated relation through otherUserInfo,
 * which is posted on the event bus. This fragment also subscribes to that event, so the tapped row
 * is rewritten through the same event that other subscribers receive.
 */
package app.mine.album

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.mine.FansFollowAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.dialog.DialogFansAttention
import com.alneza.shuhua.ui.mine.viewmodel.FansViewModel
import com.alneza.shuhua.ui.star.OtherPeopleActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import popup.DialogBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FansListFragment : BaseFragment<FansViewModel, ViewDataBinding>() {


    companion object {
        fun newInstance() = FansListFragment()
    }


    override fun layoutId(): Int = R.layout.fragment_custom_list
    override fun useEventBus(): Boolean = true
    /**
     * The next page to request: 1 after a refresh, then 2, 3 and so on as pages arrive.
     */
    private var pageIndex = 1

    private val adapter by lazy {
        FansFollowAdapter(1).apply {
            setOnItemClickListener { _, _, position ->
                OtherPeopleActivity.start(mContext ?: return@setOnItemClickListener, getItem(position).userId.toLong())
            }

            // Registers the follow button so that its taps reach the child-click listener below.
            addChildClickViewIds(R.id.tvAttention)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvAttention -> {
                        val item = getItem(position)
                        // An isAttention of 1 means the user is already followed. Any other value
                        // is treated as not followed and follows at once.
                        when (item.userOtherInfo.isAttention) {
                            1 -> {
                                // already following: confirm before cancelling
                                DialogBuilder.Builder(mContext)
                                    .setDialog(
                                        DialogFansAttention(
                                            context,
                                            getItem(position)
                                        ) {
                                            // Runs only when the dialog invokes its callback.
                                            viewModel.cancelAttentionOtherUser(getItem(position).userId.toLong())
                                        }
                                    )
                                    .show()
                            }

                            else -> {
                                viewModel.attentionOtherUser(getItem(position).userId.toLong())
                            }
                        }
                    }
                }
            }

            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Ends the pull-to-refresh animation whenever the base class hides its loading state.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }


    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .apply {
                layoutManager = LinearLayoutManager(mContext)
                this.adapter = this@FansListFragment.adapter
                this@FansListFragment.adapter.setEmptyView(
                    layoutInflater.inflate(
                        R.layout.view_empty_data_img,
                        requireView().findViewById<RecyclerView>(R.id.recyclerView),
                        false
                    )
                )
                // With no item animator, notifyItemChanged redraws the row without animation.
                itemAnimator = null
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { onRefresh(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener, so the first load goes through onRefresh and
        // getRefreshData(true).
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .autoRefresh()
    }

    fun getRefreshData(fresh: Boolean) {
        if (fresh) pageIndex = 1
        viewModel.loadFansList(pageIndex)
    }

    @Subscribe
    fun onEventMsgArtDetail(msg: MessageEvent<UserOtherInfo>) {
        // Finds the row whose userId equals the event's otherUserId, swaps in the new relation and
        // redraws only that row.
        adapter.data.forEachIndexed { index, it ->
            if (it.userId == msg.data.otherUserId) {
                it.userOtherInfo = msg.data
                adapter.notifyItemChanged(index)
                // Stops after the first match.
                return
            }
        }
    }


    private fun onRefresh(refreshLayout: RefreshLayout) {
        getRefreshData(true)
    }

    fun applyListData(it: MutableList<UserInfo>) {
        // Page 1 replaces the list, and later pages are appended.
        if (pageIndex == 1) {
            adapter.setList(it)
        } else {
            adapter.addData(it)
            // An empty later page marks load-more as ended, while a non-empty one re-arms it.
            if (it.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Increments even after an empty page.
        pageIndex++
    }

    override fun initStatusBar() {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Results from otherUserInfo are not applied to the adapter here. They go out as an event
        // and come back through onEventMsgArtDetail.
        viewModel.fans.observe(this) { applyListData(it) }
        viewModel.otherUserInfo.observe(this) { postUserInfoEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun postUserInfoEvent(it: UserOtherInfo) {
        // Posts the new relation under code 1020. The subscriber above matches rows by its
        // otherUserId.
        EventBus.getDefault().post(MessageEvent(1020, it))
    }
}
