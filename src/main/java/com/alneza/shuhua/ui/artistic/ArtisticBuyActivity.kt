/*
 * Shows an artwork's purchase page: it loads the work's detail by the id passed in the intent,
 * then fills in the title, image, price, creator info and purchase section. The viewmodel's
 * detail, order and count results are observed in initListener. The detail binding stores
 * artisticDetail, which the click handlers and updatePriceSelection read afterwards. priceMode
 * holds the chosen option (0 ownership, 1 licensing) and decides which order request the buy
 * button sends. A created order opens the order detail screen with the same fromType.
 */
package com.alneza.shuhua.ui.artistic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.DrawWorkCount
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticBuyViewModel
import com.alneza.shuhua.ui.order.OrderDetailActivity
import com.alneza.shuhua.widget.ArtMoreInfoLayout
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.glideutil.GlideUtil
import kotlinx.android.synthetic.main.ac_artistic_buy.*

class ArtisticBuyActivity : BaseActivity<ArtisticBuyViewModel, ViewDataBinding>() {

    /**
     *作品Id
     */
    private val drawWorkId by lazy {
        // Falls back to 0 when the extra is absent.
        intent.getLongExtra("drawWorkId", 0)
    }
    private val fromType by lazy {
        // Compared against 2 in bindArtisticDetail and passed on unchanged to the order detail
        // screen.
        intent.getIntExtra("fromType", 0)
    }

    /**
     * 1:版权，0:所有权
     */
    private var priceMode = 0

    // Assigned only in bindArtisticDetail, so the buy, user and price-selection handlers rely on a
    // detail having been delivered first.
    private lateinit var artisticDetail: ArtisticDetailBean

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitle("")
        // Starts the detail request whose result arrives through viewModel.detail and is bound by
        // bindArtisticDetail.
        viewModel.singleOtherDrawWork(drawWorkId)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun layoutId(): Int {
        return R.layout.ac_artistic_buy
    }

    @SuppressLint("SetTextI18n")
    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.detail.observe(this, this::bindArtisticDetail)
        tv_ownership.setOnClickListener(this::onOwnershipClick)
        tv_licence.setOnClickListener(this::onLicenceClick)
        user_layout.setOnClickListener(this::onUserLayoutClick)
        btn_buy.setOnClickListener(this::onBuyClick)
        viewModel.order.observe(this, this::onOrderLoaded)
        viewModel.drawWorkCount.observe(this, this::showWorkCount)
    }

    /**
     * 点击购买
     */
    private fun onBuyClick(view: View) {
        // Mode 0 sends an ownership order and any other value a licensing order, both for the
        // stored work and its userId.
        if (priceMode == 0) {
            viewModel.createOwnershipDrawWorkOrder(artisticDetail.userId, artisticDetail.drawWorkId)
        } else {
            viewModel.createLicensingDrawWorkOrder(artisticDetail.userId, artisticDetail.drawWorkId)
        }
    }

    /**
     * 展示作品数
     */
    @SuppressLint("SetTextI18n")
    private fun showWorkCount(count: DrawWorkCount) {
        tv_my_art_num.text = "${count.finishCount} 幅作品"
    }

    /**
     * 订单生成
     */
    private fun onOrderLoaded(order: ArtisticOrderBean) {
        // The created order's tradeNo identifies the order on the next screen.
        OrderDetailActivity.start(mContext, order.tradeNo, fromType)
    }

    /**
     * 点击个人详情
     */
    private fun onUserLayoutClick(view: View) {
        ArtisticOtherActivity.start(mContext, artisticDetail.userId)
    }

    /**
     * 点击版权
     */
    private fun onLicenceClick(view: View) {
        updatePriceSelection(1)
    }

    /**
     * 点击所有权
     */
    private fun onOwnershipClick(view: View) {
        updatePriceSelection(0)
    }

    /**
     * 绑定页面数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindArtisticDetail(a: ArtisticDetailBean) {
        artisticDetail = a
        tv_title.text = a.workTitle
        // Deferred through the view's message queue so the image is set after the pending layout
        // work.
        iv_art_show.post {
            showArtImage(a)
        }
        // A zero price means that option is not offered. For example, licensing 10 and ownership
        // 50 show "¥ 10.00-50.00" with licensing preselected. If only one price is non-zero, the
        // other button is hidden. If both are zero, the price area is hidden and no option is
        // selected.
        if (a.licensingPrice != 0.0 && a.ownershipPrice != 0.0) {
            tv_price.text = String.format("¥ %.2f-%.2f", a.licensingPrice, a.ownershipPrice)
            updatePriceSelection(1)
        } else if (a.licensingPrice != 0.0) {
            tv_price.text = String.format("¥ %.2f", a.licensingPrice)
            updatePriceSelection(1)
            tv_ownership.visibility = View.GONE
        } else if (a.ownershipPrice != 0.0) {
            tv_price.text = String.format("¥ %.2f", a.ownershipPrice)
            updatePriceSelection(0)
            tv_licence.visibility = View.GONE
        } else {
            tv_price_tag.visibility = View.GONE
            price_layout.visibility = View.GONE
        }

        // The work count is requested here only for fromType 2. The success callback below
        // requests it again for the fetched user, so the count view may be updated twice.
        if (fromType == 2) {
            viewModel.otherUserDrawWorkCount(artisticDetail.creatorUserId)
        }
        val creatorUserId = a.creatorUserId
        // The progress dialog is dismissed in both the success and error callbacks.
        MProgressDialog.showProgress(this)
        // The creator's name and avatar come from a separate user request. On success the loader
        // is dismissed and the info layout is filled. The error handler dismisses the loader and shows the error.
        UserApi.otherUserInfoOb(creatorUserId).life(this).subscribe({
            MProgressDialog.dismissProgress()
            // The nickname is copied into the bean before setArtInfo, so the info layout receives
            // it.
            a.nickName = it.nickName
            tv_user_name.text = it.nickName
            GlideUtil.loadCircleImage(iv_user_header, mContext, it.headLogo, R.mipmap.icon_default_logo)
            more_info.setArtInfo(a)
            more_info.setLayoutDisplayMode(ArtMoreInfoLayout.ART_MORE_STATE_ONE)
            more_info.setRemindLayoutVisible()
            viewModel.otherUserDrawWorkCount(it.userId)
        }, OnError {
            MProgressDialog.dismissProgress()
            it.show()
        })
        // The purchase section follows the two open flags alone, independent of whether the prices
        // are zero.
        if (a.isOpenCommercialLicensing == 1 || a.isOpenOwnership == 1) {
            layout_commercial.visibility = View.VISIBLE
            bottom_linear.visibility = View.VISIBLE
        } else {
            layout_commercial.visibility = View.GONE
            bottom_linear.visibility = View.GONE
        }
    }

    /**
     * 显示作品
     */
    private fun showArtImage(a: ArtisticDetailBean) {
        iv_art_show.setArtImage(a.workImage)
    }

    fun updatePriceSelection(mode: Int) {
        priceMode = mode
        // Shows the price of the selected mode with two decimals, for example ownershipPrice 50.0
        // in mode 0 shows "50.00". The selected button gets the primary border and the other the
        // white one.
        tv_buy_price.text = String.format("%.2f", if (mode == 0) artisticDetail.ownershipPrice else artisticDetail.licensingPrice)
        tv_ownership.setBackgroundResource(if (mode == 0) R.drawable.shape_btn_primary_border_r30 else R.drawable.shape_bg_white_border_r30)
        tv_licence.setBackgroundResource(if (mode == 1) R.drawable.shape_btn_primary_border_r30 else R.drawable.shape_bg_white_border_r30)
    }


    companion object {
        /**
         * Puts the two extras that the lazy drawWorkId and fromType fields read back.
         */
        fun start(context: Context, drawWorkId: Long, fromType: Int) {
            val intent = Intent(context, ArtisticBuyActivity::class.java)
            intent.putExtra("drawWorkId", drawWorkId)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }

}
