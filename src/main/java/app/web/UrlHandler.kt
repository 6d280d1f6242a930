/*
 * Every check answers false and result is always null, so callers that consult this class fall
 * through to normal loading.
 */
package app.web

/**
 * Web links that WebPresenter hands here instead of loading them with the public params. The app
 * names no such link, so none is special and nothing is intercepted.
 */
class UrlHandler {
    /**
     * What shouldOverrideUrlLoading returns for an intercepted url.
     */
    val result: Boolean? = null

    /**
     * False: the WebView loads the url itself.
     */
    fun handle(url: String): Boolean = false

    fun shouldIntercept(url: String): Boolean = false

    companion object {
        @JvmStatic
        fun isSpecial(url: String): Boolean = false
    }
}
