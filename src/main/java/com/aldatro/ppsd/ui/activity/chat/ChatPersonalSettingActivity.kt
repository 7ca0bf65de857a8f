/*
 * Shows and edits the settings of a one-to-one chat partner. onCreate inflates the binding,
 * registers on XEventBus, wires every control in initView and then runs initData. initData reads
 * the chat from the intent and fetches the partner's PersonalHomeInfo into mFriendInfo, which
 * fills the views. Each action returns early until that fetch succeeds. Edits go through
 * Constant.apiService and are applied to mFriendInfo and the views on success; remark, pin and
 * mute changes are also copied into the local Realm chat model. Requests are bound to DESTROY, and
 * the bus registration is removed in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.databinding.ActivityChatPersonalSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.friend.FriendApplyActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.search.SearchChatHistoryActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.EditNameView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Implements XEventListener so it can stay registered on the default XEventBus from onCreate until
 * onDestroy.
 */
class ChatPersonalSettingActivity : BaseActivity(), XEventListener {

    /**
     * Assigned in onCreate before initView and initData run; being lateinit, any earlier access
     * throws.
     */
    lateinit var binding: ActivityChatPersonalSettingBinding
    /**
     * Null when the "CHAT_INFO" extra is missing or is not an RMChatModel, because of the as?
     * cast. In that case no friend request is made and every button stays inert.
     */
    var mChatInfo: RMChatModel? = null
    /**
     * Partner state from the server. Handlers change its 0/1 flags in place, and each successful
     * requestFriendInfo replaces it as a whole.
     */
    var mFriendInfo: PersonalHomeInfo? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatPersonalSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        XEventBus.getDefault().register(this)
        // initView runs before initData, so the listeners already exist when requestFriendInfo
        // sets the switches programmatically.
        initView()
        initData()
    }

    fun initData() {
        mChatInfo = intent.getSerializableExtra("CHAT_INFO") as? RMChatModel
        binding.layTitle.tvTitle.text = "聊天详情"
        mChatInfo?.let {
            Constant.loadAvatar(AppManager.currentActivity(), it.chatAvatar, binding.ivAvatar)
            // Only reached with a chat present; the request uses the chat's chatId as the friend
            // id.
            requestFriendInfo()
        }
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener { finish() }
        binding.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The threshold comes from config and falls back to 80. Example: completion 65 <
                // 80 goes through Constant.jumpPersonalHome with SINGLE_CHAT as origin; 90 starts
                // PersonalHomeActivity directly with UID and AVATAR_URL. A null completion counts
                // as 0, so it takes the first branch.
                val value = Constant.config?.systemSwitch?.profileCompletion_low ?: 80
                val friendInfo = mFriendInfo ?: return
                val complete = friendInfo.profileCompletion ?: 0
                if (complete < value) {
                    // userId!! throws if the server sent no userId.
                    Constant.jumpPersonalHome(friendInfo.userId!!, friendInfo.headPic, originPage = OriginPage.SINGLE_CHAT)
                }
                else {
                    val intent = Intent(AppManager.currentActivity(), PersonalHomeActivity::class.java)
                    intent.putExtra("UID", friendInfo.userId!!)
                    intent.putExtra("AVATAR_URL", friendInfo.headPic)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
        binding.tvNickname.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val friendInfo = mFriendInfo ?: return
                val complete = friendInfo.profileCompletion ?: 0
                // Here the threshold is a fixed 80, not the config value the avatar handler reads.
                val value = 80
                if (complete < value) {
                    Constant.jumpPersonalHome(friendInfo.userId!!, friendInfo.headPic, originPage = OriginPage.SINGLE_CHAT)
                }
                else {
                    val intent = Intent(AppManager.currentActivity(), PersonalHomeActivity::class.java)
                    intent.putExtra("UID", friendInfo.userId!!)
                    intent.putExtra("AVATAR_URL", friendInfo.headPic)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })

        // The isPressed check limits this to user taps, so isChecked assignments in
        // requestFriendInfo don't send updates. The flag on mFriendInfo changes before the request
        // is sent.
        binding.switchMuting.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            mFriendInfo?.let {
                it.isMute = if (isChecked) 1 else 0
                // The body carries only friendId and the changed flag. Because "remarks" is
                // absent, updateFriendInfo takes its pin/mute branch.
                updateFriendInfo(linkedMapOf<String, Any?>().apply {
                    this["friendId"] = it.userId
                    this["isMute"] = it.isMute
                })
            }
        }
        binding.switchChatTop.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            mFriendInfo?.let {
                it.isTop = if (isChecked) 1 else 0
                updateFriendInfo(linkedMapOf<String, Any?>().apply {
                    this["friendId"] = it.userId
                    this["isTop"] = it.isTop
                })
            }
        }
        binding.btnSetRemark.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                // The new remark is stored in mFriendInfo and shown at once, before the request
                // returns. The body includes "remarks", so updateFriendInfo takes the remark
                // branch even for an empty string.
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(EditNameView(AppManager.currentActivity(), "设置备注",
                        defaultString = mFriendInfo?.remarks ?: "", isEmpty = true, onCompleteClick = { text ->
                            mFriendInfo?.remarks = text
                            binding.tvRemark.text = text
                            updateFriendInfo(linkedMapOf<String, Any?>().apply {
                                this["friendId"] = mFriendInfo?.userId
                                this["remarks"] = mFriendInfo?.remarks
                            })
                        }
                    )).show()
            }
        })
        binding.btnFollow.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                // Toggles the follow state: isFollow 1 sends 0, and any other value (0 or null)
                // sends 1.
                val body = linkedMapOf<String, Any?>().apply {
                    this["followUserId"] = mFriendInfo?.userId
                    this["isFollow"] = if (mFriendInfo?.isFollow == 1) 0 else 1
                }
                // If the user is not following and the partner is blacklisted, a confirmation
                // popup opens first. Confirming clears isBlack locally, refreshes the blacklist
                // label and then follows.
                if (mFriendInfo?.isFollow == 0 && mFriendInfo?.isBlack == 1) {
                    XPopup.Builder(this@ChatPersonalSettingActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(CommonSettingOptionView(AppManager.currentActivity(), dpToPx(63), listOf("确定"),
                            true, null, 16, Color.parseColor("#FA5D60"), "你确定要解除拉黑并关注ta吗",
                            onCompleteClick = { _ ->
                                mFriendInfo?.isBlack = 0
                                binding.tvBlackList.text = if (mFriendInfo?.isBlack == 1) "取消拉黑" else "拉黑"
                                followUser(body)
                            }
                        )).show()
                    // Returns here so the follow request is only sent from the popup's confirm
                    // callback.
                    return
                }
                followUser(body)
            }
        })
        binding.btnBlackList.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                // isBlack 0 shows the "add to blacklist" title. Any other value, including null,
                // shows the "remove" title.
                CommonTipDialog(this@ChatPersonalSettingActivity)
                    .setTitleStr(
                        if (mFriendInfo?.isBlack == 0) "确定将对方拉入黑名单？"
                        else "确定要解除拉黑？"
                    )
                    .setCancelStr("否")
                    .setDetermineStr("是")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        @SuppressLint("CheckResult")
                        override fun onDetermineClick() {
                            // Flips the flag (0 becomes 1, anything else becomes 0).
                            // removeOrAddBlackList writes it back to mFriendInfo only on success.
                            val isBlack = if (mFriendInfo?.isBlack == 0) 1 else 0
                            removeOrAddBlackList(isBlack)
                        }
                        override fun onCancelClick() {}
                    })
                    .show()
            }
        })
        binding.btnDeleteFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                CommonTipDialog(this@ChatPersonalSettingActivity)
                    .setTitleStr("确定要删除此好友？")
                    .setCancelStr("否")
                    .setDetermineStr("是")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            // deleteUser handles the progress indicator and swaps the buttons once
                            // the server confirms.
                            deleteUser()
                        }
                        override fun onCancelClick() {}
                    })
                    .show()
            }
        })
        binding.btnAddFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                val intent = Intent(this@ChatPersonalSettingActivity, FriendApplyActivity::class.java)
                // The whole PersonalHomeInfo goes to FriendApplyActivity under "Info".
                intent.putExtra("Info", mFriendInfo)
                startActivity(intent)
            }
        })
        binding.btnReport.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                val intent = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                // Opens feedback as a user report, with the partner's userId as the target.
                intent.putExtra("TYPE_NAME", FeedbackActivity.Type.User.value)
                intent.putExtra("TARGET_ID", mFriendInfo?.userId)
                startActivity(intent)
            }
        })
        binding.btnClearHistory.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                // After confirmation, the server receives chatRead with isDelete 1 and sendOrderId
                // set to the highest order id stored locally for this "S" chat, or 0 when none is
                // found. Local messages are deleted only after the call succeeds.
                Constant.showTipDialog("确定要清空聊天记录吗？", selectClick = {
                    val params = linkedMapOf<String, Any?>()
                    params["chatId"] = mFriendInfo?.userId
                    params["chatType"] = 1
                    params["isDelete"] = 1
                    val item = RealmUtil.getMessageMaxOrderId(
                        Constant.loginInfo?.userId ?: "", mFriendInfo?.userId.toString(), "S"
                    )
                    params["sendOrderId"] = item?.end ?: 0L
                    Constant.apiService.chatRead(params)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe({ data ->
                            RealmUtil.deleteAllChatMessage(Constant.loginInfo?.userId ?: "", "S", mFriendInfo?.userId.toString())
                        }, { throwable ->
                            Constant.handleApiException(throwable)
                        })
                })
            }
        })
        binding.btnSearchHistory.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (mFriendInfo == null) return
                val intent = Intent(this@ChatPersonalSettingActivity, SearchChatHistoryActivity::class.java)
                // "S" is the single-chat type, the same value the Realm calls in this file use.
                intent.putExtra("Chat_Type", "S")
                intent.putExtra("Target_ID", mFriendInfo?.userId)
                startActivity(intent)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun removeOrAddBlackList(isBlack: Int) {
        // Uses the same editFriendInfo endpoint as updateFriendInfo but calls it directly, so no
        // Realm chat setting is touched.
        val body = linkedMapOf<String, Any?>().apply {
            this["friendId"] = mFriendInfo?.userId
            this["isBlack"] = isBlack
        }
        Constant.apiService.editFriendInfo(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mFriendInfo?.isBlack = isBlack
                // The label follows the value just sent, not a fresh server read.
                binding.tvBlackList.text = if (isBlack == 1) "取消拉黑" else "拉黑"
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun requestFriendInfo() {
        val body = linkedMapOf<String, Any?>()
        // The friend id here comes from the chat's chatId; every later request uses
        // mFriendInfo.userId.
        body["friendId"] = mChatInfo?.chatId
        Constant.apiService.friendInfo(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mFriendInfo = data.content
                binding.tvNickname.text = mFriendInfo?.nickName
                binding.tvRemark.text = mFriendInfo?.remarks ?: ""
                binding.btnFollow.isSelected = mFriendInfo?.isFollow == 1
                binding.switchMuting.isChecked = mFriendInfo?.isMute == 1
                binding.switchChatTop.isChecked = mFriendInfo?.isTop == 1
                binding.tvBlackList.text = if (mFriendInfo?.isBlack == 1) "取消拉黑" else "拉黑"
                // isFriend == 1 shows the remark and delete buttons and hides add-friend; any
                // other value, null included, shows the reverse.
                binding.btnSetRemark.visibility = if (mFriendInfo?.isFriend == 1) View.VISIBLE else View.GONE
                binding.btnDeleteFriend.visibility = if (mFriendInfo?.isFriend == 1) View.VISIBLE else View.GONE
                binding.btnAddFriend.visibility = if (mFriendInfo?.isFriend == 1) View.GONE else View.VISIBLE
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate finds mFriendInfo still null, so only later resumes
        // (after a successful load) refresh the data, for example on return from
        // FriendApplyActivity.
        if (mChatInfo != null && mFriendInfo != null) {
            requestFriendInfo()
        }
    }

    @SuppressLint("CheckResult")
    fun deleteUser() {
        // The progress indicator is hidden on both the success and the error path.
        showProgress()
        val body = linkedMapOf<String, Any?>()
        body["friendId"] = mFriendInfo?.userId
        Constant.apiService.deleteFriend(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                hideProgress()
                // Posts event id 7 with no payload; the remark path in updateFriendInfo posts the
                // same id with the userId.
                XEventBus.getDefault().post(XEventData(7))
                // Switches to the non-friend layout locally without fetching the friend info
                // again.
                binding.btnAddFriend.visibility = View.VISIBLE
                binding.btnDeleteFriend.visibility = View.GONE
                binding.btnSetRemark.visibility = View.GONE
            }, { throwable ->
                hideProgress()
                Constant.handleApiException(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun updateFriendInfo(body: Map<String, Any?>) {
        Constant.apiService.editFriendInfo(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                if (body["remarks"] != null) {
                    // Remark path: posts event 7 and sets the Realm chat name to the remark, or to
                    // the nickname if the remark is empty. Example: remark "" gives the nickname.
                    XEventBus.getDefault().post(XEventData(7, mFriendInfo?.userId))
                    // Both !! calls throw if the logged-in user or the partner has no userId.
                    RealmUtil.updateChatModelSetting(Constant.loginInfo?.userId!!, mFriendInfo?.userId!!, "S",
                        chatName = if (!mFriendInfo?.remarks.isNullOrEmpty()) mFriendInfo?.remarks else mFriendInfo?.nickName)
                }
                else {
                    // Pin/mute path: writes isTop as top and isMute as disturb, each defaulting to
                    // 0 when null.
                    RealmUtil.updateChatModelSetting(Constant.loginInfo?.userId!!, mFriendInfo?.userId!!, "S",
                        top = mFriendInfo?.isTop ?: 0, disturb = mFriendInfo?.isMute ?: 0)
                }
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun followUser(body: Map<String, Any?>) {
        Constant.apiService.followUser(body)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mFriendInfo?.isFollow = body["isFollow"] as Int
                binding.btnFollow.isSelected = body["isFollow"] == 1
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        data?.eventId
    }

}
