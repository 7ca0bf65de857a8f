/*
 * Binds each collected note record to a grid cell that shows only the note's first picture, as an
 * 80 dp square thumbnail; the view holder inflates the cell layout itself from the parent.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.note.NoteBox.Record
import com.aldatro.ppsd.databinding.ItemPersonalHomeCollectionBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class CollectionNoteAdapter: BaseQuickAdapter<Record, CollectionNoteAdapter.VH>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = VH(parent)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Record?
    ) {
        // The pics field packs several picture addresses into one string separated by "|||"; a
        // null item or null pics leaves list null.
        val list = item?.pics?.split("|||")
        // Splitting never yields an empty list, so index 0 exists whenever list is non-null;
        // otherwise the loader receives the empty fallback.
        GlideEngine.createGlideEngine().loadImage(context, list?.get(0) ?: "", holder.binding.imageView, Utils.dpToPx(80), Utils.dpToPx(80))
    }


    class VH(parent: ViewGroup,
             val binding: ItemPersonalHomeCollectionBinding = ItemPersonalHomeCollectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                 false
            )
    ) : RecyclerView.ViewHolder(binding.root)
}
