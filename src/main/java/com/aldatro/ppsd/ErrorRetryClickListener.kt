/*
 * Retry handler, delivered through OnSingleClickListener's onSingleClick. It shows the progress
 * bar, hides the retry text and then runs the optional onRetryClick callback.
 */
package com.aldatro.ppsd

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.aldatro.ppsd.utils.OnSingleClickListener

/**
 * 错误重试点击监听器
 */
class ErrorRetryClickListener(
    private val progressBar: ProgressBar,
    private val tvRetry: TextView,
    private val onRetryClick: (() -> Unit)?
) : OnSingleClickListener() {
    override fun onSingleClick(view: View?) {
        progressBar.visibility = View.VISIBLE
        // INVISIBLE keeps the text's layout space, so surrounding views do not move while loading.
        tvRetry.visibility = View.INVISIBLE
        onRetryClick?.invoke()
    }
}
