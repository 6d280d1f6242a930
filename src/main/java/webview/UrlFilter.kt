package webview

import android.net.Uri

/**
 * Pages of the pay gateways. Back skips them, since going back into one would start the payment
 * again, and app.web.UrlHandler loads them as they are.
 */
object UrlFilter {
    private val hosts = arrayOf("wx.tenpay.com", "mclient.alipay.com", "openapi.alipay.com")

    @JvmStatic
    fun isExcluded(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        return host in hosts
    }
}
