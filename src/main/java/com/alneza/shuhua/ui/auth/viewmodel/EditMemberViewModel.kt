/*
 * Checks the profile in userInfo, submits it, then reloads and caches it. modifyMyInfo tests four
 * fields in order and stops at the first empty one with a toast. It then launches the update and
 * fetches the fresh profile. That profile is stored as JSON under "user_info" in MMKV and a
 * success message goes to the success dialog.
 */
package com.alneza.shuhua.ui.auth.viewmodel

import android.text.TextUtils
import androidx.databinding.ObservableField
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.ext.mmkvGet
import json.JsonUtil
import toast.ToastUtils2

class EditMemberViewModel : BaseViewModel() {

    val userInfo: ObservableField<UserInfo> = ObservableField(UserInfo())

    /**
     * TextUtils.isEmpty treats null and "" alike. If both headLogo and nickName are empty, only
     * the avatar toast shows and the method returns.
     */
    fun modifyMyInfo() {
        if (TextUtils.isEmpty(userInfo.get()?.headLogo)) {
            ToastUtils2.show("请上传头像")
            return
        }
        if (TextUtils.isEmpty(userInfo.get()?.nickName)) {
            ToastUtils2.show("请输入昵称")
            return
        }
        if (TextUtils.isEmpty(userInfo.get()?.age)) {
            ToastUtils2.show("请输入年龄")
            return
        }
        if (TextUtils.isEmpty(userInfo.get()?.personalitySign)) {
            ToastUtils2.show("请输入个性签名")
            return
        }

        // sex is read with !! but is not checked above, so it must be set beforehand. Inside the
        // block, the local userInfo shadows the field and holds the server's copy that gets
        // cached.
        launchGo(block = {
            UserApi.modifyMyInfo(
                userInfo.get()?.nickName!!,
                userInfo.get()?.headLogo!!,
                userInfo.get()?.personalitySign!!,
                userInfo.get()?.age!!,
                userInfo.get()?.sex!!,
                userInfo.get()?.personTags,
                0,
                0
            )
            // Reload the profile and cache it locally
            val userInfo = UserApi.userInfo()
            mmkvGet().encode("user_info", JsonUtil.toJson(userInfo))
            defUI.successDialog.postValue("修改成功")
        }, error = {
            ToastUtils2.show(it.errorMsg ?: "修改失败")
        }, complete = {

        }, true)
    }
}
