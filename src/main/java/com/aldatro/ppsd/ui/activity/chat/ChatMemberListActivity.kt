/*
 * Shows the members of an event, club or discussion group, or the user's friends, and lets the
 * user browse them, return one picked entry, or select several to invite, remove or mute. onCreate
 * calls initView first, which reads the intent extras and fixes the page mode, the friend flag and
 * the adapter type. It then calls initData, which fetches members from the API endpoint chosen by
 * the group type. Each result is sorted by name and then either matched against the cached friend
 * list or formatted on a background coroutine. The confirm button joins the selected ids into a
 * comma string and routes them by page type and group type to a mute screen, an invite or kick
 * request, or an event post; the request paths close the screen on success.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ActivityChatMemberListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.ChatMemberAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ComparatorName
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ChatMemberListActivity : BaseActivity() {

    lateinit var binding: ActivityChatMemberListBinding

    /**
     * Replaced, not appended, on each successful member request with the server list sorted by
     * ComparatorName. In friend mode its user ids are the input to getFriendList.
     */
    var mChatRoomMemberList: MutableList<ChatRoomInfo.Member> = mutableListOf()

    /**
     * True when the rows are FriendResult.Record friends rather than ChatRoomInfo.Member members.
     * initView sets it for page type 3, and for page type 2 unless the group is a discussion
     * group. It changes the adapter type, the empty-view text, the search mode and the confirm
     * routing to invitation.
     */
    var isFriendList = false
    /**
     * Stays 0 when no DISCUSS_ID extra is given; on confirm, 0 makes the selection go out as a bus
     * event instead of a discussInvite or discussKick request.
     */
    var mDiscussId: Long = 0L
    var mGroupId: Long = 0L
    var mGroupType: Int = 0            //0为活动，1为俱乐部,2为讨论组
    var mPageType: Int = 0      //0为活动、俱乐部成员信息，1为移除成员，2为邀请好友，3为选择好友，4为选择成员，5为禁言
    /**
     * When true, item taps toggle selection instead of opening a profile or returning a result.
     * Page types 1 and 2 start selecting, page type 3 does not, other types take IS_SELECT, and
     * the delete and cancel buttons flip it.
     */
    var mSelectState: Boolean = false
    var mDeleteEnabled = false
    /**
     * Compared against each member's role: in club and event lists only members whose role number
     * is greater than this one can be selected. Defaults to 3 when the ROLE extra is absent.
     */
    var mRole: Int = 3                 //自己的权限

    /**
     * Created once near the end of initView; later code reaches it through ?. or !!.
     */
    var mAdapter: ChatMemberAdapter? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initView must run before initData because it sets mGroupType, mPageType and
        // isFriendList, which requestAllMember reads to pick the endpoint and the follow-up step.
        initView()
        initData()
    }

    fun initView() {
        // Missing extras fall back to page type 0, group type 0 (event) and ids of 0.
        mPageType = intent.getIntExtra("PAGE_TYPE", 0)
        mGroupType = intent.getIntExtra("GROUP_TYPE", 0)
        mGroupId = intent.getLongExtra("GROUP_ID", 0L)
        mDiscussId = intent.getLongExtra("DISCUSS_ID", 0L)
        mDeleteEnabled = intent.getBooleanExtra("DELETE_ENABLED", false)
        mRole = intent.getIntExtra("ROLE", 3)
        when (mPageType) {
            0 -> {
                binding.titleBar.tvTitle.text = "全部成员"
            }

            1 -> {
                binding.titleBar.tvTitle.text = "移除成员"
                mSelectState = true
            }

            2 -> {
                binding.titleBar.tvTitle.text = "邀请成员"
                mSelectState = true
                // Inviting into an event or club lists the user's friends; inviting into a
                // discussion group lists the parent chat room's members, so isFriendList stays
                // false.
                if (mGroupType != 2) {
                    isFriendList = true
                }
            }

            3 -> {
                binding.titleBar.tvTitle.text = intent.getStringExtra("TITLE") ?: "选择朋友"
                mSelectState = false
                isFriendList = true
            }

            else -> {
                binding.titleBar.tvTitle.text = intent.getStringExtra("TITLE") ?: ""
                mSelectState = intent.getBooleanExtra("IS_SELECT", false)
            }
        }
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.laySearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@ChatMemberListActivity, SearchChatUserActivity::class.java)
                intent.putExtra("Page_Type", if (isFriendList) "Friend" else "Chatroom")
                // Sends the adapter's current rows as JSON so the search screen searches the
                // loaded list; the answer comes back to onActivityResult under request code 2001.
                intent.putExtra("Data", gson.toJson(mAdapter?.items))
                startActivityForResult(intent, 2001)
            }
        })

        binding.btnDelete.isVisible = mDeleteEnabled
        // Delete and cancel take turns being visible: delete turns selection on in both the field
        // and the adapter and shows cancel, and cancel reverses all three.
        binding.btnDelete.setOnClickListener {
            mSelectState = true
            mAdapter?.changeEditState(true)
            binding.btnDelete.isVisible = false
            binding.btnCancel.isVisible = true
        }

        binding.btnCancel.setOnClickListener {
            mSelectState = false
            mAdapter?.changeEditState(false)
            binding.btnDelete.isVisible = true
            binding.btnCancel.isVisible = false
        }

        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // For example, selected ids "12" and "34" become "12,34". A null adapter or an
                // empty selection gives null or "", and the tap does nothing.
                val uids = mAdapter?.getSelectIds()?.joinToString(",")
                if (uids.isNullOrEmpty()) return
                // Page type 5 is checked before the group type, so muting opens
                // NoSpeakTimeActivity for any group, passing the group id as target_id, and this
                // screen stays open.
                if (mPageType == 5) {
                    val intent = Intent(this@ChatMemberListActivity, NoSpeakTimeActivity::class.java)
                    intent.putExtra("target_id", mGroupId.toString())
                    intent.putExtra("user_ids", uids)
                    startActivity(intent)
                    return
                }
                // Group types 0 and 1 route the same way: friend lists invite, and member lists
                // ask for confirmation and then kick. groupMemberKick and inviteFriendJoinGroup
                // pick the event or club endpoint from mGroupType.
                when (mGroupType) {
                    0 -> {
                        if (isFriendList) {
                            inviteFriendJoinGroup(uids)
                        } else {
                            Constant.showTipDialog("确定要移除成员", selectClick = { groupMemberKick(uids) })
                        }
                    }

                    1 -> {
                        if (isFriendList) {
                            inviteFriendJoinGroup(uids)
                        } else {
                            Constant.showTipDialog("确定要移除成员", selectClick = { groupMemberKick(uids) })
                        }
                    }

                    2 -> {
                        // With no discussion id nothing is sent to the server here: the Member
                        // rows whose ids are in the selection are collected, posted as event 32
                        // with chatId set to the group id, and the screen closes.
                        if (mDiscussId == 0L) {
                            val chatMember: MutableList<ChatRoomInfo.Member> = mutableListOf()
                            mAdapter?.items?.forEach {
                                val member = it as ChatRoomInfo.Member
                                // Membership is tested against the whole ids split back out of
                                // the comma-joined id string built above.
                                if (member.userId != null && uids.split(",").contains(member.userId!!)) {
                                    chatMember.add(member)
                                }
                            }
                            //讨论组邀请
                            val xData = XEventData(32, chatMember)
                            xData.chatId = mGroupId.toString()
                            XEventBus.getDefault().post(xData)
                            finish()
                        } else {
                            //讨论组
                            if (mPageType == 1) {
                                //移除
                                kickDiscuss(uids)
                            } else {
                                //邀请
                                inviteDiscuss(uids)
                            }
                        }
                    }

                    3 -> {
                        ToastUtils.show(uids)
                    }
                }
            }
        })

        // The side bar shows the touched index letter in the overlay views and scrolls the list
        // through jumpHead.
        binding.sideIndexBar.setOverlayTextView(binding.sideIndexBarText, binding.laySideIndexText)
        binding.sideIndexBar.setOnIndexChangedListener { index, choose ->
            jumpHead(index)
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(20)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Unknown group types fall back to CHATROOM, and friend mode overrides everything with
        // FRIEND. This type also decides the row casts in the click handler: FRIEND rows are
        // FriendResult.Record, and the others are ChatRoomInfo.Member.
        var memberType: ChatMemberAdapter.MemberType = when (mGroupType) {
            0 -> ChatMemberAdapter.MemberType.EVENT
            1 -> ChatMemberAdapter.MemberType.CHATROOM
            2 -> ChatMemberAdapter.MemberType.DISCUSS
            else -> ChatMemberAdapter.MemberType.CHATROOM
        }
        if (isFriendList) {
            memberType = ChatMemberAdapter.MemberType.FRIEND
        }
        mAdapter = ChatMemberAdapter(memberType, mRole)
        // The edit state is applied before any rows arrive, so page types that start in select
        // mode render as selectable.
        mAdapter!!.changeEditState(mSelectState)
        mAdapter?.isStateViewEnable = true
        binding.rv.adapter = mAdapter
        // Builds the adapter's state view with an 80dp no-content icon and a bold 16sp title that
        // reads differently for friends and for members. The description line is hidden.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_loading_empty, null)
        val ivLoadingEmpty = emptyView?.findViewById(R.id.ivLoadingEmpty) as ImageView?
        val title = emptyView?.findViewById(R.id.title) as TextView?
        val content = emptyView?.findViewById(R.id.content) as TextView?
        ivLoadingEmpty?.layoutParams = LinearLayout.LayoutParams(dpToPx(80), dpToPx(80))
        ivLoadingEmpty?.setImageResource(R.mipmap.ic_no_content)
        title?.text = if (isFriendList) "暂无密友" else "暂无成员"
        title?.textSize = 16f
        title?.setTypeface(null, Typeface.BOLD)
        content?.visibility = View.GONE
        mAdapter?.stateView = emptyView
        // The tap is handled by mode. While selecting it toggles the row's id. Otherwise it opens
        // a profile or returns the tapped row, depending on the adapter type and the page type.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mSelectState) {
                val bean = mAdapter?.getItem(position)
                when (memberType) {
                    ChatMemberAdapter.MemberType.FRIEND -> {
                        bean as FriendResult.Record
                        mAdapter?.selectItem(bean.userId!!, position)
                    }

                    ChatMemberAdapter.MemberType.DISCUSS -> {
                        bean as ChatRoomInfo.Member
                        mAdapter?.selectItem(bean.userId!!, position)
                    }

                    ChatMemberAdapter.MemberType.CHATROOM, ChatMemberAdapter.MemberType.EVENT -> {
                        bean as ChatRoomInfo.Member
                        // Example: with mRole 1, a member with role 3 toggles, but a member with
                        // role 1, role 0 or a null role does not. Friend and discussion rows have
                        // no such check.
                        if (bean.role != null && bean.role!! > mRole) {
                            mAdapter?.selectItem(bean.userId!!, position)
                        }
                    }

                    else -> {}
                }
                // The confirm bar is recomputed after every toggle and shows only while at least
                // one id is selected.
                binding.layConfirm.isVisible = mAdapter?.getSelectIds()!!.size > 0
            } else {
                // Outside selection mode, taps that Constant.isNotFastClick rejects are dropped
                // before any navigation.
                if (!Constant.isNotFastClick()) return@setOnItemClickListener
                if (memberType == ChatMemberAdapter.MemberType.FRIEND) {
                    val bean = mAdapter?.getItem(position) as FriendResult.Record
                    // In friend-picker mode the tapped record goes back to the caller as
                    // FriendInfo with RESULT_OK. On other page types a friend tap does nothing.
                    if (mPageType == 3) {
                        val intent = Intent()
                        intent.putExtra("FriendInfo", bean)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                if (memberType == ChatMemberAdapter.MemberType.EVENT) {
                    val bean = mAdapter?.getItem(position) as ChatRoomInfo.Member
                    if (mPageType == 0) {
                        // Tapping your own entry does nothing. Other members open ChatUserActivity
                        // with PAGE_TYPE 1 from an event list, and PAGE_TYPE 0 from a club list.
                        if (bean.userId != Constant.loginInfo?.userId) {
                            val mItent = Intent(AppManager.currentActivity(), ChatUserActivity::class.java)
                            mItent.putExtra("TARGET_ID", mGroupId.toString())
                            mItent.putExtra("USER_ID", bean.userId)
                            mItent.putExtra("PAGE_TYPE", 1)
                            mItent.putExtra("ROLE", mRole)
                            startActivity(mItent)
                        }
                    }
                }

                if (memberType == ChatMemberAdapter.MemberType.CHATROOM) {
                    val bean = mAdapter?.getItem(position) as ChatRoomInfo.Member
                    if (mPageType == 0) {
                        if (bean.userId != Constant.loginInfo?.userId) {
                            val mItent = Intent(AppManager.currentActivity(), ChatUserActivity::class.java)
                            mItent.putExtra("TARGET_ID", mGroupId.toString())
                            mItent.putExtra("USER_ID", bean.userId)
                            mItent.putExtra("PAGE_TYPE", 0)
                            mItent.putExtra("ROLE", mRole)
                            startActivity(mItent)
                        }
                    } else if (mPageType == 4) {
                        // Page type 4 hands the tapped club member back as ChatRoomMember and
                        // closes.
                        val intent = Intent()
                        intent.putExtra("ChatRoomMember", bean)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored; for the search request (2001) the returned UID is only
        // logged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2001 -> {
                val userId = data?.getStringExtra("UID")
                userId?.let {
                    Logger.e("vvv " + "onActivityResult " + it)
                }
            }
        }
    }

    /**
     * Scans the rows in order and scrolls the first row whose slideIndexText equals the letter to
     * the top (offset 0). Because the rows are sorted by name, that first match starts the
     * section. If no row matches, the list stays put, and group types outside 0 to 2 never match
     * outside friend mode.
     */
    fun jumpHead(word: String) {
        for (i in 0 until mAdapter?.items!!.size) {
            val bean = mAdapter?.getItem(i)
            var showText: String? = null
            if (isFriendList) {
                showText = (bean as FriendResult.Record).slideIndexText
            } else if (mGroupType == 0 || mGroupType == 1 || mGroupType == 2) {
                showText = (bean as ChatRoomInfo.Member).slideIndexText
            }
            if (showText != null) {
                if (showText == word) {
                    (binding.rv.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(i, 0)
                    break
                }
            }
        }
    }

    fun initData() {
        // Only the member request starts here. Friend matching and formatting follow from its
        // callback.
        requestAllMember()
    }

    /**
     * 邀请讨论组成员
     * @param userIds String
     */
    @SuppressLint("CheckResult")
    fun inviteDiscuss(userIds: String) {
        // Sends the discussion id and the comma-joined ids. On success it posts event 34 and
        // closes. On failure it hides the progress, passes the error to
        // Constant.handleApiException, and leaves the screen open.
        showProgress()
        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("discussId", mDiscussId)
        map.put("userIds", userIds)
        Constant.apiService.discussInvite(map)
            .compose(RxUtils.rxSchedulerHelper<Any>())
            .subscribe({
                hideProgress()
                XEventBus.getDefault().post(XEventData(34))
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * 移除讨论组成员
     * @param userIds String
     */
    @SuppressLint("CheckResult")
    fun kickDiscuss(userIds: String) {
        // Same request shape and outcome handling as inviteDiscuss, but against the discussKick
        // endpoint.
        showProgress()
        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("discussId", mDiscussId)
        map.put("userIds", userIds)
        Constant.apiService.discussKick(map)
            .compose(RxUtils.rxSchedulerHelper<Any>())
            .subscribe({
                hideProgress()
                XEventBus.getDefault().post(XEventData(34))
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * 请求成员信息
     */
    @SuppressLint("CheckResult")
    fun requestAllMember() {
        // Each branch asks for a single page sized to hold the whole list: 2000 for events and
        // clubs, 3000 for discussion groups. bindUntilEvent(DESTROY) stops results from arriving
        // after the activity is destroyed.
        val map: MutableMap<String, Any> = mutableMapOf()
        when (mGroupType) {
            0 -> {
                //活动
                map.put("size", 2000)
                map.put("current", 1)
                map.put("eventId", mGroupId)
                map.put("status", 1)
                Constant.apiService.eventMember(map)
                    .compose(RxUtils.rxSchedulerHelper<List<ChatRoomInfo.Member>>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ datas ->
                        mChatRoomMemberList = datas?.content?.sortedWith(ComparatorName())!!.toMutableList()
                        // In friend mode, every member id is collected and handed to
                        // getFriendList. Otherwise the raw response is formatted on the IO
                        // dispatcher.
                        if (isFriendList) {
                            val uids: MutableList<String> = mutableListOf()
                            mChatRoomMemberList.forEach {
                                uids.add(it.userId!!)
                            }
                            getFriendList(uids)
                        } else {
                            GlobalScope.launch(Dispatchers.IO) {
                                formatAllMembers(datas)
                            }
                        }
                    }, {
                        Constant.handleApiException(it)
                    })
            }

            1 -> {
                //俱乐部
                map.put("clubId", mGroupId)
                map.put("current", 1)
                map.put("size", 2000)
                // A SEARCH_ROLE of -1, which is also the value when the extra is absent, means no
                // role filter. Any other value is sent as "role" and also passed to
                // formatSearchMembers.
                val role = if (intent.getIntExtra("SEARCH_ROLE", -1) == -1) null
                else intent.getIntExtra("SEARCH_ROLE", -1)
                role?.let {
                    map.put("role", it)
                }
                Constant.apiService.clubMemberList(map)
                    .compose(RxUtils.rxSchedulerHelper<ChatRoomInfo>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ datas ->
                        mChatRoomMemberList = datas?.content?.records?.sortedWith(ComparatorName())!!.toMutableList()
                        if (isFriendList) {
                            val uids: MutableList<String> = mutableListOf()
                            mChatRoomMemberList.forEach {
                                uids.add(it.userId!!)
                            }
                            getFriendList(uids)
                        } else {
                            GlobalScope.launch(Dispatchers.IO) {
                                formatSearchMembers(role, datas)
                            }
                        }
                    }, {
                        Constant.handleApiException(it)
                    })
            }

            2 -> {
                //讨论组
                map.put("chatroomId", mGroupId)
                // The discussion id is sent only when removing members, page type 1; inviting
                // lists the whole chat room.
                if (mPageType == 1) {
                    map.put("discussId", mDiscussId)
                }
                map.put("status", 1)
                map.put("size", 3000)
                Constant.apiService.chatroomMemberList(map)
                    .compose(RxUtils.rxSchedulerHelper<ChatRoomInfo>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ datas ->
                        mChatRoomMemberList = datas?.content?.records?.sortedWith(ComparatorName())!!.toMutableList()
                        if (isFriendList) {
                            val uids: MutableList<String> = mutableListOf()
                            mChatRoomMemberList.forEach {
                                uids.add(it.userId!!)
                            }
                            getFriendList(uids)
                        } else {
                            GlobalScope.launch(Dispatchers.IO) {
                                formatAndSubmitMembers()
                            }
                        }
                    }, {
                        Constant.handleApiException(it)
                    })
            }
        }
    }

    /**
     * Reads the cached friend list JSON stored under SP_Friend_List and parses it with a Gson
     * TypeToken. If nothing is stored, no friend rows are loaded. Otherwise the list is wrapped in
     * a Ref.ObjectRef and passed with the member ids to loadFriendList on the IO dispatcher.
     */
    fun getFriendList(userIds: List<String>) {
        //读取好友列表
        val listStr = PreferenceHelper.readString(AppManager.currentActivity(), "SP_Friend_List")
        var friendList: MutableList<FriendResult.Record>? = null
        if (listStr != null) {
            friendList = gson.fromJson(listStr, object : TypeToken<MutableList<FriendResult.Record>>() {}.type)
            GlobalScope.launch(Dispatchers.IO) {
                loadFriendList(Ref.ObjectRef<List<FriendResult.Record>>().apply { element = friendList!! }, userIds)
            }
        }
    }

    /**
     * 邀请好友进入活动
     */
    @SuppressLint("CheckResult")
    fun inviteFriendJoinGroup(uids: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        // The progress dialog cannot be dismissed while the request runs; both outcome callbacks
        // of each request hide it.
        showProgress(cancelable = false)
        when (mGroupType) {
            0 -> {
                //活动
                map.put("eventId", mGroupId)
                map.put("userIds", uids)
                Constant.apiService.eventInvite(map)
                    .compose(RxUtils.rxSchedulerHelper<Any>())
                    .subscribe({
                        hideProgress()
                        ToastUtils.showSuccess("邀请成功", true)
                        finish()
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }

            // The club invite sends the group id as chatroomId. Unlike the event invite, it posts
            // event 27 on success.
            1 -> {
                //俱乐部
                map.put("chatroomId", mGroupId)
                map.put("userIds", uids)
                Constant.apiService.chatroomMemberInvite(map)
                    .compose(RxUtils.rxSchedulerHelper<Any>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        XEventBus.getDefault().post(XEventData(27))
                        ToastUtils.showSuccess("邀请成功", true)
                        finish()
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }
        }
    }

    /**
     * 移除活动、俱乐部成员
     */
    @SuppressLint("CheckResult")
    fun groupMemberKick(uids: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        showProgress(cancelable = false)
        // Only group type 1 uses the club kick endpoint; every other value, including 0, goes to
        // the event kick. Both post event 27 and close on success.
        when (mGroupType) {
            1 -> {
                //俱乐部
                map.put("chatroomId", mGroupId)
                map.put("userIds", uids)
                Constant.apiService.chatroomMemberKick(map)
                    .compose(RxUtils.rxSchedulerHelper<Any>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        XEventBus.getDefault().post(XEventData(27))
                        ToastUtils.showSuccess("移除成功", true)
                        finish()
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }

            else -> {
                //活动
                map.put("eventId", mGroupId)
                map.put("userIds", uids)
                Constant.apiService.eventKick(map)
                    .compose(RxUtils.rxSchedulerHelper<Any>())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        XEventBus.getDefault().post(XEventData(27))
                        ToastUtils.showSuccess("移除成功", true)
                        finish()
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }
        }
    }
}
