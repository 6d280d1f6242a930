package app.web

import webview.UrlFilter

/**
 * Pay gateway pages are loaded by the WebView as they are, since public params would break their
 * signed URLs; so is the page the gateway goes on to.
 */
class UrlHandler {
    /**
     * What shouldOverrideUrlLoading returns for the url that follows the gateway page, once handled.
     */
    var result: Boolean? = null
        private set

    /**
     * Returns false: the WebView loads the gateway page itself.
     */
    fun handle(url: String): Boolean {
        result = false
        return false
    }

    /**
     * The url loaded after the gateway page is its redirect, taken as it is.
     */
    fun shouldIntercept(url: String): Boolean {
        return result != null
    }

    companion object {
        @JvmStatic
        fun isSpecial(url: String): Boolean = UrlFilter.isExcluded(url)
    }
}
