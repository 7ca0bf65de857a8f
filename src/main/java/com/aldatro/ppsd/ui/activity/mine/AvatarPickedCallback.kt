/*
 * Takes the avatar picked in the preset popup and submits it as the only entry of a new map. Null
 * picks and picks equal to the current headPic send nothing.
 */
package com.aldatro.ppsd.ui.activity.mine

/**
 * 头像点击事件
 */
class AvatarPickedCallback(
    private val activity: PersonalProfileSettingActivity
) : (String?) -> Unit {

    override fun invoke(select: String?) {
        if (select != null) {
            if (activity.userInfo?.headPic == select) return
            val map = mutableMapOf<String, Any?>()
            map["headPic"] = select
            activity.modifyUserInfo(map)
        }
    }
}
