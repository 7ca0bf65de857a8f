/*
 * Bottom-sheet popup that offers other login methods and only reports a chosen method once the
 * user agrees to the user agreement and privacy terms. onCreate binds the inflated layout, runs
 * initData to build the clickable agreement text and wire every button, then logs the popup
 * display. Each login button calls onCompleteClick with 1 (phone), 2 (other login) or 3 (WeChat)
 * when isAgreement is true. Otherwise it shakes the agreement row and opens an AgreementView,
 * whose accept result checks the box and continues the same login. The track* helpers send
 * tracking events at each of these steps.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupOtherLoginBinding
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.AgreementClickableSpan
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * @desc:更多登录方式弹窗
 */
class LoginOtherView(
    context: Context,
    @JvmField val isFromPhoneNumberLogin: Boolean,
    @JvmField val onCompleteClick: ( (type: Int) -> Unit)?
) : BottomPopupView(context) {
    /**
     * Assigned in onCreate before initData runs; any access before onCreate throws because it is
     * lateinit.
     */
    lateinit var binding: PopupOtherLoginBinding
    /**
     * Agreement checkbox state, false whenever a new popup is created; flipped by the leading text
     * span and by the icon, and forced true when AgreementView is accepted.
     */
    @JvmField
    var isAgreement = false
    /**
     * BottomPopupView inflates this layout into popupImplView, which onCreate then binds.
     */
    public override fun getImplLayoutId(): Int {
        return R.layout.popup_other_login
    }

    public override fun onCreate() {
        super.onCreate()
        // Must come before initData, which reads binding for every view it wires.
        binding = PopupOtherLoginBinding.bind(popupImplView)
        initData()
        // targetId and source depend on the entry point, while popup is the same for both.
        TrackingManager.popupShow(
            targetId = if (isFromPhoneNumberLogin) "sms_login_phone" else "more_login_popup",
            popup = "more_login_popup",
            source = if (isFromPhoneNumberLogin) "sms" else null,
            props = mapOf("module" to "auth")
        )
    }

    fun initData() {
        val ssb = SpannableStringBuilder()
        ssb.append("阅读并同意 示例应用用户协议 和 隐私条款")
        // Offsets are character indices with an exclusive end: 6 until 14 spans the eight
        // characters of the user-agreement title after the first space; changing the text means
        // recomputing all three span ranges.
        ssb.setSpan(
            AgreementClickableSpan(
                context,
                "https://www.agreements.example/userAgreement.html",
                ContextCompat.getColor(context, R.color.color_F3520B)
            ), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layAgreement.tvAgreement.text = ssb
        // 17 until 21 spans the last four characters, the privacy-terms title, ending at the
        // string length of 21.
        ssb.setSpan(
            AgreementClickableSpan(
                context,
                "https://www.agreements.example/privacyPolicy.html",
                ContextCompat.getColor(context, R.color.color_F3520B)
            ), 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layAgreement.tvAgreement.text = ssb
        // Makes the leading words toggle agreement exactly like tapping the icon, and repaints
        // them in the link colour.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                binding.layAgreement.ivAgreement.setImageResource(if (isAgreement) R.drawable.icon_sel_pink else R.drawable.icon_un_sel)
                trackAgreementToggle()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.color_F3520B)
                //去掉下划线
                ds.isUnderlineText = false
            }
        }
        // 0 until 5 covers the first five characters, the words before the first space.
        ssb.setSpan(clickableSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.layAgreement.tvAgreement.text = ssb
        //使其可点击，移动，执行事件
        binding.layAgreement.tvAgreement.movementMethod = CustomMovementMethod()
        binding.layAgreement.tvAgreement.text = ssb
        // Repeats the span's toggle logic; the two paths must stay identical so icon and state
        // never diverge.
        binding.layAgreement.ivAgreement.setOnClickListener {
            isAgreement = !isAgreement
            binding.layAgreement.ivAgreement.setImageResource(if (isAgreement) R.drawable.icon_sel_pink else R.drawable.icon_un_sel)
            trackAgreementToggle()
        }
        // Logs attempt or fail before branching. Without agreement it logs a validation error,
        // shakes the row and shows an AgreementView that cannot be dismissed by touching outside.
        // A true result checks the box, logs success and invokes type 1; a false result leaves the
        // box unchecked and does nothing more.
        binding.btnPhoneNumber.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                trackLoginMethodClick("sms", if (isAgreement) "attempt" else "fail")
                if (isAgreement) {
                    onCompleteClick?.invoke(1)
                } else {
                    trackAgreementRequired()
                    Utils.shake(binding.layAgreement.layAgreement).start()
                    XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(AgreementView(context) {
                            if (it) {
                                isAgreement = true
                                binding.layAgreement.ivAgreement.setImageResource(R.drawable.icon_sel_pink)
                                trackLoginMethodClick("sms", "success")
                                onCompleteClick?.invoke(1)
                            }
                        }).show()
                }
            }
        })
        // Same gated flow as the phone button, but reports type 2 and the more_login method.
        binding.btnUmengLogin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                trackLoginMethodClick("more_login", if (isAgreement) "attempt" else "fail")
                if (isAgreement) {
                    onCompleteClick?.invoke(2)
                } else {
                    trackAgreementRequired()
                    Utils.shake(binding.layAgreement.layAgreement).start()
                    XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(AgreementView(context) {
                            if (it) {
                                isAgreement = true
                                binding.layAgreement.ivAgreement.setImageResource(R.drawable.icon_sel_pink)
                                trackLoginMethodClick("more_login", "success")
                                onCompleteClick?.invoke(2)
                            }
                        }).show()
                }
            }
        })
        // Type 3 needs the WeChat app as well: a null wxApi also fails the check, since null ==
        // true is false. In that case it logs a client error and shows a toast instead of invoking
        // the callback.
        binding.btnWechatLogin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                trackLoginMethodClick("wechat", if (isAgreement) "attempt" else "fail")
                if (isAgreement) {
                    val wxApi = PPApplication.instance.wxApi
                    if (wxApi?.isWXAppInstalled == true) {
                        onCompleteClick?.invoke(3)
                    } else {
                        trackClientError("wechat", "sdk_error", "未安装微信")
                        ToastUtils.show("未安装微信")
                    }
                } else {
                    trackAgreementRequired()
                    Utils.shake(binding.layAgreement.layAgreement).start()
                    XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(AgreementView(context) {
                            if (it) {
                                isAgreement = true
                                binding.layAgreement.ivAgreement.setImageResource(R.drawable.icon_sel_pink)
                                // The install check is repeated after acceptance. Success is
                                // logged only when WeChat is present, and the box stays checked
                                // even if the login cannot continue.
                                val wxApi = PPApplication.instance.wxApi
                                if (wxApi?.isWXAppInstalled == true) {
                                    trackLoginMethodClick("wechat", "success")
                                    onCompleteClick?.invoke(3)
                                } else {
                                    trackClientError("wechat", "sdk_error", "未安装微信")
                                    ToastUtils.show("未安装微信")
                                }
                            }
                        }).show()
                }
            }
        })
        // Logs the close click before dismissing, so the event is sent while the popup is still
        // attached.
        binding.btnClose.setOnClickListener {
            TrackingManager.popupClick(
                "more_login_popup",
                "更多登录方式弹窗",
                "more_login_popup",
                "more_login_popup",
                "close",
                props = mapOf("module" to "auth")
            )
            dismiss()
        }
        // The two buttons are shown in opposite cases. Opened from phone-number login, the popup
        // hides the phone button and shows the other-login one. Opened from anywhere else, it
        // shows the phone button and hides the other one.
        binding.btnUmengLogin.visibility = if (isFromPhoneNumberLogin) VISIBLE else GONE
        binding.btnPhoneNumber.visibility = if (isFromPhoneNumberLogin) GONE else VISIBLE
    }

    /**
     * Called after isAgreement has been flipped, so the result records the new state. The method
     * is always reported as more_login, whichever control was used.
     */
    fun trackAgreementToggle() {
        TrackingManager.buttonClick(
            "more_login_popup",
            "更多登录方式弹窗",
            "more_login_popup",
            "auth",
            action = "agreement_toggle",
            method = "more_login",
            result = if (isAgreement) "selected" else "unselected",
            module = "auth"
        )
    }

    /**
     * Shared by all three login buttons. The result is attempt or fail at the first tap, and
     * success after acceptance in AgreementView.
     */
    fun trackLoginMethodClick(method: String, result: String) {
        TrackingManager.buttonClick(
            "more_login_popup",
            "更多登录方式弹窗",
            "more_login_popup",
            "auth",
            action = "login_method_click",
            method = method,
            result = result,
            module = "auth"
        )
    }

    /**
     * Sent whenever a login button is tapped while the agreement is unchecked, just before the
     * shake and the AgreementView.
     */
    fun trackAgreementRequired() {
        TrackingManager.formValidationError(
            source = "more_login_popup",
            form = "auth_form",
            targetId = "more_login_popup",
            module = "auth",
            targetType = "more_login_popup",
            field = "agreement",
            method = "more_login",
            reasonCode = "agreement_required",
            reasonMsg = "未勾选协议"
        )
    }

    /**
     * Passes the given method, code and message to TrackingManager.clientError along with fixed
     * popup and auth values. Only the WeChat not-installed branches call it.
     */
    fun trackClientError(method: String, code: String, message: String) {
        TrackingManager.clientError(
            "more_login_popup",
            "auth",
            "third_sdk_login",
            "auth",
            "third_sdk_login",
            method,
            "auth",
            code,
            message
        )
    }
}
