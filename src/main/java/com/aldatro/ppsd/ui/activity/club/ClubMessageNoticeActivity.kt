/*
 * Pages through a club's notices, one type at a time, with pull-to-refresh and load-more on
 * layRefresh. mCurrent and mNoticeType together choose the page: refresh resets mCurrent to 1 and
 * load-more raises it. Each successful page also marks that type read. A tap turns a notice's
 * untyped data into CommonData and opens the note, question or event it names.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.databinding.ActivityClubMessageNoticeBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.CommonNoticeAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 俱乐部消息 (ClubActivity's notice button, TARGET_ID clubId): the club's notices in three tabs,
 * posts, questions and events (TabNavigatorAdapter switches them). Each page is read from
 * /notification/page with the tab's noticeType and the club id, then that type is marked read;
 * CommonNoticeAdapter shows 6 and 7 as note notices and 8 as event notices.
 */
class ClubMessageNoticeActivity : BaseActivity() {

    /**
     * The values are the noticeType numbers sent in both the page request and the read request.
     */
    enum class NoticeType(val value: Int) {
        ClubNote(6),
        ClubPost(7),
        ClubEvent(8)
    }

    lateinit var binding: ActivityClubMessageNoticeBinding
    /**
     * From TARGET_ID with a default of 0; it is sent as clubId in both requests.
     */
    var targetId: Long? = null
    /**
     * Tab order is ClubActivity's: 帖子, 互动, 活动.
     */
    val mTabTitleList = listOf("帖子", "互动", "活动")
    var mTabIndex = 0
    var mNoticeType = NoticeType.ClubNote
    /**
     * A 1-based page number. Page 1 replaces the list, and higher pages are appended to it.
     */
    var mCurrent = 1
    /**
     * Built with ClubNote's value, the type shown first.
     */
    val mAdapter = CommonNoticeAdapter(NoticeType.ClubNote.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMessageNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        requestNoticeList()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "俱乐部消息"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = TabNavigatorAdapter(this)
        binding.magicIndicator.navigator = commonNavigator
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(14), dpToPx(8)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // The success branch then replaces the list, because mCurrent is back to 1.
        binding.layRefresh.setOnRefreshListener {
            mCurrent = 1
            requestNoticeList()
        }
        // Load-more asks for the next page, and its records are appended.
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent += 1
            requestNoticeList()
        }
        // As CommonNoticeActivity: a tap opens what the notice is about.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            val jsonData = Gson().toJson(mAdapter.items[position].data)
            // data has no fixed type, so it is written to JSON and parsed back as CommonData; a
            // null result ends the handler. The target depends on mNoticeType: the note id, the
            // post id as questionId, or the event id.
            val data = Gson().fromJson<NoticeResult.CommonData?>(jsonData, object : TypeToken<NoticeResult.CommonData?>() {}.type)
                ?: return@setOnDebouncedItemClick
            when (mNoticeType) {
                NoticeType.ClubNote -> Constant.jumpClubNoteOrQuestion(noteId = data.noteId)
                NoticeType.ClubPost -> Constant.jumpClubNoteOrQuestion(questionId = data.postId)
                NoticeType.ClubEvent -> Constant.jumpEventInfo(null, data.eventId)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestNoticeList() {
        // 20 records per page; for example, with mCurrent 3 the third block of 20 for this type
        // and club is requested.
        val params = mapOf(
            "size" to 20,
            "current" to mCurrent,
            "noticeType" to mNoticeType.value,
            "clubId" to targetId,
        )
        Constant.apiService.noticePage(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                // Every successful page, load-more pages included, marks the type read again.
                requestReadNotice()
                // The no-more flag is cleared first and set again below only when this page is the
                // last one.
                binding.layRefresh.setNoMoreData(false)
                if (binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh()
                if (binding.layRefresh.isLoading) binding.layRefresh.finishLoadMore()
                val records = it.content?.records ?: emptyList()
                // A null content gives an empty list, which on page 1 empties the adapter.
                if (mCurrent == 1) mAdapter.submitList(records) else mAdapter.addAll(records)
                // For example, with pages 3, loading page 3 gives 3 >= 3 and load-more stops. An
                // empty page, or a missing pages value (taken as 0), stops it too.
                if (records.isEmpty() || mCurrent >= (it.content?.pages ?: 0)) binding.layRefresh.setNoMoreData(true)
            }, {
                // Passing false ends whichever gesture was running as failed; the error is then
                // handed to NoticeListErrorHandler.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                NoticeListErrorHandler(it)
            })
    }

    /**
     * Marks this club's notices of the shown type read (ClubActivity's notice dot reads that).
     */
    @SuppressLint("CheckResult")
    fun requestReadNotice() {
        // Sends the same noticeType and clubId as the page request.
        val params = mapOf(
            "noticeType" to mNoticeType.value,
            "clubId" to targetId,
        )
        // The list does not wait on this call; its result goes to ReadNoticeSuccessHandler or
        // ReadNoticeErrorHandler.
        Constant.apiService.readNotice(params).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ReadNoticeSuccessHandler, ReadNoticeErrorHandler)
    }
}
