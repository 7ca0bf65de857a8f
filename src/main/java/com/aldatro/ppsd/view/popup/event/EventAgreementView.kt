/*
 * Shows a centered agreement dialog whose text ends in a tappable link to the event sign-up terms.
 * Tapping the link opens those terms in WebViewActivity. Cancel simply closes the dialog, while
 * confirm closes it and then runs onCompleteClick.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventAgreementBinding
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.SpanUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class EventAgreementView constructor(context: Context, private val onCompleteClick: (() -> Unit)?) :
    CenterPopupView(context) {
    private lateinit var binding: PopupEventAgreementBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventAgreementBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Appends the intro sentence and a link-styled title, drawn in the primary colour, to
     * tvAgreement.
     */
    fun initData() {
        val spanUtils = SpanUtils.getInstance(context)
        spanUtils.appendSpannableToTextView(
            binding.tvAgreement,
            spanUtils.setClickableSpan(
                "为了让您安全、放心的使用示例应用，建议您仔细阅读",
                "《报名活动须知》", null,
                ContextCompat.getColor(context, R.color.color_primary), true
            ) {
                // Taps that Constant.isNotFastClick rejects are dropped, so a quick repeat does
                // not open the page again.
                if (!Constant.isNotFastClick()) return@setClickableSpan
                // The intent is built against the current activity from AppManager but started
                // through the popup's own context; it passes the page address as WEB_URL and its
                // title as WEB_NAME.
                val intent = Intent(AppManager.currentActivity(), WebViewActivity::class.java)
                intent.putExtra("WEB_URL", "https://www.app.example/eventAgreement.html")
                intent.putExtra("WEB_NAME", "报名活动须知")
                context.startActivity(intent)
            })
    }

    fun initView() {
        binding.btnCancel.setOnClickListener { dismiss() }
        // onCompleteClick runs only after the dismissal completes, and only from this button;
        // cancel closes without calling it.
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith { onCompleteClick?.invoke() }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_agreement
    }
}
