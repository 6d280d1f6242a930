/*
 * Gson-mapped payload for a JSON "list" array, where a missing or empty list both count as empty.
 */
package com.gb.core.model

import com.google.gson.annotations.SerializedName

open class ListData<D> {

    @SerializedName("list")
    var list: List<D>? = null

    fun isListEmpty(): Boolean {
        val data = list
        return data == null || data.isEmpty()
    }

}
