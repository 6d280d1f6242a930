package loading

import android.view.View
import com.gb.core.model.NetResponse

/**
 * Supplies custom state views. Only onRetryViewCreated must be implemented. The defaults of 0 and
 * null leave each state to LoadingManager's shared resource IDs.
 */
abstract class LoadingCallback {
    open fun getLoadingResId(): Int = 0

    open fun getEmptyResId(): Int = 0

    open fun getRetryResId(): Int = 0

    open fun getLoadingView(): View? = null

    open fun getEmptyView(): View? = null

    open fun getRetryView(): View? = null

    /**
     * 加载交给用户自己实现 重置资源和view
     * onLoadingViewCreated中会回调view实例，可以对view进行中间绑定等操作
     * if resource==null&&view==null use default
     *
     * @return 是否由用户自行控制
     */
    fun hasLoadingState(): Boolean {
        // Either a non-zero ID or a View marks the state as custom. When both are set,
        // LoadingManager uses the ID.
        return getLoadingResId() != 0 || getLoadingView() != null
    }

    /**
     * 数据为空交给用户自己实现 重置资源和view
     * onEmptyViewCreated中会回调view实例，可以对view进行中间绑定等操作
     * if resource==null&&view==null use default
     *
     * @return 是否由用户自行控制
     */
    fun hasEmptyState(): Boolean {
        return getEmptyResId() != 0 || getEmptyView() != null
    }

    /**
     * 加载错误交给用户自己实现 重置资源和view
     * onRetryViewCreated中会回调view实例，可以对view进行中间绑定等操作
     * if resource==null&&view==null use default
     *
     * @return 是否由用户自行控制
     */
    fun hasRetryState(): Boolean {
        return getRetryResId() != 0 || getRetryView() != null
    }

    open fun onLoadingViewCreated(view: View?) {}

    abstract fun onRetryViewCreated(view: View?)

    open fun onEmptyViewCreated(view: View?) {}

    /**
     * @param isLoading boolean
     */
    open fun onLoadingStateChanged(isLoading: Boolean) {}

    /**
     * 请求失败
     *
     * @param errorResponse NetResponse
     */
    open fun onError(errorResponse: NetResponse<*>) {}

    /**
     * 显示的数据为空
     */
    open fun onLoadingDismissed() {}
}
