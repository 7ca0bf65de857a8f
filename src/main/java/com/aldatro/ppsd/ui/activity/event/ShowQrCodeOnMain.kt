/*
 * Stores decoded QR text in the current draft, if there is one, hides progress, and shows the QR
 * image in place of the QR text view.
 */
package com.aldatro.ppsd.ui.activity.event

import android.view.View
import com.aldatro.ppsd.Constant

internal fun showQrCodeOnMain(activity: CreateEventActivity, qrCodeStr: String) {
    activity.hideProgress()
    Constant.eventDraft?.qrCode = qrCodeStr
    activity.binding.ivQrCode.visibility = View.VISIBLE
    activity.binding.tvQrCode.visibility = View.GONE
}
