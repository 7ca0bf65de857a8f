/*
 * Rejects a picked image if a QR code is found at its real path or its path. Otherwise it opens
 * the crop page at a 16:9 ratio, and the result comes back through the activity's crop launcher.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkOfflineMemberAvatar(localMedia: LocalMedia, that: EventInfoActivity) {
    //有二维码
    if (QRCodeDecoder.syncDecodeQRCode(localMedia.realPath ?: "") != null ||
        QRCodeDecoder.syncDecodeQRCode(
            localMedia.path ?: ""
        ) != null
    ) {
        ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
        return
    }

    // The crop page is opened on the main thread, while the QR decoding above runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        Constant.jumpCropPage(
            localMedia.path, true, that.cropActivityResultLauncher, 16f, 9f, "裁剪"
        )
    }
}
