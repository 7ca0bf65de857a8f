/*
 * Computes each cell's left and right insets so that items of a fixed dp width sit at evenly
 * spaced positions across the list's inner width, and adds a top inset between rows. Every cell
 * has the same share of the inner width, and the insets shift the item inside its cell to the spot
 * it would take if the gaps were equal.
 */
package com.aldatro.ppsd.view.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * For a grid of [spanCount] cells, each [itemWidthDp] dp wide, in a wider list (the picked images
 * of a new note or post): the cells are spread so the first touches the left edge, the last the
 * right edge and the gaps between them are equal; rows are [spacing] px apart. Added once the list
 * has been laid out, since it reads the list's width.
 */
class GridCenterSpaceItemDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val itemWidthDp: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val params = view.layoutParams
        // Prefers the grid's span index, which accounts for items that span several columns; falls
        // back to the adapter position when the params are not grid ones or the index is negative.
        val column = if (params is GridLayoutManager.LayoutParams && params.spanIndex >= 0) {
            params.spanIndex % spanCount
        } else {
            position % spanCount
        }
        val itemWidth = itemWidthDp * parent.resources.displayMetrics.density
        val cellWidth = (parent.width - parent.paddingLeft - parent.paddingRight) / spanCount.toFloat()
        // The gap is the inner width left over after spanCount items, divided among the spanCount
        // - 1 spaces between them; a single column has no gap.
        val gap = if (spanCount > 1) {
            ((parent.width - parent.paddingLeft - parent.paddingRight) - itemWidth * spanCount) / (spanCount - 1)
        } else 0f
        // where the cell's item should start, measured from the cell's own left edge
        val itemLeft = column * (itemWidth + gap) - column * cellWidth
        // Example with an inner width of 1000 px, 3 spans and 300 px items: cellWidth is 333.3 and
        // gap is 50. Column 0 gets left 0 and right 33; column 1 gets itemLeft 350 - 333.3 = 16.7,
        // so left 16 and right 16; column 2 gets left 33 and right 0.
        val left = itemLeft.toInt().coerceAtLeast(0)
        val right = (cellWidth - itemWidth - itemLeft).toInt().coerceAtLeast(0)
        // Positions below spanCount make up the first row and get no top inset.
        outRect.set(left, if (position < spanCount) 0 else spacing, right, 0)
    }
}
