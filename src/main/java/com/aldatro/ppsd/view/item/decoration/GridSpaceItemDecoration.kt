/*
 * Splits a fixed spacing between the left and right insets of the columns so that every column
 * loses the same total width, then adds a top inset per row when the grid is vertical. The column
 * comes from the grid span index, or from the position when no grid index is available.
 */
package com.aldatro.ppsd.view.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a grid of [spanCount] equal columns: [spacing] px between columns (also at the left
 * and right edges with [isBothEdge]); with [isVertical] also [rowSpacing] px between rows and
 * [topSpacing] px above the first row. Every column keeps the same width.
 */
class GridSpaceItemDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val rowSpacing: Int = spacing,
    private val isVertical: Boolean = true,
    private val isBothEdge: Boolean = false,
    private val topSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val params = view.layoutParams
        val column = if (params is GridLayoutManager.LayoutParams && params.spanIndex >= 0) {
            params.spanIndex % spanCount
        } else {
            position % spanCount
        }
        val left: Int
        val right: Int
        if (isBothEdge) {
            // With edges, each column loses spacing * (spanCount + 1) / spanCount. For spacing 30
            // and 3 spans the columns get (30, 10), (20, 20) and (10, 30): 30 px at each outer
            // edge and 10 + 20 = 30 px between neighbours.
            left = spacing - column * spacing / spanCount
            right = (column + 1) * spacing / spanCount
        } else {
            // Without edges each column loses spacing * (spanCount - 1) / spanCount. For spacing
            // 30 and 3 spans the columns get (0, 20), (10, 10) and (20, 0), so each gap is 20 + 10
            // = 30 px.
            left = column * spacing / spanCount
            right = spacing - (column + 1) * spacing / spanCount
        }
        // Horizontal grids get no top inset. In vertical ones, the first spanCount positions form
        // the first row and get topSpacing; all later rows get rowSpacing.
        val top = if (!isVertical) 0 else if (position < spanCount) topSpacing else rowSpacing
        outRect.set(left, top, right, 0)
    }
}
