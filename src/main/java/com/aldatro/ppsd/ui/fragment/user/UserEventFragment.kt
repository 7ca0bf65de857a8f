/*
 * Shows a paged RecyclerView list of event records with pull-to-refresh and load-more. It fetches
 * from one of three API calls, chosen by PageType. Constructor values are stored in the fragment's
 * arguments Bundle and read back lazily. onCreateView inflates the layout, registers on XEventBus,
 * builds the views and requests page 1. Refresh and load-more set the shared current and isClean
 * fields before calling loadEventData. On the main Find list, ids of visible rows are queued in
 * tempExposureIds while scrolling and uploaded by uploadPoint. Bus messages either flag a reload
 * for the next onResume or swap the block layout.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BannerResult
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.FragmentUserEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.adapter.user.UserEventAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.view.PopBottomNavigationBar
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.trello.rxlifecycle2.android.FragmentEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserEventFragment() : BaseFragment(), XEventListener {

    /**
     * Values go into the arguments Bundle rather than fields, so a fragment rebuilt through the
     * no-arg constructor still finds them; the lazy properties below read them back.
     */
    constructor(
        uid: String? = null,
        pageType: PageType,
        isPersonalHome: Boolean,
        info: PersonalHomeInfo? = null
    ) : this() {
        arguments = Bundle().apply {
            putString("UID", uid)
            putString("PAGE_TYPE", pageType.name)
            putBoolean("IS_PERSONAL_HOME", isPersonalHome)
            putSerializable("INFO", info)
        }
    }

    val uid: String? by lazy { requireArguments().getString("UID") }
    /**
     * A missing PAGE_TYPE falls back to Find; a name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    val pageType: PageType by lazy { PageType.valueOf(requireArguments().getString("PAGE_TYPE") ?: PageType.Find.name) }
    val isPersonalHome: Boolean by lazy { requireArguments().getBoolean("IS_PERSONAL_HOME") }
    /**
     * Not lazy: onCreateView fills it from the INFO argument, and bus events 48 and 49 can replace
     * it later.
     */
    var info: PersonalHomeInfo? = null

    lateinit var binding: FragmentUserEventBinding
    private val mDataList = ArrayList<EventData.RecordsDTO>()
    /**
     * The adapter receives true for Follow and Mine and false only for Find.
     */
    private val adapter by lazy { UserEventAdapter(
        !pageType.equals(PageType.Find)
    ) }
    private var emptyView: View? = null
    private var homePageEmptyView: View? = null
    /**
     * 1-based page number sent as "current": refresh resets it to 1, load-more increments it
     * before the request, and a failed later page steps it back.
     */
    private var current: Int = 1
    /**
     * Refresh sets it back to 1; only a successful Find response resets it to 0, so Follow and
     * Mine requests keep sending 1.
     */
    private var isClean: Int = 1    //0表示不清理  1表示清理

    private var blackView: View? = null
    private var blackMeView: View? = null
    private var skeleton: Skeleton? = null
    /**
     * Set only by bus messages; once true, every later onResume on the EVENT tab reloads page 1.
     */
    private var isRefreshList = false
    /**
     * Event ids seen on screen but not yet uploaded; uploadPoint moves them into
     * Constant.exposureEventIds.
     */
    private val tempExposureIds = mutableListOf<Long>()

    /** On the event home: this tab's event type (0 all), filtered by Constant.eventHomeFilterMap. */
    val isEventHome: Boolean by lazy { requireArguments().getBoolean("IS_EVENT_HOME") }
    /**
     * Only newInstance writes IS_EVENT_HOME and EVENT_TYPE; with the constructor alone, Bundle
     * defaults give false and 0.
     */
    val eventType: Int by lazy { requireArguments().getInt("EVENT_TYPE") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: both block layouts are built before initData, because loadBlackLayout
        // adds one of them to layBlackEmpty.
        binding = FragmentUserEventBinding.inflate(inflater, container, false)
        info = requireArguments().getSerializable("INFO") as PersonalHomeInfo?
        XEventBus.getDefault().register(this)
        // One prebuilt layout is used when info.isBlack is 1, the other (built with true) when
        // info.isBlackMe is 1.
        blackView = Constant.getPersonalHomeBlackLayout(requireActivity(), layoutInflater)
        blackMeView =
            Constant.getPersonalHomeBlackLayout(requireActivity(), layoutInflater, true)
        initView()
        initData()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Exposure ids are uploaded only for the main Find list, and only while MainActivity's
        // bottom bar is on the EVENT tab.
        if (!isMainFindEvent()) return
        val act = AppManager.getActivity(MainActivity::class.java) as? MainActivity
        if (act?.getBottomBarIndex() == PopBottomNavigationBar.Type.EVENT) {
            uploadPoint()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the list's message queue, so the tab check and reload run after onResume
        // returns.
        binding.rv.post {
            val act = AppManager.getActivity(MainActivity::class.java) as? MainActivity
            if (act?.getBottomBarIndex() == PopBottomNavigationBar.Type.EVENT && isRefreshList) {
                current = 1
                loadEventData()
            }
        }
    }

    fun initView() {
        adapter.isStateViewEnable = true
        // emptyView, with title and description, is the empty state on a personal home;
        // homePageEmptyView, with the description hidden, is used elsewhere.
        emptyView = layoutInflater.inflate(R.layout.layout_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(R.drawable.ic_no_event)
        emptyView?.findViewById<TextView>(R.id.tvTitle)?.text = "暂无组局"
        emptyView?.findViewById<TextView>(R.id.tvDesc)?.text = "该用户暂未发布过组局"
        homePageEmptyView =
            layoutInflater.inflate(R.layout.layout_empty_home_page, LinearLayout(requireContext()), false)
        homePageEmptyView?.findViewById<ImageView>(R.id.ivEmpty)
            ?.setImageResource(R.drawable.ic_no_event)
        homePageEmptyView?.findViewById<TextView>(R.id.tvTitle)?.text = "暂无组局"
        homePageEmptyView?.findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.adapter = adapter
        // Pull-to-refresh is off on a personal home, but load-more still works there.
        binding.layRefresh.setEnableRefresh(!isPersonalHome)
        binding.layRefresh.setOnRefreshListener {
            current = 1
            isClean = 1
            loadEventData()
        }
        binding.layRefresh.setOnLoadMoreListener {
            current++
            loadEventData()
        }
        // A row carrying bannerData opens its banner url (an empty string when url is null); any
        // other row opens the event detail.
        adapter.setOnDebouncedItemClick { _, _, position ->
            if (adapter.items[position].bannerData != null) {
                val url = adapter.items[position].bannerData?.url ?: ""
                Constant.jumpAdbBanner(url)
            } else {
                Constant.jumpEventInfo(adapter.getItem(position)!!)
            }
        }
        // Removes the row from the adapter only; no request is made.
        adapter.addOnDebouncedChildClick(R.id.ivDel) { _, _, position ->
            adapter.removeAt(position)
        }
        // Exposure runs on every scroll callback; collectExposureEvent drops repeated ids, so
        // frequent calls add nothing twice.
        if (isMainFindEvent()) {
            binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    collectExposureEvent(recyclerView)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        // Four placeholder rows stay until the first response; both the success and the failure
        // handler hide them.
        skeleton =
            binding.rv.applySkeleton(R.layout.layout_event_skeleton, 4)
        skeleton?.showSkeleton()
    }

    fun initData() {
        loadEventData()
        // The block layout is drawn here only when INFO was supplied; events 48 and 49 can draw it
        // later.
        if (info != null) loadBlackLayout()
    }

    @SuppressLint("CheckResult")
    fun bannerList() {
        // The first banner returned becomes a RecordsDTO holding only bannerData, so the click
        // handler routes it to the banner branch.
        val params = LinkedHashMap<String, Any>()
        params["bannerType"] = 1
        Constant.apiService.bannerList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ baseData ->
                if (baseData.content != null && baseData.content!!.isNotEmpty()) {
                    val recordsDTO = EventData.RecordsDTO()
                    recordsDTO.bannerData = baseData.content!![0] as BannerResult?
                    mDataList.add(if (mDataList.size > 2) 2 else mDataList.size, recordsDTO)
                    adapter.submitList(mDataList)
                }
            }, {
                it.printStackTrace()
            })
    }

    fun loadBlackLayout() {
        // isBlack is checked first, so when both flags are 1 the blackView layout is shown;
        // removeAllViews keeps a single child.
        if (info?.isBlack == 1) {
            binding.layBlackEmpty.removeAllViews()
            binding.layBlackEmpty.visibility = View.VISIBLE
            binding.layBlackEmpty.addView(blackView)
        } else if (info?.isBlackMe == 1) {
            binding.layBlackEmpty.removeAllViews()
            binding.layBlackEmpty.visibility = View.VISIBLE
            binding.layBlackEmpty.addView(blackMeView)
        } else {
            binding.layBlackEmpty.visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    fun loadEventData() {
        val params = LinkedHashMap<String, Any?>()
        // 20 rows per page; friendId is the uid argument and may be null.
        params["size"] = 20
        params["current"] = current
        params["friendId"] = uid
        params["isClean"] = isClean
        // putAll runs after the fixed keys, so any filter key with the same name replaces the
        // value set above.
        if (isEventHome) {
            params["eventType"] = eventType
            params.putAll(Constant.eventHomeFilterMap)
        }
        // Find's response content is a plain list with no page count; Follow and Mine return an
        // object with records and pages.
        when (pageType) {
            PageType.Find -> {
                val observable =
                    Constant.apiService.eventRecommend(params).compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                observable.subscribe({ baseData ->
                    hideSkeleton(skeleton)
                    // Reset only after success, so load-more requests that follow a refresh send
                    // 0.
                    isClean = 0
                    binding.layRefresh.setNoMoreData(false)
                    binding.layRefresh.finishRefresh()
                    binding.layRefresh.finishLoadMore()
                    // Since Find gives no page count, only an empty response turns off load-more.
                    if (baseData.content?.size!! > 0) {
                        if (current == 1) {
                            mDataList.clear()
                            mDataList.addAll(baseData.content!!)
                            if (!isPersonalHome) {
                                // Called before submitList; the banner is inserted later, when its
                                // own response arrives.
                                bannerList()
                            }
                            adapter.submitList(mDataList)
                            if (!isPersonalHome && pageType == PageType.Find) {
                                // Queues ids for rows already on screen after page 1, since no
                                // scroll may follow.
                                collectExposureEvent(binding.rv)
                            }
                        } else {
                            adapter.addAll(baseData.content!!)
                        }
                    } else {
                        binding.layRefresh.setNoMoreData(true)
                    }
                    // The empty view is attached after every response; the adapter shows it only
                    // when the list has no rows.
                    if (isPersonalHome) {
                        adapter.stateView = emptyView
                    } else {
                        adapter.stateView = homePageEmptyView
                    }
                }, {
                    hideSkeleton(skeleton)
                    binding.layRefresh.finishRefresh(false)
                    binding.layRefresh.finishLoadMore(false)
                    // Undoes the load-more increment: if page 3 fails, current returns to 2, so
                    // the next load-more asks for page 3 again.
                    if (current > 1) current--
                    it.printStackTrace()
                    if (isPersonalHome) {
                        adapter.stateView = emptyView
                    } else {
                        adapter.stateView = homePageEmptyView
                    }
                })
            }
            PageType.Mine, PageType.Follow -> {
                // Another user's events (Mine with a uid) come from their home page list.
                val observable = if (uid != null && pageType == PageType.Follow) {
                    Constant.apiService.eventFollow(params)
                } else {
                    when (pageType) {
                        PageType.Follow -> Constant.apiService.eventFollow(params)
                        PageType.Mine -> Constant.apiService.eventMine(params)
                        else -> Constant.apiService.eventMine(params)
                    }
                }
                // Both sources share the same scheduling and are unsubscribed at DESTROY, so no
                // callback reaches binding after the fragment is destroyed.
                observable.compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({ baseData ->
                        hideSkeleton(skeleton)
                        binding.layRefresh.setNoMoreData(false)
                        binding.layRefresh.finishRefresh()
                        binding.layRefresh.finishLoadMore()
                        if (baseData.content?.records?.size!! > 0) {
                            if (current == 1) {
                                mDataList.clear()
                                mDataList.addAll(baseData.content?.records!!)
                                adapter.submitList(mDataList)
                            } else {
                                adapter.addAll(baseData.content?.records!!)
                            }
                            // The last page disables load-more: with pages = 3, it stops after
                            // page 3 loads.
                            if (baseData.content != null && current == baseData.content!!.pages) {
                                binding.layRefresh.setNoMoreData(true)
                            }
                        } else {
                            binding.layRefresh.setNoMoreData(true)
                        }
                        // Outside a personal home, Follow and Mine set no empty view.
                        if (isPersonalHome) adapter.stateView = emptyView
                    }, {
                        hideSkeleton(skeleton)
                        binding.layRefresh.finishRefresh(false)
                        binding.layRefresh.finishLoadMore(false)
                        if (current > 1) current--
                        it.printStackTrace()
                        if (isPersonalHome) adapter.stateView = emptyView
                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * True only for the Find list outside a personal home; it gates scroll tracking and uploads.
     */
    fun isMainFindEvent() = !isPersonalHome && pageType == PageType.Find

    fun collectExposureEvent(recyclerView: RecyclerView) {
        if (!isMainFindEvent()) return
        if (adapter.items.isEmpty()) return
        CoroutineScope(Dispatchers.Main).launch {
            // The cast relies on the LinearLayoutManager installed in initView.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                // subList's end is exclusive: normally last+1, but last when last+1 exceeds
                // itemCount. With 10 items, first 0 and last 4 give rows 0..4.
                val visibleItems = adapter.items.subList(
                    firstVisibleItemPosition,
                    if (lastVisibleItemPosition + 1 > adapter.itemCount) lastVisibleItemPosition else lastVisibleItemPosition + 1
                )
                // An id is queued only if it is in neither the global uploaded set nor the pending
                // list, so each event counts once. A banner row has no event id.
                visibleItems.forEach { item ->
                    if (item.eventId != null && !Constant.exposureEventIds.contains(item.eventId) && !tempExposureIds.contains(
                            item.eventId
                        )
                    ) {
                        tempExposureIds.add(item.eventId!!)
                    }
                }
            }
        }
    }

    /**
     * Sends one PointLog with code 1030 and the pending count as text (5 ids give "5"), then marks
     * those ids as uploaded so they are never counted again.
     */
    fun uploadPoint() {
        if (!isMainFindEvent()) return
        if (tempExposureIds.size > 0) {
            Constant.uploadPoint(PointLog(1030, tempExposureIds.size.toString()))
            Constant.exposureEventIds.addAll(tempExposureIds)
            tempExposureIds.clear()
        }
    }

    /**
     * 1 flags a reload for every page type, 29 only for Find, and 65 only for Mine; 48 and 49
     * carry a PersonalHomeInfo, and 74 flushes exposures.
     */
    override fun registerMessage(xEventData: XEventData?) {
        when (xEventData?.eventId) {
            1 -> {
                isRefreshList = true
            }
            29 -> {
                if (pageType == PageType.Find) isRefreshList = true
            }
            65 -> {
                if (pageType == PageType.Mine) isRefreshList = true
            }
            48, 49 -> {
                // Posted to the root view; the block layout is updated only when the message's
                // userId equals this fragment's uid.
                binding.root.post {
                    val data = xEventData!!.data as PersonalHomeInfo
                    if (uid == data.userId) {
                        info = data
                        loadBlackLayout()
                    }
                }
            }
            74 -> {
                uploadPoint()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_user_event
    }

    /**
     * Stored in arguments by name and read back with valueOf, so renaming a constant breaks
     * arguments already saved.
     */
    enum class PageType {
        Follow, Find, Mine
    }

    /** Reloads the first page (the event home's filters changed). */
    fun refreshEventData() {
        // Skipped while the fragment is not attached, since loadEventData uses binding and the
        // arguments.
        if (!isAdded) return
        current = 1
        isClean = 1
        loadEventData()
    }

    companion object {
        fun newInstance(
            uid: String?,
            pageType: PageType,
            isPersonalHome: Boolean,
            isEventHome: Boolean,
            info: PersonalHomeInfo?,
            eventType: Int
        ): UserEventFragment = UserEventFragment(uid, pageType, isPersonalHome, info).also {
            // Adds two keys to the Bundle the constructor already created, so isEventHome and
            // eventType can read them.
            it.requireArguments().putBoolean("IS_EVENT_HOME", isEventHome)
            it.requireArguments().putInt("EVENT_TYPE", eventType)
        }
    }

    /**
     * Left empty; loading starts in onCreateView through initData.
     */
    override fun lazyInit() {

    }
}
