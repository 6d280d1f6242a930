package app.bridge

/**
 * Answer to a page's JS dialog.
 */
fun interface JsResult2 {
    fun cancel()
}
