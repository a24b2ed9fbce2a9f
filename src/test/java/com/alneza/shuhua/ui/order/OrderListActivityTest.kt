/*
 * Creates a drawing work and its order through the APIs as the signed-in user, then opens
 * OrderListActivity. Each tab's list is read through the OrderListFragment whose orderStatus
 * matches. Tab 0 must hold only the new order's tradeNo. Status 10 fills only after its tab is
 * clicked and must hold one order of that status.
 */
package com.alneza.shuhua.ui.order

import androidx.recyclerview.widget.RecyclerView
import app.orderlist.OrderListFragment
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderListActivityTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun anOrderCreatedThroughTheBackendIsListedAsUnpaid() {
        StandIn.signIn("13800138501")
        val order = runBlocking {
            val id = ArtisticApi.createAIDrawWork(null, 3102, null, null, null, "星空下的城堡", 10).drawWorkId
            ArtisticApi.getCreateDrawWorkDetail(id)
            OrderApi.createDrawWorkOrder(id)
        }
        host()
        val screen = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // tab looks the fragment up again on each call, because fragments appear as the pager
        // creates them, and single throws if none or two share a status.
        @Suppress("UNCHECKED_CAST")
        fun tab(status: Int) = screen.supportFragmentManager.fragments.filterIsInstance<OrderListFragment>().single { it.orderStatus == status }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as BaseQuickAdapter<ArtisticOrderBean, *>
        // Waits for all four fragments and for tab 0's first load together, so tab(10) can be
        // found after the click.
        waitMoving { screen.supportFragmentManager.fragments.size == 4 && tab(0).data.isNotEmpty() }
        assertEquals(listOf(order.tradeNo), tab(0).data.map { it.tradeNo })
        // a tab loads its list when the user opens it
        screen.findViewById<android.view.ViewGroup>(R.id.tab_layout)!!.getChildAt(1).performClick()
        waitMoving { tab(10).data.isNotEmpty() }
        assertEquals(10, tab(10).data.single().orderStatus)
    }
}
