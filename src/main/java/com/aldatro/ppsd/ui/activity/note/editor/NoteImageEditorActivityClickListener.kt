/*
 * Forwards a view click to the activity's static category handler, passing the stored category,
 * sticker list, title, grid, activity, both ids and the clicked view.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class NoteImageEditorActivityClickListener(
    val category: NoteStickerCatalog.Category,
    val items: List<NoteStickerCatalog.Sticker>,
    val title: TextView,
    val grid: RecyclerView,
    val activity: NoteImageEditorActivity,
    val parentId: Int,
    val childId: Int
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        NoteImageEditorActivity.handleCategoryClick(category, items, title, grid, activity, parentId, childId, clickedView)
    }
}
