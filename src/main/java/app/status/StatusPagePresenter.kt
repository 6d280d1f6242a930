/*
 * Fills in the loading, empty and retry views for a LoadingCallback, styled by a StatusScene. The
 * view-created callbacks keep references to the loading spinner and the error widgets. Later
 * loading-state and error calls act on those references and do nothing while they are still null.
 * Colours, background and texts come from the StatusSceneResources lookups. Taps on the retry and
 * empty buttons go to the two listeners passed to the constructor.
 */
package app.status

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gb.core.model.NetResponse
import com.gb.core.ui.loading.CoolLoadingView
import com.teach.wypy.R
import loading.LoadingCallback
import app.runtime.AppRuntime
import app.status.StatusScene.StatusSceneResources

class StatusPagePresenter(
    private val retryListener: () -> Unit,
    private val emptyListener : (() -> Unit)? = null,
    private val scene: StatusScene = StatusScene.DEFAULT
) :
    LoadingCallback() {
    /**
     * Null until the matching view-created callback runs, which is why every use is a safe call.
     */
    private var loadingView: CoolLoadingView? = null
    private var reloadButton: TextView? = null
    private var errorText: TextView? = null
    private var errorContent: TextView? = null

    override fun onEmptyViewCreated(view: View?) {
        view?.setBackgroundResource(StatusSceneResources.getBackgroundColor(scene))
        val emptyIcon = view?.findViewById<TextView>(R.id.tvEmptyIcon)
        val emptyButton = view?.findViewById<TextView>(R.id.tvEmptyButton)
        emptyIcon?.setText(StatusSceneResources.getEmptyText(scene))
        emptyIcon?.setTextColor(ContextCompat.getColor(AppRuntime.instance.application, StatusSceneResources.getEmptyTextColor(scene)))
        val emptyIconRes = StatusSceneResources.getEmptyIconRes(scene)
        // A 0 result keeps whatever drawable the layout already has. StatusSceneResources returns
        // 0 for every scene, so the layout's drawable always stays.
        if (emptyIconRes != 0) {
            emptyIcon?.setCompoundDrawablesWithIntrinsicBounds(0, emptyIconRes, 0, 0)
        }
        // A 0 string id hides the button. Every scene currently returns 0, so the empty button is
        // always GONE.
        if (StatusSceneResources.getEmptyButtonText(scene) == 0) {
            emptyButton?.visibility = View.GONE
        } else {
            emptyButton?.setText(StatusSceneResources.getEmptyButtonText(scene))
        }
        // The listener is set even when the button is hidden. A null emptyListener makes the tap a
        // no-op.
        emptyButton?.setOnClickListener {
            emptyListener?.invoke()
        }
    }

    override fun onLoadingViewCreated(view: View?) {
        view?.setBackgroundResource(StatusSceneResources.getBackgroundColor(scene))
        loadingView = view?.findViewById(R.id.coolLoadingView)
        val tvLoading = view?.findViewById<TextView>(R.id.tvLoading)
        tvLoading?.setTextColor(ContextCompat.getColor(AppRuntime.instance.application, StatusSceneResources.getLoadingTextColor(scene)))
    }

    override fun onRetryViewCreated(view: View?) {
        reloadButton = view?.findViewById(R.id.tvReloadButton)
        errorText = view?.findViewById(R.id.tvErrorText)
        errorContent = view?.findViewById(R.id.tvErrorContent)
        view?.setBackgroundResource(StatusSceneResources.getBackgroundColor(scene))
        errorContent?.setTextColor(ContextCompat.getColor(AppRuntime.instance.application, StatusSceneResources.getErrorTextColor(scene)))
        reloadButton?.setOnClickListener {
            retryListener.invoke()
        }
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun showLoading() {
        // Stops any running animation before starting, so a repeated true never starts on top of a
        // running animation.
        hideLoading()
        loadingView?.startAnimation()
    }

    private fun hideLoading() {
        loadingView?.stopAnimation()
    }

    override fun getRetryResId(): Int {
        return R.layout.loading_retry_default
    }

    override fun getLoadingResId(): Int {
        return R.layout.loading_loading_cool
    }

    override fun getEmptyResId(): Int {
        return R.layout.loading_empty_default
    }

    /**
     * Hides only the error title. The message and the reload button stay visible, so the user can
     * still retry.
     */
    override fun onError(errorResponse: NetResponse<*>) {
        errorText?.visibility = View.GONE
    }
}
