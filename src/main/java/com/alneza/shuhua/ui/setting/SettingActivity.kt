/*
 * Builds a settings list from the view model and routes each tap by the item's icon resource. The
 * push entry opens without any check. Every other entry first needs a non-empty sessionId and a
 * positive userId. If either is missing, the user gets a toast and login starts instead. On start,
 * and again when a 1002 event arrives, the screen fetches real-name verification status and keeps
 * it in verifyStatus. It then copies the status flag into row 1, which gates the auth entry.
 * Logout asks for confirmation, calls the view model, and completes when logoutEvent fires.
 */
package com.alneza.shuhua.ui.setting

import adapters.SettingAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingBinding
import com.blankj.utilcode.util.ActivityUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.auth.AuthActivity
import com.alneza.shuhua.ui.auth.EditMemberActivity
import com.alneza.shuhua.ui.cashier.BankListActivity
import com.alneza.shuhua.ui.examine.ExamineManagerActivity
import com.alneza.shuhua.ui.feedback.FeedbackActivity
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.ui.setting.viewmodel.SettingViewModel
import com.alneza.shuhua.ui.web.CustomWebViewActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import app.shuhua.request.clearLoginInfo
import toast.ToastUtils2

class SettingActivity : BaseActivity<SettingViewModel, SettingBinding>() {
    /**
     * Last fetched verification status. It starts as a default bean, so the error path and the
     * auth launch have a value before any response arrives.
     */
    private var verifyStatus = VerifyStatusBean()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Created on first access in initView. The click handler reads each tapped item's res and
     * isChecked fields.
     */
    private val adapter by lazy {
        SettingAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                if (getItem(position).res == R.mipmap.icon_push_manager) {
                    // 打开推送
                    PushManagerActivity.start(mContext)

                } else {
                    // Both parts are required: a stored sessionId with userId 0 still counts as
                    // logged out and stops here.
                    if ((mmkvGet().decodeString("sessionId")
                            .isNullOrEmpty().not() && mmkvGet()
                            .decodeLong("userId") > 0
                                ).not()
                    ) {
                        ToastUtils2.showShort("请先登录")
                        LoginFactory().login()
                        return@setOnItemClickListener
                    }
                    // Icons not listed here fall through to the empty else branch, so tapping them
                    // does nothing.
                    when (getItem(position).res) {
                        R.mipmap.icon_auth -> { //认证
                            // The auth screen opens only when the row's flag is -1 or 2. Any other
                            // value, such as 0 or 1, ignores the tap. The row's flag is set from
                            // verifyStatus after each fetch.
                            if (getItem(position).isChecked == -1 || getItem(position).isChecked == 2)
                                AuthActivity.LAUNCHER.start(mContext, verifyStatus)
                        }
                        R.mipmap.icon_about -> { //关于我们
                            CustomWebViewActivity.start(
                                mContext,
                                Url.AboutUs,
                                "关于我们"
                            )
                        }
                        R.mipmap.icon_register -> { //注册协议
                            CustomWebViewActivity.start(
                                mContext,
                                Url.UserAgreement,
                                "注册协议"
                            )
                        }
                        R.mipmap.icon_privacy -> { //隐私政策
                            CustomWebViewActivity.start(
                                mContext,
                                Url.PrivacyPolicies,
                                "隐私政策"
                            )
                        }
                        R.mipmap.icon_feedback -> { //意见反馈
                            FeedbackActivity.start(mContext)
                        }
                        R.mipmap.icon_edit_member -> { //开通会员
                            EditMemberActivity.start(mContext)
                        }
                        R.mipmap.icon_bank -> { //银行卡
                            BankListActivity.start(mContext)
                        }
                        R.mipmap.icon_setting_auth -> {
                            SettingAuthActivity.start(mContext)
                        }
                        R.mipmap.icon_setting_examine -> {
                            ExamineManagerActivity.start(mContext)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle("设置")
        // The !! throws if the layout has no view with this id.
        findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@SettingActivity.adapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager,
                    context
                )
                    .setShowDividers(2)
                    .setMainAxisSpace(resources.getDimensionPixelSize(2131165341))
                    .setDividerColor(0x15FFFFFF)
                    .build()
            )
        }
        // The list must be set before the fetch below, and it must hold at least two items,
        // because both callbacks write to data[1].
        adapter.setList(viewModel.getSettingList())
        val isLogin = mmkvGet().decodeString("sessionId").isNullOrEmpty().not()
                && mmkvGet().decodeLong("userId") > 0
        // The progress dialog is dismissed in both the success and error callbacks. The request is
        // bound to this activity through life(this).
        MProgressDialog.showProgress(this)
        UserApi.realNameVerifyStatus().life(this).subscribe({ detailsBean ->
            MProgressDialog.dismissProgress()
            verifyStatus = detailsBean
            // Only row 1's flag is updated, and only that row is redrawn.
            adapter.data[1].isChecked = verifyStatus.isChecked //认证页面
            adapter.notifyItemChanged(1)
        }, object : OnError {
            override fun onError(error: ErrorInfo) {
                MProgressDialog.dismissProgress()
                // Errors with code -1 close the dialog silently. Every other code is shown to the
                // user.
                if (error.errorCode != -1) {
                    error.show()
                }
                // On failure, row 1 gets the previous status: the default bean on the first load,
                // or the last successful result on a later reload.
                adapter.data[1].isChecked = verifyStatus.isChecked //认证页面
                adapter.notifyItemChanged(1)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    override fun initListener(savedInstanceState: Bundle?) {
        // The order matters: login data is cleared before every activity is finished, and then
        // MainActivity starts fresh.
        viewModel.logoutEvent.observe(this) {
            clearLoginInfo()
            ActivityUtils.finishAllActivities()
            MainActivity.launcher.start(mContext)
        }
        findViewById<TextView>(R.id.tv_logout)!!.setOnClickListener {
            // The popup's answer is awaited inside the lifecycle coroutine, and loginOut runs only
            // when it returns true. The rest of the logout happens in the logoutEvent observer
            // above.
            lifecycleScope.launch {
                if (showConfirmPopup(
                        mContext,
                        "提示",
                        "是否退出当前账号",
                        "取消",
                        "退出"
                    )
                ) {
                    viewModel.loginOut()
                }
            }
        }

    }

    /**
     * Returns true to opt this screen into EventBus delivery, which onEventMsgReceived depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // Only code 1002 is handled. It repeats the same status fetch and row-1 update as
        // initView, so the auth row reflects any change. Other codes are ignored.
        if (msg.code == 1002) {
            MProgressDialog.showProgress(this)
            UserApi.realNameVerifyStatus().life(this).subscribe({ detailsBean ->
                MProgressDialog.dismissProgress()
                verifyStatus = detailsBean
                // The same index-1 precondition applies here, since the list was set in initView.
                adapter.data[1].isChecked = verifyStatus.isChecked //认证页面
                adapter.notifyItemChanged(1)
            }, object : OnError {
                override fun onError(error: ErrorInfo) {
                    MProgressDialog.dismissProgress()
                    // As at startup, code -1 closes the dialog silently and any other error is
                    // shown before row 1 falls back to the stored status.
                    if (error.errorCode != -1) {
                        error.show()
                    }
                    adapter.data[1].isChecked = verifyStatus.isChecked //认证页面
                    adapter.notifyItemChanged(1)
                }
            })
        }
    }

}
