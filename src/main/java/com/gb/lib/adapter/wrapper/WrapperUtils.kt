/*
 * Provides helpers that let wrapper adapters make their own rows full width. One puts a custom
 * span rule in front of a GridLayoutManager's existing lookup. The other marks a holder as full
 * span for StaggeredGridLayoutManager.
 */
package com.gb.lib.adapter.wrapper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object WrapperUtils {

    fun onAttachedToRecyclerView(
        innerAdapter: RecyclerView.Adapter<*>,
        recyclerView: RecyclerView,
        callback: (GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int) -> Int
    ) {
        innerAdapter.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The previous lookup is captured before it is replaced and passed to callback, so
            // wrappers can defer to it for inner rows.
            val spanSizeLookup = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return callback.invoke(
                        layoutManager,
                        spanSizeLookup,
                        position
                    )
                }
            }
            layoutManager.spanCount = layoutManager.spanCount
        }
    }

    /**
     * 为[holder]设定[StaggeredGridLayoutManager.LayoutParams.isFullSpan] =true
     */
    fun setFullSpan(holder: RecyclerView.ViewHolder) {
        // Views without layout params, or with another layout manager's params, are left
        // unchanged.
        holder.itemView.layoutParams?.apply {
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
    }
}
