/*
 * Shows two switches for a chat room's member message permissions and sends each user toggle to
 * the server. onCreate inflates the binding and reads the room passed under the "data" extra.
 * initView then sets both switches from the room's flags and attaches their listeners. Each
 * listener sends the room id with one flag, 1 or 0, to modifySetting, which posts event 27 after a
 * successful reply.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.os.Bundle
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityChatroomMessageSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ChatroomMessageSettingActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivityChatroomMessageSettingBinding

    var chatroom: ChatRoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatroomMessageSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // The cast to a nullable type gives null when the extra is absent, and later uses go
        // through safe calls, so both switches then start on and a null chatroomId is sent.
        chatroom = intent.getSerializableExtra("data") as ChatRoomInfo?

        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "群成员消息权限"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        // The elvis operator binds tighter than ==, so a null flag counts as 1 and starts the
        // switch checked; only a flag of exactly 1 turns it on.
        binding.switchSession.isChecked = if (chatroom?.sessionFlag ?: 1 == 1) {
            true
        } else {
            false
        }
        binding.switchSession.setOnCheckedChangeListener { button, b ->
            // Only react to changes made by the user, not programmatic ones
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            val params = mutableMapOf<String, Any?>()
            // Only the toggled flag goes with the room id.
            params["chatroomId"] = chatroom?.chatroomId
            params["sessionFlag"] = if (b) {
                1
            } else {
                0
            }
            modifySetting(params)
        }

        binding.switchDiscuss.isChecked = if (chatroom?.discussFlag ?: 1 == 1) {
            true
        } else {
            false
        }
        binding.switchDiscuss.setOnCheckedChangeListener { button, b ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            val params = mutableMapOf<String, Any?>()
            params["chatroomId"] = chatroom?.chatroomId
            params["discussFlag"] = if (b) {
                1
            } else {
                0
            }
            modifySetting(params)
        }
    }

    @SuppressLint("CheckResult")
    fun modifySetting(params: MutableMap<String, Any?>) {
        // The result body is ignored.
        Constant.apiService.chatroomMemberSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                handler.postDelayed({
                    // Sent half a second after success, through the activity's handler.
                    XEventBus.getDefault().post(XEventData(27))
                }, 500)
            }, {
                // Nothing moves the switch back on failure.
                Constant.handleApiException(it)
            })
    }

}
