/*
 * Extends LoadingManager so that each switch to content or to loading first tells the callback the
 * new loading flag, false or true, and then updates the layout.
 */
package app.web

import loading.LoadingCallback
import loading.LoadingManager

/**
 * 加载状态管理器
 */
class LoadingStateController(activityOrFragmentOrView: Any, callback: LoadingCallback?) :
    LoadingManager(activityOrFragmentOrView, callback) {


    override fun showContent() {
        callback?.onLoadingStateChanged(false)
        layout?.showContent()
    }

    override fun showLoading() {
        callback?.onLoadingStateChanged(true)
        layout?.showLoadingWithContent()
    }
}
