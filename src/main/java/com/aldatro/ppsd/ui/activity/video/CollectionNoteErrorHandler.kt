/*
 * Error callback that prints the failure's stack trace and does nothing else.
 */
package com.aldatro.ppsd.ui.activity.video

object CollectionNoteErrorHandler : (Throwable)->Unit{
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
