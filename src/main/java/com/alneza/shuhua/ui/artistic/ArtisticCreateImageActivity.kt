/*
 * Shows one generated drawing and lets the user keep it in the work library or regenerate it in
 * another style. start packs the creation type, origin, work id and the optional style id and
 * photo type into the intent, and the fields read them back. The view model's single-work fetch
 * fills artisticDetail, and each new detail is loaded as a bitmap, then member info is fetched and
 * ArtisticImageStateConsumer puts the bitmap on the PhotoView. Regenerating goes through the style
 * dialog to createDrawWork, and on success a locked loading popup posts the finished detail back
 * into artisticDetail, which runs the image path again. drawWorkId is shared state: it is read
 * from the intent, replaced by each loaded or regenerated work, and used by save and retry.
 */
package com.alneza.shuhua.ui.artistic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.dialog.DialogArtImageStyle
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogPhotoView
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.EventMessage
import app.shuhua.request.MyMemberInfoErrorHandler
import app.artistic.detail.PollPopupListener as PollingPopupListener
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticCreateViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.Success
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 绘画作品图片生成页面
 */
@SuppressLint("CheckResult")
class ArtisticCreateImageActivity : BaseActivity<ArtisticCreateViewModel, ViewDataBinding>() {
    /**
     * 绘画作品id
     */
    private var drawWorkId = 0L

    /**
     * 风格id
     */
    private var drawStyleId = 0L

    /**
     * 创作类型
     */
    private val artCreateType by lazy {
        // start always puts this extra; a launch without it makes the non-null cast throw on first
        // access.
        intent.getSerializableExtra("artCreateType") as ArtCreateType
    }

    /**
     * 跳转到此界面来自哪里
     */
    private val locationFromType by lazy {
        // Read by the when in initView; a missing extra makes this cast throw.
        intent.getSerializableExtra("locationFromType") as ArtLayoutMode
    }

    /**
     * 照片的类型
     */
    private val photoType by lazy {
        // Falls back to 1 when start was called without a photo type, because start only writes
        // non-null values.
        intent.getIntExtra("photoType", 1)
    }

    /**
     * 作品类型
     */
    private val workType by lazy {
        intent.getIntExtra("workType", 0)
    }

    companion object {
        /**
         * 启动Activity
         *
         * @param context         上下文
         * @param artCreateType   创作类型
         * @param locationFromType   跳转到此界面来自哪里
         */
        fun start(context: Context, artCreateType: ArtCreateType, locationFromType: ArtLayoutMode, drawWorkId: Long, drawStyleId: Long? = null, photoType: Int? = null) {
            val intent = Intent(context, ArtisticCreateImageActivity::class.java)
            intent.putExtra("artCreateType", artCreateType)
            intent.putExtra("locationFromType", locationFromType)
            intent.putExtra("drawWorkId", drawWorkId)
            // Null optional values are left out of the intent, so initData reads drawStyleId as 0
            // and photoType falls back to 1.
            drawStyleId?.let { intent.putExtra("drawStyleId", it) }
            photoType?.let { intent.putExtra("photoType", it) }
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_artistic_create_image
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useClickHidKeyboard(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This is only the starting id; loadWorkImage and the regeneration callback replace it
        // with the id of the work on screen.
        drawWorkId = intent.getLongExtra("drawWorkId", 0L)
        drawStyleId = intent.getLongExtra("drawStyleId", 0L)
        // The retry callback fetches again with whatever drawWorkId holds at the time of the
        // retry.
        loadService = LoadSir.getDefault().register(findViewById<LinearLayout>(R.id.layout_main)) { view -> retryLoad(view) }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // The detail is updated by both the first fetch and a finished regeneration, and each
        // update reloads the image.
        viewModel.artisticDetail.observe(this) { onDetailChanged(it) }
        viewModel.errorCreateDrawWork.observe(this) { onCreateError(it) }
        viewModel.successCreateDrawWork.observe(this) { handleDrawWorkResult(it) }
        // Each id that arrives here is handled as a successful save into the work library.
        viewModel.createDrawWorkId.observe(this) { onCollectedSuccess(it) }
        findViewById<PhotoView>(R.id.iv_artistic).setOnClickListener { view -> showFullImage(view) }
        findViewById<FrameLayout>(R.id.btn_save).setOnClickListener { onSaveClick(it) }
        findViewById<FrameLayout>(R.id.btn_again).setOnClickListener { showStyleDialog(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)
        // The regenerate button is shown for HOME_DRAW_IMAGE and hidden for MINE_ALBUM_DRAFT_BOX;
        // other origins keep the layout's visibility.
        when (locationFromType) {
            ArtLayoutMode.HOME_DRAW_IMAGE -> {
                findViewById<FrameLayout>(R.id.btn_again).visibility = View.VISIBLE
            }

            ArtLayoutMode.MINE_ALBUM_DRAFT_BOX -> {
                findViewById<FrameLayout>(R.id.btn_again).visibility = View.GONE
            }

            else -> {}
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.getSingleDrawWork(drawWorkId)
    }

    /**
     * This only replaces a loading page, so an empty result never covers content that is already
     * shown.
     */
    override fun showEmptyPage() {
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(EmptyCallback::class.java)
        }
    }

    /**
     * As with the empty page, the error page only replaces an active loading page.
     */
    override fun showErrorPage() {
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(ErrorCallback::class.java)
        }
    }

    /**
     * This check stops the loading page from being shown again while it is already up.
     */
    override fun showLoadingPage() {
        if (loadService != null && loadService?.currentCallback != LoadingCallback::class.java) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
    }

    /**
     * 加载作品图片
     */
    @SuppressLint("CheckResult")
    private fun loadWorkImage(mArtisticDetailBean: ArtisticDetailBean) {
        // Keeps drawWorkId in step with the detail on screen, so save and retry act on a
        // regenerated work too.
        drawWorkId = mArtisticDetailBean.drawWorkId
        // The bitmap goes into a CustomTarget rather than the view, and the view only gets it
        // after member info returns.
        Glide.with(mContext).asBitmap().load(mArtisticDetailBean.workImage).dontAnimate().into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // 显示加载框并获取会员信息，返回后再显示图片
                MProgressDialog.showProgress(this@ArtisticCreateImageActivity)
                Success(Unit)
                // life ties the subscription to this activity. If member info fails, only the
                // error handler runs, so the consumer never sets the bitmap.
                UserApi.getMyMemberInfoOb().life(this@ArtisticCreateImageActivity).subscribe(
                        ArtisticImageStateConsumer<VipStateInfo>(true, this@ArtisticCreateImageActivity, bitmap),
                        MyMemberInfoErrorHandler(true)
                )
            }
        })
    }

    /**
     * 查看大图
     *
     * @param view 视图
     */
    private fun showFullImage(view: View) {
        // This loads the current detail's workImage again as a bitmap and shows it full size in a
        // popup.
        Glide.with(mContext)
                .asBitmap()
                .load(viewModel.artisticDetail.value?.workImage)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        XPopup.Builder(mContext).asCustom(DialogPhotoView(mContext, resource)).show()
                    }

                })
    }

    /**
     * 保存/收入作品库
     *
     * @param view 视图
     */
    private fun onSaveClick(view: View) {
        // The save uses the current drawWorkId, which may be the id of a regenerated work.
        viewModel.complementDrawWork(drawWorkId)
    }

    /**
     * 显示风格对话框
     */
    private fun showStyleDialog(view: View) {
        // Tapping does nothing until a detail has loaded, since the dialog needs it and its input
        // image.
        viewModel.artisticDetail.value?.let { detailBean ->
            XPopup.Builder(mContext).asCustom(DialogArtImageStyle(mContext, detailBean, drawStyleId) { imagePath, styleId, popListTypeBean ->
                drawStyleId = styleId
                // The chosen style is stored first, so the next time the dialog opens it receives
                // this style.
                viewModel.createDrawWork(
                        drawStyleId,
                        viewModel.artisticDetail.value?.workInputImage!!,
                        photoType,
                        popListTypeBean,
                        null,
                )
            }).show()
        }
    }

    /**
     * 作品详情更新之后
     */
    private fun onDetailChanged(it: ArtisticDetailBean) {
        loadWorkImage(it)
    }

    /**
     * 创作错误
     */
    private fun onCreateError(it: String) {
        showErrorMsgDialog("创作失败:$it")
    }

    /**
     *  处理绘图任务结果
     *
     *  @param detail 绘图任务结果
     *
     */
    private fun handleDrawWorkResult(detail: DrawWorkResult) {
        // Posts the regenerated work's id so draft lists refresh before polling finishes.
        EventBus.getDefault().post(
                EventMessage(
                        ArtCreateType.DRAW_IMAGE,
                        ActionType.SAVE_DRAFT_LIST,
                        detail.drawWorkId
                )
        )
        // The popup can't be dismissed by back or an outside touch, and its life is bound to this
        // activity's lifecycle.
        XPopup.Builder(this@ArtisticCreateImageActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .customHostLifecycle(lifecycle)
                .setPopupCallback(PollingPopupListener())
                .asCustom(DialogArtisticLoading(this@ArtisticCreateImageActivity, detail.drawWorkId, { artisticDetailBean ->
                    showSuccessMsgDialog("创作成功")
                    // The observer passes this detail to loadWorkImage, which redraws the image.
                    viewModel.artisticDetail.postValue(artisticDetailBean)
                    // The id is also set here, so a save made before the posted value is delivered
                    // targets the new work.
                    drawWorkId = artisticDetailBean.drawWorkId
                }, ArtisticFailToastCallback))
                .show()
    }

    /**
     * 作品收入作品库成功
     */
    private fun onCollectedSuccess(it: Long) {
        // This tells draw-list listeners which work was saved.
        EventBus.getDefault().post(
                EventMessage(
                        ArtCreateType.DRAW_IMAGE,
                        ActionType.SAVE_DRAW_LIST,
                        it
                )
        )
        // finish is handed to the success dialog as its callback.
        showSuccessMsgDialog("作品已收入作品库") {
            finish()
        }
    }

    /**
     * 重试
     *
     * @param view 视图
     */
    private fun retryLoad(view: View) {
        viewModel.getSingleDrawWork(drawWorkId)
    }
}
