/*
 * Builds editor views and backgrounds in code: rounded or top-rounded GradientDrawables with an
 * optional border, centered labels sized by a caller ratio, and image views showing an EditorIcon.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

object NoteEditorStyle {
    fun shape(color: Int, radius: Float, topOnly: Boolean = false, strokeColor: Int = 0, strokeWidth: Int = 0): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            // Radii come in x/y pairs clockwise from the top-left corner, so topOnly rounds just
            // the two top corners.
            cornerRadii = if (topOnly) floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f) else FloatArray(8) { radius }
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        }
    }

    fun text(context: Context, value: String, size: Float, color: Int, ratio: Float, bold: Boolean): TextView {
        return TextView(context).apply {
            text = value
            setTextColor(color)
            // The size is multiplied by the ratio and applied as raw pixels, so no density or font
            // scaling is added on top.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size * ratio)
            includeFontPadding = false
            gravity = Gravity.CENTER
            if (bold) typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }
    }

    fun icon(context: Context, kind: EditorIcon.Kind, size: Float, color: Int = Color.WHITE): ImageView {
        return ImageView(context).apply {
            setImageDrawable(EditorIcon(kind, color))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
}
