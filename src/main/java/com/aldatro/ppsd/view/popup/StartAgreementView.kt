/*
 * Shows a centred consent popup whose text carries two tappable links, and reports whether the
 * user agreed. onCreate binds the layout, wires the two buttons, then builds the spanned text.
 * Each button closes the popup and only afterwards calls onCompleteClick, with true for the
 * confirm area and false for the cancel area.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupStartAgreementBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.AgreementClickableSpan
import com.lxj.xpopup.core.CenterPopupView

class StartAgreementView(
    context: Context,
    val onCompleteClick: ((isSubmit: Boolean) -> Unit)?
) : CenterPopupView(context) {

    private lateinit var binding: PopupStartAgreementBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_start_agreement
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupStartAgreementBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        val content = SpannableStringBuilder()
        content.append("\u3164\u3164请你务必审慎阅读、充分理解“用户协议”和隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n")
        content.append("\u3164\u3164你可阅读《用户协议》和《隐私政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。")


        val color = ContextCompat.getColor(context, R.color.color_6249DE)
        // The span bounds are fixed character offsets into the combined string, counting each
        // paragraph's leading characters and the newline. Editing either paragraph's wording
        // shifts them, so they must be recounted by hand.
        content.setSpan(
            AgreementClickableSpan(
                context, "https://www.agreement.example/userAgreement.html", color
            ),
            89,
            95,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        content.setSpan(
            AgreementClickableSpan(
                context, "https://www.agreement.example/privacyPolicy.html",
                color
            ),
            96,
            102,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = content
    }

    private fun initView() {
        // Both listeners invoke the callback from dismissWith, so the caller learns the choice
        // only after the popup has been dismissed.
        binding.cancelLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith { onCompleteClick?.invoke(false) }
            }
        })
        binding.determineLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith { onCompleteClick?.invoke(true) }
            }
        })
    }
}
