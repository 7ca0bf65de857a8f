/*
 * Error callback for the new-chat-list request; it only prints the stack trace.
 */
package com.aldatro.ppsd.ui.activity

object RequestNewChatListErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        e.printStackTrace()
    }
}
