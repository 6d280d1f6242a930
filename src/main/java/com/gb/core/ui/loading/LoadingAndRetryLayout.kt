/*
 * Switches a FrameLayout between four child state views: loading, retry, content and empty. The
 * replace and inflate methods swap the child in one slot and record it in the matching field. The
 * show methods then make one slot VISIBLE and set the other three to GONE, so a slot must be
 * filled before it can be shown. Show calls made on the main thread act at once; calls from other
 * threads are posted to this view's message queue.
 */
package com.gb.core.ui.loading

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 加载 加载失败 以及成功的布局状态切换
 *
 */
class LoadingAndRetryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private val TAG = LoadingAndRetryLayout::class.java.simpleName
    }

    /**
     * Each slot holds at most one child. Assigning one of these fields directly does not add or
     * remove any view, unlike the replace methods.
     */
    var loadingView: View? = null
    var retryView: View? = null
    var contentView: View? = null
    var emptyView: View? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Matches by identity, testing loading first, then retry, content and empty, and the first
     * match wins. A null view, or a view that sits in no slot, changes nothing.
     */
    private fun showOnlyView(view: View?) {
        if (view == null) {
            return
        }
        if (view === loadingView) {
            loadingView?.visibility = View.VISIBLE
            retryView?.visibility = View.GONE
            contentView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
        } else if (view === retryView) {
            retryView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            contentView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
        } else if (view === contentView) {
            contentView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            retryView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
        } else if (view === emptyView) {
            emptyView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            retryView?.visibility = View.GONE
            contentView?.visibility = View.GONE
        }
    }

    /**
     * 替换正文内容
     */
    fun replaceContentView(contentView: View?): View? {
        // The old child is removed before the new one is added, so the layout never holds both.
        // The view passed in is returned.
        removeView(this.contentView)
        addView(contentView)
        this.contentView = contentView
        return contentView
    }

    /**
     * 替换空视图
     */
    fun replaceEmptyView(emptyView: View?): View? {
        removeView(this.emptyView)
        addView(emptyView)
        this.emptyView = emptyView
        return emptyView
    }

    /**
     * 替换加载中内容
     */
    fun replaceLoadingView(loadingView: View?): View? {
        removeView(this.loadingView)
        addView(loadingView)
        this.loadingView = loadingView
        return loadingView
    }

    /**
     * 替换重试界面视图
     */
    fun replaceRetryView(retryView: View?): View? {
        removeView(this.retryView)
        addView(retryView)
        this.retryView = retryView
        return retryView
    }

    /**
     * 显示内容正文内容界面
     */
    fun showContent() {
        if (isMainThread()) {
            showOnlyView(this.contentView)
        } else {
            // The posted block reads the field when it runs, not when it is posted, so a replace
            // made in between shows the newer view.
            post { showOnlyView(this.contentView) }
        }

    }

    /**
     * 显示空视图
     */
    fun showEmpty() {
        if (isMainThread()) {
            showOnlyView(this.emptyView)
        } else {
            post { showOnlyView(this.emptyView) }
        }

    }

    /**
     * 显示加载中内容
     */
    fun showLoading() {
        if (isMainThread()) {
            showOnlyView(this.loadingView)
        } else {
            post { showOnlyView(this.loadingView) }
        }

    }

    /**
     * 显示重试界面
     */
    fun showRetry() {
        if (isMainThread()) {
            showOnlyView(retryView)
        } else {
            post { showOnlyView(retryView) }
        }

    }

    /**
     * Unlike the show methods, this keeps content VISIBLE under the loading view. The whole block
     * runs inside loadingView?.apply, so with no loading view nothing changes, not even the retry
     * or empty views.
     */
    fun showLoadingWithContent() {
        if (isMainThread()) {
            loadingView?.apply {
                visibility = View.VISIBLE
                retryView?.visibility = View.GONE
                contentView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        } else {
            post {
                loadingView?.apply {
                    visibility = View.VISIBLE
                    retryView?.visibility = View.GONE
                    contentView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 是否在主线程
     */
    private fun isMainThread(): Boolean {
        // Compares this thread's Looper with the main one. A thread that never prepared a Looper
        // gets null, so it counts as off the main thread and its call is posted.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * 是否显示内容正文内容界面
     */
    val isContentVisible: Boolean
        get() = contentView != null && contentView!!.visibility == View.VISIBLE

    fun inflateEmptyView(@LayoutRes resource: Int): View? {
        // The layout is inflated with this view as parent only to build its layout params, and is
        // not attached here. replaceEmptyView then adds it and drops the old empty view.
        return replaceEmptyView(inflater.inflate(resource, this, false))
    }

    fun inflateLoadingView(@LayoutRes resource: Int): View? {
        return replaceLoadingView(inflater.inflate(resource, this, false))
    }

    fun inflateRetryView(@LayoutRes resource: Int): View? {
        return replaceRetryView(inflater.inflate(resource, this, false))
    }
}
