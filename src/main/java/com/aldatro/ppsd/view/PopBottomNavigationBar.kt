/*
 * Inflates its layout into itself and keeps the four tabs as (type, button, label) triples, so
 * click handling and selection styling loop over one list. currentType alone records the selected
 * tab: clicks compare against it to skip repeats, and changeIconState overwrites it. The callback
 * is optional; without one, a tap still changes the look but reports nothing.
 */
package com.aldatro.ppsd.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.LayPopBottomNavigationBarBinding
import com.aldatro.ppsd.view.popup.PublishView
import com.lxj.xpopup.XPopup

/**
 * MainActivity's bottom bar: four text tabs (mate, note square, chat, mine) and the unread badge
 * on chat. A tap on a tab other than the current one selects it and reports it through
 * BottomButtonCallback.resultType; changeIconState only shows a tab as selected. 发布 (btnAdd) in the
 * middle opens the publish sheet (PublishView).
 */
class PopBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The tabs. EVENT names the events tab of an earlier bar; this bar has no such tab, so it is
     * never the current type.
     */
    enum class Type { MATE, NOTE, CHAT, MINE, EVENT }

    interface BottomButtonCallback {
        fun resultType(type: Type)
    }

    /**
     * Inflated with attachToRoot false and then added once by addView, so bind receives the
     * layout's own root.
     */
    private val binding = LayPopBottomNavigationBarBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.lay_pop_bottom_navigation_bar, this, false).also { addView(it) }
    )
    private var currentType = Type.MATE
    private var callback: BottomButtonCallback? = null

    private val tabs: List<Triple<Type, View, TextView>> = listOf(
        Triple(Type.MATE, binding.btnMate, binding.tvMate),
        Triple(Type.NOTE, binding.btnNote, binding.tvNote),
        Triple(Type.CHAT, binding.btnChat, binding.tvChat),
        Triple(Type.MINE, binding.btnMine, binding.tvMine)
    )

    init {
        tabs.forEach { (type, button, _) ->
            button.setOnClickListener {
                // A tap on the selected tab does nothing, so the callback is not called twice for
                // the same tab.
                if (type == currentType) return@setOnClickListener
                // The state changes before the callback, so getCurrentType inside resultType
                // already returns the new tab.
                changeIconState(type)
                callback?.resultType(type)
            }
        }
        binding.btnAdd.setOnClickListener {
            // Each tap builds a new PublishView, and isDestroyOnDismiss(true) has XPopup destroy
            // it when closed.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(PublishView(context)).show()
        }
        // The bar starts with the badge hidden (0 → GONE) and MATE selected; neither step calls
        // the callback.
        setUnReadCount(0)
        changeIconState(Type.MATE)
    }

    fun setBottomButtonCallback(callback: BottomButtonCallback?) {
        this.callback = callback
    }

    fun getCurrentType(): Type = currentType

    /** Shows [type] as the selected tab, without reporting it. */
    fun changeIconState(type: Type) {
        currentType = type
        tabs.forEach { (tabType, button, text) ->
            val selected = tabType == type
            button.isSelected = selected
            text.isSelected = selected
            text.setTextColor(if (selected) COLOR_SELECTED else COLOR_NORMAL)
            text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /** The unread badge on the chat tab: hidden at 0, "99+" above 99. */
    fun setUnReadCount(count: Int) {
        binding.layUnreadCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Example: 5 shows "5" and 150 shows "99+". A zero or negative count hides the badge.
        binding.tvUnreadCount.text = if (count > 99) "99+" else count.toString()
    }

    private companion object {
        val COLOR_SELECTED = Color.parseColor("#24251F")
        val COLOR_NORMAL = Color.parseColor("#99333333")
    }
}
