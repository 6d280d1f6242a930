/*
 * Tests WebActivity, the BridgeSystemWebView held by its presenter, and WebData's url building.
 * Pages are opened by route with WebData arguments, and the web and states helpers reach through
 * the presenter to the web view and its LoadingAndRetryLayout. Platform callbacks are invoked by
 * hand through the shadow's WebViewClient and WebChromeClient, and page messages are fed in by
 * pageCalls as bridge JSON, followed by idleMain so the handlers run. What the app sends to the
 * page is read back from lastEvaluatedJavascript.
 */
package com.gb.android.web

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import com.gb.android.host.AppTestRunner
import com.gb.android.host.idleMain
import com.gb.android.host.nextStarted
import com.gb.android.host.openRoute
import com.gb.android.model.WebData
import com.gb.android.ui.web.WebActivity
import com.gb.core.ui.loading.LoadingAndRetryLayout
import com.gb.core.widget.jsbridge.BridgeSystemWebView
import com.teach.wypy.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(AppTestRunner::class)
class WebTest {

    private fun open(data: WebData): WebActivity = openRoute("/app/WebActivity", WebActivity.createArguments(data))

    /**
     * Cast to BridgeSystemWebView to reach send, which pageCalls uses.
     */
    private val WebActivity.web get() = webPresenter.webView.webView as BridgeSystemWebView
    /**
     * The web view's parent is the layout that switches among the loading, retry and content
     * views.
     */
    private val WebActivity.states get() = web.parent as LoadingAndRetryLayout

    /** What the page's bridge script hands to the "AndroidBridge" interface. */
    private fun WebActivity.pageCalls(handler: String, data: String) {
        // JSONObject.quote embeds the data as a JSON string, so {"a":1} arrives as "{\"a\":1}"
        // rather than as a nested object.
        web.send("""{"handlerName":"$handler","data":${org.json.JSONObject.quote(data)}}""")
        // Drains the main looper so whatever the handler queued there has run before the test
        // asserts.
        idleMain()
    }

    /**
     * Hands the client a main-frame GET request made by a gesture; true means the client handled
     * the url itself.
     */
    private fun click(web: WebView, url: String): Boolean =
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun pageLoadsWithTitleAndBridgeFromThePage() {
        val page = open(WebData.newInstance("www.example.com/a").setTitle("协议"))
        val web = page.web
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("http://www.example.com/a?phone_sdk=") && "&inApp=in&apiver=1" in loaded)
        assertEquals("协议", page.viewModel.title.get())
        // The loading view shows until onPageFinished arrives.
        assertEquals(View.VISIBLE, page.states.loadingView!!.visibility)

        // The platform reports the page: title, then load finished (bridge script injected).
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page title")
        shadowOf(web).webViewClient.onPageFinished(web, loaded)
        idleMain()
        val titleBar = page.binding.bindingTitleWeb.titleBarView
        // Child 1 of the title bar is read as its title TextView.
        assertEquals("Page title", (titleBar as android.view.ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })
        assertTrue(page.states.isContentVisible)
        // onPageFinished evaluates the bridge script, which is seen by WebViewJavascriptBridge
        // appearing in the last evaluated JavaScript.
        assertTrue("WebViewJavascriptBridge" in shadowOf(web).lastEvaluatedJavascript)

        // Page -> app: title bar config, then finish.
        page.pageCalls("title_config", """{"showTitleBar":0,"showClose":1,"showShareButton":0,"showBackButton":1}""")
        // showTitleBar 0 hides the bar, and showClose 1 shows the close button through
        // closeVisibility.
        assertEquals(View.GONE, titleBar.visibility)
        assertEquals(View.VISIBLE, page.viewModel.closeVisibility.get())
        // App -> page: a purchase result is handed to the page's buyCompleted handler.
        page.webPresenter.onActivityResult(10086, Activity.RESULT_OK, null)
        assertTrue("buyCompleted" in shadowOf(web).lastEvaluatedJavascript)
        page.pageCalls("finish", "")
        assertTrue(page.isFinishing)
    }

    @Test
    fun linksAndMessagesBeforeTheBridgeIsReady() {
        val page = open(WebData.newInstance("https://example.com/start"))
        val web = page.web
        // A message to the page waits until the page has loaded the bridge script.
        page.webPresenter.onActivityResult(10086, Activity.RESULT_OK, null)
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.com/start")
        assertTrue("buyCompleted" in shadowOf(web).lastEvaluatedJavascript)

        // A link to another page is loaded with the public params; the loading view shows again.
        assertTrue(click(web, "https://example.com/next?x=1"))
        // The link's own query x=1 is kept, and the params are joined to it with &.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://example.com/next?x=1&phone_sdk="))
        assertEquals(View.VISIBLE, page.states.loadingView!!.visibility)

        // A non-web link goes to the app that handles it and is not loaded here.
        assertTrue(click(web, "tel:10086"))
        val external = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("tel:10086", external.dataString)
        // The web view still holds the earlier page, because the tel: link was never loaded here.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://example.com/next"))
    }

    @Test
    fun withoutPublicParamsLinksStayAsTheyAreAndNoHandlerAnswers() {
        // With setNeedPublicParams(false) urls load exactly as given, and a finish call from the
        // page doesn't close it.
        val page = open(WebData.newInstance("https://example.com/p?q=1").setNeedPublicParams(false))
        val web = page.web
        assertEquals("https://example.com/p?q=1", shadowOf(web).lastLoadedUrl)
        assertTrue(click(web, "https://example.com/other"))
        assertEquals("https://example.com/other", shadowOf(web).lastLoadedUrl)
        page.pageCalls("finish", "")
        assertFalse(page.isFinishing)
    }

    @Test
    fun withoutWebDataThePageClosesAndEndsCleanly() {
        // As on a device, a page finished in onCreate goes straight to onDestroy.
        ARouter.getInstance().build("/app/WebActivity").navigation(RuntimeEnvironment.getApplication())
        // nextStarted supplies the intent ARouter made without WebData; create alone finishes the
        // activity, and destroy must then run without error.
        val page = Robolectric.buildActivity(WebActivity::class.java, nextStarted()).create()
        assertTrue(page.get().isFinishing)
        page.destroy()
    }

    @Test
    fun webDataUrlRules() {
        // phone_sdk follows a trailing ? directly, a url without a query gets ?, an existing query
        // gets &, and a non-http url is returned unchanged.
        fun url(u: String) = WebData.newInstance(u).getUrl()
        assertTrue(url("https://a.com/p?").startsWith("https://a.com/p?phone_sdk="))
        assertTrue(url("https://a.com/p").startsWith("https://a.com/p?phone_sdk="))
        assertTrue(url("http://a.com/p?k=v").startsWith("http://a.com/p?k=v&phone_sdk="))
        assertEquals("ftp://a.com/f", url("ftp://a.com/f"))
        assertFalse(WebData.newInstance("ftp://a.com/f").isHttpUrl)
        val asset = WebData.newInstance("page.html", WebData.From.ASSERT)
        asset.getUrl()
        assertEquals("file:///android_asset/page.html", asset.getUrl())
        assertFalse(asset.isHttpUrl)
        // Whitespace-only params give an empty string.
        assertEquals("", WebData.newInstance("x").getUrlParams("   ", true))
    }

    @Test
    fun offlineShowsRetryAndReloadLoadsThePage() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        // With no active network the page loads nothing and shows the retry view.
        val page = open(WebData.newInstance("https://example.com/off"))
        assertNull(shadowOf(page.web).lastLoadedUrl)
        val retry = page.states.retryView!!
        assertEquals(View.VISIBLE, retry.visibility)

        // The saved network is restored, or a connected Wi-Fi one is made when there was none; the
        // reload button then loads the url with its params.
        shadowOf(cm).setActiveNetworkInfo(online ?: ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        retry.findViewById<View>(R.id.tvReloadButton).performClick()
        assertTrue(shadowOf(page.web).lastLoadedUrl.startsWith("https://example.com/off?phone_sdk="))
    }

    @Test
    fun pageAlertAndFileChooser() {
        val page = open(WebData.newInstance("https://example.com/form"))
        val web = page.web
        val chrome = shadowOf(web).webChromeClient
        val alert = JsResult {}
        // The alert text appears in the app's own dialog, and the JsResult ends cancelled.
        chrome.onJsAlert(web, "https://example.com/form", "保存成功", alert)
        assertTrue(shadowOf(alert).wasCancelled())
        assertEquals("保存成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())

        // Holds what the page receives through the ValueCallback.
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // The chooser starts an activity for a result; the test answers it with receiveResult
        // using the intent that was started.
        chrome.onShowFileChooser(web, ValueCallback { chosen = it }, params)
        val request = shadowOf(page).nextStartedActivityForResult
        val picked = Uri.parse("content://files/1")
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), chosen)

        // Several files picked: every one reaches the page.
        chrome.onShowFileChooser(web, ValueCallback { chosen = it }, params)
        val second = Uri.parse("content://files/2")
        // Several files arrive as ClipData items with no data Uri, and both Uris must reach the
        // callback in order.
        val several = Intent().apply { clipData = ClipData.newRawUri("", picked).apply { addItem(ClipData.Item(second)) } }
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, several)
        assertArrayEquals(arrayOf(picked, second), chosen)

        // Cancelled: the page gets an empty choice.
        chrome.onShowFileChooser(web, ValueCallback { chosen = it }, params)
        // A cancelled pick answers the callback with an empty array rather than null.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(0, chosen!!.size)
    }
}
