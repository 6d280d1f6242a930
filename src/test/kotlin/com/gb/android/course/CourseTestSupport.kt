package com.gb.android.course

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.gb.android.ui.LaunchActivity
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.server.StubServer

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (server answers come on other threads), up to 15 s. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    repeat(750) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what; requests: " + StubServer.shared.requests.takeLast(5))
}

internal fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> start(intent: Intent?): T =
    Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get() as T

/** The dialogs [activity] shows (earlier tests' activities may still show theirs). */
internal fun dialogsOf(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter {
    var context = it.context
    while (context !== activity && context is ContextWrapper) context = context.baseContext
    context === activity && it.isShowing
}

internal fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

internal fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

internal fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The one tab fragment shown in flContent. */
internal val MainActivity.shownTab: Fragment
    get() = supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.id == R.id.flContent }

/** The app's start: LaunchActivity forwards through ARouter to MainActivity. */
internal fun launchMain(): MainActivity =
    start(Robolectric.buildActivity(LaunchActivity::class.java).setup().get().nextStarted())

/** The app's first start, with the agreement accepted. */
internal fun launchAndAgree(): MainActivity = launchMain().also { dialogsOf(it).single().click(R.id.tvSure) }

/** The course tab sends a user without an open id to LoginActivity; one-key login there. */
internal fun MainActivity.loginFromCourseTab() {
    tap(R.id.rlCourse)
    val login = start<LoginActivity>(nextStarted())
    login.tap(R.id.iv_login)
    dialogsOf(login).single().click(R.id.tvSure)

    waitUntil("one-key login") { login.isFinishing }
}

/**
 * A course entry tapped by a user who is no member offers the VIP page; there a real order is placed
 * and the test pays it at the server; the Mine tab's users/info refresh then makes the user a member.
 */
internal fun MainActivity.buyVipFrom(entry: Int) {
    tap(entry)
    val dialog = dialogsOf(this).single()
    assertEquals("会员已到期", dialog.text(R.id.tvTitle))
    dialog.click(R.id.tvSure)
    val vip = start<VipActivity>(nextStarted())
    waitUntil("plans") { vip.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 3 }
    val before = StubServer.shared.orderNumbers.toSet()
    vip.tap(R.id.btn_pay)
    waitUntil("order") { StubServer.shared.orderNumbers.size > before.size }
    StubServer.shared.markPaid((StubServer.shared.orderNumbers - before).single())
    vip.finish()
    tap(R.id.rlMine)
    waitUntil("users/info") { UserSession.getInstance().isVip() }
}

/** Records every source the app's players open; each plays as a 1 s clip. */
internal fun playedSources(): List<DataSource> {
    val opened = mutableListOf<DataSource>()
    ShadowMediaPlayer.setMediaInfoProvider { source -> opened += source; ShadowMediaPlayer.MediaInfo(1000, 0) }
    return opened
}

internal fun attachment(path: String): DataSource =
    DataSource.toDataSource(StubServer.shared.baseUrl.replace("/api/", "/Attachment/") + path)

/** First start, login, [grade] and [term] chosen in the course tab, then membership bought through [entry]. */
internal fun memberCourse(grade: Int, term: Int, entry: Int): MainActivity {
    val main = launchAndAgree()
    main.loginFromCourseTab()
    main.tap(R.id.rlCourse)
    listOf(grade, term, R.id.btn_confirm).forEach { main.tap(it) }
    main.buyVipFrom(entry)
    main.tap(R.id.rlCourse)
    return main
}

internal fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 3000) }

/** The server's requests, without the query parameters the app adds to every call. */
internal fun requests(): List<String> = StubServer.shared.requests.map { it.substringBefore("&platform=android") }
