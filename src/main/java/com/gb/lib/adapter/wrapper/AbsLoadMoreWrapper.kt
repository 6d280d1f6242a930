/*
 * Wraps another adapter and adds one load-more row after its items once a load-more view or layout
 * id is set. Each callback first checks whether the position is at or past the inner item count.
 * If it is, the wrapper handles the row with its own view type. Otherwise it forwards the call
 * unchanged to the inner adapter, with the same position. When attached, it makes that row span
 * the full width of grid and staggered grid layouts.
 */
package com.gb.lib.adapter.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gb.lib.adapter.BaseRecyclerAdapter
import com.gb.lib.adapter.BaseViewHolder

abstract class AbsLoadMoreWrapper<D, VH : BaseViewHolder>(
    private val mInnerAdapter: BaseRecyclerAdapter<D, VH>
) : BaseRecyclerAdapter<D, VH>() {

    /**
     * Reserved view type for the load-more row; an inner view type equal to it would be built from
     * the load-more layout instead.
     */
    private val loadMoreViewType = Int.MAX_VALUE - 2

    var loadMoreListener: (() -> Unit)? = null

    private var loadMoreView: View? = null

    private var loadMoreLayoutId: Int = 0

    override fun onViewAttachedToWindow(holder: VH) {
        mInnerAdapter.onViewAttachedToWindow(holder)
        if (isLoadMorePosition(holder.layoutPosition)) {
            WrapperUtils.setFullSpan(holder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isLoadMorePosition(position) -> loadMoreViewType
            else -> mInnerAdapter.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when {
            isLoadMorePosition(position) -> bindLoadMoreViewHolder(holder, position)
            else -> mInnerAdapter.onBindViewHolder(holder, position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == loadMoreViewType) {
            val loadMoreView = loadMoreView
            if (null != loadMoreView) {
                // The same supplied view instance is wrapped each time this view type is created.
                return BaseViewHolder(loadMoreView) as VH
            }
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(
                loadMoreLayoutId,
                parent,
                false
            )) as VH
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType)
    }

    private fun isLoadMorePosition(position: Int): Boolean {
        // With 5 inner items and load-more enabled, itemCount is 6 and only position 5 matches.
        return hasLoadMore() && position >= innerItemCount
    }

    protected abstract fun bindLoadMoreViewHolder(holder: BaseViewHolder, position: Int)

    val innerItemCount: Int
        get() = mInnerAdapter.itemCount

    protected open fun hasLoadMore(): Boolean {
        // A layout id of 0 counts as unset.
        return null != loadMoreView || 0 != loadMoreLayoutId
    }

    open fun setLoadMoreLayoutId(loadMoreLayoutId: Int): AbsLoadMoreWrapper<D, VH> {
        this.loadMoreLayoutId = loadMoreLayoutId
        return this
    }

    override fun getItemCount(): Int {
        return innerItemCount + if (hasLoadMore()) 1 else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView) { layoutManager, oldLookup, position ->
            when {
                // Inner rows keep whatever span the layout manager's previous lookup gave them,
                // while the load-more row takes all spans, for example 3 of 3.
                !isLoadMorePosition(position) -> {
                    oldLookup.getSpanSize(position)
                }
                else -> layoutManager.spanCount
            }
        }
    }
}
