/*
 * Helpers the home tests share: advancing the main looper's clock, building the DataSource of a
 * raw resource in the form the recorded sources take, and making the user a member through the
 * app's own screens and the stub server.
 */
package com.gb.android.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.gb.android.host.dialogText
import com.gb.android.host.loginOneKey
import com.gb.android.host.openRoute
import com.gb.android.host.waitUntil
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.util.DataSource
import stub.server.StubServer
import java.time.Duration

/** Lets [ms] of playback time pass (clips last 1 s, the spelling steps are 2 s apart). */
internal fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * A raw resource is addressed by an android.resource URI made of the app package and the resource
 * id.
 */
internal fun raw(id: Int): DataSource = DataSource.toDataSource("android.resource://com.teach.wypy/$id")

/** A member the way a user becomes one: login, an Alipay order from VipActivity, paid at the server, login again. */
internal fun becomeVip() {
    loginOneKey()
    val vip = openRoute<VipActivity>("/app/VipActivity")
    waitUntil("plans") { vip.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount > 0 }
    // Order numbers known before the pay tap mean that only the new order is marked paid.
    val before = StubServer.shared.orderNumbers.toSet()
    vip.findViewById<View>(R.id.btn_pay).performClick()
    // The dialog about an unfinished payment shows that the order was placed.
    waitUntil("unpaid order") { dialogText(R.id.tvContent)?.text?.toString() == "未完成支付，遇到什么问题了吗？" }
    (StubServer.shared.orderNumbers - before).forEach { StubServer.shared.markPaid(it) }
    // Logging in again refreshes the session, which should now report membership; check fails the
    // test otherwise.
    loginOneKey()
    check(UserSession.getInstance().isVip())
}
