/*
 * Tests of SocialComponent's WeChat and Alipay flows against the real SDKs. The WeChatApp shadow
 * makes the SDK's install check, API level and sendReq controllable, and it keeps sent requests in
 * a static list that is reset before each test. authorize, share and pay start HandlerActivity
 * from the host; onHandler builds that activity from the started intent. answer then delivers a
 * WeChat response through MMessageActV2 to a wxapi entry alias, which resolves to HandlerActivity
 * and reaches it through newIntent. The listener keeps the latest ResultParams; assertResult
 * checks and clears it, so each assertion consumes one result.
 */
package com.gb.android.social

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.gb.android.host.AppTestRunner
import com.gb.socialcore.HandlerActivity
import com.gb.socialcore.SocialComponent
import com.gb.socialcore.model.MiniProgram
import com.gb.socialcore.model.PayParams
import com.gb.socialcore.model.ResultParams
import com.gb.socialcore.model.ShareEntity
import com.teach.wypy.R
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stub.server.StubServer
import java.io.File

/**
 * SocialComponent as App.onCreate sets it up ("wei_xin" -> PlatformWX, "ali" -> PlatformALi), with the
 * real WeChat and Alipay SDKs.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [SocialTest.WeChatApp::class])
class SocialTest {

    /**
     * Stand-in for the WeChat app, a sign-in and billing service that can't run here: the SDK finds it
     * when the device has the package com.tencent.mm (WeChat's own signature is not checked), reads
     * [supportApi] as its API level and hands it each request, kept in [requests]. Its answers reach
     * the app as WeChat sends them, through the SDK's MMessageActV2 (see [answer]).
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
    class WeChatApp {
        /**
         * getPackageInfo throws when the package is absent, so removing the package flips this to
         * false.
         */
        @Implementation
        fun isWXAppInstalled(): Boolean =
            runCatching { RuntimeEnvironment.getApplication().packageManager.getPackageInfo(WECHAT, 0) }.isSuccess

        @Implementation
        fun getWXAppSupportAPI(): Int = supportApi

        /**
         * Returns add's result, which is true for a list, so every send reports success.
         */
        @Implementation
        fun sendReq(req: BaseReq): Boolean = requests.add(req)

        companion object {
            const val WECHAT = "com.tencent.mm"
            var supportApi = 0
            val requests = mutableListOf<BaseReq>()
        }
    }

    /**
     * Lazy, so the host is built inside the running test's Robolectric environment, once per test
     * instance.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val social get() = SocialComponent.getInstance()
    private var result: ResultParams? = null
    /**
     * Keeps only the latest result; a later callback overwrites an unchecked one.
     */
    private val listener = callback.ResultListener { result = it }

    @Before
    fun weChatInstalled() {
        WeChatApp.requests.clear()
        // A level that the share and pay paths accept; one failure test lowers it.
        WeChatApp.supportApi = 0x28000000
        // The applicationInfo is set as well, so the SDK's lookup finds a complete package.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply {
            packageName = WeChatApp.WECHAT
            applicationInfo = ApplicationInfo().apply { packageName = WeChatApp.WECHAT }
            signatures = arrayOf(Signature("5757"))
        })
    }

    /** Runs [start], then the HandlerActivity it opens, as the system would. */
    private fun onHandler(start: () -> Unit): ActivityController<HandlerActivity> {
        start()
        // nextStartedActivity consumes the intent; the check confirms the platform work moves to
        // HandlerActivity and not the host.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HandlerActivity::class.java.name, intent.component!!.className)
        // By the time setup returns, the request has reached WeChatApp.requests, as the tests
        // check next.
        return Robolectric.buildActivity(HandlerActivity::class.java, intent).setup()
    }

    /** WeChat's answer [resp] to the app's [entry] activity (an alias of HandlerActivity in the manifest). */
    private fun answer(handler: ActivityController<HandlerActivity>, resp: BaseResp, entry: String = "WXEntryActivity") {
        MMessageActV2.send(host, MMessageActV2.Args().apply {
            targetPkgName = host.packageName
            targetClassName = "${host.packageName}.wxapi.$entry"
            token = "com.tencent.mm.openapi.token"
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            // The response goes into the bundle along with the token under wx_token_key, matching
            // the token of the message.
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", token) }
        })
        val intent = shadowOf(host).nextStartedActivity
        // Resolving the intent shows that the manifest entry alias targets HandlerActivity.
        val target = host.packageManager.resolveActivity(intent, 0)!!.activityInfo.targetActivity
        assertEquals(HandlerActivity::class.java.name, target)
        // Hands the answer to the same HandlerActivity instance that sent the request.
        handler.newIntent(intent)
    }

    private fun assertResult(code: Int, msg: Int?) {
        assertEquals(code, result!!.errCode)
        // A null msg means no message is expected: assertResult(100, null) requires result.msg to
        // be null.
        assertEquals(msg?.let { host.getString(it) }, result!!.msg)
        // Cleared so the next assertion can only see a newer result.
        result = null
    }

    @Test
    fun wxLoginRunsOnHandlerActivityAndReturnsWeChatsCode() {
        val handler = onHandler { social.authorize(host, "wei_xin", "login_wx", listener) }
        // A WeChat login asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", (WeChatApp.requests.single() as SendAuth.Req).scope)

        answer(handler, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        // WeChat's code comes back in the map under wx_login_code, with errCode 100 for success,
        // and the handler then finishes.
        assertEquals("wx-code-1", result!!.map["wx_login_code"])
        assertResult(100, null)
        assertTrue(handler.get().isFinishing)
    }

    @Test
    fun shareSendsEachMediaTypeToItsSceneAndMapsWeChatsAnswer() {
        val image = File(host.cacheDir, "share.png").apply { writeBytes(StubServer.png(0xFF4A90E2.toInt())) }
        val mini = MiniProgram().apply { programId = "gh_wypy"; path = "pages/index" }
        // Types 1 to 6 map in order to text, image, web page, music, video and mini program; the
        // last type-3 entry has no URL and goes as text.
        val entities = listOf(
            ShareEntity.builder(1).setContent("text"),
            ShareEntity.builder(2).setImgUrlOrPath(image.path),
            ShareEntity.builder(3).setWebUrl("https://example.com/page"),
            ShareEntity.builder(4).setMusicUrl("https://example.com/a.mp3"),
            ShareEntity.builder(5).setVideoUrl("https://example.com/v.mp4"),
            ShareEntity.builder(6).setWebUrl("https://example.com").setMiniProgram(mini),
            ShareEntity.builder(3).setContent("a page with no url goes as text"))
        // Each share runs through its own HandlerActivity.
        entities.forEach { entity -> onHandler { social.share(host, "wei_xin", "share_wx_friend", entity, listener) } }

        val sent = WeChatApp.requests.map { it as SendMessageToWX.Req }
        assertEquals(listOf(WXTextObject::class, WXImageObject::class, WXWebpageObject::class, WXMusicObject::class,
            WXVideoObject::class, WXMiniProgramObject::class, WXTextObject::class), sent.map { it.message.mediaObject::class })
        // share_wx_friend always maps to the session scene.
        assertTrue(sent.all { it.scene == SendMessageToWX.Req.WXSceneSession })
        val picture = sent[1].message
        // The image goes as a FileProvider content URI under the app's authority, with a non-empty
        // thumbnail.
        assertTrue((picture.mediaObject as WXImageObject).imagePath.startsWith("content://com.teach.wypy.fileprovider/"))
        assertTrue(picture.thumbData.isNotEmpty())
        // The mini program id is sent as the object's userName.
        assertEquals("gh_wypy", (sent[5].message.mediaObject as WXMiniProgramObject).userName)

        val favorite = onHandler { social.share(host, "wei_xin", "share_wx_favorite", entities[0], listener) }
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, (WeChatApp.requests.last() as SendMessageToWX.Req).scene)
        answer(favorite, SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // ERR_OK for a favorite gives 100 with favorite_success; ERR_USER_CANCEL gives -101 with
        // share_cancel.
        assertResult(100, R.string.favorite_success)
        val cancelled = onHandler { social.share(host, "wei_xin", "share_wx_timeline", entities[0], listener) }
        answer(cancelled, SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertResult(-101, R.string.share_cancel)
    }

    @Test
    fun payGoesToWeChatOrAlipayAndStaysUnpaid() {
        val order = PayParams().apply {
            partnerid = "partner"; prepayId = "WYPY1"; packageName = "Sign=WXPay"; noncestr = "nonce"; timestamp = "1"; sign = "sign"
        }
        val handler = onHandler { social.pay(host, "wei_xin", "pay_wx", order, listener) }
        val req = WeChatApp.requests.single() as PayReq
        // Each PayParams field is copied into the PayReq, and the appId comes from the app's
        // WeChat config.
        assertEquals(listOf("YOUR_WECHAT_APP_ID", "partner", "WYPY1", "Sign=WXPay", "nonce", "1", "sign"),
            listOf(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign))
        // Pay answers go to the WXPayEntryActivity alias, not WXEntryActivity.
        answer(handler, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, "WXPayEntryActivity")
        assertResult(-101, R.string.pay_cancel)

        // Alipay runs on the caller's activity; the real SDK finds no Alipay here and the order stays unpaid.
        social.pay(host, "ali", "pay_ali", PayParams().apply { orderInfo = "out_trade_no=WYPY2&subject=vip" }, listener)
        // The Alipay result comes later, so the main looper is idled every 20 ms for up to 20 s
        // until the listener fires.
        val end = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertResult(-102, R.string.pay_fail)
        // No HandlerActivity is started for Alipay.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun failuresComeBackAsCodeAndMessage() {
        // An unregistered platform throws at once and reports no result; its message is
        // error_platform_type formatted with the name.
        val unknown = assertThrows(UnsupportedOperationException::class.java) {
            social.authorize(host, "qq", "login_qq", listener)
        }
        assertEquals(host.getString(R.string.error_platform_type, "qq"), unknown.message)

        // Alipay has no share, so this fails with -102 and error_unknown; an empty PayParams fails
        // with pay_fail.
        social.share(host, "ali", "share_ali", ShareEntity.builder(1), listener)
        assertResult(-102, R.string.error_unknown)
        social.pay(host, "ali", "pay_ali", PayParams(), listener)
        assertResult(-102, R.string.pay_fail)

        // A local video path is rejected with wx_share_err_video before WeChat is called.
        social.share(host, "wei_xin", "share_wx_friend", ShareEntity.builder(5).setVideoUrl("/sdcard/v.mp4"), listener)
        assertResult(-102, R.string.wx_share_err_video)
        // At this reported API level, pay fails with the SDK message formatted with the platform
        // name.
        WeChatApp.supportApi = 570425344
        social.pay(host, "wei_xin", "pay_wx", PayParams(), listener)
        assertEquals(host.getString(R.string.error_pay_sdk, "微信", "微信"), result!!.msg)
        // Without the package, authorize fails with error_install.
        shadowOf(host.packageManager).removePackage(WeChatApp.WECHAT)
        social.authorize(host, "wei_xin", "login_wx", listener)
        assertEquals(host.getString(R.string.error_install, "微信", "微信", "微信"), result!!.msg)
        // None of these failures reached WeChat or started a HandlerActivity.
        assertTrue(WeChatApp.requests.isEmpty())
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
