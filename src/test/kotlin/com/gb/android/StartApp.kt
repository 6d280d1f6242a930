/*
 * Runs the app's launch under Robolectric with native graphics on a 360x640dp xhdpi screen, so the
 * screenshot shows real rendering.
 */
package com.gb.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gb.android.host.AppTestRunner
import com.gb.android.ui.LaunchActivity
import com.teach.wypy.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start as the README runs it (`-Dtest=StartApp`): App, then LaunchActivity, which forwards
 * through ARouter to MainActivity; the first-install agreement is accepted. Prints the activity reached
 * and its visible texts and saves a screenshot to target/start-main.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // LaunchActivity only starts the next activity; that intent names the class the test
        // builds next.
        val intent = shadowOf(launch).nextStartedActivity
        // The class is loaded by name, so the test follows whatever activity the launch route
        // picks.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get()
        // The safe calls skip the tap when no dialog or no tvSure button is present.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvSure)?.performClick()
        // Idles the main looper fifty times with 20 ms pauses, about a second in all, so posted
        // work can finish before the screen is read.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        val root = activity.window.decorView
        println("Activity reached: ${activity.javaClass.name}")
        println("Visible texts: " + texts(root).joinToString(" | "))
        // Uses the decor view's laid-out size; on this screen that is 720x1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-main.png")
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views are skipped along with all their children; texts are collected in
        // depth-first child order.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
