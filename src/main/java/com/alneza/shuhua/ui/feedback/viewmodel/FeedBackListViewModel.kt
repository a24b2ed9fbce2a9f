/*
 * Loads the user's feedback pages and submits new feedback through CommonApi. Results reach the
 * screen through customList, dismissEvent and the shared defUI events.
 */
package com.alneza.shuhua.ui.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.FeedBackBean
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class FeedBackListViewModel : BaseViewModel() {

    val customList = MutableLiveData<List<FeedBackBean>>()
    val dismissEvent: SingleLiveEvent<Void?> by lazy { SingleLiveEvent<Void?>() }

    //获取我的问题反馈
    fun getSelfFeedBack(pageNum: Int) {
        launchGo({
            customList.postValue(CommonApi.getSelfFeedBack(pageNum))
        }, { error ->
            if (error.errorCode == -1) {
                customList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(error.errorMsg)
            }
        }, {
            defUI.dismissDialog.call()
        }, false)
    }

    //问题反馈
    fun addFeedBack(title:String, content:String, images:String) {
        launchGo({
            CommonApi.addFeedBack(title, content, images)
            // dismissEvent fires only after addFeedBack returns without failing, so the screen is
            // dismissed only on success.
            dismissEvent.call()
        },{ error->
            defUI.errorDialog.postValue(error.errorMsg)
        }, {}, true)
    }
}
