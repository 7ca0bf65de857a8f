/*
 * Shows draft events as cards with up to three cover images, the logged-in user's avatar and name,
 * a title, time and place, and hashtag tags. isSelect and selectPositionList drive a multi-select
 * mode: turning the mode off clears the picks, updateSelectPosition toggles one position, and
 * onBindViewHolder reads both to draw each row's check icon. spanUtils is fetched when a holder is
 * created and used during binding to build the tag spans.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.databinding.ItemPersonalHomeEventBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.Utils

class EventDraftAdapter : BaseQuickAdapter<CreateEventData, EventDraftAdapter.VH>() {

    private var spanUtils: SpanUtils? = null

    /**
     * Holds adapter positions rather than items; each appears at most once because
     * updateSelectPosition adds or removes it as a toggle.
     */
    val selectPositionList = mutableListOf<Int>()

    var isSelect = false
        set(value) {
            field = value
            if (!value) {
                selectPositionList.clear()
            }
            notifyDataSetChanged()
        }

    fun updateSelectPosition(position: Int) {
        if (selectPositionList.contains(position)) {
            selectPositionList.remove(position)
        } else {
            selectPositionList.add(position)
        }
        notifyItemChanged(position)
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemPersonalHomeEventBinding = ItemPersonalHomeEventBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): VH {
        /**
         * Fetched here because a Context is first handed in at this point; binding skips tags
         * while it is still null.
         */
        spanUtils = SpanUtils.getInstance(context)
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CreateEventData?) {
        holder.binding.btnSelectStatus.visibility = if (isSelect) View.VISIBLE else View.GONE
        holder.binding.btnSelectStatus.setImageResource(
            if (selectPositionList.contains(position)) {
                R.mipmap.ic_draft_select
            } else {
                R.mipmap.check_n
            }
        )
        // Covers arrive as one string joined by "|||" and are cut to the first three, e.g.
        // "a|||b|||c|||d" gives a, b and c; each URL gets an image-resize query appended before
        // loading.
        val coverImages: List<String> = (item?.coverImages ?: "").split("|||").take(3)
        if (coverImages.isNotEmpty()) {
            GlideEngine.createGlideEngine().loadImage(
                holder.itemView.context,
                coverImages[0] + "?x-oss-process=image/resize,m_lfit,w_360,h_360",
                holder.binding.imageView1, Utils.dpToPx(160), Utils.dpToPx(160)
            )
            if (coverImages.size > 1) {
                holder.binding.imageView2.visibility = View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(
                    holder.itemView.context,
                    coverImages[1] + "?x-oss-process=image/resize,m_lfit,w_360,h_360",
                    holder.binding.imageView2, Utils.dpToPx(160), Utils.dpToPx(160)
                )
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                holder.binding.imageView2.visibility = View.INVISIBLE
            }
            if (coverImages.size > 2) {
                holder.binding.imageView3.visibility = View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(
                    holder.itemView.context,
                    coverImages[2] + "?x-oss-process=image/resize,m_lfit,w_360,h_360",
                    holder.binding.imageView3, Utils.dpToPx(160), Utils.dpToPx(160)
                )
            } else {
                holder.binding.imageView3.visibility = View.INVISIBLE
            }
            // Radii follow the cover count: with two images layCover1 gets (16, 0, 16, 0) and
            // layCover2 (0, 16, 0, 16); with one image layCover1 gets 16 for all four.
            holder.binding.layCover1.refreshRound(
                16,
                if (coverImages.size > 1) 0 else 16,
                16,
                if (coverImages.size > 1) 0 else 16
            )
            holder.binding.layCover2.refreshRound(
                0,
                if (coverImages.size > 2) 0 else 16,
                0,
                if (coverImages.size > 2) 0 else 16
            )
        }
        // 发布者信息
        GlideEngine.createGlideEngine().loadImage(
            holder.itemView.context,
            Constant.loginInfo?.headPic,
            holder.binding.createUserAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
        )
        //名字
        holder.binding.createUserName.text = Constant.loginInfo?.nickName ?: ""
        //标题
        holder.binding.title.text = if (item?.title.isNullOrEmpty()) {
            "未填写"
        } else {
            item?.title
        }
        //时间/地点
        val dateTime = item?.startTime?.let {
            // Start time is formatted together with eventType, or 0 when that is missing; a null
            // startTime falls back to fixed text instead.
            Constant.formatEventTimeStr(
                it,
                null,
                item?.eventType ?: 0
            )
        } ?: "自由时间"
        // An empty or null building is replaced by fixed placeholder text, and the row then reads
        // "time | building".
        val building =
            if (item?.building.isNullOrEmpty()) {
                ("自由地点")
            } else {
                (item?.building)
            }
        holder.binding.dateTime.text = "${dateTime} | $building"

        // Cleared first so a recycled holder starts empty before each tag is added as "#tag" in
        // the app colour with a no-op click handler.
        holder.binding.tags.text = ""
        item?.eventTagList?.forEach {
            val str = spanUtils?.setClickableSpan(null,
                "#$it",
                null,
                ContextCompat.getColor(context, R.color.app_color)) {}
            if (str != null) {
                spanUtils?.appendSpannableToTextView(holder.binding.tags, str)
            }
        }

        // Both are hidden on every draft row, whatever the item holds.
        holder.binding.layRightState.visibility = View.GONE
        holder.binding.btnJoin.visibility = View.GONE
    }
}
