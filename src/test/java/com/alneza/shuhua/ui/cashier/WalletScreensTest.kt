/*
 * Walks the wallet screens: binding and unbinding a bank card, refusals from the server, a sales
 * record's details, and the withdrawal checks. The top-level helpers are shared with other tests.
 * next builds the activity that a screen just started and checks its class, loaded reads
 * MProgressDialog's private static dialog by reflection, and tap clicks a view. Each test signs a
 * user in through StandIn, opens a host, builds its screens with Robolectric and waits with
 * waitMoving until requests are done; StandIn.end runs after every test.
 */
package com.alneza.shuhua.ui.cashier

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.dialog.ChoseBankDialog
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.refreshHeaderAsApp
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.auth.AuthActivity
import com.alneza.shuhua.ui.star.StarWorks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.impl.ConfirmPopupView
import com.maning.mndialoglibrary.MProgressDialog
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Screens started by [from] are built as the system would start them. */
inline fun <reified T : Activity> next(from: Activity): T {
    // Takes the intent off the queue, so a second call returns the activity started after it.
    val intent = shadowOf(from).nextStartedActivity
    // Fails at once, showing the expected and actual class, when nothing or another screen was
    // started.
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** The screens' requests are done once the app-wide progress dialog is gone. */
fun loaded() = MProgressDialog::class.java.getDeclaredField("dialog").apply { isAccessible = true }.get(null) == null

/**
 * The !! turns a missing view id into an immediate failure instead of a silent no-op.
 */
fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WalletScreensTest {

    @After
    fun end() = StandIn.end()

    @Suppress("UNCHECKED_CAST")
    private fun Activity.cards() = (findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as BaseQuickAdapter<BankInfo, *>).data

    /** The add screen once its banks loaded, with a holder, the fourth bank, [number] and a phone typed in, its add button tapped. */
    private fun AddBankActivity.add(number: String) {
        // Waits for the bank list to load first; otherwise the chooser would have no bank to pick.
        waitMoving { loaded() }
        findViewById<EditText>(R.id.ed_name)!!.setText("张三")
        tap(R.id.tv_bank_name)
        waitMoving { shown<ChoseBankDialog>() != null }
        val chooser = shown<ChoseBankDialog>()!!
        // Index 3 is the fourth laid-out row; the first test expects its bank name to be 工商银行.
        chooser.findViewById<RecyclerView>(R.id.bank_list)!!.getChildAt(3).performClick()
        chooser.findViewById<View>(R.id.btn_select)!!.performClick()
        findViewById<EditText>(R.id.ed_bank_no)!!.setText(number)
        findViewById<EditText>(R.id.ed_phone)!!.setText("13800138201")
        tap(R.id.tv_add)
    }

    @Test
    fun aBoundCardShowsOnTheBankListAndUnbindingRemovesIt() {
        StandIn.signIn("13800138201")
        host()
        val empty = Robolectric.buildActivity(BankListActivity::class.java).setup().get()
        waitMoving { loaded() }
        empty.tap(R.id.add_layout)
        val add = next<AddBankActivity>(empty)
        add.add("6222020200112233445")
        // The success screen starts only after the bind request has answered.
        waitMoving { shadowOf(add).peekNextStartedActivity() != null }
        val shown = next<AddSuccessActivity>(add).findViewById<TextView>(R.id.tv_account)!!.text.toString()
        // The account line starts with the bank name and ends with the last four digits of the
        // number, 3445 for 6222020200112233445.
        assertTrue(shown, shown.startsWith("工商银行") && shown.endsWith("（*** 3445）"))

        val list = Robolectric.buildActivity(BankListActivity::class.java).setup().get()
        waitMoving { list.cards().isNotEmpty() }
        assertEquals("工商银行", list.cards().single().bankName)
        assertEquals("6222020200112233445", list.cards().single().accountNo)
        list.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0).performClick()
        val delete = next<BankDeleteActivity>(list)
        delete.tap(R.id.tv_delete)
        waitMoving { delete.shown<ConfirmPopupView>() != null }
        delete.shown<ConfirmPopupView>()!!.tv_confirm.performClick()
        // The delete screen finishes once the unbind is done, so the list built next loads without
        // the card.
        waitMoving { delete.isFinishing }
        val after = Robolectric.buildActivity(BankListActivity::class.java).setup().get()
        waitMoving { loaded() }
        assertEquals(emptyList<BankInfo>(), after.cards())
    }

    @Test
    fun aBindOrUnbindTheServerRefusesShowsItsAnswer() {
        StandIn.signIn("13800138207")
        val from = host()
        Robolectric.buildActivity(AddBankActivity::class.java).setup().get().add("1234")
        // A four-digit card number is refused, and the refusal shows as dialog text.
        waitMoving { StandIn.dialogText() == "请输入正确的卡号" }

        // Id 999 names no bound card, so the unbind request is refused.
        BankDeleteActivity.start(from, BankInfo().apply { id = 999; bankName = "工商银行"; accountNo = "6222020200112233445" }) // unbound already
        val delete = next<BankDeleteActivity>(from)
        delete.tap(R.id.tv_delete)
        waitMoving { delete.shown<ConfirmPopupView>() != null }
        delete.shown<ConfirmPopupView>()!!.tv_confirm.performClick()
        waitMoving { StandIn.dialogText() == "银行卡不存在" }
    }

    @Test
    fun aSalesRecordShowsItsDoneStatusOrderNumberAndBuyer() {
        val work = StarWorks.publish("13800138204", "晚霞")
        val seller = StandIn.signIn("13800138204").id
        // The ownership offer is written straight into the server's record of the work.
        StandIn.server.store.work(work).putAll(mapOf("isOpenOwnership" to 1, "ownershipPrice" to 30.0)) // the author's offer (no app screen sets it)
        StandIn.signIn("13800138205")
        // A second user buys the work, and the order is then marked paid on the server before the
        // seller signs back in.
        val order = runBlocking { OrderApi.createOwnershipDrawWorkOrder(seller, work) }
        StandIn.server.markPaid(order.tradeNo)
        StandIn.signIn("13800138204")
        host()
        refreshHeaderAsApp()
        val wallet = Robolectric.buildActivity(CashierActivity::class.java).setup().get()
        val rows = wallet.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The empty view has no click listener, so a clickable first row means a real record has
        // arrived.
        waitMoving { rows.findViewHolderForAdapterPosition(0)?.itemView?.hasOnClickListeners() == true } // a record, not the empty view
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next<CashierDetailActivity>(wallet)
        assertEquals("交易成功", detail.findViewById<TextView>(R.id.tv_status_type)!!.text.toString())
        assertEquals(order.tradeNo, detail.findViewById<TextView>(R.id.tv_tran_order_id)!!.text.toString())
        // The buyer's name fills in after the status and order number, so it is waited for on its
        // own.
        waitMoving { detail.findViewById<TextView>(R.id.tv_product_creator_name)!!.text.isNotEmpty() }
        // The expected name ends with the last four digits of the buyer's phone.
        assertEquals("数画用户8205", detail.findViewById<TextView>(R.id.tv_product_creator_name)!!.text.toString())
    }

    /** A signed-in user with a bound card and [balance] in the wallet, on the withdrawal screen once both have loaded. */
    private fun withdrawal(phone: String, balance: Double): WithdrawalActivity {
        val user = StandIn.signIn(phone)
        runBlocking { WalletApi.bindBankCard(1, "6222020200112233445") }
        // The balance is set directly in the server store, keyed by the user's id.
        StandIn.server.store.coin[user.id] = balance
        host()
        return Robolectric.buildActivity(WithdrawalActivity::class.java).setup().get().also {
            waitMoving {
                // String.format follows the default locale, so the expected text does too: 100.0
                // gives 100.00, and 20.0 gives 20,00 under the German locale of the last test.
                it.findViewById<TextView>(R.id.tv_price)!!.text.contains(String.format("%.2f", balance)) &&
                    it.findViewById<View>(R.id.bank_layout)!!.visibility == View.VISIBLE // the two answers share one loading dialog
            }
        }
    }

    @Test
    fun aWithdrawalByAnUnverifiedUserGoesToTheRealNameCheck() {
        val screen = withdrawal("13800138202", 100.0)
        screen.findViewById<EditText>(R.id.ed_price)!!.setText("50")
        screen.tap(R.id.tv_withdrawal)
        waitMoving { screen.shown<ConfirmPopupView>() != null }
        assertEquals("请先前往认证页提交实名认证信息！", screen.shown<ConfirmPopupView>()!!.tv_content.text.toString())
        screen.shown<ConfirmPopupView>()!!.tv_confirm.performClick()
        waitMoving { shadowOf(screen).peekNextStartedActivity() != null }
        next<AuthActivity>(screen)
    }

    @Test
    fun aWithdrawalAboveTheBalanceIsRefused() {
        val screen = withdrawal("13800138203", 20.0)
        // 20.01 against a 20.0 balance is refused on the screen itself, with a toast and no
        // request, so no wait is needed.
        screen.findViewById<EditText>(R.id.ed_price)!!.setText("20.01")
        screen.tap(R.id.tv_withdrawal)
        assertEquals("可用余额不足，可点击全部提现", ShadowToast.getTextOfLatestToast())
        // The all button fills in the whole balance with two decimals.
        screen.tap(R.id.tv_all_price)
        assertEquals("20.00", screen.findViewById<EditText>(R.id.ed_price)!!.text.toString())
    }

    @Test
    fun withdrawingAllOnAPhoneWithDecimalCommasAsksForTheWholeBalance() {
        val locale = Locale.getDefault()
        // A German default locale formats decimals with a comma instead of a dot.
        Locale.setDefault(Locale.GERMANY)
        try {
            val screen = withdrawal("13800138206", 20.0)
            screen.tap(R.id.tv_all_price)
            // The field must still read 20.00 with a dot, and the withdrawal below must not count
            // it as above the balance.
            assertEquals("20.00", screen.findViewById<EditText>(R.id.ed_price)!!.text.toString())
            screen.tap(R.id.tv_withdrawal) // not above the balance: on to the real-name check
            waitMoving { screen.shown<ConfirmPopupView>() != null }
        } finally {
            // Restored even on failure, so later tests keep the original locale.
            Locale.setDefault(locale)
        }
    }
}
