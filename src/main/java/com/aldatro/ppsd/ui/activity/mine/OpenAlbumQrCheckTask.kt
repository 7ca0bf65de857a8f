/*
 * Refuses an album image that contains a decodable QR code, and otherwise starts cropping it.
 * realPath is decoded first, then path. A hit on either shows the same toast and stops without
 * cropping.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从相册选择后 的 二维码检测 任务
 */
class OpenAlbumQrCheckTask(
    private val data: LocalMedia,
    private val activity: PersonalProfileSettingActivity
) {

    suspend fun run() {
        // A null realPath is passed to the decoder as an empty string, and the same applies to
        // path below.
        if (QRCodeDecoder.syncDecodeQRCode(data.realPath ?: "") != null) {
            ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
        } else if (QRCodeDecoder.syncDecodeQRCode(data.path ?: "") != null) {
            ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
        } else {
            // Cropping runs on the main dispatcher because it launches a page through the
            // activity's launcher. The decoding above runs on whatever dispatcher the caller uses.
            withContext(Dispatchers.Main) {
                OpenAlbumCropTask(data, activity).invoke()
            }
        }
    }
}
