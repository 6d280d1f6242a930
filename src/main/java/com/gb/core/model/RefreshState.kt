package com.gb.core.model

import p1.LoadListener

/**
 * Holds a page id together with its listener; both are fixed once constructed.
 */
class RefreshState<D>(
    pageId: Int,
    loadListener: LoadListener<D>
) {

    val pageId: Int
    val loadListener: LoadListener<D>

    init {
        this.pageId = pageId
        this.loadListener = loadListener
    }

}
