/*
 * Gives the chat add panel a click listener whose single-click handler has an empty body.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.view.View

import com.aldatro.ppsd.utils.OnSingleClickListener

/**
 * 加号面板点击监听器，点击时不做任何处理
 */
class DiscussChatActivityAddPanelClickListener : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
    }
}
