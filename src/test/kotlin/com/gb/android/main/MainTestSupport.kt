package com.gb.android.main

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gb.android.ui.LaunchActivity
import com.gb.android.ui.MainActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (server answers come on other threads), up to 20 s. */
internal fun await(what: String, done: () -> Boolean) {
    repeat(1000) {
        idleMain()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The app's start: LaunchActivity forwards through ARouter to MainActivity, which is then created. */
internal fun launchMain(): ActivityController<MainActivity> {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    val intent = shadowOf(launch).nextStartedActivity
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** The dialogs [activity] shows (earlier tests' activities may still show theirs). */
internal fun dialogsOf(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter {
    var context = it.context
    while (context !== activity && context is ContextWrapper) context = context.baseContext
    context === activity && it.isShowing
}

internal fun Dialog.click(id: Int) = findViewById<TextView>(id).performClick().also { idleMain() }

/** Starts the app and accepts the first-install agreement. */
internal fun launchAndAgree(): ActivityController<MainActivity> = launchMain().also {
    dialogsOf(it.get()).single().click(R.id.tvSure)
}

internal fun MainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idleMain()
}

/** The one tab fragment shown in flContent. */
internal val MainActivity.shownTab: Fragment
    get() = supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.id == R.id.flContent }

internal fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

internal fun <T : Activity> start(intent: Intent, type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type, intent).setup()
