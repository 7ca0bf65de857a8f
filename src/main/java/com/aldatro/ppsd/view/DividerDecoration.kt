/*
 * getItemOffsets reserves space below each row, and onDraw paints a rect in that space. Both use
 * the same test on the adapter position, 0 until itemCount - 1, so the last row and a child with
 * no position (-1) get neither. Offsets are whole pixels, so the reserved space is the height
 * rounded up, while the drawn rect keeps the float height. Example: 0.5 reserves 1px and draws
 * 0.5px.
 */
package com.aldatro.ppsd.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [height] px line of [color] between the rows of a vertical list (none after the last row).
 */
class DividerDecoration(private val height: Float, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        outRect.set(0, 0, 0, if (position in 0 until last) Math.ceil(height.toDouble()).toInt() else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = state.itemCount - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) continue
            // translationY is added so the line follows its row during item animations.
            val top = child.bottom.toFloat() + child.translationY
            // The line runs between the list's left and right padding, not the child's edges.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
