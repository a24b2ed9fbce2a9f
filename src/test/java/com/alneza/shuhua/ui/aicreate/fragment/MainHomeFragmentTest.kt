package com.alneza.shuhua.ui.aicreate.fragment

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.waitUntil
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.aicreate.adapter.HomeStyleAdapter
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zt.commonlib.TestApp
import com.zt.commonlib.event.MessageEvent
import java.io.File
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainHomeFragmentTest {

    @Test
    fun theHomeTabListsTheNoticesAndStylesAndDrawsAPickedPhoto() {
        StandIn.signIn("13800138811")
        val host = host()
        val tab = host.show(MainHomeFragment.newInstance())
        val view = tab.requireView()
        val styles = view.findViewById<RecyclerView>(R.id.recyclerview_style)!!.adapter as HomeStyleAdapter
        val notices = view.findViewById<RecyclerView>(R.id.recyclerview_notice)!!.adapter as BaseQuickAdapter<*, *>
        waitUntil { styles.data.isNotEmpty() && notices.data.isNotEmpty() }
        assertEquals(listOf("欢迎使用数画"), notices.data.map { (it as AdNoticeBean).newsTitle })
        assertEquals(listOf("国风", "油画", "水彩", "赛博朋克", "素描", "动漫"), styles.data.map { it.styleName })

        // the album hands the cropped photo back as event 1003; it is uploaded and drawn in the chosen style
        val photo = File.createTempFile("photo", ".png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        EventBus.getDefault().post(MessageEvent(1003, photo.path))
        val next = host.started()
        assertEquals(ArtisticCreateActivity::class.java.name, next.component!!.className)
        val work = runBlocking { ArtisticApi.getSingleDrawWork(next.getLongExtra("drawWorkId", 0)) }
        assertEquals(listOf("200", styles.getSelectStype()!!.drawStyleId.toString()), listOf(work.workResultStatus.toString(), work.drawStyleId.toString()))
    }
}
