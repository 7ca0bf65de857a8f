/*
 * Shows picked media as a grid for composing a club post, and the grid supports drag and swipe. An
 * item with a null path is drawn as the add cell instead of an image. Video items show a video
 * marker and hide the delete button. The library's drag and swipe callbacks are sent to the
 * adapter's own move and removeAt, so the data list follows the gestures.
 */
package com.aldatro.ppsd.ui.adapter.club

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.aldatro.ppsd.databinding.ItemCreateClubNoteImageGridBinding
import com.aldatro.ppsd.http.GlideApp
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * 圈子里创建帖子
 **/
class ClubNoteGridAdapter : BaseQuickAdapter<LocalMedia, ClubNoteGridAdapter.VH>(), DragAndSwipeDataCallback {

    override fun onBindViewHolder(holder: VH, position: Int, item: LocalMedia?) {
        val mPath = item?.path
        // A null item also gives a null path, so it is drawn as the add cell too.
        holder.binding.layImage.isVisible = mPath!=null
        holder.binding.btnAdd.isVisible = mPath == null

        // A mimeType that contains "video", such as "video/mp4", marks a video. A null mimeType
        // counts as not a video.
        val isVideo = item?.mimeType?.contains("video")==true
        if (isVideo) {
            holder.binding.btnDelete.visibility = View.GONE
            holder.binding.ivIsVideo.visibility = View.VISIBLE
        } else {
            holder.binding.btnDelete.visibility = View.VISIBLE
            holder.binding.ivIsVideo.visibility = View.GONE
        }

        if (mPath != null) {
            // Paths with a content scheme are parsed into a Uri before loading. Any other path is
            // passed to Glide as a plain string.
            GlideApp.with(context).load(if (PictureMimeType.isContent(mPath)) Uri.parse(mPath) else mPath).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.binding.imageView)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Called by the drag helper, this moves the item within the adapter's own data so that bound
     * rows and the list stay in step.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        move(fromPosition, toPosition)
    }

    /**
     * Called when a swipe removes an item, this takes the item out of the adapter's data at that
     * position.
     */
    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }

    class VH(parent: ViewGroup, val binding: ItemCreateClubNoteImageGridBinding = ItemCreateClubNoteImageGridBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
