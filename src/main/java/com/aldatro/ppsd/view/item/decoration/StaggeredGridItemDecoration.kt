/*
 * Gives every card of a staggered grid the same total horizontal inset, placed so that the outer
 * edges get edgeSpacing and the gaps between columns get columnSpacing; each card also gets
 * rowSpacing above it. Full-span items get no inset at all.
 */
package com.aldatro.ppsd.view.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for a two-or-more column staggered feed: [edgeSpacing] px at the left and right edges,
 * [columnSpacing] px between columns and [rowSpacing] px above every card.
 */
class StaggeredGridItemDecoration(
    private val edgeSpacing: Int,
    private val columnSpacing: Int,
    private val rowSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views not laid out by a StaggeredGridLayoutManager keep the zero rect they were given.
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: return
        if (params.isFullSpan) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = params.spanIndex
        // each card gives up the same share of the total horizontal space, so columns stay equal
        val total = edgeSpacing * 2 + columnSpacing * (spanCount - 1)
        val share = total / spanCount
        // Example with edge 20, column 10 and 2 spans: total is 50 and share is 25. Column 0 gets
        // left 20 and right 5; column 1 gets left 20 + (10 - 25) = 5 and right 20, so the middle
        // gap is 5 + 5 = 10.
        val left = edgeSpacing + column * (columnSpacing - share)
        outRect.set(left, rowSpacing, share - left, 0)
    }
}
