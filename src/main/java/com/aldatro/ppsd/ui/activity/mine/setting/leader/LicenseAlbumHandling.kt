/*
 * Stores the first picked image's path as the license, shows it in the license view on the main
 * thread, then starts the upload.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import com.aldatro.ppsd.http.GlideEngine
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LeaderInfoUploadActivity.applyLicenseAlbum(list: List<LocalMedia>?) {
    licenseFilePath = list?.first()?.realPath
    withContext(Dispatchers.Main) {
        val glideEngine = GlideEngine.createGlideEngine()
        glideEngine.loadImage(this@applyLicenseAlbum, licenseFilePath, binding.ivCompanyLicense)
        uploadLicense()
    }
}
