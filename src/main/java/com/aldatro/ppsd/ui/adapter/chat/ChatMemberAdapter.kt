/*
 * Shows a member list split into lettered sections, where each entry becomes either a member row
 * or a section header. An entry becomes a header when its slideIndexText is non-empty. The
 * MemberType given at construction fixes which model class every item is cast to, and which badges
 * and check icons a member row may show. In edit mode, check icons reflect the selectIds list,
 * which selectItem toggles and changeEditState clears on leaving edit mode. Each header counts the
 * entries after it, up to the next entry with index text, to print its section size.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemChatMemberListBinding
import com.aldatro.ppsd.databinding.ItemChatMemberListHeadBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

/**
 * Every item must match the class that modelType expects, or the casts in binding throw. In
 * CHATROOM and EVENT lists, role is compared with each member's role number, and only members with
 * a larger number get a check icon.
 */
class ChatMemberAdapter(
    private val modelType: MemberType,
    val role: Int
) :
    BaseMultiItemAdapter<Any>() {

    companion object {
    }

    /**
     * 是否处于编辑数据状态
     */
    var isEditState = false

    /**
     * 选中的数据ID
     */
    private var selectIds = ArrayList<String>()

    /**
     * Returns the adapter's own list rather than a copy, so later selections or a clear also
     * change what the caller holds.
     */
    fun getSelectIds(): List<String> {
        return selectIds
    }

    /**
     * Leaving edit mode clears the selections every time, even when the adapter is already out of
     * edit mode. A full refresh happens only when the state actually flips, because every visible
     * row must show or hide its check icon.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun changeEditState(isEdit: Boolean) {
        if (!isEdit) {
            // 如果不进入编辑模式，那么取消选中数据
            selectIds.clear()
        }
        if (isEditState != isEdit) {
            isEditState = isEdit
            notifyDataSetChanged()
        }
    }

    /**
     * Toggles membership of the id, so calling twice with the same id returns it to unselected,
     * and the list never holds duplicates. The position must be the row's current adapter
     * position, or the wrong row is redrawn and the icon stays stale.
     */
    fun selectItem(id: String, position: Int) {
        if (selectIds.contains(id)) {
            selectIds.remove(id)
        } else {
            selectIds.add(id)
        }
        notifyItemChanged(position)
    }

    init {
        // View type 0 is an ordinary member row, used for entries whose index text is null or
        // empty.
        addItemType(0, object : OnMultiItemAdapterListener<Any, MemberBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MemberBind {
                return MemberBind(
                    ItemChatMemberListBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            override fun onBind(holder: MemberBind, position: Int, item: Any?) {
                // Holders are recycled, so the badges and check icon are hidden first; without
                // this, a row could keep the founder badge or check icon from the member it showed
                // before.
                holder.binding.layIsFounder.visibility = View.GONE
                holder.binding.layIsAdmin.visibility = View.GONE
                holder.binding.btnCheckState.visibility = View.GONE
                when (modelType) {
                    MemberType.CHATROOM -> {
                        // The same ChatRoomInfo.Member class backs the CHATROOM, EVENT and DISCUSS
                        // branches, which differ only in which badges and checks they allow.
                        val data = item as ChatRoomInfo.Member
                        GlideEngine.createGlideEngine().loadImage(
                            context,
                            data.headPic,
                            holder.binding.ivAvatar,
                            Utils.dpToPx(40),
                            Utils.dpToPx(40)
                        )
                        // The group nickname wins when present; a null or empty one falls back to
                        // nickName.
                        holder.binding.name.text =
                            if (data.groupNickname.isNullOrEmpty()) data.nickName
                            else data.groupNickname
                        // Role 1 shows the founder badge and role 2 shows the admin badge; other
                        // roles show neither.
                        if (data.role == 1) {
                            holder.binding.layIsFounder.visibility = View.VISIBLE
                        }
                        if (data.role == 2) {
                            holder.binding.layIsAdmin.visibility = View.VISIBLE
                        }
                        // 判断当前用户数据是否有管理权限
                        if (data.role!! > role && isEditState) {
                            // Reached only in edit mode when the member's role number is greater
                            // than the viewer's. For example, a viewer with role 1 gets checks on
                            // role 2 and role 3 rows but not on other role 1 rows. A null
                            // data.role throws here through !!.
                            holder.binding.btnCheckState.visibility = View.VISIBLE
                            holder.binding.btnCheckState.setImageResource(
                                if (selectIds.contains(data.userId)) R.drawable.ic_check_circle
                                else R.drawable.ic_check_circle_default
                            )
                        }
                    }

                    // Friend rows have no badges, and every friend gets a check icon in edit mode
                    // because there is no role gate. The avatar is loaded against the current
                    // activity rather than the adapter context.
                    MemberType.FRIEND -> {
                        val data = item as FriendResult.Record
                        Constant.loadAvatar(
                            AppManager.currentActivity(), data.headPic, holder.binding.ivAvatar
                        )
                        holder.binding.name.text = data.nickName
                        if (isEditState) {
                            holder.binding.btnCheckState.visibility = View.VISIBLE
                            holder.binding.btnCheckState.setImageResource(
                                if (selectIds.contains(data.userId)) R.drawable.ic_check_circle
                                else R.drawable.ic_check_circle_default
                            )
                        }
                    }

                    // Event lists show only the founder badge, never the admin badge, but gate the
                    // check icon by role just like chat rooms.
                    MemberType.EVENT -> {
                        val data = item as ChatRoomInfo.Member
                        GlideEngine.createGlideEngine().loadImage(
                            context,
                            data.headPic,
                            holder.binding.ivAvatar,
                            Utils.dpToPx(40),
                            Utils.dpToPx(40)
                        )
                        holder.binding.name.text =
                            if (data.groupNickname.isNullOrEmpty()) data.nickName
                            else data.groupNickname
                        if (data.role == 1) {
                            holder.binding.layIsFounder.visibility = View.VISIBLE
                        }
                        // 判断当前用户数据是否有管理权限
                        if (data.role!! > role && isEditState) {
                            holder.binding.btnCheckState.visibility = View.VISIBLE
                            holder.binding.btnCheckState.setImageResource(
                                if (selectIds.contains(data.userId)) R.drawable.ic_check_circle
                                else R.drawable.ic_check_circle_default
                            )
                        }
                    }

                    // 初始化讨论组数据
                    MemberType.DISCUSS -> {
                        // Discussion groups show both badges, but any member is selectable in edit
                        // mode regardless of role.
                        val data = item as ChatRoomInfo.Member
                        GlideEngine.createGlideEngine().loadImage(
                            context,
                            data.headPic,
                            holder.binding.ivAvatar,
                            Utils.dpToPx(40),
                            Utils.dpToPx(40)
                        )
                        holder.binding.name.text =
                            if (data.groupNickname.isNullOrEmpty()) data.nickName
                            else data.groupNickname
                        if (data.role == 1) {
                            holder.binding.layIsFounder.visibility = View.VISIBLE
                        }
                        if (data.role == 2) {
                            holder.binding.layIsAdmin.visibility = View.VISIBLE
                        }
                        if (isEditState) {
                            holder.binding.btnCheckState.visibility = View.VISIBLE
                            holder.binding.btnCheckState.setImageResource(
                                if (selectIds.contains(data.userId)) R.drawable.ic_check_circle
                                else R.drawable.ic_check_circle_default
                            )
                        }
                    }
                }
            }

        }).addItemType(1, object : OnMultiItemAdapterListener<Any, HeadBind> {
            // View type 1 is a section header, inflated from its own layout with no avatar or
            // check icon.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                return HeadBind(
                    ItemChatMemberListHeadBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            // The header entry itself supplies the letter; its own member data is not drawn as a
            // row.
            override fun onBind(holder: HeadBind, position: Int, item: Any?) {
                val indexText = when (modelType) {
                    MemberType.CHATROOM -> (item as ChatRoomInfo.Member).slideIndexText
                    MemberType.FRIEND -> (item as FriendResult.Record).slideIndexText
                    MemberType.EVENT -> (item as ChatRoomInfo.Member).slideIndexText
                    MemberType.DISCUSS -> (item as ChatRoomInfo.Member).slideIndexText
                }
                // The extra top area appears only when the header is the very first entry in the
                // list.
                holder.binding.layFirstTop.visibility =
                    if (position == 0) View.VISIBLE else View.GONE
                // Counts the entries after this header until one with a non-null slideIndexText.
                // For example, items [A-header, m1, m2, B-header] give size 2 for A. The last
                // section counts to the end of the list.
                var size = 0
                for (i in position + 1 until items.size) {
                    when (modelType) {
                        MemberType.CHATROOM -> {
                            val data = items[i] as ChatRoomInfo.Member
                            if (data.slideIndexText != null) {
                                break
                            } else {
                                size++
                            }
                        }

                        MemberType.EVENT -> {
                            val data = items[i] as ChatRoomInfo.Member
                            if (data.slideIndexText != null) {
                                break
                            } else {
                                size++
                            }
                        }

                        MemberType.DISCUSS -> {
                            val data = items[i] as ChatRoomInfo.Member
                            if (data.slideIndexText != null) {
                                break
                            } else {
                                size++
                            }
                        }

                        MemberType.FRIEND -> {
                            val data = items[i] as FriendResult.Record
                            if (data.slideIndexText != null) {
                                break
                            } else {
                                size++
                            }
                        }

                    }
                }
                // The output reads like "A（2人）". A null index text prints as the word null.
                holder.binding.tvHeadIndex.text = "$indexText（${size}人）"
            }
        }).onItemViewType { position, list ->
            val indexText = when (modelType) {
                MemberType.CHATROOM -> (list[position] as ChatRoomInfo.Member).slideIndexText
                MemberType.FRIEND -> (list[position] as FriendResult.Record).slideIndexText
                MemberType.EVENT -> (list[position] as ChatRoomInfo.Member).slideIndexText
                MemberType.DISCUSS -> (list[position] as ChatRoomInfo.Member).slideIndexText
            }
            // A null or empty index text selects member type 0; any other value selects header
            // type 1. This decision must agree with how the data marks section starts.
            if (indexText.isNullOrEmpty()) 0 else 1
        }
    }

    /**
     * Holds the binding so onBind reaches row views without lookups.
     */
    class MemberBind(val binding: ItemChatMemberListBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the header binding for the same reason.
     */
    class HeadBind(val binding: ItemChatMemberListHeadBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Chooses the model class for casts and which badge and selection rules each row follows.
     */
    enum class MemberType {
        EVENT,
        CHATROOM,
        DISCUSS,
        FRIEND
    }
}
