/*
 * Checks the cold start path: LaunchActivity must start MainActivity and finish itself, and
 * MainActivity, built from that same intent, must show AiLearnFragment in its content frame once
 * its opening dialog is confirmed.
 */
package com.gb.android.ui

import android.os.Looper
import android.widget.TextView
import com.gb.android.host.AppTestRunner
import com.gb.android.ui.ailearn.AiLearnFragment
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class StartTest {

    @Test
    fun launchForwardsThroughARouterToMainWithHomeTab() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launch.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The dialog is confirmed first and the main looper drained only afterwards, so the
        // fragment work queued by the click has run before flContent is read.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvSure).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = main.supportFragmentManager.findFragmentById(R.id.flContent)
        assertTrue(shown is AiLearnFragment)
    }
}
