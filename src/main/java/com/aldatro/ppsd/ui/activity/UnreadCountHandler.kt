package com.aldatro.ppsd.ui.activity

class UnreadCountHandler(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val count = p1
        // Posted to the view so the update runs on the UI thread, whatever thread calls this.
        activity.binding.bottomBar.post { activity.binding.bottomBar.setUnReadCount(count) }
    }
}
