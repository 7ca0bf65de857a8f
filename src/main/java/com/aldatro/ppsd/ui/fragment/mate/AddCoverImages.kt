/*
 * Compresses each picked image, inserts its path into the fragment's cover list and the draft,
 * then on the main thread refreshes the list and count and calls editImages.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.BitmapUtil
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addCoverImages(fragment: CreateMateFragment, result: List<LocalMedia>, addStartIndex: Int) {
    //在协程中压缩图片
    result.forEach { image ->
        val path = BitmapUtil.compressImage(image.realPath, true)
        fragment.coverImagePathList.add(fragment.coverImagePathList.size - 1, path)
        // For example, with photoMax 9, eight paths plus a null make size 9; one more image makes
        // 10, so the null is removed, leaving nine paths.
        if (fragment.coverImagePathList.size == fragment.photoMax + 1) {
            fragment.coverImagePathList.remove(null)
        }
        Constant.mateDraft?.coverImages = fragment.coverImagePathList.filterNotNull().joinToString(separator = "|||")
    }

    //异步回到主线程
    withContext(Dispatchers.Main) {
        fragment.hideProgress()
        fragment.coverImageAdapter?.notifyDataSetChanged()
        fragment.binding.picCount.text = "图片：${fragment.coverImagePathList.filterNotNull().size}/${fragment.photoMax}"
        // This is skipped if the fragment was detached or lost its view during compression.
        if (fragment.isAdded && (fragment.view != null)) {
            fragment.editImages(addStartIndex)
        }
    }
}
