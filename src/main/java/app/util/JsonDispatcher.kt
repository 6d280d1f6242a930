/*
 * Uses one shared Gson instance for every call. The callback runs synchronously on the calling
 * thread before dispatch returns, and an empty string also gives null.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Parses the JSON that a page hands to the bridge and passes the model on.
 */
object JsonDispatcher {
    private val gson = Gson()

    interface Callback<T> {
        fun onSuccess(model: T)
    }

    /**
     * A null json gives null; json that does not parse is dropped.
     */
    @JvmStatic
    fun <T> dispatch(json: String?, clazz: Class<T>, callback: Callback<in T?>) {
        val value = try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            return
        }
        callback.onSuccess(value)
    }
}
