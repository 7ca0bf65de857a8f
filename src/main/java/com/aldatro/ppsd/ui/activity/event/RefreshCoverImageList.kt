/*
 * Dismisses the progress dialog, then submits the current cover image path list to the cover
 * adapter.
 */
package com.aldatro.ppsd.ui.activity.event

/**
 * 封面图处理完成后：关闭进度框并刷新封面图列表。
 */
suspend fun CreateEventActivity.refreshCoverImageList() {
    hideProgress()
    coverImageAdapter.submitList(coverImagePathList)
}
