/*
 * Stores the visibility type and then the comment type, in argument order, on the note activity.
 */
package com.aldatro.ppsd.ui.activity.note

class VisibleCommentTypeSetter(
    private val activity: CreateNoteActivity
) : Function2<Int, Int, Unit> {
    override fun invoke(visibleType: Int, commentType: Int) {
        activity.mVisibleType = visibleType
        activity.mCommentType = commentType
    }
}
