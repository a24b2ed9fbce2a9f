/*
 * Loads one page of the user's draw works for a tab index into drawWorks. Indexes 0 to 2 follow
 * the order of tabs, and any other index requests nothing.
 */
package com.alneza.shuhua.ui.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class VideoPhotoSelectViewModel : BaseViewModel() {
    val drawWorks = MutableLiveData<List<ArtisticDetailBean>>()

    /**
     * The list is rebuilt on each read, and its order gives the tab index that getMyDrawWorkList
     * takes.
     */
    val tabs: List<String>
        get() {
            val list = mutableListOf<String>()
            list.add("作品")
            list.add("草稿箱")
            list.add("私密相册")
            return list
        }

    fun getMyDrawWorkList(page: Int, tab: Int) {
        launchGo({
            when(tab){
                // 作品
                0 -> {
                    val rep = UserApi.myDrawWorkList(page)
                    drawWorks.postValue(rep)
                }
                // 草稿箱
                1 -> {
                    val rep = UserApi.myDraftDrawWorkList(page, 1)
                    drawWorks.postValue(rep)
                }
                2 -> {
                    val rep = UserApi.getMyPrivateDrawList(page)
                    drawWorks.postValue(rep)
                }
            }

        },{
            // An errorCode of -1 posts an empty list, so observers get an empty result instead of
            // an error dialog.
            if (it.errorCode == -1) {
                drawWorks.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
                // Only pages after the first signal dismissLoadMoreError; a failure on page 1
                // shows just the dialog.
                if (page > 1) {
                    defUI.dismissLoadMoreError.call()
                }
            }
        },{
            defUI.dismissRefreshLoading.call()
        },page == 1)

    }


}
