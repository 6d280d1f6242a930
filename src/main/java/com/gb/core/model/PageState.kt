/*
 * Holds a page's display state: one of four load states plus an optional failed response. getError
 * falls back to a code -1 response with a fixed message when no response was given.
 */
package com.gb.core.model

class PageState(
    loadState: LoadState,
    errorResponse: NetResponse<*>? = null
) {
    val loadState: LoadState
    val errorResponse: NetResponse<*>?

    fun getError(): NetResponse<*> {
        return errorResponse ?: NetResponse<Any?>(-1, "暂无网络")
    }

    init {
        this.loadState = loadState
        this.errorResponse = errorResponse
    }

    enum class LoadState {
        LOADING, CONTENT, EMPTY, ERROR
    }
}
