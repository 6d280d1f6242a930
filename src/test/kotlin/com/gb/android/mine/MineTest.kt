/*
 * Robolectric tests of the Mine tab on MainActivity, driven through the app's own MineViewModel
 * against StubServer. login() runs the one-key login and blocks until the session holds an openId.
 * buy() places a VIP order and marks its prepay id paid on the stub server, so the next users/info
 * fetch reports the new plan. status() and icon() read the member status text and the resource the
 * VIP icon was built from. Each test taps the Mine tab first, then checks the views before and
 * after login, so assertions must follow the login they depend on.
 */
package com.gb.android.mine

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.prefs.MmkvStorage
import app.session.UserSession
import com.gb.android.host.AppTestRunner
import com.gb.android.host.idleMain
import com.gb.android.host.launchAndAgree
import com.gb.android.host.nextStarted
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.AboutUsActivity
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.MineViewModel
import com.gb.android.ui.mine.MoreActivity
import com.gb.android.ui.mine.ServicesActivity
import com.gb.android.ui.mine.SettingActivity
import com.gb.android.ui.mine.VipActivity
import com.gb.core.model.NetResponse
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

@RunWith(AppTestRunner::class)
class MineTest {

    private fun login() {
        // The login finishes asynchronously, so waitUntil polls until the session has an openId;
        // assertions that read user state are only valid after that.
        MineViewModel().login(null, UserSession.getInstance().deviceId)
        waitUntil("login") { UserSession.getInstance().hasOpenId() }
    }

    private fun MainActivity.status() = findViewById<TextView>(R.id.member_status_text).text.toString()

    /**
     * createdFromResId gives the resource id the drawable came from, so the icon is compared by
     * resource and not by pixels.
     */
    private fun MainActivity.icon() = shadowOf(findViewById<ImageView>(R.id.vip_icon).drawable).createdFromResId

    /** A real WeChat order for [plan] through the app, paid by the test. */
    private fun buy(plan: String) {
        // Set from the order callback; the wait below must see it non-null before the !! in
        // markPaid can hold.
        var prepayId: String? = null
        MineViewModel().getVipOrder(0, plan) { prepayId = it.prepayId }
        waitUntil("order") { prepayId != null }
        // Once the stub server marks this prepay id paid, later users/info answers carry the
        // bought plan.
        StubServer.shared.markPaid(prepayId!!)
    }

    @Test
    fun mineTabShowsTheCardFooterAndShare() {
        val main = launchAndAgree().get()
        main.tap(R.id.rlMine)
        // Before login the hint is shown and every member row is gone.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.login_hint).visibility)
        listOf(R.id.member_status_text, R.id.vip_icon, R.id.member_id_text).forEach {
            assertEquals(View.GONE, main.findViewById<View>(it).visibility)
        }

        val footer = main.findViewById<TextView>(R.id.footer_text).text as Spanned
        // matchEntire needs the whole footer to match, so any extra text fails here; the group
        // captures only the day count.
        val days = Regex("——本产品已稳定运行(\\d+)天——").matchEntire(footer)!!.groupValues[1]
        val span = footer.getSpans(0, footer.length, ForegroundColorSpan::class.java).single()
        // The single colour span must cover exactly the digits, which begin after the 10-character
        // prefix: for "365" days it runs from 10 to 13.
        assertEquals(listOf(10, 10 + days.length), listOf(footer.getSpanStart(span), footer.getSpanEnd(span)))
        assertEquals(ContextCompat.getColor(main, R.color.C_FAC842), span.foregroundColor)

        // Sharing goes through SocialComponent to PlatformWX, which reports WeChat absent here.
        main.findViewById<View>(R.id.share_row).performClick()
        // The share result arrives as a toast some time after the click, hence the wait.
        waitUntil("share result") { ShadowToast.getTextOfLatestToast() == "分享失败" }

        login()
        val user = UserSession.getInstance().userInfo!!
        assertEquals("ID:" + user.memberId, main.findViewById<TextView>(R.id.member_id_text).text.toString())
        // A freshly logged-in stub user holds no membership, so the status shows the expired text
        // with the normal icon.
        assertEquals("会员已到期", main.status())
        assertEquals(R.drawable.ic_vip_normal, main.icon())
    }

    @Test
    fun rowsOpenLoginUntilLoggedInThenTheirPages() {
        val main = launchAndAgree().get()
        main.tap(R.id.rlMine)
        // Each row is paired with the page it opens once logged in; the user card comes last, so
        // dropLast(1) leaves it out of the logged-in pass.
        val rows = listOf(
            R.id.vip_row to VipActivity::class, R.id.services_row to ServicesActivity::class,
            R.id.more_row to MoreActivity::class, R.id.about_row to AboutUsActivity::class,
            R.id.setting_row to SettingActivity::class, R.id.user_card to LoginActivity::class
        )
        rows.forEach { (row, _) ->
            main.tap(row)
            // nextStarted consumes the next started intent, so every tap is checked against its
            // own launch.
            assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        }
        // The red-point flag is still unset while logged out; it is set by the end of the
        // logged-in taps.
        assertFalse(MmkvStorage.getValue("show_pinyin_red_point_mine", false))

        login()
        rows.dropLast(1).forEach { (row, page) ->
            main.tap(row)
            assertEquals(page.java.name, nextStarted()!!.component!!.className)
        }
        main.tap(R.id.user_card)
        // Once logged in, the user card starts no page at all.
        assertNull(nextStarted())
        assertTrue(MmkvStorage.getValue("show_pinyin_red_point_mine", false))
    }

    @Test
    fun memberStatusFollowsThePaidPlanAfterResume() {
        val controller = launchAndAgree()
        val main = controller.get()
        main.tap(R.id.rlMine)
        login()

        buy("1")
        // Pausing and resuming triggers the users/info refetch; without it the status text would
        // stay on the old plan.
        controller.pause().resume()
        waitUntil("users/info") { main.status() == "31天后到期" }
        assertEquals(R.drawable.ic_vip, main.icon())
        // The refetch must send the session's openId in the query.
        assertTrue(StubServer.shared.requests.any { it.startsWith("/api/users/info?") && "openId=" + UserSession.getInstance().openId in it })

        buy("3")
        controller.pause().resume()
        waitUntil("users/info") { main.status() == "终身会员" }

        // No plan leaves less than a day; such a users/info answer reaches the session as any does.
        val user = UserSession.getInstance().userInfo!!
        // With memberDays 0, memberHours 5 and no lifetime flag, the status turns to the
        // within-a-day text while the icon stays VIP.
        UserSession.getInstance().onUserInfoResponse(
            NetResponse(200, "ok", user.copy(lifeMember = 0, memberDays = 0, memberHours = 5), true)
        )
        // Runs the main looper so the session update reaches the views before they are read.
        idleMain()
        assertEquals("1天内到期", main.status())
        assertEquals(R.drawable.ic_vip, main.icon())
    }
}
