/*
 * Shows notes from the users the viewer follows in a two-column grid, with a horizontal row of
 * those users above it; tapping a user filters the grid to that user's notes, and tapping them
 * again clears the filter. When the follow list comes back empty, the row and grid are hidden and
 * a pager of recommended users is shown instead. Paging state lives in current, in mDataList and
 * in followAdapter.selectedIndex, and every reload path resets current to 1 before calling
 * loadNoteList. Like and collect requests go to the server, then post bus events 5 and 6, and
 * registerMessage applies those events to the matching grid item.
 */
package com.aldatro.ppsd.ui.fragment.square

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.note.FollowDefaultUser
import com.aldatro.ppsd.bean.note.FollowUser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentSquareFollowBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.square.SquareFollowAdapter
import com.aldatro.ppsd.ui.adapter.square.SquareNoteAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.viewpager.ScaleInTransformer
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with XEventBus in onCreateView and unregisters in onDestroy, so registerMessage
 * receives events only between those two calls.
 */
class SquareFollowFragment: BaseFragment(), XEventListener {

    lateinit var binding: FragmentSquareFollowBinding

    var skeletonList: Skeleton? = null
    /**
     * Holds the notes shown in the grid; page 1 replaces its contents, and registerMessage
     * searches it for the index of a note to update.
     */
    val mDataList = mutableListOf<NoteData.RecordsDTO>()

    val mFollowList = mutableListOf<FollowUser>()

    val adapter = SquareNoteAdapter(mDataList)
    val followAdapter = SquareFollowAdapter()
    /**
     * The 1-based page number sent to the server; load-more increments it before the request, and
     * a failed request rolls it back.
     */
    var current = 1

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being created, as the Activity Result API requires; it is handed to CommentPopupView so that
     * permission requests from the popup come back here.
     */
    val partAlbumLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        PreferenceHelper.write(requireContext(), Manifest.permission.READ_MEDIA_IMAGES, false)
        // Each requested permission must be granted; an empty result map also counts as granted,
        // because all() is true on an empty map.
        val havePermissionLu = it.all { it.value }
        // 13: image select view is showing, 10: open the album
        if (havePermissionLu) {
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                XEventBus.getDefault().post(XEventData(10))
            }
        } else {
            // Even when the request result is not all granted, the image permissions are checked
            // again, and success is handled the same way as a full grant.
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                val shouldShowRequest1 = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                val shouldShowRequest2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                val shouldShowRequest3 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                // The tip dialog appears only when the system would show no rationale for any of
                // the three permissions; a positive answer opens the app's settings page.
                if (!shouldShowRequest1 && !shouldShowRequest2 && !shouldShowRequest3) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, requireActivity()) {
                        if (it) {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_square_follow
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSquareFollowBinding.inflate(inflater, container, false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {

    }

    fun initView() {
        // Keeps two pages on each side of the current recommended-user page alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setPageTransformer(ScaleInTransformer(false, 150f))

        binding.rvFollowUser.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvFollowUser.addItemDecoration(HorizontalSpaceItemDecoration(14.dpToPx(), 17.dpToPx()))
        binding.rvFollowUser.adapter = followAdapter

        // Two columns in vertical staggered order.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(StaggeredGridItemDecoration(14.dpToPx(), 10.dpToPx(), 10.dpToPx()))
        binding.rv.adapter = adapter
        // Lets the error layout set on adapter.stateView in loadNoteList be shown in place of the
        // list.
        adapter.isStateViewEnable = true

        // A pull-to-refresh reloads the follow row as well as page 1 of the notes.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            loadFollowList()
            loadNoteList()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // The page number is advanced before the request, and loadNoteList's error handler
            // moves it back.
            current++
            loadNoteList()
        }

        // A tap on the already selected user sets selectedIndex to -1, which makes loadNoteList
        // use the unfiltered follow feed. A tap on any other user selects that user and loads that
        // user's notes from page 1.
        followAdapter.setOnDebouncedItemClick { _, _, position ->
            if (position == followAdapter.selectedIndex) {
                followAdapter.selectedIndex = -1
                current = 1
                loadNoteList()
            } else {
                current = 1
                followAdapter.selectedIndex = position
                loadNoteList()
            }
        }

        adapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.createUserId!!,
                adapter.getItem(position)?.createHeadPic,
                originPage = OriginPage.NOTE
            )
        }

        // The note's current isLike is passed in, and likeNote sends the opposite value.
        adapter.addOnDebouncedChildClick(R.id.ivFavor) { _, _, position ->
            likeNote(adapter.getItem(position)?.noteId ?: 0L, adapter.getItem(position)!!.isLike)
        }

        adapter.addOnDebouncedChildClick(R.id.ivShare) { _, _, _ ->
        }

        adapter.addOnDebouncedChildClick(R.id.ivStar) { _, _, position ->
            collectionNote(adapter.getItem(position)?.noteId ?: 0L, adapter.getItem(position)!!.isCollection)
        }

        // The popup gets the note id and author id, with 0 and an empty string when the item is
        // missing, plus this fragment's permission launcher; isDestroyOnDismiss rebuilds the popup
        // for each tap.
        adapter.addOnDebouncedChildClick(R.id.ivComment) { _, _, position ->
            val commentBottom = CommentPopupView(requireActivity(), adapter.getItem(position)?.noteId ?: 0L, adapter.getItem(position)?.createUserId ?: "", requireActivity().supportFragmentManager,
                partAlbumLauncher)
            XPopup.Builder(requireActivity())
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(commentBottom)
                .show()
        }

        // A tap on the content view and a tap on the whole item both open the note detail page.
        adapter.addOnDebouncedChildClick(R.id.content) { _, _, position ->
            Constant.jumpNoteDetail(adapter.getItem(position))
        }

        adapter.setOnDebouncedItemClick { _, _, position ->
            Constant.jumpNoteDetail(adapter.getItem(position))
        }

        // Two placeholder rows stay visible until the first loadNoteList response, success or
        // failure, calls hideSkeleton.
        skeletonList = binding.rv.applySkeleton(R.layout.layout_list_skeleton, 2).apply { showSkeleton() }
    }

    /**
     * Fetches the follow row and the first page of notes side by side; the two requests are
     * independent, and neither waits for the other.
     */
    fun initData() {
        loadFollowList()
        loadNoteList()
    }

    @SuppressLint("CheckResult")
    fun loadFollowDefaultUserList() {
        Constant.apiService.followDefaultUsers()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                binding.layViewPager.isVisible = true
                binding.rvFollowUser.isVisible = false
                binding.rv.isVisible = false

                val fragmentList = mutableListOf<Fragment>()
                val pagerAdapter = CustomPagerAdapter(this, fragmentList)
                // Each recommended user gets a page fragment with its position, plus the pager and
                // adapter, and the list is filled before the adapter is attached to the pager.
                var index = 0
                (it.content ?: emptyList<FollowDefaultUser>()).forEach {
                    val fragment = FollowRecommendUserFragment.newInstance(it, index)
                    fragment.setViewPagerAdapter(binding.viewPager, pagerAdapter)
                    fragmentList.add(fragment)
                    index++
                }
                binding.viewPager.adapter = pagerAdapter
            }, {
                // On failure the screen keeps whatever visibility loadFollowList left.
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun loadNoteList() {
        val map = mutableMapOf<String, Any?>()
        map["size"] = 20
        map["current"] = current
        if (followAdapter.selectedIndex != -1) {
            map["friendId"] = followAdapter.items[followAdapter.selectedIndex].userId
            Constant.apiService.mineNote(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .delay(200L, TimeUnit.MILLISECONDS)
                .subscribe({
                    handler.post {
                        hideSkeleton(skeletonList)
                        // The no-more-data flag is cleared first and set again below only when
                        // this page turns out to be the last.
                        binding.layRefresh.setNoMoreData(false)
                        binding.layRefresh.finishRefresh()
                        binding.layRefresh.finishLoadMore()
                        // Missing or empty records mark the end of paging. On page 1 the displayed
                        // list is also cleared.
                        if ((it.content?.records ?: emptyList<NoteData.RecordsDTO>()).isNotEmpty()) {
                            if (current == 1) {
                                mDataList.clear()
                                mDataList.addAll(it.content!!.records!!)
                                adapter.submitList(mDataList)
                                binding.rv.scrollToPosition(0)
                            } else {
                                adapter.addAll(it.content!!.records!!)
                            }
                            // For example, with pages = 3, loading current = 3 sets no-more-data,
                            // so load-more stops.
                            if (current == it.content!!.pages) binding.layRefresh.setNoMoreData(true)
                        } else {
                            if (current == 1) {
                                mDataList.clear()
                                adapter.submitList(emptyList())
                            }
                            binding.layRefresh.setNoMoreData(true)
                        }
                    }
                }, {
                    handler.post {
                        hideSkeleton(skeletonList)
                        binding.layRefresh.finishRefresh(false)
                        binding.layRefresh.finishLoadMore(false)
                        // Rolls back the increment made by load-more so the same page is asked for
                        // again; for example, a failed page 3 leaves current at 2, and the next
                        // load-more asks for 3 again. Page 1 is never rolled back.
                        if (current > 1) current--
                        if (Constant.loginInfo != null) {
                            Constant.handleApiException(it)
                        }
                        // The error layout's retry reloads the follow row and restarts the notes
                        // from page 1.
                        adapter.stateView = Constant.getErrorLayout(requireActivity(), layoutInflater) {
                            loadFollowList()
                            current = 1
                            loadNoteList()
                        }
                    }
                })
        } else {
            Constant.apiService.followNote(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .delay(200L, TimeUnit.MILLISECONDS)
                .subscribe({
                    handler.post {
                        hideSkeleton(skeletonList)
                        binding.layRefresh.setNoMoreData(false)
                        binding.layRefresh.finishRefresh()
                        binding.layRefresh.finishLoadMore()
                        if ((it.content?.records ?: emptyList<NoteData.RecordsDTO>()).isNotEmpty()) {
                            if (current == 1) {
                                mDataList.clear()
                                mDataList.addAll(it.content!!.records!!)
                                adapter.submitList(mDataList)
                                binding.rv.scrollToPosition(0)
                            } else {
                                adapter.addAll(it.content!!.records!!)
                            }
                            // Same last-page check as the filtered branch: current equal to pages
                            // turns load-more off.
                            if (current == it.content!!.pages) binding.layRefresh.setNoMoreData(true)
                        } else {
                            // In this branch an empty page only sets no-more-data and leaves the
                            // displayed list as it is.
                            binding.layRefresh.setNoMoreData(true)
                        }
                    }
                }, {
                    handler.post {
                        hideSkeleton(skeletonList)
                        binding.layRefresh.finishRefresh(false)
                        binding.layRefresh.finishLoadMore(false)
                        if (current > 1) current--
                        if (Constant.loginInfo != null) {
                            Constant.handleApiException(it)
                        }
                        adapter.stateView = Constant.getErrorLayout(requireActivity(), layoutInflater) {
                            loadFollowList()
                            current = 1
                            loadNoteList()
                        }
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun loadFollowList() {
        Constant.apiService.followList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                binding.layViewPager.isVisible = false
                binding.rvFollowUser.isVisible = true
                binding.rv.isVisible = true
                // size == 0 is true only for a non-null empty list; a null content skips the
                // recommended-user request but still hides the row and grid below, because
                // mFollowList ends up empty.
                if (it.content?.size == 0) {
                    loadFollowDefaultUserList()
                }
                mFollowList.clear()
                mFollowList.addAll(it.content?.toMutableList() ?: mutableListOf())
                if (mFollowList.isEmpty()) {
                    binding.rvFollowUser.isVisible = false
                    binding.rv.isVisible = false
                }
                binding.layRefresh.setEnableLoadMore(mFollowList.isEmpty().not())
                // The row is handed mFollowList itself, which is cleared and refilled in place on
                // each load.
                followAdapter.submitList(mFollowList)
            }, {
                // On failure the row and grid are hidden, and the pager's visibility is left as it
                // was.
                binding.rvFollowUser.isVisible = false
                binding.rv.isVisible = false
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLike: Int) {
        val map = mutableMapOf<String, Any?>()
        map["noteId"] = noteId
        // Sends the toggled state: 0 becomes 1, and any other value becomes 0.
        map["isLike"] = if (isLike == 0) 1 else 0
        Constant.apiService.likeNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The same map, holding noteId and the new isLike, is posted as event 5;
                // registerMessage uses it to update the grid item after the server accepts the
                // change.
                XEventBus.getDefault().post(XEventData(5, map))
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun collectionNote(noteId: Long, isCollection: Int) {
        val map = mutableMapOf<String, Any?>()
        map["noteId"] = noteId
        // Toggles in the same way as likeNote: 0 becomes 1, and anything else becomes 0.
        map["isCollection"] = if (isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Posted as event 6 with noteId and the new isCollection value.
                XEventBus.getDefault().post(XEventData(6, map))
            }, {
                it.printStackTrace()
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreateView.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // 1: reload everything, 5: like changed, 6: collection changed
        when (data?.eventId) {
            1 -> {
                // Repeats the initial load: the follow row plus the current value of current,
                // which is not reset here.
                initData()
            }
            5, 6 -> {
                // The note is searched for, and the adapter changed, on Main. The loop stops at
                // the first note with a matching id.
                CoroutineScope(Dispatchers.Main).launch {
                    // A map from likeNote carries only isLike, and one from collectionNote carries
                    // only isCollection, so only the matching field changes below.
                    val map = data.data as? Map<String, Any>
                    val noteId = map?.get("noteId")
                    for ((index, item) in mDataList.withIndex()) {
                        // noteId comes out of the map as a boxed value, so the comparison is
                        // equality on the boxed number.
                        if (item.noteId == noteId) {
                            withContext(Dispatchers.Main) {
                                (map?.get("isLike") as? Int)?.let { isLike ->
                                    adapter.getItem(index)?.isLike = isLike
                                    // likeCount follows the new state by one step; for example,
                                    // isLike 1 with likeCount 7 gives 8, and isLike 0 with
                                    // likeCount 8 gives 7.
                                    if (isLike == 0) {
                                        adapter.getItem(index)?.let { item -> adapter.getItem(index)!!.likeCount-- }
                                    } else {
                                        adapter.getItem(index)?.let { item -> adapter.getItem(index)!!.likeCount++ }
                                    }
                                }

                                (map?.get("isCollection") as? Int)?.let {
                                    adapter.getItem(index)?.isCollection = it
                                }

                                // Rebinds only this item; change animations were turned off in
                                // initView.
                                adapter.notifyItemChanged(index)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

}
