/*
 * Error callback for the user-config request; it only prints the stack trace.
 */
package com.aldatro.ppsd.ui.activity

object UserConfigErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        e.printStackTrace()
    }
}
