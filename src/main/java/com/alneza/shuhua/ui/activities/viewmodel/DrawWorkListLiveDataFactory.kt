/*
 * Function value that returns a new, empty MutableLiveData for a nullable CompentitionDrawBean
 * list on each call.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.CompentitionDrawBean

val DrawWorkListLiveDataFactory = fun (): MutableLiveData<List<CompentitionDrawBean>?> {
    return MutableLiveData<List<CompentitionDrawBean>?>()
}
