/*
 * Shows one AI-generated artwork and lets the user view it full size, save it to the works
 * library, generate another one, or send a paid gift. Callers launch the screen through start().
 * initData reads the work id and registers the load-status page. lazyLoadData fetches the work
 * detail and the gift list, and the view model's LiveData observers in initListener render every
 * result. The mutable drawWorkId is shared by the save buttons, the regenerate menu action and the
 * creation-success callback, so after a regeneration every later action targets the new work.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.draw.adapter.GiftGoodsAdapter
import alipay.AliPayUtils
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtisticFailToastCallback
import app.artistic.detail.PollPopupListener
import app.shuhua.request.EventMessage
import callback.WxPayCallback
import wxpay.WxPayUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.ChosePayDialog
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogPhotoView
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticCreateViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import kotlinx.android.synthetic.main.activity_artistic_create_ai.*
import toast.ToastUtils2
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.EventBus

@Suppress("OVERRIDE_DEPRECATION")
class ArtisticCreateAiActivity : BaseActivity<ArtisticCreateViewModel, ViewDataBinding>() {

    companion object {
        /**
         * drawStyleId and photoType are put only when non-null, so when they are omitted the
         * receiving lazy readers fall back to 0L and 1.
         */
        fun start(
            context: Context,
            fromType: ArtCreateType,
            drawWorkId: Long,
            drawStyleId: Long? = null,
            photoType: Int? = null
        ) {
            val starter = Intent(context, ArtisticCreateAiActivity::class.java)
            starter.putExtra("fromType", fromType)
            starter.putExtra("drawWorkId", drawWorkId)
            if (drawStyleId != null) {
                starter.putExtra("drawStyleId", drawStyleId)
            }
            if (photoType != null) {
                starter.putExtra("photoType", photoType)
            }
            context.startActivity(starter)
        }
    }

    /**
     * start always puts this extra; an Intent built without it makes the cast fail on first
     * access, which onCreateOptionsMenu and showWorkDetail both trigger.
     */
    private val fromType: ArtCreateType by lazy {
        intent.getSerializableExtra("fromType") as ArtCreateType
    }
    private val drawStyleId: Long by lazy {
        intent.getLongExtra("drawStyleId", 0L)
    }
    private val photoType: Int by lazy {
        intent.getIntExtra("photoType", 1)
    }
    /**
     * This is a var rather than a lazy extra because the creation-success callback replaces it
     * with the id of the newly generated work.
     */
    private var drawWorkId: Long = 0

    override fun initData(savedInstanceState: Bundle?) {
        drawWorkId = intent.getLongExtra("drawWorkId", 0L)
        // The retry action of the load-status page reloads the detail for whatever drawWorkId
        // holds at that moment, not necessarily the launch id.
        loadService = LoadSir.getDefault().register(layout_main) {
            viewModel.getSingleDrawWork(drawWorkId)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.artisticDetail.observe(this, Observer {
            showWorkDetail(it)
        })
        // Creation failures are shown in a dialog with the view model's message appended after the
        // "创作失败:" prefix.
        viewModel.errorCreateDrawWork.observe(this, Observer {
            showErrorMsgDialog("创作失败:$it")
        })
        // After a new generation is requested, a modal popup opens with the new work's id. Back
        // and outside taps cannot dismiss it, and it is bound to this activity's lifecycle. It
        // calls back with the finished detail or falls back to ArtisticFailToastCallback.
        viewModel.successCreateDrawWork.observe(this, Observer {
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .customHostLifecycle(lifecycle)
                .setPopupCallback(PollPopupListener())
                .asCustom(
                    DialogArtisticLoading(
                        this@ArtisticCreateAiActivity,
                        it.drawWorkId.toLong(),
                        { detail ->
                            showSuccessMsgDialog("创作成功")
                            // Reposting the detail lets the artisticDetail observer redraw the
                            // image through showWorkDetail, rather than drawing it here.
                            viewModel.artisticDetail.postValue(detail)
                            // Updating the id makes the save buttons and "再来一幅" act on the
                            // regenerated work. Without it they would still use the launch id.
                            drawWorkId = detail.drawWorkId.toLong()
                        },
                        ArtisticFailToastCallback
                    )
                )
                .show()
        })
        viewModel.giftGoodsList.observe(this, Observer {
            giftAdapter.setList(it)
        })
        // Tells other screens through EventBus that a work was saved to the works library, then
        // closes this screen once the success dialog is confirmed. The event is always tagged
        // AI_AUDIO, whatever fromType is.
        viewModel.createDrawWorkId.observe(this, Observer {
            EventBus.getDefault().post(
                EventMessage(
                    ArtCreateType.AI_AUDIO,
                    ActionType.SAVE_DRAW_LIST,
                    it
                )
            )
            // The screen closes only after the user confirms the success dialog, not as soon as
            // the event is posted.
            showSuccessMsgDialog("作品已收入作品库") {
                finish()
            }
        })
        viewModel.payMessage.observe(this, Observer {
            ToastUtils2.show("小数收到您的打赏啦~小数会更加努力的哟~")
        })
        // Only result status 9000 is shown as a successful tip. Any other status shows the memo
        // and the status code together.
        viewModel.payAli.observe(this, Observer {
            AliPayUtils.pay(this, it.payInfo) { resultStatus, resultMemo ->
                if (resultStatus == 9000) {
                    ToastUtils2.show("小数收到您的打赏啦~小数会更加努力的哟~")
                } else {
                    ToastUtils2.show("支付失败:$resultMemo-$resultStatus")
                }
            }
        })
        viewModel.payWx.observe(this, Observer {
            WxPayUtils.pay(it, object : WxPayCallback {
                override fun onNotInstalled() {
                    // These WeChat callbacks wrap the toast in ThreadUtils.runOnUiThread, while onSuccess shows it
                    // directly.
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("未安装微信应用")
                    }
                }

                override fun onCancel() {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("取消支付")
                    }
                }

                override fun onSuccess() {
                    //支付成功
                    ToastUtils2.show("小数收到您的打赏啦~小数会更加努力的哟~")
                }

                override fun onUnknownError() {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("支付出现未知错误")
                    }
                }

                // Nothing is shown when WeChat payment starts; only the outcome callbacks produce
                // toasts.
                override fun onPayStart() {
                }

                override fun onFailure(errorCode: Int?, errorMessage: String?) {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("支付失败:$errorCode-$errorMessage")
                    }
                }
            })
        })
        // Glide loads the work image as a full bitmap, and the zoomable photo popup opens only
        // when the bitmap is ready. If no detail has arrived yet, the model passed to load is
        // null.
        iv_artistic.setOnClickListener {
            val builder = Glide.with(mContext)
                .asBitmap()
            builder.load(viewModel.artisticDetail.value?.workImage).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    XPopup.Builder(mContext)
                        .asCustom(
                            DialogPhotoView(
                                mContext,
                                resource
                            )
                        )
                        .show()
                }

                // No cleanup is needed here because the bitmap is handed straight to the popup and
                // not kept by this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
        // Both buttons call the same save request with the current drawWorkId. The outcome comes
        // back through createDrawWorkId, or as an error through errorCreateDrawWork.
        btn_not_buy.setOnClickListener {
            viewModel.complementDrawWork(drawWorkId)
        }
        btn_save.setOnClickListener {
            viewModel.complementDrawWork(drawWorkId)
        }
        btn_close_gift.setOnClickListener {
            layout_gift.visibility = View.GONE
        }
        // The gift button toggles the gift panel. btn_close_gift only hides it.
        btn_gift.setOnClickListener {
            if (layout_gift.visibility == View.GONE) {
                layout_gift.visibility = View.VISIBLE
            } else {
                layout_gift.visibility = View.GONE
            }
        }
    }

    /**
     * The adapter is created on first access, which happens in initView when it is attached to
     * recyclerView. Its items come from the giftGoodsList observer.
     */
    private val giftAdapter by lazy {
        GiftGoodsAdapter().apply {
            // Tapping a gift opens a payment chooser preset with that gift's price. The chosen
            // channel then sends the same gift item to the matching view-model payment call.
            setOnItemClickListener { adapter, view, position ->
                XPopup.Builder(mContext)
                    .asCustom(
                        ChosePayDialog(
                            mContext,
                            getItem(position).payMoney.toDouble()
                        ) {
                            // Alipay, wallet (cashier) or WeChat, the dialog's default choice.
                            if (it == ChosePayDialog.PAY_TYPE_ALI) {
                                viewModel.giftPayForAli(getItem(position))
                            } else if (it == ChosePayDialog.PAY_TYPE_CASHIER) {
                                viewModel.giftPayForWallet(getItem(position))
                            } else if (it == ChosePayDialog.PAY_TYPE_WX) {
                                viewModel.giftPayForWx(getItem(position))
                            }
                        }
                    ).show()
            }
            addChildClickViewIds(R.id.tv_give_gift)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_give_gift -> {

                    }
                }
            }
        }
    }

    /**
     * Builds the horizontal gift strip with 8dp between items and 15dp at the edges, and sets up
     * keyboard handling for the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        recyclerView.adapter = giftAdapter
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                recyclerView.layoutManager as LinearLayoutManager,
                recyclerView.context
            )
                .setShowDividers(0)
                .setMainAxisSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                .setMainAxisEdgeSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15))
                .setCrossAxisEdgeSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15))
                .setCrossAxisSpace(recyclerView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_8))
                .build()
        )
        // With no item animator, replacing the list through setList redraws items without change
        // animations.
        recyclerView.itemAnimator = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Fetches the work detail and the gift list together. Each result is delivered through its own
     * LiveData observer.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()

        viewModel.getSingleDrawWork(drawWorkId)
        viewModel.refreshGiftGoodsList()
    }

    private fun showWorkDetail(detail: ArtisticDetailBean) {
        // The image gets 8dp rounded corners, converted to pixels for the current screen density.
        GlideUtil.loadRoundCornerImage(
            iv_artistic, mContext, detail.workImage, dp2px(8F)
        )

        when (fromType) {
            ArtCreateType.AI_PHOTO -> {}
            ArtCreateType.AI_TEXT, ArtCreateType.AI_AUDIO -> {}
            else -> {}
        }
    }

    /**
     * The loading page is applied only when it is not already showing, so repeated calls don't
     * re-trigger it.
     */
    override fun showLoadingPage() {
        if (null != loadService && loadService?.currentCallback != LoadingCallback::class.java) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
    }

    /**
     * The error page and the empty page only replace the loading page. Content that is already
     * showing stays visible when a later request fails or returns nothing.
     */
    override fun showErrorPage() {
        if (null != loadService && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(ErrorCallback::class.java)
        }
    }

    override fun showEmptyPage() {
        if (null != loadService && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(EmptyCallback::class.java)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_artistic_create_ai
    }

    override fun useClickHidKeyboard(): Boolean {
        return true
    }

    /**
     * The "再来一幅" action is added only for text and audio works. AI_PHOTO and the other types get
     * no menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        when (fromType) {
            ArtCreateType.AI_TEXT,
            ArtCreateType.AI_AUDIO -> {
                menuInflater.inflate(R.menu.menu_artistic_audio, menu)
                val item = menu.findItem(R.id.menu_reset)
                item?.setActionView(R.layout.view_toolbar_action_view_text_reset)
                item?.actionView?.findViewById<TextView>(R.id.text)?.text = "再来一幅"
                // Tapping the action hides the soft keyboard first, then asks for a new generation
                // from the current drawWorkId. The result arrives through successCreateDrawWork
                // and its modal popup.
                item?.actionView?.findViewById<TextView>(R.id.text)?.setOnClickListener {
                    KeyboardUtils.hideSoftInput(this)
                    viewModel.createAIDrawWorkAgain(drawWorkId)
                }
            }
            else -> {}
        }
        return super.onCreateOptionsMenu(menu)
    }
}
