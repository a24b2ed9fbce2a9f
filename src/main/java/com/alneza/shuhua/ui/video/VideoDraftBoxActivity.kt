/*
 * Shows the user's video drafts in a three-column grid with pull-to-refresh, paging and an edit
 * mode for deleting several drafts at once. Refresh and load-more both go through getRefreshData,
 * and the draftList observer either replaces or appends the results and then moves the page
 * counter on. Each draft's isEditSelect flag holds its selection; the delete button gathers the
 * flagged drafts and asks for confirmation before the view model removes them. The view model's
 * resultEvent then closes edit mode, reloads the list and posts a DELETE event, while incoming
 * SAVE_DRAW_LIST events remove matching drafts.
 */
package com.alneza.shuhua.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogDoubleMsg
import com.alneza.shuhua.ui.video.viewmodel.VideoListViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.lxj.xpopup.XPopup
import app.draw.adapter.VideoDraftAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2

/**
 * 描述 : 视频草稿箱
 */
class VideoDraftBoxActivity : BaseActivity<VideoListViewModel,ViewDataBinding>() {

    /**
     * Next page to request: reset to 1 on refresh and incremented after each delivered list, so a
     * refresh loads page 1 and leaves it at 2 for the next load-more.
     */
    private var page = 1
    private val adapter by lazy {
        VideoDraftAdapter().apply {
            addChildClickViewIds(R.id.iv_select)
            setOnItemChildClickListener { adp, view, position ->
                if (view.id == R.id.iv_select) {
                    // Counts current selections by scanning every loaded item on each tap, since
                    // selection lives only on the items.
                    val selectedList = arrayListOf<ArtisticDetailBean>()
                    this.data.forEach {
                        if (it.isEditSelect == true) {
                            selectedList.add(it)
                        }
                    }

                    // With 50 already selected, tapping an unselected draft only shows the limit
                    // toast, while tapping a selected one still deselects it, so the count never
                    // goes past 50.
                    if (selectedList.size >= 50) {
                        if (!this.getItem(position).isEditSelect == true) {
                            ToastUtils2.showToast("最大选择数量50个")
                        } else {
                            this.getItem(position).isEditSelect = !this.getItem(position).isEditSelect
                            this.notifyItemChanged(position)
                        }
                    } else {
                        this.getItem(position).isEditSelect = !this.getItem(position).isEditSelect
                        this.notifyItemChanged(position)
                    }
                }
            }

            // Opens the tapped draft in VIDEO_DRAFT mode using its drawWorkId.
            setOnItemClickListener { adapter, view, position ->
                ConverterSuccessActivity.start(mContext,ArtCreateType.DRAW_VIDEO,
                    ArtLayoutMode.VIDEO_DRAFT, getItem(position).drawWorkId)
            }

            // Leaves page unchanged so the next page after the last delivered one is fetched.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    private fun getRefreshData(isRefresh: Boolean) {
        if(isRefresh) {
            page = 1
        }

        viewModel.getDraftVideoList(page)
    }

    override fun layoutId(): Int = R.layout.activity_video_draft_box

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Three columns per row.
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = this@VideoDraftBoxActivity.adapter
            val gridLayoutManager = layoutManager as GridLayoutManager
            val decorBuilder = SuperOffsetDecoration.Builder(gridLayoutManager, context)
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(6f.dp2px())
                .setMainAxisSpace(3f.dp2px())
            addItemDecoration(decorBuilder.build())

            val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img_wrap, this, false)
            this@VideoDraftBoxActivity.adapter.setEmptyView(emptyView)
            // With no animator, notifyItemChanged after a selection toggle redraws the cell
            // without a change animation.
            itemAnimator = null
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            getRefreshData(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.draftList.observe(this){
            // page is 1 only after a refresh reset, so this branch replaces the list; later pages
            // are appended. An empty later page ends load-more, otherwise it is marked complete so
            // scrolling can ask for more.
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

        // Handles the batch-delete result: if edit mode is still on, the toggle turns it off
        // before the list reloads.
        viewModel.resultEvent.observe(this){ _: String? ->
            if (adapter.isEditMode()) {
                refreshManagerButtons()
            }

            // Reloads through autoRefresh, which fires the refresh listener and resets page to 1.
            lazyLoadData()

            // Tells other screens that video drafts were deleted; the payload is 0L, not a
            // specific id.
            EventBus.getDefault().post(
                EventMessage(ArtCreateType.DRAW_VIDEO,ArtLayoutMode.VIDEO_DRAFT,ActionType.DELETE,0L)
            )

            showSuccessMsgDialog("删除成功")
        }

        // Edit and cancel both toggle, and only one of them is visible at a time.
        findViewById<TextView>(R.id.btn_manager_edit).setOnClickListener {
            refreshManagerButtons()
        }

        findViewById<TextView>(R.id.btn_manager_cancel).setOnClickListener {
            refreshManagerButtons()
        }

        findViewById<LinearLayout>(R.id.btn_mine_delete).setOnClickListener{
            val selectedList = arrayListOf<ArtisticDetailBean>()
            this.adapter.data.forEach {
                if (it.isEditSelect == true) {
                    selectedList.add(it)
                }
            }

            // Stops before the dialog when nothing is selected.
            if (selectedList.isEmpty()) {
                ToastUtils2.showToast("请选择要删除的作品")
                return@setOnClickListener
            }

            XPopup.Builder(mContext)
                .asCustom(DialogDoubleMsg(
                    mContext!!,
                    "确定删除所选作品",
                    "删除作品后将无法恢复，请慎重操作！",
                    "确认删除",
                    "我不想删除了"
                ) {
                    // Deletes the list gathered when the button was pressed, not the selection at
                    // the time of confirming.
                    viewModel.batchRemoveDrawWork(selectedList)     //批量删除草稿
                })
                .show()
        }
    }

    // Toggles edit mode on the adapter and shows the matching buttons
    private fun refreshManagerButtons() {
        // A true result from toggleEditMode shows cancel and delete; false brings back the edit
        // button.
        if (adapter.toggleEditMode()) {
            findViewById<TextView>(R.id.btn_manager_edit).visibility = View.GONE
            findViewById<TextView>(R.id.btn_manager_cancel).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_mine_delete).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btn_manager_edit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_manager_cancel).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_mine_delete).visibility = View.GONE
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoDraftBoxActivity::class.java))
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Also ends the pull-to-refresh header animation whenever the base loading indicator is
     * dismissed.
     */
    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /**
     * Triggers a refresh through the layout so the header animates and the refresh listener loads
     * page 1.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<Long>) {
        if (msg.createType == ArtCreateType.DRAW_VIDEO) {
            if (msg.actionType == ActionType.SAVE_DRAW_LIST) {
                // Iterates over a copy so remove() can change adapter.data during the loop; every
                // draft whose drawWorkId matches msg.data is removed, duplicates included.
                adapter.data.toList().forEach {
                    if (it.drawWorkId == msg.data) {
                        adapter.remove(it)
                    }
                }
            }
        }
    }
}
