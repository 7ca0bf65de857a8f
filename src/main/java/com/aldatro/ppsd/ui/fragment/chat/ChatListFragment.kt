package com.aldatro.ppsd.ui.fragment.chat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatListResult
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.databinding.FragmentChatListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.push.PushSDKUtil
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.chat.NoticeActivity
import com.aldatro.ppsd.ui.adapter.chat.ChatListAdapter
import com.aldatro.ppsd.ui.adapter.chat.RecommendForYouHeadAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.PushPermissionView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs

class ChatListFragment : BaseFragment(), XEventListener {

    lateinit var binding: FragmentChatListBinding
    var skeleton: Skeleton? = null
    var adapter: ChatListAdapter? = null
    var helper: QuickAdapterHelper? = null

    override fun getLayoutResource(): Int = R.layout.fragment_chat_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatListBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroy.
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {

    }

    fun initView() {
        adapter = ChatListAdapter(requireActivity())
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        // Stable ids plus a null item animator keep rows from flashing when single items are
        // replaced with set().
        adapter?.setHasStableIds(true)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.itemAnimator = null
        // The helper wraps the chat adapter so header adapters can sit before it. The RecyclerView
        // must use the helper's adapter, not the chat adapter.
        helper = QuickAdapterHelper.Builder(adapter!!).build()
        binding.rv.adapter = helper?.adapter
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            requestNewChatList(true)
        }
        adapter?.setOnDebouncedItemClick { adapter, view, position ->
            val chatId = (adapter.getItem(position) as RMChatModel?)?.chatId
            if (chatId == "systemNotification") {
                startActivity(
                    Intent(AppManager.currentActivity(), NoticeActivity::class.java)
                )
                return@setOnDebouncedItemClick
            }
            val intent = Intent(AppManager.currentActivity(), ChatMessageActivity::class.java)
            // Any chatType other than "S" opens the chat as a group.
            val isGroup = (adapter.getItem(position) as RMChatModel?)?.chatType != "S"
            intent.putExtra("IS_GROUP", isGroup)
            intent.putExtra("CHAT_INFO", adapter.getItem(position) as RMChatModel?)
            startActivity(intent)
        }
    }

    fun initData() {
        val type = object : TypeToken<List<EventTypeConfig?>?>() {}.type
        // A missing preference makes Gson return null, which becomes an empty list.
        val eventTypeList: MutableList<EventTypeConfig> = Gson().fromJson(
            PreferenceHelper.readString(
                AppManager.currentActivity(),
                "SP_Event_Type_Config",
            ),
            type
        ) ?: ArrayList()
        mChatroomTypeList.addAll(eventTypeList)
        // Eight placeholder rows are shown until either the local list or a server response
        // arrives.
        skeleton = binding.rv.applySkeleton(R.layout.item_chat_list, 8).apply { showSkeleton() }
        // Without login info this defaults to 1, so recommendations are shown.
        val isPush = Constant.loginInfo?.isPersonPush ?: 1
        if (isPush == 1) {
            recommendForYou()
        } else {
            helper?.clearBeforeAdapters()
        }
        updateChatList()
        requestNewChatList()

        // Ask for the notification permission at most once every 7 days
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            var time = PreferenceHelper.readLong(
                requireContext(),
                "SP_Push_Permission_Popup_Time"
            )
            // With no stored time the current time is used, so the gap is 0 days and no prompt is
            // shown on this pass.
            if (time == 0L) {
                time = System.currentTimeMillis()
            }
            val daysBetween = daysBetweenTimestamps(
                time!!,
                System.currentTimeMillis()
            )
            if (daysBetween < 7) {
                return
            }
            // The stored flag defaults to true and is set to false only by the permission
            // launcher. So this popup appears only if the permission is still denied after at
            // least one system request.
            if (!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) && !PreferenceHelper.readBoolean(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS,
                    true
                )
            ) {
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(PushPermissionView(requireContext()) {
                        // A rationale is shown only while the system dialog can still be
                        // displayed. Otherwise requesting again would return at once, so the user
                        // is sent to settings.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            Constant.showPermissionTip(
                                PermissionTipView.Type.Notification,
                                handler,
                                requireActivity()
                            )
                            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            // The system dialog will no longer appear, send the user to the app settings
                            Constant.isPushSwitch = false
                            PhoneUtils.goAppSetting(
                                AppManager.currentActivity()
                            )
                        }
                    }).show()
            }
        }
    }

    /**
     * Counts calendar dates in the device time zone, not 24-hour spans. 23:00 to 01:00 the next
     * day gives 1, and 08:00 to 22:00 the same day gives 0. abs() makes the argument order
     * irrelevant.
     */
    fun daysBetweenTimestamps(startTime: Long, endTime: Long): Long {
        val start = Instant.ofEpochMilli(startTime)
        val end = Instant.ofEpochMilli(endTime)
        val startDate = start.atZone(ZoneId.systemDefault()).toLocalDate()
        val endDate = end.atZone(ZoneId.systemDefault()).toLocalDate()
        return abs(ChronoUnit.DAYS.between(startDate, endDate))
    }

    /**
     * Reads the store on the IO thread and submits on the main thread. Without login info nothing
     * is loaded and the skeleton stays.
     */
    fun updateChatList(): Job = CoroutineScope(Dispatchers.IO).launch {
        if (Constant.loginInfo == null)
            return@launch
        val list = RealmUtil.getChatList(Constant.loginInfo?.userId!!)
        withContext(Dispatchers.Main) {
            hideSkeleton(skeleton)
            if (adapter?.items?.isNotEmpty() == true) {
                // A list equal to the one shown is not resubmitted.
                if (list != adapter?.items) {
                    adapter?.submitList(list)
                }
            } else {
                adapter?.submitList(list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load is already started from initData. Resume refreshes begin only after a
        // successful server response clears this flag.
        if (isFirstRequest()) {
            return
        }
        // After a 1 s delay the recommendation header is matched to the current push setting, and
        // the list is refreshed in resume mode.
        handler.postDelayed({
            val isPush = Constant.loginInfo?.isPersonPush ?: 1
            if (isPush == 0 && helper?.beforeAdapterList?.size != 0) {
                helper?.clearBeforeAdapters()
            }
            if (isPush == 1 && helper?.beforeAdapterList?.size == 0) {
                recommendForYou()
            }
            requestNewChatList(true)
        }, 1000)
    }

    /**
     * Loads the first recommendation and shows it as the list header.
     */
    @SuppressLint("CheckResult")
    fun recommendForYou() {
        val map: MutableMap<String, Any> = mutableMapOf()
        // Only the first record is needed for the single header.
        map["size"] = 1
        map["current"] = 1
        Constant.apiService.recommendForYou(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                val head =
                    it.content?.records?.firstOrNull()
                // Cleared before adding so repeated calls never stack headers. An empty result
                // leaves no header.
                helper?.clearBeforeAdapters()
                if (head != null) {
                    helper?.addBeforeAdapter(
                        0, RecommendForYouHeadAdapter(head)
                    )
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Fetches the chat list from the server and stores it locally.
     * On resume the store is only updated when the item count changed.
     */
    @SuppressLint("CheckResult")
    fun requestNewChatList(isResume: Boolean = false) {
        if (Constant.loginInfo == null) {
            return
        }
        val map: MutableMap<String, Any> = mutableMapOf()
        // Requests chats of both types "S" and "E" in one call.
        map["chatType"] = "S,E"
        Constant.apiService.requestChatList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Refresh and skeleton are finished on both success and error so neither spinner
                // is left running.
                binding.layRefresh.finishRefresh()
                setFirstRequest(false)
                hideSkeleton(skeleton)
                val list = it.content
                // Skipped only on a resume refresh whose server count matches the chats on screen.
                // A first load, a pull refresh, event refreshes and a null list always reach the
                // store. The adapter count here excludes the recommendation header.
                if ((isResume && list?.size == adapter?.itemCount) == false) {
                    RealmUtil.updateChatList(Constant.loginInfo?.userId!!, list)
                }
            }, {
                binding.layRefresh.finishRefresh()
                hideSkeleton(skeleton)
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Notification permission request; on grant the push SDK is started and the push token uploaded.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            PreferenceHelper.write(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
                false
            )
            if (isGranted) {
                Constant.isPushSwitch = true
                PushSDKUtil.initPushSdk(PPApplication.instance)
                // The push token is read from preferences 1 s after the push SDK is started, not
                // at the moment of grant.
                handler.postDelayed({
                    val map: MutableMap<String, Any> = mutableMapOf()
                    map["deviceType"] = 2
                    map["noticeToken"] = PreferenceHelper.readString(
                        context,
                        "SP_Push_Token"
                    )
                    map["brand"] = PreferenceHelper.readInt(
                        context,
                        "SP_Push_Brand",
                        0
                    )
                    map["phoneModel"] = PhoneUtils.getPhoneModel()
                    map["systemVersion"] = Build.VERSION.RELEASE
                    map["appVersion"] =
                        Utils.getVersionName(AppManager.currentActivity())
                    Constant.apiService.uploadPushToken(map)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe({

                        }, {
                            it.printStackTrace()
                        })
                }, 1000)
            }
        }

    val mChatroomTypeList: MutableList<EventTypeConfig> = mutableListOf()

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            1 -> {
                updateChatList()
                requestNewChatList()
            }

            73 -> {
                requestNewChatList()
            }

            11 -> {
                // Waits 300 ms before reading the store.
                binding.rv.postDelayed({
                    updateChatList()
                }, 300)
            }

            // Mark every chat as read
            47 -> {
                // Runs on the main thread because rows are changed in place. Only rows that still
                // have unread messages are rebound.
                handler.post {
                    adapter?.items?.forEachIndexed { index, item ->
                        val chat = item as RMChatModel
                        if (chat.unReadCount != 0) {
                            chat.unReadCount = 0
                            adapter?.set(index, chat)
                        }
                    }
                }
            }

            // Chat name, nickname or avatar changed
            68, 50 -> {
                val userInfo = data.data as RMChatModel?
                userInfo?.let {
                    binding.rv.postDelayed({
                        CoroutineScope(Dispatchers.IO).launch {
                            // With no rows shown there is nothing to update.
                            if ((adapter?.itemCount ?: 0) == 0) {
                                return@launch
                            }
                            // The row is looked up on the IO thread, but its fields are changed
                            // and rebound only on the main thread.
                            val result = adapter?.items?.withIndex()
                                ?.firstOrNull { (it.value as RMChatModel).chatId == userInfo.chatId && (it.value as RMChatModel).chatType == userInfo.chatType }
                                ?: return@launch
                            val chatItem = result.value as RMChatModel
                            withContext(Dispatchers.Main) {
                                chatItem.chatName = userInfo.chatName
                                chatItem.groupNickname = userInfo.groupNickname
                                // The avatar is reassigned only when it differs.
                                if (chatItem.chatAvatar != userInfo.chatAvatar) {
                                    chatItem.chatAvatar = userInfo.chatAvatar
                                }
                                adapter?.set(result.index, chatItem)
                            }
                        }
                    }, 300)
                }
            }

            // New message for a chat: update its preview, or reload the list if the chat is unknown
            20 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // A payload of the wrong shape, or a failing cast, falls through to a full
                        // server reload instead of a partial update.
                        val message = data.data as? MutableMap<String, Any?>
                        val eventData = message?.get("data") as? ChatListResult
                        if (eventData != null && (adapter?.itemCount ?: 0) > 0) {
                            val result = adapter?.items?.withIndex()
                                ?.firstOrNull { (it.value as RMChatModel).chatId == eventData.chatId && (it.value as RMChatModel).chatType == eventData.chatType }
                            if (result != null) {
                                val chatItem = result.value as RMChatModel
                                withContext(Dispatchers.Main) {
                                    eventData.unReadCount?.let { chatItem.unReadCount = it }
                                    eventData.lastMsg?.let { chatItem.lastMessage = it }
                                    eventData.lastReadMsgId?.let { chatItem.lastMsgId = it }
                                    eventData.lastMsgTime?.let { chatItem.lastTime = it }
                                    val index = result.index
                                    // Delay the refresh while another screen is in front
                                    binding.rv.postDelayed({
                                        // The first row keeps its place, so only that row is
                                        // rebound. Any other row may move after its last time
                                        // changes, so the whole list is re-sorted with the store's
                                        // comparator and fully redrawn.
                                        if (index == 0) {
                                            adapter?.set(index, chatItem)
                                        } else {
                                            adapter?.items = adapter?.items?.sortedWith(RealmUtil.chatListComparator)?.toMutableList()!!
                                            adapter?.notifyDataSetChanged()
                                        }
                                    }, if (AppManager.currentActivity()::class.java == MainActivity::class.java) 0 else 1500)
                                }
                            } else {
                                // A chat not yet in the list needs a full server reload to appear.
                                requestNewChatList()
                            }
                        } else {
                            requestNewChatList()
                        }
                    } catch (e: Exception) {
                        requestNewChatList()
                    }
                }
            }

            // A chat was read: clear its unread count and update its preview
            64, 19 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    if (adapter?.itemCount == 0)
                        return@launch
                    try {
                        val map = data.data as? MutableMap<String, Any?>
                        if (map != null) {
                            val chatId = map["chatId"]
                            if (chatId != null) {
                                val chatType = map["chatType"]
                                val result = if ((adapter?.itemCount ?: 0) > 0) {
                                    // Rows match only when both chatId and chatType are equal, so
                                    // a single chat and a group with the same id stay separate.
                                    adapter?.items?.withIndex()?.firstOrNull {
                                        (it.value as RMChatModel).chatId == chatId && (it.value as RMChatModel).chatType == chatType
                                    }
                                } else {
                                    null
                                }
                                if (result != null) {
                                    val chatItem = result.value as RMChatModel
                                    withContext(Dispatchers.Main) {
                                        chatItem.unReadCount = 0
                                        val lastMessage = map["lastMessage"] as String?
                                        val lastMsgId = map["lastMsgId"] as String?
                                        val lastTime = map["lastTime"] as Long?
                                        lastMessage?.let { chatItem.lastMessage = it }
                                        lastMsgId?.let { chatItem.lastMsgId = it }
                                        lastTime?.let { chatItem.lastTime = it }
                                        val index = result.index
                                        // Delay the refresh while another screen is in front
                                        binding.rv.postDelayed({
                                            if (index == 0) {
                                                adapter?.set(index, chatItem)
                                            } else {
                                                adapter?.items = adapter?.items?.sortedWith(RealmUtil.chatListComparator)?.toMutableList()!!
                                                adapter?.notifyDataSetChanged()
                                            }
                                        }, if (AppManager.currentActivity()::class.java == MainActivity::class.java) 0 else 1500)
                                    }
                                } else {
                                    requestNewChatList()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        requestNewChatList()
                    }
                }
            }
        }
    }
}
