/*
 * Tracks live activities in one list held by the companion, so any code can reach them without an
 * instance; AppExit walks this list to finish them all. An activity joins the list when it is
 * created and leaves it when it is destroyed. The list therefore holds every created activity, not
 * only the visible ones.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered on the application by Engine; keeps the activities that are alive, oldest first.
 */
class ForegroundCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        val activities: MutableList<Activity> = mutableListOf()

        fun create() = ForegroundCallbacks()
    }
}
