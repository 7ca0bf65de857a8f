/*
 * Error callback that only prints the throwable's stack trace, swallowing it.
 */
package com.aldatro.ppsd.ui.activity.note

object NoteDetailCollectionNoteError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
