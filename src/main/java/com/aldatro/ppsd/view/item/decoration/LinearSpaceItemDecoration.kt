/*
 * Sets a leading and a trailing inset per item from its adapter position and the state's item
 * count, applied along the layout manager's axis. Only the last item gets a trailing inset.
 */
package com.aldatro.ppsd.view.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a linear list: [space] px between neighbouring items, [edgeSpace] px before the
 * first and after the last. Follows the layout manager's orientation.
 */
class LinearSpaceItemDecoration(
    private val space: Int,
    private val edgeSpace: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val before = if (position == 0) edgeSpace else space
        // With a single item, both before and after are edgeSpace. The count comes from the state,
        // so it matches the current layout pass.
        val after = if (position == count - 1) edgeSpace else 0
        // A layout manager that is not linear, or a missing one, is treated as vertical.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
