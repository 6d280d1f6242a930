/*
 * Supplies the layouts and view wiring for a web page's loading, empty and retry states, with the
 * empty state's text, icon and button taken from a StatusScene. Each created-view hook takes views
 * from the inflated layout. The progress bar is kept for setProgress, the empty view is filled
 * from the scene, and the retry button calls the abstract onReload. Subclasses must implement
 * onReload and may override onEmptyClick.
 */
package app.web

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.status.StatusScene
import com.gb.core.model.NetResponse
import com.teach.wypy.R
import loading.LoadingCallback

/**
 * 自定义加载视图
 */
abstract class WebLoadingView(private val scene: StatusScene = StatusScene.DEFAULT) : LoadingCallback() {

    /**
     * Null until onLoadingViewCreated runs, so setProgress does nothing before then.
     */
    private var progressBar: ProgressBar? = null
    private var errorTextView: TextView? = null
    private var reloadButton: TextView? = null

    override fun getRetryResId(): Int {
        return R.layout.loading_retry_default
    }

    override fun getEmptyResId(): Int {
        return R.layout.loading_empty_default
    }

    override fun getLoadingResId(): Int {
        return R.layout.loading_web
    }

    override fun onLoadingViewCreated(loadingView: View?) {
        progressBar = loadingView?.findViewById(R.id.pBar)
    }

    override fun onEmptyViewCreated(view: View?) {
        val emptyIconTextView = view?.findViewById<TextView>(R.id.tvEmptyIcon)
        val emptyButtonTextView = view?.findViewById<TextView>(R.id.tvEmptyButton)

        emptyIconTextView?.setText(StatusScene.getEmptyText(scene))
        val iconResId = StatusScene.getEmptyIconRes(scene)
        // A zero resource id means the scene has no icon, so no drawable is set.
        if (iconResId != 0) {
            emptyIconTextView?.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0)
        }

        // 处理按钮文本和点击事件
        val buttonTextId: Int = StatusScene.getEmptyButtonText(scene)
        // Zero means the scene has no button text, so the button is hidden. Its click listener
        // below is still attached.
        if (buttonTextId == 0){
            emptyButtonTextView?.visibility = View.GONE
        }else{
            emptyButtonTextView?.setText(StatusScene.getEmptyButtonText(scene))
        }

        // 设置按钮点击事件
        emptyButtonTextView?.setOnClickListener {
            onEmptyClick()
        }
    }

    /**
     * 空状态按钮点击回调，子类可重写
     */
    open fun onEmptyClick() {
        // 默认为空实现
    }

    override fun onRetryViewCreated(retryView: View?) {
        reloadButton = retryView?.findViewById(R.id.tvReloadButton)
        errorTextView = retryView?.findViewById(R.id.tvErrorText)
        reloadButton?.setOnClickListener { onReload() }
    }

    /**
     * For any response, the error text view is hidden and the response's message is not shown.
     */
    override fun onError(errorResponse: NetResponse<*>) {
        errorTextView?.visibility = View.GONE
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {}

    abstract fun onReload()

    fun setProgress(newProgress: Int) {
        // At 98 or more the bar is hidden. Below that it is made visible again if hidden, then
        // set. For example, 40 shows the bar at 40, and a later 100 hides it.
        if (newProgress >= 98) {
            // 隐藏进度条
            progressBar?.visibility = View.GONE
        } else {
            // 显示进度条
            if (progressBar?.visibility == View.GONE) {
                progressBar?.visibility = View.VISIBLE
            }
            progressBar?.progress = newProgress
        }
    }
}
