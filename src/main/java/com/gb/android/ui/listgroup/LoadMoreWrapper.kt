/*
 * Adds a footer row to an inner list adapter and uses it to drive paging. The footer layout comes
 * from the scene. A load state picks what the footer shows. Binding the footer while the state is
 * INIT calls the load-more listener, and the requesting flag keeps rebinds from asking again.
 * Callers report each result back: notifyLoadMoreChanged after a page arrives, updateStatus after
 * a failure or empty answer, and resetLoadMore to start over. A tap on the footer in an error
 * state runs resetLoadMore(true), which rebinds the footer and so requests the page again.
 */
package com.gb.android.ui.listgroup

import android.view.View
import android.widget.TextView
import com.gb.core.model.NetResponse
import com.gb.lib.adapter.BaseRecyclerAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.gb.lib.adapter.wrapper.AbsLoadMoreWrapper
import com.teach.wypy.R
import app.status.StatusScene

class LoadMoreWrapper<D>(
    mInnerAdapter: BaseRecyclerAdapter<D, BaseViewHolder>,
    private val mScene: StatusScene
) : AbsLoadMoreWrapper<D, BaseViewHolder>(mInnerAdapter) {

    /**
     * Starts in INIT, so the first time the footer is bound it asks for a page.
     */
    private var loadState = LOAD_STATE_INIT
    /**
     * Kept only for StatusScene.emptyTextOf when the footer shows its no-data text.
     */
    private var pendingPosition: Int = 0
    /** True from a page request until its answer reaches the footer, so a rebind does not ask twice. */
    private var requesting = false

    init {
        setLoadMoreLayoutId(StatusScene.layoutIdOf(mScene))
    }

    /**
     * Retries only from the two error states and only when a listener exists; otherwise the tap
     * does nothing.
     */
    private fun onRootClick(v: View) {
        if ((loadState == LOAD_STATE_ERROR || loadState == LOAD_STATE_NETWORK_ERROR) && loadMoreListener != null) {
            resetLoadMore(true)
        }
    }

    private fun showErrorState() {
        loadState = LOAD_STATE_ERROR
        // Position innerItemCount is the row just after the inner items, which these methods treat
        // as the footer; rebinding it shows the new state.
        notifyItemChanged(innerItemCount)
    }

    private fun showNetworkErrorState() {
        loadState = LOAD_STATE_NETWORK_ERROR
        notifyItemChanged(innerItemCount)
    }

    private fun showNoDataState(position: Int) {
        loadState = LOAD_STATE_NO_DATA
        pendingPosition = position
        notifyItemChanged(innerItemCount)
    }

    /**
     * Loading shows only in INIT, the no-data text only in NO_DATA, and the error text in either
     * error state. In NO_MORE none of them shows.
     */
    private fun bindStateViews(state: Int, holder: BaseViewHolder) {
        holder.setVisible(R.id.llLoading, state == LOAD_STATE_INIT)
        holder.setVisible(R.id.llLoading, state == LOAD_STATE_INIT)
        holder.setVisible(R.id.tvNoData, state == LOAD_STATE_NO_DATA)
        holder.setVisible(R.id.tvError, state == LOAD_STATE_ERROR || state == LOAD_STATE_NETWORK_ERROR)
        holder.setTextRes(R.id.tvError, StatusScene.errorTextOf(mScene, state == LOAD_STATE_NETWORK_ERROR))
    }

    override fun bindLoadMoreViewHolder(holder: BaseViewHolder, position: Int) {
        bindStateViews(loadState, holder)
        holder.getView<View>(R.id.rlRoot).setOnClickListener { v: View -> this.onRootClick(v) }
        (holder.getView<View>(R.id.tvNoData) as? TextView)?.text = StatusScene.emptyTextOf(mScene, pendingPosition)
        // Binding the footer while in INIT is what requests the next page; a rebind while that
        // request is pending asks for nothing.
        if (loadState == LOAD_STATE_INIT && !requesting) {
            // The flag is set before the call, so a rebind that happens inside the listener does
            // not request twice.
            requesting = true
            loadMoreListener?.invoke()
        }
    }

    override fun hasLoadMore(): Boolean {
        return if (loadState == LOAD_STATE_NO_MORE) {
            false
        } else super.hasLoadMore()
    }

    /**
     * Clears the pending request. If the state is still INIT, the footer is rebound and that bind
     * requests the next page. For example, page 2 arrives, this runs, the footer rebinds and page
     * 3 is requested.
     */
    fun notifyLoadMoreChanged() {
        requesting = false
        if (loadState == LOAD_STATE_INIT) {
            notifyItemChanged(innerItemCount)
        }
    }

    /**
     * In NO_MORE nothing changes. With reset false the state returns to INIT without a rebind, so
     * the request waits for the footer's next natural bind.
     */
    fun resetLoadMore(reset: Boolean) {
        if (loadState == LOAD_STATE_NO_MORE) {
            return
        }
        loadState = LOAD_STATE_INIT
        requesting = false
        if (reset) {
            notifyItemChanged(innerItemCount)
        }
    }

    /**
     * An empty answer shows no-data text for the given position, and code -90001 picks the
     * network-error text. Any other answer shows the generic error. The requesting flag stays set
     * until a retry tap runs resetLoadMore.
     */
    fun updateStatus(errorResponse: NetResponse<*>, position: Int) {
        when {
            errorResponse.isEmpty() ->
                showNoDataState(position)
            errorResponse.code == -90001 ->
                showNetworkErrorState()
            else ->
                showErrorState()
        }
    }

    companion object {
        const val LOAD_STATE_INIT = 0
        const val LOAD_STATE_NO_DATA = 1
        const val LOAD_STATE_ERROR = 2
        const val LOAD_STATE_NO_MORE = 3
        const val LOAD_STATE_NETWORK_ERROR = 20
    }
}
