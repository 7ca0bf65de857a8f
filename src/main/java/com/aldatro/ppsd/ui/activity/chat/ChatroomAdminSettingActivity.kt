/*
 * Shows either a chat room's admins or its muted members, chosen by the "Page_Type" intent extra,
 * and lets the user change those lists through the admin-set API. onCreate reads the room and page
 * type, then initView sets titles, buttons and row click handlers for that mode, and initData
 * loads the members. Every change (removing an admin, unmuting, or adding an admin picked on
 * ChatMemberListActivity) goes through adminSet, whose success reloads the list through
 * requestChatroomMemberList. Event id 61 from XEventBus also reloads it. The activity registers on
 * the bus in onCreate and unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityChatroomAdminSettingBinding
import com.aldatro.ppsd.databinding.ItemChatroomAdminSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ChatroomAdminSettingActivity : BaseActivity(), XEventListener {

    companion object {

    }

    enum class PageType {
        /**群内设置管理员 */
        Admin,

        /**禁言成员 */
        NoSpeak,
    }

    private lateinit var binding: ActivityChatroomAdminSettingBinding

    private var chatroom: ChatRoomInfo? = null
    private var mAdapter: MemberAdapter? = null
    private var pageType: PageType = PageType.Admin
    /**
     * Starts at 3 but is replaced in initView by the room's role, which may be null; only the
     * value 1 unlocks the add-admin and edit buttons.
     */
    private var role: Int? = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatroomAdminSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        // If the extra is absent, chatroom stays null and every request below sends a null
        // chatroomId.
        chatroom = intent.getSerializableExtra("data") as ChatRoomInfo?
        pageType = if (intent.getStringExtra("Page_Type") == PageType.NoSpeak.name) {
            PageType.NoSpeak
        } else {
            PageType.Admin
        }
        initView()
        initData()
    }

    fun initView() {
        role = chatroom?.role
        mAdapter = MemberAdapter(pageType)
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        if (pageType == PageType.NoSpeak) {
            binding.titleBar.tvTitle.text = "群内禁言"
            binding.tvTipTitle.text = "禁言成员名单"
            binding.btnAddNoSpeakUser.visibility = View.VISIBLE
            // Unmuting sends noSpeakTime 0 for the tapped row's userId; the list refreshes only
            // after adminSet succeeds.
            mAdapter?.addOnDebouncedChildClick(R.id.btnRemoveNoSpeak) { _, _, position ->
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["chatroomId"] = chatroom?.chatroomId
                params["userIds"] = mAdapter?.items?.get(position)?.userId
                params["noSpeakTime"] = 0
                adminSet(params)
            }
        } else {
            binding.titleBar.tvTitle.text = "汽水罐管理员"
            binding.tvTipTitle.text = "管理员"
            //圈主有权限
            if (role == 1) {
                binding.btnAddAdmin.visibility = View.VISIBLE
                binding.btnEdit.visibility = View.VISIBLE
            }
            // Removing an admin sets the member's role to 3; a role of 2 is what the add path
            // assigns.
            mAdapter?.addOnDebouncedChildClick(R.id.btnRemove) { _, _, position ->
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["chatroomId"] = chatroom?.chatroomId
                params["userIds"] = mAdapter?.items?.get(position)?.userId
                params["role"] = 3
                adminSet(params)
            }
        }
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.layCreateUser.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
            }
        })
        binding.btnAddAdmin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Opened for result with request code 2001, which onActivityResult turns into a
                // promotion to role 2.
                val intent = Intent(AppManager.currentActivity(), ChatMemberListActivity::class.java)
                intent.putExtra("PAGE_TYPE", 4)
                intent.putExtra("GROUP_TYPE", 1)
                intent.putExtra("GROUP_ID", chatroom?.chatroomId)
                intent.putExtra("DELETE_ENABLED", false)
                intent.putExtra("ROLE", chatroom?.role)
                intent.putExtra("IS_SELECT", false)
                intent.putExtra("TITLE", "添加管理员")
                intent.putExtra("SEARCH_ROLE", 3)
                startActivityForResult(intent, 2001)
            }
        })
        binding.btnAddNoSpeakUser.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Opened without a result, so nothing comes back to onActivityResult; this list
                // changes only on an adminSet success or event 61.
                val intent = Intent(AppManager.currentActivity(), ChatMemberListActivity::class.java)
                intent.putExtra("PAGE_TYPE", 5)
                intent.putExtra("GROUP_TYPE", 1)
                intent.putExtra("GROUP_ID", chatroom?.chatroomId)
                intent.putExtra("DELETE_ENABLED", false)
                intent.putExtra("ROLE", chatroom?.role)
                intent.putExtra("IS_SELECT", true)
                intent.putExtra("TITLE", "禁言成员")
                intent.putExtra("SEARCH_ROLE", 3)
                startActivity(intent)
            }
        })
        binding.btnEdit.setOnClickListener {
            // Toggling the selected state flips edit mode, and the adapter rebinds to show or hide
            // each row's remove button.
            binding.btnEdit.isSelected = !binding.btnEdit.isSelected
            mAdapter?.setEditState(binding.btnEdit.isSelected)
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return early and change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2001 -> {
                // The picked member arrives as a serializable extra and is promoted by sending
                // role 2 for its userId.
                val user = data?.getSerializableExtra("ChatRoomMember") as ChatRoomInfo.Member
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params["chatroomId"] = chatroom?.chatroomId
                params["userIds"] = user.userId
                params["role"] = 2
                adminSet(params)
            }
        }
    }

    fun initData() {
        requestChatroomMemberList()
    }

    @SuppressLint("CheckResult")
    fun requestChatroomMemberList() {
        // Requests a single page of at most 200 members with status 1; members beyond that page
        // are never shown.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["chatroomId"] = chatroom?.chatroomId
        params["status"] = 1
        params["size"] = 200
        if (pageType == PageType.NoSpeak) {
            // Only the muted page adds this flag; the admin page fetches all members and filters
            // them locally.
            params["noSpeakFlag"] = 1 //查询禁言用户
        }
        // bindUntilEvent disposes the request on DESTROY, so a late response never touches views
        // of a finished activity.
        Constant.apiService.chatroomMemberList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                if (pageType == PageType.Admin) {
                    // Edit mode is turned off because the list is about to be replaced.
                    if (binding.btnEdit.isSelected) {
                        binding.btnEdit.isSelected = false
                        mAdapter?.setEditState(false)
                    }
                    val data = it.content
                    // Records with role 1 feed the creator header, and only the first of them is
                    // shown.
                    val creater = data?.records?.filter { record -> record.role == 1 }
                        ?.toMutableList() as ArrayList<ChatRoomInfo.Member>?
                    if (!creater.isNullOrEmpty()) {
                        // The header is only ever made visible here; a list with no role-1 record
                        // leaves it in its current state.
                        binding.layCreateUserInfo.visibility = View.VISIBLE
                        GlideEngine.createGlideEngine().loadImage(
                            this, creater[0].headPic, binding.ivCreateAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                        )
                        binding.tvCreateUsername.text = creater[0].nickName
                    }
                    // Only role-2 records fill the list, so records with roles [1, 2, 3, 2] give a
                    // header from the first record and a list of two rows.
                    mAdapter?.submitList(data?.records?.filter { record -> record.role == 2 }
                        ?.toMutableList() as ArrayList<ChatRoomInfo.Member>?)
                    // The elvis binds tighter than the comparison, so a null adapter counts as 0
                    // items and an empty list hides the RecyclerView.
                    binding.rv.visibility = if (mAdapter?.itemCount ?: 0 > 0) View.VISIBLE else View.GONE
                } else {
                    val data = it.content
                    // On the muted page the server's filtered records are shown unchanged.
                    mAdapter?.submitList(data?.records)
                    binding.rv.visibility = if (mAdapter?.itemCount ?: 0 > 0) View.VISIBLE else View.GONE
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun adminSet(params: Map<String, Any?>) {
        // Any success reloads the list from the server instead of editing the adapter in place;
        // failures go to Constant.handleApiException.
        Constant.apiService.adminSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                requestChatroomMemberList()
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            // Event 61 reloads the current page's list; all other events are ignored.
            61 -> {
                requestChatroomMemberList()
            }

            else -> {}
        }
    }

    /**
     * Renders member rows with one layout binding for both pages, choosing the row type only from
     * the page type passed in, so every row in one adapter shares a type.
     */
    class MemberAdapter(val pageType: PageType) : BaseMultiItemAdapter<ChatRoomInfo.Member>() {

        companion object {
            const val ITEM_admin_TYPE = 0
            const val ITEM_noSpeakUser_TYPE = 1
        }

        /**
         * Read only by the admin row binder; change it through setEditState so visible rows
         * rebind.
         */
        var isEdit: Boolean = false

        init {
            addItemType(ITEM_admin_TYPE, object :
                OnMultiItemAdapterListener<ChatRoomInfo.Member, MemberBind> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): MemberBind {
                    return MemberBind(
                        ItemChatroomAdminSettingBinding.inflate(
                            LayoutInflater.from(
                                context
                            ), parent, false
                        )
                    )
                }

                override fun onBind(holder: MemberBind, position: Int, item: ChatRoomInfo.Member?) {
                    Constant.loadAvatar(
                        AppManager.currentActivity(),
                        item?.headPic,
                        holder.binding.ivAvatar
                    )
                    holder.binding.name.text = item?.nickName
                    // Remove buttons on admin rows appear only while edit mode is on.
                    holder.binding.btnRemove.visibility = if (isEdit) View.VISIBLE else View.GONE
                }
            }).addItemType(
                ITEM_noSpeakUser_TYPE,
                object : OnMultiItemAdapterListener<ChatRoomInfo.Member, MemberBind> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): MemberBind {
                        return MemberBind(
                            ItemChatroomAdminSettingBinding.inflate(
                                LayoutInflater.from(
                                    context
                                ), parent, false
                            )
                        )
                    }

                    override fun onBind(
                        holder: MemberBind,
                        position: Int,
                        item: ChatRoomInfo.Member?
                    ) {
                        Constant.loadAvatar(
                            AppManager.currentActivity(),
                            item?.headPic,
                            holder.binding.ivAvatar
                        )
                        holder.binding.name.text = item?.nickName
                        // A null or empty signature falls back to the example_speak string.
                        holder.binding.message.text = if (item?.personSignature.isNullOrEmpty()) context.getString(
                            R.string.example_speak
                        ) else item?.personSignature
                        holder.binding.message.visibility = View.VISIBLE
                        // The unmute button is always shown on muted rows, whatever the edit
                        // state.
                        holder.binding.btnRemoveNoSpeak.visibility = View.VISIBLE
                    }
                })
                .onItemViewType { position, list ->
                    if (pageType == PageType.Admin) {
                        ITEM_admin_TYPE
                    } else ITEM_noSpeakUser_TYPE
                }
        }

        fun setEditState(isEdit: Boolean) {
            this.isEdit = isEdit
            // A full rebind is needed because every visible admin row must show or hide its remove
            // button.
            notifyDataSetChanged()
        }

        class MemberBind(val binding: ItemChatroomAdminSettingBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

}
