/*
 * Shows picked media either as a horizontal strip or as a grid, and the constructor flag picks one
 * layout for every item. Both item types load a centre-cropped thumbnail with Glide.
 * Content-scheme paths are parsed into a Uri, and other paths are passed as plain strings. The
 * grid type also shows an add tile for items without a path and marks videos. The drag-and-swipe
 * callbacks forward to the base adapter's move and removeAt, so dragging or swiping edits the
 * adapter's own list.
 */
package com.aldatro.ppsd.ui.adapter.note

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.aldatro.ppsd.databinding.ItemCreateNoteImageGridBinding
import com.aldatro.ppsd.databinding.ItemCreateNoteImageHorizontalBinding
import com.aldatro.ppsd.http.GlideApp
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class CreateNoteHorizontalAdapter(data: List<LocalMedia>, isHorizontal: Boolean) : BaseMultiItemAdapter<LocalMedia>(data), DragAndSwipeDataCallback {

    companion object {
        const val TYPE_HORIZONTAL = 0
        const val TYPE_GRID = 1
    }

    init {
        addItemType(TYPE_HORIZONTAL, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalMedia, HorizontalBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HorizontalBind {
                val binding = ItemCreateNoteImageHorizontalBinding.inflate(LayoutInflater.from(context), parent, false)
                return HorizontalBind(binding)
            }

            override fun onBind(holder: HorizontalBind, position: Int, item: LocalMedia?) {
                // The horizontal layout requires a non-null item; a null item throws here.
                val media = item!!
                val path = media.path
                GlideApp.with(context)
                    .load((if (PictureMimeType.isContent(path)) Uri.parse(path) else path))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.binding.imageView)
            }
        }).addItemType(TYPE_GRID, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalMedia, GridViewBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): GridViewBind {
                val binding = ItemCreateNoteImageGridBinding.inflate(LayoutInflater.from(context), parent, false)
                return GridViewBind(binding)
            }

            override fun onBind(holder: GridViewBind, position: Int, item: LocalMedia?) {
                val path = item?.path
                // An item with a null path is shown as the add button instead of an image.
                holder.binding.layImage.isVisible = path != null
                holder.binding.btnAdd.isVisible = path == null
                // Any MIME type containing "video", such as "video/mp4", counts as video. Videos
                // hide the delete button and show a video badge instead.
                val isVideo = item?.mimeType?.contains("video") == true
                holder.binding.btnDelete.isVisible = !isVideo
                holder.binding.ivIsVideo.isVisible = isVideo
                holder.binding.imageView.contentDescription = if (isVideo) {
                    "预览视频"
                } else {
                    "编辑图片"
                }
                // When there is no path, no image is loaded, because the image container has
                // already been hidden above.
                if (path != null) {
                    GlideApp.with(context)
                        .load((if (PictureMimeType.isContent(path)) Uri.parse(path) else path))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.binding.imageView)
                }
            }
        }).onItemViewType { _, _ ->
            if (isHorizontal) TYPE_HORIZONTAL else TYPE_GRID
        }
    }

    class HorizontalBind(val binding: ItemCreateNoteImageHorizontalBinding) : RecyclerView.ViewHolder(binding.root)
    class GridViewBind(val binding: ItemCreateNoteImageGridBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Called by the drag helper while an item is dragged; it forwards to the base adapter's move
     * to reorder the list.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        move(fromPosition, toPosition)
    }

    /**
     * Called when an item is swiped away; it removes the item through the base adapter's removeAt.
     */
    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }


}
