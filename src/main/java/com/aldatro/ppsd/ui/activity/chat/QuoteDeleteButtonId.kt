/*
 * Stateless singleton returning one fixed constant, so every caller can share it.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

/**
 * Supplies R.id.btn_quote_del to builders that take an id provider.
 */
object QuoteDeleteButtonId : () -> Int {
    override fun invoke() = R.id.btn_quote_del
}
