package com.aldatro.ppsd.ui.activity

object FriendListErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Friend list failures are only printed; nothing is shown or retried.
        p1.printStackTrace()
    }
}
