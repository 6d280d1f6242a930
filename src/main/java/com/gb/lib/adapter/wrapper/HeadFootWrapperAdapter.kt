/*
 * Places header views before and footer views after the items of an inner adapter, giving one list
 * of headers, then inner items, then footers. Header and footer views are kept in sparse arrays
 * whose keys also serve as their view types. Creating a holder for such a type just wraps the
 * stored view. Every other position is shifted by the header count and forwarded to the inner
 * adapter. On grid and staggered grid layouts, header and footer rows fill the whole width.
 */
package com.gb.lib.adapter.wrapper

import android.view.View
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gb.lib.adapter.BaseRecyclerAdapter
import com.gb.lib.adapter.BaseViewHolder

/**
 * Note 支持 [GridLayoutManager] / [LinearLayoutManager] 配置
 */
class HeadFootWrapperAdapter<D, VH : BaseViewHolder>(
    private var innerAdapter: BaseRecyclerAdapter<D, VH>
) : BaseRecyclerAdapter<D, VH>() {

    private val headers: SparseArrayCompat<View> by lazy { SparseArrayCompat<View>() }

    private val footers: SparseArrayCompat<View> by lazy { SparseArrayCompat<View>() }

    override fun onViewAttachedToWindow(holder: VH) {
        innerAdapter.onViewAttachedToWindow(holder)
        val layoutPosition = holder.layoutPosition
        if (isHeaderPosition(layoutPosition) || isFooterPosition(layoutPosition)) {
            WrapperUtils.setFullSpan(holder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Headers are read in index order, so the position is used directly as the index into
            // headers.
            isHeaderPosition(position) -> headers.keyAt(position)
            // With 2 headers and 5 inner items, position 7 maps to footer index 7 - 2 - 5 = 0.
            isFooterPosition(position) -> footers.keyAt(position - headerCount - getInnerItemCount())
            else -> innerAdapter.getItemViewType(position - headerCount)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when {
            isHeaderPosition(position) -> {
                // Header and footer views are prebuilt, so nothing is bound for them.
                return
            }
            isFooterPosition(position) -> {
                return
            }
        }
        innerAdapter.onBindViewHolder(holder, position - headerCount)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val headerView = headers[viewType]
        val footerView = footers[viewType]
        return when {
            headerView != null -> BaseViewHolder(headerView) as VH
            footerView != null -> BaseViewHolder(footerView) as VH
            else -> innerAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemCount(): Int {
        return headerCount + getFooterCount() + getInnerItemCount()
    }

    private fun getInnerItemCount(): Int {
        return innerAdapter.itemCount
    }

    private fun isFooterPosition(position: Int): Boolean {
        return position >= headerCount + getInnerItemCount()
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position < headerCount
    }

    val headerCount: Int
        get() = headers.size()

    fun getFooterCount(): Int {
        return footers.size()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView) { layoutManager, oldLookup, position ->
            val viewType = getItemViewType(position)
            when {
                // The span is chosen by looking up the position's view type among the header and
                // footer keys, so an inner type equal to one of those keys would also fill the
                // row.
                headers[viewType] != null -> layoutManager.spanCount
                footers[viewType] != null -> layoutManager.spanCount
                else -> oldLookup.getSpanSize(position)
            }
        }
    }
}
