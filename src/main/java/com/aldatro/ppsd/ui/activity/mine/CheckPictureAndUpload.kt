/*
 * Refuses a picked image from which a QR code decodes at either of its paths, and otherwise passes
 * it to the activity's picture update.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkPictureAndUpload(data: LocalMedia?, activity: PersonalProfileSettingActivity) {
    // 如果图片中包含二维码、不允许上传
    if (QRCodeDecoder.syncDecodeQRCode(data?.realPath ?: "") != null || QRCodeDecoder.syncDecodeQRCode(data?.path ?: "") != null) {
        ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
    } else {
        // Only the update moves to the main thread; the decoding above stays on the caller's
        // dispatcher.
        withContext(Dispatchers.Main){
            activity.updatePicture(data, activity)
        }
    }
}
