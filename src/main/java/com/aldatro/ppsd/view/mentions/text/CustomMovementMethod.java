/*
 * Maps a down or up touch to a character offset in the text layout and looks for a ClickableSpan
 * at that offset. On down it selects the span's text; on up it runs the span's onClick and clears
 * the selection. For every other case it returns false, so the touch is not consumed here.
 */
package com.aldatro.ppsd.view.mentions.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for texts with clickable mentions and agreement links: a tap on a clickable span
 * runs it; a touch anywhere else is not taken, so the text's own click (or its row's) still
 * works.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and all other actions are returned unhandled.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates by removing the total padding and adding
        // the scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal clamps an x past the line's end to the line's last offset.
        int offset = layout.getOffsetForHorizontal(line, x);
        // a touch right of the line's end is not on the last span of the line
        if (x > layout.getLineRight(line)) {
            Selection.removeSelection(buffer);
            return false;
        }
        // A zero-length query returns spans that cover or touch offset; the first one returned is
        // used.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
            Selection.removeSelection(buffer);
        } else {
            // On down the span's text is selected, which highlights it until the up or a miss
            // clears it.
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
