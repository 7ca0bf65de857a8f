/*
 * Shows the filter options in a grid of three columns and reports one choice back. The constructor
 * turns the incoming filter into selectedIndex, which is a position in items. The adapter draws
 * the option at that position as picked, and a tap moves or clears selectedIndex and redraws the
 * whole grid. Complete passes selectedIndex to the listener and reset passes null, each only once
 * the popup has closed.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventTag
import com.aldatro.ppsd.databinding.ItemEventFilterBinding
import com.aldatro.ppsd.databinding.PopupEventFilterBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.AttachPopupView

/**
 * The drop-down under the event filter bar: one choice of event type, time or fee. A tap picks an
 * option (or unpicks it); complete hands the listener the picked index, reset hands it null.
 * [selected] is the current filter: a tag id for EventType, an option index for Time and Free.
 */
@SuppressLint("ViewConstructor")
class EventFilterPopupView(
    context: Context,
    private val filterType: FilterType,
    selected: Int?,
    private val items: List<Any>,
    private val listener: ((Int?) -> Unit)? = null
) : AttachPopupView(context) {

    enum class FilterType { EventType, Time, Free }

    private lateinit var binding: PopupEventFilterBinding
    /**
     * For EventType the incoming value is a tag id, so it is looked up among the EventTag items.
     * With tags of ids 4, 7 and 9 and selected 7, the index is 1, and an id found on no item gives
     * -1 and so null. For Time and Free the value is already an index and is kept only inside
     * items, so 5 among three items gives null.
     */
    private var selectedIndex: Int? = when (filterType) {
        FilterType.EventType -> items.indexOfFirst { (it as? EventTag)?.eventTagId == selected }.takeIf { it >= 0 }
        else -> selected?.takeIf { it in items.indices }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_event_filter

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventFilterBinding.bind(popupImplView)
        binding.rv.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(10), SPAN_COUNT, Utils.dpToPx(10)))
        binding.rv.adapter = OptionAdapter()
        binding.tvCompleteStatus.text = "确定"
        binding.btnReset.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith { listener?.invoke(null) }
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Read at the tap, so the listener gets the pick as it stood when complete was
                // pressed, not after the close.
                val index = selectedIndex
                dismissWith { listener?.invoke(index) }
            }
        })
    }

    /**
     * Tags show their tagName, or empty text when it is null. Any other item shows its toString().
     */
    private fun label(item: Any): String = if (item is EventTag) item.tagName ?: "" else item.toString()

    private inner class OptionAdapter : RecyclerView.Adapter<OptionHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
            OptionHolder(ItemEventFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            // A cell's look follows from selectedIndex alone, which is why a tap redraws every
            // cell rather than just the two that changed.
            val picked = position == selectedIndex
            holder.binding.title.text = label(items[position])
            holder.binding.title.setTextColor(if (picked) Color.parseColor("#24251F") else Color.parseColor("#666666"))
            holder.binding.title.setTypeface(null, if (picked) Typeface.BOLD else Typeface.NORMAL)
            holder.binding.lay.setBackgroundColor(if (picked) Color.parseColor("#EAF8D2") else Color.parseColor("#F5F5F5"))
            holder.binding.lay.isSelected = picked
            holder.binding.root.setOnClickListener {
                val index = holder.bindingAdapterPosition
                // Tapping the picked option clears the choice and tapping another moves it, so at
                // most one option is picked. With 2 picked, a tap on 2 gives null and a tap on 0
                // gives 0.
                selectedIndex = if (selectedIndex == index) null else index
                notifyDataSetChanged()
            }
        }
    }

    private class OptionHolder(val binding: ItemEventFilterBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val SPAN_COUNT = 3
    }
}
