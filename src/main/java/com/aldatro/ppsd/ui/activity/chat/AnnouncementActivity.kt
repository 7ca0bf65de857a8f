/*
 * Shows a chat room's announcement and lets a member with a low enough role edit it. One activity
 * serves two modes, chosen by the IS_EDIT extra. View mode fetches the room settings and may show
 * an edit button, which opens a second copy of this activity in edit mode. Edit mode enables the
 * text field and a completion button that saves the new text. The fetched settings are kept in
 * chatroomInfo, which gates both buttons and decides whether onResume reloads.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityAnnouncementBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class AnnouncementActivity : BaseActivity() {
    companion object {}
    lateinit var binding: ActivityAnnouncementBinding
    var targetId: String? = null
    /**
     * Read from the intent in initData; it is true only when this screen was opened through the
     * edit button.
     */
    var isEdit = false
    /**
     * Stays null until the first fetch succeeds, and both buttons do nothing while it is null.
     */
    var chatroomInfo: ChatRoomInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncementBinding.inflate(layoutInflater)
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
        binding.btnEdit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                if (null == chatroomInfo) {
                    return
                }
                startActivity(
                    Intent(AppManager.currentActivity(), AnnouncementActivity::class.java).apply {
                        // The id is passed as text and turned back into a Long in
                        // requestAnnouncementInfo.
                        putExtra("TARGET_ID", "${chatroomInfo?.chatroomId}")
                        putExtra("IS_EDIT", true)
                    }
                )
            }

        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                if (null == chatroomInfo) {
                    return
                }
                // The text watcher selects the button only while the text differs from the saved
                // announcement, so unchanged text is never sent.
                if (binding.btnComplete.isSelected) {
                    val params: MutableMap<String, Any?> = mutableMapOf()
                    params["chatroomId"] = chatroomInfo?.chatroomId
                    params["announcement"] = binding.editAnnouncement.text.toString()
                    modifyAnnouncement(params)
                }
            }

        })


        binding.editAnnouncement.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // For example, with "Hi" saved, typing "Hi!" selects the button and deleting back
                // to "Hi" clears it.
                binding.btnComplete.isSelected =
                    binding.editAnnouncement.length() >= 0 && chatroomInfo?.announcement != binding.editAnnouncement.text.toString()
                // Shows the current length against 255, for example "12/255".
                binding.tvAnnouncementCount.setText("${binding.editAnnouncement.text.length}/255")
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

    }

    fun initData(){
        targetId = intent.getStringExtra("TARGET_ID")
        isEdit = intent.getBooleanExtra("IS_EDIT", false)
        requestAnnouncementInfo()
    }

    @SuppressLint("CheckResult")
    fun requestAnnouncementInfo() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        // A missing TARGET_ID gives a null chatroomId in the request.
        params["chatroomId"] = targetId?.toLong()
        Constant.apiService.chatroomSettingInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // This must be assigned before setText. The watcher then compares the loaded text
                // with this fresh announcement, which leaves the completion button unselected.
                chatroomInfo = it?.content
                binding.editAnnouncement.setText(chatroomInfo?.announcement ?: "")
                binding.titleBar.tvTitle.setText("汽水罐公告")
                // Roles below 3 may edit the announcement; a missing role counts as 3
                if ((chatroomInfo?.role ?: 3) < 3) {
                    if (isEdit) {
                        binding.titleBar.tvTitle.setText("编辑公告")
                        binding.btnComplete.visibility = View.VISIBLE
                        binding.tvAnnouncementCount.visibility = View.VISIBLE
                        binding.editAnnouncement.isEnabled = true
                    } else {
                        binding.btnEdit.visibility = View.VISIBLE
                    }
                }

            }, {
                Constant.handleApiException(it)
            })
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume, since initData already requested the info. In view mode, later
        // resumes, such as returning from the edit screen, reload it.
        if (null != chatroomInfo && !isEdit) {
            // Returning from the edit screen brings new saved text, so view mode shows the latest
            // announcement.
            requestAnnouncementInfo()
        }
    }

    @SuppressLint("CheckResult")
    fun modifyAnnouncement(params: MutableMap<String, Any?>) {
        showProgress()
        Constant.apiService.chatroomMemberSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // Tells listeners on XEventBus that the announcement changed, using event code 27.
                XEventBus.getDefault().post(XEventData(27))
                // Closing returns to the view-mode screen, whose onResume then reloads the
                // announcement.
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }
}
