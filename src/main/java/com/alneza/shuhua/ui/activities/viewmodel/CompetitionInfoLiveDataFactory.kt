package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.CompentitionInfoBean

/**
 * 比赛信息 LiveData 工厂。
 */
internal val CompetitionInfoLiveDataFactory: () -> MutableLiveData<CompentitionInfoBean> = {
    MutableLiveData()
}
