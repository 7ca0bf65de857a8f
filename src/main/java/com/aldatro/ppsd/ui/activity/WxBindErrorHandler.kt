package com.aldatro.ppsd.ui.activity

import android.content.Intent
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.ui.activity.login.TransparentActivity

class WxBindErrorHandler(
    private val code: String,
    private val activity: MainActivity,
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (p1 is ApiException){
            // Status 301 opens WeChat binding with the code; other API statuses do nothing here.
            when(p1.statusCode){
                301 -> {
                    val intentBind = Intent(
                        AppManager.currentActivity(),
                        TransparentActivity::class.java
                    )
                    intentBind.putExtra("TYPE_NAME", TransparentActivity.Type.WECHAT_BIND.value)
                    intentBind.putExtra("Value", code) // wx code
                    activity.startActivity(intentBind)
                }
            }
        }else{
            Constant.handleApiException(p1)
        }
        // Cleared after either branch, whatever the outcome.
        activity.isWxLogin = false
    }
}
