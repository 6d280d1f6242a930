/*
 * Always returns false, for any url including null.
 */
package webview

/**
 * History entries that WebActivity's back key skips. The app names no such page, so none is
 * excluded.
 */
object UrlFilter {

    @JvmStatic
    fun isExcluded(url: String?): Boolean = false
}
