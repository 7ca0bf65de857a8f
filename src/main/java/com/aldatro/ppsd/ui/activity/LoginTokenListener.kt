package com.aldatro.ppsd.ui.activity

import android.content.Intent
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.orhanobut.logger.Logger
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import org.json.JSONException
import org.json.JSONObject

/**
 * isShow is true when this request shows progress and surfaces failures to the user; false means a
 * silent check that falls back to phone login.
 */
class LoginTokenListener(
    private val isShow: Boolean,
    private val activity: MainActivity,
) : UMTokenResultListener {
    override fun onTokenSuccess(s: String) {
        // Progress is hidden here only when this request showed it.
        if (isShow) {
            activity.hideProgress()
        }
        // A parse failure is printed and swallowed, so neither branch runs.
        try {
            val tokenRet = UMTokenRet.fromJson(s)
            if ("600001" == tokenRet.code) {//唤起授权页成功
                Logger.i("UM 唤起授权页成功：$s")
                TrackingManager.pageView(
                    "sms_login_phone",
                    "手机号登录",
                    "view_will_appear",
                    module = "auth",
                    props = mapOf("method" to "one_click"),
                )
                // Once the auth page is up, an open phone login screen is closed so the two don't
                // stack.
                AppManager.finishActivity(PhoneLoginActivity::class.java)
            }

            if ("600000" == tokenRet.code) {//获取token成功
                Logger.i("UM 获取token成功：$s")
                TrackingManager.buttonClick(
                    "sms_login_phone",
                    "手机号登录",
                    "sms_login_phone",
                    "auth",
                    button = "third_sdk_login",
                    method = "more_login",
                    result = "success",
                    module = "auth",
                )
                activity.loginAccount(2, tokenRet.token)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onTokenFailed(s: String) {
        Logger.e("UM 获取token失败：" + s)
        activity.hideProgress()
        try {
            val jsonObj = JSONObject(s)
            val msg = jsonObj.getString("msg")
            val code = jsonObj.getString("code")
            TrackingManager.clientError(
                "sms_login_phone",
                "auth",
                "third_sdk_login",
                "auth",
                "third_sdk_login",
                "more_login",
                "auth",
                "sdk_error",
                msg,
                props = mapOf("api_code" to code),
            )
            // No toast on a back press, and none during a silent check.
            if (code != "700000") { //700000 UI层面点击返回
                if (isShow) {
                    ToastUtils.showDelayed(msg)
                }
            }
            // Any failure marks the SDK unavailable, including a plain back press.
            activity.sdkAvailable = false
            // A silent check falls back to phone login unless that screen is already open.
            if (!isShow) {
                if (!AppManager.isContainsActivity(PhoneLoginActivity::class.java))
                    activity.startActivity(
                        Intent(
                            AppManager.currentActivity(),
                            PhoneLoginActivity::class.java
                        )
                    )
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // Outside the try, so the login page is quit even when the failure JSON doesn't parse.
        activity.quitLoginPage()
    }
}
