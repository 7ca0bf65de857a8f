/*
 * Shows LocalMedia items in a grid with one of two item layouts, and keeps the user's picks in
 * selectImages in the order they were made. Each bind first sets the placeholder layers for
 * camera, video-capture and partial-album entries and returns early for them. For real media it
 * loads the image with Glide and shows the selected state, with a 1-based order number taken from
 * selectImages. selectItem and deleteItem flip an item's isSelect, keep selectImages in step, then
 * rebind every selected row so the order numbers stay consecutive.
 */
package com.aldatro.ppsd.ui.adapter.note

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemCreateNoteImageBinding
import com.aldatro.ppsd.databinding.ItemImageSelectBinding
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * columnCount only chooses the layout: 3 gives THREE_COLUMN and any other value gives FOUR_COLUMN.
 * imageMaxCount caps how many items selectItem lets into selectImages.
 */
class CreateNoteImageAdapter(
    columnCount: Int = 3,
    val imageMaxCount: Int = 1
) : BaseMultiItemAdapter<LocalMedia>() {
    /**
     * List order is pick order, and each item's index plus one is the badge number shown on it.
     * Callers can read the list but only this adapter replaces or edits it.
     */
    var selectImages = mutableListOf<LocalMedia>()
        private set

    companion object {
        /**
         * View-type ids returned by onItemViewType and registered with addItemType below.
         */
        const val THREE_COLUMN = 1
        const val FOUR_COLUMN = 2
    }

    init {
        addItemType(THREE_COLUMN, object : OnMultiItemAdapterListener<LocalMedia, ThreeColumnBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ThreeColumnBind {
                val binding = ItemCreateNoteImageBinding.inflate(LayoutInflater.from(context), parent, false)
                return ThreeColumnBind(binding)
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onBind(
                holder: ThreeColumnBind,
                position: Int,
                item: LocalMedia?
            ) {
                // With a limit of one image the select marker is hidden, so single-pick screens
                // show no badge or number.
                holder.binding.laySelect.visibility = if (imageMaxCount == 1) View.GONE else View.VISIBLE
                holder.binding.layTaskPicture.visibility = if (item!!.isTakePicture) View.VISIBLE else View.GONE
                holder.binding.layTaskVideo.visibility = if (item.isTakeVideo) View.VISIBLE else View.GONE
                holder.binding.layPartAlbum.visibility = if (item.isPartAlbum) View.VISIBLE else View.GONE
                holder.binding.layPhoto.visibility = if (item.isTakePicture || item.isPartAlbum) View.GONE else View.VISIBLE
                holder.binding.layVideo.visibility = View.GONE
                // Placeholder entries stop here, so no image, selection badge or duration is bound
                // for them.
                if (item.isTakePicture || item.isPartAlbum || item.isTakeVideo) {
                    return
                }
                // Content URIs are parsed into a Uri before loading, while plain file paths are
                // passed to Glide as strings.
                val loadPath = if (PictureMimeType.isContent(item.path)) {
                    Uri.parse(item.path)
                } else {
                    item.path
                }
                // The image is decoded at 400x400 and then center-cropped to fill the cell.
                GlideApp.with(context)
                    .load(loadPath)
                    .override(400, 400)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.binding.imageView)
                holder.binding.ivSelectState.setImageResource(if (item.isSelect) 2131755256 else R.mipmap.select)
                holder.binding.tvSelectNumber.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                holder.binding.shadow.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                if (item.isSelect) {
                    // The number is the item's position in selectImages plus one. For example, the
                    // third pick shows 3, and an item missing from the list would show 0.
                    val number = selectImages.indexOf(item) + 1
                    holder.binding.tvSelectNumber.text = number.toString()
                }
                // Only media whose MIME type contains "video" reveal the duration overlay, with
                // the text formatted from item.duration.
                if (item.mimeType.contains("video")) {
                    holder.binding.layVideo.visibility = View.VISIBLE
                    holder.binding.tvVideoTime.text = Utils.formatVideoTime(item.duration)
                }
            }
        }).addItemType(FOUR_COLUMN, object : OnMultiItemAdapterListener<LocalMedia, FourColumnBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FourColumnBind {
                val binding = ItemImageSelectBinding.inflate(LayoutInflater.from(context), parent, false)
                return FourColumnBind(binding)
            }

            // Same flow as the three-column binder, except there is no take-video layer and the
            // duration text itself is toggled instead of a container.
            override fun onBind(holder: FourColumnBind, position: Int, item: LocalMedia?) {
                holder.binding.laySelect.visibility = if (imageMaxCount == 1) View.GONE else View.VISIBLE
                holder.binding.layTaskPicture.visibility = if (item!!.isTakePicture) View.VISIBLE else View.GONE
                holder.binding.layPartAlbum.visibility = if (item.isPartAlbum) View.VISIBLE else View.GONE
                holder.binding.layPhoto.visibility = if (item.isTakePicture || item.isPartAlbum) View.GONE else View.VISIBLE
                holder.binding.layPhoto.visibility = if (item.isTakePicture || item.isPartAlbum) View.GONE else View.VISIBLE
                holder.binding.tvVideoTime.visibility = View.GONE
                if (item.isTakePicture || item.isPartAlbum || item.isTakeVideo) {
                    return
                }
                val loadPath = if (PictureMimeType.isContent(item.path)) {
                    Uri.parse(item.path)
                } else {
                    item.path
                }
                GlideApp.with(context)
                    .load(loadPath)
                    .override(400, 400)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.binding.imageView)
                holder.binding.ivSelectState.setImageResource(if (item.isSelect) 2131755256 else R.mipmap.select)
                holder.binding.tvSelectNumber.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                holder.binding.shadow.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                if (item.isSelect) {
                    val number = selectImages.indexOf(item) + 1
                    holder.binding.tvSelectNumber.text = number.toString()
                }
                if (item.mimeType.contains("video")) {
                    holder.binding.tvVideoTime.visibility = View.VISIBLE
                    holder.binding.tvVideoTime.text = Utils.formatVideoTime(item.duration)
                }
            }
        }).onItemViewType { position, list ->
            if (columnCount == 3) {
                // Every position gets the same type because only columnCount decides, so the whole
                // list uses a single layout.
                THREE_COLUMN
            } else {
                FOUR_COLUMN
            }
        }
    }

    /**
     * Toggles selection of the item at position, and does nothing if there is no item there. The
     * limit only blocks new picks. With imageMaxCount 3 and three items picked, tapping an
     * unpicked item shows a toast, while tapping a picked one unselects it.
     */
    fun selectItem(position: Int) {
        val item = getItem(position) ?: return
        if (!item.isSelect && selectImages.size >= imageMaxCount) {
            ToastUtils.show("最多只能选择${imageMaxCount}张哦~")
            return
        }
        // isSelect is flipped first, then selectImages is brought in line with it, and set()
        // rebinds the changed row.
        item.isSelect = !item.isSelect
        if (selectImages.contains(item)) {
            selectImages.remove(item)
        } else {
            selectImages.add(item)
        }
        set(position, item)
        // Every selected row is rebound because removing a pick shifts the numbers after it. For
        // example, dropping pick 1 of three makes the others show 1 and 2.
        for (i in 0..<items.size) {
            if (items[i].isSelect) {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Unselects the first selected item whose path equals item.path. If no selected item matches,
     * nothing changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun deleteItem(item: LocalMedia) {
        var selectItem: LocalMedia? = null
        var selectPosition = 0
        for (i in 0..<items.size) {
            // Matching is by path, so a LocalMedia instance from elsewhere with the same path
            // still finds the entry in this list.
            if (items[i].isSelect && item.path == items[i].path) {
                selectItem = items[i]
                selectPosition = i
                break
            }
        }
        selectItem?.run {
            // The match is always selected, so this toggle always unselects it and removes it from
            // selectImages.
            this.isSelect = !this.isSelect
            if (selectImages.contains(this)) {
                selectImages.remove(this)
            } else {
                selectImages.add(this)
            }
            set(selectPosition, this)
            for (i in 0..<items.size) {
                if (items[i].isSelect) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * These holders only wrap the generated bindings for the three-column and four-column layouts.
     */
    class ThreeColumnBind(val binding: ItemCreateNoteImageBinding) : RecyclerView.ViewHolder(binding.root)
    class FourColumnBind(val binding: ItemImageSelectBinding) : RecyclerView.ViewHolder(binding.root)
}
