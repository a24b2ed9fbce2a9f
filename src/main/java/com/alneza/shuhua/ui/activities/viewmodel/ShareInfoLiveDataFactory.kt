/*
 * Function value that creates a fresh, empty MutableLiveData for a JSShareInfoBean on each call.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean

val ShareInfoLiveDataFactory = fun (): MutableLiveData<JSShareInfoBean> {
    return MutableLiveData<JSShareInfoBean>()
}
