/*
 * Builds a side drawer popup of account shortcuts, where each button either opens another screen
 * or, for the invite-code entry, stacks a second popup on top. onCreate binds the inflated layout
 * and starts a background read of saved note and event drafts to fill the draft counter. It then
 * pads the content below the status bar and wires the buttons. Most navigation handlers first
 * refuse to act while Constant.loginInfo reports kid mode, then close the drawer and start the
 * target screen from AppManager.currentActivity() once closing has finished. The passport and club
 * buttons make a network request after the drawer closes and choose the screen from the response.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.PopupSettingDrawerBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.ScanQRCodeActivity
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import com.aldatro.ppsd.ui.activity.club.ClubListActivity
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.home.TodayFortuneActivity
import com.aldatro.ppsd.ui.activity.mine.HistoryActivity
import com.aldatro.ppsd.ui.activity.mine.InviteCodeActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.activity.mine.passport.CreateUserPassportActivity
import com.aldatro.ppsd.ui.activity.mine.passport.UserPassportActivity
import com.aldatro.ppsd.ui.activity.mine.setting.SettingActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteEventActivity
import com.aldatro.ppsd.ui.fragment.mate.MateMineFragment
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opened through XPopup like any DrawerPopupView; all its setup happens in onCreate, and the view
 * binding is its only field.
 */
class SettingDrawerView(context: Context) : DrawerPopupView(context) {

    /**
     * Set once in onCreate from popupImplView, and read by every click handler and by the
     * draft-count coroutine, so touching it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PopupSettingDrawerBinding

    /**
     * XPopup inflates this layout into popupImplView before onCreate, which is what lets onCreate
     * bind to the existing view tree.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_setting_drawer
    }

    override fun onCreate() {
        super.onCreate()
        // bind, not inflate, because the views already exist inside the popup; this must come
        // first since every later step touches binding.
        binding = PopupSettingDrawerBinding.bind(popupImplView)
        // Parsing the stored draft lists runs off the main thread so the drawer can open without
        // waiting; the counter is filled in when the coroutine finishes.
        CoroutineScope(Dispatchers.IO).launch {
            // Note drafts are stored as one JSON array under SP_Note_Info_Draft_LIST; when Gson
            // yields null, the fallback list makes this source count as zero.
            val noteDrafts = Gson().fromJson<MutableList<NoteData.RecordsDTO>>(
                PreferenceHelper.readString(
                    AppManager.currentActivity(),
                    "SP_Note_Info_Draft_LIST",
                    ""
                ),
                object : TypeToken<MutableList<NoteData.RecordsDTO?>?>() {}.type
            ) ?: mutableListOf()
            // Event drafts are read the same way from SP_Event_Info_Draft_LIST; both lists are
            // only counted here, never passed on.
            val eventDrafts = Gson().fromJson<MutableList<CreateEventData>>(
                PreferenceHelper.readString(
                    AppManager.currentActivity(),
                    "SP_Event_Info_Draft_LIST",
                    ""
                ),
                object : TypeToken<MutableList<CreateEventData?>?>() {}.type
            ) ?: mutableListOf()

            // Views may only be changed on the main thread, so the sum is posted back there; with
            // 2 note drafts and 1 event draft the label reads 3.
            withContext(Dispatchers.Main) {
                binding.tvDraftCount.text = (noteDrafts.size + eventDrafts.size).toString()
            }
        }

        // Keeps the content clear of the status bar plus 28dp of space; with a 72px status bar and
        // 28dp converting to 84px, the top padding is 156px.
        binding.lay.setPadding(
            0,
            DensityUtil.getStatusBarHeight(context) + Utils.dpToPx(28), 0, 0
        )


        // Opens the user's own home page; unlike most entries here it has no kid-mode check.
        binding.btnJumpPersonalHome.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // dismissWith runs this block only after the drawer has finished closing, and
                // AppManager.currentActivity() is read at that moment to start the new screen.
                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                PersonalHomeActivity::class.java
                            )
                        )
                }
            }
        })
        binding.btnCreateEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A null loginInfo makes this comparison false and lets the click through; only a
                // kid-mode value of exactly 1 blocks it, with a toast and the drawer left open.
                // The same guard precedes each restricted entry below.
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                CreateEventActivity::class.java
                            )
                        )
                }
            }
        })


        // Event search has no dedicated screen and is shown inside the generic
        // CommonFragmentActivity host.
        binding.btnFindEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    val intent = Intent(
                        AppManager.currentActivity(),
                        CommonFragmentActivity::class.java
                    )
                    // The hosted fragment is named by its simple class name in the Fragment_Name
                    // extra.
                    intent.putExtra(
                        "Fragment_Name",
                        UserEventFragment::class.java.simpleName
                    )
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
        binding.btnMineEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    val intent = Intent(
                        AppManager.currentActivity(),
                        CommonFragmentActivity::class.java
                    )
                    // This entry names its fragment with a literal string rather than a class
                    // reference, so renaming that fragment class would not change this value.
                    intent.putExtra("Fragment_Name", "MineEventFragment")
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
        // Shows the user's own mate list through the same fragment host, keyed by
        // MateMineFragment's simple name.
        binding.btnMineMate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    val intent = Intent(
                        AppManager.currentActivity(),
                        CommonFragmentActivity::class.java
                    )
                    intent.putExtra(
                        "Fragment_Name",
                        MateMineFragment::class.java.simpleName
                    )
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
        // Sends the user to passport creation, a one-time tip, or their passport, depending on the
        // login info, a stored flag and a server lookup.
        binding.btnUserPassport.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    // The tip appears only while havePassport is 0 and the SP_UserPassport flag
                    // has not been set to true; a null loginInfo skips the tip and goes straight
                    // to the request.
                    if (Constant.loginInfo?.havePassport == 0 && !PreferenceHelper.readBoolean(
                            context,
                            "SP_UserPassport",
                            false
                        )
                    ) {
                        // The flag is saved before the dialog is shown, so later clicks by a user
                        // still without a passport skip the tip and fall through to the server
                        // lookup.
                        PreferenceHelper.write(
                            context,
                            "SP_UserPassport",
                            true
                        )

                        // Only the confirm choice is given an action here, and it opens
                        // CreateUserPassportActivity.
                        Constant.showTipDialog(
                            title = "暂时没有泡泡护照哦",
                            content = "点击下方去注册你的泡泡护照吧",
                            selectText = "去注册",
                            deSelectText = "关闭",
                            selectClick = {
                                AppManager.currentActivity()
                                    .startActivity(
                                        Intent(
                                            context,
                                            CreateUserPassportActivity::class.java
                                        )
                                    )
                            }
                        )

                        // Returns from this lambda only, so the click that showed the tip makes no
                        // request.
                        return@dismissWith
                    }

                    // The user's own passport is requested by passing their own userId as
                    // friendId.
                    val map = mutableMapOf<String, Any?>()
                    map["friendId"] = Constant.loginInfo?.userId

                    // Errors from this request go to Constant.handleApiException and open no
                    // screen.
                    Constant.apiService
                        .requestUserPassport(map)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe({ response: BaseData<PassportInfo> ->
                            if (null == response.content?.name) {
                                // A response whose passport has no name is treated as no passport,
                                // so the user is sent to creation instead.
                                AppManager.currentActivity()
                                    .startActivity(
                                        Intent(
                                            context,
                                            CreateUserPassportActivity::class.java
                                        )
                                    )
                            } else {
                                // The uid is copied from the request map onto the returned
                                // passport before it is passed to UserPassportActivity under the
                                // DATA extra.
                                response.content?.uid = map["friendId"] as String
                                val intent = Intent(context, UserPassportActivity::class.java)
                                intent.putExtra("DATA", response.content)
                                AppManager.currentActivity().startActivity(intent)
                            }
                        }, { throwable ->
                            Constant.handleApiException(throwable)
                        })
                }
            }
        })
        binding.btnProblem.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
            }
        })
        // Restricted in kid mode like the entries above; a blocked click neither logs a point nor
        // opens a screen.
        binding.btnTodayFortune.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    // Point 1007 is logged inside the closing callback, just before the fortune
                    // screen starts.
                    Constant.uploadPoint(PointLog(1007))

                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                TodayFortuneActivity::class.java
                            )
                        )
                }
            }
        })
        // Opens a club the user belongs to in the matching role and audit state, or the club list
        // when there is none.
        binding.btnClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    // Point 1010 is logged only after the kid-mode check passes and the drawer has
                    // closed.
                    Constant.uploadPoint(PointLog(1010))

                    // The first club with role 1 and auditStatus 2 wins, and a null role counts as
                    // 3, so it never matches. For [role 2, status 2] then [role 1, status 2,
                    // clubId A], club A opens; for [role null, status 2] the list opens.
                    Constant.apiService
                        .mineClubList()
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe({ response: BaseData<MutableList<Club>> ->
                            val activeClub = response.content?.filter {
                                (it.role ?: 3) == 1 && it.auditStatus == 2
                            }?.firstOrNull()
                            // A null content list also lands in the else branch, because filter is
                            // skipped and activeClub stays null.
                            if (null != activeClub) {
                                val intent = Intent(
                                    AppManager.currentActivity(),
                                    ClubActivity::class.java
                                )
                                intent.putExtra("TARGET_ID", activeClub.clubId)
                                AppManager.currentActivity().startActivity(intent)
                            } else {
                                AppManager.currentActivity()
                                    .startActivity(
                                        Intent(
                                            AppManager.currentActivity(),
                                            ClubListActivity::class.java
                                        )
                                    )
                            }
                        }, { throwable: Throwable ->
                            AppManager.currentActivity().startActivity(
                                Intent(
                                    AppManager.currentActivity(),
                                    ClubListActivity::class.java
                                )
                            )
                            // A failed request still opens ClubListActivity before the stack trace
                            // is printed, so the button leads to the list even on error.
                            throwable.printStackTrace()
                        })
                }
            }
        })
        // Invite friend, apply leader, invite code and setting entries carry no kid-mode check.
        binding.btnInviteFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                InviteCodeActivity::class.java
                            )
                        )
                }
            }
        })
        // Opens leader certification after the drawer closes.
        binding.btnApplyLeader.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                LeaderCertificationActivity::class.java
                            )
                        )
                }
            }
        })
        // Unlike the other entries, this leaves the drawer open and stacks InviteCodePopupView
        // above it.
        binding.btnInviteCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // dismissOnTouchOutside(false) stops a tap outside the invite-code popup from
                // closing it.
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(
                        InviteCodePopupView(AppManager.currentActivity(), {
                            // The callback hides this button in the still-open drawer and sets
                            // isWriteInviteCode to 1 on the in-memory userConfig; with a null
                            // userConfig only the button is hidden.
                            binding.btnInviteCode.visibility = GONE
                            Constant.userConfig?.isWriteInviteCode = 1
                        })
                    )
                    .show()
            }
        })
        // Opens the settings screen after the drawer closes, without the kid-mode guard.
        binding.btnSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                SettingActivity::class.java
                            )
                        )
                }
            }
        })
        // The draft counter on this drawer comes from the preference read in onCreate and is not
        // refreshed by this click.
        binding.btnMineDraft.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                DraftNoteEventActivity::class.java
                            )
                        )
                }
            }
        })
        // Browsing history is restricted in kid mode and opens only after the drawer closes.
        binding.btnBrowsingHistory.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                HistoryActivity::class.java
                            )
                        )
                }
            }
        })
        // The user's QR code screen follows the same guard-then-close order as the entries above.
        binding.btnMineQrcode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                QRCodeActivity::class.java
                            )
                        )
                }
            }
        })
        // Scanning is blocked in kid mode, then ScanQRCodeActivity starts once the drawer has
        // closed.
        binding.btnScan.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.loginInfo?.isKidMode == 1) {
                    // 限制模式
                    ToastUtils.show(context.getString(R.string.you_are_in_limits_mode))
                    return
                }

                dismissWith {
                    AppManager.currentActivity()
                        .startActivity(
                            Intent(
                                AppManager.currentActivity(),
                                ScanQRCodeActivity::class.java
                            )
                        )
                }
            }
        })
    }
}
