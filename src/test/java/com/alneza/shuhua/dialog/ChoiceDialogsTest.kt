package com.alneza.shuhua.dialog

import android.widget.TextView
import com.alneza.shuhua.R
import com.zt.commonlib.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ChoiceDialogsTest {

    @Test
    fun payChoiceHandsBackTheTappedTypeWeChatWhenNoneTapped() {
        val activity = host()
        val chosen = ArrayList<Int>()
        val pay = activity.open(ChosePayDialog(activity, 6.0) { chosen += it })
        assertEquals("¥6", pay.findViewById<TextView>(R.id.tv_pay_money)!!.text.toString())
        pay.tap(R.id.btn_pay)
        assertFalse(pay.isShow)
        activity.open(ChosePayDialog(activity, 6.0) { chosen += it }).apply { tap(R.id.rl_ali_pay); tap(R.id.btn_pay) }
        activity.open(ChosePayDialog(activity, 6.0) { chosen += it }).apply { tap(R.id.rl_cashier_pay); tap(R.id.btn_pay) }
        assertEquals(listOf(ChosePayDialog.PAY_TYPE_WX, ChosePayDialog.PAY_TYPE_ALI, ChosePayDialog.PAY_TYPE_CASHIER), chosen)
    }

    @Test
    fun doubleMsgRunsItsCallbackOnlyOnConfirm() {
        val activity = host()
        var confirmed = 0
        fun ask() = activity.open(DialogDoubleMsg(activity, "确定销毁所选作品", "销毁后将无法恢复", "确认销毁", "我不想销毁了") { confirmed++ })
        val first = ask()
        assertEquals("确认销毁", first.findViewById<TextView>(R.id.btnSure)!!.text.toString())
        first.tap(R.id.btnCancel)
        ask().tap(R.id.btnClose)
        assertEquals(0, confirmed)
        val last = ask()
        last.tap(R.id.btnSure)
        assertEquals(1, confirmed)
        assertFalse(last.isShow)
    }

    @Test
    fun integralWheelHandsBackThePickedPoints() {
        val activity = host()
        var points = -1
        val dialog = activity.open(DialogIntegral(activity, "下载所需积分", 30) { points = it })
        assertEquals("下载所需积分", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        dialog.findViewById<android.widget.NumberPicker>(R.id.wheel_integral)!!.value = 45
        dialog.tap(R.id.btn_sure)
        assertEquals(45, points)
    }

    @Test
    fun permissionsDialogListsTheThreePermissionsUntilConfirmed() {
        val activity = host()
        val dialog = activity.open(UserPermissionsDialog(activity))
        val list = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 900, 400)
        assertEquals(listOf("设备信息", "存储空间", "相机"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() })
        dialog.tap(R.id.btnSure)
        assertFalse(dialog.isShow)
    }
}
