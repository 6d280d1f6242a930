/*
 * Loads poetry data off the main thread and returns it either as a one-shot event or through a
 * list loader's listener. Both loaders run in viewModelScope and call DataModel on Dispatchers.IO.
 * Server errors and thrown exceptions both go through handleException, so one response value comes
 * back for the main-thread code to check. A single poem sets the page state with showContent or
 * showError itself. The menu list leaves state to its DataLoadListener and sorts outcomes into
 * success, missing data, empty list and failure.
 */
package com.gb.android.ui.poetry

import androidx.lifecycle.viewModelScope
import com.gb.android.ui.poetry.model.PoetryItem
import com.gb.android.ui.poetry.model.PoetryMenuItem
import com.gb.core.DataLoadListener
import com.gb.core.base.viewmodel.SingleLiveEvent
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.model.NetResponse
import exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.DataModel

class PoetryViewModel : TitleBarSimpleVM() {
    /**
     * Set only by getPoetryItem, and only after showContent has run for a successful response.
     */
    val itemLiveEvent = SingleLiveEvent<PoetryItem>()

    fun getPoetryItem(id: Int) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["id"] = id
            // The block yields either the successful response or handleException's result, and
            // both are read through isSuccess below.
            val response = withContext(Dispatchers.IO) {
                try {
                    val netResponse = DataModel.getPoetry(params)
                    netResponse.let {
                        if (it.isSuccess) {
                            //成功拿到数据
                            it
                        } else {
                            //处理服务器返回错误,转成异常，交给异常捕获
                            handleException(
                                ApiException(netResponse),
                                true
                            )
                        }
                    }
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }
            // The page state is switched before the value is set on itemLiveEvent.
            if (response.isSuccess) {
                showContent()
                itemLiveEvent.setValue(response.data)
            } else {
                showError(response)
            }
        }
    }

    /**
     * @param pageNumber 页码
     * @param listener   加载状态
     */
    fun getPoetryMenuList(pageNumber: Int, listener: DataLoadListener<PoetryMenuItem>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    val netResponse = DataModel.getPoetryMenu()
                    netResponse.let {
                        if (it.isSuccess) {
                            //成功拿到数据
                            it
                        } else {
                            //处理服务器返回错误,转成异常，交给异常捕获
                            handleException(
                                ApiException(netResponse),
                                false
                            )
                        }
                    }
                } catch (e: Throwable) {
                    handleException(e, false)
                }
            }
            if (response.isSuccess) {
                // A success with null data is still reported as an error, using a new response
                // with code -1.
                if (response.data == null) {
                    listener.onError(
                        NetResponse<MutableList<PoetryMenuItem>>(
                            -1, ""
                        )
                    )
                } else {
                    if (response.isSuccess && response.isListEmpty) {
                        //业务成功但是数据为空,可以提示UI层做相应处理
                        response.code = -90004
                        listener.onError(response)
                    } else {
                        // data was checked for null above, so the assertion holds on this branch.
                        listener.onSuccess(response.data!!)
                    }
                }
            } else {
                // A failed response goes to the listener unchanged, and this view model sets no
                // page state.
                listener.onError(response)
            }
        }
    }

}
