/*
 * Blends two packed ARGB colours by splitting each into four 8-bit channels, interpolating each
 * channel and packing the results back.
 */
package com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins;

/**
 * Blends two ARGB colours channel by channel: fraction 0 gives startValue, 1 gives endValue.
 */
public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {
    }

    public static int eval(float fraction, int startValue, int endValue) {
        // The unsigned shift keeps alpha in 0..255 even when its top bit is set.
        int a = blend((startValue >>> 24) & 0xff, (endValue >>> 24) & 0xff, fraction);
        int r = blend((startValue >> 16) & 0xff, (endValue >> 16) & 0xff, fraction);
        int g = blend((startValue >> 8) & 0xff, (endValue >> 8) & 0xff, fraction);
        int b = blend(startValue & 0xff, endValue & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int start, int end, float fraction) {
        // Example: a channel going from 0 to 255 at fraction 0.5 gives 0 + round(127.5) = 128.
        return start + Math.round((end - start) * fraction);
    }
}
