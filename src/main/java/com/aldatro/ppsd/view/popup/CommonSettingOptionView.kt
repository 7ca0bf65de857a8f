/*
 * Builds a bottom popup with one tappable row per option string plus a cancel button. onCreate
 * binds the inflated popup layout, calls loadOptions to add the rows, then sizes the cancel button
 * to itemHeight. Per-row red-dot counts and colors are looked up in maps keyed by the option text,
 * so identical strings share the same entries. Tapping a row dismisses the popup first and then
 * reports the row's zero-based index; cancel only dismisses.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupCommonSettingOptionBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

class CommonSettingOptionView(
    context: Context,
    private var itemHeight: Int = Utils.dpToPx(70),
    var options: List<String>, private val textBold: Boolean = false,
    var roundRadius: Int? = null, var textSize: Int? = null,
    var textColor: Int? = null,
    private val titleTextStr: String? = null,
    var titleSize: Int? = null,
    private val redDotCountMap: Map<String, Int>? = null,
    private val textStrColorMap: Map<String, Int>? = null,
    private val onCompleteClick: ((optionIndex: Int) -> Unit)? = null
) : BottomPopupView(context) {

    /**
     * Assigned in onCreate, so loadOptions can only run after that point.
     */
    private lateinit var binding: PopupCommonSettingOptionBinding

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the view inflated from getImplLayoutId.
        binding = PopupCommonSettingOptionBinding.bind(popupImplView)
        loadOptions()
        val layParam = binding.btnCancel.layoutParams
        layParam.height = itemHeight
        binding.btnCancel.layoutParams = layParam
        binding.btnCancel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Rows are appended to layOption without removing existing children, so each call adds another
     * full set.
     */
    fun loadOptions() {
        // Each nullable style setting applies only when given; otherwise the layout's own values
        // stay.
        roundRadius?.let { binding.layRound.refreshTopRound(it) }
        // Bold and textSize are applied to the cancel button here and to every option row in the
        // loop.
        if (textBold) binding.btnCancel.setTypeface(null, Typeface.BOLD)
        textSize?.let { binding.btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        titleSize?.let { binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }

        // With no title string, the title keeps whatever visibility the layout gives it.
        if (titleTextStr != null) {
            binding.title.text = titleTextStr
            binding.title.visibility = View.VISIBLE
        }
        options.forEachIndexed { index, string ->
            val optionLayout = FrameLayout.inflate(context, R.layout.layout_option_item, null)
            val btnLayout = optionLayout.findViewById<LinearLayout>(R.id.layBtn)
            val splitLine = optionLayout.findViewById<View>(R.id.split_line)
            val textStr = optionLayout.findViewById<TextView>(R.id.textStr)
            val layRedDot = optionLayout.findViewById<RelativeLayout>(R.id.layRedDot)
            val redDotCount = optionLayout.findViewById<TextView>(R.id.redDotCount)
            // textColor is a color int applied first; a textStrColorMap entry is a color resource
            // id resolved through getColor and overrides it for that row.
            textColor?.let { textStr.setTextColor(it) }
            val redDotCountInt = redDotCountMap?.get(string)
            // The dot appears only when the map has the key, so a stored count of 0 still shows
            // "0".
            if (redDotCountInt != null) {
                layRedDot.visibility = View.VISIBLE
                redDotCount.text = "${redDotCountInt}"
            }
            val textStrColor = textStrColorMap?.get(string)
            if (textStrColor != null) {
                textStr.setTextColor(context.getColor(textStrColor))
            }
            // itemHeight is in pixels; the default converts 70dp, and the cancel button uses the
            // same height.
            btnLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight)
            // The split line shows above every row except the first.
            if (index > 0) {
                splitLine.visibility = View.VISIBLE
            }
            textStr.text = string
            if (textBold) textStr.setTypeface(null, Typeface.BOLD)
            textSize?.let { textStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
            optionLayout.setOnClickListener(object :OnSingleClickListener(){
                override fun onSingleClick(v: View?) {
                    // The callback runs only after the dismiss finishes; for options ["A", "B"],
                    // tapping "B" passes index 1.
                    dismissWith {
                        onCompleteClick?.invoke(index)
                    }
                }
            })
            binding.layOption.addView(optionLayout)
        }
    }

    /**
     * BottomPopupView inflates this layout into popupImplView before onCreate runs.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_setting_option
    }
}
