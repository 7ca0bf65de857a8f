/*
 * Shows the pinned notes of one club in a paged, pull-to-refresh list and lets the user change a
 * note's pin deadline or unpin it. onCreate reads the club id, then initView wires the refresh
 * layout and the row click handlers, and initData loads page 1. requestNoteList fetches a page
 * using mCurrent and either replaces the adapter's list or appends to it. setTopTime sends a new
 * deadline for the row at a given position, and a deadline of 0 removes that row locally.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityClubMemberListBinding
import com.aldatro.ppsd.databinding.ItemClubTopManageNoteListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.CenterImageSpan
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.SingleSelectPopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 置顶管理
 */
class ClubTopManageActivity : BaseActivity() {

    companion object {
    }

    lateinit var binding: ActivityClubMemberListBinding
    /**
     * Read with getLongExtra and a default of 0, so after onCreate it is never null, only possibly
     * 0.
     */
    var targetId: Long? = null
    /**
     * One-based page number shared by the refresh, load-more and error paths.
     */
    var mCurrent = 1
    val mAdapter = NoteAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        targetId = intent.getLongExtra("TARGET_ID", 0)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "置顶管理"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        //刷新
        binding.layRefresh.setEnableLoadMore(false)
        // Pull-to-refresh restarts paging at page 1, so the response replaces the whole list
        // instead of appending.
        binding.layRefresh.setOnRefreshListener {
            mAdapter.isStateViewEnable = true
            mCurrent = 1
            requestNoteList()
        }
        // The page is incremented before the request; the error handler decrements it again so a
        // failed load-more retries the same page.
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            requestNoteList()
        }
        mAdapter.isStateViewEnable = true
        mAdapter.stateView = Constant.getLoadingLayout(this,layoutInflater)
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(4)))
        binding.rv.adapter = mAdapter
        binding.rv.setBackgroundColor(getColor(R.color.main_black))
        binding.layRefresh.setBackgroundColor(getColor(R.color.main_black))

        // The position indexes mAdapter.items directly, so it must still match the adapter's list
        // when the click arrives.
        mAdapter.addOnDebouncedChildClick(R.id.title) { adapter, viewHolder, position ->
            Constant.jumpClubNoteOrQuestion((mAdapter.items[position] as NoteData.RecordsDTO).noteId)
        }

        mAdapter.addOnDebouncedChildClick(R.id.btn_edit_top) { adapter, viewHolder, position ->

            val titles = arrayListOf("7天","15天","30天","6个月","永久")
            XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                SingleSelectPopupView(this, "设置置顶时间", titles) { selectPosition ->
                    val newTime = System.currentTimeMillis()+ when(selectPosition){
                        // Each option adds milliseconds to the current time, e.g. 7*24*60*60*1000L
                        // = 604,800,000 ms for seven days.
                        0-> 7*24*60*60*1000L
                        1-> 15*24*60*60*1000L
                        2-> 30*24*60*60*1000L
                        // Six months is taken as 180 days of 30 days each.
                        3-> 6*30*24*60*60*1000L
                        else-> 7200*24*60*60*1000L // 永久: 7200 days (as an Int it overflowed to a past deadline)
                    }
                    // The row position captured at click time is passed on and used later to look
                    // up the note id.
                    setTopTime(newTime,position)
                }
            ).show()
        }
        // A deadline of 0 is the value setTopTime treats as cancelling the pin.
        mAdapter.addOnDebouncedChildClick(R.id.btn_delete) { adapter, viewHolder, position ->
            //取消置顶
            setTopTime(0L,position)
        }
    }

    fun initData() {
        requestNoteList()
    }

    @SuppressLint("CheckResult")
    fun requestNoteList() {
        val map = mutableMapOf<String, Any?>()
        // The page size of 20 must match the size check in the success handler, which decides when
        // paging ends.
        map["size"] = 20
        map["current"] = mCurrent
        map["clubId"] = targetId
        map["auditStatus"] = 2
        map["isTop"] = 1
        // The network work is scheduled by RxUtils and the subscription is dropped when the
        // activity is destroyed, so callbacks do not touch a destroyed view.
        Constant.apiService.clubNoteList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                binding.layRefresh.setEnableLoadMore(true)
                // The no-more-data flag is cleared on each success and set again only when this
                // page turns out to be the last.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Page 1 replaces the list and later pages append. A page shorter than 20 ends
                // paging, e.g. 45 records arrive as 20, 20 and 5, and the third page sets
                // no-more-data.
                if (!data.content?.records.isNullOrEmpty()) {
                    if (mCurrent == 1) {
                        mAdapter.submitList(data.content?.records)
                    } else {
                        mAdapter.addAll(data.content?.records!!)
                    }
                    if (data.content?.records!!.size < 20) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    // A null or empty page only marks the end of data and leaves the current items
                    // as they are.
                    binding.layRefresh.setNoMoreData(true)
                }
                // The loading state view is shown only until the first response arrives, whether
                // that response succeeds or fails.
                mAdapter.isStateViewEnable = false
            }, { err ->
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Rolls back the page that failed; page 1 is never decremented below 1.
                if (mCurrent > 1) mCurrent--
                err.printStackTrace()
                mAdapter.isStateViewEnable = false
            })
    }

    @SuppressLint("CheckResult")
    fun setTopTime(newTime:Long,position: Int) {
        val map = mutableMapOf<String, Any?>()
        // The note id is read before the request is sent, so the position must still be valid at
        // this point.
        map["noteId"] = (mAdapter.items[position] as NoteData.RecordsDTO).noteId
        map["clubTopDeadline"] = newTime
        Constant.apiService.clubSetTop(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // A zero deadline is the unpin case: the row is removed at the stored position and
                // an event with code 76 carrying the club id is posted on the event bus.
                if(newTime==0L){
                    //取消置顶成功
                    mAdapter.removeAt(position)
                    XEventBus.getDefault().post(XEventData(76,targetId))
                }else{
                    ToastUtils.show("修改成功")
                }
            }, { err ->
                Constant.handleApiException(err)
            })
    }

    class NoteAdapter :
        BaseQuickAdapter<NoteData.RecordsDTO, NoteAdapter.VH>() {

        /**
         * Decoded lazily on the first bind, scaled to 30x15 dp, and then reused for every row.
         */
        var isTopBitmap:Bitmap?=null
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: NoteData.RecordsDTO?) {
            if(isTopBitmap==null) {
                val bitmap =
                    BitmapFactory.decodeResource(context.resources, R.drawable.bg_label_top_left)
                isTopBitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(30), Utils.dpToPx(15), true)
            }

            // The title is prefixed with two spaces. The span replaces the character at index 0
            // with the pin image, and the second space separates the image from the title text.
            Constant.convertTextToEmoji(context, "  ${item?.title}", 16) { text ->
                val drawableSpan = CenterImageSpan(context, isTopBitmap)
                text.setSpan(drawableSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.binding.title.text = text
            }
        }

        /**
         * The default parameter inflates the item layout into the parent without attaching it, as
         * RecyclerView requires.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemClubTopManageNoteListBinding = ItemClubTopManageNoteListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

}
