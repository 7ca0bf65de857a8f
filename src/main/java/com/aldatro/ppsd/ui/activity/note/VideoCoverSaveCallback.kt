/*
 * Fills in the shared cover upload record once the video's cover image has been saved. It
 * compresses the saved image and takes the file name and temporary remote path from the compressed
 * file's path.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.utils.BitmapUtil

class VideoCoverSaveCallback(
    private val videoCover: FileUploadData,
    private val activity: CreateNoteActivity
) : Function1<String, Unit> {
    override fun invoke(coverPath: String) {
        videoCover.run {
            uploadPageName = activity.javaClass.simpleName
            filePath = BitmapUtil.compressImage(coverPath, true)
            fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
            remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.UserTemp, fileName)
        }
    }
}
