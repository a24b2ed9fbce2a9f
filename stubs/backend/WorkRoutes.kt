// Stand-in of the app's backend (the real service can't be had here): works, drafts, albums, the
// works feed, likes and collections, styles and uploads. AI drawing is a renderer that can't be
// had: a created work is done after a few polls of it, with a plain image this server draws itself;
// one asked for from the style chat (chatDrawStyleId) also gets a reply that quotes the message back.
package backend

import backend.Store.Companion.DONE
import backend.Store.Companion.PUBLISHED
import backend.Store.Companion.flag
import com.alibaba.fastjson.JSONObject

val albumTypes = setOf(Store.TYPE_PHOTO, Store.TYPE_CLOUD, Store.TYPE_WATERMARK)

fun JSONObject.isCreation() = getIntValue("workType") in setOf(Store.TYPE_AI, Store.TYPE_STYLE)

fun dayWorks(member: Boolean) = if (member) 50 else 5

fun dayExaminations(member: Boolean) = if (member) 20 else 3

fun albumCapacity(member: Boolean) = (if (member) 10L else 1L) * 1024 * 1024 * 1024

private fun JSONObject.isVideo() = getIntValue("workType") == Store.TYPE_VIDEO

private fun JSONObject.isPublic() = getIntValue("workResultStatus") == PUBLISHED && getIntValue("workLookAuthType") == 1

private fun Req.mine(w: JSONObject) = w.also { if (it.id("userId") != me) fail("只能操作自己的作品") }

private fun Req.myWork(key: String = "drawWorkId") = mine(store.work(long(key)))

/** A work others may see: published and public, or one's own. */
private fun Req.visibleWork() = store.work(long("drawWorkId")).also { if (!it.isPublic() && it.id("userId") != meOrNull) missing("找不到该作品") }

private fun Req.views(list: List<JSONObject>) = page(list).map { store.workView(it) }

/** One's own works, newest first; listing them counts as a look at those still being drawn. */
private fun Req.myWorks(filter: (JSONObject) -> Boolean) =
    views(store.works.values.filter { it.id("userId") == me && filter(it) }.reversed().onEach { store.advance(it, this) })

/** composeWorkType 2 is videos, anything else the drawn pictures. */
private fun Req.composed(w: JSONObject) = if (int("composeWorkType", 1) == 2) w.isVideo() else w.isCreation()

private fun Req.result(w: JSONObject) = obj("drawWorkId" to w.id("drawWorkId"), "createTime" to w["createTime"], "watermarkSecurityCode" to w["watermarkSecurityCode"])

private fun Req.newWork(type: Int, status: Int, vararg kv: Pair<String, Any?>): JSONObject {
    val id = store.newId()
    return obj("drawWorkId" to id, "userId" to me, "creatorUserId" to me, "workType" to type, "workResultStatus" to status,
        "workLookAuthType" to 1, "createTime" to store.time(), "popularity" to 0, "workPriority" to 0, "isHasCopyright" to 0,
        "watermarkSecurityCode" to "%08d".format(store.random.nextInt(100_000_000)), "isOpenDownload" to 0, "isOpenSameStyle" to 0,
        "downloadPrice" to 0.0, "vipDownloadPrice" to 0.0, "sameStylePrice" to 0.0, "vipSameStylePrice" to 0.0, "isApplyRecommend" to 0,
        "isOpenOwnership" to 0, "isOpenCommercialLicensing" to 0, "isSameStyleSource" to 0, *kv).also { store.works[id] = it }
}

/** A drawing within the day's allowance (more for members). */
private fun Req.newDrawing(type: Int, vararg kv: Pair<String, Any?>): JSONObject {
    val today = store.today()
    val used = store.works.values.count { it.id("userId") == me && it.isCreation() && it.getString("createTime").startsWith(today) }
    if (used >= dayWorks(store.isMember(me))) fail("创作次数不足")
    return newWork(type, Store.QUEUED, *kv)
}

private val aiKeys = listOf("inputPrompt", "genModelDrawStyleId", "sizeDrawStyleId", "categoryDrawStyleIdStr",
    "embellishDrawStyleIdStr", "artistDrawStyleIdStr", "inputActionSourceType", "drawStyleId", "workInputImage")

private fun Req.sent(keys: List<String>) = keys.mapNotNull { k -> s(k)?.let { k to (it.toLongOrNull() ?: it) } }.toTypedArray()

private fun Store.styleNames(ids: String?) = ids?.split(',')?.mapNotNull { style(it.trim().toLongOrNull())?.getString("styleName") }?.joinToString(",")

/** [kind] of the work needs no purchase: the viewer owns it, bought it, or it is open at price 0 (the HD-image and same-style routes' rule). */
private fun Req.free(w: JSONObject, kind: String, open: String, price: String) = w.id("userId") == meOrNull ||
    store.bought(meOrNull, w.id("drawWorkId"), kind) || (w.getIntValue(open) == 1 && w.getDoubleValue(price) == 0.0)

private fun Req.additional(w: JSONObject): JSONObject {
    return obj("workTitle" to w["workTitle"], "workMsg" to w["workMsg"], "inputPrompt" to w["inputPrompt"], "workInputImage" to w["workInputImage"],
        "drawStyleNameStr" to store.styleNames(w.getString("drawStyleId")), "genModelDrawStyleNameStr" to store.styleNames(w.getString("genModelDrawStyleId")),
        "sizeDrawStyleNameStr" to store.styleNames(w.getString("sizeDrawStyleId")), "categoryDrawStyleNameStr" to store.styleNames(w.getString("categoryDrawStyleIdStr")),
        "embellishDrawStyleNameStr" to store.styleNames(w.getString("embellishDrawStyleIdStr")), "artistDrawStyleNameStr" to store.styleNames(w.getString("artistDrawStyleIdStr")),
        "isCanDownload" to flag(free(w, "download", "isOpenDownload", "downloadPrice")), "isCanSameStyle" to flag(free(w, "sameStyle", "isOpenSameStyle", "sameStylePrice")))
}

/** Bought by [user]: a paid order of [kind] for the work. */
fun Store.bought(user: Long?, work: Long, kind: String) = orders.values.any {
    it["kind"] == kind && it.id("buyerUserId") == user && it.id("drawWorkId") == work && it.getIntValue("orderStatus") in setOf(Store.SCORE_PAID, Store.PAID)
}

private fun Req.flip(set: MutableSet<Pair<Long, Long>>, on: Boolean, done: String): String {
    val work = visibleWork().id("drawWorkId")
    if (on) set += me to work else set -= me to work
    return done
}

val workRoutes: Map<String, Req.() -> Any?> = mapOf(
    "YmUpload_image" to { upload() },
    "YmUpload_videoFile" to { upload() },
    "DrawStyle_drawStyleList" to {
        val type = int("styleType", 1)
        page(store.styles.filter { it.getIntValue("styleType") == type && (s("isHot") == null || it.getIntValue("isHot") == int("isHot", 0)) }
            .map { it.copy().apply { this["styleImage"] = url("img/style${it["drawStyleId"]}_64x64.png") } })
    },
    "DrawStyle_drawStyleDefaultWordList" to { store.defaultWords },
    "DrawWork_createAIDrawWork" to {
        val again = s("drawWorkId")?.let { myWork() }
        val keys = aiKeys.take(7)
        if (again != null) result(newDrawing(Store.TYPE_AI, *keys.mapNotNull { k -> again[k]?.let { k to it } }.toTypedArray()))
        else if (s("inputPrompt") == null) fail("请输入画面描述")
        else result(newDrawing(Store.TYPE_AI, *sent(keys + "chatDrawStyleId")))
    },
    "DrawWork_createDrawWork" to {
        str("workInputImage")
        store.style(long("drawStyleId")) ?: missing("风格不存在")
        result(newDrawing(Store.TYPE_STYLE, *sent(aiKeys.drop(7) + listOf("sizeDrawStyleId", "workInputImageSimilarity", "longitude", "latitude", "shootHeight"))))
    },
    "DrawWorkStar_createSameStyleDrawWork" to {
        val source = visibleWork()
        val id = source.id("drawWorkId")
        if (source.id("userId") != me && (source.getIntValue("isOpenSameStyle") != 1 ||
                (source.getDoubleValue("sameStylePrice") > 0 && !store.bought(me, id, "sameStyle")))) fail("请先购买同款")
        result(newDrawing(source.getIntValue("workType"), "sourceDrawWorkId" to id, "isSameStyleSource" to 1,
            *aiKeys.mapNotNull { k -> source[k]?.let { k to it } }.toTypedArray()))
    },
    "DrawWork_createOriginalDrawWork" to {
        val type = if (int("inputImageSourceType", 1) == 1) Store.TYPE_PHOTO else Store.TYPE_CLOUD
        result(newWork(type, Store.QUEUED, *sent(listOf("workInputImage", "inputImageSourceType", "isSaveOriginalAlbum", "longitude", "latitude", "shootHeight"))
            .also { str("workInputImage") }))
    },
    "DrawWork_createWatermarkDrawWork" to {
        val image = str("workInputImage")
        result(newWork(Store.TYPE_WATERMARK, DONE, "workInputImage" to image, "workImage" to image, "workHdImage" to image,
            *sent(listOf("longitude", "latitude", "shootHeight", "isSaveOriginalAlbum"))))
    },
    "DrawWork_complementWatermarkDrawWork" to {
        val w = myWork()
        w["workImage"] = str("workImage")
        w["workHdImage"] = w["workImage"]
        w["watermarkInfoData"] = str("watermarkInfoData")
        "保存成功"
    },
    "DrawWork_createVideoClipDrawWork" to {
        result(newWork(Store.TYPE_VIDEO, DONE, "workVideoUrl" to str("workVideoUrl"), "workCoverImage" to str("workCoverImage"),
            "workImage" to str("workCoverImage"), *sent(listOf("materialDrawWorkIdStr", "audioResourceFileId"))))
    },
    "DrawWork_createVerifyDrawWork" to {
        val today = store.today()
        val used = store.works.values.count { it.id("userId") == me && it.getIntValue("workType") == Store.TYPE_EXAMINE && it.getString("createTime").startsWith(today) }
        if (used >= dayExaminations(store.isMember(me))) fail("今日鉴定次数已用完")
        result(newWork(Store.TYPE_EXAMINE, Store.EXAMINING, "workInputImage" to str("workInputImage"), "workLookAuthType" to 10))
    },
    "DrawWork_singleDrawWork" to { store.workView(store.advance(myWork(), this)) },
    "DrawWork_singleVerifyDrawWork" to { store.examinationView(store.advance(myWork(), this)) },
    "DrawWork_drawWorkPrice" to { obj("drawWorkId" to myWork().id("drawWorkId"), "copyrightRetailPrice" to COPYRIGHT_PRICE) },
    "DrawWork_singleDrawWorkStyleInfo" to { additional(myWork()) },
    "DrawWork_singleDrawWorkHdImage" to { myWork().let { obj("drawWorkId" to it.id("drawWorkId"), "workHdImage" to it["workHdImage"]) } },
    "DrawWork_complementDrawWork" to {
        val w = myWork()
        if (w.getIntValue("workResultStatus") < DONE && !w.isVideo()) fail("作品尚未生成完成")
        for (k in listOf("workTitle", "workMsg", "workMean")) s(k)?.let { w[k] = it }
        for (k in listOf("isOpenReadDestroyWorkMean", "isOpenVerifyReadWorkMean", "isApplyRecommend", "isOpenDownload", "isOpenSameStyle")) s(k)?.let { w[k] = int(k, 0) }
        for ((open, k) in listOf("isOpenDownload" to "downloadPrice", "isOpenSameStyle" to "sameStylePrice")) {
            val price = if (int(open, 0) == 1) double(k) ?: 0.0 else 0.0
            w[k] = price
            w["vip" + k.replaceFirstChar { it.uppercase() }] = price * VIP_PRICE_RATE
        }
        w["workResultStatus"] = PUBLISHED
        "发布成功"
    },
    "DrawWork_applyDrawWorkRecommend" to { myWork()["isApplyRecommend"] = 1; "已申请推荐" },
    "DrawWork_modifyLookAuthDrawWork" to { myWork()["workLookAuthType"] = if (int("workLookAuthType", 1) == 10) 10 else 1; "修改成功" },
    "DrawWork_removeDrawWork" to { store.works -= myWork().id("drawWorkId"); "删除成功" },
    "DrawWork_batchRemoveDrawWork" to {
        val ids = str("drawWorkIdStr").split(',').mapNotNull { it.trim().toLongOrNull() }
        ids.forEach { mine(store.work(it)) }
        store.works.keys.removeAll(ids.toSet())
        "删除成功"
    },
    "DrawWork_myDrawWorkList" to { myWorks { composed(it) && it.getIntValue("workResultStatus") == PUBLISHED } },
    "DrawWork_myDrawWorkCount" to { obj("userId" to me, "finishCount" to store.works.values.count { it.id("userId") == me && it.isCreation() && it.getIntValue("workResultStatus") == PUBLISHED }) },
    "DrawWork_myDraftDrawWorkList" to { myWorks { composed(it) && it.getIntValue("workResultStatus") < PUBLISHED } },
    "DrawWork_myDraftDrawWorkCount" to {
        obj("userId" to me, "finishCount" to store.works.values.count { it.id("userId") == me && composed(it) && it.getIntValue("workResultStatus") == DONE })
    },
    "DrawWork_myPrivateDrawWorkList" to { myWorks { it.getIntValue("workResultStatus") == PUBLISHED && it.getIntValue("workLookAuthType") == 10 } },
    "DrawWork_myAlbumDrawWorkList" to { myWorks { it.getIntValue("workType") == int("workType", Store.TYPE_PHOTO) } },
    "DrawWork_myCollectDrawWorkList" to {
        val set = if (int("reviewType", 1) in setOf(2, 202)) store.likes else store.collects // 202 likes, 203 collections
        views(set.filter { it.first == me }.mapNotNull { store.works[it.second] }.filter { it.isPublic() })
    },
    "DrawWork_myDownloadDrawWorkList" to {
        views(store.orders.values.filter { it["kind"] == "download" && it.id("buyerUserId") == me && it.getIntValue("orderStatus") == Store.SCORE_PAID }
            .mapNotNull { store.works[it.id("drawWorkId")] }.distinct())
    },
    "DrawWork_preCalcDrawWorkIncomePrice" to {
        val download = double("downloadPrice") ?: 0.0
        val same = double("sameStylePrice") ?: 0.0
        obj("downloadIncomePrice" to download * (1 - Store.FEE_RATE), "sameStyleIncomePrice" to same * (1 - Store.FEE_RATE),
            "vipSameStyleIncomePrice" to same * VIP_PRICE_RATE * (1 - Store.FEE_RATE))
    },
    "DrawWork_drawWorkRecommendList" to {
        val area = int("indexAreaType", 0)
        val list = store.works.values.filter {
            it.isPublic() && (s("drawStyleId") == null || it.getLongValue("drawStyleId") == long("drawStyleId")) &&
                (area == 0 || (area == 2) == it.isVideo())
        }
        views(if (int("indexType", 1) == 2) list.sortedByDescending { it.getIntValue("popularity") + 3 * store.likes.count { l -> l.second == it.id("drawWorkId") } } else list.reversed())
    },
    "DrawWorkStar_singleOtherDrawWork" to { store.workView(visibleWork()) },
    "DrawWorkStar_singleOtherDrawWorkExt" to { additional(visibleWork()) },
    "DrawWorkStar_singleOtherDrawWorkAttentionInfo" to {
        val id = visibleWork().id("drawWorkId")
        obj("drawWorkId" to id, "isAttention" to flag(me to id in store.collects), "isDoLike" to flag(me to id in store.likes))
    },
    "DrawWorkStar_singleOtherDrawWorkHdImage" to {
        val w = visibleWork()
        val id = w.id("drawWorkId")
        if (w.id("userId") != me && !store.bought(me, id, "download") && !(w.getIntValue("isOpenDownload") == 1 && w.getDoubleValue("downloadPrice") == 0.0)) fail("请先购买下载")
        obj("drawWorkId" to id, "workHdImage" to w["workHdImage"])
    },
    "DrawWorkStar_otherUserDrawWorkList" to {
        val other = long("otherUserId")
        val area = int("indexAreaType", 0)
        views(store.works.values.filter { it.id("userId") == other && it.isPublic() && (area == 0 || (area == 2) == it.isVideo()) }.reversed())
    },
    "DrawWorkStar_otherUserDrawWorkCount" to {
        val other = store.user(long("otherUserId")).id("userId")
        obj("userId" to other, "finishCount" to store.works.values.count { it.id("userId") == other && it.isPublic() })
    },
    "CollectDrawWork_visitOther" to { visibleWork().let { it["popularity"] = it.getIntValue("popularity") + 1 }; "ok" },
    "CollectDrawWork_doLikeOther" to { flip(store.likes, true, "点赞成功") },
    "CollectDrawWork_cancelDoLikeOther" to { flip(store.likes, false, "已取消点赞") },
    "CollectDrawWork_attentionOther" to { flip(store.collects, true, "收藏成功") },
    "CollectDrawWork_cancelAttentionOther" to { flip(store.collects, false, "已取消收藏") },
)

const val COPYRIGHT_PRICE = 9.9
const val VIP_PRICE_RATE = 0.8

/** Keeps the one uploaded file and answers the URL this server serves it under. */
private fun Req.upload(): JSONObject {
    val file = files.values.firstOrNull() ?: fail("请选择要上传的文件")
    val name = store.newId().toString() + "_" + file.fileName.replace(Regex("[^A-Za-z0-9._-]"), "")
    store.files[name] = file
    return obj("url" to url("files/$name"))
}
