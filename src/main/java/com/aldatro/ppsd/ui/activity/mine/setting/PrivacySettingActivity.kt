/*
 * A privacy settings menu where each row opens another screen when tapped. Five rows share
 * LikeSettingActivity and differ only in the PAGE_TYPE string extra: LIKE, COLLECTION,
 * PRIVATE_LETTER, CHATROOM and FOLLOW_FANS. The other rows start their own activities with no
 * extras, including PermissionSettingActivity for system permissions. Nothing is read back from
 * the started screens, and the binding is the only state kept here.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.aldatro.ppsd.databinding.ActivityPrivacySettingBinding
import com.aldatro.ppsd.ui.activity.mine.BlackListActivity
import com.aldatro.ppsd.ui.activity.mine.FindMyWayActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalizedRecommendActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil

class PrivacySettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView, which attaches every listener through it.
     */
    lateinit var binding: ActivityPrivacySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Runs after setContentView, so the title bar and buttons already belong to the window
        // when listeners are set.
        initView()
    }

    fun initView() {
        // The title is set in code; the back arrow only finishes this screen.
        binding.layTitle.tvTitle.text = "隐私设置"
        binding.layTitle.ivBack.apply {
            setOnClickListener { finish() }
        }

        // PAGE_TYPE is a plain string key with no constant behind it. Each value sent from here
        // must match a value LikeSettingActivity reads, and a misspelt value reaches it unchecked.
        binding.btnLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, LikeSettingActivity::class.java).apply {
                    putExtra("PAGE_TYPE", "LIKE")
                })
            }
        })

        binding.btnCollection.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, LikeSettingActivity::class.java).apply {
                    putExtra("PAGE_TYPE", "COLLECTION")
                })
            }
        })

        binding.btnPrivateLetter.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, LikeSettingActivity::class.java).apply {
                    putExtra("PAGE_TYPE", "PRIVATE_LETTER")
                })
            }
        })

        binding.btnChatroom.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, LikeSettingActivity::class.java).apply {
                    putExtra("PAGE_TYPE", "CHATROOM")
                })
            }
        })

        // Opens a dedicated screen with no extras, like the black list, recommendation and account
        // rows below.
        binding.btnFindMyWay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, FindMyWayActivity::class.java))
            }
        })

        // FOLLOW_FANS goes to the same screen as the like and collection rows, selected only by
        // this extra.
        binding.btnSeeFollowFans.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, LikeSettingActivity::class.java).apply {
                    putExtra("PAGE_TYPE", "FOLLOW_FANS")
                })
            }
        })

        binding.btnBlackList.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, BlackListActivity::class.java))
            }
        })

        binding.btnRecommend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, PersonalizedRecommendActivity::class.java))
            }
        })

        binding.btnAccountManagement.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, AccountManagementActivity::class.java))
            }
        })

        // Opens the permission screen, which refreshes its grant labels each time it resumes.
        binding.btnPermissions.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@PrivacySettingActivity, PermissionSettingActivity::class.java))
            }
        })
    }
}
