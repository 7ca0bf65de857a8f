/*
 * Suspend step that compresses the cropped image, deletes the crop file and sets the compressed
 * path as the offline member's avatar.
 */
package com.aldatro.ppsd.ui.activity.event

import android.net.Uri
import com.aldatro.ppsd.utils.BitmapUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropCoverCompress(private val resultUri: Uri?, private val activity: EventInfoActivity) {
    suspend fun compressCover() {
        val coverImagePath = BitmapUtil.compressImage(resultUri?.path, true)
        resultUri?.path?.let { File(it).delete() }
        // The avatar update runs on the main thread and is skipped when no offline-member popup is
        // stored on the activity.
        withContext(Dispatchers.Main) {
            activity.offlineMemberView?.setEditMemberAvatar(coverImagePath)
        }
    }
}
