/*
 * Shows a pageable list of art works in a tab layout, in either a two-column staggered grid or a
 * linear list. Tabs are built from starType in lazyLoadData, or from a style list, and each tab
 * carries a Long tag that getRefreshData sends with the page request. Results from artListLiveData
 * go into both adapters at once, so flipping the layout button only swaps the adapter and needs no
 * reload. The button's current icon is the shared state that tells every handler which adapter is
 * on screen. Like and collect results and EventBus messages update counters in place by position
 * or drawWorkId.
 */
package app.artistic.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.quatevik.StarLinearAdapter
import app.quatevik.StarStaggerAdapter
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.ui.star.OtherPeopleActivity
import com.alneza.shuhua.ui.star.StarDetailActivity
import com.alneza.shuhua.ui.star.viewmodel.CustomStarViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.mmkvGet
import kotlinx.android.synthetic.main.fragment_star_custom_manager.*
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2

class CustomStarFragment2 : BaseFragment<CustomStarViewModel, ViewDataBinding>() {

    companion object {
        /**
         * The work type is stored under "extra_star_type", the key starType reads back from the
         * arguments.
         */
        fun newInstance(workType: Int) = CustomStarFragment2().apply {
            arguments = Bundle().apply {
                putInt("extra_star_type", workType)
            }
        }
    }

    /**
     * Load-more calls getRefreshData(false), which keeps mPage and so asks for the next page; the
     * four child ids registered here are routed to onItemChildClick.
     */
    private val linearAdapter: StarLinearAdapter by lazy {
        StarLinearAdapter().apply {
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
            setOnItemClickListener { _, view, position -> onItemClick(this, view, position) }
            addChildClickViewIds(
                R.id.other_layout,
                R.id.btn_look,
                R.id.btn_like,
                R.id.btn_collect
            )
            setOnItemChildClickListener { _, view, position ->
                onItemChildClick(this, view, position)
            }
        }
    }

    /**
     * Only other_layout and btn_like are registered as child clicks, so the grid has no collect
     * action, unlike the linear adapter.
     */
    private val staggerAdapter: StarStaggerAdapter by lazy {
        StarStaggerAdapter().apply {
            loadMoreModule.setOnLoadMoreListener { getRefreshData(false) }
            setOnItemClickListener { _, view, position -> onStaggerItemClick(this, view, position) }
            addChildClickViewIds(R.id.other_layout, R.id.btn_like)
            setOnItemChildClickListener { _, view, position ->
                onStaggerItemChildClick(this, view, position)
            }
        }
    }

    /**
     * Falls back to 0 with no arguments; lazyLoadData adds tabs only for 100 and 110, so any other
     * value leaves no tab view and getRefreshData then requests nothing.
     */
    private val starType: Int by lazy { arguments?.getInt("extra_star_type", 0) ?: 0 }
    /**
     * Next page to request: reset to 1 on refresh and incremented after every result, so once a
     * page is shown it points one past that page.
     */
    private var mPage: Int = 1
    private var mState: Int = 1

    @Subscribe
    fun onEventMsg(msg: MessageEvent<String>) {
        // Data for 1014 is "drawWorkId,popularity"; for example "42,7" sets popularity 7 on the
        // item whose drawWorkId is 42.
        if (msg.code == 1014) {
            val map = msg.data.split(",")
            val drawWorkId = map[0].toLong()
            val popularity = map[1].toInt()
            // The linear icon is showing while the staggered grid is active, since the toggle
            // swaps icon and adapter together; constantState is compared because each drawable
            // lookup yields a new instance with shared state.
            if (btn_cut_layout.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_star_recycle_linear
                )?.constantState
            ) {
                for (i in 0 until staggerAdapter.data.size) {
                    staggerAdapter.getItem(i).let {
                        if (it.drawWorkId == drawWorkId) {
                            it.popularity = popularity
                            staggerAdapter.notifyItemChanged(i)
                            // Stops at the first match, so only the adapter on screen is searched
                            // and updated for this code.
                            return
                        }
                    }
                }
            } else {
                for (i in 0 until linearAdapter.data.size) {
                    linearAdapter.getItem(i).let {
                        if (it.drawWorkId == drawWorkId) {
                            it.popularity = popularity
                            linearAdapter.notifyItemChanged(i)
                            return
                        }
                    }
                }
            }
        } else if (msg.code == 1015) {
            // Data for 1015 is "drawWorkId,collectQuantity,pollQuantity"; for example "42,3,9"
            // sets 3 collects and 9 polls on item 42.
            val map = msg.data.split(",")
            val drawWorkId = map[0].toLong()
            val collectQuantity = map[1].toInt()
            val pollQuantity = map[2].toInt()
            for (i in 0 until staggerAdapter.data.size) {
                val item = staggerAdapter.getItem(i)
                if (item.drawWorkId == drawWorkId) {
                    item.collectQuantity = collectQuantity
                    item.pollQuantity = pollQuantity
                    staggerAdapter.notifyItemChanged(i)
                    // break, not return, so the linear list below is also searched and both
                    // adapters get the new counts.
                    break
                }
            }

            for (i in 0 until linearAdapter.data.size) {
                linearAdapter.getItem(i).let {
                    if (it.drawWorkId == drawWorkId) {
                        it.collectQuantity = collectQuantity
                        it.pollQuantity = pollQuantity

                        linearAdapter.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<ArtisticDetailBean>) {
        // Reloads from page 1, replacing both adapters' lists.
        if (msg.code == 1007) {
            // 刷新列表
            getRefreshData(true)
        }
    }


    private fun onStaggerItemClick(adapter: StarStaggerAdapter, view: View, position: Int) {
        // Counts as logged in only when a non-empty sessionId is stored and userId is above 0;
        // otherwise a toast is shown and login starts.
        var isLoginSatas = mmkvGet().decodeString("sessionId").isNullOrEmpty() == false && mmkvGet().decodeLong("userId") > 0L

        if (isLoginSatas == false) {
            ToastUtils2.show("请先登录")
            LoginFactory().login()
        } else {


            var tabLayout = tab_layout
            // Same mapping as searchType in getRefreshData: for starType 100 tab 0 gives 1 and tab
            // 1 gives 2; for other types tab 0 gives 1 and any later tab gives 3.
            val type = when {
                starType == 100 -> {
                    tabLayout.currentItemIndex + 1
                }

                tabLayout.currentItemIndex == 0 -> {
                    1
                }

                else -> {
                    3
                }
            }
            // Passes the whole loaded list and the tapped position so the detail screen can
            // continue the same query; the last argument is the current tab's tag, 0L or a
            // drawStyleId for styled tabs and null for the untagged tabs of type 100.
            mContext?.let {
                StarDetailActivity.start(
                    it,
                    adapter.data,
                    mPage - 1,//刷新操作后增1，需要减回去
                    position,  //当前选中位置
                    ArtLayoutMode.STAR_LIST,
                    if (starType == 100) {
                        2
                    } else 1,
                    type,
                    tabLayout.getChildAt(tabLayout.currentItemIndex).tag as Long?,
                    0L
                )
            }
        }
    }

    /**
     * Same login check and query arguments as onStaggerItemClick, but opens the detail screen with
     * the linear adapter's data.
     */
    private fun onItemClick(adapter: StarLinearAdapter, view: View, position: Int) {
        var isLoginSatas = mmkvGet().decodeString("sessionId").isNullOrEmpty() == false && mmkvGet().decodeLong("userId") > 0L

        if (isLoginSatas == false) {
            ToastUtils2.show("请先登录")
            LoginFactory().login()
        } else {


            var tabLayout = tab_layout
            val type = when {
                starType == 100 -> {
                    tabLayout.currentItemIndex + 1
                }

                tabLayout.currentItemIndex == 0 -> {
                    1
                }

                else -> {
                    3
                }
            }
            mContext?.let {
                StarDetailActivity.start(
                    it,
                    adapter.data,
                    mPage - 1,//刷新操作后增1，需要减回去
                    position,  //当前选中位置
                    ArtLayoutMode.STAR_LIST,
                    if (starType == 100) {
                        2
                    } else 1,
                    type,
                    tabLayout.getChildAt(tabLayout.currentItemIndex).tag as Long?,
                    0L
                )
            }
        }
    }

    private fun onStaggerItemChildClick(adapter: StarStaggerAdapter, view: View, position: Int) {
        when (view.id) {
            // Opens the author's page using the userId of the tapped item.
            R.id.other_layout -> {
                mContext?.let {
                    OtherPeopleActivity.start(
                        it,
                        adapter.data.get(position).userId
                    )
                }
            }

            R.id.btn_like -> {
                val artId = adapter.getItem(position).drawWorkId
                // The position travels with the request and comes back through doLikeResult to
                // pick the row to update.
                viewModel.doLikeOtherArt(artId, position)
            }
        }
    }

    private fun onItemChildClick(adapter: StarLinearAdapter, view: View, position: Int) {
        when (view.id) {
            R.id.other_layout -> {
                mContext?.let {
                    OtherPeopleActivity.start(
                        it,
                        adapter.data.get(position).userId
                    )
                }
            }

            R.id.btn_like -> {
                val artId = adapter.getItem(position).drawWorkId
                viewModel.doLikeOtherArt(artId, position)
            }

            R.id.btn_collect -> {
                val artId = adapter.getItem(position).drawWorkId
                // The result arrives on attentionResult, which raises collectQuantity for this
                // position.
                viewModel.attentionOtherArt(artId, position)
            }
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Also stops the pull-to-refresh indicator so it does not stay visible after a load ends.
        refreshLayout.finishRefresh()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_star_custom_manager
    }

    override fun useEventBus(): Boolean {
        // Turns on EventBus registration so the @Subscribe handlers above receive messages.
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(
            2, LinearLayoutManager.VERTICAL
        )
        var manger = recyclerView.layoutManager as StaggeredGridLayoutManager
        // GAP_HANDLING_NONE keeps the grid from moving items between spans to fill gaps when rows
        // change height.
        manger.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView.adapter = staggerAdapter
        var emptyView =
            layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
        staggerAdapter.setEmptyView(emptyView)
        // No item animator, so notifyItemChanged from counter updates redraws the row without a
        // change animation.
        recyclerView.itemAnimator = null
        tab_layout.configTabLayoutConfig {
            onSelectIndexChange = { index, selectIndexList, selected, fromUser ->
                selectIndexList.first()
                // Reload the list only when the user switched the tab
                if (fromUser) {
                    // A tab selected from code does not reload here; lazyLoadData and addStyleTabs
                    // select tab 0 that way.
                    getRefreshData(true)
                }
            }
        }
        // Pull-to-refresh restarts paging at page 1.
        refreshLayout.setOnRefreshListener { getRefreshData(true) }
        btn_cut_layout.setOnClickListener {
            // The linear icon means the grid is showing, so this branch switches to the linear
            // list and shows the grid icon as the next choice.
            if (btn_cut_layout.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_star_recycle_linear
                )?.constantState
            ) {
                btn_cut_layout.setImageResource(R.mipmap.icon_star_recycle_stagger)
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.adapter = linearAdapter
                var emptyView =
                    layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
                // Each switch inflates a new empty view, since the previous one is still attached
                // to the other adapter.
                linearAdapter.setEmptyView(emptyView)
            } else {
                btn_cut_layout.setImageResource(R.mipmap.icon_star_recycle_linear)
                recyclerView.layoutManager = StaggeredGridLayoutManager(
                    2, LinearLayoutManager.VERTICAL
                )
                recyclerView.adapter = staggerAdapter
                var emptyView =
                    layoutInflater.inflate(R.layout.view_empty_data_img, recyclerView, false)
                staggerAdapter.setEmptyView(emptyView)
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initStatusBar() {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.drawStyleListLiveData.observe(this, Observer {
            addStyleTabs(it)
        })

        // Page 1 replaces both lists and any other page appends; an empty appended page ends
        // load-more, for example pages 1 and 2 filled and page 3 empty stops further requests.
        viewModel.artListLiveData.observe(this, Observer {
            if (mPage == 1) {
                staggerAdapter.setList(it)
                linearAdapter.setList(it)
            } else {
                staggerAdapter.addData(it)
                linearAdapter.addData(it)
                if (it.isEmpty()) {
                    staggerAdapter.loadMoreModule.loadMoreEnd()
                    linearAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    staggerAdapter.loadMoreModule.loadMoreComplete()
                    linearAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // Runs after every result, including an empty one: a refresh sets 1, the result makes
            // it 2, and the next load-more asks for 2.
            mPage++
        })

        viewModel.doLikeResult.observe(this, Observer {
            if (btn_cut_layout.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_star_recycle_linear
                )?.constantState
            ) {
                // Only the adapter on screen is changed, at the position sent with the like
                // request.
                staggerAdapter.getItem(it).pollQuantity++
                staggerAdapter.notifyItemChanged(it)
            } else {
                linearAdapter.getItem(it).pollQuantity++
                linearAdapter.notifyItemChanged(it)
            }
        })

        viewModel.attentionResult.observe(this, Observer {
            if (btn_cut_layout.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_star_recycle_linear
                )?.constantState
            ) {
                // Same adapter choice as the like result, raising the collect count instead.
                staggerAdapter.getItem(it).collectQuantity++
                staggerAdapter.notifyItemChanged(it)
            } else {
                linearAdapter.getItem(it).collectQuantity++
                linearAdapter.notifyItemChanged(it)
            }

        })

    }

    private fun addStyleTabs(it: List<DrawStyleBean>?) {
        // A null or empty style list adds no tabs.
        val list = it ?: return
        if (list.isNotEmpty()) {
            tab_layout.apply {
                // 精选
                addView(
                    TextView(this.context).apply {
                        text = "精选"
                        gravity = Gravity.CENTER
                        // 0L marks the first tab; getRefreshData and the detail screen get this
                        // tag as the query's Long argument.
                        tag = 0L
                        setPadding(
                            getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                            0,
                            getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                            0
                        )
                    }
                )
                list.forEach {
                    addView(
                        TextView(this.context).apply {
                            text = it.styleName
                            gravity = Gravity.CENTER
                            // Each style tab carries its drawStyleId, read back with "as Long?".
                            tag = it.drawStyleId
                            setPadding(
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0,
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0
                            )
                        }
                    )
                }
                // Selects the first tab; a selection from code does not trigger the reload in
                // onSelectIndexChange.
                setCurrentItem(0, true, true)
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        when (starType) {
            110 -> {
                // Styles are fetched once the fragment becomes visible and, if any, turned into
                // the same tab set that addStyleTabs builds.
                viewModel.queryDrawStyles(true) {
                    if (it.isNotEmpty()) {
                        tab_layout.apply {
                            // 精选
                            addView(
                                TextView(this.context).apply {
                                    text = "精选"
                                    gravity = Gravity.CENTER
                                    tag = 0L
                                    setPadding(
                                        getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                        0,
                                        getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                        0
                                    )
                                }
                            )
                            it.forEach {
                                addView(
                                    TextView(this.context).apply {
                                        text = it.styleName
                                        gravity = Gravity.CENTER
                                        tag = it.drawStyleId
                                        setPadding(
                                            getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                            0,
                                            getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                            0
                                        )
                                    }
                                )
                            }
                            setCurrentItem(0, true, true)
                        }
                    }
                }
            }

            100 -> {
                // Two fixed tabs with no tag, so getRefreshData passes null and chooses the query
                // by searchType 1 or 2.
                tab_layout.apply {
                    // 精选
                    addView(
                        TextView(this.context).apply {
                            text = "精选"
                            gravity = Gravity.CENTER
                            setPadding(
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0,
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0
                            )
                        }
                    )
                    // 佳作欣赏
                    addView(
                        TextView(this.context).apply {
                            text = "佳作欣赏"
                            gravity = Gravity.CENTER
                            setPadding(
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0,
                                getDimensionById(com.zt.commonlib.R.dimen.dp_15),
                                0
                            )
                        }
                    )

                    setCurrentItem(0, true, true)
                }
            }
        }
    }


    /**
     * Resets to page 1 only on refresh; the second argument is 2 for starType 100 and 1 otherwise,
     * matching what the item clicks pass to the detail screen.
     */
    fun getRefreshData(isRefresh: Boolean) {
        if (isRefresh) mPage = 1
        var searchType =
            if (starType == 100) tab_layout.currentItemIndex + 1 else if (tab_layout.currentItemIndex == 0) 1 else 3
        // Loads nothing while no tab view exists at the current index, for example before tabs are
        // added.
        tab_layout.getChildAt(tab_layout.currentItemIndex)?.let {
            viewModel.loadArtList(mPage, if (starType == 100) 2 else 1, searchType, it.tag as Long?)
        }
    }
}
