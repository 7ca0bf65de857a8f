/*
 * Lets the user enter a custom passport label, checks it as it is typed, and submits it to the
 * server. onCreate inflates the binding, makes the status bar transparent, then calls initView and
 * initData in that order. A text watcher keeps the last accepted text and restores it after any
 * edit that breaks the input rules. The submit click posts the label through Constant.apiService.
 * On success it updates the shared PassportViewModel and closes the screen; on failure it passes
 * the error to Constant.handleApiException.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.databinding.ActivityUserPassportCustomLabelBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

import androidx.lifecycle.ViewModelProvider

class UserPassportCustomLabelActivity : BaseActivity() {

    lateinit var binding: ActivityUserPassportCustomLabelBinding

    /**
     * Fetched from the application's own view-model store rather than this activity's, so other
     * screens that use the same store see the label update made on success.
     */
    val passportModel: PassportViewModel by lazy {
        val application = PPApplication.instance
        ViewModelProvider(
            application.getAppViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(
            PassportViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportCustomLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Pads the title below the status bar, because the line above makes the window draw under
        // it.
        StatusBarUtil.setPaddingTop(this, binding.title)
        initView()
        initData()
    }

    fun initView() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#FEFEFA"), Color.parseColor("#F9FFFD"))
        )

        binding.lay.background = gradientDrawable

        binding.layTitle.tvTitle.text = "自定义标签"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        val gradientDrawable2 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#E5FFBA"), Color.parseColor("#D7FFF3"))
        )

        binding.btnNext.background = gradientDrawable2
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (binding.editLabel.text.isEmpty()) {
                    ToastUtils.show("请填写你的自定义标签")
                    return
                }
                // Together with the 12-character filter, this limits submitted labels to 2 to 12
                // characters; for example, "a" is rejected here.
                if (binding.editLabel.text.length < 2) {
                    ToastUtils.show("最少填写2个字")
                    return
                }
                val params = mutableMapOf<String, Any>()
                params["name"] = binding.editLabel.text.toString()
                // Disposed when the activity is destroyed, so neither callback runs after
                // destruction.
                Constant.apiService
                    .createUserPassportTag(params)
                    .compose(
                        RxUtils.rxSchedulerHelper()
                    )
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        // Reads the name back from params, so the view model gets exactly the
                        // string that was sent.
                        passportModel.updateCustomLabel(params["name"] as String)
                        finish()
                    }, {
                        Constant.handleApiException(it)
                    })
            }
        })
        // The 12-character cap matches the "/12" shown by the counter.
        binding.editLabel.filters = arrayOf(InputFilter.LengthFilter(12))
        binding.editLabel.addTextChangedListener(object : TextWatcher {
            private var lastValidText: String = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Updates the counter on every change, including the reverts made in
                // afterTextChanged.
                binding.tvCount.text = "${binding.editLabel.text.length}/12"
            }

            override fun afterTextChanged(s: Editable?) {
                // The replace calls below re-enter this method.
                val currentText = s.toString() // 使用 s 而不是 binding.editLabel.text.toString()

                // 检查文本是否改变
                if (currentText == lastValidText) {
                    // Ends the re-entry caused by a revert, because the restored text equals
                    // lastValidText.
                    return
                }

                // 检查第一个字符是否为空格
                if (currentText.isNotEmpty() && currentText[0] == ' ') {
                    // For example, typing " a" into an empty field restores "".
                    s?.replace(0, s.length, lastValidText) // 恢复到上一个有效文本
                    return
                }

                // 检查是否包含特殊字符
                if (!currentText.matches("^[\\u4E00-\\u9FA5a-zA-Z ]*\$".toRegex())) {
                    // For example, "ab1" restores "ab". The empty string matches the pattern, so
                    // clearing the field is accepted.
                    s?.replace(0, s.length, lastValidText) // 恢复到上一个有效文本
                    return
                }

                // 检查是否包含连续的空格
                if (currentText.contains("  ")) {
                    // For example, "a  " restores "a ". A single space inside or at the end passes
                    // and is submitted as typed.
                    s?.replace(0, s.length, lastValidText) // 恢复到上一个有效文本
                    return
                }

                // 记录最后一个有效文本
                lastValidText = currentText
            }
        })
    }

    /**
     * Called last in onCreate; the body is empty, so no data is loaded here.
     */
    fun initData() {

    }
}
