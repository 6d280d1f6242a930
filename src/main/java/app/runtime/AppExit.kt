/*
 * Finishes every activity that ForegroundCallbacks tracks, oldest first. The process itself is not
 * ended here.
 */
package app.runtime

import app.lifecycle.ForegroundCallbacks

/**
 * Leaves the app by finishing every activity that is still alive.
 */
class AppExit private constructor() {

    fun exit() {
        // A copy, since each finish later removes its activity from the live list.
        ForegroundCallbacks.activities.toList().forEach { it.finish() }
    }

    companion object {
        val instance: AppExit by lazy { AppExit() }
    }
}
