/*
 * A bottom popup with an on-screen keypad that edits one text field, either as a whole count of
 * people (isNumber true) or as a money amount with at most two decimal places (isNumber false).
 * onCreate binds the layout, wires the keys in initView, then fills the title, hint, decimal key
 * and starting value in initData. Digit keys go through appendValue, and the delete key goes
 * through a touch listener that calls deleteLastCharacter once or repeatedly. The complete button
 * checks the text against limits from Constant.config, then dismisses and passes the text to
 * onCompleteClick.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventNumberBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

/**
 * 活动人数
 */
class EventNumberView(context: Context,
                      var title: String,
                      var hintText: String? = null,
                      val value: String? = null,
                      val isNumber: Boolean = true,
                      private val onCompleteClick: ((String) -> Unit)? = null,
) : BottomPopupView(context) {
    /**
     * Set only in onCreate, and both initView and initData read it.
     */
    private lateinit var binding: PopupEventNumberBinding

    override fun onCreate() {
        super.onCreate()
        // Binding must come before initView and initData, or reading the lateinit field throws.
        binding = PopupEventNumberBinding.bind(popupImplView)
        initView()
        initData()
    }


    fun initData() {
        binding.title.text = title
        hintText?.let { binding.value.hint = it }
        // Only amount mode changes the decimal key's visibility; in count mode it stays as the
        // layout defines it.
        if (!isNumber) {
            binding.btnDecimal.visibility = View.VISIBLE //显示点键
        }
        // The starting value is placed as is, without the keypad's digit rules.
        value?.let { binding.value.setText(it) }
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The empty check runs first, so toBigInteger and toFloat below never parse an
                // empty string.
                if (binding.value.length() == 0) {
                    ToastUtils.show("请$title")
                    return
                }

                if (isNumber) {
                    // Parsing to BigInteger lets long digit strings compare without overflow; a
                    // zero count is refused.
                    if (binding.value.text.toString().toBigInteger().signum() == 0) {
                        ToastUtils.show("最少需要1人")
                        return
                    }
                    // The upper bound comes from event_people_max and defaults to 100, so "150"
                    // shows the toast and the popup stays open.
                    val fee =  Constant.config?.systemSwitch?.event_people_max ?: 100
                    if (binding.value.text.toString().toBigInteger() > fee.toBigInteger()) {
                        ToastUtils.show("最多上限${fee}人")
                        return
                    }

                    dismissWith {
                        onCompleteClick?.invoke(binding.value.text.toString())
                    }
                }else{
                    // Both config limits are divided by 100, so the defaults 20000 and 10 become
                    // 200.0 and 0.1.
                    val fee = (Constant.config?.systemSwitch?.event_fee_max ?: 20000) / 100f
                    val fee2 = (Constant.config?.systemSwitch?.event_fee_min ?: 10) / 100f
                    // Exactly 0 passes both checks; with the defaults, "0.05" fails the minimum
                    // check while "0" is accepted.
                    if (binding.value.text.toString().toFloat() > fee && binding.value.text.toString().toFloat() != 0f) {
                        ToastUtils.show("最大上限￥$fee")
                        return
                    }
                    if (binding.value.text.toString().toFloat() < fee2 && binding.value.text.toString().toFloat() !=0f) {
                        ToastUtils.show("最少￥$fee2")
                        return
                    }

                    dismissWith {
                        // The text is passed through toFloat().toString(), so "12" arrives as
                        // "12.0" and "12." as "12.0".
                        onCompleteClick?.invoke(binding.value.text.toString().toFloat().toString())
                    }
                }


            }
        })

        binding.btn0.setOnClickListener {
            // When the text is exactly "0", every digit key is ignored, which blocks values like
            // "05"; only the decimal key can follow.
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            // In count mode 0 cannot start the field; in amount mode it can, which allows "0.5".
            if (isNumber && binding.value.text.isEmpty()) {
                return@setOnClickListener
            }
            appendValue("0")
        }
        binding.btn1.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("1")
        }
        binding.btn2.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("2")
        }
        binding.btn3.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("3")
        }
        binding.btn4.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("4")
        }
        binding.btn5.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("5")
        }
        binding.btn6.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("6")
        }
        binding.btn7.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("7")
        }
        binding.btn8.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("8")
        }
        binding.btn9.setOnClickListener {
            if (binding.value.text.toString() == "0") {
                return@setOnClickListener
            }
            appendValue("9")
        }

        val btnDelete = binding.btnDelete
        val editText = binding.value
        // Both delays are in milliseconds and only feed setUpLongPressDelete.
        val initialDelay = 400L    // 长按触发前的等待时间（毫秒）
        val repeatInterval = 80L   // 连续删除的时间间隔（毫秒）
        setUpLongPressDelete(btnDelete, editText, initialDelay, repeatInterval)
        binding.btnDecimal.setOnClickListener {
            val currentText = binding.value.text.toString()
            // A point needs at least one digit before it, and only one point is allowed per value.
            if (currentText.isEmpty()) {
                return@setOnClickListener
            }
            if (currentText.contains(".")) {
                return@setOnClickListener
            }
            binding.value.text.append(".")

        }

    }

    /**
     * In amount mode, digits stop once two follow the point, so "3.45" plus "6" stays "3.45";
     * count mode appends without limit.
     */
    fun appendValue(value: String) {
        if (!isNumber) {
            if (binding.value.text.toString().contains(".")) {
                val afterDecimal = binding.value.text.split(".").last()
                if (afterDecimal.length >= 2) {
                    return
                }
            }
        }

        binding.value.text.append(value)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpLongPressDelete(
        view: View,
        editText: EditText,
        initialDelay: Long,
        repeatInterval: Long
    ) {
        // The main-looper handler runs the repeat on the UI thread; both flags are shared between
        // the runnable and the touch listener.
        val handler = Handler(Looper.getMainLooper())
        var isLongPressing = false
        var hasLongPressStarted = false // 标记是否已经触发过长按删除

        // Each run deletes one character and reposts itself until isLongPressing is cleared.
        val longPressRunnable = object : Runnable {
            override fun run() {
                if (isLongPressing) {
                    hasLongPressStarted = true // 标记长按已开始
                    deleteLastCharacter(editText)
                    handler.postDelayed(this, repeatInterval)
                }
            }
        }

        view.setOnTouchListener { v, event ->
            when (event.action) {
                // Down schedules the first repeated delete after initialDelay, then one every
                // repeatInterval, e.g. at 400 ms, 480 ms, 560 ms.
                MotionEvent.ACTION_DOWN -> {
                    isLongPressing = true
                    hasLongPressStarted = false // 重置长按标记

                    // 启动长按定时器（但不立即执行）
                    handler.postDelayed(longPressRunnable, initialDelay)
                    v.isPressed = true // 手动设置按下状态
                }

                MotionEvent.ACTION_UP -> {
                    isLongPressing = false
                    // Removing callbacks ends the repeat loop; a release before initialDelay means
                    // no repeated delete ran, so exactly one character is removed.
                    handler.removeCallbacks(longPressRunnable)

                    // 如果没有触发过长按删除，才删除一个字符（短按行为）
                    if (!hasLongPressStarted) {
                        deleteLastCharacter(editText)
                    }

                    v.isPressed = false // 释放按下状态
                    v.performClick() // 触发无障碍点击事件
                }

                // Cancel stops the repeat but deletes nothing.
                MotionEvent.ACTION_CANCEL -> {
                    isLongPressing = false
                    handler.removeCallbacks(longPressRunnable)
                    v.isPressed = false // 释放按下状态
                }
            }
            // Consuming every event keeps later move, up and cancel events coming to this
            // listener.
            true // 表示我们已处理事件
        }

        // 禁用默认点击监听，防止冲突
        view.setOnClickListener(null)
        // Both listeners are cleared, so performClick in the up branch runs no click action here.
        view.setOnLongClickListener(null)
    }

    // 删除最后一个字符
    fun deleteLastCharacter(text: EditText) {
        val currentText = text.text.toString()
        // On empty text nothing happens, so holding delete on an empty field keeps looping without
        // effect.
        if (currentText.isNotEmpty()) {
            val newText = currentText.substring(0, currentText.length - 1)
            text.setText(newText)
            // 将光标移动到文本末尾
            text.setSelection(newText.length)
        }
    }


    /**
     * BottomPopupView inflates this layout into popupImplView, which onCreate then binds.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_event_number
}
