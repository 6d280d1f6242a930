/*
 * Fetches literacy data on the IO dispatcher and acts on the result back in the launching
 * coroutine. One method publishes a card's items to a live event that observers read through a
 * read-only getter. The other hands the menu to a caller-supplied listener and keeps no state in
 * the view model. Both run in viewModelScope, so their work is tied to the view model's lifetime.
 */
package com.gb.android.ui.literacy

import androidx.lifecycle.viewModelScope
import com.gb.android.ui.literacy.model.LiteracyItem
import com.gb.android.ui.literacy.model.LiteracyMenuItem
import com.gb.core.base.viewmodel.SingleLiveEvent
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.model.NetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.gb.core.DataLoadListener
import app.image.DataModel

class LiteracyViewModel : TitleBarSimpleVM() {

    /**
     * Written only by loadLiteracyList; the getter below exposes this same instance.
     */
    private val literacyList: SingleLiveEvent<MutableList<LiteracyItem>> = SingleLiveEvent()

    val literacyListLiveData: SingleLiveEvent<MutableList<LiteracyItem>>
        get() = literacyList

    /**
     * The request map carries the card id under "literacyCardId"; on success, showContent runs
     * before the data is published.
     */
    fun loadLiteracyList(literacyCardId: Int) {
        viewModelScope.launch {
            val map = mutableMapOf<String, Any>()
            map["literacyCardId"] = literacyCardId
            val result = withContext(Dispatchers.IO) {
                apiCall {
                    DataModel.getLiteracyItems(map)
                }
            }
            if (result.isSuccess()) {
                showContent()
                literacyList.value = result.data
            } else {
                showError(result)
            }
        }
    }

    fun loadLiteracyMenuList(page: Int, listener: DataLoadListener<LiteracyMenuItem>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Unlike loadLiteracyList, this passes false to apiCall.
                apiCall(false) {
                    DataModel.getLiteracyMenu()
                }
            }
            if (result.isSuccess()) {
                when {
                    // Null data on a successful response is turned into a failure with code -1 and
                    // an empty message, so onSuccess never gets null.
                    result.data == null -> listener.onError(NetResponse<MutableList<LiteracyMenuItem>>(-1, ""))
                    // an empty list is reported as a failure with its own code
                    result.isSuccess() && result.isListEmpty() -> {
                        // The code is overwritten on the response object itself before it is
                        // passed on.
                        result.code = -90004
                        listener.onError(result)
                    }
                    else -> listener.onSuccess(result.data!!)
                }
            } else {
                listener.onError(result)
            }
        }
    }
}
