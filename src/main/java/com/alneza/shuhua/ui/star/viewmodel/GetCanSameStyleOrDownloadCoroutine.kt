package com.alneza.shuhua.ui.star.viewmodel

/**
 * Coroutine block of getCanSameStyleOrDownload that does nothing.
 */
private suspend fun getCanSameStyleOrDownloadCoroutine(

) {

}
