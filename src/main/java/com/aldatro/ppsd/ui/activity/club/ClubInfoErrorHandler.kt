/*
 * Handles a failure only by printing the throwable's stack trace.
 */
package com.aldatro.ppsd.ui.activity.club

internal object ClubInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
