package com.gb.android.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.server.StubServer
import java.time.Duration

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets [ms] of playback time pass (clips last 1 s, the spelling steps are 2 s apart). */
internal fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until [done] holds (network answers come on other threads), up to 5 s. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    repeat(250) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what; requests: ${StubServer.shared.requests}")
}

private val opened = mutableListOf<ActivityController<*>>()

/** Opens a screen by its ARouter path, as RouterNavigator does, and starts the activity reached. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> openRoute(path: String, extras: Bundle? = null): T {
    val app = RuntimeEnvironment.getApplication()
    ARouter.getInstance().build(path).with(extras).navigation(app)
    return startNext(shadowOf(app).nextStartedActivity!!) as T
}

@Suppress("UNCHECKED_CAST")
internal fun startNext(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        .also { opened += it }.setup().get()

/** Ends the test's screens and session, so their players and event subscribers don't reach the next test. */
internal fun closeScreens() {
    opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
    UserSession.getInstance().clearUserInfo()
}

/** Records every source the app's players open; each plays as a 1 s clip. */
internal fun playedSources(): List<DataSource> {
    val sources = mutableListOf<DataSource>()
    ShadowMediaPlayer.setMediaInfoProvider { source -> sources += source; ShadowMediaPlayer.MediaInfo(1000, 0) }
    return sources
}

internal fun attachment(path: String): DataSource =
    DataSource.toDataSource(StubServer.shared.baseUrl.replace("/api/", "/Attachment/") + path)

internal fun raw(id: Int): DataSource = DataSource.toDataSource("android.resource://com.teach.wypy/$id")

internal fun dialogText(id: Int): TextView? = ShadowDialog.getLatestDialog()?.findViewById(id)

/** One-key login as a user without WeChat does it: LoginActivity, the WeChat button, then 一键登录. */
internal fun loginOneKey() {
    val login = openRoute<LoginActivity>("/app/LoginActivity")
    login.findViewById<View>(R.id.iv_login).performClick()
    idle()
    dialogText(R.id.tvSure)!!.performClick()
    waitUntil("one-key login") { login.isFinishing }
}

/** A member the way a user becomes one: login, an Alipay order from VipActivity, paid at the server, login again. */
internal fun becomeVip() {
    loginOneKey()
    val vip = openRoute<VipActivity>("/app/VipActivity")
    waitUntil("plans") { vip.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount > 0 }
    val before = StubServer.shared.orderNumbers.toSet()
    vip.findViewById<View>(R.id.btn_pay).performClick()
    waitUntil("unpaid order") { dialogText(R.id.tvContent)?.text?.toString() == "未完成支付，遇到什么问题了吗？" }
    (StubServer.shared.orderNumbers - before).forEach { StubServer.shared.markPaid(it) }
    loginOneKey()
    check(UserSession.getInstance().isVip())
}
