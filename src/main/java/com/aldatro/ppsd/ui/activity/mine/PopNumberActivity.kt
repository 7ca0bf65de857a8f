/*
 * Shows the user's identifier from the cached login info under a title, and copies it to the
 * clipboard on a long press.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.os.Bundle
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityPopNumberBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil

class PopNumberActivity : BaseActivity() {
    lateinit var binding: ActivityPopNumberBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "泡泡号码"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        binding.tvPopIdentifier.setOnLongClickListener {
            // Copies only the bare identifier, without the label prefix set below, or an empty
            // string when there is no login info.
            Utils.copyTextToClipboard(AppManager.currentActivity(), Constant.loginInfo?.identifier ?:"", true)
            // Returning false leaves the long click unconsumed, so other long-press handling still
            // runs.
            false
        }
        binding.tvPopIdentifier.text = "泡泡号：${Constant.loginInfo?.identifier ?: ""}"
    }
}
