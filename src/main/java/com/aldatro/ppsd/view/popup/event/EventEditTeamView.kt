/*
 * A bottom popup for changing how many people each team of an event has, then saving the whole
 * team list. onCreate binds the layout, wires the cancel and complete buttons, and adds one row
 * per team. Each row's minus and plus buttons write teamPeopleCount straight into the team objects
 * held by eventData. The save request later sends those same changed objects, and on success the
 * popup closes before the completion callback runs.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.PopupEventEditTeamBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.lxj.xpopup.core.BottomPopupView

/**
 * 编辑队伍弹窗
 */
class EventEditTeamView(
    context: Context,
    var eventData: EventData.RecordsDTO?,
    private val onCompleteClick: (() -> Unit)?
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_event_edit_team

    private lateinit var binding: PopupEventEditTeamBinding

    /**
     * Created once with the popup; it is shown when Complete is tapped and hidden in both the
     * success and the error branch of the save request.
     */
    private var loadingDialog: LoadingDialog = LoadingDialog(context)
    override fun onCreate() {
        super.onCreate()
        // This must run before initView and initData, since both read binding.
        binding = PopupEventEditTeamBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData(){
        // The item is ignored; loadTeam looks the team up again by its index.
        eventData?.teamList?.forEachIndexed{index, item ->
            loadTeam(index)
        }
    }

    fun loadTeam(index: Int){
        val team = eventData?.teamList?.get(index)
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_event_team,null,)
        val imgReduce = layout.findViewById<ImageView>(R.id.img_reduce)
        val imgAdd = layout.findViewById<ImageView>(R.id.img_add)
        val title = layout.findViewById<TextView>(R.id.tv_title)
        val money = layout.findViewById<TextView>(R.id.tv_money)
        val count = layout.findViewById<TextView>(R.id.tv_count)
        // A null count shows as 1 but is not written back to the team until a button changes it.
        count.text = (team?.teamPeopleCount ?: 1).toString()
        title.text = (team?.teamName ?: "")
        money.text = "¥${Constant.formatPrice(team?.teamFee ?: 0)}/人"

        var tCount = team?.teamPeopleCount ?: 1
        // The upper limit comes from the loaded config and falls back to 100.
        val maxCount = Constant.config?.systemSwitch?.event_people_max ?: 100
        // The grey tint only signals a limit; the buttons still get touches, and each handler
        // checks the range itself.
        if (tCount == 1) {
            imgReduce.setColorFilter(Color.parseColor("#D4D4D4"))
        } else {
            imgReduce.setColorFilter(null)
        }
        if (tCount >= maxCount) {
            imgAdd.setColorFilter(Color.parseColor("#D4D4D4"))
        } else {
            imgAdd.setColorFilter(null)
        }
        imgReduce.setUpLongPressDelete({
            // The count is read again from the team on every step, so the model holds the true
            // value. Going from 2 to 1 greys the minus button.
            tCount = team?.teamPeopleCount ?: 1
            if (tCount > 1) {
                team?.teamPeopleCount = --tCount
                count.text = tCount.toString()
                if (tCount == 1) {
                    imgReduce.setColorFilter(Color.parseColor("#D4D4D4"))
                } else {
                    imgReduce.setColorFilter(null)
                }
                if (tCount >= maxCount) {
                    imgAdd.setColorFilter(Color.parseColor("#D4D4D4"))
                } else {
                    imgAdd.setColorFilter(null)
                }
            }
        })

        // With a maximum of 100, stepping from 99 to 100 greys the plus button and stops any
        // further increase.
        imgAdd.setUpLongPressDelete({
            tCount = team?.teamPeopleCount ?: 1
            if (tCount < maxCount) {
                team?.teamPeopleCount = ++tCount
                count.text = tCount.toString()

                if (tCount == 1) {
                    imgReduce.setColorFilter(Color.parseColor("#D4D4D4"))
                } else {
                    imgReduce.setColorFilter(null)
                }
                if (tCount >= maxCount) {
                    imgAdd.setColorFilter(Color.parseColor("#D4D4D4"))
                } else {
                    imgAdd.setColorFilter(null)
                }
            }
        })
        // Rows are appended in the same order as teamList.
        binding.lays.addView(layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun View.setUpLongPressDelete(onListener: () -> Unit, longPressDelay: Long = 300, repeatInterval: Long = 100) {
        // The handler is tied to the main looper, so the repeated steps run on the UI thread.
        val h = Handler(Looper.getMainLooper())
        var isLongPressing = false
        var hasLongPressStarted = false

        // Repeats the action while the press is held
        val longPressRunnable = object : Runnable {
            override fun run() {
                if (isLongPressing) {
                    hasLongPressStarted = true
                    onListener()
                    h.postDelayed(this, repeatInterval)
                }
            }
        }
        setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLongPressing = true
                    hasLongPressStarted = false
                    h.postDelayed(longPressRunnable, longPressDelay)
                    view.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    isLongPressing = false
                    h.removeCallbacks(longPressRunnable)
                    // After repeats have run, this check stops one extra step when the finger
                    // lifts.
                    if (!hasLongPressStarted){
                        onListener()
                    }
                    view.isPressed = false
                    view.performClick()
                }
                // A cancelled gesture stops the repeats without running a step.
                MotionEvent.ACTION_CANCEL -> {
                    isLongPressing = false
                    h.removeCallbacks(longPressRunnable)
                    view.isPressed = false
                }
            }
            // Returning true consumes every event, so the view keeps getting the rest of the
            // gesture.
            true
        }

        setOnClickListener(null)
        setOnLongClickListener(null)
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The loading dialog stays up until one of the two callbacks below hides it.
                loadingDialog.showProgress(null)
                requestSaveTeam()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestSaveTeam(){
        val params = mutableMapOf<String, Any?>()
        // These are the team objects the rows changed in place. If eventData is null, the value
        // sent is null.
        params["teamList"] = eventData?.teamList
        Constant.apiService.eventEditTeam(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                loadingDialog.hideProgress()
                // The callback runs only after the dismiss finishes. On error the popup stays
                // open.
                dismissWith {
                    onCompleteClick?.invoke()
                }
            },{
                loadingDialog.hideProgress()
                Constant.handleApiException(it)
            })
    }
}
