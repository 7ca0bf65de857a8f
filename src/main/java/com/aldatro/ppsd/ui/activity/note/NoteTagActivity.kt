/*
 * Shows a two-column staggered feed of notes for one tag, fetched 20 at a time from noteListByTag.
 * Pull-to-refresh and load-more both move the shared page counter current. A like goes through
 * likeNote, whose success posts event 5 with the request body. registerMessage handles events 5
 * and 6 by patching the matching note's like flag, like count and collection flag in place. The
 * activity joins the event bus in onCreate and leaves it in onDestroy, and request subscriptions
 * end at DESTROY.
 */
package com.aldatro.ppsd.ui.activity.note

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityNoteTagBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.square.SquareNoteAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteTagActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityNoteTagBinding
    var tagName:String = ""
    /**
     * One-based page index: refresh resets it to 1, load-more raises it before the request, and a
     * failed request lowers it again.
     */
    var current = 1
    var skeleton: Skeleton? = null
    /**
     * registerMessage finds indices in mDataList but applies them through adapter.getItem, so both
     * must keep the same order.
     */
    val mDataList: MutableList<NoteData.RecordsDTO> = mutableListOf()
    val adapter = SquareNoteAdapter(mDataList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteTagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.apply {
            ivBack.setOnClickListener { finish() }
        }
        binding.apply {
            rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rv.addItemDecoration(
                StaggeredGridItemDecoration(
                    dpToPx(2),
                    dpToPx(4),
                    dpToPx(5)
                )
            )
            rv.adapter = adapter
            adapter.isStateViewEnable = true
            adapter.setOnDebouncedItemClick { adapter, _, position ->
                Constant.jumpNoteDetail(adapter.getItem(position) as NoteData.RecordsDTO?)
            }
            // Passes the item's current isLike; likeNote sends the inverted value, and a null item
            // gives noteId 0.
            adapter.addOnDebouncedChildClick(R.id.btn_like) { adapter, _, position ->
                likeNote(
                    (adapter.getItem(position) as NoteData.RecordsDTO?)?.noteId ?: 0L,
                    adapter.getItem(position)!!.isLike
                )
            }
            layRefresh.setOnRefreshListener {
                current = 1
                loadNoteList(true)
            }
            layRefresh.setOnLoadMoreListener {
                current++
                loadNoteList(false)
            }
            //骨架图
            skeleton = rv.applySkeleton(R.layout.item_square_note, 6)
            // The placeholder stays up until the first reply of loadNoteList, success or failure,
            // hides it, so initView must run before initData.
            skeleton?.showSkeleton()
        }
    }

    fun initData(){
        // A missing extra leaves tagName empty, so the title reads "# " and the request filters by
        // an empty tag.
        tagName = intent.getStringExtra("TAG_NAME") ?: ""
        binding.titleBar.tvTitle.text = "# "+tagName
        loadNoteList(true)
    }

    @SuppressLint("CheckResult")
    fun loadNoteList(isRefresh: Boolean) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["size"] = 20
        body["current"] = current
        body["tagName"] = tagName

        Constant.apiService.noteListByTag(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                hideSkeleton(skeleton)
                // More data is allowed first and then limited again below, so a short page always
                // ends paging, even after an earlier short page.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()

                val size = data.content?.records?.size ?: 0
                // With 20 records paging stays open, while 13 records or none marks no more data.
                // An empty refresh leaves the old list on screen.
                if (size > 0) {
                    if (isRefresh) {
                        mDataList.clear()
                        // A refresh replaces the whole list, while load-more appends through
                        // adapter.addAll.
                        mDataList.addAll(data.content?.records!!)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.addAll(data.content?.records!!)
                    }
                    if (size < 20) binding.layRefresh.setNoMoreData(true)
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                hideSkeleton(skeleton)
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // If loading page 3 fails, current returns to 2, so the next load-more asks for
                // page 3 again. Page 1 is never lowered.
                if (current > 1) current--
                Constant.handleApiException(it)
                // The retry button repeats the same kind of load, refresh or append, using the
                // current value as it stands after the rollback.
                adapter.stateView = Constant.getErrorLayout(this@NoteTagActivity,layoutInflater) {
                    loadNoteList(isRefresh)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLike: Int?) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["noteId"] = noteId
        // A stored 0 sends 1, and any other value, including null, sends 0.
        body["isLike"] = if (isLike == 0) 1 else 0

        Constant.apiService.likeNote(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The screen changes only after the server accepts the like. The posted body also
                // reaches this activity's own registerMessage, which updates the card.
                XEventBus.getDefault().post(XEventData(5, body))
            }, {
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(xEventData: XEventData?) {
        when (xEventData?.eventId) {
            5, 6 -> {
                // The search through the list runs on the IO dispatcher, while every change to
                // items and the adapter happens on Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val body = xEventData.data as? Map<*, *>
                    // The note is matched by comparing noteId with the map value. When no note
                    // matches, the index is -1 and the event is ignored.
                    val item = mDataList.indexOfFirst { it.noteId ==  body?.get("noteId")}
                    if(item>=0){
                        withContext(Dispatchers.Main){
                            body?.get("isLike")?.let {
                                (it as? Int)?.let { isLike ->
                                    adapter.getItem(item)?.isLike = isLike
                                    // A new isLike of 0 lowers likeCount by one and any other
                                    // value raises it, so 7 becomes 8 after a like.
                                    if(isLike==0){
                                        adapter.getItem(item)?.let{ it1 -> it1.likeCount = adapter.getItem(item)!!.likeCount!!-1 }
                                    }else{
                                        adapter.getItem(item)?.let{ it1 -> it1.likeCount = adapter.getItem(item)!!.likeCount!!+1 }
                                    }
                                }
                            }
                            // The collection flag is changed only when the event body holds an Int
                            // under isCollection.
                            body?.get("isCollection")?.let{
                                (it as? Int)?.let { isCollection ->
                                    adapter.getItem(item)?.let{ it1 -> it1.isCollection = isCollection }
                                }
                            }
                            // One notify covers both the like and the collection change to the
                            // row.
                            adapter.notifyItemChanged(item)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    companion object
}
