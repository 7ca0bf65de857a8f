/*
 * Centre popup that asks the user to accept two agreements and reports the answer through
 * onCompleteClick. onCreate binds the layout before initView and initData run, and both depend on
 * binding. The callback runs only after the dismiss animation finishes, with false for cancel and
 * true for confirm.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupAgreementBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.AgreementClickableSpan
import com.lxj.xpopup.core.CenterPopupView

/**
 * A null title leaves the layout's own title text in place.
 */
class AgreementView(context: Context, val title: String? = "请阅读并同意以下条款",
                    private val onCompleteClick:((isAgree:Boolean)->Unit)? = null): CenterPopupView(context) {
    private lateinit var binding: PopupAgreementBinding

    override fun getImplLayoutId() = R.layout.popup_agreement

    override fun onCreate() {
        super.onCreate()
        binding = PopupAgreementBinding.bind(popupImplView)
        initView()
        initData()
    }
    fun initData() {
        this.title?.let {
            binding.title.text = it
        }
        val spannableString = SpannableStringBuilder()
        spannableString.append("我已阅读并同意 蓝鲸乐园用户协议和隐私协议")

        // The span offsets index the literal sentence: 8 to 16 covers the first agreement name,
        // and 17 to 21 ends at the sentence's length of 21. Rewording the sentence means
        // recomputing both ranges, or the spans fall on the wrong characters, and an end past the
        // length makes setSpan throw.
        spannableString.setSpan(
                AgreementClickableSpan(
                        context,
                        "https://www.bluewhale.example/userAgreement.html",
                        ContextCompat.getColor(context, R.color.main_red_E3001D)
                    ),8,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.content.text = spannableString
        spannableString.setSpan(
            AgreementClickableSpan(
                context,
                "https://www.bluewhale.example/privacyPolicy.html",
                ContextCompat.getColor(context, R.color.main_red_E3001D)
            ),17,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.content.text = spannableString
        // Taps on the clickable spans reach them only through LinkMovementMethod.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = spannableString
    }

    fun initView() {
        // Cancel dismisses the popup and then reports false.
        binding.cancelLay.setOnClickListener {
            dismissWith {
                onCompleteClick?.invoke(false)
            }
        }
        // Confirm reports true from onSingleClick after the popup has dismissed.
        binding.determineLay.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                dismissWith {
                    onCompleteClick?.invoke(true)
                }
            }
        })
    }




}
