/*
 * Shows browsing history as a mixed list of section headers and either user rows or note cards,
 * depending on the page type fixed at construction. Each record is routed by onItemViewType: a
 * record carrying slideIndexText becomes a header (type 0), and any other record becomes type 1 on
 * the USER page and type 2 on every other page. Headers are stretched across all columns when the
 * list uses a staggered grid, so notes flow in columns beneath each header.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.HistoryData.Record
import com.aldatro.ppsd.databinding.ItemHistoryHeadBinding
import com.aldatro.ppsd.databinding.ItemHistoryUserBinding
import com.aldatro.ppsd.databinding.ItemSquareNoteGridBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.fragment.user.HistoryUserFragment
import com.aldatro.ppsd.utils.Utils

//历史记录
class HistoryAdapter(type: HistoryUserFragment.PageType)
    : BaseMultiItemAdapter<Record>() {
    init {
        addItemType(
            1,object : OnMultiItemAdapterListener<Record, UserBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): UserBind {
                    val binding = ItemHistoryUserBinding.inflate(LayoutInflater.from(context), parent, false)
                    return UserBind(binding)
                }

                override fun onBind(holder: UserBind, position: Int, item: Record?) {
                    GlideEngine.createGlideEngine().loadImage(context, item?.headPic , holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                    holder.binding.name.text = item?.nickName
                    // Selected only when isFollow is exactly 1; a null item counts as not
                    // followed.
                    holder.binding.btnFollow.isSelected = item?.isFollow == 1

                    // A null isFriend is treated as 0, so the button stays visible; any non-zero
                    // value hides it but keeps its space in the layout.
                    holder.binding.btnFollow.visibility = if ((item?.isFriend ?: 0) != 0) View.INVISIBLE else View.VISIBLE
                }
            }

        ).addItemType(
            2,object : OnMultiItemAdapterListener<Record, NoteBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                    val binding = ItemSquareNoteGridBinding.inflate(LayoutInflater.from(context), parent, false)
                    return NoteBind(binding)
                }

                @SuppressLint("SetTextI18n")
                override fun onBind(holder: NoteBind, position: Int, item: Record?) {
                    // A null or empty title removes the title view from the layout (GONE), so the
                    // card closes up around the cover and author.
                    holder.binding.noteTitle.visibility = if (item!!.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.binding.noteTitle.text = item.title
                    holder.binding.name.text = item.createNickName
                    holder.binding.likeCount.text = item.likeCount.toString()
                    // Only isLike exactly 1 shows the liked icon; any other value shows the
                    // unliked one.
                    holder.binding.ivLike.setImageResource(
                        if(item.isLike == 1)  R.drawable.icon_like
                        else R.drawable.icon_unlike
                    )
                    GlideEngine.createGlideEngine().loadImage(context, item.createHeadPic, holder.binding.avatar, Utils.dpToPx(40), Utils.dpToPx(40))
                    // pics holds picture addresses joined by "|||"; only the first is used, as the
                    // 160 dp cover.
                    val list = item.pics!!.split("|||")
                    GlideEngine.createGlideEngine().loadImage(holder.itemView.context, list[0], holder.binding.ivCover, Utils.dpToPx(160), Utils.dpToPx(160))
                }
            }

        ).addItemType(
            0, object : OnMultiItemAdapterListener<Record, HeadBind> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                    val binding = ItemHistoryHeadBinding.inflate(LayoutInflater.from(context), parent, false)
                    return HeadBind(binding)
                }

                override fun onBind(holder: HeadBind, position: Int, item: Record?) {
                    holder.binding.tvHeadIndex.text = item?.slideIndexText
                    // Only on the NOTE page does the header text get an 8 dp bottom margin, which
                    // separates it from the grid cards below.
                    if (type == HistoryUserFragment.PageType.NOTE) {
                        val params = holder.binding.tvHeadIndex.layoutParams as FrameLayout.LayoutParams
                        params.setMargins(0, 0, 0, Utils.dpToPx(8))

                    }
                }
            }
        ).onItemViewType { position, list ->
            if (list[position].slideIndexText.isNullOrEmpty()) {
                // Example: on the USER page a record with slideIndexText "Today" maps to 0, and
                // one with a null or empty slideIndexText maps to 1; on the NOTE page the latter
                // maps to 2.
                when (type) {
                    HistoryUserFragment.PageType.USER -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            } else 0
        }
    }

    /**
     * View holders for the three item types, each keeping its inflated binding.
     */
    class UserBind(val binding: ItemHistoryUserBinding): RecyclerView.ViewHolder(binding.root)
    class NoteBind(val binding: ItemSquareNoteGridBinding): RecyclerView.ViewHolder(binding.root)
    class HeadBind(val binding: ItemHistoryHeadBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Header holders (view type 0) are set to span every column; the check on the params type
     * limits this to a StaggeredGridLayoutManager, and other layout managers are left unchanged.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == 0) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true // 占据一行
            }
        }
    }

    companion object {

    }

}
