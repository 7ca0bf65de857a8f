/*
 * Failure handler that prints the throwable's stack trace and does nothing more.
 */
package com.aldatro.ppsd.ui.activity.note

object LikeCommentErrorCallback : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
