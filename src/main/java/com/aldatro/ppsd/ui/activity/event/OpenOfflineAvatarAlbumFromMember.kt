/*
 * Same album action as OpenOfflineAvatarAlbum, used by popups opened for a selected member.
 */
package com.aldatro.ppsd.ui.activity.event

// 打开相册选择线下成员头像
class OpenOfflineAvatarAlbumFromMember(private val activity: EventInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.openOfflineMemberAvatarAlbum()
    }
}
