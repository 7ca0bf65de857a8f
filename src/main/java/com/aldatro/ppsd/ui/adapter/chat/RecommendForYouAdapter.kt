/*
 * Binds a feed of recommended records that are either events or notes, picking the type by
 * comparing each record's type with "event" and treating every other value as a note. Each
 * record's content is turned into a typed event or note DTO by serialising it to JSON with the
 * shared Gson and parsing it back, then title, author, images and times are copied into the row.
 * Both bind callbacks wrap this in a try block, so a parse or binding error is printed and the row
 * keeps whatever was set before the error. The top view of either row type shows only at position
 * 0.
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
import com.aldatro.ppsd.bean.chat.RecommendForYou
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemRecommendForYouEventBinding
import com.aldatro.ppsd.databinding.ItemRecommendForYouNoteBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson

class RecommendForYouAdapter : BaseMultiItemAdapter<RecommendForYou.Record>() {

    companion object {
        const val TYPE_EVENT = 0
        const val TYPE_NOTE = 1
    }

    /**
     * One Gson instance is reused by both bind callbacks for the JSON round trip.
     */
    private val gson = Gson()

    init {
        addItemType(
            TYPE_EVENT,
            object : OnMultiItemAdapterListener<RecommendForYou.Record, EventBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): EventBind {
                    val binding = ItemRecommendForYouEventBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    val holder = EventBind(binding)
                    return holder
                }

                override fun onBind(
                    holder: EventBind,
                    position: Int,
                    item: RecommendForYou.Record?,
                ) {
                    // Set before the try block so the top view is updated even when parsing fails,
                    // and reset to GONE for recycled holders.
                    holder.binding.top.visibility = if (position==0) View.VISIBLE else View.GONE
                    try {
                        // The round trip re-reads content, whatever shape it holds, as an
                        // EventData.RecordsDTO; a mismatch can throw and lands in the catch below.
                        val data = gson.fromJson(
                            gson.toJson(item?.content),
                            EventData.RecordsDTO::class.java
                        )
                        // Cover image URLs are joined with "|||"
                        val images = data?.coverImages ?: ""
                        // Only the first entry is loaded: "a.jpg|||b.jpg" splits into ["a.jpg",
                        // "b.jpg"] and a.jpg goes into imageView at 160dp square.
                        val array = images.split("|||")
                        if (array.isNotEmpty()) {
                            GlideEngine.createGlideEngine().loadImage(
                                context, array.first(), holder.binding.imageView,
                                Utils.dpToPx(160), Utils.dpToPx(160))
                        }

                        holder.binding.title.text = data?.title ?: ""
                        // A null or empty building falls back to the fixed place text.
                        holder.binding.location.text =
                            (data?.building?.takeIf { it.isNotEmpty() }) ?: "自由地点"
                        holder.binding.nickName.text = data?.createNickName
                        GlideEngine.createGlideEngine().loadAvatar(
                            context,data.createHeadPic, holder.binding.avatar,
                            Utils.dpToPx(40), Utils.dpToPx(40))

                        // The row time comes from the record's recommendTimestamp, with 0 used
                        // when it is null.
                        holder.binding.time.text = Utils.formatTimeTextByComment(item?.recommendTimestamp ?: 0)

                        // An eventType of -1 shows freedomEventTag; any other value hides it,
                        // which also resets recycled holders.
                        holder.binding.freedomEventTag.visibility = if(data.eventType == -1) View.VISIBLE else View.GONE

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        ).addItemType(
            TYPE_NOTE,
            object : OnMultiItemAdapterListener<RecommendForYou.Record, NoteBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): NoteBind {
                    return NoteBind(
                        ItemRecommendForYouNoteBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBind(
                    holder: NoteBind,
                    position: Int,
                    item: RecommendForYou.Record?,
                ) {
                    holder.binding.top.visibility = if (position==0) View.VISIBLE else View.GONE
                    try {
                        val data = gson.fromJson(
                            gson.toJson(item?.content),
                            NoteData.RecordsDTO::class.java
                        )

                        // A note without a title shows its content instead, and an empty string if
                        // both are null.
                        holder.binding.title.text = data.title ?: data.content ?: ""
                        holder.binding.nickName.text = data.createNickName
                        GlideEngine.createGlideEngine().loadAvatar(
                            context,data.createHeadPic, holder.binding.avatar,
                            Utils.dpToPx(40), Utils.dpToPx(40))
                        // The second avatar is the logged-in user's headPic, or an empty string
                        // when there is no login info, not the note author's.
                        GlideEngine.createGlideEngine().loadAvatar(
                            context, Constant.loginInfo?.headPic?:"", holder.binding.avatarSelf,
                            Utils.dpToPx(40), Utils.dpToPx(40))
                        // sendTime shows the note's own createTimestamp plus a fixed suffix, while
                        // time below shows when it was recommended.
                        holder.binding.sendTime.text = ""+ Utils.formatTimeTextByComment(data.createTimestamp) + " 发布"

                        holder.binding.time.text = Utils.formatTimeTextByComment(item?.recommendTimestamp ?: 0)

                        // pics uses the same "|||" separator as event covers; when pics is null,
                        // array is null and no image is loaded.
                        val array = data.pics?.split("|||")
                        if (array?.isNotEmpty()==true) {
                            GlideEngine.createGlideEngine().loadImage(
                                context, array.first(), holder.binding.imageView,
                                Utils.dpToPx(160), Utils.dpToPx(160))
                        }

                        // The icon_twitter_like and icon_twitter_collect images are used only when
                        // the flag equals 1, and the un- variants for any other value.
                        holder.binding.btnLike.setImageResource(if(data.isLike == 1) R.mipmap.icon_twitter_like else R.mipmap.icon_twitter_unlike)
                        holder.binding.btnCollection.setImageResource(if(data.isCollection == 1) R.mipmap.icon_twitter_collect else R.mipmap.icon_twitter_uncollect)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        ).onItemViewType { position, list ->
            return@onItemViewType if (list[position].type == "event") TYPE_EVENT else TYPE_NOTE
        }
    }

    class EventBind(val binding: ItemRecommendForYouEventBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NoteBind(val binding: ItemRecommendForYouNoteBinding) :
        RecyclerView.ViewHolder(binding.root)
}
