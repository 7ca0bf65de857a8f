/*
 * Calls the adapter's item callback with -1, but only when the clicked slot has no image URL.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import android.view.View
import com.aldatro.ppsd.utils.OnSingleClickListener

class EventImageClickListener(private val imageUrl: String?, private val adapter: LeaderInfoUploadActivity.EventImageAdapter) :
    OnSingleClickListener() {
    override fun onSingleClick(view: View?) {
        if (imageUrl == null) adapter.onItemClick?.invoke(-1)
    }
}
