/*
 * Shows one page type of search results as a paged list, either for a keyword or for a city, and
 * lets the user open an item or follow and unfollow a user. The page type, the query text and the
 * city flag live in the arguments bundle, so every request reads the latest values from there.
 * onCreateView calls initView to wire the listeners, then initData to pick the list layout and
 * fire the first request. searchContent fetches page `current`: page 1 replaces the list and later
 * pages are appended. Refresh resets `current` to 1, load-more increments it, and a failed
 * load-more steps it back.
 */
package com.aldatro.ppsd.ui.fragment.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.home.EventList
import com.aldatro.ppsd.bean.home.NoteList
import com.aldatro.ppsd.bean.home.SearchResultInfo
import com.aldatro.ppsd.bean.home.UserList
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentSearchResultBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.search.SearchResultAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The no-argument constructor lets Android recreate the fragment; all state it needs is kept in
 * arguments, which survive recreation.
 */
class SearchResultFragment() : BaseFragment() {
    /**
     * The enum is stored by name and turned back into the enum by valueOf below.
     */
    constructor(pageType: PageType, content: String) : this() {
        arguments = Bundle().apply { putString("PAGE_TYPE", pageType.name); putString("CONTENT", content) }
    }

    /**
     * Read once, so the page type is fixed for this instance; a missing PAGE_TYPE argument makes
     * the !! throw.
     */
    val pageType: PageType by lazy { PageType.valueOf(requireArguments().getString("PAGE_TYPE")!!) }
    /**
     * A getter rather than a stored value, so the next request sees the text that setContent
     * writes.
     */
    private val content: String get() = requireArguments().getString("CONTENT")!!

    private lateinit var binding: FragmentSearchResultBinding

    /**
     * Lazy because pageType comes from arguments, which are only read on first use.
     */
    private val mAdapter by lazy { SearchResultAdapter(pageType) }
    private var emptyView: View? = null
    private var helper: QuickAdapterHelper? = null
    /**
     * 1-based page number sent as "current"; 1 means the response replaces the list instead of
     * extending it.
     */
    private var current = 1

    /**
     * Replaces the query and restarts at page 1. The response handler uses binding, so the view
     * must exist before the response arrives.
     */
    fun setContent(content: String) {
        requireArguments().putString("CONTENT", content)
        current = 1
        searchContent()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_result
    }

    /**
     * Left empty; loading starts from onCreateView instead.
     */
    override fun lazyInit() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here because the container adds the returned root itself.
        binding = FragmentSearchResultBinding.inflate(inflater, container, false)
        // Listeners are wired before initData sends the first request.
        initView()
        initData()
        return binding.root
    }

    fun initView() {
        // Needed so the empty view or error layout assigned after each response is displayed when
        // the list has no items.
        mAdapter.isStateViewEnable = true
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Pull-to-refresh reloads from page 1, so the result replaces the list.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            searchContent()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // Incremented before the request; the error handler decrements it again if this page
            // fails.
            current++
            searchContent()
        }
        // Toggles follow state: a record with isFollow 1 sends 0, and any other value sends 1. A
        // null userId is sent as an empty string.
        mAdapter.addOnDebouncedChildClick(R.id.tv_follow) { adapter, view, position ->
            val userData = mAdapter.items[position] as UserList.Record
            val followUid = userData.userId ?: ""
            followUser(
                followUid,
                position,
                if (userData.isFollow == 1) 0 else 1
            )
        }
        // The casts below assume the adapter holds the record type that matches pageType.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            when (pageType) {
                PageType.USER -> {
                    val userData = mAdapter.items[position] as UserList.Record
                    // Throws if the record has no userId.
                    val uid = userData.userId!!
                    Constant.jumpPersonalHome(
                        uid,
                        userData.headPic
                    )
                }

                PageType.NOTE -> {
                    val noteData = mAdapter.getItem(position) as NoteList.Record
                    // Converts the search record into the type jumpNoteDetail takes; fields not
                    // copied keep their DTO defaults.
                    val data = NoteData.RecordsDTO().apply {
                        title = noteData.title
                        pics = noteData.pics
                        video = noteData.video
                        noteId = noteData.noteId
                        createUserId = noteData.createUserId
                    }
                    Constant.jumpNoteDetail(data)
                }

                PageType.EVENT -> {
                    val eventData = mAdapter.items[position] as EventList.Record
                    // Same conversion for events; only the listed fields reach the event page.
                    val data = EventData.RecordsDTO().apply {
                        eventId = eventData.eventId
                        eventType = eventData.eventType
                        title = eventData.title
                        summary = eventData.summary
                        coverImages = eventData.coverImages
                        startDate = eventData.startDate
                        startTime = eventData.startTime
                        endTime = eventData.endTime
                        deadline = eventData.deadline
                        peopleCount = eventData.peopleCount
                        headPics = eventData.headPics
                        location = eventData.location
                    }
                    Constant.jumpEventInfo(data)
                }

                // The runtime class decides the target, because this page type mixes record types.
                PageType.ALL -> {
                    // The mixed list holds user records followed by note records
                    if (mAdapter.getItem(position)!!::class.java.name == UserList.Record::class.java.name) {
                        // Only a user record opens a profile; any other class is treated as a note
                        // record.
                        val userData = mAdapter.items[position] as UserList.Record
                        val uid = userData.userId!!
                        Constant.jumpPersonalHome(
                            uid,
                            userData.headPic
                        )
                    } else {
                        val noteData = mAdapter.getItem(position) as NoteList.Record
                        val data = NoteData.RecordsDTO().apply {
                            title = noteData.title
                            pics = noteData.pics
                            video = noteData.video
                            noteId = noteData.noteId
                            createUserId = noteData.createUserId
                        }
                        Constant.jumpNoteDetail(data)
                    }
                }
            }

        }
    }

    fun initData() {
        // Inflated against a throwaway parent so its layout params resolve without attaching it;
        // it is reused as the state view after every successful response.
        emptyView = layoutInflater.inflate(
            R.layout.view_empty_data,
            LinearLayout(context),
            false
        )
        // USER and EVENT use a single-column list. NOTE and ALL use a two-column staggered grid on
        // a tinted background, with the adapter wrapped by QuickAdapterHelper. helper is non-null
        // only for those two, hence helper?. later.
        when (pageType) {
            PageType.USER -> {
                binding.rv.layoutManager = LinearLayoutManager(requireActivity())
                binding.rv.addItemDecoration(LinearSpaceItemDecoration(10.dpToPx()))
                binding.rv.adapter = mAdapter
            }

            PageType.NOTE -> {
                binding.rv.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.rv.addItemDecoration(
                    StaggeredGridItemDecoration(
                        2.dpToPx(),
                        4.dpToPx(),
                        5.dpToPx()
                    )
                )
                binding.lay.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_F2F5FB))
                binding.rv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_F2F5FB))
                // The RecyclerView gets the helper's wrapping adapter, not mAdapter itself.
                helper = QuickAdapterHelper.Builder(mAdapter)
                    .build()
                binding.rv.adapter = helper!!.adapter
            }

            PageType.EVENT -> {
                binding.rv.layoutManager = LinearLayoutManager(requireActivity())
                binding.rv.addItemDecoration(
                    LinearSpaceItemDecoration(
                        4.dpToPx(),
                        10.dpToPx()
                    )
                )
                binding.rv.adapter = mAdapter
            }

            PageType.ALL -> {
                binding.rv.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.rv.addItemDecoration(
                    StaggeredGridItemDecoration(
                        2.dpToPx(),
                        4.dpToPx(),
                        5.dpToPx()
                    )
                )
                binding.lay.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_F2F5FB))
                binding.rv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_F2F5FB))
                helper = QuickAdapterHelper.Builder(mAdapter)
                    .build()
                binding.rv.adapter = helper!!.adapter
            }
        }
        // First request, for page 1.
        searchContent()
    }

    @SuppressLint("CheckResult")
    fun searchContent() {
        val map = mutableMapOf<String, Any>()
        // The city flag picks the key: a city page sends the text as "city", otherwise as
        // "search".
        map[if (isCity) "city" else "search"] = content
        // The server receives the enum's code, e.g. NOTE sends 3.
        map["searchType"] = pageType.code
        map["size"] = 20
        map["current"] = current
        Constant.apiService.searchContent(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose<BaseData<SearchResultInfo>>(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Removes any adapters appended after the main one; this is a no-op for USER and
                // EVENT, where helper is null.
                helper?.clearAfterAdapters()
                // Re-enabled on every success, then switched off again below if this was the last
                // or an empty page.
                binding.layRefresh.setEnableLoadMore(true)
                // Finishes whichever indicator started this request.
                if (binding.layRefresh.isRefreshing) {
                    binding.layRefresh.finishRefresh()
                }
                if (binding.layRefresh.isLoading) {
                    binding.layRefresh.finishLoadMore()
                }
                var hasData = false
                when (pageType) {
                    PageType.USER -> {
                        // A missing user list or records list makes the !! throw.
                        val data = it.content?.getUserList()?.records!!
                        hasData = data.size > 0
                        if (current == 1) {
                            mAdapter.submitList(data)
                        } else {
                            mAdapter.addAll(data)
                        }
                        // Example: pages = 3 and current = 3 turns load-more off. A null pages
                        // never matches, so load-more stays on unless the page was empty.
                        if (current == it.content?.getUserList()?.pages) binding.layRefresh.setEnableLoadMore(
                            false
                        )
                    }

                    PageType.NOTE -> {
                        val data = it.content?.getNoteList()?.records!!
                        hasData = data.size > 0
                        if (current == 1) {
                            mAdapter.submitList(data)
                        } else {
                            mAdapter.addAll(data)
                        }
                        if (current == it.content?.getNoteList()?.pages) binding.layRefresh.setEnableLoadMore(
                            false
                        )
                    }

                    PageType.EVENT -> {
                        val data = it.content?.getEventList()?.records!!
                        hasData = data.size > 0
                        if (current == 1) {
                            mAdapter.submitList(data)
                        } else {
                            mAdapter.addAll(data)
                        }
                        if (current == it.content?.getEventList()?.pages) binding.layRefresh.setEnableLoadMore(
                            false
                        )
                    }

                    PageType.ALL -> {
                        // Page 1 shows the top list followed by the first notes, e.g. 2 users plus
                        // 20 notes gives 22 items. Later pages append notes only, so paging
                        // follows the note list's page count.
                        if (current == 1) {
                            val data = it.content?.getTopList()!!
                            hasData =
                                data.size > 0 || it.content?.getNoteList()?.records!!.size > 0
                            mAdapter.submitList(data)
                            mAdapter.addAll(it.content?.getNoteList()?.records!!)
                        } else {
                            val data = it.content?.getNoteList()?.records!!
                            hasData = data.size > 0
                            mAdapter.addAll(data)
                        }
                        if (current == it.content?.getNoteList()?.pages) binding.layRefresh.setEnableLoadMore(
                            false
                        )
                    }
                }
                // An empty page also stops further loading, e.g. page 4 returning 0 records.
                if (!hasData) binding.layRefresh.setEnableLoadMore(false)
                // Set after the list is updated; it is shown only while the adapter has no items.
                mAdapter.stateView = emptyView
            }, {
                it.printStackTrace()
                if (binding.layRefresh.isRefreshing) {
                    binding.layRefresh.finishRefresh()
                }
                if (binding.layRefresh.isLoading) {
                    binding.layRefresh.finishLoadMore()
                }
                // Undoes the load-more increment so the same page is requested again. On page 1
                // there is nothing to undo.
                if (current > 1) current--
                mAdapter.stateView = Constant.getErrorLayout(
                    requireContext(),
                    layoutInflater
                ) {
                    // Retrying from the error layout always restarts at page 1.
                    current = 1
                    searchContent()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun followUser(userId: String, position: Int, isFollow: Int) {
        val map = mutableMapOf<String, Any>()
        map["followUserId"] = userId
        map["isFollow"] = isFollow
        Constant.apiService.followUser(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose<BaseData<Any>>(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The record is updated in place and only its row is redrawn, with no new search.
                val data = mAdapter.items[position] as UserList.Record
                data.isFollow = isFollow
                mAdapter.notifyItemChanged(position)
                // Posted after every successful follow or unfollow.
                XEventBus.getDefault().post(XEventData(7))
            }, {
                // On failure the record and its row keep their old follow state.
                Constant.handleApiException(it)
            })
    }

    /**
     * code is the value sent as "searchType".
     */
    enum class PageType(val code: Int) {
        ALL(1), USER(2), NOTE(3), EVENT(4)
    }

    /** True when the page lists what is in a city (CityFragment's city page): content is the city. */
    private var isCity: Boolean
        get() = requireArguments().getBoolean("IS_CITY")
        set(value) = requireArguments().putBoolean("IS_CITY", value)

    companion object {
        // isCity is written into the arguments after the constructor creates them; the default
        // false means a keyword search.
        fun newInstance(pageType: PageType, content: String, isCity: Boolean = false): SearchResultFragment {
            return SearchResultFragment(pageType, content).also { it.isCity = isCity }
        }
    }


}
