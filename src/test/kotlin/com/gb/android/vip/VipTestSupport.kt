package com.gb.android.vip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.ui.mine.LoginActivity
import com.teach.wypy.R
import app.session.UserSession
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (network answers come on other threads), up to 30 s. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.nanoTime() + 30_000_000_000L
    while (System.nanoTime() < end) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what; dialog: ${dialogText(R.id.tvContent)?.text}; requests: ${StubServer.shared.requests}")
}

/** Opens a screen by its ARouter path, as RouterNavigator does, and starts the activity reached. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> openRoute(path: String): T {
    val app = RuntimeEnvironment.getApplication()
    ARouter.getInstance().build(path).navigation(app)
    return startNext(nextStarted()!!) as T
}

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

@Suppress("UNCHECKED_CAST")
internal fun startNext(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

/** The latest dialog's text view [id] (RemindDialog: tvContent, tvSure, tvCancel). */
internal fun dialogText(id: Int): TextView? = ShadowDialog.getLatestDialog()?.findViewById(id)

/** One-key login as a user without WeChat does it: LoginActivity, the WeChat button, then 一键登录. */
internal fun loginOneKey() {
    val login = openRoute<LoginActivity>("/app/LoginActivity")
    login.findViewById<android.view.View>(R.id.iv_login).performClick()
    dialogText(R.id.tvSure)!!.performClick()
    waitUntil("one-key login") { login.isFinishing }
    check(UserSession.getInstance().hasImei())
}
