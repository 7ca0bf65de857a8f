/*
 * Shows each image full-screen in a zoomable PhotoView and remembers the holder bound at each
 * position, so a caller can reach a page's view. Strings that are content URIs are parsed into a
 * Uri before loading, and other strings go to Glide unchanged. Glide is tied to the current
 * activity from AppManager, not to the item view.
 */
package com.aldatro.ppsd.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.view.photoview.PhotoView
import com.luck.picture.lib.config.PictureMimeType

class ImagePreviewPagerAdapter(private val images: List<String>) :
    RecyclerView.Adapter<ImagePreviewPagerAdapter.ImageViewHolder>() {

    /**
     * Each bind overwrites the entry for its position and nothing removes entries, so a lookup
     * gives the holder most recently bound there.
     */
    private var viewHolders: MutableMap<Int, ImageViewHolder> = mutableMapOf() // 存储ViewHolder引用

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: PhotoView = itemView.findViewById(R.id.item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_preview, parent, false)

        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUrl = images[position]
        GlideApp.with(AppManager.currentActivity())
            .load(
                if (PictureMimeType.isContent(imageUrl)) Uri.parse(imageUrl)
                else imageUrl
            )
            .into(holder.imageView)

        viewHolders[position] = holder // 存储ViewHolder
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Returns null for a position that has not been bound yet.
     */
    fun getImageViewAtPosition(position: Int): PhotoView? {
        return viewHolders[position]?.imageView // 获取指定位置的ImageView
    }
}
