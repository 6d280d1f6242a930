package app.recycler

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teach.wypy.R
import config.ListConfig

class ListController : ListHost {

    /**
     * Assigned in setup; reading it before setup throws.
     */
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
            // A LinearLayoutManager is created only when neither the view nor the config has one;
            // otherwise the config's value is assigned.
            layoutManager = if (layoutManager != null || config.layoutManager != null) {
                config.layoutManager
            } else {
                LinearLayoutManager(context)
            }
            config.itemDecoration?.apply { addItemDecoration(this) }
        }
    }

    /**
     * Returns the refresh layout when one was given, otherwise the list itself.
     */
    override fun getParent(): View = refreshLayout ?: mRecyclerView

    override fun getRecyclerView(): RecyclerView = mRecyclerView

    override fun setRefreshing(isRefreshing: Boolean) {
        // Does nothing when setup received no refresh layout.
        refreshLayout?.isRefreshing = isRefreshing
    }
}
