/*
 * Shows one row for each notice category and sends the user to that category's screen.
 * requestNoticeList fills the adapter from the server. It runs again on onRestart and on bus event
 * 62, so the unread counts follow the server. readAllNotice clears the counts on the rows and
 * marks the local system-notification chat read. The activity registers with XEventBus in onCreate
 * and unregisters in onDestroy. Both network calls are bound to DESTROY, so their callbacks stop
 * with the activity.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.ActivityNoticeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.NoticeAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 消息通知：通知分类列表。类型1为系统通知（SystemNoticeActivity），2-5由CommonNoticeActivity按NOTICE_TYPE展示。
 */
class NoticeActivity : BaseActivity(), XEventListener {

    /**
     * NOTICE_TYPES fixes which rows exist and their order; requestNoticeList maps each type to one
     * result.
     */
    companion object {
        // 系统、笔记、组局、关注/密友、互动
        val NOTICE_TYPES = listOf(1, 2, 3, 4, 5)
    }

    lateinit var binding: ActivityNoticeBinding
    /**
     * Holds the NoticeResult rows; readAllNotice edits their unReadCount in place.
     */
    val mAdapter = NoticeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Registration pairs with the unregister in onDestroy; between the two, registerMessage
        // can reload the list.
        XEventBus.getDefault().register(this)
        initView()
        requestNoticeList()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "消息通知"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Debounced, so a quick second tap does not open the screen twice; a null item ends the
        // handler.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            // Type 1 opens SystemNoticeActivity. Any other type goes to CommonNoticeActivity with
            // that type as NOTICE_TYPE; for example, a tap on the type 3 row opens
            // CommonNoticeActivity with NOTICE_TYPE 3.
            val intent = if (item.noticeType == 1) {
                Intent(AppManager.currentActivity(), SystemNoticeActivity::class.java)
            } else {
                Intent(AppManager.currentActivity(), CommonNoticeActivity::class.java).apply {
                    putExtra("NOTICE_TYPE", item.noticeType)
                }
            }
            startActivity(intent)
        }
        binding.btnReadAllNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                readAllNotice()
            }
        })
    }

    /**
     * The server lists the categories that have notices; the others show as empty rows, so every
     * category can be opened.
     */
    @SuppressLint("CheckResult")
    fun requestNoticeList() {
        Constant.apiService.noticeList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                val list = result.content ?: emptyList()
                // The output always has five rows in NOTICE_TYPES order. Server entries of other
                // types are dropped, and for a duplicated type only the first entry is kept. For
                // example, if the server returns only types 2 and 5, rows 1, 3 and 4 are default
                // NoticeResult(type) objects. A null content gives five default rows.
                val notices = NOTICE_TYPES.map { type ->
                    list.firstOrNull { it.noticeType == type } ?: NoticeResult(type)
                }
                mAdapter.submitList(notices)
            }, {
                // On failure the adapter keeps its current rows.
                Constant.handleApiException(it)
            })
    }

    /** 全部已读：服务端全部标记已读后，会话列表里的“消息通知”也清零。 */
    @SuppressLint("CheckResult")
    fun readAllNotice() {
        // An empty map is sent, with no noticeType or clubId. On success every row's count is
        // cleared.
        Constant.apiService.readNotice(mutableMapOf())
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The counts are cleared in place instead of reloaded, so the whole list is
                // redrawn with notifyDataSetChanged.
                mAdapter.items.forEach { it.unReadCount = 0 }
                mAdapter.notifyDataSetChanged()
                // With no logged-in user, the local chat entry is left as it is.
                val uid = Constant.loginInfo?.userId ?: return@subscribe
                // Looks up this user's local chat of type "S" named "systemNotification". When it
                // exists, readChatModel is called with the chat's own lastTime, lastMessage and
                // lastMsgId, passed back unchanged.
                RealmUtil.getChatModelByChatType(uid, "systemNotification", "S") {
                    it?.let { chat ->
                        RealmUtil.readChatModel(chat, chat.lastTime, chat.lastMessage, chat.lastMsgId)
                    }
                }
            }, {
                Constant.handleApiException(it)
            })
    }

    override fun onRestart() {
        super.onRestart()
        // Back from a category, which has read its notices.
        requestNoticeList()
    }

    override fun registerMessage(data: XEventData?) {
        // Any other event id is ignored. For 62, the reload is posted through handler instead of
        // running inside the bus callback.
        when (data?.eventId) {
            // 收到新通知
            62 -> handler.post { requestNoticeList() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, bus events no longer reach the destroyed activity.
        XEventBus.getDefault().unregister(this)
    }
}
