/*
 * Decodes a QR code from a selected image's real path, then on the main thread either hides
 * progress after a no-code message or passes the decoded text on for display.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun decodeQrCode(activity: CreateEventActivity, media: LocalMedia) {
    val result =
        QRCodeDecoder.syncDecodeQRCode(media.realPath ?: "")
    if (result == null) {
        ToastUtils.show("您上传的图片中未包含二维码，请重新上传！")
        withContext(Dispatchers.Main) {
            hideProgressOnMain(activity)
        }
    } else {
        withContext(Dispatchers.Main) {
            showQrCodeOnMain(activity, result)
        }
    }
}
