/*
 * Full-screen centred popup shown while a drawing work is being created; it reports the result and
 * shows progress, rotating words and, for non-members, a banner ad. On attach it fetches the work
 * detail on the IO dispatcher. Back on Main it passes the work to errorCall or singleCall by its
 * status, then dismisses itself. onCreate requests member info: member type 2 gets the member
 * layout, others get the open-VIP button, a delayed back button and an ad. The ad view is cached
 * in `banner`, rebuilt by getBanner as needed and destroyed on dismiss; late callbacks check
 * isShow && !isDismiss before touching the views.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.CenterPopupView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.bean.WellKnownWordBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.widget.JProgressView
import com.zhpan.bannerview.BannerViewPager
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import app.adapter.WellKnownWordBannerAdapter
import app.shuhua.request.AdConstants
import app.shuhua.request.MyMemberInfoErrorHandler
import ad.AdConfig
import ad.AdSwitch
import ad.BiddingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtils2
import kotlin.math.roundToInt

class DialogArtisticLoading(
    context: Context,
    val drawWorkId: Long,
    val singleCall: ((ArtisticDetailBean) -> Unit)? = null,
    val errorCall: ((ArtisticDetailBean) -> Unit)? = null
) : CenterPopupView(context), UnifiedBannerADListener {

    private val tvBack by lazy { findViewById<TextView>(R.id.tv_back)!! }
    private val mBtnOpenVip by lazy { findViewById<TextView>(R.id.btn_open_vip)!! }
    private val mBtnOpenVip2 by lazy { findViewById<LinearLayout>(R.id.btn_open_vip_2)!! }
    private val mProgressBar by lazy { findViewById<CircularProgressBar>(R.id.circularProgressBar)!! }
    private val mJProgressBar by lazy { findViewById<JProgressView>(R.id.progressBar)!! }

    private var banner: UnifiedBannerView? = null
    private val mVipDialog by lazy {
        // When the VIP dialog's callback runs, the layout switches to the second VIP button and
        // hides the open button, the same pair of views the member branch of onCreate sets.
        XPopup.Builder(context).asCustom(DialogOpenVip(context) {
            mBtnOpenVip2.isVisible = true
            mBtnOpenVip.isGone = true
        })
    }
    private val mCancelDialog by lazy {
        XPopup.Builder(context).asConfirm(
            "警告",
            "关闭后将中断创作",
            "取消",
            "关闭",
            {
                // Confirming closes the VIP dialog first, so it does not stay on screen after this
                // popup is gone.
                mVipDialog.dismiss()
                this.dismiss()
            },
            {},
            false,
        )
    }

    private lateinit var mViewPager: BannerViewPager<WellKnownWordBean>
    private lateinit var mAdapter: WellKnownWordBannerAdapter

    override fun getImplLayoutId(): Int = R.layout.dialog_artistic_loading
    override fun getMaxHeight(): Int = ScreenUtils.getAppScreenHeight()
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getPopupHeight(): Int {
        return ScreenUtils.getAppScreenHeight()
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * Destroys the ad view before closing; this runs both from the back button and after a work
     * result is delivered.
     */
    override fun dismiss() {
        banner?.destroy()
        getBanner()?.destroy()
        super.dismiss()
    }

    /**
     * Runs once the ad has loaded. The download confirm listener is attached only when the switch
     * is on, and bidding is applied last.
     */
    override fun onADReceive() {
        banner?.let {
            if (AdSwitch.downloadConfirmEnabled) {
                it.setDownloadConfirmListener(AdSwitch.downloadConfirmListener)
            }
            applyBidEcpm(it)
        }
    }

    /**
     * A non-empty token makes getBanner rebuild the view on every call, using the constructor that
     * takes the token.
     */
    private var biddingToken = ""

    /**
     * The view always goes through BiddingHelper. The fixed ECPM of 300 is reported only when
     * bidding is enabled.
     */
    fun applyBidEcpm(bannerView: UnifiedBannerView) {

        BiddingHelper.handleBidding(bannerView)
        if (AdConfig.isBidEnabled())
            bannerView.setBidECPM(300)
    }

    private var lastBannerId = ""
    /**
     * Rebuilds when there is no view, the ad id has changed, or a token is set; otherwise the
     * existing view is kept. Example: the first call sees banner null, builds with the
     * three-argument constructor and records the id; a later call with the same id and an empty
     * token only reapplies the layout params.
     */
    private fun getBanner(): UnifiedBannerView? {
        if (banner == null
            || AdConstants.WX_BANNER_ADVERTISING != lastBannerId
            || !TextUtils.isEmpty(biddingToken)
        ) {
            // Destroys the old view before it is replaced, so two ad views never stay live at
            // once.
            banner?.destroy()

            Log.d("DialogArtistic", "getBanner: BiddingToken $biddingToken")
            banner = if (!TextUtils.isEmpty(biddingToken)) {
                UnifiedBannerView(
                    context as BaseActivity<*, *>,
                    AdConstants.WX_BANNER_ADVERTISING,
                    this,
                    null,
                    biddingToken
                )
            } else {
                UnifiedBannerView(
                    context as BaseActivity<*, *>,
                    AdConstants.WX_BANNER_ADVERTISING, this
                )
            }

            banner!!.setLoadAdParams(AdConfig.getLoadAdParams("banner"))
            lastBannerId = AdConstants.WX_BANNER_ADVERTISING
            // The container is cleared first, so it holds only the newest ad view.
            findViewById<FrameLayout>(R.id.bannerContainer)!!.apply {
                removeAllViews()
                setBackgroundColor(ColorUtils.getColor(R.color.color_white))
                addView(banner, getUnifiedBannerLayoutParams())
            }
        } else {
            banner!!.layoutParams = getUnifiedBannerLayoutParams()
        }
        // Applied to both new and reused views on every call.
        banner!!.setRefresh(5)
        banner!!.setNegativeFeedbackListener {
            Log.d("DialogArtistic", "onComplainSuccess")
        }
        return banner
    }


    /**
     * Keeps a 6.4:1 shape at the popup's full width; for example, width 1080 gives 1080 / 6.4 =
     * 168.75, rounded to 169.
     */
    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            popupWidth, (popupWidth / 6.4f).roundToInt()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Spins without a value because how long creation takes is unknown.
        mProgressBar.indeterminateMode = true
        lifecycleScope
            .launch {
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            ArtisticApi.getCreateDrawWorkDetail(drawWorkId).let { work ->
                                withContext(Dispatchers.Main) {
                                    // Skips the callbacks if the popup was closed while the
                                    // request was running, for example through the back button.
                                    if (isShow && !isDismiss) {
                                        // Only status 200 counts as success; any other status, or
                                        // none, goes to errorCall.
                                        if (work.workResultStatus != 200) {
                                            errorCall?.invoke(work)
                                        } else {
                                            singleCall?.invoke(work)
                                        }
                                        dismiss()
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure in the fetch or the callbacks shows only a toast and leaves
                        // the popup open.
                        ToastUtils2.show(e.message)
                    }
                }
            }

        // This bar fills to 100 over 15000 ms on a timer, not from real progress, so it can finish
        // before or after the result arrives.
        mJProgressBar.setProgress(100.0f).setAnimateDuration(15000).startAnimal()

        AppViewModel.getInstance().loadWellKnownWords(false) { list ->
            if (isShow && !isDismiss) {
                // mViewPager is assigned in onCreate; it must be set before this list arrives.
                mViewPager.create(list)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        mBtnOpenVip.setOnClickListener {
            mVipDialog.show()
        }

        tvBack.setOnClickListener {
            this.dismiss()
        }

        (context as BaseActivity<*, *>).let { activity ->
            // a loading dialog is shown while the member info is requested
            val showLoading: Boolean? = true
            MProgressDialog.showProgress(activity)
            Success(Unit)
            UserApi.getMyMemberInfoOb().life(activity)
                .subscribe({ info: VipStateInfo ->
                    if (showLoading != null) {
                        if (showLoading) {
                            MProgressDialog.dismissProgress()
                            Success(Unit)
                        } else {
                            OtherWise
                        }
                    }
                    // Member type 2 sees the back button at once, no ad and the other progress
                    // colour.
                    if (info.memberType == 2) {
                        mBtnOpenVip2.visibility = View.VISIBLE
                        mBtnOpenVip.visibility = View.GONE
                        tvBack.visibility = View.VISIBLE
                        mJProgressBar.setProgressColor(ColorUtils.getColor(R.color.color_fed993))
                    } else {
                        // Other users get the back button only after 15 s, and only if the popup
                        // is still showing by then.
                        lifecycleScope
                            .launch {
                                coroutineScope {
                                    withContext(Dispatchers.IO) {
                                        delay(15000)
                                    }
                                    withContext(Dispatchers.Main) {
                                        if (isShow && !isDismiss) {
                                            tvBack.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }

                        mBtnOpenVip2.visibility = View.GONE
                        mBtnOpenVip.visibility = View.VISIBLE
                        mJProgressBar.setProgressColor(ColorUtils.getColor(R.color.color_1f9cf6))
                        // getBanner creates and attaches the view before the load; the result
                        // comes back through onADReceive or onNoAD.
                        getBanner()?.loadAD()
                    }
                }, MyMemberInfoErrorHandler(showLoading))
        }

        mAdapter = WellKnownWordBannerAdapter()
        // 设置adapter
        mViewPager = findViewById<BannerViewPager<WellKnownWordBean>>(R.id.bvp_banner)!!.apply {
            // Ties autoplay to this popup's lifecycle, so it pauses and stops with the popup.
            registerLifecycleObserver(this@DialogArtisticLoading.lifecycle)
            setAdapter(mAdapter)
            // 8 is the value of View.GONE, so the indicator is hidden.
            setIndicatorVisibility(8)
            // Pages change every 5000 ms, and each change animates for 1000 ms.
            setInterval(5000)
            setScrollDuration(1000)
            setAutoPlay(true)
        }
    }


    /**
     * The remaining ad callbacks do nothing. When no ad loads, the container keeps its white
     * background and the empty view.
     */
    override fun onADLeftApplication() = Unit

    override fun onADClosed() = Unit

    override fun onNoAD(adError: AdError) = Unit

    override fun onADExposure() = Unit

    override fun onADClicked() = Unit
}
