/*
 * Function value that creates a fresh, empty MutableLiveData holding one CompentitionDrawBean on
 * each call.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.CompentitionDrawBean

val DrawBeanLiveDataFactory = fun (): MutableLiveData<CompentitionDrawBean> {
    return MutableLiveData<CompentitionDrawBean>()
}
