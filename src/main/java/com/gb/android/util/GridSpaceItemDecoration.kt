/*
 * Adds horizontal gaps between grid columns and a top gap above every item after the first
 * spanCount positions.
 */
package com.gb.android.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spanCount: Int, private val topSpacing: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val tag = "GridSpaceItemDecoration"

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val column = pos % spanCount
        // Splits spacing so each gap between columns totals spacing and the outer edges get none;
        // e.g. 3 spans and spacing 30 give left and right of 0 and 20, 10 and 10, 20 and 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (pos >= spanCount) {// top edge
            outRect.top = topSpacing
        }
    }
}
