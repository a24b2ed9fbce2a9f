/*
 * Implements NeedLoginFactory by starting LoginActivity from the application and always returning
 * true.
 */
package com.alneza.shuhua.network

import android.content.Intent
import com.alneza.shuhua.ui.login.LoginActivity
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.base.NeedLoginFactory

/** Opens the login screen: when the user must sign in, and when the backend answers code 2 (login expired). */
class LoginFactory : NeedLoginFactory {
    override fun login(): Boolean {
        val app = BaseApplication.get()
        // NEW_TASK is required when an activity is started from a non-activity context such as the
        // application.
        app.startActivity(Intent(app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
