/*
 * Loads one draw work by the id passed in the intent, fills the edit form from its detail, and
 * sends the edited fields back through the view model on publish. The view model's live data drive
 * the screen: detailLiveData only fills the form, while completedWorkLiveData and
 * recommendWorkLiveData also post events and show a success dialog before closing.
 * applyRecommendState, publishMode and the download and same-style flags and prices are shared
 * state. bindDetail and applyPriceInfo seed them, the switches and price dialogs change them, and
 * submitSave reads them all. A LoadSir service shows the page state, and its retry reloads the
 * same work.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogIntegral
import com.alneza.shuhua.dialog.DialogMsgRemind
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticSaveViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.formatInt
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import app.shuhua.request.MyMemberInfoErrorHandler
import kotlinx.android.synthetic.main.activity_artistic_save.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 完善信息
 *
 */
class ArtisticSaveActivity : BaseActivity<ArtisticSaveViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Starts the screen for one work. The id travels under the "drawWorkId" key, which the
         * drawWorkId property reads back.
         */
        fun start(context: Context, drawWorkId: Long) {
            Intent(context, ArtisticSaveActivity::class.java).apply {
                putExtra("drawWorkId", drawWorkId)
                context.startActivity(this)
            }
        }
    }

    /**
     * Read once, on first use. An intent without the extra yields 0, which is then passed
     * unchanged to getSingleDrawWork and to the save call.
     */
    private val drawWorkId: Long by lazy {
        intent.getLongExtra("drawWorkId", 0L)
    }

    /**
     * 作品类型
     */
    private var workType = 0

    /** 作品发布模式  */
    private var publishMode: Int = 1

    /** 是否申请推荐到星球 0:否  1:是  */
    private var applyRecommendState = 0

    /** 是否已申请推荐  */
    private var isApplyRecommended = false
    /**
     * Holds 0 or 1. It becomes 1 when a download price is picked, returns to 0 when the commercial
     * switch is turned off, and is otherwise seeded from the detail in applyPriceInfo.
     */
    private var downloadOpen = 0

    /** 是否开启同款  0：不开启  1：开启  */
    private var sameStyleOpen = 0
    /**
     * Kept as Double, but each price dialog is opened with toInt(), so a fractional price shows
     * truncated there.
     */
    private var downloadPrice: Double = 0.0
    private var sameStylePrice: Double = 0.0


    override fun layoutId() = R.layout.activity_artistic_save

    override fun initData(savedInstanceState: Bundle?) {
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Wraps layout_main in a load-state service. Its retry callback makes the same request as
     * lazyLoadData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        loadService = LoadSir.getDefault().register(layout_main) {
            viewModel.getSingleDrawWork(drawWorkId)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Result of the initial load. It only fills the form and posts nothing.
        viewModel.detailLiveData.observe(this) {
            bindDetail(it)
        }
        // The callback given to the dialog posts a MessageEvent that carries workType and then
        // closes the screen.
        viewModel.recommendWorkLiveData.observe(this) {
            bindDetail(it)
            showSuccessMsgDialog("收入作品库成功啦~") {
                EventBus.getDefault().post(MessageEvent(1013, workType))
                finish()
            }
        }
        viewModel.completedWorkLiveData.observe(this) {
            // Read before bindDetail, which takes the saved work's (now applied) recommend state.
            val published = applyRecommendState == 1 && !isApplyRecommended
            bindDetail(it)
            EventBus.getDefault().post(MessageEvent(1013, workType))
            EventBus.getDefault()
                .post(EventMessage(ArtCreateType.ART_EDIT, ActionType.EDIT_ART_UPDATE, it))

            // Both branches open the share screen with the saved work and close this one; only the
            // message differs. For example, with applyRecommendState 1 and isApplyRecommended
            // false the publish message is shown, but if the work was already recommended the
            // plain save message is shown.
            if (published) {
                showSuccessMsgDialog("成功发布到星球啦~") {
                    ArtisticSaveShareActivity.launch(mContext, it)
                    finish()
                }
            } else {
                showSuccessMsgDialog("保存成功~") {
                    ArtisticSaveShareActivity.launch(mContext, it)
                    finish()
                }
            }
        }
        // submitSave sends the meaning text only while this switch is checked, so text typed in
        // the hidden section is dropped as null.
        switch_meaning.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layout_meaning.visibility = View.VISIBLE
            } else {
                layout_meaning.visibility = View.GONE
            }
        }
        // Turning the switch off clears both flags, both prices and their labels, so submitSave
        // then sends 0 and 0.0. Turning it on only shows the section, and the flags stay 0 until a
        // price is chosen.
        switch_commercial.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layout_commercial.visibility = View.VISIBLE
            } else {
                downloadOpen = 0
                sameStyleOpen = 0
                downloadPrice = 0.0
                sameStylePrice = 0.0
                tv_download_price.text = ""
                tv_same_style_price.text = ""
                tv_download_remind.text = ""
                tv_same_remind.text = ""
                layout_commercial.visibility = View.GONE
            }
        }
        // When the dialog returns a value, it is stored, download is marked open, and an income
        // preview is requested for download only. The null same-style argument keeps the two
        // previews separate, and the result arrives on downloadIncomeLiveData.
        tv_download_price.setOnClickListener {
            XPopup.Builder(mContext).asCustom(
                DialogIntegral(
                    mContext,
                    "下载所需积分",
                    downloadPrice.toInt()
                ) {
                    downloadPrice = it.toDouble()
                    downloadOpen = 1
                    tv_download_price.text = downloadPrice.formatInt() + "积分"
                    viewModel.preCalcDrawWorkIncomePrice(downloadPrice, null)
                }).show()
        }
        // Same flow as the download price, but only the same-style price is passed, and its
        // preview arrives on sameStyleIncomeLiveData.
        tv_same_style_price.setOnClickListener {
            XPopup.Builder(mContext).asCustom(
                DialogIntegral(
                    mContext,
                    "一键同款所需积分",
                    sameStylePrice.toInt()
                ) {
                    sameStylePrice = it.toDouble()
                    sameStyleOpen = 1
                    tv_same_style_price.text = sameStylePrice.formatInt() + "积分"
                    viewModel.preCalcDrawWorkIncomePrice(null, sameStylePrice)
                }).show()
        }

        // The string resource is formatted with the income and rendered as HTML, so markup inside
        // the resource is shown styled.
        viewModel.downloadIncomeLiveData.observe(this) {
            tv_download_remind.text = Html.fromHtml(
                resources.getString(
                    R.string.text_download_remind,
                    it.downloadIncomePrice
                )
            )
        }
        viewModel.sameStyleIncomeLiveData.observe(this) {
            tv_same_remind.text = Html.fromHtml(
                resources.getString(
                    R.string.text_same_remind,
                    it.vipSameStyleIncomePrice,
                    it.sameStyleIncomePrice
                )
            )
        }

        // The checkbox state lives only in the image. Comparing constantState with a freshly
        // loaded selected drawable tells which icon is showing, and submitSave reads the flag the
        // same way.
        layout_read_destroy_meaning.setOnClickListener {
            if (iv_read_destroy_meaning.drawable.constantState == resources.getDrawable(R.drawable.icon_check_selected).constantState) {
                iv_read_destroy_meaning.setImageResource(R.drawable.icon_check_un_select)
            } else {
                iv_read_destroy_meaning.setImageResource(R.drawable.icon_check_selected)
            }
        }

        btn_publish.setOnClickListener {
            submitSave()
        }

        tv_remind.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(DialogMsgRemind(mContext, "交易说明", getString(R.string.text_commercial_remind)))
                .show()
        }
    }


    /**
     * Makes the first request for the work. Its result arrives on detailLiveData.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.getSingleDrawWork(drawWorkId)
    }

    /**
     * Runs after the first load and again after each save result, so every field and flag it sets
     * is overwritten with the work's returned values.
     */
    private fun bindDetail(detailBean: ArtisticDetailBean) {
        // The bitmap is not shown directly. Once it is loaded, member info is fetched, and
        // ArtisticSaveVipCallback places the bitmap only when that info arrives.
        Glide.with(mContext)
            .asBitmap()
            .load(detailBean.workImage)
            .dontAnimate()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // lifeOnMain delivers the result on the main thread and ties the subscription
                    // to this activity's lifecycle. Failures go to MyMemberInfoErrorHandler
                    // instead of the callback.
                    UserApi.getMyMemberInfoOb().lifeOnMain(this@ArtisticSaveActivity).subscribe(
                        ArtisticSaveVipCallback(
                            false,
                            this@ArtisticSaveActivity,
                            bitmap
                        ), MyMemberInfoErrorHandler(false)
                    )
                }


                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        et_title.setText(detailBean.workTitle)
        if (detailBean.isOpenReadDestroyWorkMean == 1) {
            iv_read_destroy_meaning.setImageResource(R.drawable.icon_check_selected)
        } else {
            iv_read_destroy_meaning.setImageResource(R.drawable.icon_check_un_select)
        }
        // Two fields come from the same value. applyRecommendState can later be toggled by the
        // user, while isApplyRecommended keeps the returned state, which submitSave also passes.
        applyRecommendState = detailBean.isApplyRecommend.toInt()
        isApplyRecommended = detailBean.isApplyRecommend == 1
        if (detailBean.isApplyRecommend == 1) {
            iv_artistic.setImageResource(R.drawable.icon_un_click)
            tv_artistic.text = "已发布到星球"
            btn_publish.text = "保存"
        } else {
            btn_publish.text = "确定"
        }
        // Both sections start hidden. Only the 10/30/31 and 100 branches show them, so every other
        // work type keeps them hidden.
        layout_prompt.visibility = View.GONE
        layout_meaning_main.visibility = View.GONE
        workType = detailBean.workType
        when (workType) {
            10, 30, 31 -> {
                layout_prompt.visibility = View.VISIBLE
                layout_meaning_main.visibility = View.VISIBLE
                et_prompt.setText(detailBean.workMsg)
                et_meaning.setText(detailBean.workMean)
                applyPriceInfo(detailBean)

                // For a work that is not yet recommended, the state starts at 1 and the row
                // becomes a toggle driven by the icon. For example, tapping while the selected
                // icon shows sets it to 0. An already recommended work gets no listener, so its
                // state stays 1.
                if (applyRecommendState == 0) {
                    applyRecommendState = 1
                    layout_artistic.setOnClickListener {
                        if (iv_artistic.drawable.constantState == resources.getDrawable(R.drawable.icon_check_selected).constantState) {
                            iv_artistic.setImageResource(R.drawable.icon_check_un_select)
                            applyRecommendState = 0
                        } else {
                            iv_artistic.setImageResource(R.drawable.icon_check_selected)
                            applyRecommendState = 1
                        }
                    }
                }
            }
            40 -> {
                copyright_layout.visibility = View.GONE
                layout_artistic.visibility = View.GONE
            }
            // This is the only place publishMode leaves its initial value of 1. Every other type
            // is submitted with 1.
            110 -> {
                copyright_layout.visibility = View.GONE
                layout_artistic.visibility = View.GONE
                publishMode = 0
            }
            100 -> {
                copyright_layout.visibility = View.GONE
                btn_publish.visibility = View.VISIBLE
                layout_prompt.visibility = View.VISIBLE
                layout_meaning_main.visibility = View.VISIBLE
                et_prompt.setText(detailBean.workMsg)
                et_meaning.setText(detailBean.workMean)
                applyPriceInfo(detailBean)

                if (applyRecommendState == 0) {
                    applyRecommendState = 1
                    layout_artistic.setOnClickListener {
                        if (iv_artistic.drawable.constantState == resources.getDrawable(R.drawable.icon_check_selected).constantState) {
                            iv_artistic.setImageResource(R.drawable.icon_check_un_select)
                            applyRecommendState = 0
                        } else {
                            iv_artistic.setImageResource(R.drawable.icon_check_selected)
                            applyRecommendState = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the open flags and prices from the detail and leaves a price label empty when its
     * price is zero. The commercial switch is checked last. Its listener only shows the section
     * when checked, so the seeded flags are not reset.
     */
    private fun applyPriceInfo(detailBean: ArtisticDetailBean) {
        downloadOpen = detailBean.isOpenDownload
        sameStyleOpen = detailBean.isOpenSameStyle
        downloadPrice = detailBean.downloadPrice.toDouble()
        sameStylePrice = detailBean.sameStylePrice.toDouble()
        tv_download_price.text =
            if (downloadPrice == 0.0) "" else downloadPrice.formatInt() + "积分"
        tv_same_style_price.text =
            if (sameStylePrice == 0.0) "" else sameStylePrice.formatInt() + "积分"
        // Each positive price gets its own preview request. For example, download 50.0 and
        // same-style 0.0 give one call, with (50.0, null).
        if (downloadPrice > 0.0) {
            viewModel.preCalcDrawWorkIncomePrice(downloadPrice, null)
        }
        if (sameStylePrice > 0.0) {
            viewModel.preCalcDrawWorkIncomePrice(null, sameStylePrice)
        }
        switch_commercial.isChecked = true
        layout_commercial.visibility = View.VISIBLE
    }

    /**
     * The empty and error pages replace only the loading page, so content already on screen is
     * never swapped out. showLoadingPage skips the switch when loading is already shown.
     */
    override fun showEmptyPage() {
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(EmptyCallback::class.java)
        }
    }

    override fun showErrorPage() {
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(ErrorCallback::class.java)
        }
    }

    override fun showLoadingPage() {
        if (loadService != null && loadService?.currentCallback != LoadingCallback::class.java) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
    }

    /**
     * The confirm popup is awaited in a coroutine. The default back handling runs only when it
     * returns true, otherwise the press is ignored.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            if (showConfirmPopup(
                    mContext,
                    "提示",
                    "您还未保存，退出不会保存作品，是否退出",
                    "取消",
                    "退出"
                )
            ) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Gathers the form and the shared state fields for one save request. The remark is null when
     * the meaning switch is off, and the read-destroy flag is taken from the icon comparison.
     */
    private fun submitSave() {
        val title = et_title.text.toString()
        val prompt = et_prompt.text.toString()//作画提示词
        val remark: String? = if (switch_meaning.isChecked) {//备注
            et_meaning.text.toString()
        } else {
            null
        }
        val isOpenReadDestroyWorkMean =
            if (iv_read_destroy_meaning.drawable.constantState == resources.getDrawable(R.drawable.icon_check_selected).constantState) {
                1
            } else {
                0
            }//是否阅后即焚
        // The returned work arrives on completedWorkLiveData, which rebinds the form and then
        // leaves through the share screen.
        viewModel.complementDrawWorkAndRecommend(
            drawWorkId,
            title,
            prompt,
            remark,
            isOpenReadDestroyWorkMean,
            applyRecommendState,
            isApplyRecommended,
            publishMode,
            downloadOpen,
            downloadPrice,
            sameStyleOpen,
            sameStylePrice
        )
    }
}
