/*
 * Shows a two-column feed of notes with a banner strip above it, and handles paging, likes and
 * exposure tracking for that feed. initView wires the list, refresh callbacks and scroll listener,
 * then initData starts the first refresh, which also loads the banner. A like tap calls the
 * server, which posts event 5 back through XEventBus to this same fragment; registerMessage then
 * patches the matching item in mDataList. Note ids seen on screen gather in tempExposureIds and
 * are reported as a count on onPause or event 74, then moved into exposureIds so each id is
 * counted once per fragment instance.
 */
package com.aldatro.ppsd.ui.fragment.square

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ActivityData
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentSquareDiscoverBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.adapter.mate.MateBannerAdapter
import com.aldatro.ppsd.ui.adapter.square.SquareNoteAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.trello.rxlifecycle2.android.FragmentEvent
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquareDiscoverFragment : BaseFragment(), XEventListener {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before inflation.
     */
    lateinit var binding: FragmentSquareDiscoverBinding
    /**
     * Built once by setBannerViewPager and cleared in onDestroyView, so a recreated view gets a
     * fresh setup.
     */
    var mBannerViewPager: BannerViewPager<ActivityData.MateResult>? = null
    var skeleton: Skeleton? = null

    /**
     * The same list instance is handed to the adapter below, and registerMessage searches it by
     * note id to find the adapter index.
     */
    val mDataList: MutableList<NoteData.RecordsDTO> = mutableListOf()
    val adapter = SquareNoteAdapter(mDataList)

    /**
     * Ids already reported; an id here is never queued again.
     */
    val exposureIds: MutableList<Long> = mutableListOf()
    /**
     * Ids seen since the last report; uploadPoint drains it into exposureIds.
     */
    val tempExposureIds: MutableList<Long> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSquareDiscoverBinding.inflate(inflater, container, false)
        // Paired with unregister in onDestroy, not onDestroyView, so events can still arrive while
        // no view exists.
        XEventBus.getDefault().register(this)
        // initView must come first: initData's loadNoteList uses the adapter, refresh layout and
        // skeleton set up there.
        initView()
        initData()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // 记录停留在推荐笔记列表的曝光笔记
        uploadPoint()
    }

    fun initView() {
        // Two columns, vertical.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        (binding.rv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.rv.addItemDecoration(
            StaggeredGridItemDecoration(
                14.dpToPx(),
                10.dpToPx(),
                10.dpToPx()
            )
        )
        // Change animations are off, so the notifyItemChanged calls from registerMessage redraw a
        // card in place without a change animation.
        binding.rv.adapter = adapter
        // Required for the error view that loadNoteList puts in adapter.stateView to be shown.
        adapter.isStateViewEnable = true
        adapter.setOnDebouncedItemClick { adapter, _, position ->
            val noteData = adapter.getItem(position) as NoteData.RecordsDTO?

            TrackingManager.buttonClick(
                pageCode = "note_feed",
                pageName = "笔记发现",
                source = "feed",
                targetType = "note",
                targetId = noteData?.noteId?.toString(),
                button = "note_card",
                action = "open_note_detail"
            )
            // The null-safe calls above let tracking run even for a null item, but it is still
            // passed on to jumpNoteDetail.
            Constant.jumpNoteDetail(noteData)
        }
        adapter.addOnDebouncedChildClick(R.id.btn_like) { adapter, _, position ->
            // 点赞
            if (Constant.loginInfo == null) {
                // With no login the server is not called; event 23 with false is posted to the
                // bus.
                XEventBus.getDefault().post(XEventData(23, false))
            } else {
                // A null item or null noteId falls back to 0L.
                val noteId = (adapter.getItem(position) as NoteData.RecordsDTO?)?.noteId ?: 0L
                val data = adapter.getItem(position) as NoteData.RecordsDTO?
                likeNote(noteId, data!!.isLike)
            }
        }
        binding.layRefresh.setOnRefreshListener {
            // Refresh sends isFirstPage and reloads the banner; load-more sends an empty map.
            loadNoteList(true)
        }
        binding.layRefresh.setOnLoadMoreListener {
            loadNoteList(false)
        }
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step; duplicates are filtered inside, so repeated calls
                // only add unseen ids.
                collectExposureNote(recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Six placeholder items cover the list until the first response of loadNoteList hides
        // them.
        skeleton = binding.rv.applySkeleton(R.layout.square_skeleton_item, 6)
        skeleton?.showSkeleton()
    }

    /**
     * 收集曝光的笔记
     */
    fun collectExposureNote(recyclerView: RecyclerView) {
        // Nothing to match positions against before the first page arrives.
        if (adapter.items.isEmpty()) {
            return
        }
        lifecycleScope.launch {
            try {
                // The coroutine may run after the fragment is detached.
                if (!isAdded || isDetached) {
                    return@launch
                }

                val layoutManager =
                    recyclerView.layoutManager as StaggeredGridLayoutManager? ?: return@launch
                // One slot per span, because the staggered manager reports first and last
                // positions column by column.
                val firstVisibleItemPositions = IntArray(layoutManager.spanCount)
                val lastVisibleItemPositions = IntArray(layoutManager.spanCount)
                val firstItems = layoutManager.findFirstVisibleItemPositions(
                    firstVisibleItemPositions
                )

                if (firstItems.isNotEmpty()) {
                    val firstItem =
                        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions)
                    val itemList = layoutManager.findLastVisibleItemPositions(
                        lastVisibleItemPositions
                    )
                    // The visible range runs from the smallest first position to the largest last
                    // position over both columns. Either can be NO_POSITION when no item is laid
                    // out, and then nothing is collected.
                    val min = firstItem.min()
                    if (min == RecyclerView.NO_POSITION) {
                        return@launch
                    }
                    val max = itemList.max()
                    if (max == RecyclerView.NO_POSITION) {
                        return@launch
                    }
                    // subList's end index is exclusive, so max + 1 is used unless it would pass
                    // itemCount. Example: first positions [4, 5], last positions [9, 10],
                    // itemCount 20 gives subList(4, 11), which is items 4 to 10.
                    val maxPosition = if (itemList.max() + 1 <= adapter.itemCount) {
                        itemList.max() + 1
                    } else {
                        itemList.max()
                    }
                    val visibleItems = adapter.items.subList(
                        firstItem.min(),
                        maxPosition
                    )

                    visibleItems.forEach {
                        // An id is queued only if neither set holds it, so a note stays counted
                        // once however often it scrolls past.
                        if (!exposureIds.contains(it.noteId) && !tempExposureIds.contains(it.noteId)
                        ) {
                            tempExposureIds.add(it.noteId!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in position lookup or subList is printed and that pass is dropped.
                e.printStackTrace()
            }
        }
    }

    /**
     * 上传埋点
     */
    fun uploadPoint() {
        // Only the count of pending ids is sent, not the ids; with nothing pending no event is
        // sent.
        if (tempExposureIds.isNotEmpty()) {
            TrackingManager.contentExposureSummary(
                pageCode = "note_feed",
                pageName = "笔记发现",
                targetType = "note",
                count = tempExposureIds.size,
                legacyType = 1022
            )
            // Moving the ids to exposureIds stops them being counted again in later reports.
            exposureIds.addAll(tempExposureIds)
            tempExposureIds.clear()
        }
    }

    fun initData() {
        // Logs a page view, then starts the first refresh.
        TrackingManager.pageView("note_feed", "笔记发现", "view_will_appear")
        loadNoteList(true)
    }

    @SuppressLint("CheckResult")
    fun loadNoteList(isRefresh: Boolean) {
        if (isRefresh) {
            // The banner reloads only on refresh, not on load-more.
            bannerList()
        }
        val map = mutableMapOf<String, Any>()
        if (isRefresh) {
            map["isFirstPage"] = 1
        }
        // bindUntilEvent ends the request at fragment destroy, so a late reply does not reach
        // these callbacks.
        Constant.apiService.findNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ content ->
                hideSkeleton(skeleton)
                // The no-more-data flag is cleared on each success and set again only when the
                // page comes back empty.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                val recordsList = content.content ?: arrayListOf()
                // An empty reply keeps the current items, even on refresh, and marks the end of
                // the list.
                if (recordsList.isEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                } else {
                    if (isRefresh) {
                        // Refresh replaces the shared list in place, keeping the same instance the
                        // adapter holds.
                        mDataList.clear()
                        mDataList.addAll(recordsList)
                        adapter.submitList(mDataList)
                        // 收集曝光的笔记
                        collectExposureNote(binding.rv)
                    } else {
                        // Load-more appends through the adapter, which holds mDataList, so
                        // registerMessage still finds the appended notes.
                        adapter.addAll(recordsList)
                    }
                }
            }, {
                hideSkeleton(skeleton)
                // Both are finished with false, since this callback does not know which gesture
                // started the request.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                Constant.handleApiException(it)
                Constant.getErrorLayout(requireActivity(), layoutInflater) {
                    // The retry in the error view repeats the same kind of load, refresh or
                    // load-more.
                    loadNoteList(isRefresh)
                }.let {
                    adapter.stateView = it
                }
            })
    }

    @SuppressLint("CheckResult")
    fun bannerList() {
        val mapParams: MutableMap<String, Any> = LinkedHashMap()
        // Sent with the platform value 2 and the app's version name.
        mapParams["platform"] = 2
        mapParams["version"] = Utils.getVersionName(PPApplication.instance)
        Constant.apiService.activityList(mapParams).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe({ data: BaseData<ActivityData> ->
                val mateList = data.content?.mateList ?: emptyList()
                if (mateList.isNotEmpty()) {
                    binding.layBanner.visibility = View.VISIBLE
                    binding.bannerIndicatorView.visibility = View.VISIBLE
                    // Only builds the pager on the first non-empty reply; later replies just
                    // refresh its data.
                    setBannerViewPager()
                    // The reply can arrive after the view is gone; posting defers refreshData
                    // until the pager's queued work runs.
                    if (view != null && isAdded) {
                        mBannerViewPager?.post {
                            mBannerViewPager?.refreshData(mateList)
                        }
                    }
                } else {
                    // An empty list hides both the banner and its indicator.
                    binding.layBanner.visibility = View.GONE
                    binding.bannerIndicatorView.visibility = View.GONE
                }
            }) {
                it.printStackTrace()
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun setBannerViewPager() {
        // Guard so adapter, listeners and create() run once per view.
        if (mBannerViewPager != null) {
            return
        }
        mBannerViewPager = binding.bannerView as BannerViewPager<ActivityData.MateResult>
        mBannerViewPager?.apply {
            setAdapter(MateBannerAdapter(this.context))
            setLifecycleRegistry(lifecycle)
            // The pager rotates pages on its own every 4000, and setLifecycleRegistry above ties
            // that rotation to this fragment's lifecycle.
            setInterval(4000)
            setIndicatorStyle(0)
            setIndicatorSliderWidth(6.dpToPx())
            setIndicatorSliderGap(8.dpToPx())
            setIndicatorGravity(0)
            setIndicatorSliderColor(Color.parseColor("#26242424"), Color.parseColor("#B6ED5B"))
            setIndicatorView(binding.bannerIndicatorView)
            setOnPageClickListener { _, pos ->
                if (!Constant.isNotFastClick()) return@setOnPageClickListener

                // Reads the item from the pager's current data; a null item still opens
                // WebViewActivity, with null extras.
                val bannerItem = mBannerViewPager?.data?.get(pos)

                TrackingManager.buttonClick(
                    pageCode = "note_feed",
                    pageName = "笔记发现",
                    source = "banner",
                    targetType = "banner",
                    targetId = bannerItem?.id?.toString(),
                    button = "banner",
                    props = mapOf(
                        "banner_name" to bannerItem?.name
                    )
                )
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("WEB_URL", bannerItem?.url)
                intent.putExtra("WEB_NAME", bannerItem?.name)
                bannerItem?.url?.let {
                    // A URL carrying the marker PPSDFS=1 opens WebViewActivity in full-screen
                    // mode.
                    if (it.contains("PPSDFS=1")) {
                        intent.putExtra("WEB_FULLSCREEN", true)
                    }
                }
                startActivity(intent)
            }
            // Called last, so the pager is built with all the settings above.
            create()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops auto-rotation and drops the pager so setBannerViewPager builds a new one for the
        // next view.
        mBannerViewPager?.stopLoop()
        mBannerViewPager = null
    }

    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLike: Int?) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["noteId"] = noteId
        // Sends the opposite of the current state: isLike 0 sends 1, 1 sends 0, and null also
        // sends 0.
        map["isLike"] = if (isLike == 0) 1 else 0
        Constant.apiService.likeNote(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The same map, with noteId and the new isLike, is posted as event 5, which
                // registerMessage handles to update the card.
                XEventBus.getDefault().post(XEventData(5, map))
            }) { it.printStackTrace() }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            5, 6 -> {
                // The list is scanned, and item fields and notifyItemChanged are touched, on
                // Main. The loop stops at the first note whose id matches.
                CoroutineScope(Dispatchers.Main).launch {
                    // Events 5 and 6 carry a map that may hold isLike, isCollection or both; a
                    // field that is absent or not an Int is skipped.
                    val map = data.data as? Map<*, *>
                    val noteId = map?.get("noteId")
                    for ((index, recordsDTO) in mDataList.withIndex()) {
                        // The loop index matches the adapter position because the adapter shows
                        // mDataList.
                        if (recordsDTO.noteId == noteId) {
                            withContext(Dispatchers.Main) {
                                val isLike = map?.get("isLike")
                                if (isLike != null) {
                                    val b = isLike as? Int
                                    if (b != null) {
                                        adapter.getItem(index)?.let {
                                            it.isLike = b
                                            if (b == 0) { // 取消点赞
                                                // likeCount moves by one in the same direction as
                                                // the new state: 0 subtracts one, anything else adds
                                                // one.
                                                it.likeCount = it.likeCount.minus(1)
                                            } else { // 点赞
                                                it.likeCount = it.likeCount.plus(1)
                                            }
                                        }
                                    }
                                }
                                val isCollection = map?.get("isCollection")
                                if (isCollection != null) {
                                    val b = isCollection as? Int
                                    if (b != null) {
                                        adapter.getItem(index)?.let {
                                            it.isCollection = b
                                        }
                                    }
                                }
                                // Redraws the card even when neither field was applied.
                                adapter.notifyItemChanged(index)
                            }
                            break
                        }
                    }
                }
            }

            // Event 74 reports the pending exposures at once, as onPause does.
            74 -> uploadPoint()
        }
    }

    override fun getLayoutResource(): Int {
        // The layout id handed to BaseFragment; onCreateView itself inflates through the binding
        // class.
        return R.layout.fragment_square_discover
    }

    override fun lazyInit() {

    }
}
