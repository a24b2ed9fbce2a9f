/*
 * Shows the details of one cashier record. A caller uses start to serialize the record to JSON in
 * an intent extra. The activity parses it back lazily with fastjson and fills the text views in
 * initView. When a buyer id is present, it also fetches that user's nickname asynchronously, tied
 * to the activity's lifecycle.
 */
package com.alneza.shuhua.ui.cashier

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.Cashier
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.cashier.viewmodel.CashierViewModel
import com.zt.commonlib.base.BaseActivity
import kotlinx.android.synthetic.main.ac_cashier_detail.*
import app.shuhua.request.DismissLoadingIgnoreCodeHandler
import com.alibaba.fastjson.JSON

@SuppressLint("CheckResult")
class CashierDetailActivity: BaseActivity<CashierViewModel, ViewDataBinding>() {


    companion object {
        fun start(context: Context, cashier: Cashier) {
            val intent = Intent(context, CashierDetailActivity::class.java)
            // The record travels as a JSON string under the key "cashier", which mCashierBean
            // reads back.
            intent.putExtra("cashier", JSON.toJSONString(cashier))
            context.startActivity(intent)
        }
    }

    val mCashierBean: Cashier by lazy {
        val data = intent.getStringExtra("cashier");
        try {
            // Any parse exception falls back to a default Cashier, so the screen still opens
            // instead of crashing.
            JSON.parseObject(data, CashierTypeToken());
        }catch (e:Exception){
            e.printStackTrace()
            Cashier()
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_cashier_detail
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_use_way.text = mCashierBean.useWay
        // A useType of 1 marks incoming money: a tranMoney of 12.5 shows "+12.50", and any other
        // useType shows "-12.50".
        tv_tran_money.text = String.format(
            if (mCashierBean.useType == 1) "+%.2f" else "-%.2f",
            mCashierBean.tranMoney
        )
        // Every hyphen becomes a slash, so a dash-separated date shows slash-separated.
        tv_create_time.text = mCashierBean.createTime.replace("-", "/")
        tv_tran_order_id.text = mCashierBean.tranOrderId
        // Only a positive buyer id triggers the lookup; otherwise the creator row keeps its layout
        // visibility.
        if (mCashierBean.buyerUserId > 0) {
            MProgressDialog.showProgress(this)
            // life(this) binds the request to the activity. Errors go to a handler that also
            // dismisses the progress dialog.
            UserApi.otherUserInfoOb(mCashierBean.buyerUserId).life(this).subscribe({ detailsBean ->
                MProgressDialog.dismissProgress()
                creator_layout.visibility = View.VISIBLE
                tv_product_creator_name.text = detailsBean.nickName
            }, DismissLoadingIgnoreCodeHandler)
        }
        // Any status code not listed here gets the last label.
        tv_status_type.text = when (mCashierBean.statusType) {
            10 -> "待付款"
            20 -> "已付款"
            30 -> "正在处理"
            200 -> "交易成功"
            else -> "退款"
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

}
