// Stand-in of the app's backend (the real service can't be had here): sign-in by SMS code (the SMS
// service itself is a plain stand-in: the code is printed and kept for BackendServer.lastSmsCode),
// profiles, follows, real-name verification and referrals.
package backend

import backend.Store.Companion.flag
import java.util.UUID

val userRoutes: Map<String, Req.() -> Any?> = mapOf(
    "Login_loginCaptcha" to {
        val phone = str("userName")
        if (!phone.matches(Regex("1\\d{10}"))) fail("请输入正确的手机号")
        val code = (100000 + store.random.nextInt(900000)).toString()
        store.codes[phone] = code
        println("[sms stand-in] code for $phone: $code")
        "验证码已发送"
    },
    "Login_capLogin" to {
        val phone = str("userName")
        if (store.codes[phone] != str("captcha")) fail("验证码错误")
        store.codes.remove(phone)
        val user = store.users.values.firstOrNull { it["phoneNum"] == phone } ?: store.newUser(phone)
        val session = UUID.randomUUID().toString().replace("-", "")
        store.sessions[session] = user.id("userId")
        obj("id" to user.id("userId"), "sessionId" to session)
    },
    // One-tap sign-in needs the carrier's token service, which can't be had here.
    "Login_fastMobileLogin" to { fail("本机号码一键登录暂不可用，请使用验证码登录") },
    "Login_loginOut" to { me; store.sessions.remove(str("sessionId")); "已退出登录" },
    "Member_myInfo" to { store.userView(me, me) },
    "Member_modifyMyInfo" to {
        val user = store.user(me)
        if (s("nickName") == null) fail("请输入昵称")
        for (k in listOf("nickName", "headLogo", "personalitySign", "age", "personTags")) p[k]?.let { user[k] = it }
        s("sex")?.let { user["sex"] = int("sex", 1) }
        for (k in listOf("provinceId", "cityId")) s(k)?.let { user[k] = long(k) }
        "修改成功"
    },
    "Member_myMemberInfo" to {
        val member = store.isMember(me)
        val today = store.today()
        val mine = store.works.values.filter { it.id("userId") == me }
        obj("memberType" to (if (member) 2 else 1), "memberExpireTime" to store.memberUntil[me]?.let { store.time(it) },
            "dayWorkCount" to dayWorks(member), "todayUsedWorkCount" to mine.count { it.isCreation() && it.getString("createTime").startsWith(today) },
            "dayVerifyWorkCount" to dayExaminations(member),
            "todayUsedVerifyWorkCount" to mine.count { it.getIntValue("workType") == Store.TYPE_EXAMINE && it.getString("createTime").startsWith(today) },
            "totalAlbumCapacitySize" to albumCapacity(member),
            "usedAlbumCapacitySize" to mine.filter { it.getIntValue("workType") in albumTypes }.sumOf { it.getLongValue("itemSize") })
    },
    "Member_openedMemberInfo" to {
        val everMember = store.orders.values.any { it["kind"] == "member" && it.id("buyerUserId") == me && it.getIntValue("orderStatus") == Store.PAID }
        obj("userId" to me, "isCanShow24hCard" to flag(!everMember))
    },
    "Member_myPopInfo" to { store.pop(me) },
    "DrawWorkStar_otherUserInfo" to { store.userView(long("otherUserId"), meOrNull) },
    "DrawWorkStar_otherUserPopInfo" to { store.pop(store.user(long("otherUserId")).id("userId")) },
    "Collect_attentionOther" to {
        val other = store.user(long("otherUserId")).id("userId")
        if (other == me) fail("不能关注自己")
        store.follows += me to other
        "关注成功"
    },
    "Collect_cancelAttentionOther" to { store.follows -= me to long("otherUserId"); "已取消关注" },
    "Collect_myFollowList" to { page(store.follows.filter { it.first == me }.map { store.userView(it.second, me) }) },
    "Collect_myFansList" to { page(store.follows.filter { it.second == me }.map { store.userView(it.first, me) }) },
    "DrawWorkStar_singleOtherUserAttentionInfo" to {
        obj("otherUserId" to long("otherUserId"), "isAttention" to flag(me to long("otherUserId") in store.follows), "isDoLike" to 0)
    },
    "Verify_realNameVerifyStatus" to { store.verify[me] ?: obj("userId" to me, "isChecked" to -1) },
    "Verify_upRealNameInfo" to { verifyIdentity(listOf("idFrontImage", "idBackImage", "personalImage")) },
    "Verify_upMobileRealNameInfo" to { verifyIdentity(emptyList()) },
    // Referrals: links to the H5 pages, and what the people one brought in earned one.
    "ShareRegisterInfo_shareHomePageReferralInfo" to {
        val user = store.user(long("otherUserId"))
        listOf(shareInfo(user.id("userId"), 1, "h5/home?userId=${user["userUnionId"]}", "${user["nickName"]}的数画主页"))
    },
    "ShareRegisterInfo_myReferralInfo" to {
        listOf(shareInfo(me, 2, "h5/invite?code=${store.user(me)["userUnionId"]}", "我在用数画画画，邀你一起来"))
    },
    "ShareRegisterInfo_myCommissionRewardList" to {
        page(store.rewards.filter { it.id("userId") == me && it.getIntValue("rewardType") == int("rewardType", 1) })
    },
    "ShareRegisterInfo_myReferralStatistics" to {
        val mine = store.rewards.filter { it.id("userId") == me }
        obj("regNum" to store.users.values.count { it.getLongValue("referrerUserId") == me },
            "totalRewardMoney" to mine.sumOf { it.getDoubleValue("rewardMoney") },
            "totalRewardWorkCount" to mine.sumOf { it.getIntValue("rewardWorkCount") },
            "todayRewardWorkCount" to mine.filter { it.getString("createTime").startsWith(store.today()) }.sumOf { it.getIntValue("rewardWorkCount") })
    },
    "ShareRegisterInfo_referralTaskInfo" to {
        // The Douyin tasks, once a day: sharing any video, and sharing a video made that day.
        val shared = store.shares.values.filter { it.id("userId") == me && it.getString("finishTime")?.startsWith(store.today()) == true }
        obj("referralSuccessRewardCount" to 5, "referralConsumeRewardRate" to 0.1, "publishDouyinVideoRewardCount" to 3, "publishDouyinVideoTaskRewardCount" to 1,
            "canGetDouyinVideoReward" to flag(shared.none { store.works[it.id("drawWorkId")]?.getString("createTime")?.startsWith(store.today()) == true }),
            "canGetDouyinVideoTaskReward" to flag(shared.isEmpty()))
    },
    "ShareRegisterInfo_douyinReferralInfo" to {
        store.works.values.filter { it.id("userId") == me && !it.getString("workVideoUrl").isNullOrEmpty() }.map {
            obj("drawWorkId" to it.id("drawWorkId"), "workVideoUrl" to it["workVideoUrl"],
                "referralTitle" to (it.getString("workTitle") ?: "我的数画作品"), "hashtags" to "#数画 #AI绘画")
        }
    },
    "ShareRegisterInfo_douyinPreShare" to {
        val work = store.work(long("drawWorkId"))
        if (work.id("userId") != me) fail("只能分享自己的作品")
        val id = "S" + store.newId()
        store.shares[id] = obj("userId" to me, "drawWorkId" to work.id("drawWorkId"), "finished" to false)
        obj("publishOutShareId" to id)
    },
    "ShareRegisterInfo_shareDouyinFinish" to {
        val share = store.shares[str("publishOutShareId")]?.takeIf { it.id("userId") == me } ?: missing("分享记录不存在")
        share["finished"] = true
        share["finishTime"] = store.time()
        "分享成功"
    },
)

private fun Req.verifyIdentity(images: List<String>): String {
    val name = str("realName")
    val number = str("identityNum")
    val ok = number.matches(Regex("\\d{17}[\\dXx]"))
    store.verify[me] = obj("userId" to me, "realName" to name, "identityNum" to number, "isChecked" to (if (ok) 1 else 2),
        "mark" to (if (ok) "" else "身份证号码格式不正确"), *images.map { it to str(it) }.toTypedArray())
    store.user(me)["idAttest"] = flag(ok)
    return "提交成功"
}

fun Req.shareInfo(user: Long, type: Int, path: String, text: String) = obj("userId" to user, "type" to type,
    "referralUrl" to url(path), "referralImage" to url("img/share${user}_64x64.png"), "referralText" to text,
    "referralSimpleText" to text, "referralVideoUrl" to "")
