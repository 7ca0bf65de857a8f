/*
 * Builds horizontal TranslateAnimations that move a view by whole multiples of its own width, so
 * panels slide the same way whatever their size. Each public method only picks the start and end
 * fractions and passes them to one shared builder.
 */
package com.aldatro.ppsd.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations by a view's own width, for panels that swap places.
 */
public class AnimationUtil {

    /** Slides in from the right edge to its place. */
    public static TranslateAnimation moveRightToViewLocation(long duration) {
        return slide(1f, 0f, duration);
    }

    /** Slides out from its place to the right. */
    public static TranslateAnimation moveViewLocationToRight(long duration) {
        return slide(0f, 1f, duration);
    }

    /** Slides in from the left edge to its place. */
    public static TranslateAnimation moveLeftToViewLocation(long duration) {
        return slide(-1f, 0f, duration);
    }

    /** Slides out from its place to the left. */
    public static TranslateAnimation moveViewLocationToLeft(long duration) {
        return slide(0f, -1f, duration);
    }

    private static TranslateAnimation slide(float fromX, float toX, long duration) {
        // RELATIVE_TO_SELF makes 1f mean one full width of the animated view, so going from 1f to
        // 0f starts just off its right edge. Y stays at 0 at both ends.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
