package com.aldatro.ppsd.ui.activity

import android.content.Intent
import android.view.View
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.login.TransparentActivity
import com.aldatro.ppsd.utils.OnSingleClickListener

class OtherLoginClickListener(private val activity: MainActivity) : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        // The tap is tracked as an attempt before the other-login screen opens.
        TrackingManager.buttonClick(
            "sms_login_phone",
            "手机号登录",
            "sms_login_phone",
            "auth",
            button = "open_more_login",
            method = "more_login",
            result = "attempt",
            module = "auth",
        )
        val intent = Intent(activity, TransparentActivity::class.java)
        // TransparentActivity is opened in the OTHER_LOGIN_FROM_UM mode.
        intent.putExtra("TYPE_NAME", TransparentActivity.Type.OTHER_LOGIN_FROM_UM.value)
        activity.startActivity(intent)
    }
}
