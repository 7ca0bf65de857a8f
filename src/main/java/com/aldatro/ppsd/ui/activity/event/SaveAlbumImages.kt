/*
 * Compresses each picked image into the cover list and saves the draft after each one, then
 * refreshes the list on the main thread.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.BitmapUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateEventActivity.saveAlbumImages(list: List<LocalMedia>) {
    for (item in list) {
        val image = BitmapUtil.compressImage(item.realPath, true)
        // Inserts before the trailing empty entry, e.g. [a, ""] becomes [a, b, ""].
        coverImagePathList.add(coverImagePathList.size - 1, image!!)
        // Once photoMax images are in, the empty entry is dropped.
        if (coverImagePathList.size == photoMax + 1) {
            coverImagePathList.remove("")
        }

        Constant.eventDraft?.let {
            it.coverImages = coverImagePathList.filter { data -> data != "" }.joinToString("|||")
        }

        saveTempDraft()
    }
    withContext(Dispatchers.Main) {
        refreshCoverImageList()
    }
}
