/*
 * Connects a RecyclerView, and optionally a SwipeRefreshLayout, to the ListHost contract using
 * settings from a ListConfig. setup must run first: it stores both views, tints the refresh
 * spinner and sends each pull-to-refresh to the listener. recyclerView and parent read the
 * lateinit mRecyclerView and throw until setup has assigned it.
 */
package app.recycler

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teach.wypy.R
import config.ListConfig

class ListController : ListHost {

    lateinit var mRecyclerView: RecyclerView
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun setup(
        config: ListConfig,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout?,
        listener: () -> Unit
    ) {
        this.refreshLayout = refreshLayout
        refreshLayout?.apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.C_607CFC))
            setOnRefreshListener { listener.invoke() }
        }
        mRecyclerView = recyclerView
        mRecyclerView.run {
            // The config's layout manager wins, then the view's own; a LinearLayoutManager is
            // created only when neither has one.
            layoutManager = config.layoutManager ?: layoutManager ?: LinearLayoutManager(context)
            config.itemDecoration?.apply { addItemDecoration(this) }
        }
    }

    /**
     * Gives the refresh layout when one was passed, otherwise the list itself, so callers get the
     * outermost view.
     */
    override val parent: View
        get() = refreshLayout ?: mRecyclerView

    override val recyclerView: RecyclerView
        get() = mRecyclerView

    /**
     * Reads false when setup received no refresh layout.
     */
    override var refreshing: Boolean
        get() = refreshLayout?.isRefreshing ?: false
        set(isRefreshing) {
            refreshLayout?.isRefreshing = isRefreshing
        }
}
