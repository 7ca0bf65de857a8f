/*
 * Shows a settings screen for the work-off time and the daily salary, loaded from the server and
 * saved back to it. onCreate inflates the binding, wires listeners in initView, then initData
 * fetches the current values with getFishHome and fills both fields. The end time is picked in a
 * popup whose callback writes the choice into the field. Saving checks the salary, posts both
 * fields as text and closes the screen on success. Both requests are bound to the DESTROY event,
 * so their results stop arriving once the activity is destroyed.
 */
package com.aldatro.ppsd.ui.activity.fish

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityFishSettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.FishWorkTimePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

class FishSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, and every listener and callback reads it.
     */
    lateinit var binding: ActivityFishSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFishSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.workEndTime.setOnSingleClickListener {
            // The popup starts from the field's current text; because it is destroyed on dismiss,
            // each click builds a new one.
            val asCustom =
                XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                    FishWorkTimePopupView(this,
                        binding.workEndTime.text.toString()) {
                        binding.workEndTime.setText(it)
                    }
                )
            asCustom.show()
        }
        binding.btnSave.setOnSingleClickListener {
            // This check is still needed despite the filter: pasting "05", or deleting the "1"
            // from "105", leaves a leading zero that the filter never sees.
            if (binding.editDayMoney.text.toString().isNotEmpty() && binding.editDayMoney.text.toString()[0] != '0') {
                saveFishSetting()
            } else {
                ToastUtils.show("日薪不符合规则")
            }
        }

        binding.editDayMoney.inputType = InputType.TYPE_CLASS_NUMBER
        // Max 5 digits, and no leading zero
        binding.editDayMoney.filters = arrayOf(
            InputFilter.LengthFilter(5),
            InputFilter { source, _, _, _, dstart, _ ->
                if (dstart == 0 && source.toString() == "0") {
                    // Returning "" drops the inserted text and null keeps it, so typing 0 into an
                    // empty field is refused, but 0 after a 5 gives "50".
                    return@InputFilter ""
                }
                null
            }
        )
    }

    fun initData() {
        getFishSetting()
    }

    @SuppressLint("CheckResult")
    fun saveFishSetting() {
        val params = mapOf(
            "workOffTime" to binding.workEndTime.text.toString(),
            "salary" to binding.editDayMoney.text.toString(),
        )
        Constant.apiService.setFishSetting(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The screen closes only on success; on failure it stays open with the entered
                // values.
                finish()
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun getFishSetting() {
        Constant.apiService.getFishHome()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                val fishSetting = it.content
                binding.workEndTime.text = fishSetting?.workOffTime
                // A missing content or salary shows 100, while a null workOffTime leaves the time
                // field empty.
                binding.editDayMoney.setText("${fishSetting?.salary ?: 100}")
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }
}
