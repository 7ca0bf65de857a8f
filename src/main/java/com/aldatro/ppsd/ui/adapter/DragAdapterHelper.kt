/*
 * Extends QuickDragAndSwipe and changes two hooks, both decided by isAddCell. isAddCell inspects
 * the adapter's item at a position. getMovementFlags stops the add cell from moving, and onMove
 * stops other cells from taking its place.
 */
package com.aldatro.ppsd.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.luck.picture.lib.entity.LocalMedia

/**
 * Long-press drag to reorder the picked images of a new note, post or event. The trailing "add"
 * cell (a null item, an empty path or a media item without a path) neither moves nor takes
 * another image's place.
 */
class DragAdapterHelper : QuickDragAndSwipe() {

    /**
     * Out-of-range positions such as NO_POSITION count as the add cell, so they neither drag nor
     * accept a drop. A non-BaseQuickAdapter gives false, which leaves the base behaviour in place,
     * and items of other types are never the add cell.
     */
    private fun isAddCell(recyclerView: RecyclerView, position: Int): Boolean {
        val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *> ?: return false
        if (position !in 0 until adapter.items.size) return true
        return when (val item = adapter.items[position]) {
            null -> true
            is String -> item.isEmpty()
            is LocalMedia -> item.path == null
            else -> false
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isAddCell(recyclerView, viewHolder.bindingAdapterPosition)) {
            // Zero flags turn off both drag and swipe for this holder.
            return makeMovementFlags(0, 0)
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false leaves the list as it is, so the add cell always stays at the end.
        if (isAddCell(recyclerView, target.bindingAdapterPosition)) return false
        return super.onMove(recyclerView, source, target)
    }
}
