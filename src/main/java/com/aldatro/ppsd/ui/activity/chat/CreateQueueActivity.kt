/*
 * Lets the user enter short text and pick a sign-up deadline, then posts both with the chatroom id
 * from the intent through apiService.createQueue. The text watcher and the date-picker callback
 * both call btnCompleteChange. That method marks the complete button selected only when content is
 * non-empty and a deadline is set, and the click handler submits only in that state. The deadline
 * field is shared by the picker, the button state and the request map.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityCreateQueueBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.EventDateTimePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

class CreateQueueActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivityCreateQueueBinding

    var chatroomId: String? = null
    /**
     * Epoch millis chosen in the picker; it stays null until the first confirm, which keeps the
     * complete button unselected.
     */
    var deadline: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateQueueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Null if the extra is absent; it is still put into the request map unchanged.
        chatroomId = intent.getStringExtra("CHATROOM_ID")
        initView()
    }

    fun initView() {
        binding.layTitle.apply {
            tvTitle.text = "发布接龙"
            ivBack.setOnClickListener {
                finish()
            }
        }
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length over 20; this listener only updates the counter and
                // does not cut the input.
                binding.tvContentCount.text = "${binding.editContent.text.length}/20"
            }

            override fun afterTextChanged(s: Editable) {
                btnCompleteChange()
            }
        })
        binding.btnEndTime.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The popup opens at the last chosen deadline, or at 30 minutes from now if none
                // is set yet.
                XPopup.Builder(this@CreateQueueActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        EventDateTimePopupView(
                            this@CreateQueueActivity,
                            "报名截止",
                            EventDateTimePopupView.Type.END_TIME,
                            deadline ?: (System.currentTimeMillis() + 30 * 60 * 1000),
                            {
                                var realDeadline =
                                    (DateUtils.getDataTime(it, "yyyy年MM月dd日HH:mm"))
                                val limitTime =
                                    (System.currentTimeMillis() + 10 * 60 * 1000)
                                // Deadlines that are too close are moved up to the minimum
                                if (realDeadline + 1 * 60 * 1000 < limitTime) {
                                    realDeadline = limitTime
                                    ToastUtils.show("报名时间太短")
                                }
                                deadline = realDeadline
                                binding.tvEndTime.text =
                                    (DateUtils.formatData(deadline ?: 0L, "截止到MM月dd HH:mm"))
                                btnCompleteChange()
                            })).show()
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // isSelected serves as the enabled flag, so clicks before both fields are filled
                // do nothing.
                if (binding.btnComplete.isSelected) {
                    createQueue()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun createQueue() {
        val map = mutableMapOf<String, Any?>().apply {
            this["chatroomId"] = chatroomId
            this["content"] = binding.editContent.text.toString()
            // The 0L fallback only matters if createQueue is called while deadline is null, since
            // the button check normally prevents that.
            this["deadline"] = deadline ?: 0L
        }
        showProgress()
        Constant.apiService.createQueue(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
            hideProgress()
            // Success closes the screen; on failure the form stays filled so the user can retry.
            finish()
        }, {
            hideProgress()
            Constant.handleApiException(it)
        })

    }

    fun btnCompleteChange() {
        binding.btnComplete.isSelected =
            binding.editContent.text.isNotEmpty() && this.deadline != null
    }

}
