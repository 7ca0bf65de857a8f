/*
 * Lays out the note editor in a fixed stack scaled from a 402-unit-wide design: header below the
 * status bar inset, canvas in the middle, toolbar at the bottom with an optional strip above it,
 * and a centered progress indicator. Any other child fills the whole view. Measure and layout skip
 * the children until header is assigned, and from then on they expect all five named views to be
 * set.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class NoteEditorStage(context: Context) : FrameLayout(context) {
    lateinit var header: View
    lateinit var canvas: View
    lateinit var toolbar: View
    lateinit var strip: View
    lateinit var progress: View
    /**
     * When true, the strip gets 64 units and the canvas loses the same 64 at its bottom; when
     * false, the strip's zero height becomes 1 px in measureExact.
     */
    var multiple = false
    var statusBarInset = 0
        set(value) {
            // The inset moves the header and canvas, so a new value triggers layout; setting the
            // same value does nothing.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        // All sizes are scaled against a 402-unit-wide design
        val ratio = width / 402f
        if (!::header.isInitialized) return
        header.measureExact(width, (52f * ratio).toInt())
        val toolbarHeight = (72f * ratio).toInt()
        toolbar.measureExact(width, toolbarHeight)
        strip.measureExact(width, if (multiple) (64f * ratio).toInt() else 0)
        // The canvas starts at 134 units or at the inset plus the toolbar height, whichever is
        // larger; at width 402 with inset 80 this is max(134, 152) = 152.
        val top = maxOf((134f * ratio).toInt(), statusBarInset + toolbarHeight)
        // The height reserves 80 units below the canvas, plus 64 when multiple is set; at width
        // 402 and height 800 with top 134, that gives 800 - 134 - 80 - 64 = 522.
        canvas.measureExact(width, height - top - (80f * ratio).toInt() - if (multiple) (64f * ratio).toInt() else 0)
        val indicator = (32f * ratio).toInt()
        progress.measureExact(indicator, indicator)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child !== header && child !== canvas && child !== toolbar && child !== strip && child !== progress) {
                child.measureExact(width, height)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = width
        val height = height
        val ratio = width / 402f
        if (!::header.isInitialized) return
        header.layout(0, statusBarInset, width, statusBarInset + header.measuredHeight)
        val toolbarHeight = (72f * ratio).toInt()
        val canvasTop = maxOf((134f * ratio).toInt(), statusBarInset + toolbarHeight)
        canvas.layout(0, canvasTop, width, height - (80f * ratio).toInt() - if (multiple) (64f * ratio).toInt() else 0)
        val toolbarTop = height - toolbarHeight
        toolbar.layout(0, toolbarTop, width, height)
        strip.layout(0, toolbarTop - strip.measuredHeight, width, toolbarTop)
        val indicator = progress.measuredHeight
        progress.layout((width - indicator) / 2, (height - indicator) / 2, (width + indicator) / 2, (height + indicator) / 2)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child !== header && child !== canvas && child !== toolbar && child !== strip && child !== progress) child.layout(0, 0, width, height)
        }
    }

    private fun View.measureExact(width: Int, height: Int) {
        // coerceAtLeast(1) keeps each exact spec at one pixel or more, so a zero strip or a
        // negative canvas height on a short screen is measured as 1.
        measure(MeasureSpec.makeMeasureSpec(width.coerceAtLeast(1), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height.coerceAtLeast(1), MeasureSpec.EXACTLY))
    }
}
