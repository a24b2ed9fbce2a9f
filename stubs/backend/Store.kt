// Stand-in of the app's backend (the real service can't be had here): what it keeps in memory, the
// catalogues it starts with, and the rules shared by its routes. Records are JSON objects under the
// field names of the app's beans (com.alneza.shuhua.bean).
package backend

import com.alibaba.fastjson.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.imageio.ImageIO

fun obj(vararg kv: Pair<String, Any?>) = JSONObject(linkedMapOf(*kv))

fun JSONObject.copy() = JSONObject(LinkedHashMap(this))

fun JSONObject.id(key: String) = getLongValue(key)

class Store {
    val random = Random()
    private var seq = 1000L
    fun newId() = ++seq
    fun time(ms: Long = System.currentTimeMillis()): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))
    fun today() = time().take(10)

    val users = LinkedHashMap<Long, JSONObject>()
    val sessions = HashMap<String, Long>()
    val codes = HashMap<String, String>()
    val works = LinkedHashMap<Long, JSONObject>()
    val renderPolls = HashMap<Long, Int>()
    val likes = HashSet<Pair<Long, Long>>()       // (user, work)
    val collects = HashSet<Pair<Long, Long>>()    // (user, work)
    val follows = HashSet<Pair<Long, Long>>()     // (follower, followed)
    val orders = LinkedHashMap<String, JSONObject>()
    val trans = HashMap<String, String>()         // transaction -> trade number
    val coin = HashMap<Long, Double>()            // the wallet (Tran_*), income from sales
    val score = HashMap<Long, Double>()           // the points (ScoreMoney_*), bought by recharge
    val records = ArrayList<JSONObject>()         // wallet and points movements, newest first
    val cards = LinkedHashMap<Long, JSONObject>()
    val feedback = ArrayList<JSONObject>()
    val verify = HashMap<Long, JSONObject>()
    val memberUntil = HashMap<Long, Long>()
    val players = LinkedHashMap<Long, JSONObject>()
    val votes = HashSet<String>()                 // user/player/day
    val shares = HashMap<String, JSONObject>()
    val rewards = ArrayList<JSONObject>()         // referral rewards (ReferralRewardBean + "userId")
    val files = HashMap<String, Upload>()

    // Catalogues the service starts with.
    val styles = ArrayList<JSONObject>()
    val vipPrices = listOf(
        obj("memberOfOpenedProductId" to 1L, "title" to "日卡", "price" to 6.0, "originalPrice" to 9.9, "priceDesc" to "24小时会员", "days" to 1),
        obj("memberOfOpenedProductId" to 2L, "title" to "月卡", "price" to 30.0, "originalPrice" to 45.0, "priceDesc" to "每天0.99元", "days" to 30),
        obj("memberOfOpenedProductId" to 3L, "title" to "年卡", "price" to 198.0, "originalPrice" to 360.0, "priceDesc" to "每天0.54元", "days" to 365))
        .onEach { it["albumCapacitySize"] = albumCapacity(true) }
    val moneyGoods = listOf(6.0 to 0, 30.0 to 30, 68.0 to 80, 128.0 to 200).mapIndexed { i, (pay, give) ->
        obj("moneyGoodsId" to i + 1L, "rechargeMoney" to pay * POINTS_PER_YUAN, "giveMoney" to give, "payMoney" to pay)
    }
    val gifts = listOf("加速券" to 3.0, "高清券" to 6.0, "创作礼包" to 18.0).mapIndexed { i, (name, price) ->
        obj("giftGoodsId" to i + 1L, "giftName" to name, "payMoney" to price, "giftImage" to "")
    }
    val banks = listOf("中国银行", "建设银行", "农业银行", "工商银行", "支付宝").mapIndexed { i, name ->
        obj("id" to i + 1L, "bankId" to i + 1L, "bankName" to name, "bankType" to 1, "bankLogo" to "")
    }
    val notices = ArrayList<JSONObject>()
    val words = listOf("山重水复疑无路，柳暗花明又一村" to "陆游", "落霞与孤鹜齐飞，秋水共长天一色" to "王勃",
        "大漠孤烟直，长河落日圆" to "王维").map { (w, n) -> obj("wkWord" to w, "wkPersonName" to n) }
    val defaultWords = listOf("星空下的城堡", "雨后的江南小镇", "穿宇航服的猫").map { obj("defaultWord" to it) }
    val resources = ArrayList<JSONObject>()
    val competitions = ArrayList<JSONObject>()
    val supports = listOf(obj("supportBrandName" to "数画", "supportBrandLogo" to "", "supportBrandUrl" to ""))

    init {
        // styleType 1 styles, 31 sizes (width x height), 32 categories, 33 embellishments, 34
        // artists, 35 models, 1010 chat styles; ids are the type's base plus a running number.
        val table = listOf(
            Triple(1, 1000L, listOf("国风", "油画", "水彩", "赛博朋克", "素描", "动漫")),
            Triple(31, 3100L, listOf("1:1", "3:4", "4:3", "9:16", "16:9")),
            Triple(32, 3200L, listOf("人物", "风景", "动物", "建筑")),
            Triple(33, 3300L, listOf("光影", "细节", "色彩")),
            Triple(34, 3400L, listOf("梵高", "莫奈", "齐白石")),
            Triple(35, 3700L, listOf("通用", "写实", "二次元", "国潮")),
            Triple(1010, 101000L, listOf("对话插画", "对话写实")))
        val sizes = listOf(1024 to 1024, 768 to 1024, 1024 to 768, 576 to 1024, 1024 to 576)
        for ((type, base, names) in table) names.forEachIndexed { i, name ->
            val (w, h) = if (type == 31) sizes[i] else 1024 to 1024
            styles += obj("drawStyleId" to base + i + 1, "styleType" to type, "styleName" to name, "styleDesc" to "$name 风格",
                "styleImage" to "", "width" to w, "height" to h, "isHot" to (if (i < 2) 1 else 0), "isVipExclusive" to (if (i == names.size - 1 && type == 1) 1 else 0))
        }
        val now = System.currentTimeMillis()
        listOf(Triple("春日绘画大赛", -DAY, 30 * DAY), Triple("国风创作季", 7 * DAY, 40 * DAY), Triple("冬日主题赛", -60 * DAY, -30 * DAY))
            .forEachIndexed { i, (name, start, end) ->
                competitions += obj("competitionInfoId" to i + 1L, "competitionName" to name, "creationTheme" to name,
                    "competitionIntroduce" to "$name：用数画创作并投稿", "competitionRuleDesc" to "每人最多投稿3幅，每天可为每幅作品投1票",
                    "competitionImage" to "", "competitionSoundUrl" to "", "singlePersonCanJoinWorkCount" to 3, "isCanPublicity" to 1,
                    "startTime" to time(now + start), "endTime" to time(now + end),
                    "rewardList" to listOf("一等奖" to "数位板", "二等奖" to "年卡会员", "三等奖" to "月卡会员")
                        .map { (r, g) -> obj("rewardName" to r, "rewardGoodsName" to g) })
            }
        files["music1.wav"] = Upload("music1.wav", "audio/wav", silence(2))
        resources += obj("resourceFileId" to 1L, "fileName" to "轻音乐", "fileAuthorName" to "数画", "fileExplain" to "2秒",
            "fileUseType" to 1, "fileSize" to files["music1.wav"]!!.bytes.size, "fileImage" to "", "locationPath" to "", "fileUrl" to "files/music1.wav")
        notices += obj("newsId" to 1L, "newsTitle" to "欢迎使用数画", "newsSummary" to "文字、语音、照片都能成画",
            "newsKeywords" to "公告", "newsImage" to "", "newsUrl" to "h5/notice1", "createTime" to time())
    }

    // ---- users ----

    fun user(id: Long) = users[id] ?: missing("用户不存在")

    fun newUser(phone: String): JSONObject {
        val id = newId()
        return obj("userId" to id, "userUnionId" to 10_000_000 + id, "phoneNum" to phone, "nickName" to "数画用户" + phone.takeLast(4),
            "headLogo" to "", "sex" to 1, "age" to "", "personalitySign" to "", "birthday" to "", "provinceId" to 0L, "cityId" to 0L,
            "idAttest" to 0, "ipAddressCity" to "", "personTags" to "", "userType" to 1).also { users[id] = it }
    }

    fun isMember(id: Long) = (memberUntil[id] ?: 0L) > System.currentTimeMillis()

    fun userView(id: Long, viewer: Long?) = user(id).copy().apply {
        this["memberType"] = if (isMember(id)) 2 else 1
        this["userOtherInfo"] = obj("otherUserId" to id, "isAttention" to flag((viewer ?: 0L) to id in follows), "isDoLike" to 0)
    }

    fun pop(id: Long): JSONObject {
        val mine = works.values.filter { it.id("userId") == id }
        return obj("userId" to id, "fansQuantity" to follows.count { it.second == id }, "attentionQuantity" to follows.count { it.first == id },
            "popularity" to mine.sumOf { it.getIntValue("popularity") }, "pollQuantity" to mine.sumOf { w -> likes.count { it.second == w.id("drawWorkId") } })
    }

    // ---- works ----

    fun work(id: Long) = works[id] ?: missing("找不到该作品")

    fun style(id: Long?) = styles.firstOrNull { it.id("drawStyleId") == id }

    /** The H5 exhibition hall: a room per style (styleType 1); its script asks the app's bridge to open the tapped one. */
    fun exhibitionHall() = styles.filter { it.getIntValue("styleType") == 1 }.joinToString("",
        "<html><head><meta charset=\"utf-8\"><title>展馆</title></head><body><h1>展馆</h1>",
        "<script>function room(id) { androidWkSh.jsCallNative(JSON.stringify({method: \"changeStyleRoom\", params: {drawStyleId: id}})) }</script></body></html>") {
        "<p onclick=\"room(${it["drawStyleId"]})\">${it["styleName"]}</p>"
    }

    fun workView(w: JSONObject) = w.copy().apply {
        val owner = user(w.id("userId"))
        for (k in listOf("nickName", "headLogo", "userUnionId")) this[k] = owner[k]
        this["pollQuantity"] = likes.count { it.second == w.id("drawWorkId") }
        this["collectQuantity"] = collects.count { it.second == w.id("drawWorkId") }
    }

    /** A work is drawn, or examined, over a few polls of it, then gets its image. */
    fun advance(w: JSONObject, req: Req): JSONObject {
        val status = w.getIntValue("workResultStatus")
        if (status != RENDERING && status != QUEUED && status != EXAMINING) return w
        val polls = (renderPolls[w.id("drawWorkId")] ?: 0) + 1
        renderPolls[w.id("drawWorkId")] = polls
        if (polls >= RENDER_POLLS) finish(w, req) else if (status == QUEUED) w["workResultStatus"] = RENDERING
        return w
    }

    private fun finish(w: JSONObject, req: Req) {
        val id = w.id("drawWorkId")
        val input = fileOf(w.getString("workInputImage"))
        val kept = w.getIntValue("workType") in setOf(TYPE_PHOTO, TYPE_CLOUD, TYPE_EXAMINE)
        val size = style(w.getLong("sizeDrawStyleId"))?.let { it.getIntValue("width") to it.getIntValue("height") }
            ?: input?.let { dimensions(it.bytes) } ?: (1024 to 1024)
        val bytes = if (kept && input != null) input.bytes else image("work${id}_${size.first / 8}x${size.second / 8}.png")
        w["itemWidth"] = size.first
        w["itemHeight"] = size.second
        w["itemSize"] = bytes.size.toLong()
        w["itemHashCode"] = hex("SHA-256", bytes)
        w["itemMd5Code"] = hex("MD5", bytes)
        w["digitalFingerprint"] = w["itemHashCode"]
        w["finishTime"] = time()
        if (w.getIntValue("workType") == TYPE_EXAMINE) {
            // The newest registered work whose image has the examined bytes (by its hash, or its kept upload).
            val same = works.values.lastOrNull {
                input != null && it.getIntValue("workType") != TYPE_EXAMINE &&
                    (it["itemHashCode"] == w["itemHashCode"] || fileOf(it.getString("workHdImage"))?.bytes?.contentEquals(input.bytes) == true)
            }
            w["sameDrawWorkId"] = same?.id("drawWorkId")
            w["workResultStatus"] = if (input == null) EXAMINE_FAILED else EXAMINED
            w["workResultMsg"] = if (input == null) "图片无法读取" else if (same != null) "与已登记作品的图像相同" else "未发现与已登记作品相同的图像"
            return
        }
        w["workResultStatus"] = DONE
        if (w["chatDrawStyleId"] != null) w["workText"] = "为你画好了「${w["inputPrompt"]}」"
        w["workImage"] = if (kept) w["workInputImage"] else req.url("img/work${id}_${size.first / 16}x${size.second / 16}.png")
        w["workHdImage"] = if (kept) w["workInputImage"] else req.url("img/work${id}_${size.first / 8}x${size.second / 8}.png")
        if (w["workCoverImage"] == null) w["workCoverImage"] = w["workImage"]
    }

    /**
     * An examination as its report reads it: when it found a registered work, that work's type, id,
     * title, hashes, watermark tags and (if its author lets examinations read it) meaning.
     */
    fun examinationView(w: JSONObject) = workView(w).apply {
        val same = w.getLong("sameDrawWorkId")?.let { works[it] } ?: return@apply
        for (k in listOf("workType", "drawWorkId", "workTitle", "itemHashCode", "itemMd5Code", "digitalFingerprint", "watermarkInfoData")) this[k] = same[k]
        this["workMean"] = same["workMean"].takeIf { same.getIntValue("isOpenVerifyReadWorkMean") == 1 }
    }

    fun fileOf(url: String?) = url?.substringAfter("/files/", "")?.let { files[it] }

    // ---- orders and money ----

    fun order(no: String) = orders[no] ?: orders[trans[no]] ?: orders.values.firstOrNull { it["orderNumber"] == no } ?: missing("订单不存在")

    fun newOrder(buyer: Long, kind: String, price: Double, vararg kv: Pair<String, Any?>): JSONObject {
        val no = "SH" + newId()
        return obj("tradeNo" to no, "kind" to kind, "buyerUserId" to buyer, "payMoney" to price, "orderStatus" to UNPAID,
            "orderCategory" to 0, "createTime" to time(), *kv).also { orders[no] = it }
    }

    fun tran(o: JSONObject, desc: String): JSONObject {
        if (o.getIntValue("orderStatus") != UNPAID) fail("订单已支付或已取消")
        val id = "T" + newId()
        trans[id] = o.getString("tradeNo")
        val total = o.getDoubleValue("payMoney")
        return obj("tranOrderId" to id, "totalMoney" to total, "tranDesc" to desc, "tranSimpleDesc" to desc,
            "canUseWallet" to flag((coin[o.id("buyerUserId")] ?: 0.0) >= total), "alipayNotifyUrl" to "")
    }

    /** A movement; statusType as the record detail reads it (30 in process, 200 done); a sale carries its order number and buyer. */
    fun record(user: Long, points: Boolean, amount: Double, way: String, tranOrderId: String? = null, sale: JSONObject? = null, status: Int = 200) {
        (if (points) score else coin).merge(user, amount, Double::plus)
        records.add(0, obj("userId" to user, "points" to points, "useType" to (if (amount >= 0) 1 else 2), "useWay" to way,
            "realMoney" to Math.abs(amount), "tranMoney" to Math.abs(amount), "feeMoney" to 0.0, "feeRates" to 0f,
            "statusType" to status, "tranOrderId" to (tranOrderId ?: sale?.getString("tradeNo")), "buyerUserId" to sale?.get("buyerUserId"), "paySayText" to way, "interfaceType" to 1, "createTime" to time()))
    }

    /** An order is paid: its status, and what the purchase gives the buyer and the seller. */
    fun pay(o: JSONObject, channel: Int) {
        if (o.getIntValue("orderStatus") != UNPAID) fail("订单已支付或已取消")
        val kind = o.getString("kind")
        val buyer = o.id("buyerUserId")
        o["orderStatus"] = if (kind == "download" || kind == "sameStyle") SCORE_PAID else PAID
        o["payTime"] = time()
        o["finishTime"] = time()
        o["payInterfacePartyType"] = channel
        val income = o.getDoubleValue("payMoney") * (1 - FEE_RATE)
        when (kind) {
            "member" -> memberUntil[buyer] = maxOf(memberUntil[buyer] ?: 0L, System.currentTimeMillis()) + o.getIntValue("days") * DAY
            "recharge" -> record(buyer, true, o.getDoubleValue("rechargeMoney") + o.getDoubleValue("giveMoney"), "积分充值")
            "mall" -> if (o.getIntValue("orderCategory") == CATEGORY_OWN) work(o.id("drawWorkId"))["isHasCopyright"] = 1
            else record(o.id("sellerUserId"), false, income, "作品售出", sale = o)
            "download", "sameStyle" -> record(o.id("sellerUserId"), true, income, if (kind == "download") "作品被下载" else "作品被做同款", sale = o)
        }
    }

    companion object {
        const val QUEUED = 100
        const val RENDERING = 101
        const val DONE = 200
        const val PUBLISHED = 300
        const val EXAMINING = 410
        const val EXAMINE_FAILED = 421
        const val EXAMINED = 430
        const val RENDER_POLLS = 3
        const val TYPE_AI = 10
        const val TYPE_STYLE = 20
        const val TYPE_VIDEO = 30
        const val TYPE_WATERMARK = 40
        const val TYPE_EXAMINE = 50
        const val TYPE_PHOTO = 100
        const val TYPE_CLOUD = 110
        const val UNPAID = 10
        const val SCORE_PAID = 20
        const val PAID = 40
        const val CANCELLED = -70
        const val CATEGORY_LICENSING = 1
        const val CATEGORY_OWN = 2
        const val CATEGORY_OWNERSHIP = 3
        const val FEE_RATE = 0.2
        const val POINTS_PER_YUAN = 10
        const val DAY = 24 * 3600 * 1000L

        fun flag(b: Boolean) = if (b) 1 else 0

        fun hex(algorithm: String, bytes: ByteArray) = MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }

        private val colors = intArrayOf(0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65, 0x90A4AE)

        /** `NAME_WxH.png`: a solid PNG of that size in a colour picked by NAME. */
        fun image(name: String): ByteArray {
            val size = Regex("_(\\d+)x(\\d+)").find(name)
            val w = size?.groupValues?.get(1)?.toInt()?.coerceIn(1, 512) ?: 64
            val h = size?.groupValues?.get(2)?.toInt()?.coerceIn(1, 512) ?: 64
            val rgb = colors[Math.floorMod(name.substringBefore('_').hashCode(), colors.size)]
            val raw = ByteArrayOutputStream()
            repeat(h) { raw.write(0); repeat(w) { raw.write(rgb shr 16); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) } }
            val out = ByteArrayOutputStream()
            val data = DataOutputStream(out)
            data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            fun chunk(type: String, body: ByteArray) {
                val typed = type.toByteArray() + body
                data.writeInt(body.size)
                data.write(typed)
                data.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
            chunk("IDAT", ByteArrayOutputStream().also { z -> DeflaterOutputStream(z).use { it.write(raw.toByteArray()) } }.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }

        fun dimensions(bytes: ByteArray) = ImageIO.read(ByteArrayInputStream(bytes))?.let { it.width to it.height }

        /** A silent 8 kHz mono WAV of [seconds]. */
        fun silence(seconds: Int): ByteArray {
            val n = 8000 * seconds
            return ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + n)
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
                .put("data".toByteArray()).putInt(n).put(ByteArray(n) { -128 }).array()
        }

        private val titles = mapOf("userAgreement" to "用户协议", "privacyPolicies" to "隐私政策", "aboutUs" to "关于数画")

        /** The H5 pages (agreements, about, notices): a plain page under the asked name. */
        fun page(name: String) = "<html><head><meta charset=\"utf-8\"><title>${titles[name] ?: name}</title></head>" +
            "<body><h1>${titles[name] ?: name}</h1><p>数画 · ${titles[name] ?: name}</p></body></html>"
    }
}
