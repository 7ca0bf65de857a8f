/*
 * Opens ImagePreviewActivity from a tap on a cover whose URLs are joined by "|||", starting the
 * preview at the given index.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity

internal class CoverImageClickListener(private val coverImage: String, private val index: Int) : (View) -> Unit {

    override fun invoke(v: View) {
        val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
        // Each piece gets the same OSS resize query appended, so "a|||b" becomes two URLs, each
        // carrying "?x-oss-process=…".
        intent.putStringArrayListExtra("IMAGE_LIST", ArrayList(coverImage.split("|||").map { element -> "$element?x-oss-process=image/resize,m_lfit,w_720" }))
        intent.putExtra("IMAGE_INDEX", index)
        // The same current activity that built the intent also starts it.
        AppManager.currentActivity().startActivity(intent)
    }

}
