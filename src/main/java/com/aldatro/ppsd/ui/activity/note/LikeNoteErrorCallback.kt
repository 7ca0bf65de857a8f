/*
 * Failure handler that prints the throwable's stack trace and takes no other action.
 */
package com.aldatro.ppsd.ui.activity.note

object LikeNoteErrorCallback : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
