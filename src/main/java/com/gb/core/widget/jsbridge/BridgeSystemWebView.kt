/*
 * Keeps two maps: handlers the page can call by name, and callbacks waiting for the page's answer
 * to callHandler, keyed by generated ids. Outgoing messages pass through dispatch. From
 * construction or onPageStarted, dispatch queues them in startupMessages until onPageFinished has
 * run the bridge script and any injected script; it then sends the queue in order. Incoming JSON
 * arrives at send, is posted to the main thread and routed by receive. A responseId completes a
 * pending callback; any other message calls a handler, whose reply goes back under the request's
 * callbackId. Navigation, titles, progress, alerts and file choosers are passed on to the
 * BridgeWebViewClient.
 */
package com.gb.core.widget.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.BridgeWebView
import app.bridge.BridgeWebViewClient
import org.json.JSONObject

/**
 * [BridgeWebView] on the system WebView. When a page has loaded, the bridge script from the assets
 * defines window.WebViewJavascriptBridge; the page sends its messages to [send] through the
 * "AndroidBridge" interface, and the app's messages go to the page as evaluated script. Messages
 * sent while a page is loading wait until its bridge script has run.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class BridgeSystemWebView(context: Context, private val client: BridgeWebViewClient) : WebView(context), BridgeWebView {

    private val handlers = HashMap<String, BridgeWebView.BridgeHandler>()
    private val responseCallbacks = HashMap<String, BridgeWebView.CallBackFunction>()
    /**
     * Non-null means the page's bridge is not ready yet and dispatch must queue; null means
     * messages go straight to the page.
     */
    private var startupMessages: MutableList<JSONObject>? = ArrayList()
    /**
     * Only ever grows, so ids are unique within this view: the first callback gets java_cb_1.
     */
    private var callbackId = 0
    /**
     * Read from the assets when the first page finishes, then reused for every later page.
     */
    private val bridgeJs: String by lazy {
        context.assets.open(client.bridgeFileName()).bufferedReader().use { it.readText() }
    }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(this, "AndroidBridge")
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return client.shouldOverrideUrlLoading(client, request.url.toString(), request.hasGesture())
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // A new page needs the bridge script again, so messages must wait. An existing
                // queue is kept, so messages queued earlier are not lost.
                startupMessages = startupMessages ?: ArrayList()
                client.onPageStarted(url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The bridge script runs first, so the injected script and the flushed messages
                // find WebViewJavascriptBridge defined.
                evaluateJavascript(bridgeJs, null)
                val js = client.injectedJs(url)
                if (js.isNotEmpty()) evaluateJavascript(js, null)
                val queued = startupMessages
                // Cleared before flushing, so dispatch sends the queued messages to the page
                // instead of adding them back to the queue.
                startupMessages = null
                queued?.forEach { dispatch(it) }
                client.onPageFinished(url)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                client.onReceivedTitle(title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                client.onProgressChanged(newProgress)
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                client.onJsAlert(url, message, result)
                // Returning true tells the WebView the alert is handled; confirming or cancelling
                // result is left to the client.
                return true
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams
            ): Boolean {
                // Drops null entries from the chosen uris before the WebView gets them; a null
                // answer is passed on as null.
                client.onShowFileChooser(ValueCallback { uris -> filePathCallback.onReceiveValue(uris?.filterNotNull()?.toTypedArray()) })
                return true
            }
        }
    }

    override fun registerHandler(handlerName: String, handler: BridgeWebView.BridgeHandler) {
        handlers[handlerName] = handler
    }

    override fun callHandler(handlerName: String, data: String?, callback: BridgeWebView.CallBackFunction?) {
        val message = JSONObject().put("handlerName", handlerName).put("data", data)
        if (callback != null) {
            // Only a call with a callback gets an id; the page sends it back as responseId in its
            // answer.
            val id = "java_cb_${++callbackId}"
            responseCallbacks[id] = callback
            message.put("callbackId", id)
        }
        dispatch(message)
    }

    override fun getWebView(): WebView = this

    override fun onDestroy() {
        // Once cleared, pending callbacks never fire and page calls find no handler.
        handlers.clear()
        responseCallbacks.clear()
        (parent as? ViewGroup)?.removeView(this)
        destroy()
    }

    /**
     * A message from the page: a call of a registered handler, or the answer to a [callHandler].
     * Runs on the WebView's JS thread, so it is handled on the main thread.
     */
    @JavascriptInterface
    fun send(json: String) {
        post { receive(JSONObject(json)) }
    }

    private fun receive(message: JSONObject) {
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            // remove makes each callback fire at most once; an unknown or repeated id is ignored.
            responseCallbacks.remove(responseId)?.onCallBack(message.optString("responseData", null))
            return
        }
        // Empty when the page wants no answer; the handler's reply is then dropped.
        val callbackId = message.optString("callbackId")
        // If no handler has that name, the message is dropped and no reply is sent.
        handlers[message.optString("handlerName")]?.handler(message.optString("data", null)) { data ->
            if (callbackId.isNotEmpty()) {
                dispatch(JSONObject().put("responseId", callbackId).put("responseData", data))
            }
        }
    }

    private fun dispatch(message: JSONObject) {
        val queue = startupMessages
        if (queue != null) {
            queue.add(message)
        } else {
            // quote turns the JSON into a JavaScript string literal; the window check skips the
            // call when the page defines no bridge.
            evaluateJavascript(
                "window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative(" +
                        JSONObject.quote(message.toString()) + ");", null
            )
        }
    }
}
