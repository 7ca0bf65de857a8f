/*
 * Stores the response content as the global user config, replacing any earlier value.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.login.LoginInfo

object UserConfigSuccessHandler : (BaseData<LoginInfo>) -> Unit {
    override fun invoke(data: BaseData<LoginInfo>) {
        Constant.userConfig = data.content
    }
}
