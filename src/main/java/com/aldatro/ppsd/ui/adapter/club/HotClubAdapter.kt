/*
 * Lists clubs with an avatar, name, slogan, a join button and a hot marker, using the multi-type
 * adapter. Two view types are registered. Type 0 uses a head layout and its bind does nothing.
 * Type 1 is the club row. The onItemViewType lambda returns 1 for every position, so only club
 * rows are ever created. The isHot flag, set in the constructor or by setHotStatus, decides
 * whether the first three rows show the hot marker.
 */
package com.aldatro.ppsd.ui.adapter.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ItemHotClubBinding
import com.aldatro.ppsd.databinding.ItemHotClubHeadBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class HotClubAdapter(private var isHot: Boolean = true): BaseMultiItemAdapter<Club>() {
    fun isHot() = isHot

    /**
     * This only changes the flag. Rows already on screen keep their marker until they are bound
     * again.
     */
    fun setHotStatus(isHot: Boolean) {
        this.isHot = isHot
    }

    init {
        addItemType(0, object: OnMultiItemAdapterListener<Club, HeadBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                val binding = ItemHotClubHeadBinding.inflate(LayoutInflater.from(context), parent, false)
                return HeadBind(binding)
            }

            override fun onBind(holder: HeadBind, position: Int, item: Club?) {

            }
        }).addItemType(1, object: OnMultiItemAdapterListener<Club, ClubBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ClubBind {
                val binding = ItemHotClubBinding.inflate(LayoutInflater.from(context), parent, false)
                return ClubBind(binding)
            }

            override fun onBind(holder: ClubBind, position: Int, item: Club?) {
                GlideEngine.createGlideEngine().loadImage(context, item?.clubAvatar ?: "", holder.binding.ivAvatar, Utils.dpToPx(50), Utils.dpToPx(50))
                holder.binding.name.text=item?.clubName ?: ""
                holder.binding.message.text=item?.clubSlogan ?: ""
                // An isJoin of 1 hides the button with INVISIBLE, so its space is kept. Any other
                // value, or a null item, shows the button.
                holder.binding.btnJoinClub.visibility = if (item?.isJoin==1) View.INVISIBLE else View.VISIBLE
                // When isHot is true, only positions 0, 1 and 2 get the marker. Position 3 gets
                // INVISIBLE, and so does every row when isHot is false.
                holder.binding.ivHot.visibility = if (isHot() && position<3) View.VISIBLE else View.INVISIBLE
            }

        }).onItemViewType { position, list ->
            1
        }
    }

    companion object

    class HeadBind(val binding: ItemHotClubHeadBinding) : RecyclerView.ViewHolder(binding.root)
    class ClubBind(val binding: ItemHotClubBinding) : RecyclerView.ViewHolder(binding.root)
}
