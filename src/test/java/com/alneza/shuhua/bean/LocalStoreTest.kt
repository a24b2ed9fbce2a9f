/*
 * Robolectric tests of local storage: LitePal with ImageBusinessInfo and a Message model that has
 * its own id, plus a fastjson round trip of BankInfo through JsonUtil. LitePal is initialized
 * before each test. The tests cover saveOrUpdate replacing rather than duplicating, conditional
 * finds and deletes, ids assigned on save, and bean fields surviving JSON.
 */
package com.alneza.shuhua.bean

import com.alibaba.fastjson.TypeReference
import json.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalStoreTest {

    /** A stored model with its own id, as the chat records have. */
    class Message : LitePalSupport() {
        /**
         * LitePal fills this in on save, which later updates and the id > comparison rely on.
         */
        var id: Long = 0L
        var userId: Long = 0L
        var text: String = ""
    }

    @Before
    fun open() = LitePal.initialize(RuntimeEnvironment.getApplication())

    /**
     * Each condition string is followed by its arguments; with no arguments, every stored row is
     * returned.
     */
    private fun sizes(vararg where: String) =
        LitePal.where(*where).find(ImageBusinessInfo::class.java).map { it.drawWorkId to it.imageSize }

    @Test
    fun downloadedImageSizeIsKeptOncePerWorkAndDeleted() {
        fun save(work: Long, size: String) = ImageBusinessInfo().apply {
            drawWorkId = work
            userId = 1
            imageSize = size
        }.saveOrUpdate("drawWorkId = ?", work.toString())
        save(7, "1MB")
        save(7, "2MB")
        save(8, "3MB")
        assertEquals(listOf(7L to "2MB"), sizes("drawWorkId = ?", "7"))
        // The itemWidth = 0 clause matches because the saved rows never set a width.
        assertEquals(listOf(8L to "3MB"), sizes("userId = ? and drawWorkId != ? and itemWidth = ?", "1", "7", "0"))
        assertEquals(1, LitePal.where("drawWorkId = ?", "7").find(ImageBusinessInfo::class.java)[0].delete())
        // Only one row is left by now, work 8, after work 7's row was deleted above.
        assertEquals(1, LitePal.deleteAll(ImageBusinessInfo::class.java, "userId = ?", "1"))
        assertEquals(emptyList<Pair<Long, String>>(), sizes())
    }

    @Test
    fun savedRowGetsItsIdForLaterUpdatesAndNewerRows() {
        val first = Message().apply { userId = 5; text = "a" }
        first.save()
        Message().apply { userId = 5; text = "b" }.save()
        first.text = "a2"
        // Matching on the id makes this update the first row in place instead of adding a third.
        first.saveOrUpdate("id = ?", first.id.toString())
        // Ids grow with each save, so id > first.id finds only the row saved after the first.
        val newer = LitePal.where("userId = ? and id > ?", "5", first.id.toString()).find(Message::class.java)
        assertEquals(listOf("b"), newer.map { it.text })
        assertEquals(listOf("a2", "b"), LitePal.where("userId = ?", "5").find(Message::class.java).map { it.text })
    }

    @Test
    fun beanPassedBetweenScreensAsJsonKeepsItsFields() {
        val card = BankInfo().apply { id = 3; bankName = "银行"; bankType = 1; accountNo = "6222" }
        // The anonymous TypeReference subclass carries BankInfo as the parse target.
        val back = JsonUtil.parseObject(JsonUtil.toJson(card), object : TypeReference<BankInfo>() {})
        assertEquals(listOf(3L, "银行", 1, "6222"), listOf(back.id, back.bankName, back.bankType, back.accountNo))
    }
}
