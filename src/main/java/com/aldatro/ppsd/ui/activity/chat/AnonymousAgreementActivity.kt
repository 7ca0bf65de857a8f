/*
 * Shows a screen with a title bar: onCreate inflates and sets the layout, has StatusBarUtil make
 * the window transparent and set dark mode, then initView sets the title and back button.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.os.Bundle
import com.aldatro.ppsd.databinding.ActivityAnonymousAgreementBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil

class AnonymousAgreementActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnonymousAgreementBinding.inflate(layoutInflater)
        binding.apply {
            setContentView(root)

            StatusBarUtil.setTransparentForWindow(this@AnonymousAgreementActivity)
            StatusBarUtil.setDarkMode(this@AnonymousAgreementActivity)

            initView()
        }
    }

    /**
     * Set in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAnonymousAgreementBinding
    fun initView() {
        binding.layTitle.tvTitle.text = "马甲模式规则"
        binding.layTitle.ivBack.setOnClickListener { finish() }
    }
}
