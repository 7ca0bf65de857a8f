/*
 * Shows a friend list in which section headers and friends are rows of the same record list: the
 * type chooser at the end of init marks a record as a header when its slideIndexText is non-empty,
 * otherwise as a friend. Each type registers its own inflate and bind callbacks on the multi-item
 * base adapter and returns its own view holder class. Friend rows show avatar, nickname and
 * signature, while header rows show the index text.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemFriendListBinding
import com.aldatro.ppsd.databinding.ItemFriendListHeadBinding

class FriendListAdapter(data: List<FriendResult.Record>) :
    BaseMultiItemAdapter<FriendResult.Record>(data) {

    /**
     * View type ids passed to addItemType and returned by the chooser in init; the two sets must
     * match or a row has no registered callbacks.
     */
    companion object {
        const val TYPE_FRIEND = 0
        const val TYPE_HEAD = 1
    }

    init {
        addItemType(
            TYPE_FRIEND,
            object : OnMultiItemAdapterListener<FriendResult.Record, FriendBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): FriendBind {
                    return FriendBind(ItemFriendListBinding.inflate(LayoutInflater.from(context), parent, false))
                }

                override fun onBind(
                    holder: FriendBind,
                    position: Int,
                    item: FriendResult.Record?,
                ) {
                    Constant.loadAvatar(AppManager.currentActivity(), item?.headPic, holder.binding.ivAvatar)
                    holder.binding.name.text = item?.nickName
                    // A null or empty signature shows the no_introduce string, so a recycled row
                    // never keeps the previous friend's text.
                    holder.binding.message.text = if (item?.personSignature.isNullOrEmpty()) context.getString(R.string.no_introduce) else item?.personSignature
                }
            }
        ).addItemType(
            TYPE_HEAD,
            object : OnMultiItemAdapterListener<FriendResult.Record, HeadBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): HeadBind {
                    return HeadBind(
                        ItemFriendListHeadBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBind(
                    holder: HeadBind,
                    position: Int,
                    item: FriendResult.Record?,
                ) {
                    holder.binding.tvHeadIndex.text = item?.slideIndexText
                    // Only the header at position 0 shows the top view; the GONE branch resets
                    // holders that were recycled from position 0.
                    holder.binding.top.visibility = if (position==0) View.VISIBLE else View.GONE
                }
            }
        ).onItemViewType { position, list ->
            // Records carrying an index letter are rendered as section headers
            return@onItemViewType if (list[position].slideIndexText.isNullOrEmpty()) TYPE_FRIEND else TYPE_HEAD
        }
    }

    class FriendBind(val binding: ItemFriendListBinding) : RecyclerView.ViewHolder(binding.root)

    class HeadBind(val binding: ItemFriendListHeadBinding) : RecyclerView.ViewHolder(binding.root)
}
