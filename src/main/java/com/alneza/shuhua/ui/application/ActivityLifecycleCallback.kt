package com.alneza.shuhua.ui.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jaeger.library.StatusBarUtil

/**
 *   Activity生命周期监听
 */
class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Runs on every Activity start, including each return from the background, so
     * StatusBarUtil.setDarkMode is applied again each time.
     */
    override fun onActivityStarted(activity: Activity) {
        StatusBarUtil.setDarkMode(activity)
    }

    /**
     * The other callbacks are left empty because the interface requires every method to be
     * implemented.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
