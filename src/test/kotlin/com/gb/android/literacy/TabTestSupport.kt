package com.gb.android.literacy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.server.StubServer

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (server answers come on other threads), up to 20 s (the first request loads the HTTP stack). */
internal fun waitUntil(what: String, done: () -> Boolean) {
    repeat(1000) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> startNext(type: Class<T>): T {
    val intent = nextStarted()!!
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The latest dialog's text view [id] (RemindDialog: tvContent, tvSubtitle, tvSure, tvCancel). */
internal fun dialogText(id: Int): TextView? = ShadowDialog.getLatestDialog()?.findViewById(id)

/**
 * The app's start with the agreement accepted; the tab [tabId] sends the new user to LoginActivity,
 * whose one-key login is used, and is then tapped again.
 */
internal fun openTabLoggedIn(tabId: Int): MainActivity {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    dialogText(R.id.tvSure)!!.performClick()
    idle()
    nextStarted()
    main.findViewById<View>(tabId).performClick()
    val login = startNext(LoginActivity::class.java)
    login.findViewById<View>(R.id.iv_login).performClick()
    idle()
    dialogText(R.id.tvSure)!!.performClick()
    waitUntil("one-key login") { login.isFinishing }
    main.findViewById<View>(tabId).performClick()
    idle()
    return main
}

/** Buys the first plan in VipActivity (the pay stand-in answers unpaid), then the test pays it on the server. */
internal fun buyVipAndPay(vip: VipActivity) {
    val server = StubServer.shared
    val before = server.orderNumbers.toSet()
    waitUntil("plans") { vip.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 3 }
    vip.findViewById<View>(R.id.btn_pay).performClick()
    waitUntil("order") { server.orderNumbers.size > before.size }
    server.markPaid((server.orderNumbers - before).single())
}

internal fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

/** The item view at [position] of a laid out list. */
internal fun RecyclerView.itemAt(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

/** Records every source the app's players open (ShadowMediaPlayer accepts them all). */
internal fun recordPlayedSources(): MutableList<DataSource> {
    val played = mutableListOf<DataSource>()
    ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo() }
    return played
}

/** The source of an attachment as the app names it: API base with "api" -> "Attachment", then [rest]. */
internal fun attachment(rest: String): DataSource =
    DataSource.toDataSource(StubServer.shared.baseUrl.replace("api", "Attachment") + rest)
