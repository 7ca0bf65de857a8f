/*
 * Shows a paged list of one category of notices, with the category chosen by the NOTICE_TYPE
 * intent extra through NoticeType. onCreate builds the screen, then initView wires the title,
 * empty state, refresh and click handlers, and initData requests the first page. requestNoticeList
 * reads the shared page counter current, which refresh and event 62 reset to 1 and load-more
 * advances. Each successful page fetch also calls requestReadNotice, which hits readNotice and
 * then updates the local chat record through RealmUtil. Row buttons call the friend-audit and
 * follow APIs and patch that row in place when the call succeeds.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.ActivitySystemNoticeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.CommonNoticeAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class CommonNoticeActivity : BaseActivity(), XEventListener {

    companion object {}

    enum class NoticeType(val value: Int) {
        Note(2),
        Event(3),
        Follow(4),
        Interact(5);

        companion object {
            /**
             * Linear search over the four entries; any other number, such as 7, returns null.
             */
            fun fromValue(value: Int): NoticeType? {
                return values().find { it.value == value }
            }
        }
    }

    lateinit var binding: ActivitySystemNoticeBinding

    /**
     * 1-based page index sent to noticePage; a failed load-more steps it back by one.
     */
    var current = 1
    var mNoticeType = NoticeType.Note
    var mAdapter: CommonNoticeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Paired with unregister in onDestroy, so registerMessage only receives events while the
        // activity exists.
        XEventBus.getDefault().register(this)
        // An absent extra defaults to 2 and gives Note; a value outside 2..5 makes fromValue
        // return null and the !! throws here.
        mNoticeType = NoticeType.fromValue(intent.getIntExtra("NOTICE_TYPE", 2))!!
        initView()
        initData()
    }


    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = when(mNoticeType){
            NoticeType.Note -> "笔记通知"
            NoticeType.Event -> "组局通知"
            NoticeType.Follow -> "关注/密友"
            NoticeType.Interact -> "互动通知"
        }
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // Pull-to-refresh always restarts from page 1, and requestNoticeList then replaces the
        // list instead of appending.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            requestNoticeList()
        }

        // Load-more advances the page before requesting, so the request asks for the next page.
        binding.layRefresh.setOnLoadMoreListener {
            current += 1
            requestNoticeList()
        }
        // The adapter gets the same numeric type that is sent to the server as noticeType.
        mAdapter = CommonNoticeAdapter(mNoticeType.value)
        binding.rv.layoutManager = LinearLayoutManager(this@CommonNoticeActivity)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(14), dpToPx(8)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter?.isStateViewEnable = true
        // The adapter shows this view while the list is empty; its icon and texts are chosen per
        // notice type, and each lookup is null-safe if the layout lacks that id.
        mAdapter?.stateView = layoutInflater.inflate(R.layout.view_no_notice_state, LinearLayout(this), false).apply {
            findViewById<ImageView>(R.id.ivNothing)?.let {
                it.setImageResource(when(mNoticeType){
                    NoticeType.Note -> R.drawable.ic_default_note_notice
                    NoticeType.Event -> R.drawable.ic_default_event_notice
                    NoticeType.Follow -> R.drawable.ic_default_follow_notice
                    NoticeType.Interact -> R.drawable.ic_default_interact_notice
                })
            }
            findViewById<TextView>(R.id.tvNothingName)?.let {
                it.text = when(mNoticeType){
                    NoticeType.Note -> "暂无笔记通知"
                    NoticeType.Event -> "暂无组局通知"
                    NoticeType.Follow -> "暂无关注/密友通知"
                    NoticeType.Interact -> "暂无互动通知"
                }
            }
            findViewById<TextView>(R.id.tvNothingDesc)?.let {
                it.text = when(mNoticeType){
                    NoticeType.Note -> "您没有任何笔记通知"
                    NoticeType.Event -> "你没有任何组局通知"
                    NoticeType.Follow -> "您没有任何关注/密友通知"
                    NoticeType.Interact -> "您没有任何互动通知"
                }
            }
        }

        binding.btnReadAllNotice.isVisible = false

        // The row data is serialized to JSON and parsed back as CommonData, giving a typed copy;
        // edits reach the list only because the success callback stores that copy back at the same
        // position.
        mAdapter?.addOnDebouncedChildClick(R.id.btn_pass){_,_,position ->
            val jsonData = Gson().toJson(mAdapter?.items?.get(position)?.data)
            val commonData = Gson().fromJson<NoticeResult.CommonData?>(jsonData,object : TypeToken<NoticeResult.CommonData?>(){}.type)
            commonData?.apply {
                // Only auditStatus 0 sends an audit. Null or any other value, such as the 1 set
                // after a successful audit, opens the chat instead, and friendId must then be
                // non-null.
                if(auditStatus == null || auditStatus != 0){
                    Constant.jumpChatMessage("S",friendId!!,nickName,headPic)
                    return@apply
                }
                showProgress()
                val params = mapOf(
                    "friendId" to friendId,
                    "status" to 1
                )
                Constant.apiService.friendAudit(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                    hideProgress()
                    isFriend = 1
                    auditStatus = 1
                    mAdapter?.items?.get(position)?.data = commonData
                    mAdapter?.notifyItemChanged(position)
                },{
                    hideProgress()
                    Constant.handleApiException(it)
                })
            }
        }

        mAdapter?.addOnDebouncedChildClick(R.id.btn_follow){_,_,position ->
            val jsonData = Gson().toJson(mAdapter?.items?.get(position)?.data)
            val commonData = Gson().fromJson<NoticeResult.CommonData?>(jsonData,object : TypeToken<NoticeResult.CommonData?>(){}.type)
            commonData?.apply {
                // A value of 1 means the user already follows, so the button opens the chat. Any
                // other value, including null, sends a follow request, and success sets it to 1 so
                // the next tap opens the chat.
                if(isMeFollow != 1) {
                    showProgress()
                    val params = mapOf(
                        "followUserId" to friendId,
                        "isFollow" to 1
                    )
                    Constant.apiService.followUser(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                        hideProgress()
                        isMeFollow = 1
                        mAdapter?.items?.get(position)?.data = commonData
                        mAdapter?.notifyItemChanged(position)
                    },{
                        hideProgress()
                        Constant.handleApiException(it)
                    })
                }else{
                    Constant.jumpChatMessage("S",friendId!!,nickName,headPic)
                }
            }
        }
        mAdapter?.setOnDebouncedItemClick {_,_,position ->
            val jsonData = Gson().toJson(mAdapter?.items?.get(position)?.data)
            val commonData = Gson().fromJson<NoticeResult.CommonData?>(jsonData,object : TypeToken<NoticeResult.CommonData?>(){}.type)
            commonData?.apply {
                // Each notice type opens a different target; for Interact, commentType 1 opens an
                // event, 2 opens a note, and any other value does nothing.
                when(mNoticeType){
                    NoticeType.Note -> {
                        jumpNoteInfo(noteId)
                    }
                    NoticeType.Event -> {
                        Constant.jumpEventInfo(null,eventId)
                    }
                    NoticeType.Follow -> {
                        Constant.jumpPersonalHome(friendId!!,headPic)
                    }
                    NoticeType.Interact -> {
                        when(commentType){
                            1 -> {
                                Constant.jumpEventInfo(null,targetId)
                            }
                            2 -> {
                                jumpNoteInfo(targetId)
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun jumpNoteInfo(id: Long?) {
        showProgress()
        val param = HashMap<String,Any?>().apply {
            put("noteId",id)
        }
        Constant.apiService.noteInfo(param).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            hideProgress()
            Constant.jumpNoteDetail(it.content as NoteData.RecordsDTO?)
        },{
            hideProgress()
            Constant.handleApiException(it)
        })
    }

    fun initData() {
        requestNoticeList()
    }

    @SuppressLint("CheckResult")
    fun requestNoticeList() {
        val params = mapOf(
            "size" to 20,
            "current" to current,
            "noticeType" to mNoticeType.value,
        )
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so neither
        // callback touches binding after that.
        Constant.apiService.noticePage(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            // The read request runs on every successful page, load-more included, before the
            // records are handled.
            requestReadNotice()
            // Clearing the no-more flag first lets a refresh after reaching the end load more
            // again; the branches below set it back when needed.
            binding.layRefresh.setNoMoreData(false)
            if(binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh()
            if(binding.layRefresh.isLoading) binding.layRefresh.finishLoadMore()
            if((it.content as NoticeResult?)?.records?.size!! > 0){
                // Page 1 replaces the whole list, and later pages are appended to it.
                if (current == 1){
                    mAdapter?.submitList((it.content as NoticeResult?)?.records)
                }else{
                    mAdapter?.addAll((it.content as NoticeResult).records!!)
                }
                // For example, with pages = 3, the third load leaves current at 3 and stops
                // further loading. An empty page stops it as well.
                if (current == (it.content as NoticeResult).pages) binding.layRefresh.setNoMoreData(true)
            }else{
                binding.layRefresh.setNoMoreData(true)
            }
        },{
            if(binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh()
            // Stepping back after a failed load-more makes the next attempt request the same page
            // again; a failed refresh leaves current at 1.
            if(binding.layRefresh.isLoading) {
                current -= 1
                binding.layRefresh.finishLoadMore()
            }
            Constant.handleApiException(it)
        })
    }

    @SuppressLint("CheckResult")
    fun requestReadNotice() {
        val params = mapOf(
            "noticeType" to mNoticeType.value,
        )
        Constant.apiService.readNotice(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            // This needs a logged-in userId. The lookup's result, if any, is marked read using its
            // own last time, message and message id.
            RealmUtil.getChatModelByChatType(Constant.loginInfo?.userId!!, "systemNotification","S"){
                it?.let {
                    RealmUtil.readChatModel(it,it.lastTime,it.lastMessage,it.lastMsgId)
                }
            }
        },{
            it.printStackTrace()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            // Event 62 finishes any running refresh or load spinner, then reloads from page 1.
            62 -> {
                handler.post {
                    binding.layRefresh.finishRefresh()
                    binding.layRefresh.finishLoadMore()
                    current = 1
                    requestNoticeList()
                }
            }
        }
    }
}
