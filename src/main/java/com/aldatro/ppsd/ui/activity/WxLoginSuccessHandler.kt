package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.login.LoginInfo

class WxLoginSuccessHandler(private val activity: MainActivity) : (BaseData<LoginInfo>) -> Unit {
    override fun invoke(p1: BaseData<LoginInfo>) {
        // content must be non-null; a null throws before isWxLogin is cleared.
        Constant.loginSuccess(p1.content!!)
        activity.isWxLogin = false
    }
}
