/*
 * Error callback for the push-token update; it only prints the stack trace.
 */
package com.aldatro.ppsd.ui.activity

object UpdatePushTokenErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        e.printStackTrace()
    }
}
