/*
 * Shared steps for the course tests: reading a dialog's text, buying membership from a course
 * entry, setting up a member with a chosen book, and listing the stub server's requests.
 */
package com.gb.android.course

import android.app.Dialog
import android.widget.TextView
import app.session.UserSession
import com.gb.android.host.buyVipAndPay
import com.gb.android.host.click
import com.gb.android.host.dialogsOf
import com.gb.android.host.openTabLoggedIn
import com.gb.android.host.startNext
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import stub.server.StubServer

internal fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * A course entry tapped by a user who is no member offers the VIP page; there a real order is placed
 * and the test pays it at the server; the Mine tab's users/info refresh then makes the user a member.
 */
internal fun MainActivity.buyVipFrom(entry: Int) {
    tap(entry)
    // single fails the test if no dialog, or more than one, is up.
    val dialog = dialogsOf(this).single()
    assertEquals("会员已到期", dialog.text(R.id.tvTitle))
    dialog.click(R.id.tvSure)
    val vip = startNext(VipActivity::class.java)
    buyVipAndPay(vip)
    vip.finish()
    // Membership becomes known only after the Mine tab refreshes users/info, so the wait polls the
    // session until it reports VIP.
    tap(R.id.rlMine)
    waitUntil("users/info") { UserSession.getInstance().isVip() }
}

/** First start, login, [grade] and [term] chosen in the course tab, then membership bought through [entry]. */
internal fun memberCourse(grade: Int, term: Int, entry: Int): MainActivity {
    // The steps must run in this order: the book is stored before the purchase, and the final tap
    // returns to the course tab from the Mine tab that buyVipFrom leaves shown.
    val main = openTabLoggedIn(R.id.rlCourse)
    listOf(grade, term, R.id.btn_confirm).forEach { main.tap(it) }
    main.buyVipFrom(entry)
    main.tap(R.id.rlCourse)
    return main
}

/** The server's requests, without the query parameters the app adds to every call. */
internal fun requests(): List<String> = StubServer.shared.requests.map { it.substringBefore("&platform=android") }
