/*
 * Shows an attached options popup for one club note or one club post and runs the action the user
 * picks: copy a share link, pin, delete, blacklist the author or report. The constructor's isPost
 * flag chooses which id is used (postId or noteId), which labels are shown and which delete call
 * and event follow. initData sets which buttons are visible from the club role and whether the
 * current user wrote the entry. initView wires each button to a dialog, an API call or a new
 * screen.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.PopupClubNoteOptionViewBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.club.ClubNoteActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView

/**
 * noteInfo and clubInfo may be null, and each use reads them with safe calls, so a missing value
 * becomes null in the request or "null" in the text rather than a crash.
 */
class ClubNoteOptionView(
    activity: Activity,
    val noteInfo: NoteData.RecordsDTO?,
    val isPost: Boolean,
    val clubInfo: Club?,
) : AttachPopupView(activity) {
    private lateinit var binding: PopupClubNoteOptionViewBinding
    /**
     * Uses the same id choice as targetId. If that id is null, the string template inserts the
     * text "null" into the link.
     */
    private val h5NoteUrl: String = Constant.releaseH5Url + "pages/note/detail/detail?id=${
        if (isPost) {
            noteInfo?.postId
        } else {
            noteInfo?.noteId
        }
    }"

    /**
     * This is the id sent by delete and report. It is postId when isPost is true and noteId
     * otherwise.
     */
    private val targetId = if (isPost) {
        noteInfo?.postId
    } else {
        noteInfo?.noteId
    }

    override fun getImplLayoutId() = R.layout.popup_club_note_option_view
    override fun onCreate() {
        super.onCreate()
        // The binding must be set here, before initView and initData use it. getImplLayoutId
        // supplies the layout that popupImplView inflates.
        binding = PopupClubNoteOptionViewBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        if (isPost) {
            binding.tvDelete.text = "删除这条互动"
            binding.tvReport.text = "举报该互动"
        } else {
            //动态
            binding.btnCopy.visibility = VISIBLE
            // A missing club or role counts as 3, so only a role value below 3 unlocks pinning.
            val role = clubInfo?.role ?: 3
            if (role < 3) {
                binding.btnSetTop.visibility = VISIBLE
            }
        }
        // This runs before the check at 73. That check only turns the button on when the author
        // differs, so an author never sees the blacklist button on their own entry.
        if (noteInfo?.createUserId == Constant.loginInfo?.userId) {
            binding.btnBlackList.visibility = GONE
        }
        // Delete appears when the role is below 3 or when the current user wrote the entry. For
        // example, role 3 on your own post shows it, and role 3 on someone else's does not.
        if (clubInfo?.role ?: 3 < 3 || noteInfo?.createUserId == Constant.loginInfo?.userId) {
            binding.btnDelete.visibility = VISIBLE
        }
        if (clubInfo?.role ?: 3 < 3 && noteInfo?.createUserId != Constant.loginInfo?.userId) {
            binding.btnBlackList.visibility = VISIBLE
        }
    }

    fun initView() {
        binding.btnCopy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // dismissWith runs the block after the popup has closed. The clipboard call
                // therefore happens once the menu is gone.
                dismissWith {
                    Utils.copyTextToClipboard(activity, h5NoteUrl, true)
                }
            }
        })
        binding.btnSetTop.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                dismissWith {
                    // The index of the chosen label is passed to the callback as it, and the when
                    // below maps that index to a duration.
                    val data = arrayListOf("7天", "15天", "30天", "6个月", "永久")
                    XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            SingleSelectPopupView(
                                activity,
                                "设置置顶时间",
                                data
                            ) {
                                val param = mutableMapOf<String, Any?>()
                                // Pinning is only offered when isPost is false (see 64), so noteId
                                // is used directly here.
                                param["noteId"] = noteInfo?.noteId
                                // pin duration in milliseconds for the selected option
                                param["clubTopDeadline"] = System.currentTimeMillis() + when (it) {
                                    // 7 × 24 × 60 × 60 × 1000 = 604800000 ms. The other branches
                                    // follow the same pattern for 15, 30 and 180 days, and are
                                    // added to the current time to give an absolute deadline.
                                    0 -> 604800000L
                                    1 -> 1296000000L
                                    2 -> 2592000000L
                                    3 -> 15552000000L
                                    else -> 622080000000L // 永久: 7200 days (it was 7200*24*60*60*1000 overflowed as an Int, a deadline in the past)
                                }
                                // On success the club id is posted to XEventBus with code 76 so
                                // that listeners can refresh.
                                Constant.apiService.clubSetTop(param)
                                    .compose(RxUtils.rxSchedulerHelper())
                                    .subscribe({ data: BaseData<Any?> ->
                                        ToastUtils.show("置顶成功")
                                        XEventBus.getDefault().post(XEventData(76, clubInfo?.clubId))
                                    }, { e ->
                                        Constant.handleApiException(e)
                                    })
                            }
                        ).show()
                }
            }
        })

        binding.btnDelete.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                dismissWith {
                    // The text switches between 互动 and 帖子 depending on isPost. The request is only
                    // sent after the user confirms.
                    Constant.showTipDialog(
                        "确定永久删除该${if (isPost) "互动" else "帖子"}？",
                        selectClick = {
                            val param = mutableMapOf<String, Any?>()
                            param["noteId"] = targetId
                            param["postId"] = targetId
                            val deleteNote = Constant.apiService.deleteNote(param)
                            (if (isPost) Constant.apiService.deletePost(param) else deleteNote)
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(RxUtils.rxSchedulerHelper())
                                .subscribe({ data: BaseData<Any?> ->
                                    if (isPost) {
                                        // Posts and notes use separate event codes (80 and 79),
                                        // and both carry the deleted id.
                                        XEventBus.getDefault().post(XEventData(80, targetId))
                                    } else {
                                        XEventBus.getDefault().post(XEventData(79, targetId))
                                    }
                                    // After a successful delete, any open ClubNoteActivity is
                                    // closed because it would be showing an entry that no longer
                                    // exists.
                                    AppManager.finishActivity(ClubNoteActivity::class.java)
                                }, { e ->
                                    Constant.handleApiException(e)
                                })
                        })
                }
            }
        })
        binding.btnBlackList.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // Unlike the other buttons, this one opens the dialog without calling dismissWith
                // first. The request sets isBlack to 1 for the author's user id in this club.
                Constant.showTipDialog("黑名单", "你确定将“${noteInfo?.createNickName}”加入俱乐部黑名单？", selectClick = {
                    val param = mutableMapOf<String, Any?>()
                    param["clubId"] = clubInfo?.clubId
                    param["userIds"] = noteInfo?.createUserId
                    param["isBlack"] = 1
                    Constant.apiService.clubAdminSet(param)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe({ data: BaseData<Any?> ->

                        }, { e ->
                            Constant.handleApiException(e)
                        })
                })
            }
        })
        binding.btnReport.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    intent.putExtra(
                        "TYPE_NAME",
                        if (isPost) FeedbackActivity.Type.ClubPost.value else FeedbackActivity.Type.ClubNote.value
                    )
                    // FeedbackActivity receives the type and target id as string extras. A null id
                    // arrives as the text "null".
                    intent.putExtra("TARGET_ID", targetId.toString())
                    activity.startActivity(intent)
                }
            }
        })
    }
}
