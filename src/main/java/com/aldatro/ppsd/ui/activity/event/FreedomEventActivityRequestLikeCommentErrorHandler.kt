/*
 * Handles like-comment request errors by printing the stack trace only.
 */
package com.aldatro.ppsd.ui.activity.event

object FreedomEventActivityRequestLikeCommentErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
