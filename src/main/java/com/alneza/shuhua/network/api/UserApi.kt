/*
 * Wraps the app's user-related server endpoints in one stateless object: login, profile,
 * following, membership orders and payment, real-name verification, work lists, and referral or
 * share data. Each method builds an RxHttp GET or form POST and adds its query or form fields. It
 * then takes one of two routes. Either it suspends until the response is parsed into the declared
 * type (`toAwaitResponse` then `await`), or it returns an Observable that the caller subscribes to
 * (`toObservableResponse`). The object holds no state of its own. Only the two login calls attach
 * device details. Several endpoints exist in both suspend and Observable form so that coroutine
 * and Rx callers share the same request shape.
 */
package com.alneza.shuhua.network.api

import io.reactivex.rxjava3.core.Observable

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawDraftCount
import com.alneza.shuhua.bean.LoginInfo
import com.alneza.shuhua.bean.PayResultBean
import com.alneza.shuhua.bean.PreShare
import com.alneza.shuhua.bean.ReferralInfo
import com.alneza.shuhua.bean.ReferralRewardBean
import com.alneza.shuhua.bean.ReferralStatisticBean
import com.alneza.shuhua.bean.ReferralTaskInfo
import com.alneza.shuhua.bean.UserArtisticNumberBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.bean.VipOrderInfo
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean

import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import rxhttp.toObservableResponse

import app.shuhua.request.configUserPi
import app.shuhua.request.getDeviceId

/**
 * 用户接口
 */
object UserApi {

    /**
     * 发送登录验证码
     */
    suspend fun loginCaptcha(userName: String): String {
        // Sends the user name as a query parameter. The returned String is passed back untouched,
        // and userLogin later submits the captcha that belongs to this user name.
        return RxHttp.get("/api/Login_loginCaptcha")
            .add("userName", userName)
            .toAwaitResponse<String>()
            .await()
    }
    /**
     * 用户登录
     * @param userName 用户名/手机号
     * @param captcha 验证码
     * @param channelId 渠道标识
     * @return LoginInfo
     */
    suspend fun userLogin(
        userName: String,
        captcha: String,

        channelId: String,  //  渠道标识
    ): LoginInfo {
        // Form POST that sends the credentials plus device fields: the fixed type "Android", the
        // OS release from Build.VERSION.RELEASE, getDeviceId() and configUserPi() as usePl.
        // fastMobileLogin sends the same device fields.
        return RxHttp.postForm("/api/Login_capLogin")
            .add("userName", userName)
            .add("captcha", captcha)
            .add("device", "Android")
            .add("deviceSysVersion", android.os.Build.VERSION.RELEASE)
            .add("deviceCode", getDeviceId())
            .add("channelId", channelId)
            .add("usePl", configUserPi())
            .toAwaitResponse<LoginInfo>()
            .await()
    }

    /**
     *  快速手机号登陆 /api/Login_fastMobileLogin
     * @param mobileAccessToken
     * @param channelId 渠道标识

     */
    suspend fun fastMobileLogin(
        mobileAccessToken: String,

        channelId: String,  //  渠道标识
    ):LoginInfo{
        // Same device fields and channelId as userLogin, but a single mobile access token takes
        // the place of the userName and captcha pair.
        return RxHttp.postForm("/api/Login_fastMobileLogin")
            .add("mobileAccessToken", mobileAccessToken)
            .add("device", "Android")
            .add("deviceSysVersion", android.os.Build.VERSION.RELEASE)
            .add("deviceCode", getDeviceId())
            .add("channelId", channelId)
            .add("usePl", configUserPi())
            .toAwaitResponse<LoginInfo>()
            .await()
    }

    /**
     *用户信息
     */
    suspend fun userInfo(): UserInfo {
        // Same endpoint as userInfoOb. This form suspends until the body is parsed as UserInfo,
        // and a failed request surfaces from await().
        return RxHttp.get("/api/Member_myInfo")
            .toAwaitResponse<UserInfo>()
            .await()
    }
    /**
     *用户信息
     */
    fun userInfoOb(): Observable<UserInfo> {
        // Rx twin of userInfo: it returns the Observable without awaiting, so the request runs
        // when the caller subscribes.
        return RxHttp.get("/api/Member_myInfo")
            .toObservableResponse<UserInfo>()
    }

    /**
     *用户退出登录
     */
    suspend fun loginOut(): String {
        // Form POST with no fields. The String result is returned as the server gave it.
        return RxHttp.postForm("/api/Login_loginOut")
            .toAwaitResponse<String>()
            .await()
    }
    /**
     *关注其他用户
     */
    suspend fun attentionOtherUser(otherUserId:Long): String {
        // Following is done with a GET carrying otherUserId as a query parameter.
        // cancelAttentionOtherUser mirrors it on another path.
        return RxHttp.get("/api/Collect_attentionOther")
            .add("otherUserId",otherUserId)
            .toAwaitResponse<String>()
            .await()
    }
    /**
     *取消关注其他用户
     */
    suspend fun cancelAttentionOtherUser(otherUserId:Long): String {
        // Same parameter shape as attentionOtherUser, sent to the cancel endpoint.
        return RxHttp.get("/api/Collect_cancelAttentionOther")
            .add("otherUserId",otherUserId)
            .toAwaitResponse<String>()
            .await()
    }
    /**
     *修改个人资料
     */
    suspend fun modifyMyInfo(
        nickName: String,
        headLogo: String,
        personalitySign: String,
        age: String,

        sex: Int,
        personTags: String?,

        provinceId: Long,
        cityId: Long,

        ): String {
        // Every profile field is sent on each call, including ones the user left unchanged. A null
        // personTags is sent as an empty string so the field is always present. The numeric sex,
        // provinceId and cityId values are added as they are.
        return RxHttp.postForm("/api/Member_modifyMyInfo")
            .add("nickName", nickName)
            .add("headLogo", headLogo)
            .add("personalitySign", personalitySign)
            .add("age", age)
            .add("sex", sex)
            .add("provinceId", provinceId)
            .add("cityId", cityId)
            .add("personTags", personTags ?: "")
            .toAwaitResponse<String>()
            .await()
    }

    /**
     *开通会员价格列表
     */
    fun openedMemberPriceList(): Observable<List<VipInfo>> {
        // Takes no parameters and is offered only as an Observable of the price list.
        return RxHttp.get("/api/MemberOrder_openedMemberPriceList")
            .toObservableResponse<List<VipInfo>>()
    }
    /**
     *获取用户真实姓名认证状态
     */
    fun realNameVerifyStatus(): Observable<VerifyStatusBean> {
        // Observable-only query for the verification status, with no parameters.
        return RxHttp.get("/api/Verify_realNameVerifyStatus")
            .toObservableResponse<VerifyStatusBean>()
    }

    /**
     *提交实名认证信息
     */
    suspend fun upRealNameInfo(
        realName: String,
        identityNum: String,
        idFrontImage: String,
        idBackImage: String,
        personalImage: String,

        ): String {
        // The three image arguments are plain string form fields rather than file parts, so this
        // call uploads no file data itself.
        return RxHttp.postForm("/api/Verify_upRealNameInfo")
            .add("realName", realName)
            .add("identityNum", identityNum)
            .add("idFrontImage", idFrontImage)
            .add("idBackImage", idBackImage)
            .add("personalImage", personalImage)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     *提交手机实名认证信息
     */
    suspend fun upMobileRealNameInfo(
        realName: String,
        identityNum: String,
    ): String {
        // Reduced variant that sends only the name and ID number, to its own endpoint.
        return RxHttp.postForm("/api/Verify_upMobileRealNameInfo")
            .add("realName", realName)
            .add("identityNum", identityNum)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     *下单(只能单个购买)
     */
    suspend fun createMemberOrder(memberOfOpenedProductId :Long): VipOrderInfo {
        // productCount is hard-set to 1, which matches the single-purchase note. The caller
        // supplies only the product id.
        return RxHttp.get("/api/MemberOrder_submitOpenedMemberOrder")
            .add("memberOfOpenedProductId", memberOfOpenedProductId)
            .add("productCount", 1)
            .toAwaitResponse<VipOrderInfo>()
            .await()
    }

    /**
     *会员支付
     * @param orderNumber  订单号
     *
     */
    suspend fun payMemberOrderForTran(orderNumber :String): PayResultBean {
        // Sends the order number as a query parameter and parses the reply as PayResultBean.
        return RxHttp.get("/api/MemberOrder_payOrderForTran")
            .add("orderNumber", orderNumber)
            .toAwaitResponse<PayResultBean>()
            .await()
    }
    /**
     *我的会员资料
     */
    fun getMyMemberInfoOb(): Observable<VipStateInfo> {
        // Observable form of the member-info endpoint. The myMemberInfoOb property calls this on
        // every read, so each access builds a fresh request.
        return RxHttp.get("/api/Member_myMemberInfo")
            .toObservableResponse<VipStateInfo>()
    }
    /**
     *我的会员资料
     */
    suspend fun getMyMemberInfo(): VipStateInfo {
        // Suspend form of the same member-info endpoint.
        return RxHttp.get("/api/Member_myMemberInfo")
            .toAwaitResponse<VipStateInfo>()
            .await()
    }

    /** getMyMemberInfoOb() as the callers read it, a property. */
    @get:JvmName("myMemberInfoOb")
    val myMemberInfoOb get() = getMyMemberInfoOb()

    /**
     *获取我已登录会员信息
     */
    fun getOpenedMemberInfoOb(): Observable<VipUserNewInfo> {
        // Observable-only. The openedMemberInfoOb property below calls this again on each read and
        // returns a new Observable every time.
        return RxHttp.get("/api/Member_openedMemberInfo")
            .toObservableResponse<VipUserNewInfo>()
    }
    /** getOpenedMemberInfoOb() as the callers read it, a property. */
    @get:JvmName("openedMemberInfoOb")
    val openedMemberInfoOb get() = getOpenedMemberInfoOb()

    /**
     *获取我的主页信息
     */
    suspend fun getMyPopInfo(): UserPopInfo {
        // Current user's home-page data, parsed into the same UserPopInfo type as
        // otherUserPopInfo.
        return RxHttp.get("/api/Member_myPopInfo")
            .toAwaitResponse<UserPopInfo>()
            .await()
    }

    /**
     *获取重点绘画者信息
     * @param otherUserId  用户id
     */
    suspend fun otherUserInfo(otherUserId: Long): UserInfo {
        // Suspend form. otherUserInfoOb hits the same path with the same parameter.
        return RxHttp.get("/api/DrawWorkStar_otherUserInfo")
            .add("otherUserId", otherUserId)
            .toAwaitResponse<UserInfo>()
            .await()
    }
    /**
     *获取重点绘画者信息
     * @param otherUserId  用户id
     */
    fun otherUserInfoOb(otherUserId: Long): Observable<UserInfo> {
        // Observable twin of otherUserInfo.
        return RxHttp.get("/api/DrawWorkStar_otherUserInfo")
            .add("otherUserId", otherUserId)
            .toObservableResponse<UserInfo>()
    }
    /**
     *获取重点绘画者作品列表
     * @param otherUserId  用户id
     * @param pageNo  页码
     * @param indexAreaType 作品场景，为空时不传
     */
    suspend fun otherUserDrawWorkList(pageNo: Int, indexAreaType: Int?, otherUserId: Long): List<ArtisticDetailBean> {
        // pageNo and otherUserId are always sent, but indexAreaType is sent only when it is
        // non-null.
        return RxHttp.get("api/DrawWorkStar_otherUserDrawWorkList")
            .add("pageNo", pageNo)
            .add("otherUserId", otherUserId)
            .apply {
                // apply returns the same builder, so the chain continues whether or not the
                // optional field was added. For example, indexAreaType = null sends pageNo and
                // otherUserId only, while indexAreaType = 2 also sends indexAreaType=2.
                indexAreaType?.let {
                    // Inside let, `it` is the non-null Int, so null never reaches add.
                    add("indexAreaType", it)
                }
            }
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }
    /**
     *查看用户个人主页
     * @param otherUserId  用户id
     */
    suspend fun otherUserPopInfo(otherUserId: Long): UserPopInfo {
        // Another user's home page, parsed into the same type as getMyPopInfo.
        return RxHttp.get("/api/DrawWorkStar_otherUserPopInfo")
            .add("otherUserId", otherUserId)
            .toAwaitResponse<UserPopInfo>()
            .await()
    }

    /**
     *获取我关注的人
     * @param pageNo  页码
     */
    suspend fun getFollowList(pageNo: Int): List<UserInfo> {
        // Paged by pageNo alone. followList simply delegates here.
        return RxHttp.get("/api/Collect_myFollowList")
            .add("pageNo", pageNo)
            .toAwaitResponse<List<UserInfo>>()
            .await()
    }

    /** getFollowList under the name FansViewModel calls. */
    suspend fun followList(pageNo: Int) = getFollowList(pageNo)

    /**
     *获取关注我的人
     * @param pageNo  页码
     */
    suspend fun getFansList(pageNo: Int): List<UserInfo> {
        // Same shape as getFollowList, pointed at the list of users who follow the current user.
        return RxHttp.get("/api/Collect_myFansList")
            .add("pageNo", pageNo)
            .toAwaitResponse<List<UserInfo>>()
            .await()
    }
    /**
     *获取我的私有作品列表
     * @param pageNo 页码
     */
    suspend fun getMyPrivateDrawList(pageNo: Int): List<ArtisticDetailBean> {
        // Paged list with no extra filter.
        return RxHttp.get("/api/DrawWork_myPrivateDrawWorkList")
            .add("pageNo", pageNo)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }
    /**
     * 获取我的专辑作品列表
     * @param pageNo 页码
     * @param workType 作品类型
     */
    suspend fun getMyAlbumDrawList(pageNo: Int, workType: Int): List<ArtisticDetailBean> {
        // Paged list filtered by workType.
        return RxHttp.get("/api/DrawWork_myAlbumDrawWorkList")
            .add("pageNo", pageNo)
            .add("workType",workType)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }
    /**
     * 获取我的收藏作品列表
     * @param pageNo 页码
     * @param reviewType 作品类型
     */
    suspend fun getMyCollectDrawList(pageNo: Int, reviewType: Int): List<ArtisticDetailBean> {
        // Paged list filtered by reviewType.
        return RxHttp.get("/api/DrawWork_myCollectDrawWorkList")
            .add("pageNo", pageNo)
            .add("reviewType", reviewType)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }

    /**
     *抖音分享 /api/ShareRegisterInfo_douyinReferralInfo
     * @param isTaskDrawWork 是否任务作品
     */
    fun douyinReferralInfoList(isTaskDrawWork: Int = 0): Observable<List<ReferralInfo>> {
        // sceneType is fixed at 1. isTaskDrawWork defaults to 0, so a call without an argument
        // sends isTaskDrawWork=0.
        return RxHttp.get("api/ShareRegisterInfo_douyinReferralInfo")
            .add("sceneType", 1)
            .add("isTaskDrawWork", isTaskDrawWork)
            .toObservableResponse<List<ReferralInfo>>()
    }

    /**
     *抖音分享 /api/ShareRegisterInfo_douyinPreShare
     * @param drawWorkId 作品id
     */
    fun douyinPreShare(drawWorkId: Long): Observable<PreShare> {
        // Fetches the pre-share data for a single work id as an Observable.
        return RxHttp.get("api/ShareRegisterInfo_douyinPreShare")
            .add("drawWorkId", drawWorkId)
            .toObservableResponse<PreShare>()
    }
    /**
     *我的数字绘画统计
     */
    suspend fun getMyDrawWorkCount(): UserArtisticNumberBean {
        // No parameters; the counts are parsed into UserArtisticNumberBean.
        return RxHttp.get("/api/DrawWork_myDrawWorkCount")
            .toAwaitResponse<UserArtisticNumberBean>()
            .await()
    }
    /**
     *我的艺术生成草稿箱统计
     */
    suspend fun myDraftDrawWorkCount(customWorkType: Int): DrawDraftCount {
        // The Kotlin parameter customWorkType is sent under the field name composeWorkType, and
        // myDraftDrawWorkList does the same.
        return RxHttp.get("api/DrawWork_myDraftDrawWorkCount")
            .add("composeWorkType", customWorkType)
            .toAwaitResponse<DrawDraftCount>()
            .await()
    }
    /**
     *我的艺术生成草稿箱列表
     * @param pageNo 页码
     */
    suspend fun myDraftDrawWorkList(pageNo: Int, customWorkType: Int): List<ArtisticDetailBean> {
        // Page number plus the same composeWorkType mapping as myDraftDrawWorkCount.
        return RxHttp.get("api/DrawWork_myDraftDrawWorkList")
            .add("pageNo", pageNo)
            .add("composeWorkType", customWorkType)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }
    /**
     *分享绑定邀请关系去注册分享者信息
     * @param otherUserId  用户id
     */
    suspend fun shareHomePageReferralInfo(otherUserId: Long): List<JSShareInfoBean> {
        // Referral share data for another user's home page, returned as a list of JSShareInfoBean.
        return RxHttp.get("/api/ShareRegisterInfo_shareHomePageReferralInfo")
            .add("otherUserId", otherUserId)
            .toAwaitResponse<List<JSShareInfoBean>>()
            .await()
    }
    /**
     *我的分享绑定邀请关系去注册分享者信息
     */
    suspend fun getMyReferralInfo(): List<JSShareInfoBean> {
        // Same result type as shareHomePageReferralInfo, but for the current user, with no
        // parameters.
        return RxHttp.get("/api/ShareRegisterInfo_myReferralInfo")
            .toAwaitResponse<List<JSShareInfoBean>>()
            .await()
    }
    /**
     *我的推广收益
     * @param rewardType
     * @param pageNo
     */
    suspend fun myCommissionRewardList(rewardType: Int, pageNo: Int): List<ReferralRewardBean> {
        // Paged reward list filtered by rewardType; both values are required.
        return RxHttp.get("/api/ShareRegisterInfo_myCommissionRewardList")
            .add("rewardType", rewardType)
            .add("pageNo", pageNo)
            .toAwaitResponse<List<ReferralRewardBean>>()
            .await()
    }
    /**
     *分享者统计
     */
    suspend fun myReferralStatistics(): ReferralStatisticBean {
        // No parameters; the statistics come back as a single ReferralStatisticBean.
        return RxHttp.get("/api/ShareRegisterInfo_myReferralStatistics")
            .toAwaitResponse<ReferralStatisticBean>()
            .await()
    }
    /**
     *我的数字艺术作品
     * @param pageNo
     */
    suspend fun myDrawWorkList(pageNo: Int, composeWorkType: Int = 1): List<ArtisticDetailBean> {
        // composeWorkType defaults to 1 here, whereas both draft methods require the caller to
        // pass it.
        return RxHttp.get("api/DrawWork_myDrawWorkList")
            .add("pageNo", pageNo)
            .add("composeWorkType", composeWorkType)
            .toAwaitResponse<List<ArtisticDetailBean>>()
            .await()
    }
    /**
     *抖音分享完成
     * @param publishOutShareId 抖音端分享作品id
     */
    fun shareDouyinFinish(publishOutShareId: String): Observable<String> {
        // The share id is a String and is sent exactly as passed in. The String reply is exposed
        // as an Observable.
        return RxHttp.get("api/ShareRegisterInfo_shareDouyinFinish")
            .add("publishOutShareId", publishOutShareId)
            .toObservableResponse<String>()
    }
    /**
     *我的分享任务
     *
     */
    fun referralTaskInfo(): Observable<ReferralTaskInfo> {
        // sceneType is fixed at 1, the same value douyinReferralInfoList sends.
        return RxHttp.get("api/ShareRegisterInfo_referralTaskInfo")
            .add("sceneType", 1)
            .toObservableResponse<ReferralTaskInfo>()
    }

}
