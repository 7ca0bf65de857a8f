/*
 * Error callback for the revoke-message-list request; it only prints the stack trace.
 */
package com.aldatro.ppsd.ui.activity

object RevokeMessageListErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        e.printStackTrace()
    }
}
