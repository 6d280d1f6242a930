/*
 * Wraps an existing screen or view in a LoadingAndRetryLayout so one object can switch it between
 * content, loading, empty and retry states. Construction does all the setup: it finds the view to
 * wrap and its parent, swaps the wrapper into the same slot, fills the three state views from the
 * callback or from class-wide defaults, then hands each view to the callback. After that, the show
 * and dismiss methods first report the state to the callback, then ask the wrapper to show the
 * matching view; callback and layout cannot be replaced from outside.
 */
package loading

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gb.core.model.NetResponse
import com.gb.core.ui.loading.LoadingAndRetryLayout

open class LoadingManager(activityOrFragmentOrView: Any, callback: LoadingCallback?) {
    companion object {
        /**
         * Class-wide fallback layout resources shared by every instance, used only when a callback
         * supplies neither a resource nor a view for that state; 0 means no fallback is inflated.
         */
        private var loadingResId: Int = 0

        /**
         * 重试页面资源ID
         */
        private var retryResId: Int = 0

        /**
         * 空页面资源ID
         */
        private var emptyResId: Int = 0
    }

    /**
     * 回调
     */
    var callback: LoadingCallback? = null
        private set

    var layout: LoadingAndRetryLayout? = null
        private set

    /**
     * Stands in for a null callback so hooks can be called on a real object; it fills in the one
     * abstract hook and leaves every other hook at its default.
     */
    private class NoOpCallback : LoadingCallback() {

        override fun onRetryViewCreated(view: View?) {

        }
    }

    /**
     * For an Activity, the parent is android.R.id.content. For a Fragment, it is the parent of the
     * fragment's root view, so that view must already exist or the cast to ViewGroup fails. For a
     * View, it is the view's own parent. Any other argument throws IllegalArgumentException.
     */
    init {
        var callback = callback
        if (callback == null) {
            callback = NoOpCallback()
        }
        this.callback = callback
        var context: Context? = null
        var contentParent: ViewGroup? = null
        if (activityOrFragmentOrView is Activity) {
            context = activityOrFragmentOrView
            contentParent = activityOrFragmentOrView.findViewById<View>(android.R.id.content) as ViewGroup
        } else if (activityOrFragmentOrView is Fragment) {
            context = activityOrFragmentOrView.activity
            contentParent = activityOrFragmentOrView.view?.parent as ViewGroup
        } else if (activityOrFragmentOrView is View) {
            context = activityOrFragmentOrView.context
            contentParent = activityOrFragmentOrView.parent as ViewGroup
        } else {
            throw IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)")
        }
        // 这里进行View的替换
        val childCount = contentParent.childCount
        // Slot for the wrapper. For a View it is that view's position among its siblings, so the
        // third child gives index 2; for an Activity or Fragment the parent's first child is
        // replaced at index 0.
        var index = 0
        val oldContent: View
        if (activityOrFragmentOrView is View) {
            oldContent = activityOrFragmentOrView
            for (i in 0 until childCount) {
                if (contentParent.getChildAt(i) === oldContent) {
                    index = i
                    break
                }
            }
        } else {
            oldContent = contentParent.getChildAt(0)
        }
        // The old content must leave its parent before the wrapper adopts it, because a view that
        // still has a parent cannot be added to another one.
        contentParent.removeView(oldContent)
        // With no context, such as a Fragment whose activity is null, no wrapper is built and
        // layout stays null. The show methods then still notify the callback but change no view.
        val loadingAndRetryLayout = context?.let { LoadingAndRetryLayout(it) }
        if (loadingAndRetryLayout != null) {
            // Reusing the old content's layout params makes the wrapper fill the same space the
            // content had.
            contentParent.addView(loadingAndRetryLayout, index, oldContent.layoutParams)
            loadingAndRetryLayout.replaceContentView(oldContent)
            // 进行相关view的替换（可通过回调获取到view，使用自己定的布局）
            applyLoadingState(callback, loadingAndRetryLayout)
            applyRetryState(callback, loadingAndRetryLayout)
            applyEmptyState(callback, loadingAndRetryLayout)
            callback.onRetryViewCreated(loadingAndRetryLayout.retryView)
            callback.onLoadingViewCreated(loadingAndRetryLayout.loadingView)
            callback.onEmptyViewCreated(loadingAndRetryLayout.emptyView)
            layout = loadingAndRetryLayout
        }
    }

    /**
     * 设置空页面
     *
     * @param callback LoadingCallback
     * @param layout   LoadingAndRetryLayout
     */
    private fun applyEmptyState(callback: LoadingCallback, layout: LoadingAndRetryLayout) {
        // Precedence is the callback's resource ID, then the callback's view, then the class-wide
        // default, otherwise nothing changes. Example: if getEmptyResId() is 0 but getEmptyView()
        // returns a view, hasEmptyState() is true and that view replaces the empty view.
        if (callback.hasEmptyState()) {
            val resId = callback.getEmptyResId()
            if (resId != 0) {
                layout.inflateEmptyView(resId)
            } else {
                layout.replaceEmptyView(callback.getEmptyView())
            }
        } else {
            if (emptyResId != 0) {
                layout.inflateEmptyView(emptyResId)
            }
        }
    }

    /**
     * 设置loading页面
     *
     * @param callback LoadingCallback
     * @param layout   LoadingAndRetryLayout
     */
    private fun applyLoadingState(callback: LoadingCallback, layout: LoadingAndRetryLayout) {
        if (callback.hasLoadingState()) {
            val resId = callback.getLoadingResId()
            if (resId != 0) {
                layout.inflateLoadingView(resId)
            } else {
                layout.replaceLoadingView(callback.getLoadingView())
            }
        } else {
            if (loadingResId != 0) {
                layout.inflateLoadingView(loadingResId)
            }
        }
    }

    /**
     * 设置重试页面
     *
     * @param callback LoadingCallback
     * @param layout   LoadingAndRetryLayout
     */
    private fun applyRetryState(callback: LoadingCallback, layout: LoadingAndRetryLayout) {
        if (callback.hasRetryState()) {
            val resId = callback.getRetryResId()
            if (resId != 0) {
                layout.inflateRetryView(resId)
            } else {
                layout.replaceRetryView(callback.getRetryView())
            }
        } else {
            if (retryResId != 0) {
                layout.inflateRetryView(retryResId)
            }
        }
    }


    /**
     * 显示成功页面
     */
    open fun showContent() {
        // Returns early when the content is already visible, so repeated calls do not fire
        // onLoadingStateChanged(false) again.
        if (layout == null) return
        if (layout!!.isContentVisible) return
        callback?.onLoadingStateChanged(false)
        layout?.showContent()
    }

    /**
     * 加载视图消失
     */
    open fun dismissLoading() {
        // Ends loading by switching to the empty view, not the content; showContent is the path
        // that reveals the content.
        callback?.onLoadingStateChanged(false)
        callback?.onLoadingDismissed()
        layout?.showEmpty()
    }


    /**
     * 显示加载页面
     */
    open fun showLoading() {
        callback?.onLoadingStateChanged(true)
        layout?.showLoading()
    }

    /**
     * 显示错误页面
     *
     * @param errorResponse errorResponse
     */
    open fun showError(errorResponse: NetResponse<*>) {
        // Both callback hooks run before the retry view becomes visible.
        callback?.onLoadingStateChanged(false)
        callback?.onError(errorResponse)
        layout?.showRetry()
    }
}
