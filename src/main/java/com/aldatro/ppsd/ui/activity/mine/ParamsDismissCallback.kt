/*
 * On popup dismissal, submits the fields collected in the shared param map through modifyUserInfo.
 * The call is skipped when nothing was put into the map.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 窗体销毁后的回调
 */
class ParamsDismissCallback(
    private val param: MutableMap<String, Any?>,
    private val activity: PersonalProfileSettingActivity
) : SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView?) {
        if (param.isNotEmpty()) {
            activity.modifyUserInfo(param)
        }
    }
}
