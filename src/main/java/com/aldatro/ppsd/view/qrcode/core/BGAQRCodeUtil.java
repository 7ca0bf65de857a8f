/*
 * Reads the status bar height from the platform's own dimension resource.
 */
package com.aldatro.ppsd.view.qrcode.core;

import android.content.Context;

/**
 * Screen measures for the scanner and the sheets that must stay below the status bar.
 */
public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /** Height of the system status bar in px (0 where the system names none). */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when no such resource exists, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
