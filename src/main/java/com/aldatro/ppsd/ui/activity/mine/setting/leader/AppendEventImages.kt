/*
 * Compresses each picked image, adds its path to the event image list, then hides progress and
 * refreshes the grid on the main thread.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import com.aldatro.ppsd.utils.BitmapUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LeaderInfoUploadActivity.appendEventImages(list: List<LocalMedia>?) {
    list?.forEach {
        val filePath = BitmapUtil.compressImage(it.realPath, true)
        // Insert before the trailing null placeholder; drop the placeholder once the limit is reached
        eventImagePathList.add(eventImagePathList.size - 1, filePath)
        // For example, with photoMax 3, [a,b,null] plus c becomes [a,b,c,null], size 4, so the
        // placeholder is dropped.
        if (eventImagePathList.size == photoMax + 1) {
            eventImagePathList.remove(null)
        }
    }
    withContext(Dispatchers.Main) {
        hideProgress()
        eventImageAdapter?.notifyDataSetChanged()
    }
}
