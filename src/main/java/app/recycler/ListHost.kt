package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import config.ListConfig

/**
 * Contract for a list view that may be wrapped in an optional pull-to-refresh layout.
 */
interface ListHost {

    fun setup(
        config: ListConfig,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout?,
        listener: () -> Unit
    )

    val recyclerView: RecyclerView

    /** Setting it does nothing when there is no refresh layout. */
    var refreshing: Boolean

    val parent: View
}
