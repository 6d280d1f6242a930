package app.web

import com.gb.core.ui.loading.LoadingAndRetryLayout
import loading.LoadingCallback
import loading.LoadingManager

/**
 * 加载状态管理器
 */
class LoadingStateController(activityOrFragmentOrView: Any, callback: LoadingCallback?) :
    LoadingManager(activityOrFragmentOrView, callback) {


    override fun showContent() {
        // The callback is notified even when no layout exists.
        callback?.onLoadingStateChanged(false)
        val layout: LoadingAndRetryLayout? = layout
        layout?.showContent()
    }

    override fun showLoading() {
        callback?.onLoadingStateChanged(true)
        val layout: LoadingAndRetryLayout? = layout
        // The page stays visible underneath the loading UI instead of being replaced.
        layout?.showLoadingWithContent()
    }
}
