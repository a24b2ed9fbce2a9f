/*
 * Lays out the phone-number auth page of PhoneNumberAuthHelper as a dialog. configAuthPage first
 * clears custom views registered earlier, picks an orientation and measures the screen in dp
 * through updateScreenSize. It then registers three things: a centered switch text view, an
 * action-bar layout whose cancel view runs callBack, and a UI config whose widths and offsets come
 * from that measurement. mScreenWidthDp and mScreenHeightDp are shared state, so updateScreenSize
 * must run before they are read.
 */
package com.alneza.shuhua.widget.onelogin

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.nirvana.tools.core.AppUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.network.Url

/**
 * customInterface is attached to the switch view, and callBack runs when the action bar's cancel
 * view is clicked.
 */
class DialogPortConfig(
    private val activity: Activity,
    private val mAuthHelper: PhoneNumberAuthHelper,
    private val customInterface: CustomInterface,
    private val callBack: () -> Unit
) {
    /**
     * Both dimensions stay 0 until updateScreenSize runs, and they are swapped when the page is
     * treated as landscape.
     */
    private var mScreenHeightDp = 0
    private var mScreenWidthDp = 0
    /**
     * Set in configAuthPage and passed on to setPackageName.
     */
    private var mPackageName = ""

    /**
     * Builds a 50 dp tall, wrap-width text view, centered horizontally, with its top margin set to
     * marginTop dp and the arrow drawable on its right; configAuthPage passes 203.5 here.
     */
    private fun initSwitchView(marginTop: Float): View {
        val switchView = TextView(activity)

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(activity, 50f))
        val drawable = activity.resources.getDrawable(R.mipmap.icon_arrow_right_30fff)
        // Drawables given to setCompoundDrawables are not drawn without bounds, so their minimum
        // size is used.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) // 设置边界

        switchView.setCompoundDrawables(null, null, drawable, null)

        layoutParams.setMargins(0, dp2px(activity, marginTop), 0, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        switchView.setText(R.string.switch_msg)
        switchView.gravity = Gravity.CENTER
        switchView.setTextColor(Color.parseColor("#80FFFFFF"))
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        switchView.layoutParams = layoutParams
        return switchView
    }

    /**
     * SCREEN_ORIENTATION_BEHIND is replaced by the activity's requested orientation, and an
     * explicit landscape or portrait request overrides the display's actual rotation. For example,
     * a 360 by 780 dp screen with a landscape request yields width 780 and height 360.
     */
    private fun updateScreenSize(orientation: Int) {
        var orientation = orientation
        val screenHeight = px2dp(activity, getPhoneHeightPixels(activity))
        val screenWidth = px2dp(activity, getPhoneWidthPixels(activity))
        var rotation = activity.windowManager.defaultDisplay.rotation
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = activity.requestedOrientation
        }
        // 横屏方向按 90 度处理，竖屏方向按 180 度处理
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> rotation = Surface.ROTATION_90
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> rotation = Surface.ROTATION_180
        }
        // Orientations not listed above keep the display's real rotation.
        when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                mScreenWidthDp = screenWidth
                mScreenHeightDp = screenHeight
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                mScreenWidthDp = screenHeight
                mScreenHeightDp = screenWidth
            }
        }
    }

    /**
     * Previous xml and view configs are removed first, so repeated calls do not stack duplicate
     * custom views.
     */
    fun configAuthPage() {
        mPackageName = AppUtils.getPackageName(activity)
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        // The same orientation value is passed to updateScreenSize and to setScreenOrientation, so
        // the measured size matches the page's orientation.
        var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Android 8.0 (API 26) 上跟随下层 Activity 的方向
        if (Build.VERSION.SDK_INT == 26) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        // This call must come before authBoxWidth, which reads mScreenWidthDp.
        updateScreenSize(orientation)

        // The dialog takes 90% of the screen width: 360 dp gives 324, and the login button is then
        // 294 wide with 15 dp margins on each side.
        val authBoxWidth = (mScreenWidthDp * 0.9f).toInt()

        // The vertical offsets are multiples of 37: the number at 37, the slogan at 92.5 (passed
        // as 92 after toInt), the login button at 129.5 (129) and the switch view at 203.5.
        val btnOffsetY = 37
        val sloganOffsetY = 37 * 2.5
        val logBtnOffsetY = 37 * 3.5
        val switchOffsetY = 37 * 5.5

        //添加授权页面切换账号布局
        mAuthHelper.addAuthRegistViewConfig(
            "switch_msg",
            AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(switchOffsetY.toFloat()))
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(customInterface).build()
        )

        //添加返回键布局
        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar,
                    object : AbstractPnsViewDelegate() {
                        override fun onViewCreated(view: View) {
                            // The view is looked up through the delegate on the inflated
                            // action-bar layout.
                            val tvCancel = findViewById<View>(R.id.dialog_cancel)
                            tvCancel.setOnClickListener {
                                callBack()
                            }
                        }
                    }).build()
        )
        // The dialog height is fixed at 375 while its width follows the screen.
        mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", Url.UserAgreement)
                .setAppPrivacyTwo("《隐私条款》", Url.PrivacyPolicies)
                .setProtocolAction("com.alneza.shuhua.protocolWeb")
                .setAppPrivacyColor(Color.GRAY, Color.WHITE)
                .setPrivacyConectTexts(arrayOf(",", "和"))
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPackageName(mPackageName)
                .setNumFieldOffsetY(btnOffsetY)
                .setNumberSizeDp(18)
                .setNumberColor(Color.WHITE)
                .setLogBtnWidth(authBoxWidth - 30)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight(48)
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundPath("shape_btn_primary_r30")
                .setLogBtnOffsetY(logBtnOffsetY.toInt())
                .setSloganText("为了您的账号安全，请先绑定手机号")
                .setSloganOffsetY(sloganOffsetY.toInt())
                .setSloganTextSizeDp(11)
                .setPageBackgroundPath("shape_bg_272727_r12")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(authBoxWidth)
                .setDialogHeight(375)
                .setScreenOrientation(orientation)
                .create()
        )
    }
}
