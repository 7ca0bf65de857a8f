/*
 * A centered popup shows a prompt with a four-color gradient tag and closes when the confirm area
 * is tapped. onCreate binds the layout, sets the click handler in initView, then paints the
 * gradient in initData.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupFreedomQuestionBinding
import com.lxj.xpopup.core.CenterPopupView

class FreedomEventQuestionView(
    context: Context,
    private val onCompleteClick: ((Boolean) -> Unit)? = null
) : CenterPopupView(context) {
    protected lateinit var binding: PopupFreedomQuestionBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupFreedomQuestionBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        // The four colors are spaced evenly from left to right across the tag's bounds.
        val gd= GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#F9EFB4"),
                Color.parseColor("#D9FCA4"),
                Color.parseColor("#C6F5CD"),
                Color.parseColor("#BEEAF7")
            )
        )
        binding.layTag.background = gd
    }

    private fun initView() {
        // Tapping the confirm area only closes the popup.
        binding.determineLay.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_freedom_question
    }
}
