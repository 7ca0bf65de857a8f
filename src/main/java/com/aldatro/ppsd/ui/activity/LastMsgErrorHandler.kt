package com.aldatro.ppsd.ui.activity

object LastMsgErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Last-message failures are only printed; nothing is shown or retried.
        p1.printStackTrace()
    }
}
