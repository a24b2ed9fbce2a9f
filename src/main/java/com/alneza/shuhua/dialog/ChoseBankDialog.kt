/*
 * Shows the given bank cards in a bottom sheet, lets the user tap one and passes the chosen
 * BankInfo to choseCallback on confirm. onCreate sets up the views and loads bankInfoList into the
 * adapter. A tap stores that entry in selectedBank, which onConfirmClick then reads. Confirming
 * with nothing selected shows a toast and keeps the sheet open.
 */
package com.alneza.shuhua.dialog

import app.adapter.BankCardAdapter
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import json.JsonUtil
import app.mine.album.UserInfoTypeToken
import toast.ToastUtils2

/**
 * isAll is only passed on to the adapter's setEditable. choseCallback may be null, and then
 * confirming just dismisses.
 */
class ChoseBankDialog(context: Context, private val isAll: Boolean, private val bankInfoList: List<BankInfo>, val choseCallback: ((BankInfo) -> Unit)? = null
) : BottomPopupView(context) {
    /**
     * Stays null until the first item tap. A later tap replaces it.
     */
    private var selectedBank: BankInfo? = null
    /**
     * These lazy lookups need the layout to be inflated already. They are first read in initView,
     * which runs from onCreate after super.onCreate.
     */
    private val btnSelect by lazy { findViewById<Button>(R.id.btn_select)!! }
    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back)!! }
    private val adapter by lazy {
        // The stored user info is parsed here, but the result is not used by this dialog
        val userInfoString = SpUtil.decodeString("user_info")
        if (TextUtils.isEmpty(userInfoString)) {
            OtherWise
        } else {
            val userInfo: UserInfo = JsonUtil.parseObject(userInfoString, UserInfoTypeToken())
            Success(Unit)
        }
        BankCardAdapter().apply {
            setEditable(isAll)
            setOnItemClickListener { _, _, position ->
                setSelectedPosition(position)
                // The adapter position indexes bankInfoList directly. This works only because
                // initView gives the adapter that same list, so the positions line up one to one.
                selectedBank = bankInfoList[position]
            }
        }
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // This guard also makes the !! on the callback line below hold.
        if (selectedBank == null) {
            ToastUtils2.showToast("请选择银行卡")
            return
        }
        choseCallback?.invoke(selectedBank!!)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        ivBack.setOnClickListener { onBackClick(it) }
        // The RecyclerView is looked up here rather than cached, since it is only needed while
        // wiring.
        findViewById<RecyclerView>(R.id.bank_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChoseBankDialog.adapter
            addItemDecoration(SuperOffsetDecoration.Builder(layoutManager as LinearLayoutManager, context)
                .setShowDividers(2)
                .setMainAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_1))
                .setDividerColor(0x15EEEEEE)
                .build())
        }
        // The list is set once here. Replacing bankInfoList later would not refresh the sheet.
        adapter.setList(bankInfoList)
        btnSelect.setOnClickListener { onConfirmClick(it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_chose_bank
    }
}
