package com.gb.core.model

import com.google.gson.annotations.SerializedName

data class NetResponse<D>(
    @SerializedName("status")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("data")
    var data: D? = null,
    @SerializedName("success")
    var success: Boolean = false
) {
    /**
     * Both conditions must hold: status 200 alone is not success.
     */
    fun isSuccess() = code == 200 && success

    fun isEmpty() = code == -90004

    /** Property forms of the checks, for callers that read them as properties. */
    val isSuccess: Boolean
        @JvmName("successState") get() = isSuccess()
    val isEmpty: Boolean
        @JvmName("emptyState") get() = isEmpty()
    val isListEmpty: Boolean
        @JvmName("listEmptyState") get() = isListEmpty()

    /**
     * Any payload that is not a non-empty ListData, including null, counts as empty.
     */
    fun isListDataEmpty(): Boolean {
        val d = data
        if (d != null && d is ListData<*> && !d.isListEmpty()) {
            return false
        }
        return true
    }

    // Only a non-empty mutable list counts as not empty; any other payload is treated as empty.
    fun isListEmpty(): Boolean {
        val d = data
        if (d != null && d is MutableList<*> && !d.isEmpty()) {
            return false
        }
        return true
    }


}
