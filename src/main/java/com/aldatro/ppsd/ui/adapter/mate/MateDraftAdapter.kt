/*
 * Binds saved draft mate posts into RecyclerView rows and supports an optional multi-select mode.
 * Each bind fills the cover, schedule text, content, type badge and gender from one record, and
 * uses default images or fallback text when fields are missing. Selection is tracked by adapter
 * position: updateSelectPosition toggles one position and refreshes that row. Turning isSelect off
 * empties the list and refreshes every row.
 */
package com.aldatro.ppsd.ui.adapter.mate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ItemMateDraftListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.DateUtils

class MateDraftAdapter : BaseQuickAdapter<MateData.RecordsDTO, MateDraftAdapter.VH>() {

    //是否可多选
    var isSelect: Boolean = false
        set(value) {
            field = value
            // Leaving multi-select drops every chosen position, so re-entering the mode starts
            // with nothing selected. The full refresh that follows shows or hides the select icon
            // on all rows.
            if (!field) {
                selectPositionList.clear()
            }
            notifyDataSetChanged()
        }
    private val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#EFF9DA"), Color.parseColor("#E2F7F9")))
    private val maskDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#66000000")))

    /**
     * Holds adapter positions, not records. Each position appears at most once, because
     * updateSelectPosition removes a position that is already present instead of adding it again.
     */
    val selectPositionList = mutableListOf<Int>()

    var yyyy: String = ""

    /**
     * Toggles one position in or out of the selection and rebinds only that row; it does not check
     * isSelect.
     */
    fun updateSelectPosition(position: Int) {
        if (selectPositionList.contains(position)) {
            selectPositionList.remove(position)
        } else {
            selectPositionList.add(position)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        yyyy = DateUtils.formatData(System.currentTimeMillis(), "yyyy")
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MateData.RecordsDTO?) {
        //封面
        val coverImages = item?.coverImages?.split("|||")?.firstOrNull { it.isNotEmpty() }
        // The cover field may hold several URLs joined by "|||"; only the first non-empty piece is
        // shown. For example, "|||a.jpg|||b.jpg" gives "a.jpg".
        if (!coverImages.isNullOrEmpty()) {
            holder.binding.mateCover.let { GlideEngine.createGlideEngine().loadImage(context, coverImages, it) }
        } else {
            holder.binding.mateCover.setImageResource(R.drawable.type_default_bg)
        }
        //地址
        holder.binding.tvLocation.text = (if ((if (item?.address.isNullOrEmpty()) "" else item?.address?.replace(" ", "")).isNullOrEmpty()) "可商议" else item?.address).toString()
        //时间
        holder.binding.tvTime.text = ""
        // Schedule type 1 formats the custom start and end dates, and type 2 formats the weekly
        // mask. Any other value uses the long-term label, and each case appends the start time.
        item?.scheduleType?.let {
            when (it) {
                1 -> {
                    //手动自定义
                    holder.binding.tvTime.text = Constant.buildMateCustomDateText(item.customStartDate, item.customEndDate) + " " + item.startTimeStr.orEmpty()
                }
                2 -> {
                    //每周
                    holder.binding.tvTime.text = Constant.buildMateWeeklyDateTextByMask(item.weeklyMask) + " " + item.startTimeStr.orEmpty()
                }
                else -> {
                    //长期
                    holder.binding.tvTime.text = "长期" + " " + item.startTimeStr.orEmpty()
                }
            }
        }
        // A null schedule type, or a result that is only a space (for example empty custom dates
        // and no start time), falls back to the same negotiable text used for the location.
        if(holder.binding.tvTime.text.toString().trim().isEmpty()){
            holder.binding.tvTime.text = "可商议"
        }
        //内容
        holder.binding.content.text = item?.content ?: ""
        //类型
        holder.binding.tvMateName.text = (item?.mateTypeName ?: "").ifEmpty { "佛系搭子" }
        if (item?.mateTypePic.isNullOrEmpty()) {
            holder.binding.ivMateType.setImageResource(R.drawable.icon_fxdz)
        } else {
            holder.binding.ivMateType.let { GlideEngine.createGlideEngine().loadImage(context, item?.mateTypePic ?: "", it) }
        }
        holder.binding.layMateType.background = gradientDrawable
        //性别
        holder.binding.ivGender.isVisible = item?.mateSex != null
        // The gender icon is hidden when sex is null; 1 and 2 pick the male and female icons, and
        // any other value picks the undisclosed icon.
        holder.binding.ivGender.setImageResource(when (item?.mateSex) {
            1 -> R.drawable.img_gender_male
            2 -> R.drawable.gender_female
            else -> R.drawable.img_gender_secrecy
        })
        //是否可选
        holder.binding.ivSelectState.isVisible = isSelect
        // The check icon shows whether this row's position is in selectPositionList, and it is
        // visible only while isSelect is true.
        holder.binding.ivSelectState.setImageResource(if (selectPositionList.contains(position)) R.drawable.icon_select else R.drawable.icon_select_none)
    }

    /**
     * The binding is inflated from the parent's context with attachToParent false, because
     * RecyclerView attaches the item view itself.
     */
    class VH(parent: ViewGroup, val binding: ItemMateDraftListBinding = ItemMateDraftListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

}
