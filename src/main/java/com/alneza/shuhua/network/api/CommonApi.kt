/*
 * Turns each server endpoint into one call built with RxHttp: most members are suspend functions
 * that build a GET or form POST, add their arguments as request parameters, parse the response
 * into the named bean or list with toAwaitResponse, and suspend on await, so they must run in a
 * coroutine. The member price list instead returns an Observable, which sends nothing until it is
 * subscribed. The image upload sends a multipart form whose fileName and file part both come from
 * the same local path.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.bean.AppH5Info
import com.alneza.shuhua.bean.FeedBackBean
import com.alneza.shuhua.bean.NlsTokenInfo
import com.alneza.shuhua.bean.ResourceFileBean
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.bean.WellKnownWordBean
import com.alneza.shuhua.network.ResourceUrl
import io.reactivex.rxjava3.core.Observable
import java.io.File
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import rxhttp.toObservableResponse

/**
 * Holds no fields, so the calls share no state here and may run in any order, and each call builds
 * a new request. The memberPriceList property calls getMemberPriceList on every read, so each
 * access yields a new Observable, and each subscription issues its own request.
 */
object CommonApi {

    /**
     * 上传媒体资源
     */
    suspend fun uploadImage(uploadPath:String): ResourceUrl = RxHttp.postForm("/YmUpload_image")
        .setMultiForm()
        .add("isCompress", "0")
        .add("isCutImage", "0")
        .add("fileContentType", "image/jpeg")
        .add("fileName", File(uploadPath).name)
        .addFile("file", File(uploadPath))
        .toAwaitResponse<ResourceUrl>()
        .await()

    /**
     * 获取通知
     */
    suspend fun getNoticeList(pageNo:Int,row:Int)= RxHttp.get("/api/News_noticeList")
        .add("pageNo", pageNo)
        .add("row", row)
        .toAwaitResponse<List<AdNoticeBean>>()
        .await()

    /**
     * 用户反馈
     */
    suspend fun addFeedBack(title:String,content:String,images:String)= RxHttp.postForm("api/FeedBack_addFeedBack")
        .add("title", title)
        .add("content", content)
        .add("images", images)
        .toAwaitResponse<String>()
        .await()

    /**
     * 获取自己的用户反馈
     */
    suspend fun getSelfFeedBack(pageNo: Int)= RxHttp.get("api/FeedBack_selfFeedBack")
        .add("pageNo", pageNo)
        .toAwaitResponse<List<FeedBackBean>>()
        .await()

    /**
     * 获取app的H5信息
     */
    suspend fun getAppH5Info() = RxHttp.get("api/Complex_appH5Info")
        .toAwaitResponse<AppH5Info>()
        .await()

    /**
     * 获取会员价格列表
     */
    fun getMemberPriceList(): Observable<List<VipInfo>> = RxHttp.get("api/MemberOrder_openedMemberPriceList")
        .toObservableResponse<List<VipInfo>>()

    /** getMemberPriceList() as the callers read it, a property. */
    @get:JvmName("memberPriceList")
    val memberPriceList get() = getMemberPriceList()

    /**
     * 获取NLS的token
     */
    suspend fun getNlsTokenInfo() =
        RxHttp.get("api/Complex_nlsTokenInfo")
            .toAwaitResponse<NlsTokenInfo>()
            .await()

    /**
     * 从服务器获取文档
     */
    suspend fun getMultiResourceFileList(fileUseType: Int) = RxHttp.get("api/MultiResourceFile_multiResourceFileList")
        .add("fileUseType", fileUseType)
        .toAwaitResponse<List<ResourceFileBean>>()
        .await()


    /**
     * 获取常见字
     */
    suspend fun getWellKnownWord()  = RxHttp.get("/api/WellKnownWord_wellKnownWordList")
        .toAwaitResponse<List<WellKnownWordBean>>()
        .await()
}
