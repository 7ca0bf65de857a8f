/*
 * Puts gender "M" for position 0 or "F" for position 1 into the shared param map and submits it.
 * Other positions add nothing, but any entries already in the map are still sent.
 */
package com.aldatro.ppsd.ui.activity.mine

/**
 * 性别选择回调
 */
class GenderChoiceCallback(
    private val param: MutableMap<String, Any?>,
    private val activity: PersonalProfileSettingActivity
) : (Int?) -> Unit {

    override fun invoke(position: Int?) {
        when (position) {
            0 -> {
                param["gender"] = "M"
            }

            1 -> {
                param["gender"] = "F"
            }
        }
        if (param.isNotEmpty()) {
            activity.modifyUserInfo(param)
        }
    }
}
