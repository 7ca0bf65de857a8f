/*
 * Shows a list of image URLs as pages, one image per page, loaded through GlideEngine. The
 * constructor flags set how each image is scaled and whether a page reacts to taps. With taps
 * enabled, a tap goes to the caller's onItemClick with the page position. If no callback is given,
 * a tap instead opens ImagePreviewActivity with the whole list, the tapped index, the note and the
 * author flag as extras.
 */
package com.aldatro.ppsd.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils

/**
 * noteInfo is a var and is read when the tap happens, not at bind time, so a note set after
 * construction still reaches the preview.
 */
class ImagePagerAdapter(
    private val images: List<String>,
    var noteInfo: NoteData.RecordsDTO? = null,
    private val clickEnabled: Boolean = false,
    private val needChangeSize: Boolean = false,
    val isAuthor: Boolean = false,
    private val imageSize: Int? = Utils.dpToPx(160),
    private val onItemClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUrl = images[position]
        // The scale type is set on every bind because recycled holders keep the type from their
        // last page; FIT_CENTER shows the whole image, CENTER_CROP fills the view and crops the
        // edges.
        if (needChangeSize) {
            holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        if (imageSize != null) {
            GlideEngine.createGlideEngine().loadImage(
                holder.itemView.context,
                imageUrl,
                holder.imageView
            )
        } else {
            GlideEngine.createGlideEngine().loadImage(
                holder.itemView.context,
                imageUrl,
                holder.imageView
            )
        }

        // The listener captures the position at bind time, and rebinding a recycled holder
        // replaces it with one for the new position.
        if (clickEnabled) {
            holder.imageView.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // With no callback from the caller, the adapter falls back to the full-screen
                    // preview.
                    if (onItemClick == null) {
                        val intent =
                            Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            AppManager.currentActivity(),
                            v!!,
                            "image_shared_transition"
                        )
                        // The list is copied into an ArrayList because putExtra has no overload
                        // for a plain List.
                        intent.putExtra("IMAGE_LIST", ArrayList(images))
                        // These extra keys are the contract with the preview screen, so renaming
                        // one here means renaming it where it is read.
                        intent.putExtra("IMAGE_INDEX", position)
                        intent.putExtra("NOTE_INFO", noteInfo)
                        intent.putExtra("is_Author", isAuthor)
                        AppManager.currentActivity().startActivity(intent)
                    } else {
                        // onItemClick is a val, so the null check above lets Kotlin smart-cast it
                        // here.
                        onItemClick.invoke(position)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
