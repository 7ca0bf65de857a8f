/*
 * Shows the user's clubs. Each row has an avatar, a name, member and post counts, and a preview of
 * the club's posts. onBindViewHolder fills the row, then passes the club's noteList to addNotes,
 * which rebuilds a LinearLayout of small note views. Each note view shows its author's avatar and
 * nickname and the post title. Tapping a note view opens that post through
 * Constant.jumpClubNoteOrQuestion.
 */
package com.aldatro.ppsd.ui.adapter.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemMineClubBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils

class MineClubAdapter : BaseQuickAdapter<Club, MineClubAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, position: Int, item: Club?) {
        // A null avatar is replaced with an empty string before the image load.
        GlideEngine.createGlideEngine().loadImage(context, item?.clubAvatar ?: "", holder.binding.ivAvatar, Utils.dpToPx(50), Utils.dpToPx(50))
        holder.binding.name.text=item?.clubName ?: ""
        // Null counts show as 0. Utils.formatNumber formats both counts the same way.
        holder.binding.tvUserCount.text="${Utils.formatNumber(item?.userCount ?: 0L)}成员"
        holder.binding.tvNoteCount.text="${Utils.formatNumber(item?.noteCount ?: 0L)}帖子"

        addNotes(holder.binding.layNote, item?.noteList)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * 添加帖子
     */
    fun addNotes(noteRoot: LinearLayout, noteList: List<NoteData.RecordsDTO>?) {
        // Rows are recycled, so the layout must be cleared first. Without this, notes from the
        // club bound earlier would stay and the new ones would stack below them. A null list
        // leaves the layout empty.
        noteRoot.removeAllViews()
        if (noteList!=null) {
            val inflater = LayoutInflater.from(context)
            val size = noteList.size
            for (i in 0 until size) {
                // The note view is inflated with a null parent, so the layout params of its root
                // are dropped. addView then gives the view the LinearLayout's default params.
                val view = inflater.inflate(R.layout.item_mine_club_note, null)
                val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
                val name = view.findViewById<TextView>(R.id.name)
                val noteName = view.findViewById<TextView>(R.id.noteName)
                noteRoot.addView(view)
                val data = noteList[i]
                
                // This avatar load takes AppManager's current activity as its context, while the
                // rest of the adapter uses the adapter context.
                GlideEngine.createGlideEngine().loadImage(AppManager.currentActivity(), data.createHeadPic, ivAvatar, Utils.dpToPx(20), Utils.dpToPx(20))
                name.text=data.createNickName ?: ""
                noteName.text=data.title ?: ""
                // The plain title is shown first. The callback replaces it once convertTextToEmoji
                // delivers the converted text.
                Constant.convertTextToEmoji(context, data.title ?: "", 11) {
                    noteName.text=it
                }

                // Each listener captures its own data, so each note view opens its own noteId.
                view.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View?) {
                        com.aldatro.ppsd.Constant.jumpClubNoteOrQuestion(data.noteId)
                    }
                })
            }
        }
    }
    class VH(parent: ViewGroup, val binding: ItemMineClubBinding = ItemMineClubBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
