/*
 * Starts the router with the application held by AppRuntime. In debug mode, logging and debug mode
 * are switched on first, since the router needs them before its init.
 */
package app.misc

import app.config.AppConfig
import app.runtime.AppRuntime
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Start-up of the libraries that need the application: the router.
 */
class Misc private constructor() {

    fun init() {
        if (AppConfig.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(AppRuntime.instance.application)
    }

    companion object {
        private val misc by lazy { Misc() }

        fun getInstance(): Misc = misc
    }
}
