package com.aldatro.ppsd.ui.activity.note.editor

/** Swaps the asset of the layer at [replacing] when it exists, otherwise adds a new sticker layer, then selects it. */
class StickerPlacement(
    val replacing: Int,
    val activity: NoteImageEditorActivity,
    val item: NoteStickerCatalog.Sticker
) : () -> Unit {
    override fun invoke() {
        if (replacing in activity.canvas.model.layers.indices) {
            // Replacing changes only the asset path, so the layer keeps its other properties.
            activity.canvas.model.layers[replacing].asset = item.assetPath
        } else {
            // New stickers start at half scale.
            activity.canvas.model.layers.add(
                NoteLayer(item.assetPath, size = 0.5f)
            )
        }
        activity.canvas.selected = if (replacing >= 0) replacing else activity.canvas.model.layers.lastIndex
    }
}
