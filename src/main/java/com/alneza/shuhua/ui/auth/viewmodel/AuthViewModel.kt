/*
 * Holds the three identity photo values, a tip message and a verify status as observable fields
 * for binding. upRealNameInfo sends the name, ID number and the three photos to UserApi. On
 * success it fires resultEvent; on failure it posts the error message to the error dialog.
 */
package com.alneza.shuhua.ui.auth.viewmodel

import androidx.databinding.ObservableField
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class AuthViewModel : BaseViewModel() {
    var frontPhoto: ObservableField<String> = ObservableField()
    var backPhoto: ObservableField<String> = ObservableField()
    var holdingPhoto: ObservableField<String> = ObservableField()
    var tipMessage: ObservableField<String> = ObservableField()
    var verifyStatus: ObservableField<VerifyStatusBean> = ObservableField(VerifyStatusBean())

    // Fired once the real-name information has been submitted successfully
    val resultEvent by lazy {
        SingleLiveEvent<String?>()
    }

    /**
     * Precondition: all three photo fields must already hold values. Each is read with !!, so a
     * null one throws inside the launched block before the request is sent. resultEvent.call()
     * runs only after UserApi.upRealNameInfo returns without throwing.
     */
    fun upRealNameInfo(realName: String, identityNum: String) {
        launchGo(
            block = {
                UserApi.upRealNameInfo(
                    realName,
                    identityNum,
                    frontPhoto.get()!!,
                    backPhoto.get()!!,
                    holdingPhoto.get()!!
                )
                resultEvent.call()
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = {

            }, true
        )
    }
}
