/*
 * Routes a single click on one match bubble to Constant.jumpPersonalHome, passing the activity's
 * whole bubble list and this node's position in it.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.utils.OnSingleClickListener

/**
 * 监听点击了哪一条气泡数据，跳转个人主页
 */
class BubbleNodeClickListener(
    private val node: MateMatchActivity.MatchBubbleNode,
    private val activity: MateMatchActivity
) : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        // A null avatar URL is passed as an empty string.
        Constant.jumpPersonalHome( node.userId, node.avatarUrl ?: "", activity.bubbleDataList, node.index, OriginPage.MAIN_TABBAR)
    }
}
