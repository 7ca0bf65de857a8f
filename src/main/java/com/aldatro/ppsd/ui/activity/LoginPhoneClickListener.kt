package com.aldatro.ppsd.ui.activity

import android.view.View
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils

/**
 * The agreement check runs on every tap.
 */
class LoginPhoneClickListener(private val activity: MainActivity) : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        // Tracked before the check, so a blocked tap is still recorded, as "fail".
        TrackingManager.buttonClick(
            "sms_login_phone",
            "手机号登录",
            "sms_login_phone",
            "auth",
            button = "login_method_click",
            method = "wechat",
            result = if (activity.mPhoneNumberAuthHelper?.queryCheckBoxIsChecked() == false) "fail" else "attempt",
            module = "auth",
        )
        // A null auth helper counts as agreed; only an explicit false blocks.
        if (activity.mPhoneNumberAuthHelper?.queryCheckBoxIsChecked() == false) {
            TrackingManager.formValidationError(
                "sms_login_phone",
                "auth_form",
                "one_click_login",
                "auth",
                "one_click_login",
                "agreement",
                "wechat",
                reasonCode = "agreement_required",
                reasonMsg = "未勾选协议",
            )
            ToastUtils.show("请勾选并同意 泡泡苏打用户协议 和 隐私条款")
            // Returning here keeps event 42 from being posted without agreement.
            return
        }
        XEventBus.getDefault().post(XEventData(42))
    }
}
