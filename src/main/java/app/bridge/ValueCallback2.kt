package app.bridge

/**
 * Value handed back to the WebView, such as the files chosen for a file input.
 */
fun interface ValueCallback2<T> {
    fun onReceiveValue(value: T)
}
