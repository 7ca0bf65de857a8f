/*
 * Handles a click on a cover image item. Only when the item has no image URL does it call the
 * adapter's optional onItemClick with position -1.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.view.View
import com.aldatro.ppsd.utils.OnSingleClickListener

class CoverImageClickListener : OnSingleClickListener {
    private val imageUrl: String?
    private val adapter: CreateMateFragment.CoverImageAdapter

    constructor(imageUrl: String?, adapter: CreateMateFragment.CoverImageAdapter) : super() {
        this.imageUrl = imageUrl
        this.adapter = adapter
    }

    override fun onSingleClick(view: View?) {
        if (imageUrl == null) {
            adapter.onItemClick?.invoke(-1)
        }
    }
}
