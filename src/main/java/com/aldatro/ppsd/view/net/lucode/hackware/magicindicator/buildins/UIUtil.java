/*
 * Converts dp to pixels using the screen density.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Size conversion for the tab strips.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels, rounded to nearest. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values half up: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5);
    }
}
