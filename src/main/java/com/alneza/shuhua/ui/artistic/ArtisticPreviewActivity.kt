/*
 * Shows one artwork whose bean arrives as JSON in the launching Intent. The parsed bean fills the
 * screen at once, and a reload by its drawWorkId replaces it whenever the view model's detail live
 * data emits. Buy, share and download act on the latest loaded detail and do nothing while that
 * value is null. Delete waits for a suspending confirm popup, asks the view model to remove the
 * work, and on success posts event 1004 carrying the passed-in bean before finishing. The
 * load-status overrides only move from loading to empty or error, so a page already showing
 * content is not replaced.
 */
package com.alneza.shuhua.ui.artistic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import com.lxj.xpopup.XPopup

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.DialogDownloadChose
import com.alneza.shuhua.dialog.DialogShareBottom
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticPreviewViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.loadstatus.callback.Callback
import com.zt.commonlib.widget.loadstatus.core.LoadSir


import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class ArtisticPreviewActivity : BaseActivity<ArtisticPreviewViewModel, ViewDataBinding>() {
    companion object Launcher {
        /**
         * Serializes the bean with fastjson under the "artisticDetailBean" key, the same key the
         * lazy field reads back.
         */
        fun start(context: Context, artisticDetailBean: ArtisticDetailBean) {
            val intent = Intent(context, ArtisticPreviewActivity::class.java)
            intent.putExtra("artisticDetailBean", JSON.toJSONString(artisticDetailBean))
            context.startActivity(intent)
        }
    }

    /**
     * Parsed on first access from the launch extra; any parse exception is printed and an empty
     * ArtisticDetailBean is used instead, so the screen still opens instead of crashing here.
     */
    private val mArtisticDetailBean: ArtisticDetailBean by lazy {
        try {
            JSON.parseObject(
                intent.getStringExtra("artisticDetailBean"),
                object : TypeReference<ArtisticDetailBean>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_artistic_preview
    }


    /**
     * 显示作品详情
     */
    @SuppressLint("SetTextI18n")
    fun showDetail(bean: ArtisticDetailBean) {
        findViewById<TextView>(R.id.tv_title).text = bean.workTitle
        // The author line shows the stored user's nickname, not a field of the bean; when nothing
        // is stored, the text view is left unchanged.
        val userInfoString = SpUtil.decodeString("user_info")
        if (!TextUtils.isEmpty(userInfoString)) {
            val userInfo = JSON.parseObject(userInfoString, object : TypeReference<UserInfo>() {})
            findViewById<TextView>(R.id.tv_auther).text = "@" + userInfo.nickName
        }
        // Requests the image at the view's layout size scaled by 0.6. For example, a 200 by 200
        // layout loads about 120 by 120 before circle cropping.
        Glide.with(this)
            .asBitmap()
            .load(bean.workImage)
            .override(
                findViewById<ImageView>(R.id.iv_collect).layoutParams.width,
                findViewById<ImageView>(R.id.iv_collect).layoutParams.height
            )
            .sizeMultiplier(0.6f)
            .transform(CircleCrop())
            .into(findViewById<ImageView>(R.id.iv_collect))
        // Only isHasCopyright equal to 1 hides the buy row; any other value, including 0, shows
        // it.
        if (bean.isHasCopyright == 1) {
            findViewById<LinearLayout>(R.id.buy_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.buy_layout).visibility = View.VISIBLE
        }
    }

    override fun initListener(bundle: Bundle?) {
        viewModel.detail.observe(this) {
            showDetail(it)
        }
        viewModel.removeSuccessEvent.observe(this) {
            showSuccessMsgDialog("删除成功") {
                // The event carries the bean from the intent, not the reloaded detail.
                EventBus.getDefault().post(
                    MessageEvent(
                        1004,
                        mArtisticDetailBean
                    )
                )
                finish()
            }
        }
        findViewById<LinearLayout>(R.id.buy_layout).setOnClickListener {
            viewModel.detail.value?.let {
                // Uses the reloaded detail's id, passing 0 as the last argument.
                ArtisticBuyActivity.start(mContext, it.drawWorkId.toLong(), 0)
            }
        }
        findViewById<TextView>(R.id.btn_share).setOnClickListener {
            viewModel.detail.value?.let {
                XPopup.Builder(mContext)
                    .asCustom(DialogShareBottom(mContext, it))
                    .show()
            }
        }
        findViewById<TextView>(R.id.btn_download).setOnClickListener {
            viewModel.detail.value?.let {
                XPopup.Builder(mContext)
                    .asCustom(DialogDownloadChose(mContext, it) {})
                    .show()
            }
        }

        findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            // Runs in lifecycleScope because showConfirmPopup suspends until a choice is made;
            // removal is requested only when it returns true.
            lifecycleScope.launch {
                val result = mContext.showConfirmPopup("提示", "删除后不可恢复", "取消", "删除")
                if (result) {
                    viewModel.removeDrawWork(mArtisticDetailBean.drawWorkId.toLong())
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        // Wraps layout_main in the load-status container; a reload from the empty or error page
        // fetches the work again.
        loadService = LoadSir.getDefault()
            .register(this.findViewById<LinearLayout>(R.id.layout_main), Callback.OnReloadListener {
                getRefreshData(true)
            })
        showDetail(mArtisticDetailBean)

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        getRefreshData(true)
    }

    override fun initData(bundle: Bundle?) {

    }


    override fun showEmptyPage() {
        loadService?.apply {
            // Empty replaces only the loading page, so content already on screen stays.
            if (currentCallback != LoadingCallback::class.java) return@apply
            showCallback(EmptyCallback::class.java)
        }
    }

    override fun showErrorPage() {
        loadService?.apply {
            // Same guard as the empty page: error is shown only over loading.
            if (currentCallback != LoadingCallback::class.java) return@apply
            showCallback(ErrorCallback::class.java)
        }
    }

    override fun showLoadingPage() {
        loadService?.apply {
            // Skips showing loading again when it is already the current page.
            if (currentCallback == LoadingCallback::class.java) return@apply
            showCallback(LoadingCallback::class.java)
        }
    }

    fun getRefreshData(isRefresh: Boolean) {
        // isRefresh is not read; every call fetches the same work by the id from the intent bean.
        viewModel.loadSingleDrawWork(mArtisticDetailBean.drawWorkId.toLong())
    }
}
