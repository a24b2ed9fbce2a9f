/*
 * Shows a paged three-column grid of work items and lets the user pick up to 50 of them in an edit
 * mode, then delete them together after a confirmation dialog. A pull-to-refresh or load-more
 * request calls the view model with the current page, and the draftList observer either replaces
 * or appends the list and then advances the page counter. Deleting, and the EventBus messages
 * posted from other screens, either remove single items in place or set pendingRefresh. When
 * pendingRefresh is set, the list reloads from page one on the next resume.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogDoubleMsg
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticDraftBoxViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.draw.adapter.VideoDraftAdapter
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_video_draft_box.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2

class ArtisticDraftBoxActivity : BaseActivity<ArtisticDraftBoxViewModel, ViewDataBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ArtisticDraftBoxActivity::class.java))
        }
    }

    /**
     * Holds the next page to request. It is reset to 1 on refresh and incremented after each list
     * is delivered, so after the first load it is 2.
     */
    private var page = 1

    private val adapter by lazy {
        VideoDraftAdapter().apply {
            addChildClickViewIds(R.id.iv_select)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.iv_select) {
                    // Recounts the current selection from all loaded items on every tap, before
                    // this tap's item is toggled.
                    val selectList = arrayListOf<ArtisticDetailBean>()
                    data.forEach {
                        if (it.isEditSelect) selectList.add(it)
                    }
                    // At most 50 items may be selected; deselecting is always allowed
                    if (selectList.size >= 50) {
                        // With 50 already selected, tapping an unselected item only shows the
                        // toast. Tapping a selected one drops the count to 49.
                        if (!getItem(position).isEditSelect) {
                            ToastUtils2.show("最大选择数量50个")
                        } else {
                            getItem(position).isEditSelect = !getItem(position).isEditSelect
                            notifyItemChanged(position)
                        }
                    } else {
                        getItem(position).isEditSelect = !getItem(position).isEditSelect
                        notifyItemChanged(position)
                    }
                }
            }
            setOnItemClickListener { _, view, position ->
                if (isEditMode())
                    return@setOnItemClickListener

                // Passes the whole loaded list, the last loaded page number (page was already
                // advanced past it) and the tapped position.
                ArtisticDraftDetailPageActivity.start(
                    this@ArtisticDraftBoxActivity.mContext,
                    data,
                    page - 1,
                    position
                )
            }

            // Load-more uses the current page without resetting it, so the observer appends the
            // result.
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
        }
    }

    private fun getRefreshData(isRefresh: Boolean) {
        // Resetting to page 1 makes the draftList observer replace the list instead of appending
        // to it.
        if (isRefresh) {
            page = 1
        }
        viewModel.loadDraftList(page)
    }

    override fun layoutId() = R.layout.activity_video_draft_box

    override fun useEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Stops the pull-to-refresh indicator whenever the base class hides its loading state.
        refreshLayout.finishRefresh()
    }

    private fun deleteSelected(view: View) {
        // Snapshots the selection now, and the dialog's confirm action deletes exactly this list.
        val selectList = arrayListOf<ArtisticDetailBean>()
        adapter.data.forEach {
            if (it.isEditSelect) selectList.add(it)
        }

        if (selectList.isEmpty()) {
            ToastUtils2.show("请选择要删除的作品")
            return
        }

        XPopup.Builder(mContext)
            .asCustom(
                DialogDoubleMsg(
                    mContext!!,
                    "确定删除所选作品",
                    "删除作品后将无法恢复，请慎重操作！",
                    "确认删除",
                    "我不想删除了"
                ) {
                    // Runs only when the user confirms in the dialog. Cancelling leaves the
                    // selection as it was.
                    viewModel.batchRemoveDrawWork(selectList)
                }
            )
            .show()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.draftList.observe(this) {
            // Page 1 replaces the data. A later page is appended, and an empty page ends
            // load-more, so no further requests are made.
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
            page += 1
        }

        viewModel.successEvent.observe(this) {
            showSuccessMsgDialog("删除成功")
            // Leaves edit mode after a successful delete so the buttons return to their normal
            // state.
            if (adapter.isEditMode()) {
                updateManagerButtons()
            }
            EventBus.getDefault()
                .post(
                    EventMessage(
                        ArtCreateType.DRAW_IMAGE,
                        ActionType.DELETE,
                        0L
                    )
                )

            // Reloads from page 1 through autoRefresh, because deleted items may come from several
            // pages.
            lazyLoadData()
        }

        btn_manager_edit.setOnClickListener {
            updateManagerButtons()
        }

        btn_manager_cancel.setOnClickListener {
            updateManagerButtons()
        }

        btn_mine_delete.setOnClickListener {
            deleteSelected(it)
        }
    }

    private fun updateManagerButtons() {
        // A true result from the toggle shows the cancel and delete buttons. A false result shows
        // only the edit button.
        if (adapter.toggleEditMode()) {
            btn_manager_edit.visibility = View.GONE
            btn_manager_cancel.visibility = View.VISIBLE
            btn_mine_delete.visibility = View.VISIBLE
        } else {
            btn_manager_edit.visibility = View.VISIBLE
            btn_manager_cancel.visibility = View.GONE
            btn_mine_delete.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("草稿箱")

        recyclerView.run {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = this@ArtisticDraftBoxActivity.adapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as GridLayoutManager,
                    context
                )
                    .setShowDividers(0)
                    .setCrossAxisEdgeSpace(6f.dp2px())
                    .setMainAxisSpace(3f.dp2px())
                    .build()
            )

            val emptyView = layoutInflater.inflate(
                R.layout.view_empty_data_img_wrap,
                recyclerView,
                false
            )
            this@ArtisticDraftBoxActivity.adapter.setEmptyView(emptyView)

            // Clearing the animator lets notifyItemChanged redraw the selection icon without the
            // default change animation.
            itemAnimator = null
        }

        refreshLayout.setOnRefreshListener { getRefreshData(true) }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh triggers the refresh listener, so the list reloads with page reset to 1.
        refreshLayout.autoRefresh()
    }

    // Set by events; the list is reloaded on the next resume
    private var pendingRefresh: Boolean = false

    override fun lazyResumeData() {
        super.lazyResumeData()
        if (pendingRefresh) {
            // Cleared before refreshing, so several events received while away cause only one
            // reload.
            pendingRefresh = false
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe
    fun onEventMsgArtDetail(msg: EventMessage<ArtisticDetailBean>) {
        when (msg.createType) {
            ArtCreateType.DRAW_IMAGE -> {
                if (msg.actionType == ActionType.SAVE_DRAFT_LIST) {
                    pendingRefresh = true
                }
            }

            ArtCreateType.ART_EDIT -> {
                if (msg.actionType == ActionType.DELETE_DRAFT) {
                    // Removes only the first item whose drawWorkId matches. The loop stops because
                    // removeAt shifts the later indexes.
                    for ((index, item) in adapter.data.withIndex()) {
                        if (item.drawWorkId == msg.data.drawWorkId) {
                            adapter.removeAt(index)
                            break
                        }
                    }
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
                        // Iterates over a copy so that removing from the adapter does not disturb
                        // the loop, and removes every item with the matching id.
                        for (item in adapter.data.toList()) {
                            if (item.drawWorkId == msg.data) {
                                adapter.remove(item)
                            }
                        }
                    }

                    ActionType.SAVE_DRAFT_LIST -> {
                        // Defers the reload until the next resume instead of refreshing while the
                        // screen is in the background.
                        pendingRefresh = true
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }
}
