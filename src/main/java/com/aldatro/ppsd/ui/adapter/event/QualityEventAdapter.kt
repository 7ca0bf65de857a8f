/*
 * Binds event records into cards that show a cover image, a title, a location line and up to three
 * participant avatars. The cover and avatar fields are "|||"-joined strings that are split here.
 * The location line joins a formatted start time, an optional distance and the building.
 * addPicViews rebuilds the avatar row from scratch on every bind.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ItemQualityEventBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class QualityEventAdapter() :
    BaseQuickAdapter<EventData.RecordsDTO, QualityEventAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: EventData.RecordsDTO?) {
        // Precondition: item and its coverImages must be non-null, or a NullPointerException is
        // thrown.
        item!!
        val images=item.coverImages!!.split("|||")
        if (images.isNotEmpty()) {
            GlideEngine.createGlideEngine()
                .loadImage(holder.itemView.context, images[0], holder.binding.imageView)
        }
        holder.binding.title.text = item.title
        // A null or empty distance becomes 0.0. A non-numeric string throws here.
        val distance = item.distance?.takeIf { it.isNotEmpty() }?.toDouble()?:0.0
        // The location line reads as time + " | " + distance + " " + building; with an empty
        // distance the middle part is dropped, giving time + " | " + building.
        holder.binding.location.text =
            Constant.formatEventTimeStr(item.startTime,null,item.eventType) + " | " +
                    (if (!item.distance.isNullOrEmpty()) Utils.formatDistanceMin(distance) + " " else "") +
                    (if (!item.building.isNullOrEmpty()) item.building else "自由地点")

        holder.binding.tvShorthanded.text = "${item.joinCount}人已上车"

        if (!item.headPics.isNullOrEmpty()) {
            holder.binding.tvShorthanded.visibility=View.VISIBLE
            holder.binding.layAvatars.visibility = View.VISIBLE
            holder.binding.tvShorthanded.text = "${item.joinCount?:0}人已上车"
            // at most three participant avatars are shown
            var headPics = item.headPics!!.split("|||").take(3)
            if (headPics.isNotEmpty()) {
                addPicViews(holder.binding.layAvatars, headPics)
            }
        } else {
            // Without avatars, both the avatar row and the joined count are hidden.
            holder.binding.layAvatars.visibility = View.GONE
            holder.binding.tvShorthanded.visibility = View.GONE
        }
    }

    /**
     * Clears the layout first so that recycled rows do not pile up avatars. A null list leaves the
     * layout empty. For each path it inflates an avatar view, sets 1dp side margins on the inner
     * layout, adds the view and loads the image at 40dp.
     */
    fun addPicViews(layout: LinearLayout, list: List<String>?) {
        layout.removeAllViews()
        if(list==null){
            return
        }
        for (i in list!!.indices) {
            val imageView = LayoutInflater.from(context).inflate(R.layout.item_avatar,null)
            val imageViewInner = imageView.findViewById<ImageView>(R.id.iv_avatar)
            val avatarBg=imageView.findViewById<RelativeLayout>(R.id.inner);
            // The cast holds only while the inner view's parent in item_avatar is a
            // RelativeLayout; otherwise it throws a ClassCastException.
            val divider = avatarBg.layoutParams as RelativeLayout.LayoutParams
            divider.setMargins(Utils.dpToPx(1), 0,  Utils.dpToPx(1), 0)
            avatarBg.layoutParams = divider
            layout.addView(imageView)
            GlideEngine.createGlideEngine().loadImage(AppManager.currentActivity(),list!!.get(i),imageViewInner,
                Utils.dpToPx(40), Utils.dpToPx(40))
        }

    }


    /**
     * Inflates without attaching to the parent, and exposes binding so the adapter can reach the
     * card's views.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemQualityEventBinding = ItemQualityEventBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

    }
}
