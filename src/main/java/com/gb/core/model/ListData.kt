package com.gb.core.model

import w4.c_2

open class ListData<D> {

    @c_2("list")
    var list: List<D>? = null

    /**
     * Both a null list and an empty list count as empty.
     */
    fun isListEmpty(): Boolean {
        val data = list
        return data == null || data.isEmpty()
    }

}
