/*
 * Shows one member's card, for a chat room or an event, and lets the viewer manage that member
 * according to the viewer's role. onCreate inflates the layout and registers with XEventBus.
 * initView then wires the click and switch handlers, and initData reads the intent extras, shows
 * or hides the role controls and fetches the card through requestMemberCard. Apart from report,
 * every action handler waits until mMemberCard is loaded, and each request goes through
 * Constant.apiService bound to the activity's lifetime. Role, page type and ids come only from the
 * intent, while the card reply decides which buttons and switch states appear.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.ActivityChatUserBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.friend.FriendApplyActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.popup.CommonVerticalView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Implements XEventListener so it can be registered on XEventBus; the registration made in
 * onCreate is undone in onDestroy.
 */
class ChatUserActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityChatUserBinding
    var targetId: String? = null//目标id(目标聊天室)
    var userId: String? = null//目标id
    var pageType = 0//0聊天室，1活动详情
    var role = 3//1创建者，2管理员，3普通用户
    /**
     * Card of the viewed member; it stays null until requestMemberCard succeeds, and that null
     * state serves as the flag for the click guards and for onResume.
     */
    var mMemberCard: ChatRoomInfo.Member? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatUserBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        // Handlers are wired before initData starts the card request, so they already exist when
        // the reply sets the switch states.
        initView()
        initData()
    }
    fun initData() {
        targetId = intent.getStringExtra("TARGET_ID")
        userId = intent.getStringExtra("USER_ID")
        // Missing extras fall back to a chat-room page and an ordinary-member viewer, which hides
        // every admin control below.
        pageType = intent.getIntExtra("PAGE_TYPE", 0)
        role = intent.getIntExtra("ROLE", 3)
        if (pageType == 0) {
            // Example: role 2 shows the role section but hides set-admin, which only role 1 sees.
            binding.layRole.visibility = if (role == 3) View.GONE else View.VISIBLE
            binding.laySetAdmin.visibility = if (role == 1) View.VISIBLE else View.GONE
        } else {
            // Event pages have no blacklist; the delete button is relabelled, and groupMemberKick
            // picks the event endpoint for the same pageType.
            binding.layBlackList.visibility = View.GONE
            binding.tvDeleteChat.text = "踢出活动"
        }
        requestMemberCard()
    }
    fun initView() {
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Does nothing until the card has loaded, since the jump needs the card's userId
                // and headPic.
                if (mMemberCard == null) return
                Constant.jumpPersonalHome(mMemberCard?.userId!!,mMemberCard?.headPic)
            }
        })
        binding.switchSetAdmin.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (mMemberCard == null) return@setOnCheckedChangeListener
            val params = mutableMapOf<String,Any?>()
            params["chatroomId"] = targetId
            params["userIds"] = userId
            // Checked makes the member an admin (2) and unchecked makes them ordinary again (3),
            // using the role codes listed on the role field.
            params["role"] = if (isChecked) 2 else 3
            adminSet(params)
        }
        binding.switchBlackList.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (mMemberCard == null) return@setOnCheckedChangeListener
            // Only adding to the blacklist asks for confirmation; removing sends isBlack 0
            // straight away.
            if (isChecked) {
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(
                        CommonVerticalView(this, null,
                            "加入群黑名单后，你将不再接受对方的群内消息，对方无法@你，双方也无法发起临时会话"
                        ) { isConfirm: Boolean ->
                            if (isConfirm) {
                                val params = mutableMapOf<String,Any?>()
                                params["chatroomId"] = targetId
                                params["userIds"] = userId
                                params["isBlack"] = 1
                                adminSet(params)
                            } else {
                                // When the user declines, the switch is put back to unchecked so
                                // it matches the unchanged server state.
                                binding.switchBlackList.isChecked = !isChecked
                            }
                        }
                    )
                    .show()
            } else {
                val params = mutableMapOf<String,Any?>()
                params["chatroomId"] = targetId
                params["userIds"] = userId
                params["isBlack"] = 0
                adminSet(params)
            }
        }
        binding.layNoSpeak.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mMemberCard == null) return
                // Passes the chat-room and member ids under lowercase keys; when that screen
                // closes, onResume reloads the card.
                val intent = Intent(this@ChatUserActivity, NoSpeakTimeActivity::class.java)
                intent.putExtra("target_id", targetId)
                intent.putExtra("user_ids", userId)
                startActivity(intent)
            }
        })
        binding.btnDeleteFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mMemberCard == null) return
                CommonTipDialog(this@ChatUserActivity).setTitleStr("确定要解除此密友？")
                    .setCancelStr("否").setDetermineStr("是")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            // On confirm, deleteUser swaps the friend buttons locally instead of
                            // reloading the card.
                            deleteUser()
                        }
                        override fun onCancelClick() {}
                    }).show()
            }
        })
        binding.btnAddFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mMemberCard == null) return
                // Copies the card's identity fields into a PersonalHomeInfo that is passed as the
                // Info extra.
                val info = PersonalHomeInfo()
                info.userId = mMemberCard?.userId
                info.nickName = mMemberCard?.nickName
                info.headPic = mMemberCard?.headPic
                info.personSignature = mMemberCard?.personSignature
                val intent = Intent(this@ChatUserActivity, FriendApplyActivity::class.java)
                intent.putExtra("Info", info)
                startActivity(intent)
            }
        })
        binding.btnDeleteChat.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mMemberCard == null) return
                // Only the last callback is supplied to Constant.showTipDialog, and it runs
                // groupMemberKick.
                Constant.showTipDialog("确定要移出该成员",null,null,null,null,{
                    groupMemberKick()
                })
            }
        })
        binding.btnReport.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Unlike the other actions, report has no card guard, because it needs only userId
                // from the intent.
                val intent = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                intent.putExtra("TYPE_NAME", FeedbackActivity.Type.User.value)
                intent.putExtra("TARGET_ID", userId)
                startActivity(intent)
            }
        })
    }
    @SuppressLint("CheckResult")
    fun adminSet(param: MutableMap<String, Any?>) {
        // Shared by the set-admin and blacklist switches, whose params decide the change. Success
        // does nothing because the switch already shows the new state, and errors go to
        // Constant.handleApiException.
        Constant.apiService.adminSet(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({

            }) { throwable -> Constant.handleApiException(throwable) }
    }
    /**
     * 请求用户名片
     */
    @SuppressLint("CheckResult")
    fun requestMemberCard() {
        try {
            val params = mutableMapOf<String,Any?>()
            params["userId"] = userId
            // Starts with the chat-room endpoint carrying only userId; that request is the one
            // sent for any pageType other than 0 or 1.
            var observable = Constant.apiService.chatroomMemberCard(params)
            if (pageType == 0) {
                // toLong throws on a non-numeric id. The surrounding try catches it, so the card
                // stays null and the action handlers keep returning early.
                params["chatroomId"] = targetId?.toLong()
                observable = Constant.apiService.chatroomMemberCard(params)
            } else if (pageType == 1) {
                params["eventId"] = targetId?.toLong()
                observable = Constant.apiService.eventMemberCard(params)
            }
            observable
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response: BaseData<ChatRoomInfo.Member> ->
                mMemberCard = response.content
                // The remove button shows only when the viewer is creator or admin and ranks above
                // the member. Example: viewer 2 with member 3 gives 2<3 and 2<3, so it is visible.
                // Viewer 2 with member 2 hides it, and a missing member role counts as 3.
                binding.btnDeleteChat.visibility = if (role < 3 && role < (mMemberCard?.role ?: 3)) View.VISIBLE else View.GONE
                binding.tvNickname.text = mMemberCard?.nickName
                // A null or empty signature shows the placeholder string resource instead.
                binding.tvSignature.text = if (mMemberCard?.personSignature.isNullOrEmpty()) getString(R.string.text_un_write_signature) else mMemberCard?.personSignature
                GlideEngine.createGlideEngine().loadImage(this, mMemberCard?.headPic, binding.ivAvatar,Utils.dpToPx(40),Utils.dpToPx(40))
                // These switch states are set in code, and the isPressed guards in initView stop
                // them from firing requests.
                binding.switchBlackList.isChecked = mMemberCard?.isBlack == 1
                binding.switchSetAdmin.isChecked = mMemberCard?.role == 2
                // Exactly one of the two friend buttons is visible, depending on whether isFriend
                // equals 1.
                binding.btnDeleteFriend.visibility = if (mMemberCard?.isFriend == 1) View.VISIBLE else View.GONE
                binding.btnAddFriend.visibility = if (mMemberCard?.isFriend == 1) View.GONE else View.VISIBLE
            }) { throwable: Throwable -> throwable.printStackTrace() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 成员踢群
     */
    @SuppressLint("CheckResult")
    fun groupMemberKick() {
        val params = mutableMapOf<String,Any?>()
        // In both branches below, the progress is hidden on success and on failure.
        showProgress(null, false)
        // pageType selects the chat-room kick endpoint here and the event kick endpoint in the
        // branch below; both send the member under userIds.
        if (pageType == 0) {
            params["chatroomId"] = targetId?.toLong()
            params["userIds"] = userId
            Constant.apiService.chatroomMemberKick(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ response ->
                    hideProgress()
                    // Posts event 27 so registered listeners learn of the removal, then closes
                    // this screen.
                    XEventBus.getDefault().post(XEventData(27))
                    ToastUtils.showSuccess("移除成功", true)
                    finish()
                }) { throwable ->
                    hideProgress()
                    Constant.handleApiException(throwable)
                }
        } else if (pageType == 1) {
            params["eventId"] = targetId?.toLong()
            params["userIds"] = userId
            Constant.apiService.eventKick(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ response ->
                    hideProgress()
                    XEventBus.getDefault().post(XEventData(27))
                    ToastUtils.showSuccess("移除成功", true)
                    finish()
                }) { throwable ->
                    hideProgress()
                    Constant.handleApiException(throwable)
                }
        }
    }
    override fun onResume() {
        super.onResume()
        // The first load already happens in initData, so skipping while the card is null avoids a
        // duplicate request on the first resume. Later resumes refresh the card after returning
        // from screens such as NoSpeakTimeActivity or FriendApplyActivity.
        if (mMemberCard != null) requestMemberCard()
    }
    /**
     * 删除好友
     */
    @SuppressLint("CheckResult")
    fun deleteUser() {
        showProgress()
        val params = mutableMapOf<String,Any?>()
        // Uses the loaded card's userId rather than the USER_ID extra.
        params["friendId"] = mMemberCard?.userId
        Constant.apiService.deleteFriend(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // Broadcasts event 7 to XEventBus listeners; the buttons are flipped here rather
                // than by reloading the card.
                XEventBus.getDefault().post(XEventData(7))
                binding.btnAddFriend.visibility = View.VISIBLE
                binding.btnDeleteFriend.visibility = View.GONE
            }) { throwable ->
                hideProgress()
                Constant.handleApiException(throwable)
            }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus no longer delivers events to this destroyed activity.
        XEventBus.getDefault().unregister(this)
    }
    override fun registerMessage(eventData: XEventData?) {
        when (eventData?.eventId) {

        }
    }

    companion object
}
