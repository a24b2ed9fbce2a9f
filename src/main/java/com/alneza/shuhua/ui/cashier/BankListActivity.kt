/*
 * Shows the user's bank cards in a list loaded from WalletApi.myBankCards, with a progress dialog
 * until the list arrives and failures passed to BankCardsErrorHandler. Tapping a card opens
 * BankDeleteActivity for that card, and the add row opens AddBankActivity. An event-bus message
 * with code 1009 empties the list and fetches it again, so other screens can ask this one to
 * refresh after a card changes.
 */
package com.alneza.shuhua.ui.cashier

import app.adapter.BankCardAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import app.shuhua.request.BankCardsErrorHandler
import org.greenrobot.eventbus.Subscribe

class BankListActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    /**
     * Created on first use in initView; the click listener reads data[position] when the click
     * happens, so it gets the card shown in that row at that moment.
     */
    private val adapter: BankCardAdapter by lazy {
        BankCardAdapter().apply {
            setOnItemClickListener { _, _, position ->
                BankDeleteActivity.start(mContext, data[position])
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_bank_list
    }

    /**
     * Opts this screen into event-bus delivery so onEventMsgReceived can receive refresh messages.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Adds 10dp spacing along the list axis between cards.
        recyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(recyclerView.layoutManager as LinearLayoutManager,recyclerView.context)
                .setShowDividers(2)
                .setMainAxisSpace(recyclerView.resources.getDimensionPixelSize(R.dimen.dp_10))
                .setDividerColor(Color.parseColor("#141414"))
                .build()
        )

        MProgressDialog.showProgress(this)
        // life(this) ties the request to this activity's lifecycle, so the success callback does
        // not run after the screen is torn down.
        WalletApi.myBankCards().life(this)
            .subscribe(
                { list ->
                    MProgressDialog.dismissProgress()
                    adapter.setList(list)
                },
                BankCardsErrorHandler
            )
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        when (msg.code) {
            //银行卡列表刷新
            1009 -> {
                // The old cards are cleared and the view notified before reloading, so stale rows
                // are not shown while the progress dialog is up.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                MProgressDialog.showProgress(this)
                WalletApi.myBankCards().life(this)
                    .subscribe(
                        { list ->
                            MProgressDialog.dismissProgress()
                            adapter.setList(list)
                        },
                        BankCardsErrorHandler
                    )
            }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        setTitle("银行卡")
    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.add_layout).setOnClickListener {
            AddBankActivity.start(mContext)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BankListActivity::class.java))
        }
    }
}
