/*
 * Gives each item of a horizontal list a left inset only: startPadding for position 0 and spacing
 * for all the others, so there is no trailing space after the last item.
 */
package com.aldatro.ppsd.view.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal row: [spacing] px between neighbouring items and [startPadding] px
 * before the first one.
 */
class HorizontalSpaceItemDecoration(
    private val spacing: Int,
    private val startPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps the zero rect it was given.
        if (position == RecyclerView.NO_POSITION) return
        outRect.set(if (position == 0) startPadding else spacing, 0, 0, 0)
    }
}
