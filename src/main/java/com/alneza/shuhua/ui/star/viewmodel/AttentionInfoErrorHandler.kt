package com.alneza.shuhua.ui.star.viewmodel

import com.zt.commonlib.network.ErrorInfo

/** 获取作品点赞信息失败 */
suspend fun attentionInfoErrorHandler(error: ErrorInfo) {

}
