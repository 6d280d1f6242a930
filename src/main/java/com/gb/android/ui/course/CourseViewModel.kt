/*
 * Loads course data for the grade and term stored in AppSettings. Each request runs on the IO
 * dispatcher inside viewModelScope. A failed response is turned into an ApiException and passed to
 * handleException, so later code sees one result value. Literacy tables go back through a
 * caller-supplied listener, while textbooks are published on the textbooks event with content or
 * error page state.
 */
package com.gb.android.ui.course

import androidx.lifecycle.viewModelScope
import app.image.DataModel
import com.gb.core.DataLoadListener
import exception.ApiException
import app.session.AppSettings
import com.gb.android.ui.course.model.LiteracyTableItem
import com.gb.android.ui.course.model.TextBookItem
import com.gb.core.base.viewmodel.SingleLiveEvent
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.model.NetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseViewModel : TitleBarSimpleVM() {

    /**
     * Observers receive the textbook item after a successful loadTextbooks.
     */
    val textbooks = SingleLiveEvent<TextBookItem>()

    /**
     * type 0 asks DataModel.getLiteracyTable and any other value asks getLiteracyTableItems, both
     * with the same grade and term params. The listener receives exactly one call per request.
     */
    fun loadTableLiteracyList(type: Int, page: Int, listener: DataLoadListener<LiteracyTableItem>) {
        viewModelScope.launch {
            val responseData = withContext(Dispatchers.IO) {
                try {
                    // Unlike loadTextbooks, the stored info is read here on the IO thread, so an
                    // exception from this read is also passed to handleException.
                    val mChooseBookInfo = AppSettings.getInstance().getChooseBookInfo()
                    val params = mutableMapOf<String, Any>().apply {
                        put("grade", mChooseBookInfo.grade)
                        put("term", mChooseBookInfo.term)
                    }
                    val response = if (type == 0)
                        DataModel.getLiteracyTable(params)
                    else
                        DataModel.getLiteracyTableItems(params)
                    if (!response.isSuccess) {
                        throw ApiException(response)
                    }
                    response
                } catch (e: Throwable) {
                    handleException(e, false)
                }
            }
            // Outcomes: a failure goes to onError unchanged. A success with null data goes to
            // onError as a new response with code -1. A success with an empty list goes to onError
            // with its code overwritten. Any other success passes the data to onSuccess.
            if (responseData.isSuccess) {
                if (responseData.data == null) {
                    listener.onError(NetResponse<List<LiteracyTableItem>>(-1, ""))
                } else {
                    if (responseData.isSuccess && responseData.isListEmpty()) {
                        // code reported for an empty list
                        responseData.code = -90004
                        listener.onError(responseData)
                    } else {
                        listener.onSuccess(responseData.data!!)
                    }
                }
            } else {
                listener.onError(responseData)
            }
        }
    }

    /**
     * The grade and term are read on the main thread before switching to IO. handleException gets
     * true here and false in loadTableLiteracyList.
     */
    fun loadTextbooks() {
        viewModelScope.launch {
            val mChooseBookInfo = AppSettings.getInstance().getChooseBookInfo()
            val params = mutableMapOf<String, Any>().apply {
                put("grade", mChooseBookInfo.grade)
                put("term", mChooseBookInfo.term)
            }
            val response = withContext(Dispatchers.IO) {
                try {
                    val result = DataModel.getTextBook(params)
                    if (!result.isSuccess) {
                        throw ApiException(result)
                    }
                    result
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }
            // showContent runs before the event is set, so the content state is already shown when
            // observers receive the textbook item.
            if (response.isSuccess) {
                showContent()
                textbooks.value = response.data
            } else {
                showError(response)
            }
        }
    }
}
