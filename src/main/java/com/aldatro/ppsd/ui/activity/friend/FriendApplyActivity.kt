/*
 * Lets the user send a friend request to the person passed in the launching intent under the extra
 * key "Info". The request needs an apply message and can carry an optional remark. onCreate
 * inflates the binding, then initView wires the buttons and the two length counters, and initData
 * reads the PersonalHomeInfo into info and shows its avatar and nickname. Both the user card and
 * the complete button read info's userId, so initData must have set info before either is tapped.
 * applyUser builds a request map, calls applyFriend on the API service, and closes the screen when
 * the call succeeds.
 */
package com.aldatro.ppsd.ui.activity.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.ActivityFriendApplyBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class FriendApplyActivity : BaseActivity() {
    lateinit var binding: ActivityFriendApplyBinding
    /**
     * Assigned only by initData from the intent extra, and read by the user-card click and by
     * applyUser.
     */
    var info: PersonalHomeInfo? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendApplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "添加泡泡"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                applyUser()
            }
        })


        // Opens the target user's personal home page and passes FRIEND_NOTIFICATION as the origin
        // page.
        binding.layUserInfo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpPersonalHome(
                    info?.userId!!,
                    info?.headPic,
                    originPage = OriginPage.FRIEND_NOTIFICATION)
            }
        })

        // Both watchers refresh both counters, so each label stays current whichever field
        // changes. For example, typing a fifth character into the message field shows "5/20". This
        // code only displays the 20 and 9 limits and does not cut off longer input.
        binding.etApplyMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.tvMessageLength.text = "${binding.etApplyMsg.text.length}/20"
                binding.tvRemarksLength.text = "${binding.etRemarksMsg.text.length}/9"
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        binding.etRemarksMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.tvMessageLength.text = "${binding.etApplyMsg.text.length}/20"
                binding.tvRemarksLength.text = "${binding.etRemarksMsg.text.length}/9"
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    fun initData() {
        info = intent.getSerializableExtra("Info") as PersonalHomeInfo

        if (info != null) {
            val headPic = info?.headPic
            val ivAvatar = binding.ivAvatar
            Constant.loadAvatar(this@FriendApplyActivity, headPic, ivAvatar)

            binding.nickName.text = info?.nickName
        }
    }

    @SuppressLint("CheckResult")
    fun applyUser() {
        val applyMsg = binding.etApplyMsg.text

        // The apply message is required: an empty field shows a toast and returns before
        // showProgress, so no request is sent and no progress dialog appears.
        if (applyMsg.isEmpty()) {
            ToastUtils.show("申请消息未填写~")
            return
        }

        // Each of the two subscribe callbacks below calls hideProgress, so the dialog closes on
        // success and on error.
        showProgress()

        val map = mutableMapOf<String, Any?>()
        map["friendId"] = info?.userId!!

        if (binding.etApplyMsg.text.isNotEmpty()) {
            map["applyMsg"] = binding.etApplyMsg.text.toString()
        }

        // The optional remarks key is added only when the field has text, so an empty remark never
        // reaches the server.
        if (binding.etRemarksMsg.text.isNotEmpty()) {
            map["remarks"] = binding.etRemarksMsg.text.toString()
        }

        // The call is bound to the DESTROY event, so the subscription ends if the activity is
        // destroyed first and neither callback then touches its views.
        val observable = Constant.apiService.applyFriend(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe({
            hideProgress()
            finish()
        }, {
            // On failure the screen stays open with the typed text, and the error is handed to
            // Constant.handleApiException.
            hideProgress()
            Constant.handleApiException(it)
        })
    }

    companion object
}
