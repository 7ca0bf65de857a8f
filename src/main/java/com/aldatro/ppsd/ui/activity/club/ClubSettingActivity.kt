/*
 * Shows a club's extra settings screen and routes each action to another screen, a share popup or
 * a server call. The club comes from the launching intent and is kept in clubInfo, which every
 * click handler reads when it fires. initView sets visibility from the club's role and membership,
 * then wires the buttons. The exit button asks for confirmation and then calls quitClub, or
 * deleteClub when the role is 1.
 */
package com.aldatro.ppsd.ui.activity.club

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityClubSettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.popup.SharePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable

/**
 * 更多设置
 */
class ClubSettingActivity : BaseActivity() {

    companion object {}

    /**
     * Assigned in onCreate before initView runs, so every view access in initView finds it set.
     */
    lateinit var binding: ActivityClubSettingBinding

    /**
     * Set only in onCreate; the handlers read it at click time rather than copying it.
     */
    var clubInfo: Club? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // The launcher must put a Club under "DATA": the cast is non-nullable, so a missing extra
        // throws here before any view is wired.
        clubInfo = intent.getSerializableExtra("DATA") as Club
        initView()
    }

    fun initView() {
        clubInfo?.let {
            // A null role counts as 3, so the admin section appears only for a role below 3, such
            // as 1 or 2.
            if ((it.role ?: 3) < 3) binding.layClubAdmin.visibility = View.VISIBLE
            // Role 1 alone gets the transfer button, and the exit button is relabelled to dissolve
            // the club.
            if (it.role == 1) {
                binding.btnTransferClub.visibility = View.VISIBLE
                binding.btnExitClub.text = "解散俱乐部"
            }
        }
        binding.layTitle.tvTitle.text = "更多设置"
        binding.layTitle.ivBack.setOnClickListener { finish() }

        //举报俱乐部
        binding.btnComplaintClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Without a club there is no id to report, so the click does nothing.
                clubInfo ?: return
                val intent = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                intent.putExtra("TYPE_NAME", FeedbackActivity.Type.Club.value)
                intent.putExtra("TARGET_ID", clubInfo?.clubId.toString())
                startActivity(intent)
            }
        })

        //更多我的俱乐部列表
        binding.btnMoreClubList.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), ClubMineActivity::class.java)
                startActivity(intent)
            }
        })

        //分享俱乐部
        binding.btnShareClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The popup gets the club id as a string and the whole club as data; with no club
                // it is not shown.
                clubInfo ?: return
                XPopup.Builder(this@ClubSettingActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        SharePopupView(
                            this@ClubSettingActivity,
                            SharePopupView.ShareType.Club,
                            false,
                            clubInfo?.clubId.toString(),
                            data = clubInfo,
                        )
                    )
                    .show()
            }
        })

        //转让俱乐部
        binding.btnTransferClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), ClubTransferActivity::class.java)
                intent.putExtra("TARGET_ID", clubInfo?.clubId)
                startActivity(intent)
            }
        })

        binding.btnSendNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), ClubNoticeActivity::class.java)
                intent.putExtra("TARGET_ID", clubInfo?.clubId)
                // IS_EDIT is true only for an empty notice string: a null notice gives null == 0,
                // which is false.
                intent.putExtra("IS_EDIT", clubInfo?.noticeText?.length == 0)
                // Uses the same role-below-3 rule as the admin section, so role 2 passes true and
                // role 3 or null passes false.
                intent.putExtra("IS_ADMIN", (clubInfo?.role ?: 3) < 3)
                startActivity(intent)
            }
        })

        // Shown only when isJoin is exactly 1; null or any other value hides it.
        binding.btnExitClub.visibility = if (clubInfo?.isJoin == 1) View.VISIBLE else View.GONE
        binding.btnExitClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The role is read at click time, and the same value picks both the dialog title
                // and the request sent.
                val role = clubInfo?.role ?: 3
                CommonTipDialog(AppManager.currentActivity())
                    .setTitleStr("确定${if (role == 1) "解散" else "退出"}该俱乐部？")
                    .setDetermineStr("是")
                    .setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        override fun onDetermineClick() {
                            val params: MutableMap<String, Any?> = mutableMapOf()
                            params["clubId"] = clubInfo?.clubId
                            // The quit request is built first and replaced for role 1, so role 2
                            // or 3 quits while role 1 deletes.
                            var observable: Observable<BaseData<Any>> =
                                Constant.apiService.quitClub(params)
                            if (role == 1) {
                                observable = Constant.apiService.deleteClub(params)
                            }
                            // Binding to DESTROY ends the subscription if the screen is destroyed
                            // before the request finishes.
                            observable.compose(RxUtils.rxSchedulerHelper())
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(this@ClubSettingActivity.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    // On success, ClubListActivity's class is passed to
                                    // AppManager.finishActivityOpenAfter; failures go to
                                    // Constant.handleApiException.
                                    AppManager.finishActivityOpenAfter(ClubListActivity::class.java)
                                }, { t: Throwable? -> Constant.handleApiException(t!!) })
                        }

                        override fun onCancelClick() {}
                    }).show()
            }
        })
    }

}
