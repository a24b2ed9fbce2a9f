package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.CompentitionSupporBean

/**
 * 支持列表 LiveData 工厂。
 */
internal val SupportListLiveDataFactory: () -> MutableLiveData<List<CompentitionSupporBean>> = {
    MutableLiveData()
}
