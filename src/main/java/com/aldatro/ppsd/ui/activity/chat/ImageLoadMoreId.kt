/*
 * Stateless singleton; each call returns the same constant and stores nothing.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

/**
 * Supplies R.id.image_load_more to builders that take an id provider.
 */
object ImageLoadMoreId : () -> Int {
    override fun invoke() = R.id.image_load_more
}
