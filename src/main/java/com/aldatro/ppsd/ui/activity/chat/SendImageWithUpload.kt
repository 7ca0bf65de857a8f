/*
 * Compresses the image before upload. A null or empty result marks the pending message with status
 * -1 on the main thread and shows a toast.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 压缩图片后上传，压缩失败时将消息标记为发送失败
 */
suspend fun sendImageWithUpload(
    path: String,
    activity: ChatMessageActivity,
    pendingMessage: SendMessage
) {
    val compressImage = BitmapUtil.compressImage(path, true)
    if (compressImage.isNullOrEmpty()) {
        withContext(Dispatchers.Main) {
            RealmUtil.updateMessageStatus(pendingMessage.msgId, -1, null)
            ToastUtils.show("图片处理失败")
        }
        return
    }

    // The upload task id joins the activity's simple class name and the message id with "|||".
    val taskId = "${activity.javaClass.simpleName}|||${pendingMessage.msgId}"
    activity.uploadPhoto(false, taskId, compressImage)
}
