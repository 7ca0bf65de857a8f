package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatListResult
import com.aldatro.ppsd.database.RealmUtil

object ChatListUpdateHandler : (BaseData<List<ChatListResult>>) -> Unit {
    override fun invoke(p1: BaseData<List<ChatListResult>>) {
        // Needs a logged-in user: a null loginInfo or userId throws here.
        RealmUtil.updateChatList(Constant.loginInfo?.userId!!, p1.content)
    }
}
