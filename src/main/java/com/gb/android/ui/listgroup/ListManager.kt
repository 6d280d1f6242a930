/*
 * Drives paged loading into a RecyclerView by posting a RefreshState that carries the page number
 * and one shared DataLoadListener into the view model's events. The listener then stores results
 * in the wrapped adapter's data: the first page replaces the items and later pages are appended.
 * The page counter advances after each success, and LoadingManager switches between loading,
 * content and error states. Instances come only from create, which assigns the lateinit fields
 * before setupAdapter reads them. When load more is enabled, the inner adapter is wrapped so that
 * reaching the footer requests the next page.
 */
package com.gb.android.ui.listgroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gb.core.base.viewmodel.BaseViewModel
import com.gb.core.model.NetResponse
import com.gb.core.model.RefreshState
import com.gb.lib.adapter.BaseRecyclerAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.gb.lib.adapter.wrapper.AbsLoadMoreWrapper
import com.gb.lib.adapter.wrapper.HeadFootWrapperAdapter
import config.ListConfig
import com.gb.core.DataLoadListener
import loading.LoadingCallback
import loading.LoadingManager
import app.recycler.ListController
import app.recycler.ListHost
import app.status.StatusPagePresenter

/** 此类用于管理 RecyclerView 实现列表视图功能 */
class ListManager<D> private constructor(
        private val recyclerView: RecyclerView,
        private val swipeRefreshLayout: SwipeRefreshLayout?
) : LifecycleObserver {
    private lateinit var listView: ListHost
    private lateinit var innerAdapter: BaseRecyclerAdapter<D, BaseViewHolder>
    /**
     * This is the adapter attached to the RecyclerView, either the LoadMoreWrapper or innerAdapter
     * itself. It stays null until setupAdapter runs, and every notify method returns without
     * effect while it is null.
     */
    private var loadMoreAdapter: BaseRecyclerAdapter<D, BaseViewHolder>? = null
    private lateinit var viewModel: BaseViewModel
    private lateinit var config: ListConfig
    private var paginator: LoadingCallback? = null
    private var loadController: LoadingManager? = null
    var retryAction: (() -> Unit)? = null
        private set
    /**
     * Lazy creation makes every RefreshState carry the same DataLoadListener instance.
     */
    private val callbackLazy: DataLoadListener<D> by lazy {
        object : DataLoadListener<D> {
            override fun onError(errorResponse: NetResponse<*>) {
                listView.refreshing = false
                // An error whose response is empty on the first page only dismisses the loading
                // view, without showing the error page. Errors on later pages go to the footer
                // wrapper together with the current page.
                if (isFirstPage) {
                    if (errorResponse.isEmpty)
                        notifyLoadSucceeded()
                    else
                        notifyLoadFailed(errorResponse)
                } else if (loadMoreAdapter != null) {
                    val adapter = loadMoreAdapter
                    if (adapter is LoadMoreWrapper<*>) {
                        adapter.updateStatus(errorResponse, page)
                    }
                }
            }

            override fun onSuccess(list: List<D>) {
                listView.refreshing = false
                val adapter = loadMoreAdapter
                if (adapter is LoadMoreWrapper<*>) {
                    adapter.notifyLoadMoreChanged()
                }
                if (isFirstPage) {
                    items.clear()
                    items.addAll(list)
                    notifyDataChanged()
                } else {
                    insertItems(itemCount, list)
                }
                // page counts successfully loaded pages, and each request asks for page + 1. For
                // example, after the first success page is 1, so the next load-more request is
                // RefreshState(2, …).
                ++page
                notifyLoadStarted()
            }
        }
    }
    /**
     * Zero means the next result replaces the list rather than appending to it; reload resets it
     * to 0.
     */
    private var page = 0
    private val dataSource: DataLoadListener<D>
        get() = callbackLazy

    val items: MutableList<D>
        get() = innerAdapter.data

    val itemCount: Int
        get() = innerAdapter.itemCount

    val headerCount: Int
        get() {
            // The check returns 0 when innerAdapter is not yet assigned, or when it carries no
            // header wrapper.
            if (::innerAdapter.isInitialized) {
                val adapter = innerAdapter
                if (adapter is HeadFootWrapperAdapter<*, *>) {
                    return adapter.headerCount
                }
            }
            return 0
        }

    val isFirstPage: Boolean
        get() = page == 0

    /**
     * This runs from the load-more footer, requesting the page after the last one loaded without
     * resetting page.
     */
    private fun refreshData() {
        listView.refreshing = false
        viewModel.events.refreshState.value = RefreshState(page + 1, dataSource)
    }

    private fun notifyItemsInserted(position: Int, count: Int) {
        val adapter = loadMoreAdapter
        if (adapter == null || !(position >= 0 && position <= itemCount)) {
            return  //越界
        }
        // index is in adapter positions, which include headers, while preCount is measured after
        // the insert. For example, with 5 items, no headers and 2 inserted at 5: itemCount 7,
        // preCount 5, index 5. That gives notifyItemRangeInserted(5, 2), then
        // notifyItemsChanged(7, 0), which does nothing because count is 0.
        val index = position + headerCount
        // The items are already inserted, so the count before the insert is taken back.
        val preCount = itemCount - count
        // When the list was empty, the whole adapter is refreshed and the content view is shown
        // instead of a range notification.
        if (preCount == 0) {
            adapter.notifyDataSetChanged()
            notifyLoadStarted()
        } else {
            if (count == 1) {
                adapter.notifyItemInserted(index)
            } else {
                adapter.notifyItemRangeInserted(index, count)
            }
            notifyItemsChanged(index + count, preCount - index)
        }
    }

    private fun setupAdapter() {
        // Pull-to-refresh reloads without showing the loading page or scrolling.
        listView.setup(config, recyclerView, swipeRefreshLayout) { reload(false) }
        val parent = config.loadingTarget() ?: listView.parent
        if (paginator == null) {
            // The default status page retries with a full reload and invokes retryAction for its
            // second action.
            paginator = StatusPagePresenter({ reload(true) }, { retryAction?.invoke() }, config.scene())
        }
        loadController = LoadingManager(parent, paginator)
        if (config.loadMoreEnabled()) {
            val wrapper: AbsLoadMoreWrapper<D, BaseViewHolder> = LoadMoreWrapper(innerAdapter, config.scene())
            loadMoreAdapter = wrapper
            wrapper.loadMoreListener = { refreshData() }
        } else {
            loadMoreAdapter = innerAdapter
        }
        listView.recyclerView.adapter = loadMoreAdapter
        if (paginator != null) {
            // The loading state is shown as soon as the list is set up.
            notifyLoadEmpty()
        }
    }

    /** @param lazyLoad true shows the loading state and scrolls back to the top first */
    fun reload(lazyLoad: Boolean) {
        val adapter = loadMoreAdapter
        if (adapter != null) {
            if (adapter is LoadMoreWrapper<*>) {
                // The footer is reset so a stale end or error state does not carry over into the
                // new first page.
                adapter.resetLoadMore(false)
            }
        }
        if (lazyLoad) {
            notifyLoadEmpty()
            val attached = listView.recyclerView.adapter
            if (attached != null) {
                if (attached.itemCount > 0) {
                    listView.recyclerView.scrollToPosition(0)
                }
            }
        }
        // With page reset to 0, the next request is page 1 and its result replaces all current
        // items.
        page = 0
        viewModel.events.refreshState.value = RefreshState(page + 1, dataSource)
    }

    fun notifyDataChanged() {
        val adapter = loadMoreAdapter ?: return
        adapter.notifyDataSetChanged()
    }

    fun insertItems(position: Int, dataList: List<D>) {
        val adapter = loadMoreAdapter
        // Empty lists and positions outside 0..itemCount are ignored. The data list is changed
        // before notifying, since notifyItemsInserted derives the old count from the new one.
        if (adapter != null && !dataList.isEmpty() && position >= 0 && position <= itemCount) {
            items.addAll(position, dataList)
            notifyItemsInserted(position, dataList.size)
        }
    }

    fun notifyItemsChanged(position: Int, count: Int) {
        // Headers are subtracted here, and the whole range must lie within itemCount.
        val index = position - headerCount
        val adapter = loadMoreAdapter
        if (adapter != null && count > 0 && index >= 0 && index + count <= itemCount) {
            if (count == 1) {
                adapter.notifyItemChanged(index)
            } else {
                adapter.notifyItemRangeChanged(index, count)
            }
        }
    }

    /**
     * This hides the loading page and shows the list; it is called after every successful load.
     */
    private fun notifyLoadStarted() {
        loadController?.showContent()
    }

    private fun notifyLoadSucceeded() {
        loadController?.dismissLoading()
    }

    private fun notifyLoadFailed(response: NetResponse<*>) {
        loadController?.showError(response)
    }

    private fun notifyLoadEmpty() {
        loadController?.showLoading()
    }

    /**
     * This is called when the lifecycle passed to create reaches ON_DESTROY; the body does
     * nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {

    }

    companion object {
        fun <D> create(
                lifecycle: Lifecycle,
                recyclerView: RecyclerView,
                adapter: BaseRecyclerAdapter<D, BaseViewHolder>,
                viewModel: BaseViewModel,
                layout: SwipeRefreshLayout? = null,
                config: ListConfig? = null,
                paginator: LoadingCallback? = null,
                listView: ListHost? = null
        ): ListManager<D> {
            // Every lateinit field is assigned before setupAdapter, which reads listView, config
            // and innerAdapter. When omitted, a ListController and a default-built ListConfig are
            // used.
            val manager = ListManager<D>(recyclerView, layout)
            manager.viewModel = viewModel
            manager.innerAdapter = adapter
            manager.listView = listView ?: ListController()
            manager.config = config ?: ListConfig.builder().build()
            manager.paginator = paginator
            lifecycle.addObserver(manager)
            manager.setupAdapter()
            return manager
        }
    }
}
