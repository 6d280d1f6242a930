/*
 * Shared helpers for the app's Robolectric tests. They idle the main looper, take activity intents
 * from the application's started-activity queue and build matching activities, and find and click
 * dialogs. They also script whole flows such as agreement, login and VIP purchase. Activities
 * built by startNext are kept in a file-level list that closeScreens tears down, so it must run
 * between tests. waitUntil links the tests to StubServer replies, which arrive on other threads.
 */
package com.gb.android.host

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.ui.LaunchActivity
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.server.StubServer

/** Runs what is due on the main looper. */
internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (server answers come on other threads), up to 30 s. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    // 30_000_000_000 ns is 30 s; nanoTime is monotonic, so changes to the wall clock don't stretch
    // or cut the wait.
    val end = System.nanoTime() + 30_000_000_000L
    while (System.nanoTime() < end) {
        // Idling before each check lets callbacks posted by finished requests run; the 20 ms sleep
        // gives server threads time without spinning.
        idleMain()
        if (done()) return
        Thread.sleep(20)
    }
    // The message carries the latest dialog's content text and every request the server saw, so a
    // timeout shows whether the app stopped at a dialog or never sent a request.
    fail("timed out waiting for $what; dialog: ${dialogText(R.id.tvContent)?.text}; requests: ${StubServer.shared.requests}")
}

/** The next activity intent started by any screen or the application, taken from the queue. */
internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/**
 * Controllers in start order; only startNext adds to it, so activities built by launchMain are not
 * torn down here.
 */
private val opened = mutableListOf<ActivityController<*>>()

/** Creates, starts and resumes the next started activity, which must be a [type]. */
internal fun <T : Activity> startNext(type: Class<T>): T {
    // The intent is taken off the queue, so each call checks the next start; an empty queue or
    // another class fails the test.
    val intent = nextStarted()!!
    assertEquals(type.name, intent.component!!.className)
    // setup() drives the activity through create, start and resume before it is returned.
    return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
}

/** Ends the screens [startNext] started and the session, so their players and event subscribers don't reach the next test. */
internal fun closeScreens() {
    // Reversed so the latest screen closes first; runCatching keeps a throw from one controller
    // from skipping the rest.
    opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    // Clearing the session makes every test start as a user who is not logged in.
    UserSession.getInstance().clearUserInfo()
}

/** Opens a screen by its ARouter path, as RouterNavigator does, and starts the activity reached. */
internal inline fun <reified T : Activity> openRoute(path: String, extras: Bundle? = null): T {
    // Navigating from the application context puts the started intent on the application's queue,
    // where startNext reads it.
    ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication())
    return startNext(T::class.java)
}

/** The app's start: LaunchActivity forwards through ARouter to MainActivity, which is then created. */
internal fun launchMain(): ActivityController<MainActivity> {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    // MainActivity is built from the very intent LaunchActivity started; the controller is
    // returned so tests can recreate it.
    val intent = shadowOf(launch).nextStartedActivity
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** The app's first start, with the agreement accepted. */
internal fun launchAndAgree(): ActivityController<MainActivity> = launchMain().also {
    // single() fails unless the agreement dialog is the only one shown; tvSure accepts it.
    dialogsOf(it.get()).single().click(R.id.tvSure)
}

/** The dialogs [activity] shows (earlier tests' activities may still show theirs). */
internal fun dialogsOf(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter {
    var context = it.context
    // A dialog's context is often a wrapper around the activity, so the chain is unwrapped until
    // the activity or a non-wrapper is reached.
    while (context !== activity && context is ContextWrapper) context = context.baseContext
    context === activity && it.isShowing
}

/** Clicks the dialog's view [id] and runs what the click posts. */
internal fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { idleMain() }

/** The latest dialog's text view [id] (RemindDialog: tvTitle, tvContent, tvSubtitle, tvSure, tvCancel). */
internal fun dialogText(id: Int): TextView? = ShadowDialog.getLatestDialog()?.findViewById(id)

/** Clicks the screen's view [id] and runs what the click posts. */
internal fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idleMain()
}

/** The one tab fragment shown in flContent. */
internal val MainActivity.shownTab: Fragment
    get() = supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.id == R.id.flContent }

/** One-key login as a user without WeChat does it on [login]: the WeChat button, then 一键登录. */
internal fun loginOneKey(login: LoginActivity = openRoute("/app/LoginActivity")) {
    login.tap(R.id.iv_login)
    dialogsOf(login).single().click(R.id.tvSure)
    waitUntil("one-key login") { login.isFinishing }
    // check() fails the test if the login left no device id in the session.
    check(UserSession.getInstance().hasImei())
}

/**
 * The app's first start with the agreement accepted; the tab [tabId] sends the new user to LoginActivity,
 * whose one-key login is used, and is then tapped again.
 */
internal fun openTabLoggedIn(tabId: Int): MainActivity {
    val main = launchAndAgree().get()
    // The first tap starts LoginActivity instead of showing the tab; after login the second tap
    // shows it.
    main.tap(tabId)
    loginOneKey(startNext(LoginActivity::class.java))
    main.tap(tabId)
    return main
}

/** Buys the first plan in VipActivity (the pay stand-in answers unpaid), then the test pays it on the server. */
internal fun buyVipAndPay(vip: VipActivity) {
    val server = StubServer.shared
    // A snapshot of the order numbers, so the new order is the set difference afterwards.
    val before = server.orderNumbers.toSet()
    // Paying waits until the plan list holds its three items.
    waitUntil("plans") { vip.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 3 }
    vip.findViewById<View>(R.id.btn_pay).performClick()
    waitUntil("order") { server.orderNumbers.size > before.size }
    // single() fails if the click created more than one order.
    server.markPaid((server.orderNumbers - before).single())
}

/** Records every source the app's players open; each plays as a 1 s clip. */
internal fun recordPlayedSources(): MutableList<DataSource> {
    val played = mutableListOf<DataSource>()
    // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider { source -> played += source; ShadowMediaPlayer.MediaInfo(1000, 0) }
    return played
}

/** The source of an attachment as the app names it: API base with "/api/" -> "/Attachment/", then [path]. */
internal fun attachment(path: String): DataSource =
    DataSource.toDataSource(StubServer.shared.baseUrl.replace("/api/", "/Attachment/") + path)

/** Measures and lays out the list on a tall screen, so its items have views. */
internal fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

/** The item view at [position] of a laid out list. */
internal fun RecyclerView.itemAt(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView
