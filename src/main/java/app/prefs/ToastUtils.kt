/*
 * Shows short toasts with the application context and returns the input, or null, so calls can
 * chain.
 */
package app.prefs

import android.widget.Toast
import app.runtime.AppRuntime

/**
 * 显示Toast
 */
fun showResourceToast(resId: Int?): Int? {
    return when (resId) {
        null -> resId
        else -> {
            Toast.makeText(AppRuntime.instance.application, AppRuntime.instance.getString(resId), Toast.LENGTH_SHORT).show()
            resId
        }
    }
}

/**
 * 显示Toast
 */
fun showToast(message: String?): String? {
    when {
        // Blank or null messages show nothing and return null.
        message.isNullOrBlank() -> return null
    }
    Toast.makeText(AppRuntime.instance.application, message, Toast.LENGTH_SHORT).show()
    return message
}
