/*
 * Drops any insertion that is exactly one space; all other input passes through unchanged.
 */
package com.aldatro.ppsd.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceFilter implements InputFilter {
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" "))
            return "";
        // Returning null keeps the proposed text as it is.
        return null;
    }
}
