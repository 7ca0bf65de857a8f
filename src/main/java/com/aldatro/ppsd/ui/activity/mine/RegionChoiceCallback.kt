/*
 * Stores the fixed country "中国" together with the picked region and city in the shared param map,
 * then submits it. A null city becomes an empty string, while a null region is stored as null.
 */
package com.aldatro.ppsd.ui.activity.mine

/**
 * 地区选择回调
 */
class RegionChoiceCallback(
    private val param: MutableMap<String, Any?>,
    private val activity: PersonalProfileSettingActivity
) : (String?, String?) -> Unit {

    override fun invoke(region: String?, city: String?) {
        param["country"] = "中国"
        param["region"] = region
        param["city"] = city ?: ""
        if (param.isNotEmpty()) {
            activity.modifyUserInfo(param)
        }
    }
}
