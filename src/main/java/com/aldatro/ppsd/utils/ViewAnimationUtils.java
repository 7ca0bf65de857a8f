/*
 * Static shortcuts that pass expand and collapse requests for a view, with a target height and
 * duration, to the shared DropAnim instance.
 */
package com.aldatro.ppsd.utils;

import android.view.View;

public class ViewAnimationUtils {
    public static void expand(View v, int targetHeight, long duration) {
        DropAnim.getInstance().animateOpen(v, targetHeight, duration);
    }

    public static void collapse(View v, long duration) {
        DropAnim.getInstance().animateClose(v, duration);
    }
}
