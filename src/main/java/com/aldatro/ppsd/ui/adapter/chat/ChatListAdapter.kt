package com.aldatro.ppsd.ui.adapter.chat

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.databinding.ItemChatListNormalBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.EmojiUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class ChatListAdapter(val activity: Activity?) :
    BaseMultiItemAdapter<RMChatModel>() {

    val mChatroomTypeList = mutableListOf<EventTypeConfig>()

    class NormalBind(val binding: ItemChatListNormalBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        val jsonString = PreferenceHelper.readString(
            AppManager.currentActivity(),
            "SP_Event_Type_Config"
        )
        val gson = Gson()
        val type = object : TypeToken<List<EventTypeConfig>>() {}.type
        val eventTypeList: List<EventTypeConfig>? = gson.fromJson(jsonString, type)
        mChatroomTypeList.addAll(eventTypeList ?: mutableListOf())

        addItemType(
            itemViewType = 0,
            listener = object :
                OnMultiItemAdapterListener<RMChatModel, NormalBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): NormalBind {
                    return NormalBind(
                        ItemChatListNormalBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBind(
                    holder: NormalBind,
                    position: Int,
                    item: RMChatModel?
                ) {
                    val isGroup = item?.chatType == "D"
                    holder.binding.tvDiscussAvatar.isVisible = isGroup
                    holder.binding.layLeader.isVisible = item?.createUserId == Constant.loginInfo?.userId
                    holder.binding.ivMute.visibility =
                        if (item?.isDisturb == true) View.VISIBLE else View.INVISIBLE

                    val backgroundColor =
                        if (item?.isTop == true) context.getColor(R.color.top_bg) else Color.WHITE
                    holder.binding.lay.setBackgroundColor(backgroundColor)
                    holder.binding.name.text = item?.chatName ?: ""
                    val lastMessage = item?.lastMessage ?: ""
                    if (lastMessage.contains("\u23A8default|")) {
                        Constant.convertTextToEmoji(context, lastMessage, 14) { spannableString ->
                            holder.binding.message.text = Constant.linkSpannableString(
                                item?.lastMessage ?: "",
                                ContextCompat.getColor(context, R.color.text_color2),
                                null,
                                spannableString,
                                null
                            )
                        }

                    } else {
                        holder.binding.message.text = Constant.linkSpannableString(
                            item?.lastMessage ?: "",
                            ContextCompat.getColor(context, R.color.text_color2)
                        )
                    }

                    val unCount = item?.unReadCount
                    holder.binding.layUnreadCount.isVisible = unCount!! > 0
                    holder.binding.tvUnreadCount.text =
                        if (unCount > 99) "99" else unCount.toString()

                    holder.binding.time.text =
                        Utils.formatTimeTextByChat(item.lastTime!!)

                    holder.binding.layAvatar.setStrokeWidth(
                        if (item.chatType == "E") Utils.dpToPx(1) else 0)
                    if (item.chatId != "systemNotification") {
                        if (item.chatAvatar.isNullOrEmpty()) {
                            // 加载默认图片
                            holder.binding.ivAvatar.setImageResource(R.mipmap.default_head)
                        } else {
                            if (isGroup) {
                                holder.binding.tvDiscussAvatar.text =
                                    item.chatName!!.substring(
                                        0,
                                        EmojiUtils.countCodePointsForFirstEmoji(item.chatName!!)
                                    )
                            } else {
                                if (activity == null) {
                                    GlideEngine.createGlideEngine()
                                        .loadAvatar(
                                            context,
                                            item.chatAvatar,
                                            holder.binding.ivAvatar,
                                            Utils.dpToPx(200),
                                            Utils.dpToPx(200)
                                        )
                                } else {
                                    Constant.loadAvatar(
                                        activity,
                                        item.chatAvatar,
                                        holder.binding.ivAvatar
                                    )
                                }
                            }
                        }
                    } else {
                        // 加载默认图片
                        holder.binding.ivAvatar.setImageResource(R.mipmap.official_account)
                    }
                }
            }
        ).onItemViewType { _, _ ->
            0//Adapter会根据不同的type为我们提供不同的itemView布局以及ViewHolder
        }
    }

    override fun getItemId(position: Int): Long {
        if (items.isEmpty()) {
            val uuidString = UUID.randomUUID().toString()
            return Utils.hashString(uuidString)
        }
        val item = items[position]
        return item.chatId.hashCode().toLong() // 使用唯一标识符
    }

    companion object {

    }
}
