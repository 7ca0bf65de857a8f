/*
 * Subclasses AppCompatTextView without adding behaviour; the three constructors pass their
 * arguments straight on, so it can be built in code or inflated from layouts.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The plain text view of the profile, club and chat-setting layouts.
 */
public class Text extends AppCompatTextView {

    public Text(Context context) {
        super(context);
    }

    public Text(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Text(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
