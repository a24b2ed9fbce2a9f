/*
 * Shows the chat style list for the AI chat screen, ordered so that styles with the newest stored
 * chat message come first. Pull-to-refresh and load-more both ask the view model for the full
 * style list, which replaces the adapter data after sorting. The gptTypeList emissions append
 * pages instead, tracked by pageNo. On each resume, every item's locationTime is updated from its
 * latest stored message and the list is re-sorted. Tapping an item opens its chat, and a long
 * press deletes its stored messages, but only when a session id and a positive user id are saved.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.ui.aicreate.AiChatGPTActivity
import com.alneza.shuhua.ui.aicreate.adapter.AiChatGPTTypeAdapter
import com.alneza.shuhua.ui.aicreate.viewmodel.AiChatGPTViewModel
import com.alneza.shuhua.widget.LoadMoreAiChatGPTView
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.ext.showConfirmPopup
import kotlinx.coroutines.launch
import org.litepal.LitePal
import java.text.SimpleDateFormat

class AiChatGPTFragment : BaseFragment<AiChatGPTViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance() = AiChatGPTFragment()
    }

    /**
     * Paging counter: set to 1 on refresh and raised by one after each gptTypeList emission, so 1
     * means the next emission replaces the list rather than appending.
     */
    private var pageNo = 1

    private val mAdapter by lazy {
        AiChatGPTTypeAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                if (!mmkvGet().decodeString("sessionId").isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0) {
                    mContext?.let { context ->
                        AiChatGPTActivity.start(context, getItem(position))
                    }
                }
            }
            setOnItemLongClickListener { adapter, view, position ->
                if (!mmkvGet().decodeString("sessionId").isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0) {
                    lifecycleScope.launch {
                        //长按选择删除当前聊天会话记录
                        if (mContext!!.showConfirmPopup("提示", " 删除后，将清空聊天的消息记录", "取消", "删除")) {
                            // Deletes every stored message for this user and this item's
                            // drawStyleId; the two string arguments fill the two ? placeholders in
                            // order.
                            LitePal.deleteAll(ChatAiContentBean::class.java, "userId = ? and chatDrawStyleId = ?", mmkvGet().decodeLong("userId").toString(), getItem(position).drawStyleId.toString())
                            // An empty locationTime sorts as 0, so this item drops to the end on
                            // the next re-sort.
                            getItem(position).locationTime = ""
                            notifyItemChanged(position)
                        }
                    }
                }
                // Returning true consumes the long click; the confirm popup runs in its
                // own coroutine, so the listener returns at once.
                true
            }
            // Load-more leaves pageNo unchanged but still requests the same full list.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
            loadMoreModule.loadMoreView = LoadMoreAiChatGPTView()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            val empty = layoutInflater.inflate(R.layout.view_empty_data_img, this, false)
            // The adapter shows this view whenever its data is empty.
            mAdapter.setEmptyView(empty)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                getRefreshData(true)
            }
        }
    }

    /**
     * 刷新数据
     * @param isRefresh true--刷新数据 false--加载更多数据
     */
    private fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
        }
        // Refresh and load-more differ only in the pageNo reset; both make this same call.
        viewModel.getGptTypeAll()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener, so the first load goes through
        // getRefreshData(true).
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Stops the pull-to-refresh spinner once loading ends.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.gptTypeList.observe(this) {
            // For example, after a refresh pageNo is 1, so the first emission replaces the list
            // and pageNo becomes 2; later emissions append, and an empty page ends load-more.
            if (pageNo == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
                if (it.isEmpty()) {
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            pageNo = pageNo.plus(1)
        }
        viewModel.gptTypeAllLiveData.observe(this) {
            val array = it.toMutableList()
            val resultArrayList = sortAdapterList(array)
            mAdapter.setList(resultArrayList)
            // The whole list arrives in one piece, so load-more is ended at once.
            mAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun initStatusBar() {
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        // Running on every resume picks up messages sent since the list was last sorted.
        updataTime()
    }

    override fun layoutId(): Int = R.layout.fragment_ai_chat_gpt

    //更新各项的最后聊天时间并重新排序
    private fun updataTime() {
        if (mAdapter.data.isNotEmpty()) {
            for (value in mAdapter.data) {
                // 根据 ID 获取已有数据
                viewModel.findChatLastBean(value.drawStyleId.toLong())?.let {
                    value.locationTime = it.createTime
                }
            }
            //按时间排序
            mAdapter.data.sortByDescending { item ->
                if (item.locationTime.isNullOrEmpty()) 0L else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.locationTime).time
            }
            // The list is sorted in place, so every row is rebound.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 将数组根据聊天的时间从大到小重新排序
     */
    private fun sortAdapterList(array: MutableList<DrawStyleBean>) = array.apply {
        //按时间排序
        if (array.size > 1) {
            // Empty or null times map to 0L, so styles never chatted with sort after every dated
            // one.
            array.sortByDescending { item ->
                if (item.locationTime.isNullOrEmpty()) 0L else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.locationTime).time
            }
        }
    }
}
