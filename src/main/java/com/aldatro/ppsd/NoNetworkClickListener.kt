/*
 * Each click shows a NoNetworkView popup through XPopup. The popup ignores touches outside it and
 * is destroyed when dismissed.
 */
package com.aldatro.ppsd

import android.content.Context
import android.view.View

import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.popup.NoNetworkView
import com.lxj.xpopup.XPopup

// 无网络情况点击监听器
class NoNetworkClickListener(private val context: Context) : OnSingleClickListener() {
    override fun onSingleClick(view: View?) {
        // A new popup is built on every click, using the context captured at construction.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(NoNetworkView(context))
            .show()
    }
}
