/*
 * Gives page view models one way to turn request results and failures into NetResponse values and
 * to signal the page through one-shot events. apiCall runs a request and sends non-success
 * responses and thrown errors into handleException, which maps them to an error response and can
 * show it as a toast. Events is created on first access and holds the channels an Activity or
 * Fragment observes.
 */
package com.gb.core.base.viewmodel

import androidx.lifecycle.ViewModel
import com.gb.core.model.NetResponse
import com.gb.core.model.PageState
import com.gb.core.model.RefreshState
import com.google.gson.JsonParseException
import app.config.AppConfig
import com.teach.wypy.R.string as StringRes
import exception.ApiException
import app.prefs.showToast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.runtime.AppRuntime

open class BaseViewModel : ViewModel() {
    val events: Events by lazy { Events() }

    /**
     * 根据异常类型，给出对应的提示
     * @param showOnView 是否显示错误信息给用户看
     */
    fun <T> handleException(throwable: Throwable?, showOnView: Boolean): NetResponse<T> {
        // Network failures, JSON errors and cancellation all get code -1. An ApiException keeps
        // its own code and message. Any other type, or a null throwable, returns code -90000 at
        // once, so no toast is shown for it even when showOnView is true.
        val errorResponse: NetResponse<T> = when (throwable) {
            is HttpException, is ConnectException, is SocketTimeoutException -> NetResponse(-1, AppRuntime.instance.getString(StringRes.error_server_unknown))
            is JsonParseException -> NetResponse(-1,if(AppConfig.isDebug())throwable.message else AppRuntime.instance.getString(StringRes.error_server_net))
        //因协程调用模式，对于取消操作会触发异常，此处对于取消专门做处理，以保证不影响其他正常流程
            is CancellationException -> NetResponse(-1, "")
            is ApiException -> NetResponse(throwable.code, throwable.msg)
            //未识别的异常直接返回，不提示
            else -> return NetResponse(-90000, throwable?.toString()
                    ?: AppRuntime.instance.getString(StringRes.error_unknown))
        }

        if (showOnView)
            // The toast is launched on the main dispatcher, so this method can be called from a
            // background coroutine.
            MainScope().launch { showToast(errorResponse.msg) }
        return errorResponse
    }

    /**
     * Runs [block]; a non-success response or a throwable goes through [handleException].
     */
    suspend fun <T> apiCall(showOnView: Boolean = true, block: suspend () -> NetResponse<T>): NetResponse<T> {
        return try {
            val response = block()
            // A response that arrives but is not successful is wrapped in ApiException, so it is
            // mapped and toasted the same way as a thrown error.
            if (!response.isSuccess()) handleException(ApiException(response), showOnView) else response
        } catch (ex: Throwable) {
            // Catching Throwable also catches coroutine cancellation. It comes back as a -1
            // response with an empty message instead of propagating.
            handleException(ex, showOnView)
        }
    }

    /**
     * 通知刷新数据
     */
    fun notifyRefresh() = events.refreshEvent.call()

    /**
     * 显示页面内容
     */
    fun showContent() {
        // setValue must run on the main thread, while showError uses postValue so it can be called
        // from any thread.
        events.pageStateEvent.value = PageState(PageState.LoadState.CONTENT)
    }

    /**
     * 默认页面加载出错显示
     */
    fun showError(errorResponse: NetResponse<*>) {
        events.pageStateEvent.postValue(PageState(PageState.LoadState.ERROR, errorResponse))
    }

    /**
     * Activity，Fragment 数据交互 Events
     */
    inner class Events {
        /**
         * 吐丝内容
         */
        val toastEvent by lazy { SingleLiveEvent<String>() }

        /**
         * finish页面
         */
        val finishEvent by lazy { SingleLiveEvent<Void>() }

        /**
         * 加载管理
         */
        val pageStateEvent by lazy { SingleLiveEvent<PageState>() }

        /**
         * 通知刷新数据
         */
        val refreshEvent by lazy { SingleLiveEvent<Void>() }

        /** 刷新状态 */
        val refreshState by lazy { SingleLiveEvent<RefreshState>() }

        /** 显示加载对话框，值为提示文字 */
        val showDialogEvent by lazy { SingleLiveEvent<String>() }

        val dismissDialogEvent by lazy { SingleLiveEvent<Void>() }
    }

}
