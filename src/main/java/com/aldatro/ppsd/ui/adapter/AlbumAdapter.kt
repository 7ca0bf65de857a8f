/*
 * Shows media folders as a single-type RecyclerView list, with one row per LocalMediaFolder
 * showing its name, its item count and a cover image. The init block registers view type 0, whose
 * listener inflates the row binding and fills it. The view-type selector returns 0 for every
 * position, so all rows share that one layout.
 */
package com.aldatro.ppsd.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.databinding.ItemImageAlbumBinding
import com.aldatro.ppsd.http.GlideEngine
import com.luck.picture.lib.entity.LocalMediaFolder

class AlbumAdapter(data: List<LocalMediaFolder>) :
    BaseMultiItemAdapter<LocalMediaFolder>(data) {
    companion object;

    init {
        addItemType(0, object : OnMultiItemAdapterListener<LocalMediaFolder, ImageBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageBind {
                val binding = ItemImageAlbumBinding.inflate(LayoutInflater.from(context), parent, false)
                return ImageBind(binding)
            }

            override fun onBind(holder: ImageBind, position: Int, item: LocalMediaFolder?) {
                holder.binding.title.text = item?.folderName
                holder.binding.count.text = item?.data?.size.toString()
                val imageEngine = GlideEngine.createGlideEngine()
                // The cover is loaded from the folder's first image path at a requested size of 70
                // by 70.
                imageEngine.loadImage(context, item?.firstImagePath, holder.binding.albumCover, 70, 70)
            }

        })
            .onItemViewType { position, list ->
                0
            }
    }

    class ImageBind(val binding: ItemImageAlbumBinding) : RecyclerView.ViewHolder(binding.root)
}
