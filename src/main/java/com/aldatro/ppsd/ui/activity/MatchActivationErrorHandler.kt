package com.aldatro.ppsd.ui.activity

object MatchActivationErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Activation failures are only printed; the user sees nothing.
        p1.printStackTrace()
    }
}
