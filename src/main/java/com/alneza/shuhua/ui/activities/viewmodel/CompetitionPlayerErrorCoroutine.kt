/*
 * Maps a request error: code -1 tells the callback false, and any other code posts the message to
 * the view model's error dialog.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.zt.commonlib.network.ErrorInfo

suspend fun competitionPlayerErrorCoroutine(
    error: ErrorInfo,
    callback: ((hasJoined: Boolean) -> Unit)?, model: ActivitiesDetailViewModel
) {
    if (error.errorCode == -1) {
        callback?.invoke(false)
    } else {
        model.defUI.errorDialog.postValue(error.errorMsg)
    }
}
