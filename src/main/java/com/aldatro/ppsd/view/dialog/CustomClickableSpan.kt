/*
 * Styles a stretch of text with the given colour and underline setting. When tapped, it clears the
 * TextView's tap highlight and then calls the optional callback.
 */
package com.aldatro.ppsd.view.dialog

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * A coloured (optionally underlined) stretch of text that runs [onClick] when tapped; without a
 * callback it only highlights.
 */
class CustomClickableSpan(
    private val isUnderline: Boolean,
    private val color: Int,
    private val onClick: (() -> Unit)? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Overrides ClickableSpan's default link colour and underline.
        ds.color = color
        ds.isUnderlineText = isUnderline
    }

    override fun onClick(widget: View) {
        // no tint left on the tapped text
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
        onClick?.invoke()
    }
}
