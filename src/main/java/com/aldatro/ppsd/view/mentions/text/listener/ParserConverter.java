/*
 * One method maps stored text to a Spanned for display; MentionTextView calls it on every non-null
 * setText once a converter is set.
 */
package com.aldatro.ppsd.view.mentions.text.listener;

import android.text.Spanned;

/**
 * Turns stored text (mentions in their "[@id]" / "[&id]" format) into the text shown.
 */
public interface ParserConverter {
    Spanned convert(CharSequence source);
}
