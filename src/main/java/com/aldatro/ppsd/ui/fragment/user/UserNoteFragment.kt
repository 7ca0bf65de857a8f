/*
 * Shows one user's notes in a two-column staggered grid, loaded page by page from the mineNote
 * endpoint, with pull-to-refresh and load-more both driving the shared page counter `current`.
 * onCreateView reads the arguments, builds the two block layouts, then initView wires the adapter
 * and listeners before initData starts the first load. The fragment registers with XEventBus and
 * in registerMessage keeps the list and the block overlay in step with posted events for edits,
 * deletes, like and collect changes, refresh requests and block state. isSelf decides the
 * request's friendId, the empty-state text, and whether liking and deleting apply.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentUserNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.adapter.square.SquareNoteAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.trello.rxlifecycle2.android.FragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserNoteFragment : BaseFragment(), XEventListener {

    lateinit var binding: FragmentUserNoteBinding
    var adapter: SquareNoteAdapter? = null
    /**
     * Backing list for the adapter: page 1 clears and refills it and resubmits it. The
     * like/collect handler finds positions in this list but reads items from the adapter, so both
     * must keep the same order.
     */
    val mDataList: MutableList<NoteData.RecordsDTO> = mutableListOf()
    var emptyView: View? = null
    var blackView: View? = null
    var blackMeView: View? = null
    var uid: String? = null
    var info: PersonalHomeInfo? = null
    /**
     * One-based page number: refresh resets it to 1, load-more increments it before the request,
     * and a failed later page rolls it back.
     */
    var current = 1
    var skeleton: Skeleton? = null
    var isDark = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist and the arguments must be read before initView, because initView
        // uses binding, isSelf() and isDark.
        binding = FragmentUserNoteBinding.inflate(inflater, container, false)
        // Registration here is paired with unregister in onDestroy.
        XEventBus.getDefault().register(this)
        arguments?.let {
            uid = it.getString("UID")
            info = it.getSerializable("USER_INFO") as? PersonalHomeInfo
            isDark = it.getBoolean("IS_DARK")
        }
        // blackView is shown when the viewer blocked this user (isBlack), blackMeView when this
        // user blocked the viewer (isBlackMe); see loadBlackLayout.
        blackView = Constant.getPersonalHomeBlackLayout(requireActivity(), layoutInflater, false)
        blackMeView = Constant.getPersonalHomeBlackLayout(requireActivity(), layoutInflater, true)
        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_user_note
    }

    /**
     * A null uid means the fragment was opened for the viewer's own profile. With a uid and no one
     * logged in, the comparison is against null and yields false.
     */
    fun isSelf(): Boolean {
        return uid == null || uid == Constant.loginInfo?.userId
    }

    @SuppressLint("MissingInflatedId")
    fun initView() {
        adapter = SquareNoteAdapter(mDataList,isDark)
        adapter!!.isStateViewEnable = true
        // Built once and reassigned as the adapter's stateView after every response, so it appears
        // whenever the list ends up empty.
        emptyView = layoutInflater.inflate(R.layout.layout_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.emptyIv)?.setImageResource(R.mipmap.empty_note)
        emptyView?.findViewById<TextView>(R.id.emptyTipTv)?.text = "暂无笔记"
        emptyView?.findViewById<TextView>(R.id.empty_tv)?.text =
            if (isSelf()) "您暂未发布过笔记" else "该用户暂未发布过笔记"

        // The go_page_rl button is only made visible on the viewer's own profile, though its click
        // listener is attached either way; it opens CreateNoteFragment inside
        // CommonFragmentActivity by simple class name.
        if (isSelf()) {
            emptyView?.findViewById<RelativeLayout>(R.id.go_page_rl)?.visibility = View.VISIBLE
        }
        emptyView?.findViewById<RelativeLayout>(R.id.go_page_rl)?.setOnClickListener(object:
            OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(
                    AppManager.currentActivity(),
                    CommonFragmentActivity::class.java
                )
                intent.putExtra("Fragment_Name", CreateNoteFragment::class.java.simpleName)
                startActivity(intent)
            }
        })

        if (isDark){
            emptyView?.findViewById<ImageView>(R.id.emptyIv)?.setColorFilter(Color.parseColor("#8D8D8D"))
            emptyView?.findViewById<TextView>(R.id.emptyTipTv)?.setTextColor(Color.parseColor("#B3FFFFFF"))
            emptyView?.findViewById<TextView>(R.id.empty_tv)?.setTextColor(Color.parseColor("#99FFFFFF"))
        }


        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(
            StaggeredGridItemDecoration(
                dpToPx(14),
                dpToPx(10),
                dpToPx(10)
            )
        )
        binding.rv.adapter = adapter

        // Refresh always restarts from page 1; load-more requests the next page, and loadNoteList
        // decides from `current` whether to replace or append.
        binding.layRefresh.setOnRefreshListener {
            current = 1
            loadNoteList()
        }
        binding.layRefresh.setOnLoadMoreListener {
            current++
            loadNoteList()
        }
        // Logged-out users trigger event 23 instead of a like, and liking one's own notes is
        // refused with a toast; otherwise the current isLike is passed so likeNote can send the
        // opposite.
        adapter?.addOnDebouncedChildClick(R.id.btn_like) { adapter, view, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }

            if (isSelf()) {
                ToastUtils.show("泡泡也为你点赞，但是程序员不允许自己给自己点赞！")
                return@addOnDebouncedChildClick
            }
            val noteId = (adapter.getItem(position) as NoteData.RecordsDTO?)?.noteId ?: 0L
            likeNote(noteId, (adapter.getItem(position) as NoteData.RecordsDTO).isLike)

        }
        adapter?.setOnDebouncedItemClick { adapter, view, position ->
            Constant.jumpNoteDetail(adapter.getItem(position) as NoteData.RecordsDTO?)
        }

        // The skeleton stays visible until the first response, success or error, calls
        // hideSkeleton.
        skeleton = binding.skeletonRv
        skeleton?.showSkeleton()
    }

    fun initData() {
        loadNoteList()
        // Without info from the arguments the overlay stays as laid out until event 48/49 delivers
        // it.
        if (info != null) {
            loadBlackLayout()
        }
    }

    /**
     * isBlack takes priority over isBlackMe. removeAllViews comes before addView because the same
     * view instances are reused, and adding a view that already has a parent throws.
     */
    fun loadBlackLayout() {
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
    fun loadNoteList() {
        // Page size is fixed at 20; friendId is null for one's own notes, otherwise the viewed
        // uid.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["size"] = 20
        map["current"] = current
        map["friendId"] = if (isSelf()) null else uid
        Constant.apiService.mineNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose<BaseData<NoteData>>(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ data ->
                hideSkeleton(skeleton)
                // The footer is reset to "more data" on each response and set back to "no more"
                // below when this is the last page or the page is empty.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Page 1 replaces the list and later pages append. For example, with pages = 3 and
                // current = 3, the records are appended and load-more is switched off.
                if (data.content?.records?.size!! > 0) {
                    if (current == 1) {
                        mDataList.clear()
                        mDataList.addAll(data.content?.records ?: listOf())
                        adapter?.submitList(mDataList)
                    } else {
                        adapter?.addAll(data.content?.records ?: listOf())
                    }
                    if (data.content?.pages == current) binding.layRefresh.setNoMoreData(true)
                } else {
                    // An empty page ends paging; on page 1 it also clears stale items so the empty
                    // view can show.
                    binding.layRefresh.setNoMoreData(true)
                    if (current == 1) {
                        mDataList.clear()
                        adapter?.submitList(mDataList)
                    }
                }
                adapter?.stateView = emptyView
            }, { e ->
                hideSkeleton(skeleton)
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // Example: load-more moves current from 1 to 2 and fails, so it returns to 1 and
                // the next load-more retries page 2.
                if (current > 1) current--
                e.printStackTrace()
                adapter?.stateView = emptyView
            })
    }

    //点赞
    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLike: Int) {
        // The request toggles the state: isLike 0 sends 1, any other value sends 0. On success the
        // same map is posted as event 5, which the 5/6 branch below uses to update the card and
        // its count.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["noteId"] = noteId
        map["isLike"] = if (isLike == 0) 1 else 0

        Constant.apiService.likeNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose<BaseData<Any>>(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ data ->
                XEventBus.getDefault().post(XEventData(5, map))
            }, { e -> e.printStackTrace() })
    }


    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // Events from other screens keep this list and overlay in step without reloading. A null
        // event matches no branch and is ignored.
        when (data?.eventId) {
            48, 49 -> {
                // Block events are ignored on the viewer's own profile (null uid) and applied only
                // when they concern the user shown. Posting to the root view defers the work to
                // the main thread.
                if (uid == null) return
                binding.root.post {
                    val personalInfo = data.data as PersonalHomeInfo
                    if (uid == personalInfo.userId) {
                        info = personalInfo
                        loadBlackLayout()
                    }
                }
            }
            // A refresh request reloads from page 1, replacing the current items.
            107 -> {
                //刷新笔记列表
                current = 1
                loadNoteList()
            }
            // The edited note replaces the adapter item with the same noteId; when none matches,
            // indexOfFirst gives -1, getOrNull(-1) is null, and nothing changes.
            41 -> {
                //编辑笔记
                if (adapter == null) return
                val mDto = data.data as NoteData.RecordsDTO?

                mDto?.let {
                    val desPosition = adapter?.items?.indexOfFirst { recordsDTO ->
                        recordsDTO.noteId == it.noteId
                    } ?: -1
                    adapter?.items?.getOrNull(desPosition)?.let { acc ->
                        adapter?.set(desPosition, it)
                    }
                }

            }
            // Deletes are applied only on the viewer's own profile. The first item whose noteId
            // equals the event payload is removed, and `return` then leaves registerMessage, so
            // iteration stops right after the removal.
            40 -> {
                //删除笔记
                if (isSelf()) {
                    val noteId = data.data
                    adapter?.items?.forEach {
                        if (it.noteId == noteId) {
                            adapter?.remove(it)
                            return
                        }
                    }
                }
            }

            5, 6 -> {
                // The note is searched for, and the item changes and notifyItemChanged run, on
                // Main.
                CoroutineScope(Dispatchers.Main).launch {
                    val mInfo = data.data as? Map<*, *>

                    // The map's noteId is compared by equality with each item's noteId; a note not
                    // on this page gives -1 and the event is ignored.
                    val noteId = mInfo?.get("noteId")
                    //是否是本页面笔记
                    val position = mDataList.indexOfFirst { item ->
                        item.noteId == noteId
                    }
                    if (position >= 0) {
                        withContext(Dispatchers.Main) {
                            //点赞状态
                            val isLike = mInfo?.get("isLike") as? Int
                            // The like state is applied as given: 0 decrements likeCount, any
                            // other value increments it, and a missing or non-Int value leaves
                            // both unchanged. For example, liking from isLike 0 posts isLike 1, so
                            // the count rises by one.
                            if (isLike != null) {
                                (adapter?.getItem(position) as NoteData.RecordsDTO?)?.isLike = isLike
                                if (isLike == 0)
                                    (adapter?.getItem(position) as NoteData.RecordsDTO?)?.let { item ->
                                        item.likeCount--
                                    }
                                else
                                    (adapter?.getItem(position) as NoteData.RecordsDTO?)?.let { item ->
                                        item.likeCount++
                                    }
                            }

                            //收藏状态
                            val isCollection: Int? = mInfo?.get("isCollection") as? Int
                            // Only the collection flag is updated; no count changes for
                            // collections.
                            if (isCollection != null) {
                                (adapter?.getItem(position) as NoteData.RecordsDTO?)?.isCollection =
                                    isCollection
                            }
                            // A single redraw covers both the like and the collection updates.
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bundle keys match the ones read in onCreateView; omitted arguments give the viewer's
         * own profile, no block overlay and the light style.
         */
        fun newInstance(
            uid: String? = null,
            info: PersonalHomeInfo? = null,
            isDark:Boolean = false
        ): UserNoteFragment {
            val fragment = UserNoteFragment()
            val bundle = Bundle()
            bundle.putSerializable("UID", uid)
            bundle.putSerializable("USER_INFO", info)
            bundle.putSerializable("IS_DARK", isDark)
            fragment.arguments = bundle
            return fragment
        }
    }


}
