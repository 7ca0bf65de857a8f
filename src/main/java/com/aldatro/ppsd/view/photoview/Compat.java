/*
 * Schedules a runnable to run on a view's next animation frame.
 */
package com.aldatro.ppsd.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class Compat {

    /**
     * Always delegates to the JellyBean variant. TargetApi only silences lint and adds no runtime
     * version check.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        Compat.postOnAnimationJellyBean(view, runnable);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postOnAnimationJellyBean(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
