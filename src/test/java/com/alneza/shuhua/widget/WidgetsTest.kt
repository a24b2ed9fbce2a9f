package com.alneza.shuhua.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WidgetsTest {

    @Test
    fun shareButtonsRiseFromTheirStartOvershootAndSettleAtTheirEnd() {
        val ease = BottomShareAnimator(400f)
        assertEquals(600f, ease.evaluate(0f, 600f, 0f), 0.001f)
        assertEquals(true, ease.evaluate(0.8f, 600f, 0f) < 0f)
        assertEquals(0f, ease.evaluate(1f, 600f, 0f), 0.001f)
    }

    @Test
    fun flowListStartsANewLineWhenATagDoesNotFit() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = FlowLayoutManager()
        list.addItemDecoration(SpaceItemDecoration(10))
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(40, 20) }) {}
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 110, list.measuredHeight)
        assertEquals(listOf(0 to 0, 50 to 0, 0 to 30), (0 until 3).map { list.getChildAt(it).left to list.getChildAt(it).top })
        assertEquals(60, list.measuredHeight)
    }
}
