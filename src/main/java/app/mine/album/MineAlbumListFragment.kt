/*
 * Shows one category of artworks, chosen by an integer type from the fragment arguments, as a
 * paged three-column grid with pull-to-refresh and load-more. Both refresh and load-more go
 * through getRefreshData, which asks MineAlbumViewModel for the current page. Results come back
 * through LiveData observers into onAlbumsLoaded, which replaces or appends the data and advances
 * the shared page counter. A tap opens a detail or publish screen picked by the type, except in
 * edit mode, where taps on the select icon mark items for batch deletion. Edit mode is toggled
 * only through updateManagerButtons, and initView must run before lazyLoadData, since autoRefresh
 * fires the refresh listener that initView installs.
 */
package app.mine.album

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.MineWorkAdapter
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogDoubleMsg
import com.alneza.shuhua.ui.artistic.ArtisticDetailActivity
import com.alneza.shuhua.ui.artistic.ArtisticPublishActivity
import com.alneza.shuhua.ui.mine.DraftDrawListActivity
import com.alneza.shuhua.ui.mine.viewmodel.MineAlbumViewModel
import com.alneza.shuhua.ui.star.StarDetailActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2

class MineAlbumListFragment : BaseFragment<MineAlbumViewModel, ViewDataBinding>() {

    /**
     * 划画/相册类型
     */
    private val albumType by lazy { arguments?.getInt("extra_mine_album_type") ?: 0 }
    /**
     * Set only by newUserAlbumInstance and reads 0L otherwise; it is sent only for types 601, 602
     * and 603.
     */
    private val userId by lazy { arguments?.getLong("otherUserId") ?: 0L }

    /**
     * 页码
     */
    private var page = 1

    /**
     * 作品列表 adapter
     */
    private val adapter: MineWorkAdapter by lazy {
        // Created on first access, from initView, with albumType, which reads 0 when the fragment
        // has no arguments.
        MineWorkAdapter(albumType).apply {
            addChildClickViewIds(R.id.iv_select)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_select -> {
                        // Counts the items already selected across every loaded page before this
                        // tap toggles anything.
                        var count = 0
                        val list = arrayListOf<ArtisticDetailBean>()
                        for (bean in data) {
                            if (bean.isEditSelect) {
                                count++
                                list.add(bean)
                            }
                        }
                        // The cap only blocks adding: with 50 selected, tapping an unselected item
                        // shows the toast, while tapping a selected one still deselects it,
                        // leaving 49.
                        if (count >= 50 && !getItem(position).isEditSelect) {
                            ToastUtils2.show("最大选择数量50个")
                            return@setOnItemChildClickListener
                        }

                        val item = getItem(position)
                        // Flips the flag in place and redraws just this cell; because initView
                        // sets itemAnimator to null, the change shows without a change animation.
                        item.isEditSelect = !item.isEditSelect
                        notifyItemChanged(position)
                    }
                    else -> {

                    }
                }
            }
            // Navigation happens only outside edit mode, so in edit mode a tap on the cell body
            // does nothing; a missing context also aborts.
            setOnItemClickListener { _, _, position ->
                if (!isEditMode()) {
                    val context = this@MineAlbumListFragment.mContext ?: return@setOnItemClickListener
                    // Each case passes the whole loaded list, the last loaded page and the tapped
                    // index. page has already been advanced past the last response, so page - 1 is
                    // that page: after the first load page is 2 and 1 is sent.
                    when (albumType) {
                        40 -> {
                            ArtisticDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.WATER_PHOTO_LIST
                            )
                        }
                        100 -> {
                            ArtisticDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.TAKE_PHOTO_LIST
                            )
                        }
                        110 -> {
                            ArtisticDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.CLOUD_ALBUM_LIST
                            )
                        }
                        501 -> {
                            ArtisticDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.PRIVATE_LIST
                            )
                        }
                        202 -> {
                            StarDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.LOVE_LIST,
                                    0,
                                    0,
                                    0L,
                                    0L
                            )
                        }
                        203 -> {
                            StarDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.COLLECT_LIST,
                                    0,
                                    0,
                                    0L,
                                    0L
                            )
                        }
                        // The 601 to 603 cases are the only ones that forward userId, matching the
                        // request made in getRefreshData.
                        601 -> {
                            StarDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.OTHER_PEOPLE_DRAW,
                                    0,
                                    0,
                                    0L,
                                    userId
                            )
                        }
                        602 -> {
                            StarDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.OTHER_PEOPLE_ALBUM,
                                    0,
                                    0,
                                    0L,
                                    userId
                            )
                        }
                        603 -> {
                            StarDetailActivity.start(
                                    context,
                                    data,
                                    page - 1,
                                    position,
                                    ArtLayoutMode.OTHER_PEOPLE_ALL,
                                    0,
                                    0,
                                    0L,
                                    userId
                            )
                        }
                        else -> {
                            // Any other type, including the default 0, opens the draft list for
                            // items with workType 1001 and otherwise the publish screen for that
                            // item's drawWorkId converted to Long.
                            if (getItem(position).workType == 1001) {
                                DraftDrawListActivity.start(context)
                            } else {
                                ArtisticPublishActivity.start(context, getItem(position).drawWorkId.toLong(), true, albumType)
                            }
                        }
                    }
                }
            }
            // Load-more keeps the current page, which onAlbumsLoaded has already advanced to the
            // next one.
            loadMoreModule.setOnLoadMoreListener {
                getRefreshData(false)
            }
        }
    }

    /**
     * onEventMsgArtDetail below only receives posts while this fragment is registered with
     * EventBus.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.fragment_mine_album_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Three columns; the decoration below sets its cross-axis edge space and main-axis spacing
        // from dp2px values.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        val decoration = SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as GridLayoutManager,
                recyclerView.context
        ).setShowDividers(0)
                .setCrossAxisEdgeSpace(dp2px(6.0f))              // 左右边间距
                .setMainAxisSpace(dp2px(3.0f))      // 间距
                .build()
        recyclerView.addItemDecoration(decoration)
        val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img_wrap, recyclerView, false)
        adapter.setEmptyView(emptyView)
        // Without an item animator, toggling a selection redraws the cell with no change
        // animation.
        recyclerView.itemAnimator = null

        // 下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            // Pull-to-refresh resets page to 1, so the response replaces the list; lazyLoadData
            // reaches this same path via autoRefresh.
            getRefreshData(true)
        }

        // Only types 40, 100, 110 and 999 show the edit button; every other type hides both
        // buttons, so edit mode can't be entered from this screen for them.
        when (albumType) {
            40, 100, 110, 999 -> requireView().findViewById<TextView>(R.id.btn_manager_edit)!!.visibility = View.VISIBLE
            else -> {
                requireView().findViewById<TextView>(R.id.btn_manager_edit)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.btn_manager_cancel)!!.visibility = View.GONE
            }
        }
    }

    /**
     * 作品列表成功
     */
    private fun onAlbumsLoaded(list: List<ArtisticDetailBean>) {
        // page is 1 only for the first response after a refresh, so that response replaces the
        // data. Later responses append, and an empty one ends load-more. The first page leaves the
        // load-more state untouched.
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
        // Advanced on every response, empty or not, so the next load-more asks for the following
        // page and item clicks use page - 1.
        page++
    }

    @Subscribe
    public fun onEventMsgArtDetail(msg: EventMessage<ArtisticDetailBean>) {
        // Only deletions from the art-edit flow are handled; other create or action types are
        // ignored.
        if (msg.createType == ArtCreateType.ART_EDIT && msg.actionType == ActionType.DELETE) {
            adapter.data.forEachIndexed { index: Int, artisticDetailBean: ArtisticDetailBean ->
                if (artisticDetailBean.drawWorkId == (msg.data.drawWorkId)) {
                    // forEachIndexed is inline, so this return exits the whole handler after the
                    // first match and the shrunk list is not iterated further.
                    adapter.removeAt(index);
                    return
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun lazyResumeData() {
        super.lazyResumeData()
    }

    override fun initStatusBar() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // The observers are bound to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.drawWorkListData.observe(viewLifecycleOwner, this::onAlbumsLoaded)
        // 删除成功,刷新
        viewModel.completeEvent.observe(viewLifecycleOwner, this::onDeleteResult)
        viewModel.singleDrawWorkData.observe(viewLifecycleOwner, this::onArtworkPublished)

        requireView().findViewById<TextView>(R.id.btn_manager_edit)!!.setOnClickListener(this::onEditClick)
        requireView().findViewById<TextView>(R.id.btn_manager_cancel)!!.setOnClickListener(this::onCancelClick)
    }

    /**
     * 删除作品成功
     */
    private fun onDeleteResult(message: String?) {
        // Leaves edit mode first; lazyLoadData then triggers autoRefresh, which reloads from page
        // 1. The message argument is not used.
        if (adapter.isEditMode()) updateManagerButtons()
        lazyLoadData() // 刷新列表
        showSuccessMsgDialog("删除成功")
    }

    /**删除选中的作品*/
    fun deleteSelected() {
        // Gathers selections from all loaded pages; with none selected it only shows a toast and
        // no dialog appears.
        val selectList = arrayListOf<ArtisticDetailBean>()
        for (bean in adapter.data) {
            if (bean.isEditSelect) {
                selectList.add(bean)
            }
        }
        if (selectList.isEmpty()) {
            ToastUtils2.show("请选择要删除的作品")
            return
        }
        XPopup.Builder(mContext).asCustom(
                DialogDoubleMsg(mContext!!,
                        "确定删除所选作品",
                        "删除作品后将无法恢复，请慎重操作！",
                        "确认删除",
                        "我不想删除了") {
                    // Runs when the dialog invokes this callback; success comes back through
                    // completeEvent into onDeleteResult.
                    viewModel.batchRemoveDrawWork(selectList)
                }
        ).show()
    }

    /**
     * 新作品插入到列表顶部
     */
    private fun onArtworkPublished(bean: ArtisticDetailBean) {
        // Inserts at index 0 without changing page, so the next load-more still requests the same
        // page number.
        adapter.addData(0, bean)
    }

    private fun onEditClick(view: View?) {
        updateManagerButtons()
    }

    private fun onCancelClick(view: View?) {
        updateManagerButtons()
    }

    private fun updateManagerButtons() {
        // toggleEditMode returns the new state. True shows only the cancel button and false only
        // the edit button, and the same boolean is posted with MessageEvent 1016.
        val isEdit = adapter.toggleEditMode()
        if (isEdit) {
            val btnEdit = requireView().findViewById<TextView>(R.id.btn_manager_edit)!!
            btnEdit.visibility = View.GONE
            val btnCancel = requireView().findViewById<TextView>(R.id.btn_manager_cancel)!!
            btnCancel.visibility = View.VISIBLE
            EventBus.getDefault().post(MessageEvent(1016, true))
        } else {
            val btnEdit = requireView().findViewById<TextView>(R.id.btn_manager_edit)!!
            btnEdit.visibility = View.VISIBLE
            val btnCancel = requireView().findViewById<TextView>(R.id.btn_manager_cancel)!!
            btnCancel.visibility = View.GONE
            EventBus.getDefault().post(MessageEvent(1016, false))
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // autoRefresh fires the refresh listener installed in initView, so this needs the view to
        // exist.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
    }


    override fun onPause() {
        super.onPause()
        // Leaving the screen while in edit mode toggles it off, which also posts the false state.
        if (adapter.isEditMode()) {
            updateManagerButtons()
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Ends the pull-to-refresh indicator started by a swipe or by autoRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }

    private fun getRefreshData(isRefresh: Boolean) {
        // A refresh resets to page 1; load-more sends the page that was already advanced.
        if (isRefresh) page = 1
        when (albumType) {
            601, 602, 603 -> {
                viewModel.getMyDrawWorkList(page, albumType, userId)
            }
            else -> {
                viewModel.getMyDrawWorkList(page, albumType)
            }
        }
    }

    companion object {
        /**
         * Without otherUserId in the bundle, the fragment's userId reads 0L.
         */
        fun newAlbumInstance(workType: Int): MineAlbumListFragment {
            val fragment = MineAlbumListFragment()
            val bundle = Bundle()
            bundle.putInt("extra_mine_album_type", workType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Used for types 601 to 603, whose requests and detail screens take otherUserId.
         */
        fun newUserAlbumInstance(workType: Int, otherUserId: Long): MineAlbumListFragment {
            val fragment = MineAlbumListFragment()
            val bundle = Bundle()
            bundle.putInt("extra_mine_album_type", workType)
            bundle.putLong("otherUserId", otherUserId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
