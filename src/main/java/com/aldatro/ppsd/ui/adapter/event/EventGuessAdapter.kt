/*
 * Binds recommended-event cards: the first cover image, the title, a join badge for status 0, and,
 * for items with head pictures, an overlapping row of up to three avatars plus a joined count.
 * addPicViews rebuilds the avatar row from scratch on each bind, and one gradient drawable backs
 * every join badge.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ItemEventGuessBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout

class EventGuessAdapter : BaseQuickAdapter<EventData.RecordsDTO, EventGuessAdapter.VH>() {

    /**
     * Created once per adapter and assigned to every row's layJoin rather than built on each bind.
     */
    private val gradientDrawable =
        GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#79E7AC"),Color.parseColor("#B6ED5B"))
        )

    class VH(
        parent: ViewGroup,
        val binding: ItemEventGuessBinding =
            ItemEventGuessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: EventData.RecordsDTO?) {
        // A missing item or coverImages is treated as an empty string.
        val imgList = item?.coverImages.orEmpty().split("|||")
        // Only the first "|||"-separated cover is loaded.
        if (imgList.isNotEmpty()) {
            GlideEngine.createGlideEngine()
                .loadImage(holder.itemView.context, imgList[0], holder.binding.imageView)
        }
        holder.binding.title.text = item?.title ?: ""

        // Null or empty headPics hides both the avatar row and the count text; otherwise the count
        // shows joinCount, 0 when null, followed by a fixed suffix.
        if(item?.headPics.isNullOrEmpty()) {
            holder.binding.layAvatars.visibility = View.GONE
            holder.binding.tvShorthanded.visibility = View.GONE
        }else{
            holder.binding.tvShorthanded.visibility = View.VISIBLE
            holder.binding.layAvatars.visibility = View.VISIBLE

            holder.binding.tvShorthanded.text = "${item?.joinCount ?: 0}人已上车"

            val thumbnails = item?.headPics?.split("|||")?.take(3)
            if(!thumbnails.isNullOrEmpty()){
                addPicViews(holder.binding.layAvatars, thumbnails)
            }
        }
        holder.binding.layJoin.background = gradientDrawable
        holder.binding.layJoin.visibility = if(item?.status == 0) View.VISIBLE else View.GONE
    }

    fun addPicViews(layout: RelativeLayout, list: List<String>?) {
        // Clearing first keeps a recycled holder from stacking avatars left over from earlier
        // items.
        layout.removeAllViews()
        val size = list?.size ?: 0
        if (size > 0) {
            for (i in 0..<size) {
                val picView =
                    LayoutInflater.from(context).inflate(R.layout.item_light_pic, null)
                val image: ImageView = picView.findViewById(R.id.image)
                val roundLayout: RoundLayout = picView.findViewById(R.id.lay_pic)
                (roundLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(Utils.dpToPx(i * 14), 0, 0, 0)
                    width = Utils.dpToPx(19)
                    height = Utils.dpToPx(19)
                    roundLayout.layoutParams = this
                }
                roundLayout.setStrokeWidth(Utils.dpToPx(1))
                // Inserting at index 0 reverses the child order, e.g. three URLs end up as pic2,
                // pic1, pic0, so the first avatar is drawn last and sits on top.
                layout.addView(picView, 0)
                GlideEngine.createGlideEngine()
                    .loadImage(
                        AppManager.currentActivity(),
                        list!![i],
                        image,
                        Utils.dpToPx(40), Utils.dpToPx(40)
                    )
            }
        }
    }

}
