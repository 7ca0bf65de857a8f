/*
 * Shows a bottom sheet that either creates a discussion group under a chat room or shows and edits
 * an existing one, depending on whether a ChatRoomInfo was passed in. onCreate binds the layout,
 * registers with XEventBus, then runs initView to wire the member grid and buttons before initData
 * fills them from discussInfo. In edit mode, name and deadline changes go through
 * modifyDiscussInfo, which replaces discussInfo with the server's copy and reruns initData.
 * Create, delete and quit call the API and dismiss the popup on success. Event bus messages 32 and
 * 34 refresh the member grid while the popup is shown, and onDismiss unregisters it.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.databinding.PopupDiscussInfoBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.chat.ChatMemberListActivity
import com.aldatro.ppsd.ui.adapter.chat.ChatSettingUserAdapter
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

/**
 * A null discussInfo puts the popup in create mode. chatroomId is the parent room used for
 * creation and is the id that event 32 messages are matched against.
 */
class DiscussInfoPopupView
(
    context: Context,
    private var discussInfo: ChatRoomInfo?,
    private val chatroomId: Long?
) : BottomPopupView(context), XEventListener {
    // Assigned in onCreate, so any method that touches the views before onCreate would throw.
    private lateinit var binding: PopupDiscussInfoBinding

    // In create mode this holds the confirmed name. It stays null until the name editor completes,
    // and while it is null creation is refused.
    private var discussName: String? = null
    // Deadline in milliseconds, or null for no deadline. Requests send null as 0L.
    private var endTime: Long? = null
    // Set true only when the logged-in user id equals createUserId. It chooses dissolve over quit,
    // adds the type 3 grid entry and unlocks the name and deadline editors.
    private var isCreator = false
    private var mMemberAdapter = ChatSettingUserAdapter()

    private val loadingDialog = LoadingDialog(context)

    // Serves as the default picker date and the year reference. initData adds one day to it on
    // every call, so its value depends on how many times initData has run.
    val calendar: Calendar = Calendar.getInstance()

    override fun onCreate() {
        super.onCreate()
        binding = PopupDiscussInfoBinding.bind(popupImplView)
        // Registered before initData so member updates sent while the popup is open reach
        // registerMessage. The matching unregister is in onDismiss.
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDismiss() {
        super.onDismiss()
        XEventBus.getDefault().unregister(this)
    }

    fun initData() {
        calendar.add(Calendar.DATE, 1)

        if (discussInfo != null) {
            binding.btnCreate.isSelected = true
            if (discussInfo?.createUserId == Constant.loginInfo?.userId) {
                isCreator = true
            }
            discussName = discussInfo?.discussName
            binding.tvChatroomName.text = discussInfo?.chatroomName
            binding.tvDiscussName.text = discussName
            binding.tvCreate.text = if (isCreator) "解散讨论组" else "退出讨论组"
            // A missing or zero endTime both mean no deadline.
            val disabled = discussInfo?.endTime != null && discussInfo?.endTime != 0L
            if (disabled) {
                endTime = discussInfo?.endTime
                // A deadline in the same year as the reference calendar shows as MM-dd. Any other
                // year shows the full yyyy-MM-dd.
                if (DateUtils.formatData(calendar.timeInMillis, "yyyy") == DateUtils.formatData(endTime!!, "yyyy")) {
                    binding.tvDiscussEndTime.text = DateUtils.formatData(endTime!!, "MM-dd")
                }else{
                    binding.tvDiscussEndTime.text = DateUtils.formatData(endTime!!, "yyyy-MM-dd")
                }
            } else {
                endTime = null
                binding.tvDiscussEndTime.text = ""
            }

            loadGroupMember()
        }else{
            // Create mode starts with a single type 2 entry. Tapping it opens the member list with
            // PAGE_TYPE 2, and the chosen members come back through event 32.
            val list = mutableListOf<ChatRoomInfo.Member>()
            list.add(ChatRoomInfo.Member(2))
            mMemberAdapter.submitList(list)
            binding.tvCreate.text = "创建讨论组"
        }
    }

    fun initView() {
        binding.rv.layoutManager = GridLayoutManager(context, 5)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(24), 5))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mMemberAdapter
        mMemberAdapter.setOnDebouncedItemClick { _, _, position ->
            val vm = mMemberAdapter.items[position]
            val type = vm.type!!
            // Only the appended entries with types 2 and 3 react to taps. Type 2 maps to PAGE_TYPE
            // 2 and every other type above 1 maps to 1. A member with a null type throws at the !!
            // above.
            if (type > 1) {
                AppManager.currentActivity().startActivity(
                    Intent(
                        AppManager.currentActivity(), ChatMemberListActivity::class.java
                    ).apply {
                        putExtra("PAGE_TYPE", if (type == 2) 2 else 1)
                        putExtra("GROUP_TYPE", 2)
                        // In edit mode the ids come from discussInfo. In create mode the
                        // constructor chatroomId is used and DISCUSS_ID is 0.
                        putExtra("GROUP_ID", if (discussInfo != null) discussInfo?.chatroomId else chatroomId)
                        putExtra("DISCUSS_ID", if (discussInfo != null) discussInfo?.discussId else 0L)
                        putExtra("DELETE_ENABLED", false)
                        // ROLE is 1 for the creator and 3 for everyone else.
                        putExtra("ROLE", if (isCreator) 1 else 3)
                    }
                )
            }
        }

        binding.btnCreate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (discussInfo != null) {
                    if (isCreator) {
                        deleteDiscuss()
                    } else {
                        quitDiscuss()
                    }
                }else{
                    // Only a never-confirmed name is rejected here. An empty string from the
                    // editor passes this check.
                    if (discussName == null) {
                        ToastUtils.show("讨论组名称未设置~")
                        return
                    }
                    val userList = mutableListOf<String>()
                    // Entries without a userId are skipped, so members A and B plus an entry with
                    // no userId join to "A,B".
                    mMemberAdapter.items.forEach {
                        if (it.userId != null) userList.add(it.userId!!)
                    }
                    if (userList.size > 0) {
                        createDiscuss(userList.joinToString(","))
                    } else {
                        ToastUtils.show("成员未选择~")
                    }
                }
            }

        })

        binding.btnDiscussEndTime.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // In edit mode only the creator can change the deadline. In create mode anyone
                // can.
                if (discussInfo != null && !isCreator) return
                XPopup.Builder(context).isDestroyOnDismiss(true)
                    .asCustom(
                        DiscussTimePopupView(
                            context,
                            "截止时间",
                            DiscussTimePopupView.Type.DATE,
                            endTime ?: calendar.timeInMillis,
                            onCompleteClick = {
                                if (it != null) {
                                    // The picker returns a date string in the yyyy年MM月dd日 pattern.
                                    // It is parsed to milliseconds and rejected if it falls before
                                    // the current instant.
                                    val inputTime = DateUtils.getDataTime(it, "yyyy年MM月dd日")
                                    if (inputTime < System.currentTimeMillis()) {
                                        ToastUtils.show("不能小于今天")
                                        return@DiscussTimePopupView
                                    }
                                    endTime = inputTime
                                    // The years are compared by the first four characters of each
                                    // formatted string to pick the short or full display format.
                                    if (DateUtils.formatData(System.currentTimeMillis(), "yyyy年MM月dd日")
                                            .substring(0, 4) == it.substring(0, 4)
                                    ) {
                                        binding.tvDiscussEndTime.text =
                                            DateUtils.formatData(endTime!!, "MM-dd")
                                    }else{
                                        binding.tvDiscussEndTime.text = DateUtils.formatData(endTime!!, "yyyy-MM-dd")
                                    }
                                }else{
                                    // A null picker result clears the deadline.
                                    endTime = null
                                    binding.tvDiscussEndTime.text = ""
                                }
                                if (discussInfo != null) {
                                    // In edit mode the change is sent right away. In create mode
                                    // it stays in endTime until createDiscuss sends it.
                                    modifyDiscussInfo(mutableMapOf<String, Any?>(
                                        "discussId" to discussInfo?.discussId,
                                        "endTime" to (endTime ?: 0L)
                                    ))
                                }
                            }
                        )
                    ).show()

            }

        })

        binding.btnDiscussName.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (discussInfo != null && !isCreator) return
                XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnTouchOutside(false)
                    .asCustom(EditNameView(
                        context, "讨论组名称",
                        defaultString = discussName ?: "",
                        onCompleteClick = {
                            discussName = it
                            if (discussInfo == null) {
                                // In create mode only the label changes, and an empty name shows
                                // the unset placeholder.
                                binding.tvDiscussName.text = if (it.isEmpty()) "未设置" else discussName
                            }else {
                                // In edit mode the label is updated by initData after the server
                                // confirms the change.
                                modifyDiscussInfo(mutableMapOf<String, Any?>("discussId" to discussInfo?.discussId, "discussName" to discussName))
                            }
                        }
                    )).show()
            }

        })
    }

    // Builds the grid as the existing members, then a type 2 entry, then a type 3 entry for the
    // creator when at least one real member exists. For example, three members give five items for
    // the creator and four for others, and no members give only the type 2 entry.
    fun loadGroupMember() {
        val list = mutableListOf<ChatRoomInfo.Member>()
        discussInfo?.list?.forEach {
            list.add(it)
        }
        list.add(ChatRoomInfo.Member(2))
        if (list.size > 1 && isCreator) {
            list.add(ChatRoomInfo.Member(3))
        }
        mMemberAdapter.submitList(list)
        binding.tvDiscussNumber.text = "共" + discussInfo?.list?.size + "人"
    }

    @SuppressLint("CheckResult")
    fun createDiscuss(userIds: String) {
        // The request sends chatroomId, name, endTime (0 when unset) and the comma-joined user
        // ids. On failure only the stack trace is printed and the popup stays open.
        loadingDialog.showProgress("")
        Constant.apiService.discussCreate(mutableMapOf<String, Any?>(
            "chatroomId" to chatroomId,
            "discussName" to discussName,
            "endTime" to (endTime ?: 0L),
            "userIds" to userIds
        )).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                loadingDialog.hideProgress()
                // Opening the new chat waits until the popup has finished dismissing and uses the
                // id and name returned by the server.
                dismissWith {
                    Constant.jumpDiscussChat(it.content?.discussId.toString(), it.content?.discussName, "", true)
                }
            }, {
                loadingDialog.hideProgress()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun deleteDiscuss() {
        // The id is captured before the request so the success handler uses the same value for the
        // local delete and the event.
        val discussId = discussInfo?.discussId
        loadingDialog.showProgress("")
        Constant.apiService.discussDelete(mutableMapOf<String, Any?>(
            "discussId" to discussId
        )).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                loadingDialog.hideProgress()
                // Removes the local chat record of type "D" for this group, then posts event 35 so
                // listeners can drop it, and finally closes the current activity after dismissal.
                RealmUtil.deleteChat(Constant.loginInfo?.userId ?: "", "D", discussId.toString())
                XEventBus.getDefault().post(XEventData(35, discussId))
                dismissWith {
                    AppManager.currentActivity().finish()
                }
            }, {
                loadingDialog.hideProgress()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun quitDiscuss() {
        loadingDialog.showProgress("")
        Constant.apiService.discussDelete(mutableMapOf<String, Any?>(
            "discussId" to discussInfo?.discussId
        )).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                loadingDialog.hideProgress()
                XEventBus.getDefault().post(XEventData(35, discussInfo?.discussId))
                dismissWith {
                    AppManager.currentActivity().finish()
                }
            }, {
                loadingDialog.hideProgress()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun modifyDiscussInfo(params: Map<String, Any?>) {
        loadingDialog.showProgress("")
        Constant.apiService.discussModify(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                loadingDialog.hideProgress()
                // Listeners receive the server's updated group as event 33. Replacing discussInfo
                // and rerunning initData then refreshes the labels, the creator flag and the
                // member grid.
                XEventBus.getDefault().post(XEventData(33, it.content))
                discussInfo = it.content
                initData()
            }, {
                loadingDialog.hideProgress()
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun requestDiscussInfo() {
        Constant.apiService.discussInfo(mutableMapOf<String, Any?>(
            "discussId" to discussInfo?.discussId
        )).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                discussInfo = it.content
                loadGroupMember()
            }, {
                it.printStackTrace()
            })
    }

    override fun registerMessage(message: XEventData?) {
        if (message?.eventId == 32) {
            // Updates are accepted only when chatId matches chatroomId as a string. An empty list
            // is ignored, and the count is shown before the type 2 entry is appended.
            if (message.chatId == chatroomId.toString()) {
                // The payload is cast without checking, so a non-list payload for event 32 would
                // throw here.
                val data = message.data as MutableList<ChatRoomInfo.Member>
                if (data.isNotEmpty()) {
                    binding.tvDiscussNumber.text = "共" + data.size + "人"
                    data.add(ChatRoomInfo.Member(2))
                    mMemberAdapter.submitList(data)
                }
            }
        }else if (message?.eventId == 34) {
            requestDiscussInfo()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout is the one that onCreate binds through popupImplView.
        return R.layout.popup_discuss_info
    }
}
