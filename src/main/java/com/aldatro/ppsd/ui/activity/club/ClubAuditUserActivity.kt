/*
 * Shows a paged list of requests to join one club, identified by the long extra "TARGET_ID", and
 * lets the user approve or reject each one. onCreate inflates the layout, then initView wires
 * pull-to-refresh, load-more and row clicks to requestClubNote and auditUser, and initData fetches
 * the first page. mCurrent is the shared page state: refresh resets it to 1, load-more increments
 * it, and a failed fetch steps it back. An audit posts an event carrying the club id and updates
 * that row's status in place, so NoteAdapter swaps its buttons for a status label.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityClubMemberListBinding
import com.aldatro.ppsd.databinding.ItemClubAuditJoinBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubAuditUserActivity: BaseActivity() {

    companion object {}

    lateinit var binding: ActivityClubMemberListBinding
    /**
     * Set from getLongExtra with a default of 0L, so after onCreate it holds 0 rather than null
     * when the extra is missing.
     */
    var targetId: Long? = null
    /**
     * One-based number of the page most recently requested.
     */
    var mCurrent = 1
    val mAdapter = NoteAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "审核加入"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // Load-more stays off until a page arrives successfully; the success handler turns it on.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            // Going back to page 1 makes the response replace the list through submitList instead
            // of appending.
            mCurrent = 1
            requestClubNote()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // Incremented before the request; the error handler decrements it so a failed page is
            // requested again next time.
            mCurrent++
            requestClubNote()
        }
        mAdapter.isStateViewEnable = true
        mAdapter.stateView = Constant.getLoadingLayout(this, layoutInflater)
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            Constant.jumpPersonalHome(mAdapter.items[position].userId, mAdapter.items[position].headPic)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btnAuditAgree) { _, _, position ->
            val userId = mAdapter.items[position].userId!!
            // 1 is sent for approval and -1 for refusal; the same value is then stored on the item
            // and drives the row's label.
            auditUser(userId, position, 1)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btnAuditRefuse) { _, _, position ->
            val userId = mAdapter.items[position].userId!!
            auditUser(userId, position,-1)
        }
    }

    fun initData() {
        requestClubNote()
    }

    @SuppressLint("CheckResult")
    fun requestClubNote() {
        val map = mutableMapOf<String, Any?>()
        // Page size is fixed at 10.
        map["size"] = 10
        map["current"] = mCurrent
        map["clubId"] = targetId
        Constant.apiService.clubMemberAuditList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ it: BaseData<ChatRoomInfo> ->
                binding.layRefresh.setEnableLoadMore(true)
                // Clears any earlier end-of-list state so that a refresh after reaching the end
                // can page again.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                val hasRecords = !it.content?.records.isNullOrEmpty()
                if (hasRecords) {
                    // Page 1 replaces the list, and later pages are appended.
                    if (mCurrent == 1) {
                        mAdapter.submitList(it.content?.records!!)
                    } else {
                        mAdapter.addAll(it.content?.records!!)
                    }
                    // With pages = 3, loading page 3 gives 3 >= 3, which marks no more data. The
                    // !! throws if the response has records but no page count.
                    if (mCurrent >= it.content?.pages!!) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
                // The state view appears only while the list is empty, so after the first response
                // it shows the empty layout instead of the loading one.
                mAdapter.stateView = Constant.getEmptyLayout(this, layoutInflater, titleStr = "暂无审核成员")
            }) {
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // If load-more for page 3 fails, mCurrent goes back to 2, and the next load-more
                // asks for 3 again. A failed refresh leaves it at 1.
                if (mCurrent > 1) mCurrent--
                it.printStackTrace()
                mAdapter.stateView = Constant.getEmptyLayout(this, layoutInflater, titleStr = "暂无审核成员")
            }
    }

    @SuppressLint("CheckResult")
    fun auditUser(s: String, position: Int, status: Int) {
        val map = mutableMapOf<String, Any?>()
        map["clubId"] = targetId
        map["userId"] = s
        map["status"] = status
        Constant.apiService.clubMemberAudit(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ it: BaseData<Any> ->
               XEventBus.getDefault().post(XEventData(78, targetId))
                // Changing the item's status and notifying that position rebinds the row, which
                // hides the buttons and shows the result label.
                mAdapter.items[position].status = status
                mAdapter.notifyItemChanged(position)
            }) {
                // On failure the row is left unchanged, so its audit buttons stay visible.
                Constant.handleApiException(it)
            }
    }

    class NoteAdapter : BaseQuickAdapter<ChatRoomInfo.Member, NoteAdapter.VH>() {

        class VH(parent: ViewGroup, val binding: ItemClubAuditJoinBinding) :
            RecyclerView.ViewHolder(binding.root) {
            constructor(parent: ViewGroup) : this(
                parent,
                ItemClubAuditJoinBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            // Status 0 is the pending case: the buttons are shown and the label is hidden. Any
            // other value reverses this.
            holder.binding.layBtnAudit.visibility = if (item?.status == 0) View.VISIBLE else View.GONE
            holder.binding.tvStatus.visibility = if (item?.status == 0) View.GONE else View.VISIBLE
            // Status 1 gets the first label, and every other non-pending value, including -1, gets
            // the second.
            holder.binding.tvStatus.text = if (item?.status == 1) "已通过" else "已拒绝"
            GlideEngine.createGlideEngine().loadAvatar(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )
            holder.binding.tvNickname.text = item?.nickName ?: ""
            holder.binding.tvNickname.setTextColor(ContextCompat.getColor(context, R.color.black_212121))
            // A missing timestamp falls back to 0 before it is formatted.
            holder.binding.tvTime.text = "${Utils.formatTimeTextByComment(item?.createTimestamp ?: 0L)}申请"
        }
    }

}
