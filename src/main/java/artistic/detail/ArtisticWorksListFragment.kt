/*
 * Shows the user's drawing works in a three-column grid with pull-to-refresh and paged load-more.
 * Position 0 always holds a header item that opens the draft box, and the works follow it. The
 * view model feeds pages through workList and replaces the header through draftBean. EventBus
 * messages do one of three things: remove or replace a single work in place, ask the view model to
 * reload the header, or set pendingRefresh so the next resume refreshes the list. pageIndex is
 * shared by the requests, the result handler and the item click.
 */
package artistic.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.draw.adapter.MineAlbumAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.artistic.ArtisticDetailActivity
import com.alneza.shuhua.ui.artistic.ArtisticDraftBoxActivity
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticWorksListViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import kotlinx.android.synthetic.main.fragment_custom_list.*
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe

class ArtisticWorksListFragment : BaseFragment<ArtisticWorksListViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance() = ArtisticWorksListFragment()
    }

    /**
     * The page the next getMyDrawWorkList call asks for. A refresh resets it to 1, and each
     * delivered list increments it, so it becomes 2 once page 1 arrives.
     */
    private var pageIndex = 1
    /**
     * Set by a SAVE_DRAW_LIST event and cleared in lazyResumeData, which then starts one refresh.
     */
    private var pendingRefresh = false

    private val adapter by lazy {
        MineAlbumAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            // Load-more keeps pageIndex, so it asks for the page after the last one received.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    override fun layoutId() = R.layout.fragment_custom_list

    override fun initStatusBar() {
    }

    override fun useEventBus() = true

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = recyclerView
        val manager = GridLayoutManager(mContext, 3)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as GridLayoutManager,
                recyclerView.context
            )
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(6f.dp2px())
                .setMainAxisSpace(3f.dp2px())
                .build()
        )
        adapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty_data_img_wrap, recyclerView, false))
        recyclerView.itemAnimator = null
        // Placeholder header with draftNumber 0, so position 0 exists before any data arrives.
        // handleBeanUpdate can then overwrite it.
        adapter.setList(mutableListOf<ArtisticDetailBean>().apply {
            add(ArtisticDetailBean().apply {
                draftNumber = 0
            })
        })
        // Puts the load-more footer in its ended state, since only the placeholder is shown so
        // far.
        adapter.loadMoreModule.loadMoreEnd()

        //刷新事件
        refreshLayout.setOnRefreshListener { onRefreshAction(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.workList.observe(viewLifecycleOwner) { list ->
            handleListResult(list)
        }
        viewModel.draftBean.observe(viewLifecycleOwner) { item ->
            handleBeanUpdate(item)
        }
    }

    private fun onRefreshAction(it: RefreshLayout) {
        getRefreshData(true)
    }

    /**
     * Also stops the pull-to-refresh animation whenever the base class dismisses its loading
     * state.
     */
    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        refreshLayout.finishRefresh()
    }

    /**
     * With isRefresh true, page 1 is requested again. Otherwise the current pageIndex is
     * requested.
     */
    fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        viewModel.getMyDrawWorkList(pageIndex)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first lazy load starts a refresh on the refresh layout, which leads to its listener
        // and getRefreshData(true).
        refreshLayout.autoRefresh()
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        if (pendingRefresh) {
            pendingRefresh = false
            refreshLayout.autoRefresh()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Position 0 is the header and opens the draft box. Any other tap passes only the works
        // after the header, the last loaded page and the index within that sublist. For example,
        // after pages 1 and 2, pageIndex is 3, so 2 is passed, and tapping position 4 passes index
        // 3.
        if (position == 0) {
            mContext?.let { ArtisticDraftBoxActivity.start(it) }
        } else {
            mContext?.let { ctx ->
                ArtisticDetailActivity.start(
                    ctx, this.adapter.data.subList(1, this.adapter.data.size), pageIndex - 1, position - 1,
                    ArtLayoutMode.IMAGE_DRAW_LIST
                )
            }
        }
    }

    private fun handleListResult(list: List<ArtisticDetailBean>) {
        // The first page replaces all adapter data, position 0 included. Later pages are appended,
        // and an empty page ends load-more.
        if (pageIndex == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
            if (list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        pageIndex++
    }

    private fun handleBeanUpdate(bean: ArtisticDetailBean) {
        // Only overwrites position 0 when the adapter has data.
        if (adapter.data.isNotEmpty()) {
            adapter.data[0] = bean
            adapter.notifyItemChanged(0)
        }
    }

    @Subscribe
    fun onEventMsgArtDetail(msg: EventMessage<ArtisticDetailBean>) {
        when (msg.createType) {
            ArtCreateType.ART_EDIT -> {
                when (msg.actionType) {
                    ActionType.DELETE -> {
                        // Works are matched by drawWorkId. If none matches, indexOfFirst gives -1
                        // and nothing changes.
                        val index = adapter.data.indexOfFirst { item -> item.drawWorkId == msg.data.drawWorkId }
                        if (index >= 0) {
                            adapter.removeAt(index)
                        }
                    }
                    ActionType.DELETE_DRAFT -> {
                        // Deleting a draft changes only the header, so only the header is
                        // reloaded.
                        viewModel.getHeadData()
                    }
                    ActionType.UPDATE_PRIVATE -> {
                        // The edited work replaces the matching item in place, and only that row
                        // is redrawn.
                        val index = adapter.data.indexOfFirst { item -> item.drawWorkId == msg.data.drawWorkId }
                        if (index >= 0) {
                            adapter.data[index] = msg.data
                            adapter.notifyItemChanged(index)
                        }
                    }
                    else -> {}
                }
            }
            ArtCreateType.DRAW_IMAGE -> {
                when (msg.actionType) {
                    ActionType.SAVE_DRAFT_LIST -> {
                        viewModel.getHeadData()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<Long>) {
        when (msg.createType) {
            ArtCreateType.DRAW_IMAGE, ArtCreateType.AI_TEXT, ArtCreateType.AI_AUDIO -> {
                when (msg.actionType) {
                    ActionType.SAVE_DRAW_LIST -> {
                        // The list is not reloaded right away; it is reloaded on the next
                        // lazyResumeData.
                        pendingRefresh = true
                    }
                    ActionType.SAVE_DRAFT_LIST, ActionType.DELETE -> {
                        // Saving a draft or deleting here only reloads the header data.
                        viewModel.getHeadData()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
