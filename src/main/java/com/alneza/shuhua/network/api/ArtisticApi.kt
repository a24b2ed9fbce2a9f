package com.alneza.shuhua.network.api

import bj.i0_2
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticHdBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.DefaultWordBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkCount
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.GiftGoodsInfo
import com.alneza.shuhua.bean.IntegralIncomePrice
import com.alneza.shuhua.bean.UserOtherInfo
import com.zt.commonlib.ext.mmkvGet
import app.shuhua.request.LocationPrefs
import rxhttp.b
import rxhttp.b_2
import rxhttp.j_2
import rxhttp.t
import kotlin.reflect.javaTypeOf

@OptIn(ExperimentalStdlibApi::class)
object ArtisticApi {
    suspend fun getDrawStyleList(
        pageNo: Int,
        isHot: Int? = null,
        styleType: Int? = 1
    ): List<DrawStyleBean> {
        // styleType defaults to 1 and is always passed on, even when the caller gives null. isHot
        // is left out entirely when null.
        return j_2.b0("api/DrawStyle_drawStyleList")
            .a1("pageNo", pageNo)
            .a1("styleType", styleType)
            .also { if (isHot != null) it.a1("isHot", isHot) }
            .b(b_2.y<List<DrawStyleBean>>(javaTypeOf<List<DrawStyleBean>>()))
            .d()
    }

    suspend fun getDrawWorkRecommendList(
        pageNo: Int,
        indexTypeInt: Int,
        drawStyleId: Long? = null
    ): List<ArtisticDetailBean> {
        // The fixed string passed to Y0 differs from the one used in getCreateDrawWorkDetail. Keep
        // the two distinct if they are used to tell the requests apart.
        return j_2.b0("api/DrawWork_drawWorkRecommendList")
            .Y0("getDrawWorkRecommendList_Star")
            .a1("pageNo", pageNo)
            .a1("indexType", indexTypeInt)
            .also { if (drawStyleId != null) it.a1("drawStyleId", drawStyleId) }
            .b(b_2.y<List<ArtisticDetailBean>>(javaTypeOf<List<ArtisticDetailBean>>()))
            .d()
    }

    /**
     * This no-argument overload calls the default-word list endpoint, not the recommend list
     * endpoint. It sends no fields.
     */
    suspend fun getDrawWorkRecommendList(): List<DefaultWordBean> {
        return j_2.b0("api/DrawStyle_drawStyleDefaultWordList")
            .b(b_2.y<List<DefaultWordBean>>(javaTypeOf<List<DefaultWordBean>>()))
            .d()
    }

    /**
     * Same endpoint as the two-argument overload, but this one also sends indexAreaType and takes
     * the Y0 argument from the caller instead of a fixed string.
     */
    suspend fun getDrawWorkRecommendList(
        tag: String,
        pageNo: Int,
        indexAreaType: Int,
        indexTypeInt: Int,
        drawStyleId: Long? = null
    ): List<ArtisticDetailBean> {
        return j_2.b0("api/DrawWork_drawWorkRecommendList")
            .apply {
                // tag is a non-null String, so this check only skips the empty string. An empty
                // tag leads to no Y0 call, while any other value is passed to Y0 unchanged.
                if (!tag.isNullOrEmpty()) {
                    Y0(tag)
                }
            }
            .a1("pageNo", pageNo)
            .a1("indexType", indexTypeInt)
            .a1("indexAreaType", indexAreaType)
            .also { if (drawStyleId != null) it.a1("drawStyleId", drawStyleId) }
            .b(b_2.y<List<ArtisticDetailBean>>(javaTypeOf<List<ArtisticDetailBean>>()))
            .d()
    }

    suspend fun getGiftGoodsList(): List<GiftGoodsInfo> {
        return j_2.r0("api/GiftGoods_giftGoodsList")
            .b(b_2.y<List<GiftGoodsInfo>>(javaTypeOf<List<GiftGoodsInfo>>()))
            .d()
    }

    suspend fun getSingleDrawWork(drawWorkId: Long): ArtisticDetailBean {
        return j_2.b0("api/DrawWork_singleDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailBean>(javaTypeOf<ArtisticDetailBean>()))
            .d()
    }

    /**
     * Location arguments are optional, and each one that is null is left out of the request.
     */
    suspend fun createOriginalDrawWork(
        workInputImage: String, inputImageSourceType: Int,
        longitude: String?, latitude: String?, shootHeight: String?
    ): DrawWorkResult {
        return j_2.r0("api/DrawWork_createOriginalDrawWork")
            .a1("workInputImage", workInputImage)
            .a1("inputImageSourceType", inputImageSourceType)
            .apply {
                // Only source type 1 follows the user's save-original preference. Every other
                // source type always sends 1.
                if (inputImageSourceType == 1) {
                    a1("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
                } else {
                    // other source types always keep the original
                    a1("isSaveOriginalAlbum", 1)
                }
            }
            .also { if (longitude != null) it.a1("longitude", longitude) }
            .also { if (latitude != null) it.a1("latitude", latitude) }
            .also { if (shootHeight != null) it.a1("shootHeight", shootHeight) }
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    /**
     * sizeDrawStyleId and workInputImageSimilarity are left out when null. Location fields are
     * read from stored values rather than taken as arguments.
     */
    suspend fun createDrawWork(
        drawStyleId: Long, workInputImage: String,
        inputImageSourceType: Int, sizeDrawStyleId: Long?,
        workInputImageSimilarity: Int?
    ): DrawWorkResult {
        // Stored coordinates fall back to 0.0 when missing, so "0.0" is sent rather than nothing.
        // Callers cannot tell a real 0.0 from a missing value.
        val latitude = mmkvGet().decodeDouble("latitude", 0.0).toString()
        val longitude = mmkvGet().decodeDouble("longitude", 0.0).toString()
        // Unlike the two lines above, no fallback is given here, so the stored-value library's own
        // default decides what is sent when altitude was never saved.
        val shootHeight = mmkvGet().decodeDouble("altitude").toString()
        return j_2.r0("api/DrawWork_createDrawWork")
            .a1("drawStyleId", drawStyleId)
            .a1("workInputImage", workInputImage)
            .a1("inputImageSourceType", inputImageSourceType)
            .a1("longitude", longitude)
            .a1("latitude", latitude)
            .a1("shootHeight", shootHeight)
            .a1("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .also { if (sizeDrawStyleId != null) it.a1("sizeDrawStyleId", sizeDrawStyleId) }
            .also {
                it.run {
                    if (workInputImageSimilarity != null) {
                        a1(
                            "workInputImageSimilarity",
                            workInputImageSimilarity / 100f
                        )
                    }
                }
            }
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    /**
     * Every style id is left out when null. inputPrompt and inputActionSourceType are always sent,
     * even when the prompt is empty.
     */
    suspend fun createAIDrawWork(
        genModelDrawStyleId: Long?, sizeDrawStyleId: Long?,
        categoryDrawStyleIdStr: String?, embellishDrawStyleIdStr: String?,
        artistDrawStyleIdStr: String?, inputPrompt: String, inputActionSourceType: Int
    ): DrawWorkResult {
        return j_2.r0("api/DrawWork_createAIDrawWork")
            .a1("inputPrompt", inputPrompt)
            .also { if (genModelDrawStyleId != null) it.a1("genModelDrawStyleId", genModelDrawStyleId) }
            .also { if (sizeDrawStyleId != null) it.a1("sizeDrawStyleId", sizeDrawStyleId) }
            .also { if (categoryDrawStyleIdStr != null) it.a1("categoryDrawStyleIdStr", categoryDrawStyleIdStr) }
            .also { if (embellishDrawStyleIdStr != null) it.a1("embellishDrawStyleIdStr", embellishDrawStyleIdStr) }
            .also { if (artistDrawStyleIdStr != null) it.a1("artistDrawStyleIdStr", artistDrawStyleIdStr) }
            .a1("inputActionSourceType", inputActionSourceType)
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    suspend fun createAIDrawWorkAgain(drawWorkId: Long): DrawWorkResult {
        // Same endpoint as createAIDrawWork, but only drawWorkId is sent. None of the prompt or
        // style fields go with it.
        return j_2.r0("api/DrawWork_createAIDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    /**
     * Sends the same request as createAIDrawWorkAgain but returns an i0_2 instead of suspending.
     * Keep the fields of both in step.
     */
    fun createAIDrawWorkAgainOb(drawWorkId: Long): i0_2<DrawWorkResult> {
        return j_2.r0("api/DrawWork_createAIDrawWork")
            .a1("drawWorkId", drawWorkId)
            .v(javaTypeOf<DrawWorkResult>())
    }

    suspend fun getCreateDrawWorkDetail(drawWorkId: Long): ArtisticDetailBean {
        return j_2.b0("api/DrawWork_singleDrawWork")
            .Y0("getCreateDrawWorkDetail_Home_Poll")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailBean>(javaTypeOf<ArtisticDetailBean>()))
            .t(20L, 3000L) { true }
            .d()
    }

    suspend fun getOriginalDrawWorkDetail(drawWorkId: Long): ArtisticDetailBean {
        return j_2.b0("api/DrawWork_singleDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailBean>(javaTypeOf<ArtisticDetailBean>()))
            .t(60L, 3000L) { true }
            .d()
    }

    suspend fun getDrawWorkPrice(drawWorkId: Long): ArtisticPriceBean {
        return j_2.b0("api/DrawWork_drawWorkPrice")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticPriceBean>(javaTypeOf<ArtisticPriceBean>()))
            .d()
    }

    suspend fun getSingleDrawWorkStyleInfo(drawWorkId: Long): ArtisticDetailAdditionalBean {
        return j_2.b0("api/DrawWork_singleDrawWorkStyleInfo")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailAdditionalBean>(javaTypeOf<ArtisticDetailAdditionalBean>()))
            .d()
    }

    suspend fun getSingleDrawWorkHdImage(drawWorkId: Long): ArtisticHdBean {
        return j_2.b0("api/DrawWork_singleDrawWorkHdImage")
            .apply {
                // Same single field as the other drawWorkId lookups. Wrapping it in apply changes
                // nothing about what is sent.
                a1("drawWorkId", drawWorkId)
            }
            .b(b_2.y<ArtisticHdBean>(javaTypeOf<ArtisticHdBean>()))
            .d()
    }

    suspend fun complementWatermarkDrawWork(
        drawWorkId: Long,
        workImage: String,
        watermarkInfoData: String
    ): String {
        return j_2.r0("api/DrawWork_complementWatermarkDrawWork")
            .a1("workImage", workImage)
            .a1("drawWorkId", drawWorkId)
            .a1("watermarkInfoData", watermarkInfoData)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    /**
     * The text fields and the three optional flags above are left out when null. isOpenDownload
     * and isOpenSameStyle are always sent, defaulting to 0. Calling with only drawWorkId therefore
     * sends 0 for both of those flags.
     */
    suspend fun complementDrawWork(
        drawWorkId: Long, workTitle: String? = null, workMsg: String? = null,
        workMean: String? = null, isOpenReadDestroyWorkMean: Int? = null,
        isApplyRecommend: Int? = null, isOpenVerifyReadWorkMean: Int? = null,
        isOpenDownload: Int? = null, downloadPrice: Double? = null,
        isOpenSameStyle: Int? = null, sameStylePrice: Double? = null
    ): String {
        return j_2.r0("api/DrawWork_complementDrawWork")
            .a1("drawWorkId", drawWorkId)
            .also { if (workTitle != null) it.a1("workTitle", workTitle) }
            .also { if (workMsg != null) it.a1("workMsg", workMsg) }
            .also { if (workMean != null) it.a1("workMean", workMean) }
            .also {
                if (isOpenReadDestroyWorkMean != null) {
                    it.a1("isOpenReadDestroyWorkMean", isOpenReadDestroyWorkMean)
                }
            }
            .also {
                if (isOpenVerifyReadWorkMean != null) {
                    it.a1("isOpenVerifyReadWorkMean", isOpenVerifyReadWorkMean)
                }
            }
            .also {
                if (isApplyRecommend != null) {
                    it.a1("isApplyRecommend", isApplyRecommend)
                }
            }
            .also {
                // Only exactly 1 sends downloadPrice. Null or any other value sends 0 and leaves
                // the price out. When this is 1, downloadPrice is passed on as given, even if it
                // is null.
                if (isOpenDownload == 1) {
                    it.a1("isOpenDownload", 1)
                    it.a1("downloadPrice", downloadPrice)
                } else {
                    it.a1("isOpenDownload", 0)
                }
            }
            .also {
                // Same rule as the download flag. Only exactly 1 sends sameStylePrice, and
                // anything else, null included, sends 0.
                if (isOpenSameStyle == 1) {
                    it.a1("isOpenSameStyle", 1)
                    it.a1("sameStylePrice", sameStylePrice)
                } else {
                    it.a1("isOpenSameStyle", 0)
                }
            }
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun applyDrawWorkRecommend(drawWorkId: Long): String {
        return j_2.r0("api/DrawWork_applyDrawWorkRecommend")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun modifyLookAuthDrawWork(drawWorkId: Long, workLookAuthType: Int): String {
        return j_2.r0("api/DrawWork_modifyLookAuthDrawWork")
            .a1("drawWorkId", drawWorkId)
            .a1("workLookAuthType", workLookAuthType)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun removeDrawWork(drawWorkId: Long): String {
        return j_2.r0("api/DrawWork_removeDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    /**
     * drawWorkIdStr is sent as given. Joining several ids into this one string is left to the
     * caller.
     */
    suspend fun batchRemoveDrawWork(drawWorkIdStr: String): String {
        return j_2.r0("api/DrawWork_batchRemoveDrawWork")
            .a1("drawWorkIdStr", drawWorkIdStr)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun visitOther(drawWorkId: Long): String {
        return j_2.r0("api/CollectDrawWork_visitOther")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun doLikeOtherArt(drawWorkId: Long): String {
        return j_2.r0("api/CollectDrawWork_doLikeOther")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun cancelDoLikeOtherArt(drawWorkId: Long): String {
        return j_2.r0("api/CollectDrawWork_cancelDoLikeOther")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun attentionOtherArt(drawWorkId: Long): String {
        return j_2.r0("api/CollectDrawWork_attentionOther")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun cancelAttentionOtherArt(drawWorkId: Long): String {
        return j_2.r0("api/CollectDrawWork_cancelAttentionOther")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<String>(javaTypeOf<String>()))
            .d()
    }

    suspend fun singleOtherDrawWork(drawWorkId: Long): ArtisticDetailBean {
        return j_2.b0("api/DrawWorkStar_singleOtherDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailBean>(javaTypeOf<ArtisticDetailBean>()))
            .d()
    }

    suspend fun singleOtherDrawWorkAdditional(drawWorkId: Long): ArtisticDetailAdditionalBean {
        return j_2.b0("api/DrawWorkStar_singleOtherDrawWorkExt")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<ArtisticDetailAdditionalBean>(javaTypeOf<ArtisticDetailAdditionalBean>()))
            .d()
    }

    suspend fun singleOtherDrawWorkAttentionInfo(drawWorkId: Long): AttentionInfo {
        return j_2.r0("api/DrawWorkStar_singleOtherDrawWorkAttentionInfo")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<AttentionInfo>(javaTypeOf<AttentionInfo>()))
            .d()
    }

    suspend fun singleOtherUserAttentionInfo(otherUserId: Long): UserOtherInfo {
        return j_2.r0("api/DrawWorkStar_singleOtherUserAttentionInfo")
            .a1("otherUserId", otherUserId)
            .b(b_2.y<UserOtherInfo>(javaTypeOf<UserOtherInfo>()))
            .d()
    }

    suspend fun getSingleOtherDrawWorkHdImage(drawWorkId: Long): ArtisticHdBean {
        return j_2.b0("api/DrawWorkStar_singleOtherDrawWorkHdImage")
            .apply {
                a1("drawWorkId", drawWorkId)
            }
            .b(b_2.y<ArtisticHdBean>(javaTypeOf<ArtisticHdBean>()))
            .d()
    }

    suspend fun otherUserDrawWorkCount(otherUserId: Long): DrawWorkCount {
        return j_2.b0("api/DrawWorkStar_otherUserDrawWorkCount")
            .a1("otherUserId", otherUserId)
            .b(b_2.y<DrawWorkCount>(javaTypeOf<DrawWorkCount>()))
            .d()
    }

    suspend fun myDownloadDrawWorkList(pageNo: Int): List<ArtisticDetailBean> {
        return j_2.b0("api/DrawWork_myDownloadDrawWorkList")
            .a1("pageNo", pageNo)
            .b(b_2.y<List<ArtisticDetailBean>>(javaTypeOf<List<ArtisticDetailBean>>()))
            .d()
    }

    /**
     * Either price may be omitted. With both null, no fields are sent at all.
     */
    suspend fun preCalcDrawWorkIncomePrice(
        downloadPrice: Double? = null,
        sameStylePrice: Double? = null
    ): IntegralIncomePrice {
        return j_2.b0("api/DrawWork_preCalcDrawWorkIncomePrice")
            .also { if (downloadPrice != null) it.a1("downloadPrice", downloadPrice) }
            .also { if (sameStylePrice != null) it.a1("sameStylePrice", sameStylePrice) }
            .b(b_2.y<IntegralIncomePrice>(javaTypeOf<IntegralIncomePrice>()))
            .d()
    }

    /**
     * All four fields are required and sent as given, with no check for empty strings.
     */
    suspend fun createVideoClipDrawWork(
        workCoverImage: String, workVideoUrl: String,
        materialDrawWorkIdStr: String, audioResourceFileId: Long
    ): DrawWorkResult {
        return j_2.r0("api/DrawWork_createVideoClipDrawWork")
            .a1("workCoverImage", workCoverImage)
            .a1("workVideoUrl", workVideoUrl)
            .a1("materialDrawWorkIdStr", materialDrawWorkIdStr)
            .a1("audioResourceFileId", audioResourceFileId)
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    suspend fun createWatermarkDrawWork(
        workInputImage: String,
        longitude: String,
        latitude: String,
        shootHeight: String
    ): DrawWorkResult {
        return j_2.b0("api/DrawWork_createWatermarkDrawWork")
            .a1("workInputImage", workInputImage)
            .a1("inputImageSourceType", 1)
            .a1("longitude", longitude)
            .a1("latitude", latitude)
            .a1("shootHeight", shootHeight)
            .a1("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }

    /**
     * Sends the same fields as createWatermarkDrawWork but returns an i0_2. A field change to one
     * of them must be made to both.
     */
    fun createWatermarkDrawWorkOb(
        workInputImage: String,
        longitude: String,
        latitude: String,
        shootHeight: String
    ): i0_2<DrawWorkResult> {
        return j_2.b0("api/DrawWork_createWatermarkDrawWork")
            .a1("workInputImage", workInputImage)
            .a1("inputImageSourceType", 1)
            .a1("longitude", longitude)
            .a1("latitude", latitude)
            .a1("shootHeight", shootHeight)
            .a1("isSaveOriginalAlbum", if (LocationPrefs.isSaveOriginalAlbum()) 1 else 0)
            .v(javaTypeOf<DrawWorkResult>())
    }

    suspend fun createSameStyleDrawWork(drawWorkId: Long): DrawWorkResult {
        return j_2.b0("api/DrawWorkStar_createSameStyleDrawWork")
            .a1("drawWorkId", drawWorkId)
            .b(b_2.y<DrawWorkResult>(javaTypeOf<DrawWorkResult>()))
            .d()
    }
}
