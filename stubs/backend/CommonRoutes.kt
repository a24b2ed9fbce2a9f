// Stand-in of the app's backend (the real service can't be had here): notices, feedback, H5 pages,
// resources, and the competitions with their entries and votes.
package backend

import com.alibaba.fastjson.JSONObject

private fun Req.competition(key: String = "competitionInfoId") =
    store.competitions.firstOrNull { it.id("competitionInfoId") == long(key) } ?: missing("活动不存在")

/** 10 before the start, 20 while open, 30 after the end (by the clock), with the live counts. */
private fun Req.competitionView(c: JSONObject) = c.copy().apply {
    val now = store.time()
    val entries = entries(c)
    this["competitionStatus"] = if (now < c.getString("startTime")) 10 else if (now <= c.getString("endTime")) 20 else 30
    this["joinWorkCount"] = entries.size
    this["joinUserCount"] = entries.map { it.id("userId") }.distinct().size
    this["totalScoreCount"] = entries.sumOf { it.getIntValue("totalScoreCount") }
    this["competitionPopularity"] = entries.size + getIntValue("totalScoreCount")
    this["competitionImage"] = url("img/competition${c["competitionInfoId"]}_96x54.png")
}

private fun Req.entries(c: JSONObject) = store.players.values.filter { it.id("competitionInfoId") == c.id("competitionInfoId") }

/** An entry with its rank and gap in votes to the one above, and the prize that rank wins. */
private fun Req.playerView(player: JSONObject) = player.copy().apply {
    val competition = competitionOf(player)
    val ranked = entries(competition).sortedByDescending { it.getIntValue("totalScoreCount") }
    val rank = ranked.indexOfFirst { it.getIntValue("totalScoreCount") == player.getIntValue("totalScoreCount") }
    this["currentRankingNo"] = rank + 1
    this["upGapScoreCount"] = if (rank == 0) 0 else ranked[rank - 1].getIntValue("totalScoreCount") - player.getIntValue("totalScoreCount")
    val reward = competition.getJSONArray("rewardList").getOrNull(rank) as JSONObject?
    this["rewardName"] = reward?.getString("rewardName")
    this["rewardImage"] = if (reward != null) url("img/reward${rank}_32x32.png") else null
    this["userInfo"] = store.userView(player.id("userId"), meOrNull)
    this["playerWorkImage"] = store.works[player.id("drawWorkId")]?.get("workImage")
}

private fun Req.player() = store.players[long("competitionPlayerId")] ?: missing("作品不存在")

private fun Req.competitionOf(player: JSONObject) = store.competitions.first { it.id("competitionInfoId") == player.id("competitionInfoId") }

val commonRoutes: Map<String, Req.() -> Any?> = mapOf(
    "News_noticeList" to { page(store.notices.map { it.copy().apply { this["newsUrl"] = url(it.getString("newsUrl")) } }) },
    "WellKnownWord_wellKnownWordList" to { store.words },
    "Complex_appH5Info" to {
        obj("manualPage" to url("h5/manual"), "decimalPage" to url("h5/decimal"), "exhibitionHallPage" to url("h5/exhibitionHall"),
            "shareStatisticsPage" to url("h5/shareStatistics"))
    },
    // The speech service's token: the service itself is a stand-in in the app.
    "Complex_nlsTokenInfo" to { obj("appkey" to "standin", "accessToken" to "standin-" + store.newId()) },
    "MultiResourceFile_multiResourceFileList" to {
        store.resources.filter { it.getIntValue("fileUseType") == int("fileUseType", 1) }
            .map { it.copy().apply { this["fileUrl"] = url(it.getString("fileUrl")) } }
    },
    "FeedBack_addFeedBack" to {
        if (s("content") == null) fail("请输入反馈内容")
        val images = s("images")
        store.feedback.add(0, obj("id" to store.newId(), "userId" to me, "title" to (s("title") ?: ""), "content" to str("content"),
            "images" to (images ?: ""), "imageSize" to (images?.split(',')?.size ?: 0), "replyState" to 0, "createTime" to store.time()))
        "提交成功"
    },
    "FeedBack_selfFeedBack" to { page(store.feedback.filter { it.id("userId") == me }) },
    "CompetitionInfo_competitionInfoList" to {
        page(store.competitions.map { competitionView(it) }.filter { s("competitionStatus") == null || it.getIntValue("competitionStatus") == int("competitionStatus", 0) })
    },
    "CompetitionInfo_singleCompetitionInfo" to { competitionView(competition()) },
    "CompetitionInfo_competitionRewardList" to { page(competition().getJSONArray("rewardList").map { it as JSONObject }) },
    "CompetitionInfo_competitionSupportList" to { competition(); page(store.supports) },
    "CompetitionInfo_competitionPlayerList" to {
        val key = s("playerSearchKey")
        val list = entries(competition()).filter {
            key == null || it.getString("playerTitle").contains(key) || it.getString("playerNo") == key ||
                store.user(it.id("userId")).getString("nickName").contains(key)
        }
        // playerByOrderType: 11 fewest votes first, 12 most votes first, 21 newest first
        val votes = { it: JSONObject -> it.getIntValue("totalScoreCount") }
        page(when (int("playerByOrderType", 21)) { 11 -> list.sortedBy(votes); 12 -> list.sortedByDescending(votes); else -> list.reversed() }).map { playerView(it) }
    },
    "CompetitionInfo_myCompetitionPlayerList" to { page(entries(competition()).filter { it.id("userId") == me }).map { playerView(it) } },
    "CompetitionInfo_rewardCompetitionPlayerList" to {
        val c = competition()
        page(entries(c).sortedByDescending { it.getIntValue("totalScoreCount") }.take(c.getJSONArray("rewardList").size)).map { playerView(it) }
    },
    "CompetitionInfo_singleCompetitionPlayer" to { playerView(player()) },
    "CompetitionInfo_singleDrawWorkByCompetitionPlayer" to { store.workView(store.work(player().id("drawWorkId"))) },
    "CompetitionInfo_submitCompetitionPlayer" to {
        val c = competitionView(competition())
        if (c.getIntValue("competitionStatus") != 20) fail("活动不在投稿期")
        val work = store.work(long("drawWorkId"))
        if (work.id("userId") != me || work.getIntValue("workResultStatus") < Store.DONE) fail("请选择自己已完成的作品")
        val entries = entries(c)
        if (entries.any { it.id("drawWorkId") == work.id("drawWorkId") }) fail("该作品已投稿")
        if (entries.count { it.id("userId") == me } >= c.getIntValue("singlePersonCanJoinWorkCount")) fail("投稿数量已达上限")
        val id = store.newId()
        store.players[id] = obj("competitionPlayerId" to id, "competitionInfoId" to c.id("competitionInfoId"), "userId" to me,
            "drawWorkId" to work.id("drawWorkId"), "playerNo" to entries.size + 1, "playerTitle" to str("playerTitle"),
            "playerMsg" to (s("playerMsg") ?: ""), "totalScoreCount" to 0, "verifyStatus" to 10, "verifyMark" to "")
        "投稿成功"
    },
    "CompetitionInfo_submitCompetitionVote" to {
        val player = player()
        if (competitionView(competitionOf(player)).getIntValue("competitionStatus") != 20) fail("活动不在投票期")
        if (!store.votes.add("$me/${player["competitionPlayerId"]}/${store.today()}")) fail("今日对该作品的票数已用完")
        player["totalScoreCount"] = player.getIntValue("totalScoreCount") + 1
        "投票成功"
    },
    "ShareRegisterInfo_shareCompetition" to {
        val player = s("competitionPlayerId")?.let { player() }
        val c = player?.let { competitionOf(it) } ?: s("competitionInfoId")?.let { competition() }
        // No ids: the competitions tab's share of them all (referralType 21).
        val open = store.competitions.count { competitionView(it).getIntValue("competitionStatus") == 20 }
        val text = if (player != null) "我在「${c!!["competitionName"]}」投稿了《${player["playerTitle"]}》，快来投票"
            else if (c != null) "「${c["competitionName"]}」火热进行中" else "数画创作大赛：${open}场火热进行中"
        listOf(shareInfo(meOrNull ?: 0L, int("referralType", 1), if (c == null) "h5/competitions" else "h5/competition?id=${c["competitionInfoId"]}" +
            (player?.let { "&player=${it["competitionPlayerId"]}" } ?: ""), text))
    },
)
