/*
 * Turns text into Base64 for transport; "abc" encodes to "YWJj".
 */
package app.text

import android.util.Base64

object TextEncoder {

    /** Base64 of the UTF-8 text, on one line. */
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
