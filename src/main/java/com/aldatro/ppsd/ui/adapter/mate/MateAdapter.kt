/*
 * Binds mate listing records into card rows whose look depends on dark mode, official
 * recommendation and listing type. Gradient backgrounds are built once per adapter as templates.
 * onCreateViewHolder gives every new row its own mutable copy through newBackground, so drawable
 * changes on one row do not reach the others. onBindViewHolder then derives the location,
 * schedule, type, gender, heat and audit display, falling back to default labels or images when
 * fields are null or empty.
 */
package com.aldatro.ppsd.ui.adapter.mate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ItemMateListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class MateAdapter(isDark: Boolean = false) : BaseQuickAdapter<MateData.RecordsDTO, MateAdapter.VH>() {
    var isDark: Boolean = isDark

    val gradientDrawableTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#EFF9DA"), Color.parseColor("#E2F7F9"))
    )
    /**
     * With four evenly spaced stops, the first three are fully transparent. The cover therefore
     * stays clear down to two thirds of its height and only then fades to semi-transparent black
     * at the bottom.
     */
    val maskDrawableTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#00000000"),
            Color.parseColor("#00000000"),
            Color.parseColor("#00000000"),
            Color.parseColor("#66000000")
        )
    )
    val officialBorderTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#FFFFF7BF"), Color.parseColor("#FFFFD8AE"))
    )
    val officialBgTemplate = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(Color.parseColor("#FFFFF5AA"), Color.parseColor("#FFFFDB97"))
    )
    val monsoonBorderTemplate = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#FFF9EFB4"),
            Color.parseColor("#FFD9FCA4"),
            Color.parseColor("#FFC6F5CD"),
            Color.parseColor("#FFBEEAF7")
        )
    )
    val monsoonBgTemplate = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            Color.parseColor("#FFF9EFB4"),
            Color.parseColor("#FFD9FCA4"),
            Color.parseColor("#FFC6F5CD"),
            Color.parseColor("#FFBEEAF7")
        )
    )

    /**
     * Only stores the flag, which is read on each bind. Rows already on screen keep their old
     * colours until the caller triggers a rebind.
     */
    fun updateDarkMode(isDark: Boolean) {
        this.isDark = isDark
    }

    class VH(parent: ViewGroup, val binding: ItemMateListBinding = ItemMateListBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val vh = VH(parent)
        /**
         * Each row gets a copy rather than the template itself, because a drawable instance shared
         * across views would let bounds or state changes on one row show on every other row.
         */
        vh.binding.layMask.background = maskDrawableTemplate.newBackground()
        vh.binding.layOfficial.background = officialBgTemplate.newBackground()
        vh.binding.layBorderOfficial.background = officialBorderTemplate.newBackground()
        vh.binding.layMonsoon.background = monsoonBgTemplate.newBackground()
        vh.binding.layBorderMonsoon.background = monsoonBorderTemplate.newBackground()
        vh.binding.layMateType.background = gradientDrawableTemplate.newBackground()
        return vh
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MateData.RecordsDTO?) {
        // A null item yields false for both flags, so it renders as a non-official, non-mate card.
        val isOfficial = item?.isOfficialRecommend == 1
        val isMate = item?.type  == "MATE"

        // Both branches set all three colours, because a recycled holder may still carry colours
        // from the other mode.
        if (isDark) {
            holder.binding.lay.setBackgroundColor(Color.parseColor("#14FFFFFF"))
            holder.binding.content.setTextColor(Color.parseColor("#FFFFFF"))
            holder.binding.nickName.setTextColor(Color.parseColor("#99FFFFFF"))
        } else {
            holder.binding.lay.setBackgroundColor(Color.parseColor("#FFFFFF"))
            holder.binding.content.setTextColor(Color.parseColor("#222222"))
            holder.binding.nickName.setTextColor(Color.parseColor("#666666"))
        }

        holder.binding.layOfficial.visibility = if (isOfficial) VISIBLE else GONE
        holder.binding.layBorderOfficial.visibility = if (isOfficial) VISIBLE else GONE
        // Only the EVENT type shows the monsoon layers. The official layers do not depend on type,
        // so an official event shows both sets.
        holder.binding.layMonsoon.visibility = if (item?.type  == "EVENT") VISIBLE else GONE
        holder.binding.layBorderMonsoon.visibility = if (item?.type  == "EVENT") VISIBLE else GONE
        holder.binding.layMateType.visibility = if (isMate) VISIBLE else GONE

        // Plain mate cards (MATE and not official) get no padding and a radius of 10. Every other
        // card gets 2dp of padding on each side and a radius of 8.
        holder.binding.layCover.setPadding(
            Utils.dpToPx(if (isMate && !isOfficial) 0 else 2),
            Utils.dpToPx(if (isMate && !isOfficial) 0 else 2),
            Utils.dpToPx(if (isMate && !isOfficial) 0 else 2),
            Utils.dpToPx(if (isMate && !isOfficial) 0 else 2)
        )
        holder.binding.layCover.refreshRound(if (isMate && !isOfficial) 10 else 8)

        // Example: 1500 meters gives "1.5km | " followed by the address, and 800 gives "800m | ".
        // A distance of 0 or null omits the prefix entirely.
        val distanceMeters = item?.distance ?: 0
        // Spaces are stripped only to test for emptiness. An address made of spaces alone falls
        // back to 可商议, while a real address is shown with its spaces kept.
        val addressText = item?.address.takeIf { !it.isNullOrEmpty() }?.replace(" ", "")
        holder.binding.tvLocation.text = buildString {
            if (distanceMeters != 0) {
                append(formatDistance(distanceMeters))
                append(" | ")
            }
            append(if (addressText.isNullOrEmpty()) "可商议" else item?.address.toString())
        }

        // First non-empty entry of the "|||"-separated cover list
        val cover = item?.coverImages
            ?.split("|||")
            ?.firstOrNull { it.isNotEmpty() }

        if (!cover.isNullOrEmpty()) {
            // The appended query asks the image host for a version bounded to 360 by 360 instead
            // of the full-size original.
            GlideEngine.createGlideEngine().loadImage(
                context,
                "$cover?x-oss-process=image/resize,m_lfit,w_360,h_360",
                holder.binding.mateCover
            )
        } else {
            // Resetting to the default image is needed so that a recycled row does not keep the
            // previous item's cover.
            holder.binding.mateCover.setImageResource(R.drawable.pic_default)
        }

        // Type 1 formats a custom date range and type 2 a weekly day mask. Any other value is
        // treated as long-term, and each case appends the start time.
        if (item?.scheduleType != null) {
            when (item.scheduleType) {
                1 -> holder.binding.tvTime.text = "${Constant.buildMateCustomDateText(item.customStartDate, item.customEndDate)} ${item.startTimeStr}"
                2 -> holder.binding.tvTime.text = "${Constant.buildMateWeeklyDateTextByMask(item.weeklyMask)} ${item.startTimeStr}"
                else -> holder.binding.tvTime.text = "长期 ${item.startTimeStr}"
            }
        } else {
            holder.binding.tvTime.text = ""
        }

        // Catches the null-schedule case and any branch whose formatted text came out blank,
        // showing the negotiable label instead.
        if (holder.binding.tvTime.text.toString().trim().isEmpty()) {
            holder.binding.tvTime.text = "可商议"
        }

        val title = item?.title ?: ""
        holder.binding.content.text = title

        val mateTypeName = item?.mateTypeName.orEmpty()
        holder.binding. tvMateName.text = mateTypeName.ifEmpty {
            "佛系搭子"
        }

        val typePic = item?.mateTypePic
        if (typePic.isNullOrEmpty()) {
            holder.binding.ivMateType.setImageResource(R.drawable.home_tab_mate_select)
        } else {
            GlideEngine.createGlideEngine().loadImage(context, typePic, holder.binding.ivMateType)
        }

        holder.binding.nickName.text = item?.createNickName ?: ""
        GlideEngine.createGlideEngine().loadAvatar(
            context,
            item?.createHeadPic,
            holder.binding.ivAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )

        // The icon is hidden only when the sex is null. A value other than 1 or 2 stays visible
        // with the default image.
        holder.binding.ivGender.visibility = if (item?.mateSex == null) GONE else VISIBLE
        holder.binding.ivGender.setImageResource(
            when (item?.mateSex) {
                1 -> R.drawable.sport_man
                2 -> R.drawable.sport_woman
                else -> R.mipmap.chat_img_default
            }
        )

        holder.binding.heatCount.text = (item?.browseCount ?: 0L).toString()
        // The audit badge shows only for negative statuses. A null status counts as 0 and keeps
        // the badge hidden.
        holder.binding.layAuditStatus.visibility = if ((item?.auditStatus
                ?: 0) >= 0
        ) GONE else VISIBLE
    }

    /**
     * Distances of 1000 meters and up are shown in kilometres with one decimal, so 2345 becomes
     * 2.3km. Below that, whole metres are printed, so 999 becomes 999m.
     */
    fun formatDistance(distanceMeters: Int): String {
        return if (distanceMeters >= 1000) {
            String.format("%.1fkm", distanceMeters / 1000.0)
        } else {
            "${distanceMeters}m"
        }
    }

    // Gives each view its own mutable copy of the shared template drawable
    fun Drawable.newBackground(): Drawable {
        // If the drawable has no constant state to clone from, the original itself is mutated and
        // returned instead of a new copy.
        return constantState?.newDrawable()?.mutate() ?: mutate()
    }
}
