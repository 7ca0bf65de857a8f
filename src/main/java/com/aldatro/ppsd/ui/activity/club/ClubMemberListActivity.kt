/*
 * Shows a paged list of a club's members and lets a viewer with a high enough role select
 * lower-ranked members and remove them. onCreate reads the club id from the intent, wires the
 * views, and then starts two separate requests: one for the club info, which sets the viewer's
 * role on the adapter and shows the edit button, and one for the first page of members. Refresh
 * and load-more change mCurrent before calling requestClubMember, which replaces the list on page
 * 1 and appends to it on later pages. The adapter holds the selection mode and the chosen user
 * ids, which kickMember sends comma-joined before it leaves selection mode and reloads from page
 * 1.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityClubMemberListBinding
import com.aldatro.ppsd.databinding.ItemClubMemberBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubMemberListActivity : BaseActivity() {
    companion object {}

    lateinit var binding: ActivityClubMemberListBinding

    var mClubInfo: Club? = null
    /**
     * Filled from the intent extra, or 0 if the extra is absent, and sent as clubId by all three
     * requests.
     */
    var targetId: Long? = null
    /**
     * One-based page number: refresh resets it to 1, load-more increments it before the request,
     * and a failed request undoes that increment.
     */
    var mCurrent = 1
    val mMemberAdapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // getLongExtra returns the given default 0 when the extra is missing.
        targetId = intent.getLongExtra("TARGET_ID", 0)

        initView()
        initData()

    }

    @SuppressLint("CheckResult")
    fun initView() {

        binding.titleBar.tvTitle.text = "成员列表"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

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

        // In selection mode a row toggles only when its role number is greater than the viewer's,
        // and a null role counts as 3. For example, a viewer with role 2 can select a role-3 row
        // (3 > 2) but not another role-2 row, and a viewer with role 3 can select nobody.
        mMemberAdapter.setOnDebouncedItemClick { adapter, view, position ->
            if (mMemberAdapter.isSelect) {
                if ((mMemberAdapter.items[position].role ?: 3) > mMemberAdapter.role)
                    mMemberAdapter.selectMember(
                        position,
                        mMemberAdapter.items[position].userId ?: ""
                    )
            } else {
                Constant.jumpPersonalHome(
                    mMemberAdapter.items[position].userId ?: "",
                    mMemberAdapter.items[position].headPic
                )
            }
        }

        mMemberAdapter.addOnItemChildClickListener(R.id.lay_user) { adapter, view, position ->
            if (mMemberAdapter.isSelect) {
                if ((mMemberAdapter.items[position].role ?: 3) > mMemberAdapter.role)
                    mMemberAdapter.selectMember(
                        position,
                        mMemberAdapter.items[position].userId ?: ""
                    )
            } else {
                // The fast-click guard applies only to opening the personal page from the lay_user
                // child view.
                if (!Constant.isNotFastClick()) return@addOnItemChildClickListener
                Constant.jumpPersonalHome(
                    mMemberAdapter.items[position].userId ?: "",
                    mMemberAdapter.items[position].headPic
                )
            }
            // The complete button is highlighted while at least one user id is chosen.
            binding.btnComplete.isSelected = mMemberAdapter.selectUids.size != 0
        }

        // Toggles selection mode; editSelectState(false) also clears the chosen ids, and the
        // complete button is reset in either direction.
        binding.btnEdit.setOnClickListener {
            binding.btnComplete.isSelected = false
            mMemberAdapter.editSelectState(!mMemberAdapter.isSelect)
            binding.btnEdit.text = if (mMemberAdapter.isSelect) "取消" else "移除"
            binding.layComplete.visibility = if (mMemberAdapter.isSelect) View.VISIBLE else View.GONE
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Sends the chosen ids joined with commas, for example "a,b".
                kickMember(mMemberAdapter.selectUids.joinToString(","))
            }
        })
    }

    /**
     * The two requests run independently, so the adapter's role stays at its default of 3 until
     * the club info arrives.
     */
    fun initData() {
        requestClubInfo()
        requestClubMember()
    }

    /**
     * 获取俱乐部详情
     */
    @SuppressLint("CheckResult")
    fun requestClubInfo() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["clubId"] = targetId
        Constant.apiService.clubInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ resp: BaseData<Club> ->
                mClubInfo = resp.content
                // A missing club or role falls back to 3, so the edit button is shown only for
                // roles 1 and 2.
                val role = mClubInfo?.role ?: 3
                mMemberAdapter.role = role
                if (role < 3) binding.btnEdit.visibility = View.VISIBLE
            }, { Constant.handleApiException(it) })
    }

    /**
     * 移除俱乐部成员
     */
    @SuppressLint("CheckResult")
    fun kickMember(uids: String) {
        showProgress("")
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["clubId"] = targetId
        params["userIds"] = uids
        Constant.apiService.kickClubMember(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ resp: BaseData<Any> ->
                hideProgress()
                // After a successful removal, selection mode is closed and the list reloads from
                // page 1 so that removed members disappear.
                mMemberAdapter.editSelectState(false)
                binding.btnEdit.text = "移除"
                binding.layComplete.visibility = View.GONE
                mCurrent = 1
                requestClubMember()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * 获取俱乐部成员
     */
    @SuppressLint("CheckResult")
    fun requestClubMember() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        // A page size of 20, which the short-page check after the response must match.
        params["size"] = 20
        params["current"] = mCurrent
        params["clubId"] = targetId
        Constant.apiService.clubMemberList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ resp: BaseData<ChatRoomInfo> ->

                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()

                // An empty or null page stops further loading; on page 1 the previous list stays,
                // because submitList is not reached.
                if (resp.content == null || resp.content?.records.isNullOrEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                    return@subscribe
                }
                // The first page sets section labels. Every role-1 row gets the owner label, every
                // role-2 row gets the admin label, and only the first role-3 row gets the member
                // label. For example, roles [1,2,3,3] produce owner, admin, member, then no label.
                // Rows from later pages get no labels.
                if (mCurrent == 1) {
                    var hadCommonMember = false
                    resp.content?.records?.forEach {
                        if (it.role == 1) it.slideIndexText = "俱乐部主理人"
                        if (it.role == 2) it.slideIndexText = "俱乐部管理员"
                        if (it.role == 3 && !hadCommonMember) {
                            it.slideIndexText = "俱乐部成员"
                            hadCommonMember = true
                        }
                    }
                    mMemberAdapter.submitList(resp.content?.records)
                } else {
                    mMemberAdapter.addAll(resp.content?.records!!)
                }

                // Fewer than 20 records marks the last page. Exactly 20 still allows one more
                // load-more request, which may come back empty.
                if (resp.content?.records!!.size < 20)
                    binding.layRefresh.setNoMoreData(true)

            }, { throwable: Throwable ->

                if (mCurrent > 1) mCurrent--
                binding.layRefresh.finishRefresh()
                // On failure the page number is rolled back (page 1 stays 1), so the next
                // load-more asks for the same page again.
                binding.layRefresh.finishLoadMore()

                throwable.printStackTrace()
            })
    }

    /**
     * List adapter that renders member rows and tracks selection mode and the chosen user ids by
     * value, not by position.
     */
    class MemberAdapter : BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {
        var isSelect = false
        var selectUids: MutableList<String> = mutableListOf()//选中的成员id

        /**
         * The viewer's role number from the club info; lower numbers rank higher, and only rows
         * with a larger number are selectable.
         */
        var role = 3

        //开关多选
        fun editSelectState(select: Boolean) {
            isSelect = select
            if (!isSelect) selectUids.clear()
            // Rebinds every row so that the select icons appear or disappear together.
            notifyDataSetChanged()
        }

        //选中的成员
        fun selectMember(position: Int, uid: String) {
            // Toggles membership by user id, so the list never holds the same id twice.
            if (selectUids.contains(uid)) {
                selectUids.remove(uid)
            } else {
                selectUids.add(uid)
            }
            // Only the tapped row is rebound to refresh its icon.
            notifyItemChanged(position)
        }

        /**
         * The binding is inflated through the default argument, not attached to the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemClubMemberBinding = ItemClubMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {

            /**
             * Loads the avatar using the current foreground activity from AppManager, not the
             * adapter's context.
             */
            Constant.loadAvatar(
                AppManager.currentActivity(),
                item?.headPic,
                holder.binding.ivAvatar
            )
            holder.binding.name.text = item?.nickName
            holder.binding.message.text =
                if (item?.personSignature.isNullOrEmpty()) context.getString(R.string.default_ps_content) else item?.personSignature

            //是否显示顶部分割线
            holder.binding.line.visibility =
                if (position == 0 || item?.slideIndexText.isNullOrEmpty()) View.GONE else View.VISIBLE
            //是否显示顶部标签
            holder.binding.tvHead.visibility =
                if (item?.slideIndexText.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.tvHead.text =
                if (item?.slideIndexText.isNullOrEmpty()) "" else item?.slideIndexText
            //多选按钮
            holder.binding.ivSelect.visibility =
                if (isSelect && (item?.role ?: 3) > role) View.VISIBLE else View.GONE
            /**
             * The checked or unchecked drawable depends on whether this row's userId is in
             * selectUids.
             */
            holder.binding.ivSelect.setImageResource(if (selectUids.contains(item?.userId)) R.drawable.icon_duoxuan_select else R.drawable.icon_duoxuan)
        }
    }
}
