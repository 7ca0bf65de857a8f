/*
 * A singleton error callback: each Throwable goes to standard error with its stack trace and is
 * not rethrown.
 */
package com.aldatro.ppsd.ui.activity.chat

/** Error handler used by ChatMessageActivity.refreshSingleChatFriendInfo */
object FriendInfoErrorPrinter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // This handler only prints the stack trace and changes no state.
        throwable.printStackTrace()
    }
}
