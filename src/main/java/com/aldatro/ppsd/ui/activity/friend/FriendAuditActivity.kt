/*
 * Shows one incoming friend request, read from the intent extra "Info" as a FriendAuditResult, and
 * lets the user accept it. initData fills in the avatar, nickname, apply message and source row,
 * and shows the accept button when the request's status is 0. Tapping the button sends friendAudit
 * with status 1. When that call succeeds, the button is hidden and an XEventBus event with code 21
 * and the requester's userId is posted, while the screen itself stays open.
 */
package com.aldatro.ppsd.ui.activity.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.friend.FriendAuditResult
import com.aldatro.ppsd.databinding.ActivityFriendAuditBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class FriendAuditActivity : BaseActivity() {
    lateinit var binding: ActivityFriendAuditBinding
    /**
     * Assigned once in initData; the accept button and the user card both read it.
     */
    var data: FriendAuditResult? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendAuditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "好友申请"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                requestAuditFriend(data!!)
            }
        })

        binding.layUserInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpPersonalHome(
                    data?.userId!!,
                    data?.headPic,
                    originPage = OriginPage.FRIEND_NOTIFICATION
                )
            }
        })
    }


    fun initData() {
        data = intent.getSerializableExtra("Info") as FriendAuditResult

        if (data != null) {
            // Only status 0 makes the button visible here; any other status leaves it as the
            // layout declares it.
            if (data?.status == 0) {
                binding.btnComplete.visibility = View.VISIBLE
            }

            val headPic = data?.headPic
            val ivAvatar = binding.ivAvatar
            Constant.loadAvatar(this@FriendAuditActivity, headPic, ivAvatar)

            binding.nickName.text = data?.nickName
            binding.tvApplyMsg.text = data?.applyMsg ?: ""
            // The row is hidden only for sourceType 0; any other value shows it, including null,
            // because null == 0 is false.
            binding.layApplySource.visibility = if (data?.sourceType == 0) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    fun requestAuditFriend(data: FriendAuditResult) {
        showProgress()

        val map = mutableMapOf<String, Any?>()
        map["friendId"] = data.userId
        // The value 1 is the only status this screen ever sends.
        map["status"] = 1

        val observable = Constant.apiService.friendAudit(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe({
            // Hiding the button after success stops the same request from being sent again, and
            // event 21 lets other subscribers act on the new friend's userId.
            binding.btnComplete.visibility = View.GONE
            XEventBus.getDefault().post(XEventData(21, data.userId))
            hideProgress()
        }, {
            // On error the button stays visible, so the user can tap it again.
            hideProgress()
            Constant.handleApiException(it)
        })
    }

    companion object
}
