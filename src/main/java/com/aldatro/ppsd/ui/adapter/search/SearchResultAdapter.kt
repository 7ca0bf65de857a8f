/*
 * Binds a mixed list of search results, user records and note records, to two item layouts: a user
 * row and a note grid card. onItemViewType picks the type for each position. Items whose class is
 * UserList.Record become TYPE_USER_PAGE when the adapter was built for the USER page type, and
 * TYPE_USER otherwise. Every other item becomes TYPE_NOTE. Both user types inflate the same
 * layout, and only TYPE_USER sets the follow button's visibility. onViewAttachedToWindow then
 * stretches TYPE_USER rows across a staggered grid on the ALL page.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.NoteList
import com.aldatro.ppsd.bean.home.UserList
import com.aldatro.ppsd.databinding.ItemSearchResultUserBinding
import com.aldatro.ppsd.databinding.ItemSquareNoteGridBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.utils.Utils

/**
 * mType is fixed at construction and decides two things: which user view type is used, and whether
 * user rows take the full span.
 */
class SearchResultAdapter(private val mType: SearchResultFragment.PageType) :
    BaseMultiItemAdapter<Any>() {
    companion object {
        /**
         * Used for user items on the NOTE, EVENT and ALL pages; its binding hides the follow
         * button for friends.
         */
        private const val TYPE_USER = 0

        // User item on the user page: the follow button is never hidden
        private const val TYPE_USER_PAGE = 1
        /**
         * Any item that is not exactly a UserList.Record gets this type and is then cast to
         * NoteList.Record.
         */
        private const val TYPE_NOTE = 2
    }

    init {

        addItemType(TYPE_USER, object : OnMultiItemAdapterListener<Any, UserBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): UserBind {
                return UserBind(
                    ItemSearchResultUserBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: UserBind, position: Int, item: Any?) {
                // The cast relies on onItemViewType sending only UserList.Record items here; a
                // null item or any other class fails the cast.
                val user = item as UserList.Record
                GlideEngine.createGlideEngine()
                    .loadAvatar(
                        context,
                        user.headPic,
                        holder.binding.ivAvatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )
                holder.binding.name.text = user.nickName
                // Selected marks a followed user: isFollow of 1 selects it, and any other value,
                // including null, clears it.
                holder.binding.btnFollow.isSelected = user.isFollow == 1
                // INVISIBLE rather than GONE keeps the button's space, so friend and non-friend
                // rows line up the same way.
                holder.binding.btnFollow.visibility =
                    if (user.isFriend == 1) View.INVISIBLE else View.VISIBLE
                // A null count is shown as 0 through formatNumber.
                holder.binding.followCount.text = "关注 ${Utils.formatNumber(user.followCount ?: 0)}"
                holder.binding.noteCount.text = "笔记 ${Utils.formatNumber(user.noteCount ?: 0)}"
                holder.binding.fansCount.text = "粉丝 ${Utils.formatNumber(user.fansCount ?: 0)}"

            }

        }).addItemType(TYPE_USER_PAGE, object : OnMultiItemAdapterListener<Any, UserBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): UserBind {
                return UserBind(
                    ItemSearchResultUserBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: UserBind, position: Int, item: Any?) {
                val user = item as UserList.Record
                GlideEngine.createGlideEngine()
                    .loadAvatar(
                        context,
                        user.headPic,
                        holder.binding.ivAvatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )
                holder.binding.name.text = user.nickName
                // Visibility is never set here, so it stays at the layout's value. Holders are
                // pooled per view type, so a TYPE_USER binding never leaves an INVISIBLE button in
                // a TYPE_USER_PAGE row.
                holder.binding.btnFollow.isSelected = user.isFollow == 1
                holder.binding.followCount.text = "关注 ${Utils.formatNumber(user.followCount ?: 0)}"
                holder.binding.noteCount.text = "笔记 ${Utils.formatNumber(user.noteCount ?: 0)}"
                holder.binding.fansCount.text = "粉丝 ${Utils.formatNumber(user.fansCount ?: 0)}"

            }

        }).addItemType(TYPE_NOTE, object : OnMultiItemAdapterListener<Any, NoteBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                return NoteBind(
                    ItemSquareNoteGridBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            override fun onBind(holder: NoteBind, position: Int, item: Any?) {
                // Every non-user item must be a NoteList.Record, or this cast throws.
                val record = item as NoteList.Record
                // The video badge shows only for a non-null, non-empty video value.
                holder.binding.ivIsVideo.visibility =
                    if (record.video?.isNotEmpty() == true) View.VISIBLE else View.GONE

                holder.binding.noteTitle.visibility = if (record.title?.isNotEmpty() == true) View.VISIBLE else View.GONE
                holder.binding.noteTitle.text = record.title
                holder.binding.name.text = record.createNickName
                holder.binding.likeCount.text = record.likeCount.toString()
                holder.binding.ivLike.setImageResource(if (record.isLike == 1) R.drawable.ic_like_red else R.drawable.ic_like)

                GlideEngine.createGlideEngine()
                    .loadImage(
                        context,
                        record.createHeadPic,
                        holder.binding.avatar,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )

                // pics holds image URLs joined by "|||", and the first one is the cover; for
                // example, "a.jpg|||b.jpg" gives "a.jpg". pics must be non-null here.
                val split = record.pics!!.split("|||")
                GlideEngine.createGlideEngine()
                    .loadImage(
                        holder.itemView.context,
                        split[0],
                        holder.binding.ivCover,
                        Utils.dpToPx(160),
                        Utils.dpToPx(160)
                    )

            }

        }).onItemViewType { position, list ->
            return@onItemViewType if (list[position].javaClass.name ==
                UserList.Record::class.java.name
            ) {
                // The class comparison is by exact name, so a subclass of UserList.Record does not
                // match. User items are typed by page type; every other item is a note.
                when (mType) {
                    SearchResultFragment.PageType.USER -> TYPE_USER_PAGE
                    SearchResultFragment.PageType.NOTE,
                    SearchResultFragment.PageType.EVENT,
                    SearchResultFragment.PageType.ALL -> TYPE_USER
                }
            } else TYPE_NOTE
        }
    }

    /**
     * This runs each time a row is attached, so full span is set again on recycled holders too.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // USER-page items are TYPE_USER_PAGE and never reach this branch. User rows on the NOTE
        // and EVENT pages keep a single column.
        if (holder.itemViewType == TYPE_USER && mType == SearchResultFragment.PageType.ALL) {
            val params = holder.itemView.layoutParams
            // The check lets the adapter work under other layout managers, whose params are left
            // untouched.
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                params.isFullSpan = true
            }
        }
    }

    /**
     * Shared by both user view types, since they inflate the same layout.
     */
    class UserBind(val binding: ItemSearchResultUserBinding) : RecyclerView.ViewHolder(binding.root)
    class NoteBind(val binding: ItemSquareNoteGridBinding) : RecyclerView.ViewHolder(binding.root)
}
