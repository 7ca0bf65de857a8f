package com.aldatro.ppsd.ui.activity

/**
 * Update-check failures are only printed; the user sees nothing and nothing retries.
 */
object CheckNewUpdateVersionErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
