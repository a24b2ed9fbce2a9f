/*
 * Shows a paged list of users in a pull-to-refresh layout: the fans list or the follows list,
 * chosen by the type argument. A pull, the first lazy load or a resume after a missed update goes
 * through getRefreshData to FansViewModel, and the fans observer then replaces or appends rows.
 * Tapping a row's follow button follows or unfollows that user. The resulting otherUserInfo is
 * posted on EventBus with code 1020 and comes back into onEventMsgArtDetail, which patches the
 * matching row.
 */
package app.mine.album

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.FansFollowAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.dialog.DialogFansAttention
import com.alneza.shuhua.ui.mine.viewmodel.FansViewModel
import com.alneza.shuhua.ui.star.OtherPeopleActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FansListFragment2 : BaseFragment<FansViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance() =
            FansListFragment2()

        /** [type] as FansFollowAdapter takes it: 0 the fans list, 1 the follows list (newInstance()). */
        fun newInstance(type: Int) = FansListFragment2().apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    /**
     * Read once, on first use. With no arguments, as from newInstance(), or with no "type" key it
     * is 1, so only an explicit 0 selects getFansList.
     */
    private val type by lazy { arguments?.getInt("type", 1) ?: 1 }
    override fun layoutId(): Int {
        return R.layout.fragment_custom_list
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.fans.observe(this) {
            // page still holds the page that was just requested. Page 1 means a fresh load, so the
            // rows replace the list; any higher page is appended, and an empty page ends
            // load-more.
            when (page) {
                1 -> {
                    getFansAdapter().setList(it)
                }
                else -> {
                    getFansAdapter().addData(it)
                    if (it.isEmpty()){
                        getFansAdapter().loadMoreModule.loadMoreEnd(false)
                    }else{
                        getFansAdapter().loadMoreModule.loadMoreComplete()
                    }
                }
            }
            // Advanced after every delivery. A refresh requests page 1 and leaves page at 2; the
            // next load-more requests 2 and leaves 3.
            page++
        }
        viewModel.otherUserInfo.observe(this) {
            // broadcast the updated user info to other screens
            EventBus.getDefault().post(MessageEvent(1020,it))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = getFansAdapter()
            // The recycler is passed only for layout params (attachToRoot is false). The adapter
            // shows this view while its data is empty.
            val emptyDataView = layoutInflater.inflate(R.layout.view_empty_data_img, requireView().findViewById<RecyclerView>(R.id.recyclerView), false)
            getFansAdapter().setEmptyView(emptyDataView)
            // With no item animator, notifyItemChanged from onEventMsgArtDetail redraws the row
            // without a change animation.
            itemAnimator = null
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            getRefreshData(true)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener set in initView, so the first request goes
        // through getRefreshData(true) with page reset to 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
    }
    override fun lazyResumeData() {
        super.lazyResumeData()
        if (pendingRefresh){
            pendingRefresh=false
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
        }
    }

    override fun initStatusBar() {
    }
    @Subscribe
    fun onEventMsgArtDetail(msg: MessageEvent<UserOtherInfo>) {
        // Generic types are erased, so every MessageEvent reaches this handler; the code is the
        // only filter.
        if (msg.code != 1020) return
        var isRefresh = false
        // Only the first row whose userId matches is updated, because the loop breaks after it;
        // any later duplicate keeps its old info.
        for ((index, userInfo) in getFansAdapter().data.withIndex()) {
            if (userInfo.userId==msg.data.otherUserId){
                userInfo.userOtherInfo=msg.data
                isRefresh = true
                getFansAdapter().notifyItemChanged(index)
                break
            }
        }
        // user not in the loaded list: reload when the page is shown again
        if (!isRefresh){
            // Read in lazyResumeData, which clears it and refreshes from page 1.
            pendingRefresh=true
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    private val fansAdapter by lazy {
        FansFollowAdapter(type).apply {
            setOnItemClickListener { adapter, view, position ->
                mContext?.let {
                    val userId = getItem(position).userId
                    OtherPeopleActivity.start(it,userId.toLong())
                }
            }
            addChildClickViewIds(R.id.btn_attention)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btn_attention -> {
                        // A followed user (isAttention 1) gets a confirmation dialog and is
                        // unfollowed only from its callback. Any other user is followed at once.
                        if (getItem(position).userOtherInfo.isAttention == 1) {
                            XPopup.Builder(mContext)
                                .asCustom(DialogFansAttention(context, getItem(position)){ userInfo->
                                    viewModel.cancelAttentionOtherUser(getItem(position).userId.toLong())
                                })
                                .show()
                        } else {
                            viewModel.attentionOtherUser(getItem(position).userId.toLong())
                        }
                    }
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }
    @JvmName("fansListAdapter") fun getFansAdapter() = fansAdapter
    private var pendingRefresh = false
    private var page = 1
    private fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        if (type == 0) viewModel.getFansList(page) else viewModel.getFollowList(page)
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Also ends the pull-to-refresh animation started by autoRefresh or by a pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
