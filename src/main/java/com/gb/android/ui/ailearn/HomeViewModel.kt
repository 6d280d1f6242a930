/*
 * Loads data for the home screen (initials, finals, reading practice and videos) through DataModel
 * and passes the results to the UI, mostly via SingleLiveEvent fields and, for videos, a
 * DataLoadListener callback. Each loader launches in viewModelScope and runs its request on
 * Dispatchers.IO. A failed response or a thrown error becomes whatever handleException returns,
 * and back on the launching context that value is checked with isSuccess before anything is
 * published. refresh fetches keywords and finals in parallel and publishes them only together,
 * while loadPage posts a VideoPlayEvent for the first video over EventBus before the listener is
 * told.
 */
package com.gb.android.ui.ailearn

import androidx.lifecycle.viewModelScope
import exception.ApiException
import com.gb.core.DataLoadListener
import app.image.DataModel
import com.gb.android.ui.ailearn.model.FinalsItem
import com.gb.android.ui.ailearn.model.ReadPractiseItem
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.ailearn.model.VideoPlayEvent
import com.gb.core.base.viewmodel.SingleLiveEvent
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.model.NetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class HomeViewModel : TitleBarSimpleVM() {
    /**
     * Set only by refresh, with the keyword list that the code's own comment calls the initials.
     */
    val consonants = SingleLiveEvent<List<String>>()
    /**
     * Assigned by both loadFinals and refresh, so when both are in flight the one that completes
     * last decides the value.
     */
    val finals = SingleLiveEvent<List<FinalsItem>>()
    val readPractise = SingleLiveEvent<List<ReadPractiseItem>>()

    fun loadFinals(initial: String) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any>()
            params["initial"] = initial
            // In the failure and exception paths the block yields handleException's return value,
            // so a single result is tested with isSuccess below whichever path was taken.
            val result = withContext(Dispatchers.IO) {
                try {
                    val tempResult = DataModel.getFinals(params)
                    if (!tempResult.isSuccess()) {
                        handleException(ApiException(tempResult), true)
                    } else {
                        tempResult
                    }
                } catch (ex: Throwable) {
                    handleException(ex, true)
                }
            }
            // On failure nothing is published and no error state is shown here, so only
            // handleException reacts.
            if (result.isSuccess()) {
                finals.value = result.data
            }
        }
    }

    /**
     * The finals argument is sent under the key finalAll, next to the initial.
     */
    fun loadReadPractise(initial: String, finals: String) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any>()
            params["initial"] = initial
            params["finalAll"] = finals
            val result = withContext(Dispatchers.IO) {
                try {
                    val tempResult = DataModel.getReadPractise(params)
                    if (!tempResult.isSuccess()) {
                        handleException(ApiException(tempResult), true)
                    } else {
                        tempResult
                    }
                } catch (ex: Throwable) {
                    handleException(ex, true)
                }
            }
            // Unlike loadFinals, this also moves the page into content or error state, not just
            // the data.
            if (result.isSuccess()) {
                showContent()
                readPractise.value = result.data
            } else {
                showError(result)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // The keyword and finals requests start together on IO and run concurrently, and the
            // two awaits below wait for both of them.
            val keywordsDeferred = async(Dispatchers.IO) {
                try {
                    val tempResult = DataModel.getKeywords()
                    if (!tempResult.isSuccess()) {
                        handleException(ApiException(tempResult), true)
                    } else {
                        tempResult
                    }
                } catch (ex: Throwable) {
                    handleException(ex, true)
                }
            }
            val finalsDeferred = async(Dispatchers.IO) {
                try {
                    val params = mutableMapOf<String, Any>()
                    params["initial"] = "零声母"
                    val tempResult = DataModel.getFinals(params)
                    if (!tempResult.isSuccess()) {
                        handleException(ApiException(tempResult), true)
                    } else {
                        tempResult
                    }
                } catch (ex: Throwable) {
                    handleException(ex, true)
                }
            }
            //声母
            val keyword = keywordsDeferred.await()
            //零声母对应的韵母
            val final = finalsDeferred.await()
            // Nothing is published unless both responses succeed; if both fail, the keyword
            // response is the one passed to showError.
            if (keyword.isSuccess() && final.isSuccess()) {
                showContent()
                consonants.value = keyword.data
                finals.value = final.data
            } else {
                showError(
                    if (!keyword.isSuccess())
                        keyword
                    else
                        final
                )
            }
        }
    }

    /**
     * Results go to the listener instead of a LiveData field, and handleException is called with
     * false here rather than true.
     */
    fun loadPage(
        page: Int, listener: DataLoadListener<VideoItem>
    ) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val tempResult = DataModel.getVideos()
                    if (tempResult.isSuccess()) {
                        val videoList = tempResult.data
                        if (!videoList.isNullOrEmpty()) {
                            // The first video is marked selected and posted with 0 and the whole
                            // list, before the failure check and before the listener hears
                            // anything.
                            val videoItem = videoList[0]
                            videoItem.isSelect = true
                            EventBus.getDefault().post(
                                VideoPlayEvent(
                                    videoItem.videoUrl, 0, videoList
                                )
                            )
                        }
                    }
                    if (!tempResult.isSuccess()) {
                        handleException(ApiException(tempResult), false)
                    } else {
                        tempResult
                    }
                } catch (ex: Throwable) {
                    handleException(ex, false)
                }
            }
            when {
                // The branches are tried in order: failure, then null data, then empty list, then
                // success. The last branch is reached only with non-null data, so its !! holds.
                !result.isSuccess() -> listener.onError(result)
                // A null list is reported as a new response with code -1 and an empty message.
                result.data == null -> listener.onError(
                    NetResponse<List<VideoItem>>(-1, "")
                )
                result.isListEmpty() -> {
                    // An empty list reuses the successful response but overwrites its code with
                    // -90004, so the listener receives it through onError.
                    result.code = -90004
                    listener.onError(result)
                }
                else -> listener.onSuccess(result.data!!)

            }
        }
    }
}
