/*
 * Shows notice items in a RecyclerView using three layouts, chosen per item from the systemType
 * field in the item's data payload. Each binder turns item.data into an outer CommonData by
 * writing it to JSON with Gson and reading it back. It then reads a second CommonData from that
 * object's own data field. The outer level supplies messageType, createTimestamp and systemType;
 * the inner level supplies title, content, pic, headPic, nickName and auditStatus. Holders are
 * reused, so each binder first hides the optional views it controls and only shows the ones the
 * current item needs.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.bean.chat.NoticeResult.CommonData
import com.aldatro.ppsd.bean.chat.NoticeResult.NoticeInfo
import com.aldatro.ppsd.databinding.ItemNoticeApplyBinding
import com.aldatro.ppsd.databinding.ItemNoticeSystemBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Layout types are keyed 1, 2 and 3 and must match the values returned by onItemViewType below.
 */
class SystemNoticeAdapter : BaseMultiItemAdapter<NoticeResult.NoticeInfo>() {

    init {
        // Type 3 is the fallback layout: any systemType other than 1 or 2, a missing systemType,
        // or a failed parse lands here. It shows only the icon, label, title and content.
        addItemType(3, object : OnMultiItemAdapterListener<NoticeInfo, SystemBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SystemBind {
                return SystemBind(
                    ItemNoticeSystemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: SystemBind, position: Int, item: NoticeResult.NoticeInfo?) {
                try {
                    // This layout never shows the button, picture or time, so they are hidden on
                    // every bind to clear state left by a previous item.
                    holder.binding.btnOperate.visibility = View.GONE
                    holder.binding.layPic.visibility = View.GONE
                    holder.binding.time.visibility = View.GONE
                    // Writing data back to JSON and parsing it again lets whatever structure data
                    // holds be read as CommonData. If item is null, Gson yields null, and the next
                    // property access throws inside the try.
                    val jsonString = Gson().toJson(item?.data)
                    val commonData = Gson().fromJson<CommonData>(jsonString, object :
                        TypeToken<NoticeResult.CommonData>() {}.type)
                    // The displayed fields sit one level down, in commonData.data. They are parsed
                    // the same way, so title and content come from the inner object while
                    // messageType comes from the outer one.
                    val data = Gson().fromJson<CommonData>(
                        Gson().toJson(commonData.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )
                    // 设置通知类型图标和文字
                    holder.binding.ivNoticeType.setImageResource(
                        when (commonData.messageType) {
                            // There is no icon branch for messageType 5. It gets the default
                            // system icon but still has its own label below.
                            1 -> R.mipmap.system_notice
                            2 -> R.mipmap.activity_notice
                            3 -> R.mipmap.note_notice
                            4 -> R.mipmap.jqpa_notice
                            else -> R.mipmap.system_notice           // 系统通知
                        }
                    )

                    holder.binding.tvNoticeType.text = when (commonData.messageType) {
                        1 -> "系统通知"           // 系统通知
                        2 -> "活动通知"
                        3 -> "笔记通知"
                        4 -> "汽水罐通知"
                        5 -> "俱乐部通知"
                        else -> "系统通知"           // 系统通知
                    }
                    // The title is drawn in c_0000cc and the content in c_333333, both through
                    // Constant.linkSpannableString.
                    holder.binding.title.text = Constant.linkSpannableString(
                        data?.title ?: "",
                        ContextCompat.getColor(context, R.color.c_0000cc), true
                    )
                    holder.binding.content.text =
                        Constant.linkSpannableString(data?.content ?: "", ContextCompat.getColor(context, R.color.c_333333))
                    // Content is hidden when it is null or empty. For example, an item with a
                    // title and no content shows a single line.
                    holder.binding.content.visibility =
                        if (data?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                } catch (e: Exception) {
                    // A parse or null error is only printed. The row keeps the hidden state set
                    // above plus any text already bound.
                    e.printStackTrace()
                }
            }

        })
        // Type 2 uses the same system layout but also shows a picture, the time and, for most
        // message types, the operate button.
        addItemType(2, object : OnMultiItemAdapterListener<NoticeInfo, EventBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): EventBind {
                return EventBind(
                    ItemNoticeSystemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: EventBind, position: Int, item: NoticeResult.NoticeInfo?) {
                try {
                    holder.binding.btnOperate.visibility = View.GONE
                    holder.binding.layPic.visibility = View.GONE
                    holder.binding.time.visibility = View.GONE

                    val commonData = Gson().fromJson<CommonData>(
                        Gson().toJson(item?.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )
                    // The inner data is accessed without a null check here. A missing nested
                    // object throws, and the exception is caught below.
                    val data = Gson().fromJson<CommonData>(
                        Gson().toJson(commonData.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )
                    // 设置通知类型图标和文字
                    holder.binding.ivNoticeType.setImageResource(
                        when (commonData.messageType) {
                            1 -> R.mipmap.system_notice
                            2 -> R.mipmap.activity_notice
                            3 -> R.mipmap.note_notice
                            4 -> R.mipmap.jqpa_notice
                            else -> R.mipmap.system_notice           // 系统通知
                        }
                    )

                    holder.binding.tvNoticeType.text = when (commonData.messageType) {
                        1 -> "系统通知"           // 系统通知
                        2 -> "活动通知"
                        3 -> "笔记通知"
                        4 -> "汽水罐通知"
                        5 -> "俱乐部通知"
                        else -> "系统通知"           // 系统通知
                    }
                    val pic = data.pic
                    if (!pic.isNullOrEmpty()) {
                        holder.binding.layPic.visibility = View.VISIBLE
                        // pic may carry several URLs joined by "|||", and only the first is
                        // loaded. For example, "a.jpg|||b.jpg" loads "a.jpg".
                        val url = if (pic.contains("|||")) {
                            pic.split("|||").first()
                        } else {
                            pic
                        }
                        // The picture is requested at 160dp square.
                        GlideEngine.createGlideEngine().loadImage(
                            context, url,
                            holder.binding.ivPic,
                            Utils.dpToPx(160), Utils.dpToPx(160)
                        )
                    }
                    holder.binding.title.text = Constant.linkSpannableString(
                        data.title ?: "",
                        ContextCompat.getColor(context, R.color.c_0000cc), true
                    )
                    holder.binding.content.text =
                        Constant.linkSpannableString(data.content ?: "", ContextCompat.getColor(context, R.color.c_333333))
                    holder.binding.content.visibility =
                        if (data.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // 设置通知时间
                    holder.binding.time.text =
                        DateUtils.formatData(
                            commonData.createTimestamp ?: 0L,
                            "yyyy-MM-dd HH:mm"
                        )
                    // The time is taken from the outer createTimestamp and formatted as yyyy-MM-dd
                    // HH:mm. A missing timestamp is formatted as 0L.
                    holder.binding.time.visibility = View.VISIBLE


                    // The operate button is hidden only for messageType 5 (club notices). Every
                    // other type shows it.
                    holder.binding.btnOperate.visibility =
                        if (commonData.messageType == 5) View.GONE else View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // Type 1 shows an application: the applicant's avatar and nickname, an optional picture,
        // and either agree/refuse buttons or a final status text.
        addItemType(1, object : OnMultiItemAdapterListener<NoticeInfo, ApplyBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ApplyBind {
                return ApplyBind(
                    ItemNoticeApplyBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: ApplyBind, position: Int, item: NoticeResult.NoticeInfo?) {
                // These resets run before the try block, so a failed parse still leaves the
                // buttons, state text and both picture areas hidden.
                holder.binding.layPic.visibility = View.GONE
                holder.binding.layChatroomPic.visibility = View.GONE
                holder.binding.tvState.visibility = View.GONE
                holder.binding.btnAgree.visibility = View.GONE
                holder.binding.btnRefuse.visibility = View.GONE
                try {
                    val commonData = Gson().fromJson<CommonData>(
                        Gson().toJson(item?.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )
                    val data = Gson().fromJson<CommonData>(
                        Gson().toJson(commonData.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )
                    // 设置通知类型图标和文字
                    holder.binding.ivNoticeType.setImageResource(
                        when (commonData.messageType) {
                            1 -> R.mipmap.system_notice
                            2 -> R.mipmap.activity_notice
                            3 -> R.mipmap.note_notice
                            4 -> R.mipmap.jqpa_notice
                            else -> R.mipmap.system_notice           // 系统通知
                        }
                    )

                    holder.binding.tvNoticeType.text = when (commonData.messageType) {
                        1 -> "系统通知"           // 系统通知
                        2 -> "活动通知"
                        3 -> "笔记通知"
                        4 -> "汽水罐通知"
                        5 -> "俱乐部通知"
                        else -> "系统通知"           // 系统通知
                    }
                    // messageType 4 shows the picture in the large 160dp area. Every other type
                    // uses the 40dp chatroom thumbnail. Nothing is shown when pic is null or
                    // empty.
                    if (data.pic?.isNotEmpty() == true) {
                        if (commonData.messageType == 4) {
                            holder.binding.layPic.visibility = View.VISIBLE
                            GlideEngine.createGlideEngine().loadImage(
                                context, data.pic,
                                holder.binding.ivPic, Utils.dpToPx(160), Utils.dpToPx(160)
                            )
                        } else {
                            holder.binding.layChatroomPic.visibility = View.VISIBLE
                            GlideEngine.createGlideEngine().loadImage(
                                context, data.pic,
                                holder.binding.ivChatroomPic, Utils.dpToPx(40), Utils.dpToPx(40)
                            )
                        }
                    }
                    // A null or empty headPic falls back to the default avatar. The fallback also
                    // replaces an image left over from a recycled row.
                    if (data.headPic?.isNotEmpty() == true) {
                        GlideEngine.createGlideEngine().loadImage(
                            context, data.headPic,
                            holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                        )
                    } else {
                        holder.binding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar)
                    }

                    // In this layout, the title view holds the inner nickName and the content view
                    // holds the inner title.
                    holder.binding.title.text = data.nickName ?: ""
                    holder.binding.content.text =
                        Constant.linkSpannableString(data.title ?: "", ContextCompat.getColor(context, R.color.c_333333), true)

                    // 设置通知时间
                    holder.binding.time.text =
                        DateUtils.formatData(
                            commonData.createTimestamp ?: 0L,
                            "yyyy-MM-dd HH:mm"
                        )
                    // The time is formatted from the outer createTimestamp, the same way as in
                    // type 2.
                    holder.binding.time.visibility = View.VISIBLE

                    // A null auditStatus becomes -2, which falls to the else branch and shows
                    // "已过期". Status 0 shows both buttons, 1 shows "已同意", -1 shows "已拒绝", and any
                    // other value also shows "已过期".
                    when (data.auditStatus ?: -2) {
                        0 -> {
                            // 待处理状态
                            holder.binding.btnAgree.visibility = View.VISIBLE
                            holder.binding.btnRefuse.visibility = View.VISIBLE
                        }

                        1 -> {
                            holder.binding.btnAgree.visibility = View.GONE
                            holder.binding.btnRefuse.visibility = View.GONE
                            holder.binding.tvState.visibility = View.VISIBLE
                            // 已同意状态
                            holder.binding.tvState.text = "已同意"
                        }

                        -1 -> {
                            holder.binding.btnAgree.visibility = View.GONE
                            holder.binding.btnRefuse.visibility = View.GONE
                            holder.binding.tvState.visibility = View.VISIBLE
                            // 已拒绝状态
                            holder.binding.tvState.text = "已拒绝"
                        }

                        else -> {
                            holder.binding.btnAgree.visibility = View.GONE
                            holder.binding.btnRefuse.visibility = View.GONE
                            holder.binding.tvState.visibility = View.VISIBLE
                            // 过期状态
                            holder.binding.tvState.text = "已过期"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }).onItemViewType { position, list ->
            try {
                // The view type is decided from the outer level of each item's data, parsed the
                // same way as in the binders.
                val jsonString = Gson().toJson(list[position].data)
                val commonData = Gson().fromJson<CommonData>(jsonString, object :
                    TypeToken<NoticeResult.CommonData>() {}.type)
                // systemType 1 or 2 maps to the layout of the same number. Null or any other value
                // maps to 3. For example, systemType 7 renders with the type 3 system layout.
                when (commonData?.systemType ?: 3) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the data cannot be parsed, the item falls back to layout 3 instead of failing
                // view-type lookup.
                3
            }
        }

    }

    /**
     * Holder for layout type 2. It wraps the same ItemNoticeSystemBinding as SystemBind, but it is
     * a separate class so each item type has its own holder type.
     */
    class EventBind(val binding: ItemNoticeSystemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for layout type 1, wrapping the application layout with its agree/refuse buttons and
     * state text.
     */
    class ApplyBind(val binding: ItemNoticeApplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for layout type 3.
     */
    class SystemBind(val binding: ItemNoticeSystemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object
}
