/*
 * Holds one process-wide GlobalConfig; getConfig throws if install was never called.
 */
package com.zt.commonlib.app

import com.zt.commonlib.config.GlobalConfig

object MVVMInit {

    private lateinit var mConfig: GlobalConfig

    fun getConfig(): GlobalConfig {
        return mConfig
    }

    fun install(config: GlobalConfig) {
        mConfig = config
    }
}
