/*
 * Lists note drafts, each with a thumbnail, a video marker and a draft date. Setting isSelect
 * switches every row into select mode, which shows a select marker in place of the more button.
 * Picks are stored as adapter positions in selectPositionList and toggled by updateSelectPosition.
 * Turning select mode off clears the picks and rebinds the whole list.
 */
package com.aldatro.ppsd.ui.adapter.note

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemNoteDraftBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.Utils

class NoteDraftAdapter : BaseQuickAdapter<NoteData.RecordsDTO, NoteDraftAdapter.VH>() {
    /**
     * Holds the current year, refreshed whenever a holder is created. A draft from this year shows
     * its date without the year.
     */
    private var yyyy: String = ""
    /**
     * Every change rebinds all rows, and switching off also discards the stored picks.
     */
    var isSelect = false
        set(value) {
            field = value
            if (!value) {
                selectPositionList.clear()
            }
            notifyDataSetChanged()
        }

    /**
     * Stores positions, not items, so the entries refer to rows as they were when tapped.
     */
    val selectPositionList = mutableListOf<Int>()

    /**
     * On a MutableList<Int>, remove(position) removes that value rather than an index. A second
     * tap therefore undoes the first.
     */
    fun updateSelectPosition(position: Int) {
        if (selectPositionList.contains(position)) {
            selectPositionList.remove(position)
        } else {
            selectPositionList.add(position)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        yyyy = DateUtils.formatData(System.currentTimeMillis(), "yyyy")
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: NoteData.RecordsDTO?) {
        // pics holds several URLs joined by "|||", and only the first one is used as the
        // thumbnail.
        if (item != null && !item.pics.isNullOrEmpty()) {
            val images = item.pics?.split("|||") as MutableList<String>
            GlideEngine
                .createGlideEngine()
                .loadImage(context, images[0], holder.binding.imageView, Utils.dpToPx(200), Utils.dpToPx(200))
        }
        // When a draft has both pics and a video, the video load is issued last.
        if (item != null && !item.video.isNullOrEmpty()) {
            GlideEngine.createGlideEngine()
                .loadImage(context, item.video ?: "", holder.binding.imageView, Utils.dpToPx(200), Utils.dpToPx(200))
        }
        val isVideo = item != null && !item.video.isNullOrEmpty()
        holder.binding.ivIsVideo.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.binding.ivSelectState.visibility = if (isSelect) View.VISIBLE else View.GONE
        holder.binding.btnMore.visibility = if (isSelect) View.GONE else View.VISIBLE
        holder.binding.ivSelectState.setImageResource(
            if (selectPositionList.contains(position)) {
                R.mipmap.ic_draft_select
            } else {
                R.mipmap.select
            }
        )

        // For example, a draft from the current year shows only month and day in the MM月dd日
        // pattern. A draft from any other year uses the pattern that includes the year.
        if (item?.draftTime != null) {
            val time = if (yyyy == DateUtils.formatData(item.draftTime!!, "yyyy")) {
                DateUtils.formatData(item.draftTime!!, "MM月dd日")
            } else {
                DateUtils.formatData(item.draftTime!!, "yyyy年MM月dd日")
            }
            holder.binding.tvTime.text = time
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemNoteDraftBinding =
            ItemNoteDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) :
        RecyclerView.ViewHolder(binding.root)
}
