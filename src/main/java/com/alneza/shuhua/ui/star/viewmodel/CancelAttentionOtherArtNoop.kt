package com.alneza.shuhua.ui.star.viewmodel

/**  删除别人点赞*/
suspend fun cancelAttentionOtherArtNoop() {


}
