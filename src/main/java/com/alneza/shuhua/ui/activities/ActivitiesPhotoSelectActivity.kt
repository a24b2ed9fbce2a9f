/*
 * Lets the user pick one of their works from a selectable library and hand it back to the calling
 * screen. A three-column grid pages through the view model's list for the current libraryIndex,
 * using the same page counter scheme: refresh resets page to 1, and each observed result advances
 * it. Tapping the toolbar opens a list of library titles, and choosing a different one retitles
 * the screen and reloads from page 1. The confirm button posts the selected item on EventBus with
 * code 1021 and closes the screen.
 */
package com.alneza.shuhua.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDetailViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import competition.ArtisticWorkAdapter
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import toast.ToastUtils2

class ActivitiesPhotoSelectActivity : BaseActivity<ActivitiesDetailViewModel, ViewDataBinding>() {

    /**
     * 页数
     */
    private var page = 1

    /**
     * 作品库序号
     */
    private var libraryIndex = 0

    /**
     * A tap marks that item as the single selection by its drawWorkId. Load-more triggers
     * automatically, even when the first page does not fill the screen.
     */
    private val adapter: ArtisticWorkAdapter by lazy {
        ArtisticWorkAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                this.setSelectedWorkId(getItem(position).drawWorkId.toLong())
            }
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_activities_photo_select
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun dismissLoadMoreError() {
        super.dismissLoadMoreError()
        // Marks the load-more footer as failed when the base class reports a load-more error, so
        // the user can retry.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun initData(bundle: Bundle?) {
    }

    @SuppressLint("CheckResult")
    override fun initListener(bundle: Bundle?) {
        // Each delivered list is handled by onListLoaded, which uses page to choose between
        // replacing and appending.
        viewModel.getDrawWorkList().observe(this) {
            onListLoaded(it)
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitle("从作品选择")

        val recyclerView = this.findViewById<RecyclerView>(R.id.recyclerView_art)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as GridLayoutManager, recyclerView.context
            ).setShowDividers(0).setCrossAxisEdgeSpace(dp2px(6.0f)).setMainAxisSpace(dp2px(3.0f)).build()
        )
        val inflate = layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)

        adapter.setEmptyView(inflate)
        // Without an item animator, selection changes redraw the items directly instead of running
        // a change animation.
        recyclerView.itemAnimator = null
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            onRefresh(it)
        }

        // 作品库选择按钮
        toolbar?.setOnClickListener {
            showLibraryPicker(it)
        }
        // 确认选择按钮
        this.findViewById<TextView>(R.id.btn_add).setOnClickListener {
            onSelectConfirmed(it)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * 查询数据加载完毕回调
     */
    private fun onListLoaded(list: List<ArtisticDetailBean>) {
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)

            if (list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        page++
    }

    /**
     * 选择作品库
     */
    private fun showLibraryPicker(view: View) {
        // The popup lists the view model's tab titles, and the tapped position becomes the library
        // index.
        val libraryList = viewModel.getTabTitles().toTypedArray()
        XPopup.Builder(mContext).isDestroyOnDismiss(true)
            .asCenterList("选择作品库", libraryList,) { position, name ->
                onLibrarySelected(position, name)
            }
            .show()
    }

    /**
     * 作品库选择回调
     */
    private fun onLibrarySelected(position: Int, name: String) {
        // Picking the library already shown does nothing. Indexes 0 to 2 get matching titles,
        // while any other index keeps the current title but still reloads.
        if (libraryIndex != position) {
            libraryIndex = position
            when (libraryIndex) {
                0 -> setTitle("从作品选择")
                1 -> setTitle("从草稿箱选择")
                2 -> setTitle("从私密相册选择")
            }
            this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    /**
     * 提交
     */
    private fun onSelectConfirmed(view: View) {
        // Without a selection, only a toast is shown and the screen stays open.
        val selectedItem = adapter.findSelectedItem()
        if (selectedItem == null) {
            ToastUtils2.show("请选择一个作品")
        } else {
            // Code 1021 carries the chosen work to whichever subscriber is listening, before this
            // screen finishes.
            EventBus.getDefault()
                .post(MessageEvent<ArtisticDetailBean>(1021, selectedItem))
            finish()
        }
    }

    /**
     * 下拉刷新回调
     */
    private fun onRefresh(it: RefreshLayout) {
        getRefreshData(true)
    }

    /**
     * 刷新数据
     */
    fun getRefreshData(refresh: Boolean) {
        // A refresh starts over at page 1. Load-more keeps the page already advanced by
        // onListLoaded.
        if (refresh) {
            page = 1
        }
        // libraryIndex is sent with the page number, so the list always comes from the library
        // currently chosen.
        viewModel.getMyDrawWorkList(page, libraryIndex)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, ActivitiesPhotoSelectActivity::class.java
                )
            )
        }
    }
}
