/*
 * Takes an ErrorInfo but has an empty body, so calling it does nothing.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.zt.commonlib.network.ErrorInfo

suspend fun OtherUserInfoErrorHandler(info: ErrorInfo) {
}
