/*
 * Supplies the settings menu entries and runs logout for the settings screen. getSettingList
 * builds a new list of seven icon and name pairs on every call, in the order they are added.
 * loginOut runs UserApi.loginOut through launchGo and then fires logoutEvent so an observer is
 * signalled once. A failure sends its message to the shared error dialog instead.
 */
package com.alneza.shuhua.ui.setting.viewmodel

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.SettingBean
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class SettingViewModel : BaseViewModel() {

    /**
     * Created on first access; the Void? type carries no payload, so call() only signals that
     * logout finished.
     */
    val logoutEvent by lazy { SingleLiveEvent<Void?>() }

    /**
     * Callers get a fresh ArrayList each time, so changing one result does not affect later calls.
     */
    fun getSettingList(): List<SettingBean> =
        arrayListOf<SettingBean>().apply {
            add(
                SettingBean(
                    iconStrId = R.mipmap.icon_edit_member,
                    name = "个人资料",
                )
            )

            add(
                SettingBean(
                    iconStrId = R.mipmap.icon_auth,
                    name = "实名认证",
                )
            )

            add(
                SettingBean(
                    iconStrId = R.mipmap.icon_bank,
                    name = "银行卡",
                )
            )

                              add(
                    SettingBean(
                        iconStrId = R.mipmap.icon_setting_examine,
                        name = "验真中心",
                    )
                )

            add(
                    SettingBean(
                        iconStrId = R.mipmap.icon_feedback,
                        name = "问题反馈",
                    )
                )

            add(
                SettingBean(
                    iconStrId = R.mipmap.icon_about,
                    name = "关于我们",
                )
            )

            add(
                SettingBean(
                    iconStrId = R.mipmap.icon_setting_auth,
                    name = "其它",
                )
            )
        }

    fun loginOut() {
        launchGo(
            {
                UserApi.loginOut()
                // Reached only when loginOut returns without throwing, so observers never hear of
                // a failed logout.
                logoutEvent.call()
            },
            {
                // postValue lets the error message be delivered even when this block runs off the
                // main thread.
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )
    }

}
