/*
 * When invoked, sets the canvas model's filter to the stored index.
 */
package com.aldatro.ppsd.ui.activity.note.editor

class FilterSelection(
    val activity: NoteImageEditorActivity,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        activity.canvas.model.filter = index
    }
}
