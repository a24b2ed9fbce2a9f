/*
 * Runs a text-to-image creation form in which the user writes a prompt and picks a model, picture
 * size, picture type and any number of styles and artists before starting a creation. Option lists
 * arrive through the view model's LiveData and fill the adapters. The creation button and the
 * model list first query member info, then pass the result to consumer classes along with this
 * fragment. Styles and artists each use two adapters: a full list whose items carry isCheck, and a
 * selected list. updataStyleList and updataArtistList keep each pair in step. A successful
 * creation refreshes the use count and opens a loading popup for the new work id.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.anim.AnimState
import app.anim.ViewAnimator
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogMsgRemind
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.aicreate.adapter.AIModeAdapter
import com.alneza.shuhua.ui.aicreate.adapter.ArtCreateTypeAdapter
import com.alneza.shuhua.ui.aicreate.adapter.DescribeAdapter
import com.alneza.shuhua.ui.aicreate.adapter.PicSizeAdapter
import com.alneza.shuhua.ui.aicreate.adapter.SelectStyleAdapter
import com.alneza.shuhua.ui.aicreate.adapter.StyleAdapter
import com.alneza.shuhua.ui.aicreate.viewmodel.ArtTextCreatViewModel
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.ext.otherWise
import com.zt.commonlib.ext.yes
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.helper.addAfterTextChangedListener
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.MyMemberInfoErrorHandler
import app.shuhua.request.OpenedMemberErrorShowHandler
import app.artistic.detail.PollPopupListener as PollingPopupListener
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_art_text.*
import kotlinx.coroutines.launch
import toast.ToastUtils2

/**
 * Owns every adapter of the form and reaches its views through synthetic layout properties. The
 * lint suppression covers the concatenated strings passed to setText, such as the "12/500"
 * character counter.
 */
@SuppressLint("SetTextI18n")
class ArtTextCreatFragment : BaseFragment<ArtTextCreatViewModel, ViewDataBinding>() {

    /**
     * Index in mAdapterType of the type last checked by a click, or -1 when none is checked. The
     * type click handler reads it to uncheck the previous item before checking the new one.
     */
    private var mPosition = -1 //记录被选中类型的下标
    private val mAdapterDescribe: DescribeAdapter by lazy { DescribeAdapter() }
    val mAdapterMode: AIModeAdapter by lazy { AIModeAdapter() }
    /**
     * Built on first access by the ArtTextCreatFragmentMAdapterPicSize initializer object rather
     * than a lambda; initView is the first reader.
     */
    val mAdapterPicSize: PicSizeAdapter by lazy(ArtTextCreatFragmentMAdapterPicSize)
    val mAdapterType: ArtCreateTypeAdapter by lazy { ArtCreateTypeAdapter() }
    /**
     * Shows the styles currently chosen, with a delete button on each item. It is rebuilt from the
     * checked items of mAdapterStyle, and each delete is written back into mAdapterStyle.
     */
    val mAdapterSelectStyle: SelectStyleAdapter by lazy { SelectStyleAdapter() } //已选择的风格
    /**
     * Full style list in which each click flips an item's isCheck flag.
     */
    private val mAdapterStyle: StyleAdapter by lazy { StyleAdapter() } //风格列表
    /**
     * A second SelectStyleAdapter instance, used for chosen artists in the same way as
     * mAdapterSelectStyle is used for styles.
     */
    val mAdapterSelectArtist: SelectStyleAdapter by lazy { SelectStyleAdapter() } //已选择的艺术家
    private val mAdapterArtist: StyleAdapter by lazy { StyleAdapter() } //艺术家列表

    companion object {
        fun newInstance(): ArtTextCreatFragment {
            return ArtTextCreatFragment()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.fragment_art_text
    }

    override fun initStatusBar() {
    }

    override fun initData(bundle: Bundle?) {
    }

    /**
     * Sets up every list, its layout and spacing, then installs all click and text listeners. The
     * listeners only read adapter data, which is filled later by the observers added in
     * initListener.
     */
    override fun initView(bundle: Bundle?) {
//描述词（默认词）
        recyclerview_describe.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview_describe.adapter = mAdapterDescribe
        // 水平方向从第1个Item就设置间距
        recyclerview_describe.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerview_describe.layoutManager as LinearLayoutManager, recyclerview_describe.context)
                .setShowDividers(0)
                .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //主轴间隔
                .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //非主轴首尾间距
                .build()
        )
//AI模型
        recyclerview_mode.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview_mode.adapter = mAdapterMode
        // 水平方向从第1个Item就设置间距
        recyclerview_mode.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerview_mode.layoutManager as LinearLayoutManager, recyclerview_mode.context)
                .setShowDividers(0)
                .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //主轴间隔
                .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //非主轴首尾间距
                .build()
        )
//画面大小
        recyclerview_size.layoutManager = GridLayoutManager(mContext, 2)
        recyclerview_size.adapter = mAdapterPicSize
        // GridLayoutManager extends LinearLayoutManager, so this cast holds. Unlike the horizontal
        // lists, this grid adds edge space along the main axis.
        recyclerview_size.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerview_size.layoutManager as LinearLayoutManager, recyclerview_size.context)
                .setShowDividers(0)
                .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //主轴间隔
                .setMainAxisEdgeSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //主轴首尾间距
                .build()
        )
//画面类型
        recyclerview_type.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview_type.adapter = mAdapterType
        // 水平方向从第1个Item就设置间距
        recyclerview_type.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerview_type.layoutManager as LinearLayoutManager, recyclerview_type.context)
                .setShowDividers(0)
                .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //主轴间隔
                .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(R.dimen.dp_10)) //非主轴首尾间距
                .build()
        )
        //已选择的风格
        recyclerview_select_style.isNestedScrollingEnabled = false
        recyclerview_select_style.layoutManager = FlowLayoutManager()
        // A 5 dp gap, converted to pixels, between the wrapped items of the flow layout.
        val hasSpace = 5f.dp2px()
        val spaceItemDecoration = SpaceItemDecoration(hasSpace)
        recyclerview_select_style.addItemDecoration(spaceItemDecoration)
        recyclerview_select_style.adapter = mAdapterSelectStyle
        // Turns off item animations, so the frequent isCheck toggles and whole-list replacements
        // redraw without change animations.
        recyclerview_select_style.itemAnimator = null
        // Inflated with the list as parent but not attached, so it gets matching layout params.
        // The adapter shows it whenever the selected-style list is empty, including after clearUp.
        val emptyViewStyle = layoutInflater.inflate(R.layout.view_empty_data_txt_02, recyclerview_select_style, false)
        emptyViewStyle.findViewById<TextView>(R.id.tv_empty_data).text = "请选择风格（可多选）"
        mAdapterSelectStyle.setEmptyView(emptyViewStyle)

        // These flow lists sit inside an outer scrolling layout, so their own nested scrolling is
        // turned off.
        recyclerview_style.isNestedScrollingEnabled = false
        recyclerview_style.layoutManager = FlowLayoutManager()
        val styleSpace = 5f.dp2px()
        val spaceItemDecoration2 = SpaceItemDecoration(styleSpace)
        recyclerview_style.addItemDecoration(spaceItemDecoration2)
        recyclerview_style.adapter = mAdapterStyle
        recyclerview_style.itemAnimator = null

        recyclerview_select_artist.isNestedScrollingEnabled = false
        recyclerview_select_artist.layoutManager = FlowLayoutManager()
        val hasSpace3 = 5f.dp2px()
        val spaceItemDecoration3 = SpaceItemDecoration(hasSpace3)
        recyclerview_select_artist.addItemDecoration(spaceItemDecoration3)
        recyclerview_select_artist.adapter = mAdapterSelectArtist
        recyclerview_select_artist.itemAnimator = null
        val emptyViewArtist = layoutInflater.inflate(R.layout.view_empty_data_txt_02, recyclerview_select_artist, false)
        emptyViewArtist.findViewById<TextView>(R.id.tv_empty_data).text = "请选择艺术家（可多选）"
        mAdapterSelectArtist.setEmptyView(emptyViewArtist)

        recyclerview_artist.isNestedScrollingEnabled = false
        recyclerview_artist.layoutManager = FlowLayoutManager()
        val artistSpace = 5f.dp2px()
        val artistSpaceItemDecoration = SpaceItemDecoration(artistSpace)
        recyclerview_artist.addItemDecoration(artistSpaceItemDecoration)
        recyclerview_artist.adapter = mAdapterArtist
        recyclerview_artist.itemAnimator = null

        // The choice is made from the panel's visibility at the time of the click. A visible panel
        // hides upward over 500 ms and the arrow points down; otherwise the panel shows downward
        // and the arrow points up.
        btn_visibility_style.setOnClickListener {
            if (layout_style.visibility == View.VISIBLE) {
                ViewAnimator.startStateAnimation(layout_style, AnimState.STATE_HIDE_UP, 500)
                btn_visibility_style.setImageResource(R.mipmap.icon_arrow_circle_1_down)
            } else {
                ViewAnimator.startStateAnimation(layout_style, AnimState.STATE_SHOW_DOWN, 500)
                btn_visibility_style.setImageResource(R.mipmap.icon_arrow_circle_1_up)
            }
        }
        btn_visibility_artist.setOnClickListener {
            if (layout_artist.visibility == View.VISIBLE) {
                ViewAnimator.startStateAnimation(layout_artist, AnimState.STATE_HIDE_UP, 500)
                btn_visibility_artist.setImageResource(R.mipmap.icon_arrow_circle_1_down)
            } else {
                ViewAnimator.startStateAnimation(layout_artist, AnimState.STATE_SHOW_DOWN, 500)
                btn_visibility_artist.setImageResource(R.mipmap.icon_arrow_circle_1_up)
            }
        }
        // The switch state alone decides the animation, so repeated checks with the same value
        // replay the same animation.
        switch_setting.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ViewAnimator.startStateAnimation(layout_setting, AnimState.STATE_SHOW_DOWN, 500)
            } else {
                ViewAnimator.startStateAnimation(layout_setting, AnimState.STATE_HIDE_UP, 500)
            }
        }
//创作按钮
        btn_create.setOnClickListener {
            // Counts as logged in only when both a non-empty sessionId and a userId above 0 are
            // stored. Either one missing sends the user to login instead.
            val userToken = mmkvGet().decodeString("sessionId")
            val isLogin = !userToken.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0
            if (isLogin) {
//查询我的会员信息
                mContext?.let {
                    val errorTip = false
                    // errorTip is false, so the same flag goes to VipStateConsumer and
                    // MyMemberInfoErrorHandler. The consumer receives this fragment so it can act
                    // on the form once member info returns.
                    UserApi.myMemberInfoOb.life(it)
                        .subscribe(VipStateConsumer(errorTip, this@ArtTextCreatFragment), MyMemberInfoErrorHandler(errorTip))
                }
            } else {
                ToastUtils2.showToast("请先登录")
                LoginFactory().login()
            }
        }
//操作部分指南
        btn_manual.setOnClickListener {
            // Loads the app's H5 info with false as the first argument; ManualH5Action receives
            // the result together with this fragment.
            AppViewModel.getInstance().loadAppH5Info(false, ManualH5Action(this@ArtTextCreatFragment))
        }
        ed_content.addAfterTextChangedListener {
            // Shows the current length against 500, for example 37 characters gives "37/500". This
            // listener only displays the count and does not cut the text.
            tv_content_number.text = "${it.length}/500"
        }
//一键清空
        btn_clear.setOnClickListener {
            // Runs confirmAndClear inside a coroutine in the fragment's lifecycleScope, so the
            // coroutine is cancelled when that lifecycle is destroyed.
            lifecycleScope.launch {
                confirmAndClear()
            }
        }
        // Unlike the creation button, a model click passes errorTip true. The consumer also gets
        // the adapter and the clicked position, so it can act on that item once member info
        // arrives.
        mAdapterMode.setOnItemClickListener { _, _, position ->
            mContext?.let {
                val errorTip = true
                // MProgressDialog.showProgress is called with the context before the member-info request, and only on
                // this path.
                MProgressDialog.showProgress(it)
                UserApi.myMemberInfoOb.life(it)
                    .subscribe(ArtTextCreatFragmentMAdapterModeConsumer(errorTip, mAdapterMode, position, this@ArtTextCreatFragment), MyMemberInfoErrorHandler(errorTip))
            }
        }
        mAdapterDescribe.setOnItemClickListener { _, _, position ->
            //将默认词填充到描述文本框
            val oldString = ed_content.text.toString()
            // An empty box takes the word as is. Otherwise the word is appended after a space, so
            // "cat" plus "sunset" becomes "cat sunset".
            if (oldString.isEmpty()) {
                ed_content.setText(mAdapterDescribe.getItem(position).defaultWord)
            } else {
                ed_content.setText("${oldString} ${mAdapterDescribe.getItem(position).defaultWord}")
            }
            ed_content.setSelection(ed_content.length()) //光标设置最后
        }
        mAdapterType.setOnItemClickListener { _, _, position ->
            // drawStyleId 为 0 的类型不可选中
            val drawStyleId = mAdapterType.getItem(position).drawStyleId
            // A null id is still selectable; only an id equal to 0 ignores the click. Clicking the
            // already checked type unchecks it and checks it again, so it stays selected.
            if (drawStyleId == null || drawStyleId != 0L) {
                // Unchecks the old item first and refreshes only the two changed rows, which keeps
                // a single checked type after each click.
                if (mPosition != -1) {
                    mAdapterType.getItem(mPosition).isCheck = false
                    mAdapterType.notifyItemChanged(mPosition)
                }
                mAdapterType.getItem(position).isCheck = true
                mAdapterType.notifyItemChanged(position)
                mPosition = position
            }
        }
        mAdapterSelectStyle.run {
            addChildClickViewIds(R.id.btn_delete)
            // Removing a chip changes only the selected list, so updataStyleList(true) is called
            // to clear the matching isCheck flag in the full style list.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_delete) {
                    removeAt(position)
                    updataStyleList(true)
                }
            }
        }
        mAdapterStyle.setOnItemClickListener { adapter, view, position ->
            mAdapterStyle.getItem(position).isCheck = mAdapterStyle.getItem(position).isCheck.not()
            mAdapterStyle.notifyItemChanged(position)
            updataStyleList(false)
        }
        mAdapterSelectArtist.run {
            addChildClickViewIds(R.id.btn_delete)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_delete) {
                    // Same write-back as for styles: the removed artist's flag in the full artist
                    // list is recomputed from what remains selected.
                    removeAt(position)
                    updataArtistList(true)
                }
            }
        }
        mAdapterArtist.setOnItemClickListener { adapter, view, position ->
            mAdapterArtist.getItem(position).isCheck = mAdapterArtist.getItem(position).isCheck.not()
            mAdapterArtist.notifyItemChanged(position)
            updataArtistList(false)
        }
//解释弹窗
        tv_remind.setOnClickListener {
            // Each of the help links opens a DialogMsgRemind built from the fragment context with
            // a fixed title and text.
            XPopup.Builder(mContext)
                .asCustom(
                    mContext?.let { DialogMsgRemind(it, "模型说明", "通用模型的生成速度很快，逻辑性强；二次元模型的生成时间较长，生成二次元图像") }
                ).show()
        }
        tv_size_remind.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(
                    mContext?.let { DialogMsgRemind(it, "画面大小说明", "人物类的图片推荐使用 1:1的方图，景观类的图片推荐使用其他比例的尺寸") }
                ).show()
        }
        tv_style_remind.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(
                    mContext?.let { DialogMsgRemind(it, "画面类型说明", "通过画面风格设定，可以设定最终生成出来的画面是什么材质和风格") }
                ).show()
        }
        tv_art_remind.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(
                    mContext?.let { DialogMsgRemind(it, "艺术家说明", "选择对应艺术家可达到想要的艺术效果") }
                ).show()
        }
        tv_fg_remind.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(
                    mContext?.let { DialogMsgRemind(it, "风格修饰说明", "选择不同的风格修饰会有不同的图片效果，部分细节修饰可提升画面质量   ") }
                ).show()
        }
    }

    override fun initListener(bundle: Bundle?) {
        // Refreshes the use count first, then shows the loading dialog for result.drawWorkId
        // converted to Long. The popup cannot be closed by back or an outside touch and is
        // destroyed on dismiss. It follows mContext's lifecycle; success goes to
        // CreateSuccessCallback and failure to ArtisticFailToastCallback.
        viewModel.successCreateDrawWork.observe(this) { result ->
            updataUseCount()
            mContext?.let { context ->
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .enableDrag(true)
                    .customHostLifecycle(context.lifecycle)
                    .setPopupCallback(PollingPopupListener())
                    .asCustom(DialogArtisticLoading(context, result.drawWorkId.toLong(), CreateSuccessCallback(this), ArtisticFailToastCallback))
                    .show()
            }

        }
        viewModel.modeTypeList.observe(this) {
            // Model, size and type lists are replaced by setList on each emission.
            mAdapterMode.setList(it)
        }
        viewModel.picSizeList.observe(this) {
            mAdapterPicSize.setList(it)
        }
        viewModel.picTypeList.observe(this) {
            mAdapterType.setList(it)
        }
        viewModel.styleList.observe(this) {
            // Styles, artists and default words use addData, so every emission is appended to the
            // existing items rather than replacing them.
            mAdapterStyle.addData(it)
        }
        viewModel.artisticList.observe(this) {
            mAdapterArtist.addData(it)
        }
        viewModel.defaultWordList.observe(this) {
            mAdapterDescribe.addData(it)
        }
        viewModel.createFail.observe(this) {
            mContext?.let {
                // On a failed creation, opened-member info is requested; VipNewInfoConsumer gets
                // the context and this fragment, and errors go to OpenedMemberErrorShowHandler.
                UserApi.openedMemberInfoOb.life(it)
                    .subscribe(VipNewInfoConsumer(it, this@ArtTextCreatFragment), OpenedMemberErrorShowHandler)
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Requests the recommendation data, then the style data with 1 as the argument, and then
        // the use count.
        viewModel.getDrawWorkRecommendList()
        viewModel.getStyleRefresh(1)
        updataUseCount()
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        // Each return to the fragment re-queries member info, so the use count shown follows
        // changes made elsewhere.
        updataUseCount()
    }

    /** 更新使用次数 */
    fun updataUseCount() {
        // The result goes to ArtTextCreatFragmentUpdateUseCountConsumer with errorTip false, so a
        // failed query is handled by MyMemberInfoErrorHandler with that same flag.
        mContext?.let {
            val errorTip = false
            UserApi.myMemberInfoOb.life(it)
                .subscribe(ArtTextCreatFragmentUpdateUseCountConsumer(errorTip, this@ArtTextCreatFragment), MyMemberInfoErrorHandler(errorTip))
        }
    }

    /** 编辑框内容一键清空 */
    fun clearUp() {
        // Empties each selected list before calling the update with true, so every isCheck flag in
        // the full style and artist lists ends up false. Type flags are then cleared directly,
        // because mAdapterType has no selected-list partner.
        mPosition = -1
        mAdapterSelectStyle.setList(arrayListOf())
        updataStyleList(true)
        mAdapterSelectArtist.setList(arrayListOf())
        updataArtistList(true)
        ed_content.setText("")
        mAdapterType.data.forEach {
            it.isCheck = false
        }
        mAdapterType.notifyDataSetChanged()
    }

    /**
     * With true, it rewrites the full artist list's flags from the selected list. With false, it
     * rebuilds the selected list from the full list's flags. Callers pick the direction by which
     * list they just changed.
     */
    private fun updataArtistList(boolean: Boolean) {
        boolean.yes {
            // Each full-list item is checked only if some selected item has the same drawStyleId.
            // For example, if the selected ids are 4 and 7, only those two items stay checked.
            // This is a nested loop over both lists.
            mAdapterArtist.data.forEach { item ->
                item.isCheck = false
                mAdapterSelectArtist.data.forEach { select ->
                    if (item.drawStyleId == select.drawStyleId) {
                        item.isCheck = true
                    }
                }
            }
            mAdapterArtist.notifyDataSetChanged()
        }.otherWise {
            // The new selected list follows the order of the full list, not the order of clicks.
            // Clicking ids 7 then 4 yields 4, 7 when 4 comes first in the full list.
            val newData = arrayListOf<DrawStyleBean>()
            mAdapterArtist.data.forEach{
                if(it.isCheck) newData.add(it)
            }
            mAdapterSelectArtist.setList(newData)
        }
    }


    /**
     * Mirrors updataArtistList for styles: true pushes the selected list into the full list's
     * flags, and false rebuilds the selected list from the flags.
     */
    private fun updataStyleList(boolean: Boolean) {
        boolean.yes {
            mAdapterStyle.data.forEach { item ->
                item.isCheck = false
                mAdapterSelectStyle.data.forEach { select ->
                    if (item.drawStyleId == select.drawStyleId) {
                        item.isCheck = true
                    }
                }
            }
            mAdapterStyle.notifyDataSetChanged()
        }.otherWise {
            // Like the artist version, this keeps the full list's order, and the empty view
            // appears when no style is checked.
            val newData = arrayListOf<DrawStyleBean>()
            mAdapterStyle.data.forEach{
                if(it.isCheck) newData.add(it)
            }
            mAdapterSelectStyle.setList(newData)
        }
    }


}
