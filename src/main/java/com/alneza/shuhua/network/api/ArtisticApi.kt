/*
 * Wraps the server endpoints for draw works (style lists, recommendation feeds, creating, polling,
 * editing, removing, liking and following, HD images, prices) and gift payments in one object,
 * mostly as suspend functions plus two Observable variants. Most methods build an RxHttp GET or
 * form POST on a fixed path, add their fields, and await the response parsed into a bean. Optional
 * fields are usually added only when non-null. Some creating methods also read shared state:
 * coordinates stored through mmkvGet and the album-saving choice from LocationPrefs. Gift payments
 * chain through OrderApi: create the order, get its transaction, then pay by the chosen method.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticHdBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.DefaultWordBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkCount
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.GiftGoodsInfo
import com.alneza.shuhua.bean.IntegralIncomePrice
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.bean.PayWxBean
import com.alneza.shuhua.bean.UserOtherInfo
import com.zt.commonlib.ext.mmkvGet
import app.shuhua.request.LocationPrefs
import io.reactivex.rxjava3.core.Observable
import rxhttp.RxHttp
import rxhttp.repeat
import rxhttp.toAwaitResponse
import rxhttp.toObservableResponse

object ArtisticApi {
    suspend fun getDrawStyleList(
        pageNo: Int,
        isHot: Int? = null,
        styleType: Int? = 1
    ): List<DrawStyleBean> {
        // isHot is added only when non-null, but styleType is always added, so callers get 1
        // unless they pass another value.
        return RxHttp.get("api/DrawStyle_drawStyleList")
            .add("pageNo", pageNo)
            .add("styleType", styleType)
            .also { if (isHot != null) it.add("isHot", isHot) }
            .toAwaitResponse<List<DrawStyleBean>>()
            .await()
    }

    suspend fun getDrawWorkRecommendList(
        pageNo: Int,
        indexTypeInt: Int,
        drawStyleId: Long? = null
    ): List<ArtisticDetailBean> {
        // The fixed string passed to tag differs from the one used in getCreateDrawWorkDetail. Keep
        // the two distinct if they are used to tell the requests apart.
        return RxHttp.get("api/DrawWork_drawWorkRecommendList")
            .tag("getDrawWorkRecommendList_Star")
            .add("pageNo", pageNo)
            .add("indexType", indexTypeInt)
            .also { if (drawStyleId != null) it.add("drawStyleId", drawStyleId) }
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }

    /**
     * Despite sharing the recommend-list name, this no-argument overload calls the style
     * default-word endpoint and returns DefaultWordBean items, not works.
     */
    suspend fun getDrawWorkRecommendList(): List<DefaultWordBean> {
        return RxHttp.get("api/DrawStyle_drawStyleDefaultWordList")
            .toAwaitResponse<List<DefaultWordBean>>()
            .await()
    }

    /**
     * Same endpoint as the two-argument overload, but this one also sends indexAreaType and takes
     * the tag from the caller instead of a fixed string.
     */
    suspend fun getDrawWorkRecommendList(
        tag: String,
        pageNo: Int,
        indexAreaType: Int,
        indexTypeInt: Int,
        drawStyleId: Long? = null
    ): List<ArtisticDetailBean> {
        // Unlike the two-argument overload, indexAreaType is always sent here. drawStyleId stays
        // optional and is added only when non-null.
        return RxHttp.get("api/DrawWork_drawWorkRecommendList")
            .apply {
                // tag is a non-null String, so this check only skips the empty string. An empty
                // tag leads to no tag call, while any other value is passed to tag unchanged.
                if (!tag.isNullOrEmpty()) {
                    tag(tag)
                }
            }
            .add("pageNo", pageNo)
            .add("indexType", indexTypeInt)
            .add("indexAreaType", indexAreaType)
            .also { if (drawStyleId != null) it.add("drawStyleId", drawStyleId) }
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }

    suspend fun getGiftGoodsList(): List<GiftGoodsInfo> {
        // A form POST with no fields; the whole gift catalogue comes back in one call, with no
        // paging.
        return RxHttp.postForm("api/GiftGoods_giftGoodsList")
            .toAwaitResponse<List<GiftGoodsInfo>>()
            .await()
    }

    suspend fun getSingleDrawWork(drawWorkId: Long): ArtisticDetailBean {
        // Fetches the work once. getCreateDrawWorkDetail and getOriginalDrawWorkDetail use the
        // same endpoint but keep re-sending it until their checks pass.
        return RxHttp.get("api/DrawWork_singleDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailBean>()
            .await()
    }

    suspend fun createOriginalDrawWork(
        workInputImage: String, inputImageSourceType: Int,
        longitude: String?, latitude: String?, shootHeight: String?
    ): DrawWorkResult {
        // inputImageSourceType decides isSaveOriginalAlbum. For type 1 the user's LocationPrefs
        // choice is sent as 1 or 0. Null longitude, latitude or shootHeight fields are left out of
        // the form rather than sent empty.
        return RxHttp.postForm("api/DrawWork_createOriginalDrawWork")
            .add("workInputImage", workInputImage)
            .add("inputImageSourceType", inputImageSourceType)
            .apply {
                if (inputImageSourceType == 1) {
                    add("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
                } else {
                    // other source types always keep the original
                    add("isSaveOriginalAlbum", 1)
                }
            }
            .also { if (longitude != null) it.add("longitude", longitude) }
            .also { if (latitude != null) it.add("latitude", latitude) }
            .also { if (shootHeight != null) it.add("shootHeight", shootHeight) }
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    suspend fun createDrawWork(
        drawStyleId: Long, workInputImage: String,
        inputImageSourceType: Int, sizeDrawStyleId: Long? = null,
        workInputImageSimilarity: Int? = null
    ): DrawWorkResult {
        // The coordinates are read from storage, not taken as parameters, so the request uses
        // whatever location was saved last. A missing latitude or longitude falls back to 0.0 and
        // is sent as the string "0.0".
        val latitude = mmkvGet().decodeDouble("latitude", 0.0).toString()
        val longitude = mmkvGet().decodeDouble("longitude", 0.0).toString()
        val shootHeight = mmkvGet().decodeDouble("altitude").toString()
        // All three location fields and isSaveOriginalAlbum are always sent here, whereas
        // createOriginalDrawWork omits null location fields.
        return RxHttp.postForm("api/DrawWork_createDrawWork")
            .add("drawStyleId", drawStyleId)
            .add("workInputImage", workInputImage)
            .add("inputImageSourceType", inputImageSourceType)
            .add("longitude", longitude)
            .add("latitude", latitude)
            .add("shootHeight", shootHeight)
            .add("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .also { if (sizeDrawStyleId != null) it.add("sizeDrawStyleId", sizeDrawStyleId) }
            .also {
                it.run {
                    if (workInputImageSimilarity != null) {
                        // Converts the percentage to a fraction, as the division by a Float gives
                        // a Float: 85 is sent as 0.85 and 100 as 1.0.
                        add(
                            "workInputImageSimilarity",
                            workInputImageSimilarity / 100f
                        )
                    }
                }
            }
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    suspend fun createAIDrawWork(
        genModelDrawStyleId: Long?, sizeDrawStyleId: Long?,
        categoryDrawStyleIdStr: String?, embellishDrawStyleIdStr: String?,
        artistDrawStyleIdStr: String?, inputPrompt: String, inputActionSourceType: Int,
        lastDrawWorkId: Long? = null, chatDrawStyleId: Long? = null
    ): DrawWorkResult {
        // Only inputPrompt and inputActionSourceType are sent on every call. Each style id, string
        // and chat field is added only when non-null, so the server sees just the options the
        // caller chose.
        return RxHttp.postForm("api/DrawWork_createAIDrawWork")
            .add("inputPrompt", inputPrompt)
            .also { if (genModelDrawStyleId != null) it.add("genModelDrawStyleId", genModelDrawStyleId) }
            .also { if (sizeDrawStyleId != null) it.add("sizeDrawStyleId", sizeDrawStyleId) }
            .also { if (categoryDrawStyleIdStr != null) it.add("categoryDrawStyleIdStr", categoryDrawStyleIdStr) }
            .also { if (embellishDrawStyleIdStr != null) it.add("embellishDrawStyleIdStr", embellishDrawStyleIdStr) }
            .also { if (artistDrawStyleIdStr != null) it.add("artistDrawStyleIdStr", artistDrawStyleIdStr) }
            .add("inputActionSourceType", inputActionSourceType)
            // the style chat goes on from its last work in its style
            .also { if (lastDrawWorkId != null) it.add("lastDrawWorkId", lastDrawWorkId) }
            .also { if (chatDrawStyleId != null) it.add("chatDrawStyleId", chatDrawStyleId) }
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    suspend fun createAIDrawWorkAgain(drawWorkId: Long): DrawWorkResult {
        // Posts to the same create endpoint as createAIDrawWork but with only drawWorkId, with no
        // prompt or style fields.
        return RxHttp.postForm("api/DrawWork_createAIDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    /**
     * Sends the same request as createAIDrawWorkAgain but returns an Observable instead of suspending.
     * Keep the fields of both in step.
     */
    fun createAIDrawWorkAgainOb(drawWorkId: Long): Observable<DrawWorkResult> {
        return RxHttp.postForm("api/DrawWork_createAIDrawWork")
            .add("drawWorkId", drawWorkId)
            .toObservableResponse<DrawWorkResult>()
    }

    suspend fun getCreateDrawWorkDetail(drawWorkId: Long): ArtisticDetailBean {
        // The tag names this polling request. repeat is given 20 tries, 3000 ms apart, and
        // createDrawWorkDetailCheck as the stop check, so the wait for a finished work can run to
        // about 20 × 3 s = 60 s.
        return RxHttp.get("api/DrawWork_singleDrawWork")
            .tag("getCreateDrawWorkDetail_Home_Poll")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailBean>()
            .repeat(20L, 3000L, createDrawWorkDetailCheck)
            .await()
    }

    suspend fun getOriginalDrawWorkDetail(drawWorkId: Long): ArtisticDetailBean {
        // Same endpoint and period as getCreateDrawWorkDetail, but with 60 tries, so up to about
        // 60 × 3 s = 180 s, with originalDrawWorkDetailCheck as the stop check and no tag.
        return RxHttp.get("api/DrawWork_singleDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailBean>()
            .repeat(60L, 3000L, originalDrawWorkDetailCheck)
            .await()
    }

    suspend fun getDrawWorkPrice(drawWorkId: Long): ArtisticPriceBean {
        return RxHttp.get("api/DrawWork_drawWorkPrice")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticPriceBean>()
            .await()
    }

    suspend fun getSingleDrawWorkStyleInfo(drawWorkId: Long): ArtisticDetailAdditionalBean {
        return RxHttp.get("api/DrawWork_singleDrawWorkStyleInfo")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailAdditionalBean>()
            .await()
    }

    suspend fun getSingleDrawWorkHdImage(drawWorkId: Long): ArtisticHdBean {
        return RxHttp.get("api/DrawWork_singleDrawWorkHdImage")
            .apply {
                add("drawWorkId", drawWorkId)
            }
            .toAwaitResponse<ArtisticHdBean>()
            .await()
    }

    suspend fun complementWatermarkDrawWork(
        drawWorkId: Long,
        workImage: String,
        watermarkInfoData: String
    ): String {
        // Sends the edited image with its watermark data for an existing work and returns the
        // server's reply as a plain String.
        return RxHttp.postForm("api/DrawWork_complementWatermarkDrawWork")
            .add("workImage", workImage)
            .add("drawWorkId", drawWorkId)
            .add("watermarkInfoData", watermarkInfoData)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun complementDrawWork(
        drawWorkId: Long, workTitle: String? = null, workMsg: String? = null,
        workMean: String? = null, isOpenReadDestroyWorkMean: Int? = null,
        isApplyRecommend: Int? = null, isOpenVerifyReadWorkMean: Int? = null,
        isOpenDownload: Int? = null, downloadPrice: Double? = null,
        isOpenSameStyle: Int? = null, sameStylePrice: Double? = null
    ): String {
        // Only drawWorkId is required. Text fields and the three flags above download are added
        // only when non-null, so omitted ones are left out of the form.
        return RxHttp.postForm("api/DrawWork_complementDrawWork")
            .add("drawWorkId", drawWorkId)
            .also { if (workTitle != null) it.add("workTitle", workTitle) }
            .also { if (workMsg != null) it.add("workMsg", workMsg) }
            .also { if (workMean != null) it.add("workMean", workMean) }
            .also {
                if (isOpenReadDestroyWorkMean != null) {
                    it.add("isOpenReadDestroyWorkMean", isOpenReadDestroyWorkMean)
                }
            }
            .also {
                if (isOpenVerifyReadWorkMean != null) {
                    it.add("isOpenVerifyReadWorkMean", isOpenVerifyReadWorkMean)
                }
            }
            .also {
                if (isApplyRecommend != null) {
                    it.add("isApplyRecommend", isApplyRecommend)
                }
            }
            .also {
                // Unlike the flags above, download settings are sent on every call. Only an exact
                // 1 sends isOpenDownload=1 with downloadPrice; null, 0 or any other value sends 0
                // and leaves the price out, so omitting the argument turns download off.
                if (isOpenDownload == 1) {
                    it.add("isOpenDownload", 1)
                    it.add("downloadPrice", downloadPrice)
                } else {
                    it.add("isOpenDownload", 0)
                }
            }
            .also {
                // Same rule as download: only isOpenSameStyle == 1 sends sameStylePrice; any other
                // value, null included, sends 0.
                if (isOpenSameStyle == 1) {
                    it.add("isOpenSameStyle", 1)
                    it.add("sameStylePrice", sameStylePrice)
                } else {
                    it.add("isOpenSameStyle", 0)
                }
            }
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun applyDrawWorkRecommend(drawWorkId: Long): String {
        return RxHttp.postForm("api/DrawWork_applyDrawWorkRecommend")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun modifyLookAuthDrawWork(drawWorkId: Long, workLookAuthType: Int): String {
        // workLookAuthType is passed through as given; its allowed values are decided by the
        // server.
        return RxHttp.postForm("api/DrawWork_modifyLookAuthDrawWork")
            .add("drawWorkId", drawWorkId)
            .add("workLookAuthType", workLookAuthType)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun removeDrawWork(drawWorkId: Long): String {
        return RxHttp.postForm("api/DrawWork_removeDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun batchRemoveDrawWork(drawWorkIdStr: String): String {
        // drawWorkIdStr is sent as one field, so the caller must already have joined the ids in
        // the format the server expects.
        return RxHttp.postForm("api/DrawWork_batchRemoveDrawWork")
            .add("drawWorkIdStr", drawWorkIdStr)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun visitOther(drawWorkId: Long): String {
        // This and the like and follow calls below all take the work's id, even the follow ones;
        // only singleOtherUserAttentionInfo is keyed by a user id.
        return RxHttp.postForm("api/CollectDrawWork_visitOther")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun doLikeOtherArt(drawWorkId: Long): String {
        return RxHttp.postForm("api/CollectDrawWork_doLikeOther")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun cancelDoLikeOtherArt(drawWorkId: Long): String {
        return RxHttp.postForm("api/CollectDrawWork_cancelDoLikeOther")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun attentionOtherArt(drawWorkId: Long): String {
        return RxHttp.postForm("api/CollectDrawWork_attentionOther")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun cancelAttentionOtherArt(drawWorkId: Long): String {
        return RxHttp.postForm("api/CollectDrawWork_cancelAttentionOther")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<String>()
            .await()
    }

    suspend fun singleOtherDrawWork(drawWorkId: Long): ArtisticDetailBean {
        // This and the next calls use the DrawWorkStar paths for someone else's work, while
        // getSingleDrawWork and its neighbours use the DrawWork paths.
        return RxHttp.get("api/DrawWorkStar_singleOtherDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailBean>()
            .await()
    }

    suspend fun singleOtherDrawWorkAdditional(drawWorkId: Long): ArtisticDetailAdditionalBean {
        return RxHttp.get("api/DrawWorkStar_singleOtherDrawWorkExt")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailAdditionalBean>()
            .await()
    }

    suspend fun singleOtherDrawWorkAttentionInfo(drawWorkId: Long): AttentionInfo {
        // A read sent as a form POST, unlike most lookups here, which use GET.
        return RxHttp.postForm("api/DrawWorkStar_singleOtherDrawWorkAttentionInfo")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<AttentionInfo>()
            .await()
    }

    suspend fun singleOtherUserAttentionInfo(otherUserId: Long): UserOtherInfo {
        // The only lookup here keyed by otherUserId rather than a work id.
        return RxHttp.postForm("api/DrawWorkStar_singleOtherUserAttentionInfo")
            .add("otherUserId", otherUserId)
            .toAwaitResponse<UserOtherInfo>()
            .await()
    }

    suspend fun getSingleOtherDrawWorkHdImage(drawWorkId: Long): ArtisticHdBean {
        return RxHttp.get("api/DrawWorkStar_singleOtherDrawWorkHdImage")
            .apply {
                add("drawWorkId", drawWorkId)
            }
            .toAwaitResponse<ArtisticHdBean>()
            .await()
    }

    suspend fun otherUserDrawWorkCount(otherUserId: Long): DrawWorkCount {
        return RxHttp.get("api/DrawWorkStar_otherUserDrawWorkCount")
            .add("otherUserId", otherUserId)
            .toAwaitResponse<DrawWorkCount>()
            .await()
    }

    suspend fun myDownloadDrawWorkList(pageNo: Int): List<ArtisticDetailBean> {
        // Paged by pageNo like the feed calls; the list returned may be empty once pages run out.
        return RxHttp.get("api/DrawWork_myDownloadDrawWorkList")
            .add("pageNo", pageNo)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }

    suspend fun preCalcDrawWorkIncomePrice(
        downloadPrice: Double? = null,
        sameStylePrice: Double? = null
    ): IntegralIncomePrice {
        // Both prices are optional. With neither given the request has no fields, so callers must
        // pass the price they want calculated.
        return RxHttp.get("api/DrawWork_preCalcDrawWorkIncomePrice")
            .also { if (downloadPrice != null) it.add("downloadPrice", downloadPrice) }
            .also { if (sameStylePrice != null) it.add("sameStylePrice", sameStylePrice) }
            .toAwaitResponse<IntegralIncomePrice>()
            .await()
    }

    suspend fun createVideoClipDrawWork(
        workCoverImage: String, workVideoUrl: String,
        materialDrawWorkIdStr: String, audioResourceFileId: Long
    ): DrawWorkResult {
        // All four fields are required. materialDrawWorkIdStr carries the source works as one
        // string, and the audio file is chosen by its id.
        return RxHttp.postForm("api/DrawWork_createVideoClipDrawWork")
            .add("workCoverImage", workCoverImage)
            .add("workVideoUrl", workVideoUrl)
            .add("materialDrawWorkIdStr", materialDrawWorkIdStr)
            .add("audioResourceFileId", audioResourceFileId)
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    suspend fun createWatermarkDrawWork(
        workInputImage: String,
        longitude: String,
        latitude: String,
        shootHeight: String
    ): DrawWorkResult {
        // A GET with inputImageSourceType fixed at 1, so, as in createOriginalDrawWork's type-1
        // branch, the album choice comes from LocationPrefs. Location fields are non-null and
        // always sent.
        return RxHttp.get("api/DrawWork_createWatermarkDrawWork")
            .add("workInputImage", workInputImage)
            .add("inputImageSourceType", 1)
            .add("longitude", longitude)
            .add("latitude", latitude)
            .add("shootHeight", shootHeight)
            .add("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    /**
     * Sends the same fields as createWatermarkDrawWork but returns an Observable. A field change to one
     * of them must be made to both.
     */
    fun createWatermarkDrawWorkOb(
        workInputImage: String,
        longitude: String,
        latitude: String,
        shootHeight: String
    ): Observable<DrawWorkResult> {
        return RxHttp.get("api/DrawWork_createWatermarkDrawWork")
            .add("workInputImage", workInputImage)
            .add("inputImageSourceType", 1)
            .add("longitude", longitude)
            .add("latitude", latitude)
            .add("shootHeight", shootHeight)
            .add("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .toObservableResponse<DrawWorkResult>()
    }

    suspend fun createSameStyleDrawWork(drawWorkId: Long): DrawWorkResult {
        // Creates a new work in the style of another's work; only the source drawWorkId is sent.
        return RxHttp.get("api/DrawWorkStar_createSameStyleDrawWork")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<DrawWorkResult>()
            .await()
    }

    /** The order that pays for creating the work (as OrderApi.createDrawWorkOrder). */
    suspend fun getCreateDrawOrder(drawWorkId: Long): ArtisticOrderBean = OrderApi.createDrawWorkOrder(drawWorkId)

    /** Draws the work [outTradeNo] again and answers the new work's id. */
    suspend fun updateDrawOrder(outTradeNo: Long): Long = createAIDrawWorkAgain(outTradeNo).drawWorkId

    /** Orders the gift and pays its transaction by Alipay (the pay info), WeChat (the pay request) or the wallet. */
    suspend fun createPayOrder(gift: GiftGoodsInfo): PayAliBean = OrderApi.alipayFastPayTran(giftTran(gift))

    /**
     * Runs giftTran again, so every call creates its own gift order and transaction before the
     * WeChat pay request.
     */
    suspend fun createWxPayOrder(gift: GiftGoodsInfo): PayWxBean = OrderApi.wxpayAppPayTran(giftTran(gift))

    /**
     * Also builds a new transaction through giftTran, then pays it from the wallet and returns the
     * server's reply as a String.
     */
    suspend fun walletPayOrder(gift: GiftGoodsInfo): String = OrderApi.walletPayTran(giftTran(gift))

    /**
     * Two requests in order: createSendGiftGoodsOrder turns giftGoodsId into an order whose
     * tradeNo, passed to paySendGiftGoodsOrderInfo, yields the tranOrderId that the pay methods
     * need. If either request throws, no pay request is made.
     */
    private suspend fun giftTran(gift: GiftGoodsInfo): String =
        OrderApi.paySendGiftGoodsOrderInfo(OrderApi.createSendGiftGoodsOrder(gift.giftGoodsId).tradeNo).tranOrderId
}
