/*
 * Takes an ErrorInfo and returns without touching it, since the body is empty.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.zt.commonlib.network.ErrorInfo

internal suspend fun visitOtherErrorHandler(error: ErrorInfo) {
}
