/*
 * Shows a paged list of competitions filtered by the selected tab. Pull-to-refresh, tab clicks and
 * the adapter's load-more all call getRefreshData, which requests one page from the view model.
 * The competitionListLiveData observer either replaces or appends the results and then advances
 * the shared page counter. A refresh must reset page to 1 before the request, because the observer
 * relies on page being 1 to know that it should replace the list instead of appending to it.
 */
package competition2

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.DialogShareActivities
import com.alneza.shuhua.ui.activities.ActivitiesContributeActivity
import com.alneza.shuhua.ui.activities.ActivitiesDetailActivity
import com.alneza.shuhua.ui.activities.ActivitiesMineDrawActivity
import com.alneza.shuhua.ui.activities.viewmodel.MainActivitiesViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import competition.CompetitionInfoAdapter
import com.lxj.xpopup.XPopup
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_main_activities.*
import toast.ToastUtils2

class MainActivitiesFragment : BaseFragment<MainActivitiesViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance(): MainActivitiesFragment {
            return MainActivitiesFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_main_activities
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("Ai创作大赛")
        toolbar?.navigationIcon = null

        recyclerView.run {
            layoutManager = LinearLayoutManager(mContext)
            // Reads back the manager that was just assigned, cast to LinearLayoutManager, so it
            // can be passed to the decoration builder.
            val layoutManager = layoutManager as LinearLayoutManager
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager,
                    context
                )
                    .setShowDividers(0)
                    .setCrossAxisEdgeSpace(dp2px(16f))
                    .setMainAxisSpace(dp2px(30f))
                    .build()
            )

            // Refers to the fragment's lazy adapter, not the RecyclerView property. The first
            // access creates the adapter and registers its click and load-more listeners.
            adapter = this@MainActivitiesFragment.adapter

            // Inflated with this RecyclerView as the parent but not attached, so it gets proper
            // layout params while the adapter decides when to show it.
            val emptyView = layoutInflater.inflate(
                R.layout.view_empty_data_img,
                this,
                false
            )
            this@MainActivitiesFragment.adapter.setEmptyView(emptyView)
            itemAnimator = null
        }

        tab_layout.configTabLayoutConfig {
            // Only user clicks reload the list from page 1. The new tab is read later in
            // getRefreshData through currentItemIndex.
            onSelectIndexChange = { _, selectIndexList, _, fromClick ->
                val toIndex = selectIndexList.first()
                if (fromClick) {
                    // 点击回调
                    getRefreshData(true)
                } else {
                    // 代码控制回调
                }
            }
        }

        refreshLayout.setOnRefreshListener {
            getRefreshData(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // On the first lazy load this fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.competitionListLiveData.observe(this) {
            // When page is 1, the result answers a refresh, so it replaces the list. Otherwise it
            // is appended, and an empty page ends load-more.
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
            // Advances on every delivery, including empty ones. For example, a refresh leaves page
            // at 2, a load-more then requests page 2, and afterwards page is 3.
            page++
        }
        btn_share.setOnClickListener {
            // Share info is fetched on each click, and the dialog is built only inside the
            // callback.
            viewModel.getCompetitionShareByList { info ->
                XPopup.Builder(mContext!!)
                    .asCustom(DialogShareActivities(mContext!!, info))
                    .show()
            }
        }
    }

    override fun initStatusBar() {
        // Any failure while styling the status bar is printed instead of being thrown out of
        // initStatusBar.
        try {
            StatusBarUtil.setTransparentForImageViewInFragment(mContext, findViewById(R.id.toolbar))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**页数**/
    private var page: Int = 1

    private val adapter: CompetitionInfoAdapter by lazy {
        CompetitionInfoAdapter().apply {


            addChildClickViewIds(R.id.btn_activities_join)

            // 设置item子View点击事件
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_activities_join) {
                    // Status 10 opens the detail screen, 20 asks the view model before routing,
                    // and 30 shows a toast. Any other value does nothing.
                    when (getItem(position).competitionStatus) {
                        10 -> {
                            mContext?.let {
                                ActivitiesDetailActivity.start(it, getItem(position))
                            }
                        }

                        20 -> {
                            // 根据查询结果进入我的作品页或投稿页
                            viewModel.hasCompetitionPlayer(getItem(position).competitionInfoId.toLong()) { showMineDraw ->
                                if (showMineDraw) {
                                    ActivitiesMineDrawActivity.start(
                                        mContext!!,
                                        getItem(position)
                                    )
                                } else {
                                    ActivitiesContributeActivity.start(
                                        mContext!!,
                                        getItem(position).competitionInfoId.toLong()
                                    )
                                }
                            }
                        }

                        30 -> {
                            ToastUtils2.show("当前活动已结束")
                        }
                    }
                }
            }
            //item点击
            setOnItemClickListener { adapter, view, position ->
                mContext?.let { ActivitiesDetailActivity.start(it, getItem(position)) }
            }

            // Passes false so the request uses the page value the observer already advanced.
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
        }
    }

    /**
     * Maps the tab to a status filter: tab 0 or any unknown index sends null, tab 1 sends 20, tab
     * 2 sends 10 and tab 3 sends 30. For example, tab 2 with page 3 calls getActList(10, 3).
     */
    fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }

        viewModel.getActList(
            when (tab_layout.currentItemIndex) {
                0 -> {
                    null
                }
                1 -> {
                    20
                }
                2 -> {
                    10
                }
                3 -> {
                    30
                }
                else -> {
                    null
                }
            }, page
        )
    }

    /**
     * Also stops the pull-to-refresh indicator whenever the base class hides its loading state.
     */
    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        refreshLayout.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
