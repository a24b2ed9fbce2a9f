/*
 * Decides at launch whether to show the policy dialog or go straight to MainActivity. Flags are
 * read once from SpUtil through lazy properties. If the agreement was accepted and the saved
 * version code equals the current one, it navigates after 1000 ms. Otherwise a dialog that Back
 * cannot dismiss records acceptance and the current version code, then navigates after 100 ms.
 */
package com.alneza.shuhua.ui.login

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.DialogPolicy
import com.alneza.shuhua.ui.main.MainActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.SpUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

/**
 * 开机启动页面
 */
class SplashActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    /**
     * 已阅读隐私协议
     */
    private val agreementAccepted: Boolean by lazy {
        // Read once per activity instance; the !! throws if decodeBoolean yields null.
        SpUtil.decodeBoolean("key_user_agreement")!!
    }

    private val firstLaunch: Boolean by lazy {
        SpUtil.decodeBoolean("key_user_first")!!
    }

    private val lastVersionCode: Int by lazy {
        // Compared with AppUtils.getAppVersionCode(): with 12 saved and 13 running, the policy
        // dialog is shown again.
        SpUtil.decodeInt("next_app_version_code")!!
    }

    override fun layoutId() = R.layout.activity_splash

    override fun onBackPressed() {
        // Back goes through back2HomeFriendly with this hint instead of finishing the splash.
        ClickUtils.back2HomeFriendly("再按一次返回桌面")
    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both checks must pass; accepted with matching codes goes home, while a fresh install or
        // a changed version shows the dialog.
        if (isAgreementAccepted() && isVersionChanged())
            goHomeDelayed()
        else
            XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .asCustom(
                    DialogPolicy(mActivity) {
                        SpUtil.encode("key_user_agreement", true)
                        // Storing the current code means the next launch of the same build skips
                        // the dialog.
                        SpUtil.encode("next_app_version_code", AppUtils.getAppVersionCode())
                        actionHome(100)
                    }).show()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun actionHome(millis: Long) {
        // lifecycleScope cancels the delay if the activity is destroyed first, so MainActivity is
        // not started from a finished splash.
        lifecycleScope.launch {
            delay(millis)
            MainActivity.launcher.startFromFragment(mActivity)
            finish()
        }
    }

    private fun isAgreementAccepted() = agreementAccepted


    private fun isFirstLaunch() = firstLaunch

    private fun isLoggedIn() = SpUtil.decodeLong("userId")!! > 0

    /**
     * True only when the current and saved codes are equal; for example, 13 and 13 gives true.
     */
    private fun isVersionChanged() = AppUtils.getAppVersionCode() == getSavedVersionCode()

    private fun goHomeDelayed() {
        actionHome(1000)
    }

    private fun getSavedVersionCode() = lastVersionCode

}
