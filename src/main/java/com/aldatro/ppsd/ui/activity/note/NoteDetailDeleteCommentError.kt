/*
 * Error callback that passes the throwable to the shared API exception handler.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.Constant

object NoteDetailDeleteCommentError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
