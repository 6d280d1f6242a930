/*
 * Both modes share init, which clears the translucent-status flag so that statusBarColor takes
 * effect. fullScreen then makes the bar transparent with content drawn beneath it. fitSystemBar
 * makes the bar solid with content kept below it.
 */
package app.prefs

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar set-up for activities: drawn by the window, either transparent over the content or
 * in a solid colour above it.
 */
object StatusBarUtils {

    /**
     * Lets the window draw the status bar background itself, which the two calls below need.
     */
    fun init(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /**
     * Content is laid out under a transparent status bar; [fitView], when given, keeps clear of it.
     */
    fun fullScreen(activity: Activity, fitView: View?) {
        init(activity)
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady while system bars hide or show.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
        fitView?.fitsSystemWindows = true
    }

    /**
     * Content stays below a status bar of the colour [color] (a colour value, not a resource).
     */
    fun fitSystemBar(activity: Activity, color: Int) {
        init(activity)
        // Resets the flags that fullScreen set, so one activity can switch between the two modes.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        activity.window.statusBarColor = color
    }
}
