/*
 * Two outcomes of a page load: the loaded items, or the failed response.
 */
package com.gb.core

import com.gb.core.model.NetResponse

/**
 * 分页数据加载回调，RefreshState 携带它交给 ViewModel
 */
interface DataLoadListener<D> {

    fun onSuccess(list: List<D>)

    fun onError(errorResponse: NetResponse<*>)
}
