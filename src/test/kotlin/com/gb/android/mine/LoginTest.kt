/*
 * Tests login from the Mine tab's user card. Without WeChat, the login button offers one-key
 * login. That sends the device id to users/login, stores the user, shows a toast and updates the
 * Mine tab through an event. With the WeChat package registered, the WeChat path is taken and
 * fails, and the page stays open with no login request sent.
 */
package com.gb.android.mine

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import app.prefs.MmkvStorage
import app.session.UserSession
import com.gb.android.host.AppTestRunner
import com.gb.android.host.click
import com.gb.android.host.dialogsOf
import com.gb.android.host.idleMain
import com.gb.android.host.launchAndAgree
import com.gb.android.host.startNext
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.model.UserInfo
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.LoginActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

@RunWith(AppTestRunner::class)
class LoginTest {

    /** The Mine tab's user card opens LoginActivity through its ARouter path. */
    private fun openLogin(main: MainActivity): LoginActivity {
        main.tap(R.id.rlMine)
        main.findViewById<View>(R.id.user_card).performClick()
        // The tap on the user card queues the LoginActivity start that startNext builds.
        return startNext(LoginActivity::class.java)
    }

    @Test
    fun oneKeyLoginStoresTheUserAndClosesThePage() {
        val main = launchAndAgree().get()
        val login = openLogin(main)
        login.findViewById<View>(R.id.iv_login).performClick()
        // The click posts the dialog, so idling runs it before the dialog is looked up.
        idleMain()
        // WeChat is absent here, so the install-or-one-key dialog offers one-key login.
        val dialog = dialogsOf(login).single()
        assertEquals("您还未安装微信，是否本机一键登录？", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.click(R.id.tvSure)
        waitUntil("login") { login.isFinishing }

        val deviceId = UserSession.getInstance().deviceId!!
        // The login request carries the device id as IMEI, and the stored openId is "dev_" plus
        // that id.
        assertTrue(StubServer.shared.requests.any { it.startsWith("/api/users/login?") && "IMEI=$deviceId" in it })
        assertEquals("dev_$deviceId", MmkvStorage.getObject("user_info", UserInfo::class.java)!!.openId)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // RefreshUserInfoEvent reaches the Mine tab, which now shows the member ID.
        val idText = main.findViewById<TextView>(R.id.member_id_text)
        // The Mine tab shows the member ID and hides the login hint once the refresh event
        // arrives.
        assertEquals(View.VISIBLE, idText.visibility)
        assertEquals("ID:" + UserSession.getInstance().userInfo!!.memberId, idText.text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.login_hint).visibility)
    }

    @Test
    fun failedWeChatAuthorisationKeepsThePageOpen() {
        val main = launchAndAgree().get()
        // Registering this package name with the shadow package manager makes the app take the
        // WeChat path.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val login = openLogin(main)
        // Requests counted before the click, so drop(before) leaves only those the click caused.
        val before = StubServer.shared.requests.size
        login.findViewById<View>(R.id.iv_login).performClick()
        idleMain()
        // WeChat is installed, so PlatformWX is asked; its SDK finds no usable WeChat and fails.
        assertTrue(dialogsOf(login).isEmpty())
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(UserSession.getInstance().hasOpenId())
        // A failed authorisation never reaches the login endpoint.
        assertTrue(StubServer.shared.requests.drop(before).none { it.startsWith("/api/users/login") })
    }
}
