/*
 * Loads one page of downloaded works from ArtisticApi without a dialog and posts it to
 * downloadList for observers. Errors become either an error dialog or an empty list, and the
 * refresh indicator is dismissed in the complete step.
 */
package com.alneza.shuhua.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel

class DownloadViewModel : BaseViewModel() {

    val downloadList = MutableLiveData<List<ArtisticDetailBean>>()

    /**
     * 我的已下载作品
     */
    fun loadMyDownloads(page: Int) {
        launchGo(
            block = {
                downloadList.postValue(ArtisticApi.myDownloadDrawWorkList(page))
            },
            error = {
                if (it.errorCode == -1) {
                    downloadList.postValue(ArrayList())
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            complete = {
                defUI.dismissRefreshLoading.call()
            },
            isShowDialog = false,
        )
    }
}
