package com.aldatro.ppsd.ui.activity.event

import android.view.View

// Repeats the button click while held, rescheduling itself every 200 ms
class AutoIncrementRunnable(private val button: View, private val activity: EditEventDetailActivity) : Runnable {
    override fun run() {
        button.performClick()
        // Keeps repeating until this runnable is removed from the activity's handler.
        activity.handler.postDelayed(this, 200L)
    }
}
