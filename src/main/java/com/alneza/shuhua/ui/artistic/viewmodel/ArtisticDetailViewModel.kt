/*
 * Loads one artwork's detail and its painting-type and style info, lists of album, private or own
 * works, and sends a complement request for a work. Results go to LiveData fields that the screen
 * observes. Each request runs through launchGo with a body, an error block, a completion block and
 * a flag. detailLiveData also holds the loaded detail, so getSingleDrawWorkOrRefresh can answer
 * from it without a request.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtisticDetailViewModel: BaseViewModel() {

    // 作品详情
    val detailLiveData = MutableLiveData<ArtisticDetailBean>()

    // 画种+风格详情
    val additionalLiveData = MutableLiveData<ArtisticDetailAdditionalBean>()

    /**
     * These getters return the same LiveData objects as the fields; artDetailData and detailData
     * are both detailLiveData.
     */
    val artDetailData get() = detailLiveData
    val detailData get() = detailLiveData
    val additionalData get() = additionalLiveData

    // 无/私有作品列表
    val listLiveData = MutableLiveData<List<ArtisticDetailBean>>()

    // 补全成功
    private val singleEventLazy = lazy { SingleLiveEvent<Long>() }
    val singleEvent: SingleLiveEvent<Long> get() = singleEventLazy.value

    /**
     * @param callBack 用于调用方拿数据
     */
    fun getSingleDrawWorkOrRefresh(id: Long, callBack: (ArtisticDetailBean) -> Unit) {
        // 已有详情则直接回调，否则请求
        if (detailLiveData.value != null) {
            callBack(detailLiveData.value!!)
        } else {
            launchGo({
                val bean = ArtisticApi.getSingleDrawWork(id)
                detailLiveData.postValue(bean)
                // Passes the fetched bean straight to the callback, because detailLiveData may not
                // hold it yet after postValue.
                callBack(bean)
            }, {
                defUI.errorDialog.postValue(it.errorMsg)
            }, {
            }, true)
        }
    }

    fun complementDrawWork(id: Long) {
        launchGo({
            ArtisticApi.complementDrawWork(id)
            // Posts the id only after the complement call returns without error, so observers
            // learn which work was completed.
            singleEvent.postValue(id)
        }, { defUI.errorDialog.postValue(it.errorMsg) }, {}, true)
    }

    /**
     * @param locationFromType 从哪里点进来的
     */
    fun getMyAlbumDrawList(id: Int, locationFromType: ArtLayoutMode) {
        launchGo({
            // Each mode sends a different second argument (100, 110 or 40). Any other mode posts
            // nothing.
            when(locationFromType) {
                ArtLayoutMode.TAKE_PHOTO_LIST -> listLiveData.postValue(UserApi.getMyAlbumDrawList(id, 100))
                ArtLayoutMode.CLOUD_ALBUM_LIST -> listLiveData.postValue(UserApi.getMyAlbumDrawList(id, 110))
                ArtLayoutMode.WATER_PHOTO_LIST -> listLiveData.postValue(UserApi.getMyAlbumDrawList(id, 40))
                else -> {}
            }

        }, {
            // An errorCode of -1 posts an empty list instead of showing a dialog, so the screen
            // shows no works.
            if (it.errorCode == -1) {
                listLiveData.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }

        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

    fun getMyDrawPrivateWorkList(id: Int) {
        launchGo({
            val list = UserApi.getMyPrivateDrawList(id)
            listLiveData.postValue(list)

        }, {
            if (it.errorCode == -1) {
                listLiveData.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }

        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

    fun getMyDrawWorkList(id: Int) {
        launchGo({
            // The second argument is always 1 here.
            val list = UserApi.myDrawWorkList(id, 1)
            listLiveData.postValue(list)

        }, {
            if (it.errorCode == -1) {
                listLiveData.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }

        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

    fun getSingleDrawWork(
        id: Long,
        refresh: Boolean,
        callback: ((ArtisticDetailBean, ArtisticDetailAdditionalBean) -> Unit)? = null
    ) {
        launchGo({
            // The style info is requested only after the detail succeeds. If it then fails, the
            // detail is already posted, but the callback and successPage are skipped and the error
            // branch runs.
            val bean = ArtisticApi.getSingleDrawWork(id)
            detailLiveData.postValue(bean)

            val additionalBean = ArtisticApi.getSingleDrawWorkStyleInfo(id)
            additionalLiveData.postValue(additionalBean)
            callback?.invoke(bean, additionalBean)
            defUI.successPage.call()

        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            // Shows both the error dialog and the error page.
            defUI.errorPage.call()
        }, {
        }, refresh)
    }

}
