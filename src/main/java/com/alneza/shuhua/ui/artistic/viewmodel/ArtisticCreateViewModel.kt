/*
 * Backs the AI artwork creation screens. Each method starts one launchGo request against
 * ArtisticApi and returns the result in one of two ways: by posting to one of its LiveData fields,
 * or by calling a callback the caller supplies. Most failures go to defUI.errorDialog. Some paths
 * turn errorCode -1 into an empty list, and creating or re-creating a draw work has its own
 * failure events. Creation steps are handed to helper coroutines that receive this view model. The
 * three gift-payment paths share payMessage.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.GiftGoodsInfo
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.bean.PayWxBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtisticCreateViewModel : BaseViewModel() {

    val artisticDetail = MutableLiveData<ArtisticDetailBean>()

    val drawStyleList = MutableLiveData<List<DrawStyleBean>>()

    val giftGoodsList = MutableLiveData<List<GiftGoodsInfo>>()
    /**
     * Runs with the loading dialog shown. If errorCode is -1, an empty list is posted so observers
     * still get a value; any other error shows its message. On completion, both the refresh
     * indicator and the dialog are closed.
     */
    fun refreshGiftGoodsList() {
        launchGo(block = {
            giftGoodsList.postValue(ArtisticApi.getGiftGoodsList())
        }, error = {
            if (it.errorCode == -1) {
                giftGoodsList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, complete = {
            defUI.dismissRefreshLoading.call()
            defUI.dismissDialog.call()
        }, isShowDialog = true)

    }

    val picSizeList = MutableLiveData<List<DrawStyleBean>>()
    /**
     * Fetches only page 1 of draw styles, with styleType 31 and no isHot filter, and reuses
     * DrawStyleBean for sizes. No dialog is shown, and completion does nothing.
     */
    fun getPicSizeRefresh() {
        launchGo(block = {
            val sizeList =
                ArtisticApi.getDrawStyleList(
                    pageNo = 1,
                    isHot = null,
                    styleType = 31
                ).toMutableList()
            picSizeList.postValue(sizeList)
        }, error = {
            defUI.errorDialog.postValue(it.errorMsg)
        }, complete = {
        }, isShowDialog = false)
    }

    // Loads every page in turn; the loop ends on an empty page or when the request fails (errorCode -1 means no more data)
    fun loadAllDrawStyles() {
        launchGo({
            var currentPage = 1
            while (true) {
                val list: List<DrawStyleBean> = ArtisticApi.getDrawStyleList(currentPage)
                // Each page is posted by itself, so observers get one page list after another, not
                // a combined list. Several postValue calls close together may reach the observer
                // as only the last one.
                drawStyleList.postValue(list)
                // An empty page ends the loop too; its empty list is the final value, as with -1.
                if (list.isEmpty()) break
                currentPage++
            }
        }, error =  {
            if (it.errorCode == -1) {
                drawStyleList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        },  complete = {
            defUI.dismissRefreshLoading.call()
            defUI.dismissDialog.call()
        }, isShowDialog = true)
    }

    val successCreateDrawWork by lazy { SingleLiveEvent<DrawWorkResult>() }
    val createFail by lazy { SingleLiveEvent<String?>() }

    /**
     * An error posts both the message dialog and the error-page event, so the screen can show the
     * message and switch to its error state.
     */
    fun getSingleDrawWork(drawWorkId: Long) {
        launchGo(
            block = {
                SingleDrawWorkCoroutine(drawWorkId, this@ArtisticCreateViewModel)
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
                defUI.errorPage.call()
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    //创建AI画作的绘画id
    val createDrawWorkId by lazy { SingleLiveEvent<Long>() }
    val errorCreateDrawWork by lazy { SingleLiveEvent<String>() }

    /**
     * drawSizeStyleId and progressSimilary may be null and are passed on unchanged. A failure goes
     * only to errorCreateDrawWork, not to the common error dialog. Completion dismisses the dialog
     * even though none is asked for here.
     */
    fun createDrawWork(
        drawStyleId: Long,
        workInputImage: String,
        inputImageSourceType: Int,
        drawSizeStyleId: Long?,
        progressSimilary: Int?
    ) {
        launchGo(
            block = {
                CreateDrawWorkCoroutine(drawStyleId, workInputImage, inputImageSourceType, drawSizeStyleId, progressSimilary, this@ArtisticCreateViewModel)
            },
            error = {
                errorCreateDrawWork.postValue(it.errorMsg)
            },
            complete = { defUI.dismissDialog.call() },
            isShowDialog = false
        )
    }

    //创建AI画作的订单信息
    fun getCreateDrawWorkOrder(drawWorkId: Long, callDrawOrder: (ArtisticPriceBean, ArtisticOrderBean)-> Unit) {
        // The price is fetched before the order. The callback runs only after both calls return
        // and receives both results. If either call fails, the callback is not called and the
        // error dialog shows instead.
        launchGo(
            block = {
                val drawPrice = ArtisticApi.getDrawWorkPrice(drawWorkId)
                val drawOrder = ArtisticApi.getCreateDrawOrder(drawWorkId)
                callDrawOrder.invoke(drawPrice, drawOrder)
            },
            error = { defUI.errorDialog.postValue(it.errorMsg) },
            complete = {  },
            isShowDialog = true
        )
    }

    //重新创建订单
    fun createAIDrawWorkAgain(outTradeNo: Long) {
        launchGo(
            block = {
                AgainDrawWorkCoroutine(outTradeNo, this@ArtisticCreateViewModel)
            },
            error = {
                if (it.errorMsg == "\u521b\u4f5c\u6b21\u6570\u4e0d\u8db3") {
                    // Only an exact match on this one message posts createFail, with a null
                    // payload; every other message shows the common error dialog.
                    createFail.call()
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            complete = { defUI.dismissDialog.call() },
            isShowDialog = true
        )
    }

    //创建支付订单
    val payAli = MutableLiveData<PayAliBean>()
    val payMessage = MutableLiveData<String>()
    /**
     * After the Alipay order is posted, payMessage is reset to an empty string, which replaces any
     * message left from an earlier payment.
     */
    fun giftPayForAli(giftGoodsInfo: GiftGoodsInfo) {
        launchGo(
            block = {
                ArtisticApi.createPayOrder(giftGoodsInfo).run {
                    payAli.postValue(this)
                    payMessage.postValue("")
                }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = { },
            isShowDialog = true
        )
    }

    /**
     * Works like getCreateDrawWorkOrder but with the price only; callDrawPrice is not called when
     * the request fails.
     */
    fun getDrawWorkPrice(id: Long, callDrawPrice: (ArtisticPriceBean) -> Unit) {
        launchGo(
            block = {
                callDrawPrice.invoke(ArtisticApi.getDrawWorkPrice(id))
            },
            error = { defUI.errorDialog.postValue(it.errorMsg) },
            complete = { },
            isShowDialog = true
        )

    }

    val payWx = MutableLiveData<PayWxBean>()
    /**
     * Does the same as giftPayForAli but posts to payWx.
     */
    fun giftPayForWx(giftGoodsInfo: GiftGoodsInfo) {
        launchGo(
            block = {
                ArtisticApi.createWxPayOrder(giftGoodsInfo).run {
                    payWx.postValue(this)
                    payMessage.postValue("")
                }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = { },
            isShowDialog = true
        )
    }

    /**
     * Wallet payment has no order object: the string the API returns goes straight into
     * payMessage, which the Ali and Wx paths clear to an empty string.
     */
    fun giftPayForWallet(giftGoodsInfo: GiftGoodsInfo) {
        launchGo(
            block = {
                payMessage.postValue(ArtisticApi.walletPayOrder(giftGoodsInfo))
            },
            error = { defUI.errorDialog.postValue(it.errorMsg) },
            complete = { },
            isShowDialog = true
        )
    }

    //完善AI画作信息
    fun complementDrawWork(id: Long) {
        // The saved work's id is posted to createDrawWorkId: the screens post SAVE_DRAW_LIST and close.
        launchGo(block = {
            ComplementDrawWorkCoroutine(id, this@ArtisticCreateViewModel)
        }, error = { defUI.errorDialog.postValue(it.errorMsg) },
            complete = { }, isShowDialog = true)
    }
}
