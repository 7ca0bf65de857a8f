/*
 * Callback given to an empty offline-member popup to open the activity's avatar album.
 */
package com.aldatro.ppsd.ui.activity.event

// 打开相册选择线下成员头像
class OpenOfflineAvatarAlbum(private val activity: EventInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.openOfflineMemberAvatarAlbum()
    }
}
