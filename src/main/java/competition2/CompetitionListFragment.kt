/*
 * Shows a two-column grid of players entered in one competition and pages through them with the
 * view model. newInstance stores the competition bean as JSON in the arguments, and the lazy
 * competitionInfo property reads it back. lazyLoadData asks for page 1, the adapter's load-more
 * listener asks for later pages, and the list observer fills the adapter. The shared page counter
 * goes up after every response, so each request uses the page after the last one received.
 */
package competition2

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.ui.activities.ActivitiesDrawDetailActivity
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDetailViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import competition.PublicityAdapter
import json.JsonUtil

class CompetitionListFragment : BaseFragment<ActivitiesDetailViewModel, ViewDataBinding>() {

  /**
   * If the argument is missing or fails to parse, this becomes null, and the code below falls back
   * to competition id 0L and status 0.
   */
  private val competitionInfo: CompentitionInfoBean? by lazy {
    try {
      JsonUtil.fromJson(requireArguments().getString("compentitionInfoBean"), CompetitionListInfoToken())
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }
  private var page = 1

  override fun layoutId() = R.layout.fragment_activities_compentition

  override fun initView(savedInstanceState: Bundle?) {
    // requireView() throws unless the fragment's view already exists, so this must run after the
    // view is created.
    requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
      layoutManager = GridLayoutManager(context, 2)
      adapter = this@CompetitionListFragment.adapter
      addItemDecoration(
          SuperOffsetDecoration.Builder(layoutManager as GridLayoutManager, context)
              .setShowDividers(0)
              .setMainAxisSpace(dp2px(14f))
              .setMainAxisEdgeSpace(dp2px(14f))
              .setCrossAxisEdgeSpace(dp2px(14f))
              .setCrossAxisSpace(dp2px(14f))
              .build()
      )
    }
    // The inflate call passes the RecyclerView as parent but does not attach the view to it. The
    // RecyclerView only supplies the layout params, and the adapter shows the view when the list
    // is empty.
    layoutInflater.inflate(R.layout.view_empty_data_img, requireView().findViewById(R.id.recyclerView), false)
        .also {
          it.findViewById<TextView>(R.id.tv_empty_data)!!.text = "暂无提交记录~"
        }.also {
          adapter.setEmptyView(it)
        }
  }

  /**
   * This is built on first access, which happens in initView when it is set on the RecyclerView.
   */
  private val adapter by lazy {
    PublicityAdapter(competitionInfo?.competitionStatus ?: 0).apply {
      setOnItemClickListener { _, _, position ->
        ActivitiesDrawDetailActivity.start(mContext!!, competitionInfo,
            getItem(position), false)
      }
      loadMoreModule.setOnLoadMoreListener {
        getRefreshData(false)
      }
    }
  }

  override fun lazyLoadData() {
    super.lazyLoadData()
    getRefreshData(true)
  }

  override fun initData(savedInstanceState: Bundle?) {
  }

  /**
   * Only a refresh resets page to 1. A load-more call reuses the page the observer has already
   * moved forward.
   */
  fun getRefreshData(isRefresh: Boolean) {
    if (isRefresh) {
      page = 1
    }
    viewModel.getCompetitionPlayerList(competitionInfo?.competitionInfoId ?: 0L, page)
  }

  override fun initStatusBar() {
  }

  override fun initListener(savedInstanceState: Bundle?) {
    viewModel.getCompetitionPlayersLiveData().observe(this) {
      // Trace: the page-1 response replaces the list and page becomes 2. Load-more then requests
      // page 2, which is appended, and page becomes 3. An empty appended page ends load-more.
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
  }

  companion object {
    fun newInstance(compentitionInfoBean: CompentitionInfoBean) = CompetitionListFragment().apply {
      arguments = Bundle().apply {
        putString("compentitionInfoBean", JsonUtil.toJson(compentitionInfoBean))
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
