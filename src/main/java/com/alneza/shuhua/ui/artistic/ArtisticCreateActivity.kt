/*
 * Shows one draw work by id, with its image, a style picker for drawn images, a redraw action for
 * AI text or audio works and buttons that finish the work. The intent extras written by
 * Launcher.start decide the id, source type, preselected style and work type. initData reads the
 * id and registers the load-status page, initView sets the layout by source type, and lazyLoadData
 * asks the view model for the work. Results come back through the view model's LiveData observers
 * set up in initListener. drawWorkId is shared by reload, redraw and finish, and a successful
 * redraw replaces it with the new work's id.
 */
package com.alneza.shuhua.ui.artistic

import app.draw.adapter.DrawStyleAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogDayVip
import com.alneza.shuhua.dialog.DialogPhotoView
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticCreateViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.MyMemberInfoErrorHandler
import app.shuhua.request.OpenedMemberErrorShowHandler
import app.artistic.detail.PollPopupListener
import app.shuhua.request.EventMessage
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_artistic_create.*
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtisticCreateActivity : BaseActivity<ArtisticCreateViewModel, ViewDataBinding>() {

    override fun useClickHidKeyboard(): Boolean = true

    /**
     * Starts as 0 and is filled from the intent in initData; onDrawWorkCreated overwrites it after
     * a redraw, so later reloads, redraws and saves act on the newest work.
     */
    var drawWorkId: Long = 0L
    /**
     * Non-null cast: the activity must be started with a fromType extra, which Launcher.start
     * always writes.
     */
    private val fromType: ArtCreateType by lazy { intent.getSerializableExtra(FROM_TYPE) as ArtCreateType }
    /**
     * The defaults apply when start gets null: start(ctx, DRAW_IMAGE, 42) writes no style, photo
     * or work-type extras, so this reads 0, photoType reads 1 and workType reads 0.
     */
    private val drawStyleId: Long by lazy { intent.getLongExtra(DRAW_STYLE_ID, 0L) }
    private val photoType: Int by lazy { intent.getIntExtra(PHOTO_TYPE, 1) }

    /*作品样式，999 时隐藏绘画风格与再来一幅*/
    private val workType: Int by lazy { intent.getIntExtra(WORK_TYPE, 0) }

    /**
     * Preselects the style passed in the intent; a tap moves the selection only for items with a
     * non-zero style id.
     */
    private val adapter by lazy {
        DrawStyleAdapter().apply {
            setSelectStyle(drawStyleId)
            setOnItemClickListener { adapter, view, position ->
                val drawStyleId = getItem(position).drawStyleId
                if (drawStyleId != 0L) {
                    // A style change is refused with a toast while the loaded detail has no input
                    // image, and this also covers the case where no detail has arrived yet.
                    if (viewModel.artisticDetail.value?.workInputImage.isNullOrEmpty()) {
                        ToastUtils2.show("图片获取失败，请重新编辑")
                        return@setOnItemClickListener
                    }
                    setSelectStyle(getItem(position).drawStyleId)
                }
            }
        }
    }

    /**
     * Builds the intent for this screen; the keys below are the only extras it reads.
     */
    companion object Launcher {
        private const val FROM_TYPE = "fromType"
        private const val DRAW_WORK_ID = "drawWorkId"
        private const val DRAW_STYLE_ID = "drawStyleId"
        private const val PHOTO_TYPE = "photoType"
        private const val WORK_TYPE = "workType"

        fun start(
            context: Context,
            fromType: ArtCreateType,
            drawWorkId: Long,
            drawStyleId: Long? = null,
            photoType: Int? = null,
            workType: Int? = null
        ) {
            val intent = Intent(context, ArtisticCreateActivity::class.java)
            intent.putExtra(FROM_TYPE, fromType)
            intent.putExtra(DRAW_WORK_ID, drawWorkId)

            // Optional values are put only when given, so the reading side falls back to its own
            // defaults instead of receiving null.
            drawStyleId?.let {
                intent.putExtra(DRAW_STYLE_ID, it)
            }
            photoType?.let {
                intent.putExtra(PHOTO_TYPE, it)
            }

            workType?.let {
                intent.putExtra(WORK_TYPE, it)
            }

            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        drawWorkId = intent.getLongExtra(DRAW_WORK_ID, 0L)
        // Wraps layout_main in a status page whose reload button fetches the work again by the
        // current drawWorkId.
        loadService = LoadSir.getDefault().register(layout_main) { onReloadClick(it) }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        //观察艺术详情回调
        viewModel.artisticDetail.observe(this) {
            // Runs on every new detail, including the one posted after a successful redraw.
            showArtisticDetail(it)
        }

        iv_artistic.setOnClickListener {
            showPhotoPreview()
        }

        //当创作失败时候的回调
        viewModel.errorCreateDrawWork.observe(this) {
            showErrorMsgDialog("创作失败:$it")
        }

        /*成功创作*/
        viewModel.successCreateDrawWork.observe(this) {
            onDrawWorkCreated(it)
        }

        /*创作次数不足*/
        viewModel.createFail.observe(this) {
            onCreateCountInsufficient(it)
        }

        /*绘画样式*/
        viewModel.drawStyleList.observe(this) {
            onDrawStylesLoaded(it)
        }

        //收入作品库成功回调
        viewModel.createDrawWorkId.observe(this) {
            onCollectSuccess(it)
        }

        // Both buttons trigger the same view model call with the current drawWorkId.
        btn_not_buy.setOnClickListener {
            complementDrawWork()
        }

        btn_save.setOnClickListener {
            complementDrawWork()
        }

    }

    private fun onCollectSuccess(it: Long?) {
        // Tells other screens that a work was saved, carrying the returned id.
        EventBus.getDefault().post(
            EventMessage(
                ArtCreateType.AI_TEXT,
                ArtLayoutMode.IMAGE_AI_TEXT,
                ActionType.SAVE_DRAW_LIST,
                it
            )
        )

        // The screen closes through the dialog's callback rather than right away.
        showSuccessMsgDialog("作品已收入作品库") {
            finish()
        }
    }

    private fun onDrawStylesLoaded(it: List<DrawStyleBean>) {
        adapter.addData(it)
        // An empty list still leaves one default item in the adapter.
        if (it.isEmpty()) {
            adapter.addData(DrawStyleBean())
        }
    }

    private fun onCreateCountInsufficient(it: String?) {
        ToastUtils2.show("创作次数不足")
        // Fetches the user's member state first; the price list is requested only when
        // isCanShow24hCard is 1, and otherwise only the toast appears.
        UserApi.getOpenedMemberInfoOb().life(this)
            .subscribe({ vipNewInfo ->
                if (vipNewInfo.isCanShow24hCard == 1) {
                    MProgressDialog.showProgress(this)
                    CommonApi.getMemberPriceList().life(this)
                        .subscribe({ list ->
                            MProgressDialog.dismissProgress()
                            MProgressDialog.dismissProgress()
                            // The labelled run lets the loop stop at the first entry titled 日卡, so
                            // at most one dialog opens; when no entry matches, nothing is shown.
                            run breaking@{
                                list.forEach { //日卡
                                    if (it.title == "日卡") {
                                        XPopup.Builder(this)
                                            .asCustom(DialogDayVip(this, it, {}))
                                            .show()
                                        return@breaking
                                    }
                                }
                            }
                        }, object : OnError {
                            // Clears the progress dialog before showing the error, so it does not
                            // stay on screen.
                            override fun onError(error: ErrorInfo) {
                                MProgressDialog.dismissProgress()
                                error.show()
                            }
                        })
                }
            }, OpenedMemberErrorShowHandler)
    }

    /**
     * 成功创作作品
     */
    private fun onDrawWorkCreated(detail: DrawWorkResult) {
        // The loading dialog cannot be closed by the back key or an outside touch and follows this
        // activity's lifecycle; its completion callback below runs once the new work is ready.
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .customHostLifecycle(lifecycle)
            .setPopupCallback(PollPopupListener())
            .asCustom(DialogArtisticLoading(this, detail.drawWorkId.toLong(), { artisticDetailBean ->
                //创作完成了就直接更新 我的-》草稿箱和列表
                EventBus.getDefault()
                    .post(EventMessage(ArtCreateType.AI_TEXT, ArtLayoutMode.IMAGE_AI_TEXT,
                        ActionType.SAVE_DRAFT_LIST, detail.drawWorkId))
                showSuccessMsgDialog("创作成功")
                // Posting the detail triggers the artisticDetail observer, which redraws the
                // image.
                viewModel.artisticDetail.postValue(artisticDetailBean)
                // Switches the screen to the new work so reload, redraw and save use its id.
                drawWorkId = artisticDetailBean.drawWorkId.toLong()
            }, ArtisticFailToastCallback))
            .show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)


        // AI text and audio works hide the style row; drawn images set up the horizontal style
        // list; any other type leaves the layout unchanged.
        when (fromType) {
            ArtCreateType.AI_TEXT, ArtCreateType.AI_AUDIO -> {
                //隐藏绘画风格
                layout_draw_style.visibility = View.GONE
                //显示底图
                layout_photo_static.visibility = View.VISIBLE
            }

            ArtCreateType.DRAW_IMAGE -> {
                // workType 999 hides the style row even for drawn images, while the list is still
                // built and styles still load.
                layout_draw_style.visibility = if (workType==999){View.GONE}else{View.VISIBLE}

                //显示底图
                layout_photo_static.visibility = View.VISIBLE

                //recyclerView相关
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                    adapter = this@ArtisticCreateActivity.adapter
                    addItemDecoration(
                        SuperOffsetDecoration.Builder(layoutManager as LinearLayoutManager, context)
                            .setShowDividers(0)
                            .setMainAxisSpace(resources.getDimensionPixelSize(com.chad.library.R.dimen.dp_10))
                            .setMainAxisEdgeSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20))
                            .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15))
                            .setCrossAxisSpace(resources.getDimensionPixelSize(com.chad.library.R.dimen.dp_10))
                            .build()
                    )

                    // 去除条目刷新时加入的动画
                    itemAnimator = null

                }

                //加载风格图片
                viewModel.loadAllDrawStyles()

            }

            else -> {
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Reads drawWorkId, which initData fills from the intent.
        viewModel.getSingleDrawWork(drawWorkId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // workType 999 gets no redraw action at all, whatever the source type.
        if (workType ==999){
            return super.onCreateOptionsMenu(menu)
        }
        when (fromType) {
            ArtCreateType.AI_TEXT, ArtCreateType.AI_AUDIO -> {
                menuInflater.inflate(R.menu.menu_redraw, menu)
                val menuItem = menu.findItem(R.id.item)
                menuItem?.setActionView(R.layout.view_toolbar_action_view_text_reset)
                menuItem?.actionView?.findViewById<TextView>(R.id.text)?.let {
                    it.setText("再来一幅")
                    // The action view's text, not the menu item, receives the click.
                    it.setOnClickListener(this::onRetryDrawClick)
                }
            }

            else -> {
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun onRetryDrawClick(v: View) {
        //如果是AI文字 跟ai语音 才显示在来一幅，图画不显示

        KeyboardUtils.hideSoftInput(this)
        // Uses the current id, so after one redraw the next one starts from the newest work.
        viewModel.createAIDrawWorkAgain(drawWorkId)

    }

    override fun layoutId() = R.layout.activity_artistic_create
    override fun useEventBus() = true
    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showPhotoPreview() {
        // Loads the current detail's image again as a bitmap and opens it in a full photo dialog
        // once it is ready.
        Glide.with(mContext).asBitmap().load(viewModel.artisticDetail.value?.workImage)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    XPopup.Builder(mContext)
                        .asCustom(DialogPhotoView(mContext, resource))
                        .show()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    override fun showLoadingPage() {
        // Switches to the loading page only if it is not already shown, so repeated calls do not
        // reset it.
        if (null != loadService && loadService!!.currentCallback != LoadingCallback::class.java) {
            loadService!!.showCallback(LoadingCallback::class.java)
        }
    }

    override fun showEmptyPage() {
        // Only a loading page is replaced, so an empty result does not cover content that is
        // already displayed.
        if (null != loadService && loadService!!.currentCallback == LoadingCallback::class.java) {
            loadService!!.showCallback(EmptyCallback::class.java)
        }
    }

    override fun showErrorPage() {
        // Same rule as the empty page: the error page replaces only a page that is still loading.
        if (null != loadService && loadService!!.currentCallback == LoadingCallback::class.java) {
            loadService!!.showCallback(ErrorCallback::class.java)
        }
    }

    /**
     * 重新加载
     */
    private fun onReloadClick(v: View) {
        //加载作品详情
        viewModel.getSingleDrawWork(drawWorkId)
    }

    /*显示艺术作品详情*/
    fun showArtisticDetail(it: ArtisticDetailBean) {
        // Decodes the work image as a bitmap first; without animation the image appears in one
        // step once set.
        Glide.with(mContext).asBitmap().load(it.workImage).dontAnimate()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    MProgressDialog.showProgress(this@ArtisticCreateActivity)
                    // The bitmap is placed into iv_artistic only after the member info request
                    // succeeds, and a failure goes to MyMemberInfoErrorHandler instead.
                    UserApi.getMyMemberInfoOb().life(this@ArtisticCreateActivity)
                        .subscribe({
                            MProgressDialog.dismissProgress()
                            iv_artistic.setImageBitmap(bitmap)
                        }, MyMemberInfoErrorHandler(true))
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })

        when (fromType) {
            ArtCreateType.AI_TEXT -> {
            }

            else -> {
            }
        }
    }

    /**
     * 未完成创作
     */
    private fun complementDrawWork() {
        // Sends the current drawWorkId, which after a redraw is the newest work's id.
        viewModel.complementDrawWork(drawWorkId)
    }
}
