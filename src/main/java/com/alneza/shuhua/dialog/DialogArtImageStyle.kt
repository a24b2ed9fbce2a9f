/*
 * Shows a bottom popup where the user picks a source image and a drawing style for an artwork,
 * then hands the choice back to the caller. On attach it loads page one of the draw styles into a
 * horizontal two-row grid, and load-more requests fetch later pages while tracking `currentPage`.
 * Tapping a style selects it in the adapter, but VIP-exclusive styles first check membership over
 * the network. The chosen source is kept only as the background drawable of the two image layouts.
 * The create button reads that background, matches the image against the size list and passes the
 * results to `complateCall`.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastUtils2
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.alneza.shuhua.widget.LoadMoreVerticalStyleView
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.utils.glideutil.loadRoundCornerImage
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

import app.draw.adapter.DrawStyleAdapter
import app.helper.ImageSizeLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * `drawStyleId` is preselected in the adapter. `complateCall` receives the chosen image URL, the
 * selected style id and the `drawStyleId` of the size entry returned by `ImageSizeLoader` (null
 * when that entry is null).
 */
class DialogArtImageStyle(

    context: Context,
    val artDetailBean: ArtisticDetailBean,
    val drawStyleId: Long,
    val complateCall: ((String, Long, Long?) -> Unit)? = null
) :
    BottomPopupView(context) {

    /**
     * Each view is looked up on first access, so it must not be touched before the layout is
     * inflated; `!!` throws if the id is missing.
     */
    private val mRecyclerViewStyle: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerViewStyle)!! }

    private val mSwitchSetting: Switch by lazy { findViewById<Switch>(R.id.switchSetting)!! }

    private val mLayoutOriginalImg: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_original_img)!! }

    private val mLayoutNewImg: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_new_img)!! }

    private val mIvOriginalImg: ImageView by lazy { findViewById<ImageView>(R.id.iv_original_img)!! }

    private val mIvNewImg: ImageView by lazy { findViewById<ImageView>(R.id.iv_new_img)!! }

    private val mBtnCreate: TextView by lazy { findViewById<TextView>(R.id.btn_create)!! }

    private val mTvRemind: TextView by lazy { findViewById<TextView>(R.id.tv_remind)!! }

    /**
     * Starts at 1, grows by one per load-more request and is rolled back when a later page fails
     * with a non -1 error.
     */
    private var currentPage = 1

    /**
     * Built lazily on first use, with the constructor's `drawStyleId` already marked as selected.
     */
    private val mAdapter: DrawStyleAdapter by lazy {
        DrawStyleAdapter().apply {
            setSelectStyle(this@DialogArtImageStyle.drawStyleId)
            setOnItemClickListener { _, _, position ->
                // VIP-only styles require an active membership before they can be selected
                if (getItem(position).isVipExclusive == 1) {
                    // The membership call is bound to the hosting activity's lifecycle, so the
                    // popup must be shown from a `BaseActivity`, otherwise this cast throws.
                    val activity = context as BaseActivity<*, *>
                    MProgressDialog.showProgress(activity)
                    UserApi.getMyMemberInfoOb().life(activity)
                        .subscribe({ info: VipStateInfo ->
                            MProgressDialog.dismissProgress()
                            // Any `memberType` other than 2 leads to the upgrade prompt, and the
                            // style is not selected.
                            if (info.memberType != 2) {
                                // `showConfirmPopup` returns the user's choice as a Boolean, so it
                                // is awaited inside a coroutine on the popup's lifecycle scope.
                                this@DialogArtImageStyle.lifecycleScope.launch {
                                    val isPositive =
                                        context.showConfirmPopup("提示", "当前风格需要会员才能享用，是否开通", "取消", "开通")
                                    if (isPositive) OpenVipActivity.start(context)
                                }
                            } else {
                                // An entry whose `drawStyleId` is 0L is ignored silently here,
                                // while the non-VIP branch shows a toast for it.
                                if (getItem(position).drawStyleId != 0L) setSelectStyle(getItem(position).drawStyleId)
                            }
                        }, {
                            // If the membership request fails, only the progress dialog closes and
                            // the current selection stays as it was.
                            MProgressDialog.dismissProgress()
                        })
                } else {
                    if (getItem(position).drawStyleId != 0L) setSelectStyle(getItem(position).drawStyleId)
                    else ToastUtils2.show("机器人自动学习中")
                }
            }
            // Reaching the end of the grid triggers the next page through `refreshStyle`.
            loadMoreModule.loadMoreView = LoadMoreVerticalStyleView()
            loadMoreModule.setOnLoadMoreListener {
                // The page counter moves forward before the request is made, and it is rolled
                // back if the request fails with an error other than code -1.
                currentPage++
                refreshStyle(currentPage)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_art_image_style
    }

    override fun getPopupHeight(): Int {
        // The popup height is 65% of the value returned by ScreenUtils.getAppScreenHeight(). For example, 2000 px gives
        // 1300 px.
        return (ScreenUtils.getAppScreenHeight() * 0.65).toInt()
    }

    /**
     * `FLAG_ALT_FOCUSABLE_IM` is set on the host window before the show starts and cleared in
     * `doAfterShow`, so it applies only while the popup is appearing.
     */
    override fun beforeShow() {
        addWindowFlag(hostWindow)
        super.beforeShow()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        clearWindowFlag(hostWindow)
    }

    /**
     * Loads the page held by `currentPage`, which is 1 on first attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardUtils.hideSoftInput(hostWindow)
        this.refreshStyle(currentPage)
    }

    override fun onCreate() {
        super.onCreate()
        // Both previews are drawn with 8 dp rounded corners, the input image on the left card and
        // the generated one on the right.
        mIvOriginalImg.loadRoundCornerImage(
            context,
            artDetailBean.workInputImage,
            dp2px(8f)
        )
        mIvNewImg.loadRoundCornerImage(
            context,
            artDetailBean.workImage,
            dp2px(8f)
        )
        mRecyclerViewStyle.run {
            // With two spans and horizontal orientation, items fill two rows and scroll sideways.
            // The cast below works because `GridLayoutManager` extends `LinearLayoutManager`.
            layoutManager = GridLayoutManager(context, 2).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = mAdapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager,
                    context
                )
                    .setShowDividers(0)
                    .setMainAxisSpace(
                        resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_10)
                    ).setMainAxisEdgeSpace(
                        resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20)
                    ).setCrossAxisEdgeSpace(
                        resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15)
                    ).setCrossAxisSpace(
                        resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_10)
                    ).build()
            )
            // With animations off, list replacement, appends and selection redraws happen
            // instantly.
            itemAnimator = null
        }

        // The border drawable marks the chosen card, and the create button later reads this
        // background to decide which image to send.
        mLayoutOriginalImg.setOnClickListener {
            mLayoutOriginalImg.setBackgroundResource(R.drawable.shape_btn_primary_border_r8_d2)
            mLayoutNewImg.setBackgroundResource(R.drawable.shape_bg_white_14_r8)
        }

        mLayoutNewImg.setOnClickListener {
            mLayoutOriginalImg.setBackgroundResource(R.drawable.shape_bg_white_14_r8)
            mLayoutNewImg.setBackgroundResource(R.drawable.shape_btn_primary_border_r8_d2)
        }
        // Work waits until `AppViewModel` supplies the size list, so nothing is sent before that
        // list arrives.
        mBtnCreate.setOnClickListener {
            AppViewModel.instance.loadDrawStyles { sizeList: List<DrawStyleBean> ->
                val background = mLayoutOriginalImg.background.current.constantState
                // This is true only when the original card's background came from
                // `shape_btn_primary_border_r8_d2`, because drawables loaded from one resource
                // share a `ConstantState`.
                val hasSelectedOriginalImage = background == context.applicationContext.getDrawable(
                    R.drawable.shape_btn_primary_border_r8_d2
                )?.constantState
                if (hasSelectedOriginalImage) {
                    // The `!!` on the selected style throws if the adapter has no selection when
                    // the match result arrives.
                    ImageSizeLoader.matchRemoteImage(
                        artDetailBean.workInputImage,
                        sizeList.toList()
                    ) { bean ->
                        artDetailBean.run { complateCall?.invoke(workInputImage, mAdapter.getSelectStypeId()?.drawStyleId!!, bean?.drawStyleId) }
                    }
                } else {
                    // When a generated image is chosen, `workHdImage` is sent if it is non-empty,
                    // and `workImage` is sent otherwise.
                    if (artDetailBean.workHdImage.isNullOrEmpty()) {
                        ImageSizeLoader.matchRemoteImage(
                            artDetailBean.workImage,
                            sizeList.toList()
                        ) { bean ->
                            artDetailBean.run { complateCall?.invoke(workImage, mAdapter.getSelectStypeId()?.drawStyleId!!, bean?.drawStyleId) }
                        }
                    } else {
                        ImageSizeLoader.matchRemoteImage(
                            artDetailBean.workHdImage,
                            sizeList.toList()
                        ) { bean ->
                            artDetailBean.run { complateCall?.invoke(workHdImage, mAdapter.getSelectStypeId()?.drawStyleId!!, bean?.drawStyleId) }
                        }
                    }
                }
                // The popup dismisses as soon as the size list is handled, right after the image
                // match is started.
                this.dismiss()
            }
        }
        // The explanation text is read from the string resource each time it is shown.
        mTvRemind.setOnClickListener {
            XPopup.Builder(context)
                .asCustom(DialogMsgRemind(context, "参考图说明", remindMessage))
                .show()
        }

    }

    /**
     * A null window is skipped, since the host window may not exist when the popup has no host.
     */
    fun addWindowFlag(hostWindow: Window?) {
        if (hostWindow == null) return
        hostWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    fun clearWindowFlag(hostWindow: Window?) {
        if (hostWindow == null) return
        hostWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    /**
     * Fetches one page of styles on the IO dispatcher and applies it on the main thread within the
     * popup's lifecycle scope.
     */
    fun refreshStyle(page: Int) {
        lifecycleScope.launch {
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        val styleList = ArtisticApi.getDrawStyleList(page)
                        withContext(Dispatchers.Main) {
                            // Results that arrive after the popup is dismissed are dropped and
                            // leave the adapter untouched.
                            if (isShow && !isDismiss) {
                                // Page 1 replaces the whole list, and later pages append to it.
                                // currentPage is rolled back after a failed page, so pages load in order.
                                if (page == 1) mAdapter.setList(styleList)
                                else mAdapter.addData(styleList)
                                // Marking the load as complete lets the adapter request the next
                                // page on a later scroll.
                                mAdapter.loadMoreModule.loadMoreComplete()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    if (isShow && !isDismiss) {
                        // Error code -1 is treated as the end of the data. A blank `DrawStyleBean`
                        // is appended first. For page 1, `setList` with an empty list then clears
                        // everything, blank entry included. For page 3, the blank entry stays
                        // after the existing items. Loading more is then disabled.
                        if (ErrorInfo(e).errorCode == -1) {
                            mAdapter.addData(DrawStyleBean())
                            if (page == 1) mAdapter.setList(arrayListOf())
                            else mAdapter.addData(arrayListOf())
                            mAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            // For other errors a toast shows the message. For example, a failed
                            // page 3 sets `currentPage` back to 2, so the next load-more asks for
                            // page 3 again. A failed page 1 keeps the counter and the load-more
                            // state as they are.
                            ToastUtils2.show(e.message)
                            if (page > 1) {
                                currentPage = page - 1
                                mAdapter.loadMoreModule.loadMoreFail()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read from resources on every access instead of being cached.
     */
    private val remindMessage: String
        get() = context.getString(R.string.text_drawing_remind)

}
