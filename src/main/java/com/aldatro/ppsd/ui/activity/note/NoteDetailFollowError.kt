/*
 * Follow failure callback that delegates the throwable to the shared API handler.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.Constant

object NoteDetailFollowError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Constant.handleApiException(e)
    }
}
