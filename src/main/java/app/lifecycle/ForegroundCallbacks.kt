package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered on the application by Engine; keeps the activities that are alive, oldest first,
 * and how many of them are started.
 */
class ForegroundCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        val activities: MutableList<Activity> = mutableListOf()

        private var startedCount = 0

        /** True while at least one activity is started. */
        val isForeground: Boolean
            get() = startedCount > 0

        fun create() = ForegroundCallbacks()
    }
}
