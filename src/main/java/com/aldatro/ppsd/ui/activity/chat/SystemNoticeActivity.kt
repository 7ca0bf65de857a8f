/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, and lets the user agree
 * to or refuse pending applications listed in it. onCreate registers with the event bus, builds
 * the list and its click handlers in initView, and starts the first page request through initData.
 * A skeleton covers the list until that request answers. requestNoticeList pages through results
 * using the shared current counter, and each successful page also marks notices read on the server
 * and in the local chat record. Item data arrives loosely typed, so each handler converts it to
 * NoticeResult.CommonData by a Gson round trip, and the nested data field holds the entry being
 * audited.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.ActivitySystemNoticeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.SystemNoticeAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

class SystemNoticeActivity : BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before initView runs, so every later use sees the inflated layout.
     */
    lateinit var binding: ActivitySystemNoticeBinding

    /**
     * Null until onCreate applies it. The success and error callbacks of requestNoticeList both
     * pass it to hideSkeleton.
     */
    var skeleton: Skeleton? = null

    var mAdapter = SystemNoticeAdapter()

    /**
     * One-based page index sent as "current". Refresh resets it to 1, load-more increments it, and
     * a failed load-more decrements it again, so the next attempt asks for the same page.
     */
    var current: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        // Covers the list with four placeholder rows after the first request has already been
        // started. The rows stay until that request succeeds or fails.
        skeleton = binding.rv.applySkeleton(R.layout.item_skeleton_article, 4)
        skeleton?.showSkeleton()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "系统通知"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Resetting to page 1 makes the success callback replace the list rather than append to
        // it.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            requestNoticeList()
        }
        binding.layRefresh.setOnLoadMoreListener {
            current++
            requestNoticeList()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(0, dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // With this on, the empty view below is shown while the adapter holds no items.
        mAdapter.isStateViewEnable = true
        // The throwaway LinearLayout parent with attachToRoot false lets the layout params resolve
        // without attaching the view anywhere.
        val emptyView = layoutInflater.inflate(R.layout.state_view_empty, LinearLayout(this), false)
        emptyView?.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.ic_empty)
        emptyView?.findViewById<TextView>(R.id.tv_title)?.text = "暂无系统通知"
        emptyView?.findViewById<TextView>(R.id.tv_subtitle)?.text = "您没有任何系统通知"
        mAdapter.stateView = emptyView

        // The outer CommonData of the row carries messageType, and its nested data is the
        // application whose auditStatus gates the request. messageType!! throws if the outer entry
        // has none.
        mAdapter.addOnDebouncedChildClick(R.id.btn_refuse) { ad, view, position ->
            val data = Gson().fromJson(
                Gson().toJson((mAdapter.items[position] as NoticeResult.NoticeInfo).data),
                object : TypeToken<NoticeResult.CommonData>() {}.type
            ) as NoticeResult.CommonData
            val dataInfo = Gson().fromJson(
                Gson().toJson(data.data),
                object : TypeToken<NoticeResult.CommonData>() {}.type
            ) as NoticeResult.CommonData
            // Only pending entries (auditStatus 0) send a request. Refuse sends status -1 and agree
            // sends 1 (the adapter shows 1 as 已同意).
            if (dataInfo.auditStatus == 0) {
                requestAuditApply(position, dataInfo, data.messageType!!, -1)
            }
        }
        // Mirrors the refuse handler, sending status 1 instead of -1.
        mAdapter.addOnDebouncedChildClick(R.id.btn_agree) { ad, view, position ->
            val data = Gson().fromJson(
                Gson().toJson((mAdapter.items[position] as NoticeResult.NoticeInfo).data),
                object : TypeToken<NoticeResult.CommonData>() {}.type
            ) as NoticeResult.CommonData
            val dataInfo = Gson().fromJson(
                Gson().toJson(data.data),
                object : TypeToken<NoticeResult.CommonData>() {}.type
            ) as NoticeResult.CommonData
            if (dataInfo.auditStatus == 0) {
                requestAuditApply(position, dataInfo, data.messageType!!, 1)
            }
        }
        // Only systemType 1 or 2 reacts to a tap. Within those, messageType 2 loads an event and 3
        // loads a note, each by the nested entry's id, and then opens its page. Any other
        // combination does nothing.
        mAdapter.setOnDebouncedItemClick { ad, view, position ->
            val data = Gson().fromJson(
                Gson().toJson((mAdapter.items[position] as NoticeResult.NoticeInfo).data),
                object : TypeToken<NoticeResult.CommonData>() {}.type
            ) as NoticeResult.CommonData
            Logger.e("vvv " + gson.toJson(data))
            when (data.systemType) {
                1, 2 -> {
                    val map = mutableMapOf<String, Any?>()
                    val obj = Gson().fromJson(
                        Gson().toJson(data.data),
                        object : TypeToken<NoticeResult.CommonData>() {}.type
                    ) as NoticeResult.CommonData
                    when (data.messageType) {
                        2 -> {
                            map["eventId"] = obj.id
                            Constant.apiService.eventInfo(map)
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    Constant.jumpEventInfo(it.content!!)
                                }) {
                                    Constant.handleApiException(it)
                                }
                        }
                        3 -> {
                            map["noteId"] = obj.id
                            Constant.apiService.noteInfo(map)
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    Constant.jumpNoteDetail(it.content)
                                }) {
                                    Constant.handleApiException(it)
                                }
                        }
                    }
                }
            }
        }
    }

    fun initData() {
        requestNoticeList()
    }

    @SuppressLint("CheckResult")
    fun requestNoticeList() {
        val map = mutableMapOf<String, Any?>()
        map["size"] = 20
        map["current"] = current
        // Uses the same noticeType 1 that requestReadNotice marks as read.
        map["noticeType"] = 1
        Constant.apiService.noticePage(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Runs on every successful page, load-more included, so the server read call
                // repeats per page.
                requestReadNotice()
                hideSkeleton(skeleton)
                // Cleared first, so a refresh after the end was reached re-enables load-more until
                // the checks below set it again.
                binding.layRefresh.setNoMoreData(false)
                if (binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh()
                if (binding.layRefresh.isLoading) binding.layRefresh.finishLoadMore()
                // The !! throws when content or records is null. An empty page ends paging.
                if (it.content?.records?.size!! > 0) {
                    // Page 1 replaces the adapter list and later pages are appended. For example,
                    // with pages = 3, the response for current = 3 appends its records and then
                    // sets no more data.
                    if (current == 1) {
                        mAdapter.submitList(it.content?.records)
                    } else {
                        mAdapter.addAll(it.content!!.records!!)
                    }
                    if (current == it.content!!.pages) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
            }) {
                hideSkeleton(skeleton)
                if (binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh(false)
                if (binding.layRefresh.isLoading) {
                    // Only a failed load-more rolls the page back. A failed refresh leaves current
                    // at 1.
                    current--
                    binding.layRefresh.finishLoadMore(false)
                }
                Constant.handleApiException(it)
            }
    }

    @SuppressLint("CheckResult")
    fun requestAuditApply(position: Int, data: NoticeResult.CommonData, messageType: Int, status: Int) {
        showProgress()
        val map = mutableMapOf<String, Any?>()
        // Built first as a default. Any messageType other than 2 or 4 subscribes this friendAudit
        // observable with the map left empty.
        var observable = Constant.apiService.friendAudit(map)
        when (messageType) {
            2 -> {
                //活动申请
                map["eventId"] = data.id
                map["userId"] = data.userId
                map["result"] = status
                // Event audits send the decision under "result", while chatroom audits below send
                // it under "status".
                observable = Constant.apiService.eventMemberAudit(map)
            }
            4 -> {
                //圈聊申请
                map["chatroomId"] = data.id
                map["userId"] = data.userId
                map["status"] = status
                observable = Constant.apiService.chatroomMemberAudit(map)
            }
        }
        observable
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // On success, the outer entry is read again from the same position, the updated
                // nested entry is put back into it, and the row is redrawn.
                val newData = Gson().fromJson(
                    Gson().toJson((mAdapter.items[position] as NoticeResult.NoticeInfo).data),
                    object : TypeToken<NoticeResult.CommonData>() {}.type
                ) as NoticeResult.CommonData
                // A non-zero auditStatus makes later button taps on this row skip the request.
                data.auditStatus = status
                newData.data = data
                (mAdapter.items[position] as NoticeResult.NoticeInfo).data = newData
                mAdapter.notifyItemChanged(position)
            }) {
                hideProgress()
                Constant.handleApiException(it)
            }
    }

    @SuppressLint("CheckResult")
    fun requestReadNotice() {
        val map = mutableMapOf<String, Any?>()
        map["noticeType"] = 1
        Constant.apiService.readNotice(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                RealmUtil.getChatModelByChatType(
                    Constant.loginInfo?.userId!!,
                    "systemNotification",
                    "S"
                ) { chatModel ->
                    chatModel?.let {
                        RealmUtil.readChatModel(
                            it,
                            chatModel.lastTime,
                            chatModel.lastMessage,
                            chatModel.lastMsgId
                        )
                    }
                }
            }) {
                it.printStackTrace()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate.
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Events delivered to this listener are ignored.
     */
    override fun registerMessage(data: XEventData?) {
    }

}
