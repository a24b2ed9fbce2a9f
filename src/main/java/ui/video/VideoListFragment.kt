/*
 * Shows the user's video works in a three-column grid. Positions 0 and 1 act as fixed tiles: one
 * asks for storage permissions and opens photo selection, the other opens the draft box. Each
 * later tile opens its work by drawWorkId. A pull refresh or a load-more calls getRefreshData,
 * which asks the view model for pageNumber. Results come back through myWorkList into
 * onListLoaded. Draft reloads come back through draftItem into updateDetailItem. EventBus messages
 * either set needsRefresh or reload the drafts.
 */
package ui.video

import android.Manifest
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.video.adapter.MineVideoAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.video.ConverterSuccessActivity
import com.alneza.shuhua.ui.video.VideoDraftBoxActivity
import com.alneza.shuhua.ui.video.VideoPhotoSelectActivity
import com.alneza.shuhua.ui.video.viewmodel.VideoListViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import kotlinx.android.synthetic.main.fragment_video_list.*
import org.greenrobot.eventbus.Subscribe
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import toast.ToastUtils2

class VideoListFragment : BaseFragment<VideoListViewModel, ViewDataBinding>() {
    /**
     * Holds the page to request next. For example, a refresh requests page 1 and leaves 2 after
     * loading, so the next load-more asks for page 2.
     */
    private var pageNumber = 1

    private val adapter: MineVideoAdapter by lazy {
        MineVideoAdapter().apply {
            setOnItemClickListener { _, _, position ->
                when (position) {
                    0 -> XXPermissions.with(this@VideoListFragment.requireActivity()).permission(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ).request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            all: Boolean
                        ) {
                            // Launching needs every requested permission. A partial grant only
                            // shows a toast.
                            if (all) {
                                mContext?.let { VideoPhotoSelectActivity.launcher(it) }
                            } else {
                                ToastUtils2.show("当前无权限")
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            ToastUtils2.show("当前无权限")
                        }

                    })
                    1 -> mContext?.let { VideoDraftBoxActivity.start(it) }
                    else -> mContext?.let {
                        ConverterSuccessActivity.start(
                            it,
                            ArtCreateType.DRAW_VIDEO,
                            ArtLayoutMode.VIDEO_MINE_ALBUM_LIST,
                            getItem(position).drawWorkId
                        )
                    }
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                // Passes false so pageNumber keeps counting from the last loaded page.
                getRefreshData(false)
            }
        }
    }

    /**
     * Set by SAVE_DRAW_LIST events and cleared in lazyResumeData, so a reload waits until the
     * fragment resumes.
     */
    var needsRefresh = false

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        refreshLayout.finishRefresh()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initStatusBar() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(bundle: Bundle?) {
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                layoutManager,
                recyclerView.context
            )
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(dp2px(6f))
                .setMainAxisSpace(dp2px(3f))
                .build()
        )
        val view = layoutInflater.inflate(R.layout.view_empty_data_img_wrap, recyclerView, false)
        adapter.setEmptyView(view)
        // With no animator, the notifyItemChanged(1) call in updateDetailItem redraws the tile
        // without a change animation.
        recyclerView.itemAnimator = null

        // These two placeholder beans fill positions 0 and 1, which the click listener treats as
        // fixed tiles. loadMoreEnd below keeps load-more from firing before real data arrives.
        val dataList = mutableListOf<ArtisticDetailBean>()
        dataList.add(ArtisticDetailBean())
        dataList.add(ArtisticDetailBean().apply { draftNumber = 0 })
        adapter.setList(dataList)
        adapter.loadMoreModule.loadMoreEnd()

        // A pull refresh always restarts from page 1.
        refreshLayout.setOnRefreshListener { getRefreshData(true) }
    }

    override fun initListener(bundle: Bundle?) {
        viewModel.myWorkList.observe(this) { onListLoaded(it) }
        viewModel.draftItem.observe(this) {
            updateDetailItem(it)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first lazy load fires the refresh listener, so the first request is page 1.
        refreshLayout.autoRefresh()
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        if (needsRefresh) {
            // The flag is cleared first, so several save events lead to only one refresh.
            needsRefresh = false
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<Long>) {
        // Only DRAW_VIDEO messages count. Any other action type is ignored.
        if (msg.createType == ArtCreateType.DRAW_VIDEO) {
            when (msg.actionType) {
                ActionType.SAVE_DRAW_LIST -> needsRefresh = true
                ActionType.SAVE_DRAFT_LIST -> viewModel.getDrawDraftList()
                ActionType.DELETE -> viewModel.getDrawDraftList()
                else -> return
            }
        }
    }

    private fun updateDetailItem(bean: ArtisticDetailBean) {
        // The update is dropped unless position 1 exists.
        if (adapter.data.count() > 1) {
            adapter.data[1] = bean
            adapter.notifyItemChanged(1)
        }
    }

    private fun onListLoaded(list: List<ArtisticDetailBean>) {
        // Page 1 replaces the whole list. Later pages are appended. For example, an empty page 2
        // ends load-more, yet pageNumber still moves on to 3.
        if (pageNumber == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
            if (list.isEmpty()) {
                // 没有更多数据时结束加载更多
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        pageNumber++
    }

    fun getRefreshData(isNew: Boolean = false) {
        if (isNew) {
            pageNumber = 1
        }
        viewModel.getMyDrawWorkList(pageNumber)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): VideoListFragment {
            return VideoListFragment()
        }
    }
}
