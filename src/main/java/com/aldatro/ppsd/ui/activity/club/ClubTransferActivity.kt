/*
 * Shows a paged list of a club's members and lets the user pick one to hand the club over to. The
 * club id comes from the intent. requestClubMember fetches pages of 20, using mCurrent as the
 * shared page cursor: pull-to-refresh resets it to 1, and load-more increments it before each
 * request. First-page records get section header texts before MemberAdapter receives them, and the
 * adapter uses those texts to show headers and dividers. Tapping another member's row asks for
 * confirmation, then calls the transfer API, closes activities through AppManager and posts an
 * XEventBus event carrying the club id.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityClubMemberListBinding
import com.aldatro.ppsd.databinding.ItemClubTransferMemberBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubTransferActivity : BaseActivity() {

    lateinit var binding: ActivityClubMemberListBinding
    var targetId: Long? = null
    /**
     * One-based page number sent as "current"; it is changed before the request that uses it and
     * rolled back if a load-more request fails.
     */
    var mCurrent = 1
    val mMemberAdapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing extra yields 0L, so targetId is never null after this point.
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "转让俱乐部"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.layRefresh.setOnRefreshListener {
            mCurrent = 1
            requestClubMember()
        }
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            requestClubMember()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mMemberAdapter
        mMemberAdapter.setOnDebouncedItemClick { _, _, index ->
            val item = mMemberAdapter.items[index]
            // The current owner cannot transfer the club to themselves
            if (Constant.loginInfo?.userId == item.userId) return@setOnDebouncedItemClick
            Constant.showTipDialog(
                "转移俱乐部",
                "“${item.nickName}”将成为新主理人，确认后你将立即失去主理人身份，不可恢复",
                selectClick = {
                    val map = mutableMapOf<String, Any?>().apply {
                        // Both ids go into a loose map that the transfer endpoint takes as its
                        // body.
                        put("clubId", targetId)
                        put("userId", item.userId)
                    }
                    Constant.apiService.clubTransfer(map)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe({
                            // Runs only after the server accepts the transfer; a failure goes to
                            // the shared API error handler instead.
                            AppManager.finishActivityOpenAfter(ClubActivity::class.java)
                            XEventBus.getDefault().post(
                                XEventData(
                                    78,
                                    targetId
                                )
                            )
                        }, {
                            Constant.handleApiException(it)
                        })
                }
            )
        }
    }

    fun initData() {
        requestClubMember()
    }

    @SuppressLint("CheckResult")
    fun requestClubMember() {
        val map = mutableMapOf<String, Any?>().apply {
            put("size", 20)
            put("current", mCurrent)
            put("clubId", targetId)
        }
        Constant.apiService.clubMemberList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Resets the no-more flag first so that a refresh can re-enable load-more, then
                // sets it again below if this page is short or empty.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                if (!it.content?.records.isNullOrEmpty()) {
                    if (mCurrent == 1) {
                        // Section headers: owner (role 1) and the first member (role 3)
                        var hasHead = false
                        // Example: page-1 roles [1,3,3] give the first record the owner header and
                        // the second the member header; the third gets none. Records added by
                        // later pages never get headers.
                        it.content?.records?.forEach { item ->
                            if (item.role == 1) {
                                item.slideIndexText = "主理人"
                            }
                            if (item.role == 3 && !hasHead) {
                                hasHead = true
                                item.slideIndexText = "成员"
                            }
                        }
                        mMemberAdapter.submitList(it.content?.records)
                    } else {
                        // Later pages are appended unchanged, so their records keep any
                        // slideIndexText only if the server sent one.
                        mMemberAdapter.addAll(it.content?.records!!)
                    }
                    // A page shorter than the requested size of 20 is treated as the last one.
                    if (it.content?.records!!.size < 20) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Undoes the increment from the load-more listener so the next attempt asks for
                // the same page again; page 1 is left as is.
                if (mCurrent > 1) mCurrent--
                it.printStackTrace()
            })
    }

    companion object

    // MemberAdapter
    class MemberAdapter :
        BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            Constant.loadAvatar(AppManager.currentActivity(), item?.headPic, holder.binding.ivAvatar)
            holder.binding.apply {
                name.text = item?.nickName
                // Falls back to the no-introduction string when the signature is null or empty.
                message.text = item?.personSignature.takeIf { !it.isNullOrEmpty() }
                    ?: context.getString(R.string.no_introduction)
                // A divider appears above each header row except the very first row, so the list
                // does not open with a line.
                line.isVisible = position != 0 && !item?.slideIndexText.isNullOrEmpty()
                tvHead.isVisible = !item?.slideIndexText.isNullOrEmpty()
                tvHead.text = item?.slideIndexText ?: ""
            }
        }

        /**
         * The binding is inflated from the parent's context by a default argument without
         * attaching it, because RecyclerView attaches item views itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemClubTransferMemberBinding = ItemClubTransferMemberBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
