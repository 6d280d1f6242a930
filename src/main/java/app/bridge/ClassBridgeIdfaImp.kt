/*
 * init accepts the application and does nothing with it, so calling it at start-up has no effect.
 */
package app.bridge

import android.app.Application

/**
 * Stand-in for the device advertising-id (IDFA/OAID) SDK bridge: no such SDK is part of this
 * build, so there is nothing to start and no id is read.
 */
object ClassBridgeIdfaImp {

    fun init(application: Application) {
    }
}
