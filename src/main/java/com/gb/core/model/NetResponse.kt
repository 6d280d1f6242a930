package com.gb.core.model

import w4.c_2

data class NetResponse<D>(
    @c_2("status")
    var code: Int = 0,
    @c_2("msg")
    var msg: String? = null,
    @c_2("data")
    var data: D? = null,
    @c_2("success")
    var success: Boolean = false
) {
    /**
     * Both conditions must hold: status 200 alone is not success.
     */
    fun isSuccess() = code == 200 && success

    fun isEmpty() = code == -90004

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
        if (d != null && d is MutableList<*> && !(data as MutableList<D>).isEmpty()) {
            return false
        }
        return true
    }


}
