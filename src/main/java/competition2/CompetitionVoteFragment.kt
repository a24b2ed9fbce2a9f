/*
 * Lists the players of one competition in a two-column grid and lets the user vote for them. Pages
 * come from loadDrawList, using a search key, a page size and a shared page counter. Three
 * observers handle the results. The first pages the player list into the adapter. The second swaps
 * in a player's updated entry after a vote. The third opens a dialog when the daily vote limit is
 * reached. setSearchKey only stores the key, so it takes effect on the next call to refreshPlayers
 * or setPageSize, or on the next load.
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
import competition.CompetitionAdapter
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import json.JsonUtil

class CompetitionVoteFragment : BaseFragment<ActivitiesDetailViewModel, ViewDataBinding>() {

  /**
   * A missing or unparsable argument yields null, which leads to competition id 0L and status 0
   * below.
   */
  private val competitionInfo: CompentitionInfoBean? by lazy {
    try {
      JsonUtil.fromJson(requireArguments().getString("compentitionInfoBean"), CompetitionInfoToken())
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }
  private var page = 1

  override fun layoutId() = R.layout.fragment_activities_compentition

  override fun initView(savedInstanceState: Bundle?) {
    requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
      layoutManager = GridLayoutManager(context, 2)
      adapter = this@CompetitionVoteFragment.adapter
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
    layoutInflater.inflate(R.layout.view_empty_data_img, requireView().findViewById(R.id.recyclerView), false)
        .also {
          it.findViewById<TextView>(R.id.tv_empty_data)!!.text = "暂无提交记录~"
        }.also {
          adapter.setEmptyView(it)
        }
  }

  private val adapter by lazy {
    CompetitionAdapter(competitionInfo?.competitionStatus ?: 0).apply {
      // The id must be registered here, or the child click listener below is not called for that
      // button.
      addChildClickViewIds(R.id.btn_total_score_count)
      setOnItemChildClickListener { _, view, position ->
        if (view.id == R.id.btn_total_score_count) {
          // Tapping the score button submits a vote for that player. The id is converted to Long
          // for the view model.
          viewModel.submitCompetitionVote(getItem(position).competitionPlayerId.toLong())
        }
      }
      setOnItemClickListener { _, _, position ->
        ActivitiesDrawDetailActivity.start(mContext!!, competitionInfo, getItem(position), true)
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

  fun getRefreshData(isRefresh: Boolean) {
    if (isRefresh) {
      page = 1
    }
    // Passes false as the last argument, while refreshPlayers and setPageSize pass true.
    viewModel.loadDrawList(competitionInfo?.competitionInfoId ?: 0L, searchKey, pageSize, page, false)
  }

  /**
   * Declared after getRefreshData but still set before any call, since property initializers run
   * when the fragment is constructed.
   */
  private var searchKey = ""
  fun refreshPlayers() {
    page = 1
    viewModel.loadDrawList(competitionInfo?.competitionInfoId ?: 0L, searchKey, pageSize, page, true)
  }

  private var pageSize = 12
  /**
   * Changing the size restarts from page 1 and reloads right away, so the new size applies from
   * the first page.
   */
  fun setPageSize(pageSize: Int) {
    this.pageSize = pageSize
    page = 1
    viewModel.loadDrawList(competitionInfo?.competitionInfoId ?: 0L, searchKey, pageSize, page, true)
  }

  fun setSearchKey(playerSearchKey: String) {
    searchKey = playerSearchKey
  }

  override fun initStatusBar() {
  }

  override fun initListener(savedInstanceState: Bundle?) {
    viewModel.getSearchPlayersLiveData().observe(this) {
      // On page 1 the list is replaced. Later pages are appended, and an empty one ends load-more.
      // The counter then moves forward for the next request.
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


    // The loop matches rows by competitionPlayerId, replaces the row in the adapter's data, and
    // refreshes only that row.
    viewModel.getDrawDetailLiveData().observe(this) {
      // Replace the matching player with the updated entry
      adapter.data.forEachIndexed { index, competition ->
        if (competition.competitionPlayerId == it.competitionPlayerId) {
          adapter.data[index] = it
          adapter.notifyItemChanged(index)
          return@forEachIndexed
        }
      }
      // The toast runs after the loop, whether or not a row matched.
      ToastUtils2.show("投票成功")
    }

    // Each event opens a confirm dialog about the daily vote limit. It has an empty cancel label
    // and no-op callbacks.
    viewModel.getVoteMessageEvent().observe(this) {
      XPopup.Builder(mContext)
          .asConfirm("提示", "今日投票次数已用完\n请明天再来吧！", "", "好的", { }, { }, true).show()
    }
  }

  companion object {
    fun newInstance(compentitionInfoBean: CompentitionInfoBean) = CompetitionVoteFragment().apply {
      arguments = Bundle().apply {
        putString("compentitionInfoBean", JsonUtil.toJson(compentitionInfoBean))
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
