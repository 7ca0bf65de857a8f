/*
 * Shows, for one user, the notes they liked or collected as a paged list fetched 18 at a time from
 * the homeBox API. The user id and type travel in the fragment arguments and are read lazily.
 * onCreateView builds the views and loads page 1. Each load-more raises the page index and loads
 * again. A successful response replaces or extends the adapter's items and switches between a
 * linear layout when empty and a 3-column grid otherwise. A failed response moves the page index
 * back. Tapping an item opens NoteDetailActivity.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.NoteBox
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentUserCollectionChildBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.adapter.user.CollectionNoteAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * The no-argument constructor lets Android recreate the fragment. The secondary constructor keeps
 * uid and type in arguments, so they survive recreation.
 */
class UserCollectionChildFragment() : BaseFragment() {

    constructor(uid: String?, mType: Type) : this() {
        arguments = Bundle().apply {
            putString("UID", uid)
            putString("TYPE", mType.name)
        }
    }

    private val uid: String? by lazy { requireArguments().getString("UID") }
    /**
     * A missing TYPE falls back to LIKE. A name that matches no constant makes valueOf throw.
     */
    private val mType: Type by lazy { Type.valueOf(requireArguments().getString("TYPE") ?: Type.LIKE.name) }

    private lateinit var binding: FragmentUserCollectionChildBinding
    private var emptyView: View? = null

    private val mDataList = mutableListOf<NoteBox.Record>()

    private val adapter = CollectionNoteAdapter()

    /**
     * The 1-based page number sent as "current". The success handler compares it with 1 and with
     * the server's page count.
     */
    private var current = 1

    enum class Type {
        LIKE,
        COLLECTION
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserCollectionChildBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }

    fun initView() {
        adapter.isStateViewEnable = true
        // The empty view is given to the adapter only after a response arrives. Its second line of
        // text depends on mType.
        emptyView = layoutInflater.inflate(R.layout.layout_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.main_empty_iv)?.setImageResource(R.mipmap.empty_page_three)
        emptyView?.findViewById<TextView>(R.id.main_empty_tv_box)?.text = "暂无宝盒"
        emptyView?.findViewById<TextView>(R.id.main_empty_tv2)?.text =
            "该用户暂未" + (if (mType == Type.LIKE) "点赞" else "收藏") + "过笔记"
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        // The spacing assumes 3 columns, matching the GridLayoutManager installed once items
        // exist.
        binding.rv.addItemDecoration(
            GridSpaceItemDecoration(
                dpToPx(1),
                3,
                dpToPx(2),
                true
            ), 0
        )
        binding.rv.adapter = adapter
        // Pull-to-refresh is off, so load-more is the only thing that triggers further requests.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // The page index is advanced before the request and moved back if it fails, so
            // loadBoxData always asks for the page after the last one loaded.
            current++
            loadBoxData()
        }

        adapter.setOnDebouncedItemClick { a, v, p ->
            startActivity(
                Intent(
                    AppManager.currentActivity(),
                    NoteDetailActivity::class.java
                ).also {
                    // The detail screen receives only noteId and pics. A null noteId throws here.
                    it.putExtra("NOTE_DATA", NoteData.RecordsDTO().also { item ->
                        val data = adapter.getItem(p)!!
                        item.noteId = data.noteId!!
                        item.pics = data.pics
                    })
                })
        }
    }


    fun initData() {
        loadBoxData()
    }

    @SuppressLint("CheckResult")
    fun loadBoxData() {
        // Request: 18 records per page for friendId. boxType is 1 for LIKE and 2 for COLLECTION.
        linkedMapOf<String, Any?>().apply {
            put("size", 18)
            put("current", current)
            put("friendId", uid)
            put("boxType", if (mType == Type.LIKE) 1 else 2)
        }.let { param ->
            Constant.apiService.homeBox(param)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({ data ->
                    binding.layRefresh.setNoMoreData(false)
                    binding.layRefresh.finishRefresh()
                    binding.layRefresh.finishLoadMore()
                    // content and records are asserted non-null. An empty records list ends paging
                    // instead of changing the items.
                    val item = data.content!!.records!!
                    if (item.isNotEmpty()) {
                        // Page 1 replaces the shown items, and later pages are appended to the
                        // adapter.
                        if (current == 1) {
                            mDataList.clear()
                            mDataList.addAll(data.content!!.records!!)
                            adapter.submitList(mDataList)
                        } else {
                            adapter.addAll(data.content!!.records!!)
                        }
                        // For example, when current is 3 and pages is 3, load-more is switched
                        // off. Every new success first re-enables it.
                        if (current == data.content!!.pages) {
                            binding.layRefresh.setNoMoreData(true)
                        }
                    } else {
                        binding.layRefresh.setNoMoreData(true)
                    }
                    // With no items the linear manager lets the empty view span the width.
                    // Otherwise the grid is created only once, so it is not rebuilt on each page.
                    if (adapter.items.isEmpty()) {
                        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
                    } else if (binding.rv.layoutManager !is GridLayoutManager) {
                        binding.rv.layoutManager = GridLayoutManager(requireActivity(), 3)
                    }
                    adapter.stateView = emptyView
                }, { e ->
                    binding.layRefresh.finishRefresh(false)
                    binding.layRefresh.finishLoadMore(false)
                    // For example, if page 2 fails, current returns to 1, so the next load-more
                    // requests page 2 again. Page 1 is never moved below 1.
                    if (current > 1) current--
                    e.printStackTrace()
                    adapter.stateView = emptyView
                })
        }
    }

    /**
     * Left empty; loading starts from onCreateView through initData.
     */
    override fun lazyInit() {

    }

    @LayoutRes
    override fun getLayoutResource(): Int {
        return R.layout.fragment_user_collection_child
    }
}
