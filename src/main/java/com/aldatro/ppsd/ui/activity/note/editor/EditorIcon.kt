/*
 * Draws simple stroked glyphs in code, without bitmaps: each kind is a few lines, circles or arcs
 * placed in a unit square. draw fits that square to the largest centred square inside the bounds,
 * so icons keep their proportions in bounds that are not square. The stroke width scales with that
 * square, and a single Paint carries the colour, alpha and colour filter for every kind.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** The editor's line icons, drawn in [color] to the drawable's bounds. */
class EditorIcon(val kind: Kind, color: Int) : Drawable() {
    /**
     * The when in draw covers every constant, so a new kind needs its own branch there before the
     * code compiles.
     */
    enum class Kind { CLOSE, EDIT, RESIZE, FILTER, TEXT, STICKER, MOSAIC, UNDO }

    /**
     * Stroke only, with round caps and joins, so even the circles are drawn as outlines.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // s is the side of the fitted square; for example bounds of 48×32 give s = 32, placed 8 px
        // in from the left and right.
        val s = minOf(b.width(), b.height()).toFloat()
        // Empty bounds draw nothing.
        if (s <= 0f) return
        val l = b.exactCenterX() - s / 2
        val t = b.exactCenterY() - s / 2
        // Coordinates are in a 0..1 box
        fun x(v: Float) = l + v * s
        fun y(v: Float) = t + v * s
        // The stroke is 9% of the side; a 24 px icon gets strokes of about 2.2 px.
        paint.strokeWidth = s * .09f
        when (kind) {
            Kind.CLOSE -> {
                canvas.drawLine(x(.25f), y(.25f), x(.75f), y(.75f), paint)
                canvas.drawLine(x(.75f), y(.25f), x(.25f), y(.75f), paint)
            }
            Kind.EDIT -> {
                canvas.drawLine(x(.25f), y(.75f), x(.72f), y(.28f), paint)
                canvas.drawLine(x(.2f), y(.85f), x(.8f), y(.85f), paint)
            }
            Kind.RESIZE -> {
                canvas.drawLine(x(.25f), y(.25f), x(.75f), y(.75f), paint)
                canvas.drawLine(x(.25f), y(.25f), x(.25f), y(.5f), paint)
                canvas.drawLine(x(.25f), y(.25f), x(.5f), y(.25f), paint)
                canvas.drawLine(x(.75f), y(.75f), x(.75f), y(.5f), paint)
                canvas.drawLine(x(.75f), y(.75f), x(.5f), y(.75f), paint)
            }
            Kind.FILTER -> {
                canvas.drawCircle(x(.38f), y(.4f), s * .2f, paint)
                canvas.drawCircle(x(.62f), y(.4f), s * .2f, paint)
                canvas.drawCircle(x(.5f), y(.62f), s * .2f, paint)
            }
            Kind.TEXT -> {
                canvas.drawLine(x(.2f), y(.22f), x(.8f), y(.22f), paint)
                canvas.drawLine(x(.5f), y(.22f), x(.5f), y(.82f), paint)
            }
            Kind.STICKER -> {
                canvas.drawCircle(x(.5f), y(.5f), s * .34f, paint)
                // Android measures angles clockwise from three o'clock, so 20° to 160° is the
                // lower part of the inner oval.
                canvas.drawArc(RectF(x(.34f), y(.4f), x(.66f), y(.68f)), 20f, 140f, false, paint)
            }
            Kind.MOSAIC -> {
                canvas.drawRect(x(.2f), y(.2f), x(.8f), y(.8f), paint)
                canvas.drawLine(x(.5f), y(.2f), x(.5f), y(.8f), paint)
                canvas.drawLine(x(.2f), y(.5f), x(.8f), y(.5f), paint)
            }
            Kind.UNDO -> {
                // Starts at 180°, at the point (.25, .55), and sweeps 200° over the top; the two
                // lines meet at that start point and form the arrowhead.
                canvas.drawArc(RectF(x(.25f), y(.3f), x(.8f), y(.8f)), 180f, 200f, false, paint)
                canvas.drawLine(x(.25f), y(.55f), x(.15f), y(.4f), paint)
                canvas.drawLine(x(.25f), y(.55f), x(.4f), y(.45f), paint)
            }
        }
    }

    /**
     * Both setters change the one shared paint, so they apply to every later draw of this drawable
     * and all its kinds.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent, because only the strokes are painted and the rest of the bounds stays
     * transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
