package com.alneza.shuhua.ui.star.viewmodel

import com.zt.commonlib.network.ErrorInfo

/** 获取用户关注信息失败 */
suspend fun singleOtherUserAttentionInfoErrorHandler(error: ErrorInfo) {

}
