/*
 * Builds notice list rows for a RecyclerView, picking one of four row bindings from the
 * adapter-wide noticeType instead of from each item. All four types inflate the same
 * ItemNoticeCommonNoteBinding into a NoteBind. They differ in which picture fills the cover, which
 * small type icon is shown, and, for type 4, in relationship badges and action buttons in place of
 * message formatting. Each bind first converts item.data into NoticeResult.CommonData through Gson
 * and then fills the avatar, name and message. Any exception during a bind is printed, and the row
 * keeps whatever was set before the failure.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.databinding.ItemNoticeCommonNoteBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * onItemViewType reads noticeType each time a view type is requested, so every row in the list
 * gets the same type.
 */
class CommonNoticeAdapter(var noticeType: Int) :
    BaseMultiItemAdapter<NoticeResult.NoticeInfo>() {

    companion object {}

    init {
        // Type 2 serves noticeType 2, 6 and 7.
        addItemType(2, object : OnMultiItemAdapterListener<NoticeResult.NoticeInfo, NoteBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                val binding = ItemNoticeCommonNoteBinding.inflate(LayoutInflater.from(context), parent, false)
                return NoteBind(binding)
            }

            override fun onBind(holder: NoteBind, position: Int, item: NoticeResult.NoticeInfo?) {
                try {
                    // item.data is serialized to JSON and parsed back as CommonData, so whatever
                    // shape data holds is mapped by field name. A null item gives the JSON "null",
                    // which parses to null, so the next line throws and the catch below handles
                    // it.
                    val data = Gson().fromJson<NoticeResult.CommonData>(
                        Gson().toJson(item?.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    )

                    // The avatar is loaded at 40dp by 40dp, and the cover further down at 120dp by
                    // 120dp.
                    GlideEngine.createGlideEngine().loadImage(context, data.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                    holder.binding.tvName.text = data.nickName ?: ""

                    // Only this type turns the content into emoji spans at size 15. tvMessage is
                    // filled inside the callback, with the formatted time appended after two
                    // spaces in color_999999. A null createTimestamp throws at the !! operator.
                    Constant.convertTextToEmoji(context, data.content.toString(), 15) { spanUsername ->
                        Utils.toggleEllipsize(
                            context, holder.binding.tvMessage, 2, spanUsername, "  " + Utils.formatTimeTextByComment(data.createTimestamp!!),
                            R.color.color_999999, 11
                        )
                    }

                    GlideEngine.createGlideEngine().loadImage(context, data.notePic, holder.binding.ivCover, Utils.dpToPx(120), Utils.dpToPx(120))

                    // The cover image is still requested even when notePic is null or empty; only
                    // its container is hidden.
                    holder.binding.layCover.visibility = if (data.notePic.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // messageType 1 shows the note icon and 2 the video icon. Any other value,
                    // null included, falls back to the static icon.
                    holder.binding.ivSmallType.setImageResource(
                        when (data.messageType) {
                            1 -> R.mipmap.icon_small_note
                            2 -> R.mipmap.icon_small_video
                            else -> R.mipmap.icon_small_static
                        }
                    )
                    holder.binding.ivSmallType.visibility = View.VISIBLE

                } catch (e: Exception) {
                    // After a failure, views not yet set keep the values from the row this holder
                    // last showed.
                    e.printStackTrace()
                }
            }
        })
            .addItemType(3, object : OnMultiItemAdapterListener<NoticeResult.NoticeInfo, NoteBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                    val binding = ItemNoticeCommonNoteBinding.inflate(LayoutInflater.from(context), parent, false)
                    return NoteBind(binding)
                }

                // Type 3 serves noticeType 3 and 8. The content goes straight to the ellipsizer
                // without emoji conversion, and the cover comes from eventPic.
                override fun onBind(holder: NoteBind, position: Int, item: NoticeResult.NoticeInfo?) {
                    try {
                        val data = Gson().fromJson<NoticeResult.CommonData>(
                            Gson().toJson(item?.data),
                            object : TypeToken<NoticeResult.CommonData>() {}.type
                        )

                        GlideEngine.createGlideEngine().loadImage(context, data.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                        holder.binding.tvName.text = data.nickName ?: ""

                        Utils.toggleEllipsize(
                            context, holder.binding.tvMessage, 2, data.content.toString(), "  " + Utils.formatTimeTextByComment(data.createTimestamp!!),
                            R.color.color_999999, 11
                        )

                        GlideEngine.createGlideEngine().loadImage(context, data.eventPic, holder.binding.ivCover, Utils.dpToPx(120), Utils.dpToPx(120))

                        // Unlike type 2, the cover container is shown even when eventPic is empty.
                        holder.binding.layCover.visibility = View.VISIBLE
                        holder.binding.ivSmallType.setImageResource(
                            when (data.messageType) {
                                // Here messageType 1 uses the event variant of the note icon.
                                1 -> R.mipmap.icon_small_note_event
                                2 -> R.mipmap.icon_small_video
                                else -> R.mipmap.icon_small_static
                            }
                        )
                        holder.binding.ivSmallType.visibility = View.VISIBLE

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            .addItemType(5, object : OnMultiItemAdapterListener<NoticeResult.NoticeInfo, NoteBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                    val binding = ItemNoticeCommonNoteBinding.inflate(LayoutInflater.from(context), parent, false)
                    return NoteBind(binding)
                }

                // Type 5 serves every noticeType not mapped elsewhere, for example 1 or 5. The
                // cover comes from targetPic, and messageType 2 shows the favorites icon instead
                // of video.
                override fun onBind(holder: NoteBind, position: Int, item: NoticeResult.NoticeInfo?) {
                    try {
                        val data = Gson().fromJson<NoticeResult.CommonData>(
                            Gson().toJson(item?.data),
                            object : TypeToken<NoticeResult.CommonData>() {}.type
                        )

                        GlideEngine.createGlideEngine().loadImage(context, data.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                        holder.binding.tvName.text = data.nickName ?: ""

                        Utils.toggleEllipsize(
                            context, holder.binding.tvMessage, 2, data.content.toString(), "  " + Utils.formatTimeTextByComment(data.createTimestamp!!),
                            R.color.color_999999, 11
                        )

                        GlideEngine.createGlideEngine().loadImage(context, data.targetPic, holder.binding.ivCover, Utils.dpToPx(120), Utils.dpToPx(120))

                        holder.binding.layCover.visibility = View.VISIBLE
                        holder.binding.ivSmallType.setImageResource(
                            when (data.messageType) {
                                1 -> R.mipmap.icon_small_note
                                2 -> R.mipmap.icon_small_favorites
                                else -> R.mipmap.icon_small_static
                            }
                        )
                        holder.binding.ivSmallType.visibility = View.VISIBLE

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            .addItemType(4, object : OnMultiItemAdapterListener<NoticeResult.NoticeInfo, NoteBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NoteBind {
                    val binding = ItemNoticeCommonNoteBinding.inflate(LayoutInflater.from(context), parent, false)
                    return NoteBind(binding)
                }

                // Type 4 shows no cover or type icon. It uses relationship badges and exactly one
                // action button, chosen from messageType and auditStatus.
                override fun onBind(holder: NoteBind, position: Int, item: NoticeResult.NoticeInfo?) {
                    try {

                        val data = Gson().fromJson<NoticeResult.CommonData>(
                            Gson().toJson(item?.data),
                            object : TypeToken<NoticeResult.CommonData>() {}.type
                        )

                        GlideEngine.createGlideEngine().loadImage(context, data.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                        holder.binding.tvName.text = data.nickName ?: ""
                        // The time and the content are joined with no separator. A null content is
                        // appended as the text "null" by Kotlin string concatenation.
                        holder.binding.tvMessage.text =
                            Utils.formatTimeTextByComment(data.createTimestamp!!) + data.content
                        // Both badges are hidden first so a reused holder does not keep a badge
                        // from an earlier row.
                        holder.binding.layIsFriend.visibility = View.GONE
                        holder.binding.layIsAllFollow.visibility = View.GONE

                        // The friend badge takes priority. The mutual-follow badge shows only when
                        // isFriend is not 1 and both isFollowMe and isMeFollow are 1.
                        if (data.isFriend == 1) {
                            holder.binding.layIsFriend.visibility = View.VISIBLE
                        } else {
                            if (data.isFollowMe == 1 && data.isMeFollow == 1) {
                                holder.binding.layIsAllFollow.visibility = View.VISIBLE
                            }
                        }

                        // All three buttons are hidden first, and the branches below then show
                        // exactly one of them.
                        holder.binding.btnFollow.visibility = View.GONE
                        holder.binding.btnPass.visibility = View.GONE
                        holder.binding.btnStatus.visibility = View.GONE

                        // For messageType 1, the follow button is selected when isMeFollow is 1.
                        if (data.messageType == 1) {
                            holder.binding.btnFollow.visibility = View.VISIBLE
                            holder.binding.btnFollow.isSelected = data.isMeFollow == 1
                        } else {
                            // A null auditStatus counts as 0. A negative value shows the status
                            // button, which is selected only for -1, so -2 appears unselected. A
                            // value of 0 or more shows the pass button, selected only for 1.
                            if ((data.auditStatus ?: 0) < 0) {
                                holder.binding.btnStatus.visibility = View.VISIBLE
                                holder.binding.btnStatus.isSelected = data.auditStatus == -1
                            } else {
                                holder.binding.btnPass.visibility = View.VISIBLE
                                holder.binding.btnPass.isSelected = data.auditStatus == 1
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            .onItemViewType { _, _ -> // parameters are the position and the item list
                when (noticeType) {
                    // For example, noticeType 7 maps to 2, 8 to 3, 4 to 4, and 1 to 5. The
                    // position and item list are ignored.
                    2, 6, 7 -> return@onItemViewType 2
                    3, 8 -> return@onItemViewType 3
                    4 -> return@onItemViewType 4
                    else -> return@onItemViewType 5
                }
            }
    }

    /**
     * Holds the binding so each onBind can reach the row's views directly.
     */
    class NoteBind(val binding: ItemNoticeCommonNoteBinding) : RecyclerView.ViewHolder(binding.root)
}
