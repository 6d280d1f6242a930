package com.gb.core.model

import com.gb.core.DataLoadListener as LoadListener

/**
 * Holds a page id together with its listener; both are fixed once constructed.
 */
class RefreshState(
    pageId: Int,
    loadListener: LoadListener<*>
) {

    val pageId: Int
    val loadListener: LoadListener<*>

    init {
        this.pageId = pageId
        this.loadListener = loadListener
    }

}
