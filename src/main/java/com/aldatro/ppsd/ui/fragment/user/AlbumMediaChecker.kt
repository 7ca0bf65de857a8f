/*
 * Checks a picked album image for a QR code, trying realPath and then path on the caller's
 * coroutine context. If either path decodes, it shows a toast. Otherwise it switches to the main
 * thread and opens the 16:9 crop page, whose result goes to the fragment's
 * cropActivityResultLauncher.
 */
package com.aldatro.ppsd.ui.fragment.user

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.qrcode.zxing.QRCodeDecoder
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查相册所选图片是否包含二维码，不包含则在主线程跳转裁剪页
 */
class AlbumMediaChecker(private val media: LocalMedia, private val fragment: CreateUserPassportFragment) {
    suspend fun check() =
        if (QRCodeDecoder.syncDecodeQRCode(media.realPath ?: "") != null || QRCodeDecoder.syncDecodeQRCode(media.path ?: "") != null) {
            ToastUtils.show("您上传的图片中包含二维码，请重新上传，感谢你的理解与配合！")
        } else {
            withContext(Dispatchers.Main) { Constant.jumpCropPage(media.path, true, fragment.cropActivityResultLauncher, 16f, 9f, "裁剪") }
        }
}
