/*
 * Bundles the callbacks an owner supplies to a BridgeWebView into one class, covering page load,
 * title, progress, alerts and file choosing, plus the two hooks that choose the script for each
 * page.
 */
package app.bridge

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback

/**
 * The page events a [BridgeWebView] hands on, from its WebViewClient and WebChromeClient.
 */
abstract class BridgeWebViewClient {

    /**
     * Asset file of the bridge script, run on every page when it has loaded.
     */
    abstract fun bridgeFileName(): String

    /**
     * More script to run on the page at [url] after the bridge script; empty for none.
     */
    abstract fun injectedJs(url: String): String

    abstract fun onReceivedTitle(title: String?)

    abstract fun onPageFinished(url: String)

    abstract fun onPageStarted(url: String, favicon: Bitmap?)

    /**
     * The JsResult must be confirmed or cancelled, or the page stays blocked on its alert.
     */
    abstract fun onJsAlert(url: String, message: String, result: JsResult)

    abstract fun onProgressChanged(newProgress: Int)

    /**
     * The callback must receive the chosen URIs, or null on cancel, or the page's file input
     * cannot open a chooser again.
     */
    abstract fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>)

    /**
     * True when the app handles [url] itself and the WebView must not load it.
     */
    abstract fun shouldOverrideUrlLoading(view: BridgeWebViewClient, url: String, isInitiatedByUser: Boolean): Boolean
}
