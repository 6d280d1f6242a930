/*
 * Pairs a pageId with a DataLoadListener of any type, both fixed once at construction.
 */
package com.gb.core.model

import com.gb.core.DataLoadListener

class RefreshState(
    pageId: Int,
    loadListener: DataLoadListener<*>
) {

    val pageId: Int
    val loadListener: DataLoadListener<*>

    init {
        this.pageId = pageId
        this.loadListener = loadListener
    }

}
