/*
 * Lazily built callback that opens the app settings screen when the user chose "don't ask again".
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

val VideoAlbumPermissionCallback by lazy { { doNotAskAgain: Boolean -> if (doNotAskAgain) PhoneUtils.goAppSetting(AppManager.currentActivity()) } }
