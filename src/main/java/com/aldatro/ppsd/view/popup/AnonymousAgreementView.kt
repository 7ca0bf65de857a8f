/*
 * Center popup that asks the user to confirm the terms, with a tappable title that opens the full
 * terms screen. onCreate binds the layout before both init methods run, because they depend on it.
 * Confirming stores a preference flag and then calls the optional callback.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupAnonymousAgreementBinding
import com.aldatro.ppsd.ui.activity.chat.AnonymousAgreementActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.lxj.xpopup.core.CenterPopupView

class AnonymousAgreementView(context: Context) : CenterPopupView(context) {

    lateinit var binding: PopupAnonymousAgreementBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_anonymous_agreement
    }

    /**
     * Called only from the confirm button, always with 1. Cancel never calls it.
     */
    var onCompleteClick: ((position: Int) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding = PopupAnonymousAgreementBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        val spannableString = SpannableStringBuilder()
        spannableString.append("请确认您已阅读以下条款《马甲模式公约》")
        // Indices 11 to 19 cover the last eight of the message's 19 characters, the bracketed
        // title, so only that title is clickable.
        spannableString.setSpan(
            CustomClickableSpan(false, ContextCompat.getColor(context, R.color.text_theme_color), {
                // The fast-click guard keeps a double tap from opening the terms screen twice.
                if (Constant.isNotFastClick()) {
                    AppManager.currentActivity().startActivity(Intent(AppManager.currentActivity(),AnonymousAgreementActivity::class.java))
                }
            }),
            11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = spannableString
    }

    fun initView() {
        binding.apply {
            btnCancel.setOnClickListener {
                dismiss()
            }

            btnComplete.setOnClickListener {
                dismiss()
                // The flag is written before the callback, so the caller already sees it set.
                // Cancel leaves it unchanged.
                PreferenceHelper.write(context, "SP_Anonymous", true)
                onCompleteClick?.invoke(1)
            }
        }
    }

}
