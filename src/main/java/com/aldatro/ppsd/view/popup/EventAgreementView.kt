/*
 * Shows a centered popup whose agreement line has a tappable title that opens the event rules page
 * in a web view. onCreate binds the inflated layout first, because both initView and initData
 * reach the views through binding. Cancel only closes the popup, while Complete closes it and then
 * calls the optional callback.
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
import com.aldatro.ppsd.databinding.PopupEventAgreementBinding
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.lxj.xpopup.core.CenterPopupView

class EventAgreementView(context: Context, val onCompleteClick: (() -> Unit)?) : CenterPopupView(context) {
    lateinit var binding: PopupEventAgreementBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventAgreementBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_agreement
    }

    fun initData() {
        val ssb = SpannableStringBuilder()
        ssb.append("阅读完整版《报名活动须知》")
        // The span is tinted with main_color. Its click runs only when Constant.isNotFastClick()
        // returns true, which gates repeated launches of WebViewActivity.
        val clickSpan = CustomClickableSpan(false, ContextCompat.getColor(context,R.color.main_color)) {
            if (Constant.isNotFastClick()) {
                var intent = Intent(AppManager.currentActivity(), WebViewActivity::class.java)
                intent.putExtra("WEB_URL", "https://www.app.example/eventAgreement.html")
                intent.putExtra("WEB_NAME","报名活动须知")
                context.startActivity(intent)
            }
        }
        // Only the 《...》 title part is clickable
        ssb.setSpan(clickSpan, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The TextView needs LinkMovementMethod to pass taps to the ClickableSpan; without it the
        // title shows in colour but does nothing when tapped.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = ssb
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnComplete.setOnClickListener {
            // dismissWith runs the block after the dismiss completes, so the caller acts once the
            // popup is gone.
            dismissWith {
                onCompleteClick?.let {
                    it()
                }
            }
        }
    }

}
