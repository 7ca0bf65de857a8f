/*
 * Wraps click handling so subclasses implement onSingleClick while a timestamp kept per listener
 * filters out rapid repeats. onClick is final so that filter cannot be bypassed.
 */
package com.aldatro.ppsd.utils;

import android.view.View;

/**
 * A click listener that lets through one click and drops the clicks that follow it within
 * {@link #MIN_CLICK_DELAY_TIME} ms, so a quick double tap opens a page or sends a request once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime = 0;

    public OnSingleClickListener() {
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // The first click always passes, because lastClickTime starts at 0.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
