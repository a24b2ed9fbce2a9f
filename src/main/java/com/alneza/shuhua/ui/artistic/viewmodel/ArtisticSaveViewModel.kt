/*
 * ViewModel behind saving an artistic generated work. It checks two typed price strings, submits
 * the work's details and can also request a recommendation. It loads one work record and estimates
 * point income for download and same-style prices. Results reach observers through lazily created
 * event holders and one MutableLiveData, while failures are shown through defUI's toast, error
 * dialog and page events.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.IntegralIncomePrice
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.utils.RegexUtils

/**
 * @Description: 艺术生图保存 相关操作
 */
class ArtisticSaveViewModel : BaseViewModel() {

    //推荐作图结果
    val recommendWorkLiveData: SingleLiveEvent<ArtisticDetailBean> by lazy {
        SingleLiveEvent<ArtisticDetailBean>()
    }

    //已经保存的作图结果
    val completedWorkLiveData: SingleLiveEvent<ArtisticDetailBean> by lazy {
        SingleLiveEvent<ArtisticDetailBean>()
    }

    //预计下载获取的积分收益
    val downloadIncomeLiveData: SingleLiveEvent<IntegralIncomePrice> by lazy {
        SingleLiveEvent<IntegralIncomePrice>()
    }

    //预计授权给他人使用获取的积分收益
    val sameStyleIncomeLiveData: SingleLiveEvent<IntegralIncomePrice> by lazy {
        SingleLiveEvent<IntegralIncomePrice>()
    }

    //作图结果详情数据
    val detailLiveData = MutableLiveData<ArtisticDetailBean>()

    /**
     * 检验手动输入的作品价格是否正确
     */
    fun validatePrices(
        ownershipPrice: String?, //版权归属价格
        licensingPrice: String?  //授权使用权价格
    ): Boolean {
        // TextUtils.isEmpty is true for both null and "", so a null price stops here before any
        // regex check. Checks return at the first failure, so only one toast is posted.
        if (TextUtils.isEmpty(ownershipPrice) || TextUtils.isEmpty(licensingPrice)) {
            defUI.toastEvent.postValue("请填写作品所有权价格和授权使用权价格")
            return false
        }
        // The ownership price is checked before the licensing price. When both are malformed, only
        // the ownership message is shown.
        if (!RegexUtils.checkDecimals(ownershipPrice)) {
            defUI.toastEvent.postValue("请填写正确的作品所有权价格")
            return false
        }
        if (!RegexUtils.checkDecimals(licensingPrice)) {
            defUI.toastEvent.postValue("请填写正确的授权使用权价格")
            return false
        }
        return true
    }

    /**
     * 完善作品信息并申请推荐
     */
    fun complementDrawWorkAndRecommend(
        drawWorkId: Long,
        workTitle: String,
        workMsg: String,
        workMean: String?,
        isOpenReadDestroyWorkMean: Int?,
        isApplyRecommend: Int?,
        hasApply: Boolean,
        isOpenVerifyReadWorkMean: Int?,
        isOpenDownload: Int?,
        downloadPrice: Double?,
        isOpenSameStyle: Int?,
        sameStylePrice: Double?
    ) {
        launchGo({
            ArtisticApi.complementDrawWork(
                drawWorkId,
                workTitle,
                workMsg,
                workMean,
                isOpenReadDestroyWorkMean,
                isApplyRecommend,
                isOpenVerifyReadWorkMean,
                isOpenDownload,
                downloadPrice,
                isOpenSameStyle,
                sameStylePrice
            )
            // The steps run in order inside one block. The recommendation request is sent only
            // when isApplyRecommend is 1 and hasApply is false. For example, 1 with hasApply true
            // skips it. If an earlier call throws, the later calls are skipped and the error
            // dialog is shown.
            if (isApplyRecommend == 1 && !hasApply) {
                ArtisticApi.applyDrawWorkRecommend(drawWorkId)
            }
            // The record is fetched again after the updates, so observers receive the saved server
            // state rather than the submitted arguments.
            completedWorkLiveData.postValue(ArtisticApi.getSingleDrawWork(drawWorkId))
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }

    /**
     * 请求单个作图记录
     */
    fun getSingleDrawWork(drawWorkId: Long) {
        launchGo({
            detailLiveData.postValue(ArtisticApi.getSingleDrawWork(drawWorkId))
            // The success page is signalled only after the detail is posted. On failure, both the
            // error dialog and the error page event fire.
            defUI.successPage.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, {
        }, false)
    }

    /**
     * 预计下载获取的积分收益
     * sameStylePrice 同款价格既是 用户输入的期望获得的作品所有权价格 或 授权使用权价格
     */
    fun preCalcDrawWorkIncomePrice(
        downloadPrice: Double? = null,
        sameStylePrice: Double? = null
    ) {
        launchGo({
            // Each non-null price triggers its own request, and every request sends both prices.
            // For example, with both set, two identical requests run and each result goes to a
            // different holder. Failures are ignored by the empty handler.
            if (downloadPrice != null) {
                downloadIncomeLiveData.postValue(
                    ArtisticApi.preCalcDrawWorkIncomePrice(
                        downloadPrice = downloadPrice,
                        sameStylePrice = sameStylePrice
                    )
                )
            }
            if (sameStylePrice != null) {
                sameStyleIncomeLiveData.postValue(
                    ArtisticApi.preCalcDrawWorkIncomePrice(
                        downloadPrice = downloadPrice,
                        sameStylePrice = sameStylePrice
                    )
                )
            }

        }, {
        }, {
        }, false)
    }
}
