/*
 * Binds note records into grid cards with one listener registered under item type 0. The card
 * shows the title, author, like state, author avatar and the first image as cover. When the note
 * has a building, it also shows a location line built from the distance and building name, using
 * formatDistance. The isDark flag only overrides text and background colours on top of the
 * layout's own.
 */
package com.aldatro.ppsd.ui.adapter.square

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemSquareNoteGridBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

/**
 * isDark is fixed for the adapter's lifetime, and data is the initial list handed to the base
 * adapter.
 */
class SquareNoteAdapter(data: List<NoteData.RecordsDTO>, isDark: Boolean = false) :
    BaseMultiItemAdapter<NoteData.RecordsDTO>(data) {

    init {
        addItemType(0, object : OnMultiItemAdapterListener<NoteData.RecordsDTO, NoteBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                val inflater = LayoutInflater.from(context)
                return NoteBind(ItemSquareNoteGridBinding.inflate(inflater, parent, false))
            }

            override fun onBind(holder: NoteBind, position: Int, item: NoteData.RecordsDTO?) {
                // There is no else branch, because every card in this adapter gets the same theme.
                // A recycled view never needs its colours reset.
                if (isDark) {
                    holder.binding.lay.setBackgroundColor(Color.parseColor("#14FFFFFF"))
                    holder.binding.noteTitle.setTextColor(Color.parseColor("#FFFFFF"))
                    holder.binding.name.setTextColor(Color.parseColor("#99FFFFFF"))
                    holder.binding.likeCount.setTextColor(Color.parseColor("#99FFFFFF"))
                }

                holder.binding.ivIsVideo.visibility =
                    if (item?.video?.isNotEmpty() == true) View.VISIBLE else View.GONE
                holder.binding.noteTitle.visibility = if (item?.title?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // A null title is bound as an empty string; the view is already GONE in that case.
                holder.binding.noteTitle.text = item?.title?:""
                holder.binding.name.text = item?.createNickName
                holder.binding.likeCount.text = item?.likeCount.toString()
                holder.binding.ivLike.setImageResource(if (item?.isLike == 1) R.drawable.ic_like_red else R.drawable.ic_like)

                GlideEngine.createGlideEngine()
                    .loadAvatar(
                        context,
                        item?.createHeadPic,
                        holder.binding.avatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )

                // With null pics, split is null and an empty string is passed as the cover URL.
                // Otherwise the first "|||"-separated entry is used.
                val split = item?.pics?.split("|||")
                GlideEngine.createGlideEngine()
                    .loadImage(
                        holder.itemView.context,
                        split?.get(0) ?: "",
                        holder.binding.ivCover,
                        Utils.dpToPx(160),
                        Utils.dpToPx(160)
                    )

                // The location row shows only for a non-empty building. A null or non-numeric
                // distance parses to 0, giving "0m | <building>".
                if (!item?.building.isNullOrEmpty()) {
                    holder.binding.layLocation.visibility = View.VISIBLE
                    holder.binding.tvLocationInfo.text =
                        "${formatDistance(item?.distance?.toIntOrNull() ?: 0)} | ${item?.building}"
                } else {
                    holder.binding.layLocation.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Distance is in metres: 1530 gives "1.5km", 1000 gives "1.0km" and 999 gives "999m".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatDistance(distance: Int): String {
        return when {
            distance >= 1000 -> String.format("%.1fkm", distance / 1000.0)
            else -> "${distance}m"
        }
    }

    /**
     * The holder exposes the grid-card binding that onBind fills.
     */
    class NoteBind(val binding: ItemSquareNoteGridBinding) : RecyclerView.ViewHolder(binding.root)
}
