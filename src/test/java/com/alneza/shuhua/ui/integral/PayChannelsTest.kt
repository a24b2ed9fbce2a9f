/*
 * Checks that a points recharge and a VIP purchase never end in a paid order when each payment
 * channel fails, and that points cannot settle a recharge order. payEachWay opens the pay chooser
 * on the given screen and picks each channel in turn. For each one it waits for that channel's
 * failure text in a toast or a dialog. At the end it requires every order of the given kind for
 * this buyer to have status 10. Each test first waits for its screen to load its goods or price,
 * because payEachWay needs them.
 */
package com.alneza.shuhua.ui.integral

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.ChosePayDialog
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.tap
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.zt.commonlib.TestApp
import com.zt.commonlib.network.ErrorInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Paying for points or VIP through each channel: the stand-ins leave the order unpaid and the screen says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PayChannelsTest {

    @After
    fun end() = StandIn.end()

    /** Pays on [screen] by each channel (its [payButton] opens the chooser) and checks what it shows. */
    private fun payEachWay(screen: Activity, payButton: Int, kind: String, user: Long) {
        // Maps each channel to the text its failure shows; the order of the entries is the order
        // the channels are tried.
        mapOf(
            R.id.rl_ali_pay to "支付失败:支付服务不可用-4000",
            R.id.rl_cashier_pay to "余额不足",
            R.id.rl_wx_pay to "未安装微信应用",
        ).forEach { (channel, message) ->
            ShadowToast.reset()
            // Toasts were cleared just before this tap, so the wait below can only match this
            // channel's message.
            screen.tap(payButton)
            StandIn.waitFor { screen.shown<ChosePayDialog>() != null }
            screen.shown<ChosePayDialog>()!!.run {
                findViewById<View>(channel)!!.performClick()
                findViewById<View>(R.id.btn_pay)!!.performClick()
            }
            // A message may come as a toast or in a dialog, so either one ends the wait.
            StandIn.waitFor { ShadowToast.getTextOfLatestToast() == message || StandIn.dialogText() == message }
        }
        val orders = StandIn.server.store.orders.values.filter { it["kind"] == kind && it.getLongValue("buyerUserId") == user }
        // Every matching order must still have status 10; a single paid order makes the list
        // comparison fail.
        assertEquals(List(orders.size) { 10 }, orders.map { it.getIntValue("orderStatus") })
        // At least three orders, one per channel, keep the check above from passing on an empty
        // list.
        assertEquals(true, orders.size >= 3)
    }

    @Test
    fun pointsStayUnpaidThroughEveryChannel() {
        val user = StandIn.signIn("13800138301")
        host()
        val screen = Robolectric.buildActivity(IntegralRechargeActivity::class.java).setup().get()
        // moneyGoodsId stays 0 until the goods load, so paying any earlier would have nothing to
        // order.
        StandIn.waitFor { screen.moneyGoodsId != 0L }
        payEachWay(screen, R.id.tv_recharge, "recharge", user.id)
        // The points balance shown stays at 0.
        assertEquals("0", screen.findViewById<TextView>(R.id.tv_integral)!!.text.toString())
    }

    @Test
    fun aClearedAmountIsNotOrdered() {
        StandIn.signIn("13800138304")
        host()
        val screen = Robolectric.buildActivity(IntegralRechargeActivity::class.java).setup().get()
        StandIn.waitFor { screen.moneyGoodsId != 0L }
        screen.findViewById<EditText>(R.id.ed_money)!!.setText("50")
        // Clearing the field after 50 must reset the amount rather than keep the last value.
        screen.findViewById<EditText>(R.id.ed_money)!!.setText("")
        assertEquals(false, screen.findViewById<View>(R.id.tv_recharge)!!.isEnabled)
        assertEquals(0.0, screen.payMoney, 0.0)
    }

    @Test
    fun vipStaysUnpaidThroughEveryChannel() {
        val user = StandIn.signIn("13800138302")
        host()
        val screen = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        StandIn.waitFor { screen.findViewById<TextView>(R.id.tv_price)!!.text.isNotEmpty() }
        payEachWay(screen, R.id.bottom_linear, "member", user.id)
        // The failed payments create no membership.
        assertEquals(false, StandIn.server.store.isMember(user.id))
    }

    @Test
    fun aRechargeOrderIsNotPaidWithPoints() = runBlocking {
        StandIn.signIn("13800138303")
        // Creates a 6.0 recharge order and returns the tranOrderId from its pay info; each call
        // makes a new order.
        suspend fun recharge() = WalletApi.payMoneyGoodsOrderInfo(WalletApi.createMoneyGoodsOrder(1, 6.0).tradeNo).tranOrderId
        // The first order is marked paid on the server, which gives the 60.0 balance checked
        // below.
        StandIn.server.markPaid(recharge())
        // The second, unpaid recharge must be refused when paid with points; ErrorInfo turns the
        // exception into the server's message.
        val refused = runCatching { OrderApi.scorePayTran(recharge()) }.exceptionOrNull()
        assertEquals("该订单不能用积分支付", ErrorInfo(refused!!).errorMsg)
        assertEquals(60.0, WalletApi.myScoreAccountInfo().balanceAmount, 0.0)
    }
}
