/*
 * Mutable holder of app-wide settings, each null until set, so whoever reads them must handle the
 * unset case.
 */
package com.zt.commonlib.config

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.zt.commonlib.base.NeedLoginFactory

/**
 * Settings the app installs through MVVMInit: the factory of its view models and what happens
 * when the server answers with the login-expired code.
 */
class GlobalConfig {
    var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Boxed Int, so null means no code has been set.
     */
    var needLoginCode: Int? = null
    var needLoginFactory: NeedLoginFactory? = null
    var needLoginActivity: Class<out Activity>? = null
}
