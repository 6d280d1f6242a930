/*
 * Covers VipActivity's member plans and payment path against StubServer.shared. openVip routes to
 * the page, waits for the three plans and lays the list out so row view holders exist to be
 * clicked. Payment tests take a snapshot of server.orderNumbers before paying, so newOrder can
 * pick out the one order the click made, then call the view model's payment check and getUserInfo
 * directly, since no payment SDK completes a payment here. Only after server.markPaid does the
 * check pass and the session become a member.
 */
package com.gb.android.vip

import android.content.pm.PackageInfo
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.image.DataModel
import app.prefs.MmkvStorage
import app.session.UserSession
import com.gb.android.host.AppTestRunner
import com.gb.android.host.dialogText
import com.gb.android.host.loginOneKey
import com.gb.android.host.nextStarted
import com.gb.android.host.openRoute
import com.gb.android.host.waitUntil
import com.gb.android.model.WebData
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.PayAfterUseActivity
import com.gb.android.ui.mine.ServicesActivity
import com.gb.android.ui.mine.VipActivity
import com.gb.android.ui.mine.VipAdapter
import com.gb.android.ui.web.WebActivity
import com.teach.wypy.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.time.Duration

@RunWith(AppTestRunner::class)
class VipTest {

    private val server = StubServer.shared

    private fun openVip(): Pair<VipActivity, RecyclerView> {
        val vip = openRoute<VipActivity>("/app/VipActivity")
        val list = vip.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("plans") { list.adapter!!.itemCount == 3 }
        // Measuring and laying out within 1000 by 2000 makes the RecyclerView create and bind its
        // rows; without a layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return vip to list
    }

    /**
     * single fails when the click made no order or more than one, so it also proves that exactly
     * one new order exists.
     */
    private fun newOrder(before: Set<String>) = server.orderNumbers.single { it !in before }

    /** The payment check the screen runs once the payment SDK reports success; its outcome. */
    private fun check(vip: VipActivity, prepayId: String?, outTradeNo: String?): Boolean {
        // null means the callback hasn't answered yet; waitUntil polls until it has, so the result
        // can be read after an asynchronous reply.
        var result: Boolean? = null
        vip.viewModel.getVipOrderCheck(prepayId, outTradeNo) { result = it }
        waitUntil("payment check") { result != null }
        return result!!
    }

    @Test
    fun plansOrderThroughAlipayAndOnlyAPaidOrderMakesAMember() {
        loginOneKey()
        val (vip, list) = openVip()
        val price = vip.findViewById<TextView>(R.id.tv_price_detail)
        assertEquals("18", price.text.toString())
        // A one-key user pays with Alipay: the WeChat row is hidden.
        assertEquals(View.GONE, vip.findViewById<View>(R.id.tv_wechat).visibility)
        // Row 1 is the second plan: choosing it changes the price from 18 to 98, and the order
        // made next carries memberConfigId=2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("98", price.text.toString())
        assertEquals("暂无优惠", vip.findViewById<TextView>(R.id.tv_youhui).text.toString())

        val before = server.orderNumbers.toSet()
        vip.findViewById<View>(R.id.btn_pay).performClick()
        // Alipay's PayTask pays nothing here: the screen offers customer service.
        waitUntil("unpaid dialog") { dialogText(R.id.tvContent)?.text?.toString() == "未完成支付，遇到什么问题了吗？" }
        // Read after the unpaid dialog appears, by which time the order request has been answered.
        val order = newOrder(before)
        val openId = UserSession.getInstance().openId
        assertTrue(server.requests.any { it.startsWith("/api/alipay/order?openId=$openId&memberConfigId=2&") })
        dialogText(R.id.tvSure)!!.performClick()
        assertEquals(ServicesActivity::class.java.name, nextStarted()!!.component!!.className)

        // An Alipay order is checked by outTradeNo with a null prepayId; before markPaid the check
        // is false and the refreshed user is still not a member.
        assertFalse(check(vip, null, order))
        assertTrue(server.requests.any { it.startsWith("/api/alipay/check?openid=$openId&out_trade_no=$order&") })
        vip.viewModel.getUserInfo()
        // Waits until the info request is the last one seen, so isVip is read after the refresh
        // rather than before it.
        waitUntil("user info") { server.requests.last().startsWith("/api/users/info") }
        assertFalse(UserSession.getInstance().isVip())

        // Once the server marks the order paid, the same check passes and the refreshed user gets
        // the plan's 365 member days.
        server.markPaid(order)
        assertTrue(check(vip, null, order))
        vip.viewModel.getUserInfo()
        waitUntil("member") { UserSession.getInstance().isVip() }
        assertEquals(365, UserSession.getInstance().userInfo!!.memberDays)
    }

    @Test
    fun weChatPayNeedsWeChatAndItsSdkLeavesTheOrderUnpaid() {
        val login = openRoute<LoginActivity>("/app/LoginActivity")
        // Logging in with vip-wx gives the openId wx_vip-wx, seen later in the WeChat order and
        // check requests; this user sees the WeChat row.
        login.viewModel.login("vip-wx", null)
        waitUntil("WeChat login") { login.isFinishing }
        val (vip, _) = openVip()
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.tv_wechat).visibility)

        val pay = vip.findViewById<View>(R.id.btn_pay)
        // Without the com.tencent.mm package the click only shows a dialog with confirm_btn, and
        // no WeChat order request is sent.
        pay.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_btn) != null)
        assertTrue(server.requests.none { it.startsWith("/api/wxpay/order") })

        // With a package of that name installed, the second click gets past that check and makes
        // an order.
        shadowOf(vip.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val before = server.orderNumbers.toSet()
        pay.performClick()
        // The order is made; the WeChat SDK finds no usable WeChat, so nothing is paid.
        waitUntil("unpaid dialog") { dialogText(R.id.tvContent)?.text?.toString() == "未完成支付，遇到什么问题了吗？" }
        val prepayId = newOrder(before)
        assertTrue(server.requests.any { it.startsWith("/api/wxpay/order?openId=wx_vip-wx&memberConfigId=1&") })
        // A WeChat order is checked by prepayId, which is the new order number, with outTradeNo
        // null; the check answers false.
        assertFalse(check(vip, prepayId, null))
        assertTrue(server.requests.any { it.startsWith("/api/wxpay/check?openid=wx_vip-wx&prepayid=$prepayId&") })
    }

    @Test
    fun ordersGivePayInfoOnlyForAKnownUserAndPlan() = runBlocking {
        loginOneKey()
        val user = UserSession.getInstance().openId
        val wx = DataModel.payWxOrder(mapOf("openId" to user, "memberConfigId" to "3"))
        assertTrue(wx.isSuccess)
        // The WeChat order arrives as a JSON string, read into PayInfo under the SDK's names.
        val info = wx.data!!
        // The prepay id equals the order number, and the package field carries the fixed value
        // Sign=WXPay.
        assertEquals(info.orderNo, info.prepayId)
        assertEquals("Sign=WXPay", info.packages)
        assertEquals("stub", info.partnerId)
        // The Alipay order is the order string itself.
        val ali = DataModel.payAliOrder(mapOf("openId" to user, "memberConfigId" to "1"))
        assertTrue(ali.isSuccess && ali.data!!.orderId!!.startsWith("out_trade_no=WYPY"))

        // Plan 9 isn't one of the plans, so the WeChat order fails and carries no data.
        val noPlan = DataModel.payWxOrder(mapOf("openId" to user, "memberConfigId" to "9"))
        assertFalse(noPlan.isSuccess)
        assertNull(noPlan.data)
        // For an unknown user the Alipay result still has data, but its orderId is null.
        val noUser = DataModel.payAliOrder(mapOf("openId" to "nobody", "memberConfigId" to "1"))
        assertFalse(noUser.isSuccess)
        assertNull(noUser.data!!.orderId)
    }

    @Test
    fun discountOnceCountdownRenewsAtItsEndAndLinksOpen() {
        val (vip, list) = openVip()
        val discount = ShadowDialog.getLatestDialog()
        // Confirming iv_confirm closes the discount dialog and saves SHOW_BUY_HINT_DIALOG as true,
        // which the end of this test depends on.
        discount.findViewById<View>(R.id.iv_confirm).performClick()
        assertFalse(discount.isShowing)
        assertTrue(MmkvStorage.getValue("SHOW_BUY_HINT_DIALOG", false))

        val first = (list.adapter as VipAdapter).data[0]
        val main = shadowOf(Looper.getMainLooper())
        val left = first.remainingTime
        // Advancing the main looper by 2 seconds takes exactly 2000 ms off remainingTime, so the
        // countdown runs on the main looper's clock.
        main.idleFor(Duration.ofSeconds(2))
        assertEquals(left - 2_000L, first.remainingTime)
        // 36 hours less the 2 seconds just passed is 35 h 59 min 58 s, so the row's text begins
        // with 35 hours and the first digit of 59 minutes.
        val time = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_time)
        // The first visit starts the offer's 36-hour countdown.
        assertTrue(time.text.startsWith("剩余35 : 5"))
        // The plan's offer runs out: its countdown starts again at 36 hours.
        first.remainingTime = 500
        // With 500 ms left, one second runs the offer out, and it restarts at 36 * 3600_000 =
        // 129,600,000 ms, the value also saved under SP_TIME_CUR_DURATION.
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(36 * 3600_000L, first.remainingTime)
        assertEquals(36 * 3600_000L, MmkvStorage.getValue("SP_TIME_CUR_DURATION", 0L))

        val function = vip.findViewById<TextView>(R.id.tv_vip_fun)
        (function.text as Spanned).getSpans(0, function.length(), ClickableSpan::class.java).single().onClick(function)
        assertEquals(ServicesActivity::class.java.name, nextStarted()!!.component!!.className)
        vip.findViewById<View>(R.id.btn_pay_after_use).performClick()
        assertEquals(PayAfterUseActivity::class.java.name, nextStarted()!!.component!!.className)
        // The question link opens WebActivity with a WebData whose url begins with
        // AppConfig.getAgreementUrl().
        vip.findViewById<View>(R.id.tv_question_right).performClick()
        val web = nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue((web.extras!!.get("webData") as WebData).getUrl().startsWith(AppConfig.getAgreementUrl()))

        // The dialog was confirmed, so the next visit shows none.
        val shown = ShadowDialog.getShownDialogs().size
        openVip()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
