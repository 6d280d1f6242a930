/*
 * Options are set on the Builder and copied into read-only values by the private constructor, so a
 * built ListConfig never changes. By default refresh, auto-load and the empty view are on and
 * load-more is off. Layout manager, item decoration, loading target and scene have no builder
 * setters and stay null or DEFAULT.
 */
package config

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.status.StatusScene

/**
 * Options of one ListManager list, made with [builder]. Load-more is off unless enabled.
 */
class ListConfig private constructor(builder: Builder) {

    val refreshEnabled = builder.refresh
    val autoLoad = builder.autoLoad
    val showEmpty = builder.showEmpty
    /**
     * Exposed through loadMoreEnabled() rather than as a property.
     */
    private val loadMore = builder.loadMore

    /** Null lets ListController keep the list's own layout manager or use a linear one. */
    val layoutManager: RecyclerView.LayoutManager? = null
    val itemDecoration: RecyclerView.ItemDecoration? = null

    /** Null shows the status views over the list's parent. */
    fun loadingTarget(): View? = null

    fun scene(): StatusScene = StatusScene.DEFAULT

    fun loadMoreEnabled(): Boolean = loadMore

    /**
     * The internal constructor means code outside this module gets a Builder only through
     * builder().
     */
    class Builder internal constructor() {
        internal var refresh = true
        internal var loadMore = false
        internal var autoLoad = true
        internal var showEmpty = true

        fun enableRefresh(enable: Boolean) = apply { refresh = enable }

        fun enableLoadMore(enable: Boolean) = apply { loadMore = enable }

        fun setAutoLoad(autoLoad: Boolean) = apply { this.autoLoad = autoLoad }
        fun setShowEmpty(showEmpty: Boolean) = apply { this.showEmpty = showEmpty }

        fun build() = ListConfig(this)
    }

    companion object {
        fun builder() = Builder()
    }
}
