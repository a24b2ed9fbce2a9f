/*
 * Shows the user's downloaded works in a three-column grid with pull-to-refresh and paged
 * load-more. A pull, or the automatic refresh on first lazy load, resets pageIndex to 1 and asks
 * DownloadViewModel for that page. downloadList then hands the result to applyListData, which
 * replaces or appends rows and then advances pageIndex. Tapping a cell opens
 * ArtisticDownloadActivity with the loaded list, the page and the position. A delete event from
 * the download editor removes the matching row.
 */
package app.mine.album

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.mine.MineAlbumAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.mine.ArtisticDownloadActivity
import com.alneza.shuhua.ui.mine.viewmodel.DownloadViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import org.greenrobot.eventbus.Subscribe

class ArtisticDownloadFragment : BaseFragment<DownloadViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance() = ArtisticDownloadFragment()
    }


    override fun layoutId(): Int = R.layout.fragment_custom_list
    override fun useEventBus(): Boolean = true
    /**
     * The next page to request. It is reset to 1 on refresh and incremented after each delivered
     * page, so after pages 1 and 2 arrive it holds 3.
     */
    private var pageIndex = 1

    private val adapter by lazy {
        MineAlbumAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                // pageIndex already points at the next page to load
                ArtisticDownloadActivity.start(mContext ?: return@setOnItemClickListener,
                    data, pageIndex - 1, position)
            }
            // Load-more requests the current pageIndex without resetting it.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Ends the pull-to-refresh animation whenever the base class hides its loading state.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }


    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            .apply {
                layoutManager = GridLayoutManager(mContext, 3)
                this.adapter = this@ArtisticDownloadFragment.adapter
                addItemDecoration(
                    SuperOffsetDecoration.Builder(
                        layoutManager as GridLayoutManager, context
                    )
                        .setShowDividers(0)
                        .setCrossAxisEdgeSpace(6f.dp2px())
                        .setMainAxisSpace(3f.dp2px())
                        .build()
                )
                this@ArtisticDownloadFragment.adapter.setEmptyView(
                    layoutInflater.inflate(
                        R.layout.view_empty_data_img_wrap,
                        requireView().findViewById<RecyclerView>(R.id.recyclerView),
                        false
                    )
                )
                // With no item animator, removals and row updates are applied without animation.
                itemAnimator = null
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            .setOnRefreshListener { onRefresh(it) }

        // Observed against the view lifecycle, so a rebuilt view registers a single observer.
        viewModel.downloadList.observe(viewLifecycleOwner) { applyListData(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener, so the first load goes through onRefresh and
        // getRefreshData(true).
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            .autoRefresh()
    }

    fun getRefreshData(fresh: Boolean) {
        if (fresh) pageIndex = 1
        viewModel.loadMyDownloads(pageIndex)
    }

    @Subscribe
    fun onEventMsgArtDetail(msg: EventMessage<ArtisticDetailBean>) {
        // Only delete events from the download editor are handled, and any other event is ignored.
        if (msg.createType == ArtCreateType.DOWNLOAD_EDIT && msg.actionType == ActionType.DELETE) {
            adapter.data.forEachIndexed { index, it ->
                if (it.drawWorkId == msg.data.drawWorkId) {
                    adapter.removeAt(index)
                    // Returns from the whole handler after the first match, so only one row is
                    // removed and the loop never continues over the changed list.
                    return
                }
            }
        }
    }


    private fun onRefresh(refreshLayout: RefreshLayout) {
        getRefreshData(true)
    }

    fun applyListData(it: List<ArtisticDetailBean>) {
        // Page 1 replaces the whole list, and later pages are appended.
        if (pageIndex == 1) {
            adapter.setList(it)
        } else {
            adapter.addData(it)
            // An empty later page marks load-more as ended, while a non-empty one re-arms it for
            // the next page.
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
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
