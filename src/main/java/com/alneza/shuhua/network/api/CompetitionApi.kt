/*
 * Wraps the app's competition endpoints as suspend functions. Each builds an RxHttp request from a
 * relative path and parameters, then suspends on await until the response is parsed into the type
 * given to toAwaitResponse. Reads use GET, and the two submissions use POST forms. Failures reach
 * the caller through await, except in getCompetitionRewardListNoData. The object keeps no state,
 * so calls can be made in any order.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.bean.CompentitionRewardBean
import com.alneza.shuhua.bean.CompentitionSupporBean
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import rxhttp.RxHttp
import rxhttp.onErrorReturnItem
import rxhttp.toAwaitResponse

object CompetitionApi {
    /**
     * A null competitionStatus leaves the parameter out rather than sending an empty value, so
     * (null, 1) sends only pageNo=1. Only this call and getCompetitionPlayerList attach a tag to
     * the request.
     */
    suspend fun getCompetitionInfoList(competitionStatus: Int?, pageNo: Int): List<CompentitionInfoBean> {
        return RxHttp.get("api/CompetitionInfo_competitionInfoList")
            .tag("CompetitionInfo_competitionInfoList")
            .add("pageNo", pageNo)
            .apply { competitionStatus?.let { add("competitionStatus", it) } }
            .toAwaitResponse<List<CompentitionInfoBean>>().await()
    }

    /**
     * playerSearchKey is sent only when it has at least one character. Both null and "" drop it,
     * so (5, "", 0, 2) sends playerByOrderType=0, pageNo=2 and competitionInfoId=5.
     */
    suspend fun getCompetitionPlayerList(competitionInfoId: Long, playerSearchKey: String?, playerByOrderType: Int, pageNo: Int): List<CompentitionDrawBean> {
        return RxHttp.get("api/CompetitionInfo_competitionPlayerList")
            .tag("CompetitionInfo_competitionPlayerList")
            .add("playerByOrderType", playerByOrderType)
            .add("pageNo", pageNo)
            .add("competitionInfoId", competitionInfoId)
            .apply { if (!playerSearchKey.isNullOrEmpty()) add("playerSearchKey", playerSearchKey) }
            .toAwaitResponse<List<CompentitionDrawBean>>().await()
    }

    suspend fun getCompetitionRewardList(competitionInfoId: Long, pageNo: Int): List<CompentitionRewardBean> {
        return RxHttp.get("api/CompetitionInfo_competitionRewardList")
            .add("pageNo", pageNo)
            .add("competitionInfoId", competitionInfoId)
            .toAwaitResponse<List<CompentitionRewardBean>>().await()
    }

    /**
     * Uses the same endpoint and parameters as getCompetitionRewardList. Any error from the
     * request or parsing yields an empty ArrayList, so callers cannot tell a failure from a page
     * with no rewards.
     */
    suspend fun getCompetitionRewardListNoData(competitionInfoId: Long, pageNo: Int): List<CompentitionRewardBean> {
        return RxHttp.get("api/CompetitionInfo_competitionRewardList")
            .add("pageNo", pageNo)
            .add("competitionInfoId", competitionInfoId)
            .toAwaitResponse<List<CompentitionRewardBean>>().onErrorReturnItem(arrayListOf())
            .await()
    }

    /**
     * Each id is added only when non-null, so referralType is the only parameter always present.
     * For example, (1, null, 9) sends referralType=1 and competitionPlayerId=9.
     */
    suspend fun getCompetitionShare(referralType: Int, competitionInfoId: Long?, competitionPlayerId: Long?): List<JSShareInfoBean> {
        return RxHttp.get("api/ShareRegisterInfo_shareCompetition")
            .add("referralType", referralType)
            .apply { competitionInfoId?.let { add("competitionInfoId", it) } }
            .apply { competitionPlayerId?.let { add("competitionPlayerId", it) } }
            .toAwaitResponse<List<JSShareInfoBean>>().await()
    }

    suspend fun getCompetitionSupportList(competitionInfoId: Long, pageNo: Int): List<CompentitionSupporBean> {
        return RxHttp.get("api/CompetitionInfo_competitionSupportList")
            .add("competitionInfoId", competitionInfoId)
            .add("pageNo", pageNo)
            .toAwaitResponse<List<CompentitionSupporBean>>().await()
    }
    suspend fun getMyCompetitionPlayerList(competitionInfoId: Long, pageNo: Int): List<CompentitionDrawBean> {
        return RxHttp.get("api/CompetitionInfo_myCompetitionPlayerList")
            .add("competitionInfoId", competitionInfoId)
            .add("pageNo", pageNo)
            .toAwaitResponse<List<CompentitionDrawBean>>().await()
    }

    /**
     * Sends the same competitionInfoId and pageNo as the support and my-player lists, but reads a
     * different endpoint. It parses the same player bean type as getMyCompetitionPlayerList.
     */
    suspend fun getRewardCompetitionList(competitionInfoId: Long, pageNo: Int): List<CompentitionDrawBean> {
        return RxHttp.get("api/CompetitionInfo_rewardCompetitionPlayerList")
            .add("competitionInfoId", competitionInfoId)
            .add("pageNo", pageNo)
            .toAwaitResponse<List<CompentitionDrawBean>>().await()
    }

    /**
     * Returns one bean rather than a list. Nothing here substitutes a default, so a failed call
     * surfaces through await.
     */
    suspend fun singleCompetitionInfo(competitionInfoId: Long): CompentitionInfoBean {
        return RxHttp.get("api/CompetitionInfo_singleCompetitionInfo")
            .add("competitionInfoId", competitionInfoId)
            .toAwaitResponse<CompentitionInfoBean>().await()
    }

    suspend fun singleCompetitionPlayer(competitionPlayerId: Long): CompentitionDrawBean {
        return RxHttp.get("api/CompetitionInfo_singleCompetitionPlayer")
            .add("competitionPlayerId", competitionPlayerId)
            .toAwaitResponse<CompentitionDrawBean>().await()
    }

    suspend fun singleDrawWorkByCompetitionPlayer(competitionPlayerId: Long): ArtisticDetailBean {
        return RxHttp.get("api/CompetitionInfo_singleDrawWorkByCompetitionPlayer")
            .add("competitionPlayerId", competitionPlayerId)
            .toAwaitResponse<ArtisticDetailBean>().await()
    }
    /**
     * The fields go in a POST form body rather than a query string. All four are sent as given,
     * including empty strings.
     */
    suspend fun submitCompetitionPlayer(competitionInfoId: Long,drawWorkId: Long,playerTitle:String,playerMsg:String): String {
        return RxHttp.postForm("api/CompetitionInfo_submitCompetitionPlayer")
            .add("competitionInfoId", competitionInfoId)
            .add("drawWorkId", drawWorkId)
            .add("playerTitle", playerTitle)
            .add("playerMsg", playerMsg)
            .toAwaitResponse<String>().await()
    }

    /**
     * Posts one vote for the given player. Like submitCompetitionPlayer, it returns the parsed
     * String and has no error fallback.
     */
    suspend fun submitCompetitionVote(competitionPlayerId:Long): String {
        return RxHttp.postForm("api/CompetitionInfo_submitCompetitionVote")
            .add("competitionPlayerId", competitionPlayerId)
            .toAwaitResponse<String>().await()
    }

}
