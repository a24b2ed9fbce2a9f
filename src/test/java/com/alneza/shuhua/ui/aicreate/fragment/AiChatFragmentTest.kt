/*
 * Exercises the two AI chat screens end to end, with LitePal initialized so the chat history can
 * be stored. The first test sends a prompt in ArtAiChatActivity and polls, advancing the main
 * clock one second at a time, until the list holds three rows and the send button shows its idle
 * label again. It then checks the result bubble and the rows LitePal kept for the user. The second
 * test opens AiChatGPTActivity for a style and checks the worded reply. It then uses up the day's
 * allowance through direct API calls and expects the membership offer rather than an error.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.dialog.DialogOpenVipAiChat
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.dialog.waitUntil
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.aicreate.AiChatGPTActivity
import com.alneza.shuhua.ui.aicreate.ArtAiChatActivity
import com.zt.commonlib.TestApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AiChatFragmentTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun aMessageCreatesAWorkAndShowsItsResultBubble() {
        // signIn returns the user whose id later filters the stored chat rows.
        val me = StandIn.signIn("13800138821").id
        // LitePal has to be initialized before the screen reads or writes ChatAiContentBean rows.
        LitePal.initialize(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ArtAiChatActivity::class.java).setup().get()
        val chat = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        screen.findViewById<EditText>(R.id.et_content)!!.setText("穿宇航服的猫")
        screen.findViewById<View>(R.id.btn_send)!!.performClick()
        // the prompt row, then the result bubble once the stand-in has drawn it (the poll waits on the main clock)
        waitUntil(30) {
            // idleFor moves the main clock forward, so tasks the screen posts with a delay fire; a
            // plain idle would run only the tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            // The button label returning to its idle text shows that sending has ended, so the
            // item count checked with it is final.
            chat.adapter!!.itemCount == 3 && screen.findViewById<TextView>(R.id.btn_send)!!.text.toString() == "发送"
        }
        // There is no real window, so a fixed measure and layout makes the RecyclerView bind view
        // holders, which makes position 2 available.
        chat.measure(0, 0); chat.layout(0, 0, 1080, 4000)
        val bubble = chat.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("图片创作完成作品已保存到草稿箱点击查看创作成果吧", bubble.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.iv_content)!!.visibility)
        // the chat is kept for the next visit
        val kept = LitePal.where("userId = ?", me.toString()).find(ChatAiContentBean::class.java)
        // Rows are kept in send order: chatType 100 holds the user's prompt and chatType 1 holds
        // the reply text.
        assertEquals(listOf(100 to "穿宇航服的猫", 1 to "图片创作完成作品已保存到草稿箱点击查看创作成果吧"), kept.map { it.chatType to it.inputPrompt })
    }

    @Test
    fun theStyleChatRepliesInWordsAndPastTheDaysAllowanceOffersVip() {
        StandIn.signIn("13800138822")
        LitePal.initialize(RuntimeEnvironment.getApplication())
        AiChatGPTActivity.start(host(), DrawStyleBean().apply { drawStyleId = 101001L; styleName = "对话插画" })
        // The started intent is read from the application's shadow and built into the screen,
        // carrying the style given to start.
        val screen = Robolectric.buildActivity(AiChatGPTActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val chat = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun send(text: String) {
            screen.findViewById<EditText>(R.id.et_content)!!.setText(text)
            screen.findViewById<View>(R.id.btn_send)!!.performClick()
        }
        send("你好，给我画一只在窗台上晒太阳的橘猫") // AI聊天, the mode the screen opens in
        waitUntil(30) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            // This screen settles at four rows rather than three, and its reply is read at
            // position 3.
            chat.adapter!!.itemCount == 4 && screen.findViewById<TextView>(R.id.btn_send)!!.text.toString() == "发送"
        }
        chat.measure(0, 0); chat.layout(0, 0, 1080, 4000)
        assertEquals("为你画好了「你好，给我画一只在窗台上晒太阳的橘猫」",
            chat.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tv_content)!!.text.toString())

        // These four creations through the API, added to the one the first send made, are what
        // this test counts on to pass the day's allowance before the next send.
        runBlocking { repeat(4) { ArtisticApi.createAIDrawWork(null, null, null, null, null, "橘猫", 40) } }
        send("再画一只")
        // shown looks for DialogOpenVipAiChat itself, so an error dialog coming up would not end
        // the wait.
        waitUntil { screen.shown<DialogOpenVipAiChat>() != null } // the offer, not the error dialog
    }
}
