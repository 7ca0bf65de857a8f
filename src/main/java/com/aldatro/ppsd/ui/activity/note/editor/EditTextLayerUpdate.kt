package com.aldatro.ppsd.ui.activity.note.editor

/** Replaces the layer at [index] when it exists, otherwise appends it, then selects it. */
class EditTextLayerUpdate(
    val index: Int,
    val activity: NoteImageEditorActivity,
    val layer: NoteLayer
) : () -> Unit {
    override fun invoke() {
        if (index in activity.canvas.model.layers.indices) {
            activity.canvas.model.layers[index] = layer
        } else {
            activity.canvas.model.layers.add(layer)
        }
        // A negative index marks a new layer, so selection falls to the appended last position.
        activity.canvas.selected = if (index >= 0) index else activity.canvas.model.layers.lastIndex
    }
}
