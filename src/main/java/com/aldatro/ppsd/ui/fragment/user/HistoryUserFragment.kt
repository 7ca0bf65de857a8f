/*
 * Shows one paged browsing-history list, of users, notes or events, chosen by the page type kept
 * in the fragment arguments. initView wires pull-to-refresh, load-more, the follow button and item
 * clicks, while initData picks the layout manager, decoration and placeholder per type and then
 * loads page one. requestHistoryList fetches 20 records for page `current`, inserts a date row
 * wherever the formatted day changes, and either replaces or appends the list. `current` is shared
 * state: refresh and retry set it to 1, load-more increments it, and a failed request rolls the
 * increment back.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.HistoryData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentHistoryBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.RefreshFooterAdapter
import com.aldatro.ppsd.ui.adapter.user.HistoryAdapter
import com.aldatro.ppsd.ui.adapter.user.HistoryHeaderAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent
import java.util.Date

class HistoryUserFragment() : BaseFragment() {

    /**
     * Stores the type's name in the arguments rather than a field, so the value survives when the
     * system recreates the fragment through the no-arg constructor.
     */
    constructor(pageType: PageType) : this() {
        arguments = Bundle().apply { putString("PAGE_TYPE", pageType.name) }
    }

    /**
     * Resolved on first access and falls back to USER when the argument is absent; it needs the
     * arguments, so it must not be read before they are set.
     */
    val pageType: PageType by lazy { PageType.valueOf(requireArguments().getString("PAGE_TYPE") ?: PageType.USER.name) }
    /**
     * The adapter is built from pageType, so the first use of either one fixes the type for the
     * fragment's life.
     */
    val mAdapter: HistoryAdapter by lazy { HistoryAdapter(pageType) }
    lateinit var binding: FragmentHistoryBinding
    var emptyView: View? = null
    /**
     * Built only for USER, so every `helper?.` call (header, footer, clear) does nothing on NOTE
     * and EVENT pages.
     */
    var helper: QuickAdapterHelper? = null
    /**
     * One-based page number sent with each request.
     */
    var current = 1

    enum class PageType {
        USER, NOTE, EVENT
    }

    override fun getLayoutResource() = R.layout.fragment_history

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }


    override fun lazyInit() {
    }

    fun initView() {
        // Lets the adapter show stateView, which is the placeholder or the error layout, in place
        // of rows.
        mAdapter.isStateViewEnable = true
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false //禁止刷新Item时闪烁问题

        // Resetting to 1 makes the response replace the list instead of appending to it.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            requestHistoryList()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // Incremented before the request; the error handler decrements it again so the same
            // page is asked for next time.
            current++
            requestHistoryList()
        }

        // Toggles follow state: isFollow 1 sends 0, and any other value sends 1. A null userId is
        // sent as an empty string.
        mAdapter.addOnDebouncedChildClick(R.id.btnFollow) { _, _, position ->
            val userId = mAdapter.items[position].userId
            val isFollow = mAdapter.items[position].isFollow
            val followStatus = if (isFollow == 1) 0 else 1
            followUser(userId ?: "", position, followStatus)
        }

        mAdapter.setOnDebouncedItemClick { _, _, position: Int ->
            when (pageType) {
                PageType.USER -> {
                    // A row with a null userId does nothing when clicked.
                    val userId = mAdapter.items[position].userId ?: return@setOnDebouncedItemClick
                    Constant.jumpPersonalHome(
                        userId,
                        mAdapter.items[position].headPic
                    )
                }
                PageType.NOTE -> {
                    // getItem is nullable, so each field is copied with a safe call into a minimal
                    // note record passed to the detail screen.
                    val currentData = mAdapter.getItem(position)
                    val note = NoteData.RecordsDTO().apply {
                        title = currentData?.title
                        pics = currentData?.pics
                        video = currentData?.video
                        noteId = currentData?.noteId
                        createUserId = currentData?.createUserId
                    }
                    Constant.jumpNoteDetail(note)
                }
                PageType.EVENT -> {
                    Constant.jumpEventInfo(
                        null,
                        mAdapter.items[position].eventId
                    )
                }
            }
        }
    }

    /**
     * Resets paging, removes any footer and empties the list locally, then shows a success toast.
     */
    fun clearHistory() {
        current = 1
        helper?.clearAfterAdapters()
        mAdapter.submitList(arrayListOf())
        ToastUtils.show("删除成功")
    }

    fun initData() {
        // Inflating against a throwaway LinearLayout parent gives the root
        // LinearLayout.LayoutParams children, which the cast below relies on.
        val placeholder = layoutInflater.inflate(
            R.layout.layout_placeholder_history, LinearLayout(context), false
        )
        emptyView = placeholder

        val placeholderImg = placeholder.findViewById<ImageView>(R.id.placeholder_img)
        val placeholderText = emptyView?.findViewById<TextView>(R.id.placeholder_text)

        val placeholderImgLp = placeholderImg.layoutParams as LinearLayout.LayoutParams

        when (pageType) {
            PageType.USER -> {
                binding.rv.layoutManager = LinearLayoutManager(requireActivity())
                binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(10)))
                // Only USER wraps the adapter in a helper, placing a header adapter before it, so
                // the RecyclerView gets the combined adapter.
                helper = QuickAdapterHelper.Builder(mAdapter).build()
                binding.rv.adapter = helper?.adapter
                val headerAdapter = HistoryHeaderAdapter()
                helper?.addBeforeAdapter(headerAdapter)

                // Only the USER placeholder gets a 148dp top margin.
                placeholderImgLp.setMargins(0, Utils.dpToPx(148), 0, 0)
                placeholderImg.setImageResource(R.mipmap.mine_history_user)
                placeholderText?.text = "没有最近访问的人"
            }
            PageType.NOTE -> {
                // Two-column vertical staggered grid for notes, on the background colour.
                binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                val itemDecoration = StaggeredGridItemDecoration(dpToPx(2),dpToPx(4),dpToPx(5))
                binding.rv.addItemDecoration(itemDecoration)
                binding.rv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
                binding.rv.adapter = mAdapter
                placeholderImg.setImageResource(R.mipmap.mine_history_note)
                placeholderText?.text = "暂无浏览笔记"
            }
            PageType.EVENT -> {
                binding.rv.layoutManager = LinearLayoutManager(requireActivity())
                binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(10)))
                binding.rv.adapter = mAdapter
                placeholderImg.layoutParams = placeholderImgLp
                placeholderImg.setImageResource(R.mipmap.mine_history_note)
                placeholderText?.text = "暂无浏览组局"
            }
        }
        // Data loads as soon as the view is created, because lazyInit does nothing.
        requestHistoryList()
    }

    @SuppressLint("CheckResult")
    fun requestHistoryList() {
        val params = mutableMapOf<String, Any>()
        params["size"] = 20
        params["current"] = current
        val request = when(pageType){
            PageType.USER -> {
                Constant.apiService.userHistory(params)
            }
            PageType.NOTE -> {
                Constant.apiService.noteHistory(params)
            }
            PageType.EVENT -> {
                Constant.apiService.eventHistory(params)
            }
        }
        // Runs on the schedulers from RxUtils and is disposed when the fragment reaches DESTROY.
        request.compose(RxUtils.rxSchedulerHelper())
            .compose(
                bindUntilEvent(
                    FragmentEvent.DESTROY
                )
            )
            .subscribe({ it ->
                helper?.clearAfterAdapters()
                // The footer is cleared and load-more is re-enabled on every success, so only the
                // last-page branches below turn it off again.
                binding.layRefresh.setEnableLoadMore(true)
                if (binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh()
                if (binding.layRefresh.isLoading) binding.layRefresh.finishLoadMore()

                // An empty page is handled in the else branch below instead of adding rows.
                if (it.content?.records?.size!! > 0) {
                    val list = arrayListOf<HistoryData.Record>()
                    // The first page replaces the list, so it always starts with a date header
                    var prevSlideIndexText = if(current == 1 || mAdapter.items.isEmpty()) "" else formatTime(mAdapter.items.last().createTimestamp ?: 0)
                    // Example: records from 2h, 3h and 50h ago on page one give [header "今天", r1,
                    // r2, header "MM-dd", r3]. On later pages the comparison starts from the last
                    // loaded row, so a day that continues across pages gets no second header.
                    for (item in it.content?.records!!) {
                        val timeStr = formatTime(item.createTimestamp ?: 0)
                        if (timeStr != prevSlideIndexText) {
                            prevSlideIndexText = timeStr
                            val indexItem = HistoryData.Record()
                            indexItem.slideIndexText = timeStr
                            list.add(indexItem)
                        }
                        list.add(item)
                    }
                    // Page one replaces the whole list, including date rows. Later pages append.
                    if (current == 1) {
                        mAdapter.submitList(list)
                    } else {
                        mAdapter.addAll(list)
                    }
                    val pages = it.content?.pages
                    // Example: pages = 3 and current = 3 means the last page, so load-more stops
                    // and a footer is added (USER only, via helper).
                    if (pages != null && current == pages) {
                        binding.layRefresh.setEnableLoadMore(false)
                        helper?.addAfterAdapter(RefreshFooterAdapter())
                    }
                } else {
                    // An empty page also ends paging, but the footer is added only when rows are
                    // already showing.
                    binding.layRefresh.setEnableLoadMore(false)
                    if (mAdapter.itemCount != 0) helper?.addAfterAdapter(RefreshFooterAdapter())
                }
                // With isStateViewEnable set, the adapter shows this placeholder only while it holds
                // no items.
                mAdapter.stateView = emptyView
            }, { onError: Throwable ->
                onError.printStackTrace()
                // Passing false ends the refresh or load-more indicator as failed.
                if (binding.layRefresh.isRefreshing) binding.layRefresh.finishRefresh(false)
                if (binding.layRefresh.isLoading) binding.layRefresh.finishLoadMore(false)
                // Undoes the load-more increment; page one stays at 1.
                if (current > 1) current--
                mAdapter.stateView =
                    Constant.getErrorLayout(
                        requireContext(),
                        layoutInflater
                    ) {
                        // Retry from the error layout always restarts from the first page.
                        current = 1
                        requestHistoryList()
                    }
            })
    }

    @SuppressLint("CheckResult")
    fun followUser(userId: String, position: Int, status: Int) {
        val params = mutableMapOf<String, Any>()
        params["followUserId"] = userId
        params["isFollow"] = status
        Constant.apiService.followUser(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(
                bindUntilEvent(
                    FragmentEvent.DESTROY
                )
            )
            .subscribe(
                { _ ->
                    mAdapter.items[position].isFollow = status
                    // Redraws only that row; with change animations disabled in initView, the row
                    // does not flash. The XEventData(7) post lets bus listeners react.
                    mAdapter.notifyItemChanged(position)
                    XEventBus.getDefault().post(XEventData(7))
                },
                { e -> Constant.handleApiException(e) }
            )
    }

    /**
     * Buckets by elapsed time, not by calendar day: more than 372 days (12 × 31) gives yyyy-MM-dd,
     * more than 24h gives MM-dd, and anything else, including future times, gives "今天". Example: a
     * record 30h old shows MM-dd, while one 9h old shows "今天" even if it was made the previous
     * evening.
     */
    fun formatTime(recordTimeMs: Long): String {
        val DAY_MS = 24 * 60 * 60 * 1000L
        val MONTH_MS = 31 * DAY_MS
        val YEAR_MS = 12 * MONTH_MS
        // A zero timestamp returns "", the same value as the first page's starting text, so
        // untimed first records get no header row.
        if (recordTimeMs == 0L) return ""
        val deltaMs = Date().time - recordTimeMs
        return when {
            deltaMs > YEAR_MS -> DateUtils.formatData(recordTimeMs, "yyyy-MM-dd")
            deltaMs > DAY_MS -> DateUtils.formatData(recordTimeMs, "MM-dd")
            else -> "今天"
        }
    }

}
