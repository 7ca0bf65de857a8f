/*
 * Overrides setText so that, once setParserConverter has been called, every text passes through
 * the converter before it is shown. Setting a converter does not re-render the text already shown,
 * so the converter has to be in place before the text it should render is set.
 */
package com.aldatro.ppsd.view.mentions.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatro.ppsd.view.mentions.text.listener.ParserConverter;

/**
 * Shows stored note, comment and chat text: with a parser converter set, every text set is shown
 * as the converter renders it (mentions as coloured, clickable names).
 */
public class MentionTextView extends AppCompatTextView {
    private ParserConverter mParserConverter;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParserConverter getParserConverter() {
        return mParserConverter;
    }

    public void setParserConverter(ParserConverter parserConverter) {
        mParserConverter = parserConverter;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // the field is still null while the super constructor sets the initial text
        if (mParserConverter != null && text != null) {
            // The converter's Spanned replaces the text; a null text skips the converter and goes
            // to the superclass as is.
            text = mParserConverter.convert(text);
        }
        super.setText(text, type);
    }
}
