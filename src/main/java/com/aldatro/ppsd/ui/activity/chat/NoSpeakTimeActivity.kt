/*
 * Lets the user pick one of four mute durations for the users passed in, then sends an absolute
 * mute end time to the admin API. onCreate reads the user_ids and target_id extras before initView
 * wires the buttons. Each duration button stores its duration and reveals the confirm area.
 * Confirm turns that duration into a timestamp and calls adminSet, which closes the screen on
 * success.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityNoSpeakTimeBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.LinkedHashMap

/**
 * 限制发言时间
 */
class NoSpeakTimeActivity : BaseActivity() {
    lateinit var binding: ActivityNoSpeakTimeBinding
    var userIds: String? = null
    var targetId: String? = null
    /**
     * Chosen duration in milliseconds; it stays null until a duration button is tapped, so confirm
     * does nothing before that.
     */
    var time: Long? = null

    companion object {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoSpeakTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        userIds = intent.getStringExtra("user_ids")
        targetId = intent.getStringExtra("target_id")
        initView()
    }



    fun initView() {
        binding.layTitle.tvTitle.text = "设置禁言时间"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btn10m.setOnClickListener {
            // 10 minutes is 600,000 ms.
            time = 10 * 60 * 1000L // 10*60*1000
            checkSelectState(binding.iv10m)
        }
        binding.btn1h.setOnClickListener {
            time = 1 * 60 * 60 * 1000L // 1*60*60*1000L
            checkSelectState(binding.iv1h)
        }
        binding.btn12h.setOnClickListener {
            time = 12 * 60 * 60 * 1000L // 12*60*60*1000L
            checkSelectState(binding.iv12h)
        }
        binding.btn24h.setOnClickListener {
            time = 24 * 60 * 60 * 1000L // 24*60*60*1000L
            checkSelectState(binding.iv24h)
        }
        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                time?.let {
                    val param = LinkedHashMap<String, Any?>()
                    // A null target_id sends null; a non-numeric one makes toLong throw.
                    param["chatroomId"] = targetId?.toLong()
                    param["userIds"] = userIds
                    val currentTimeMillis = System.currentTimeMillis()
                    // The end time is now plus the duration, e.g. a 1 h pick at 1,000,000 ms gives
                    // 4,600,000 ms.
                    param["noSpeakTime"] = currentTimeMillis + it
                    adminSet(param)
                }
            }

        })
    }

    fun checkSelectState(view: View) {
        // The confirm area is shown on any pick, and only the tapped option's check icon stays
        // visible.
        binding.layConfirm.visibility = View.VISIBLE
        binding.iv10m.visibility = View.INVISIBLE
        binding.iv1h.visibility = View.INVISIBLE
        binding.iv12h.visibility = View.INVISIBLE
        binding.iv24h.visibility = View.INVISIBLE
        view.visibility = View.VISIBLE
    }
    @SuppressLint("CheckResult")
    fun adminSet(param:Map<String, Any?>){
        // bindUntilEvent disposes the request on DESTROY, so the callbacks don't run after the
        // screen is gone.
        Constant.apiService.adminSet(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // On success, event code 61 is posted before the screen closes; failures go to
                // handleApiException and the screen stays open.
                XEventBus.getDefault().post(XEventData(61))
                finish()
            }, {
                Constant.handleApiException(it)
            })
    }
}
