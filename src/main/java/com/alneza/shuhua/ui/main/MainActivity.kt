/*
 * Runs the app's home screen: a five-tab bottom bar kept in step with a ViewPager2 holding five
 * fragments. A tab tap moves the pager, and the pager's page callback moves the tab highlight, so
 * each tab index matches the fragment at the same list position. Tabs 1 and 2 open only when a
 * stored session id and user id are present; otherwise the tap is undone. initData sets location
 * privacy consent and starts the ad SDKs. Each window attach shows a permission dialog until a
 * stored flag is set, then initializes analytics.
 */
package com.alneza.shuhua.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ClickUtils
import com.qq.e.comm.managers.GDTAdSdk
import com.umeng.commonsdk.UMConfigure
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.UserPermissionsDialog
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.ui.aicreate.fragment.MainHomeFragment
import com.alneza.shuhua.ui.application.AppViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.entity.NormalItemView
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.FragmentPagerAdapter
import competition2.MainActivitiesFragment
import app.creation.AiCreateFragment
import app.creation.MineFragment
import app.creation.StarFragment
import app.shuhua.request.AdConstants
import toast.ToastUtils2
import ad.AdConfig
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.NavigationController

class MainActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        fun startFromActivity(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }

        /**
         * Takes the host activity rather than a fragment and simply delegates to
         * startFromActivity.
         */
        fun startFromFragment(activity: FragmentActivity) = startFromActivity(activity)

        /** Back to the running home screen: the screens opened over it are closed. */
        fun restart(activity: FragmentActivity) {
            // Pairing SINGLE_TOP with CLEAR_TOP reuses a running instance instead of recreating
            // it. If no instance is in the task, a new one starts.
            activity.startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    /**
     * The order must match the addItem order in initView, because tab index i selects pager page
     * i. All five fragments are created when the activity object is constructed.
     */
    val fragments: ArrayList<Fragment> = arrayListOf(
        MainHomeFragment.newInstance(),
        StarFragment.newInstance(),
        AiCreateFragment.newInstance(),
        MainActivitiesFragment.newInstance(),
        MineFragment.newInstance()
    )

    /**
     * Copies the pager's page back to the bottom bar, for example the setCurrentItem(0) in
     * initView highlights tab 0.
     */
    class PageChangeListener(private val navigationController: NavigationController) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            navigationController.setSelect(position, false)
        }
    }

    override fun layoutId(): Int = R.layout.activity_main


    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)
        // The five addItem calls give tabs the indices 0 to 4 in call order, matching the
        // fragments list.
        val navigationController = (findViewById<PageNavigationView>(R.id.navigation_tab)).custom().run {

            addItem(
                    createTabItem(
                            R.mipmap.icon_main_facsimile_un,
                            R.mipmap.icon_main_facsimile,
                            "数画"
                    )
            ).addItem(
                    createTabItem(
                            R.mipmap.icon_main_star_un,
                            R.mipmap.icon_main_star,
                            "星球"
                    )
            ).addItem(
                    createTabItem(
                            R.mipmap.icon_main_image_create_un,
                            R.mipmap.icon_main_image_create,
                            "AI创作"
                    )
            ).addItem(
                    createTabItem(
                            R.mipmap.icon_main_activities_un,
                            R.mipmap.icon_main_activities,
                            "创作大赛"
                    )
            ).addItem(
                    createTabItem(
                            R.mipmap.icon_main_mine_un,
                            R.mipmap.icon_main_mine,
                            "我的"
                    )
            ).run {
                build()
            }
        }
        // Every tap hides the keyboard first. The pager moves only through this listener, since
        // swiping is turned off below.
        navigationController.addSimpleTabItemSelectedListener { index: Int, old: Int ->
            KeyboardUtils.hideSoftInput(this)
            // Tabs 1 and 2 need a logged-in user; otherwise the previous tab stays selected
            if (index == 1 || index == 2) {
                val sessionId = mmkvGet().decodeString("sessionId")
                // This check also requires a non-empty session id, unlike isLoggedIn, which reads
                // only userId through SpUtil. For example, session "abc" with userId 0 still
                // counts as logged out.
                val unedited = sessionId.isNullOrEmpty() || mmkvGet().decodeLong("userId") <= 0
                if (unedited) {
                    ToastUtils2.show("请先登录")
                    LoginFactory().login()
                }
                if (!unedited) {
                    findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)

                } else {
                    // Only the highlight is reverted to the old tab; the pager never left its
                    // page, so the two stay in step.
                    navigationController.setSelect(old, false)
                }
            } else {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
            }

        }
        findViewById<ViewPager2>(R.id.view_pager).run {
            val adapter = FragmentPagerAdapter(
                    mActivity.supportFragmentManager,
                    lifecycle,
                    fragments
            )
            // With swiping allowed, a swipe could reach pages 1 and 2 without passing the login
            // check in the tab listener.
            this.isUserInputEnabled = false
            this.adapter = adapter
            // There are five pages, so any limit of 4 or more keeps every fragment alive once it
            // is created.
            this.offscreenPageLimit = 5
            this.registerOnPageChangeCallback(PageChangeListener(navigationController))
            (this.adapter as FragmentPagerAdapter).notifyDataSetChanged()
            this.setCurrentItem(0)
        }
    }

    override fun onBackPressed() {
        // Back never finishes this activity: the first press shows the hint toast, and a quick
        // second press sends the app to the home screen.
        ClickUtils.back2HomeFriendly("再按一次返回桌面")
    }

    override fun initListener(savedInstanceState: Bundle?) {
        PathUtils.getAppCachePath(mContext)

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Records that the location SDK's privacy notice was shown and agreed to. This runs on
        // every creation, before any location client is used.
        AMapLocationClient.updatePrivacyAgree(this, true)
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AdConfig.initialize()
        GDTAdSdk.init(this, AdConstants.GDT_APP_ID)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The word list is loaded here only for logged-out users, judged by isLoggedIn.
        if (!isLoggedIn()) {
            AppViewModel.getInstance().loadWellKnownWords(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The dialog appears on each attach until key_permission has been stored as true.
        if (!isPermissionAccepted()) {
            lifecycleScope.launch {
                XPopup.Builder(mContext)
                        .asCustom(UserPermissionsDialog(mContext) {

                        }.apply {
                            // The flag is written after the dialog closes, however it is closed;
                            // the confirm lambda above does nothing.
                            this.dismissWith {
                                mmkvGet().encode("key_permission", true)
                            }
                        })
                        .show()
            }
        }
        // Runs on every attach whether or not the dialog was shown, with channel "umeng", phone
        // device type and an empty push secret.
        UMConfigure.init(
                this,
                AdConstants.UMENG_APP_KEY,
                "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, ""
        )
    }


    /**
     * MMKV returns false for a missing key, so a fresh install shows the dialog.
     */
    fun isPermissionAccepted(): Boolean = mmkvGet().decodeBool("key_permission")
    fun isLoggedIn(): Boolean = SpUtil.decodeLong("userId")!! > 0

    /**
     * The first drawable is the unselected icon and the second the selected one. Label text is
     * color_black_6 when unselected and color_white when selected.
     */
    fun createTabItem(@DrawableRes drawable: Int, @DrawableRes checkedDrawable: Int, text: String): BaseTabItem {
        val normalItemView = NormalItemView(this).apply {
            initialize(drawable, checkedDrawable, text)
            setTextDefaultColor(ColorUtils.getColor(R.color.color_black_6))
            setTextCheckedColor(ColorUtils.getColor(R.color.color_white))
        }
        return normalItemView
    }
}
