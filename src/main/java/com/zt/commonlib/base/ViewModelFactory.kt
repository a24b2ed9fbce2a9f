/*
 * Reflection-based factory: a view model class without a no-argument constructor makes
 * getDeclaredConstructor throw when the model is created.
 */
package com.zt.commonlib.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the screens' view models through their no-argument constructors. */
class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
