/*
 * Shows one event's detail page, builds its join, exit, chat and organizer controls, and drives
 * the join and payment flow. onCreate reads the event from the intent, either as a full
 * EventData.RecordsDTO or as a bare id. It renders whatever data it already has with
 * loadEventInfo, then requests fresh data from the server. Each successful eventInfo response
 * replaces mEventData and redraws the page. mEventData is the shared state that the click handlers
 * read, and most of them return early while it is null. Join actions branch on team count, fee and
 * required questions, and collect answers in eventAnswerList through EventQuestionActivity results
 * before free registration or the payment screen.
 */
package com.aldatro.ppsd.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityEventInfoBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.adapter.ImagePagerAdapter
import com.aldatro.ppsd.ui.adapter.event.EventGuessAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.StaggeredGridItemDecoration
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleFillNavigator
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.MediaUserInfoView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.aldatro.ppsd.view.popup.event.EventAgreementView
import com.aldatro.ppsd.view.popup.event.EventExitReasonView
import com.aldatro.ppsd.view.popup.event.EventJoinListView
import com.aldatro.ppsd.view.popup.event.EventJoinView
import com.aldatro.ppsd.view.popup.event.EventOfflineMemberView
import com.aldatro.ppsd.view.popup.event.EventQRCodeView
import com.aldatro.ppsd.view.popup.event.EventRefundRule
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventInfoActivity : BaseActivity(), XEventListener {
    /**
     * Id from the EVENT_ID extra, or null when that extra is absent. Requests fall back to it
     * while mEventData is null, and when it is set, a successful exit closes the page instead of
     * reloading it.
     */
    var mEventId: Long? = null
    var mEventData: EventData.RecordsDTO? = null
    /**
     * Stays true until the first eventInfo response arrives, so onResume does not repeat the
     * request that initData already made. After that, every resume refetches.
     */
    var isRequestEventInfo = true
    var mGuessAdapter: EventGuessAdapter = EventGuessAdapter()
    /**
     * Answers returned by the question screen. Once this list is non-empty, later join attempts
     * skip the fill-in prompt and send these answers.
     */
    var eventAnswerList = mutableListOf<ConfigInfo.EventQuestion>()
    var offlineMemberView: EventOfflineMemberView? = null
    lateinit var binding: ActivityEventInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        XEventBus.getDefault().register(this)

        // getLongExtra returns the default -1 when no id was passed, and takeIf turns that into
        // null, so an absent id and -1 are treated the same.
        mEventData = intent.getSerializableExtra("EVENT_DATA") as EventData.RecordsDTO?
        mEventId = intent.getLongExtra("EVENT_ID", -1).takeIf { it != -1L }
        // finish() only schedules the close, so initView and initData below still run; most click
        // handlers guard on mEventData for this case.
        if (mEventData == null && mEventId == null) {
            ToastUtils.showDelayed("找不到该活动")
            finish()
        }
        mEventData?.let {
            Logger.e("vvv ${gson.toJson(it)}")
        }

        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.back.setOnClickListener {
            finish()
        }
        // Opens the organizer's personal page using createUserId.
        binding.layCreateUser.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            Constant.jumpPersonalHome(mEventData?.createUserId)
        }
        // Strikes through the pre-discount price that calculatePrice shows beside the coupon
        // price.
        binding.originalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // Suggested events are laid out in a two-column staggered grid. Switching off change
        // animations stops cells flashing when submitList updates items in place.
        binding.rvGuess.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvGuess.addItemDecoration(StaggeredGridItemDecoration(dpToPx(13), dpToPx(16), dpToPx(12)))
        (binding.rvGuess.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvGuess.adapter = mGuessAdapter
        mGuessAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mGuessAdapter.getItem(position)
            Constant.jumpEventInfo(item)
        }

        // Opens the member list popup; the boolean tells it whether the viewer is the event's
        // organizer.
        binding.layJoin.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(
                    EventJoinListView(
                        this,
                        mEventData?.eventId,
                        mEventData?.createUserId == Constant.loginInfo?.userId,
                        // The organizer's edit button on an offline member opens its editor.
                        OfflineMemberSelected(this)
                    )
                )
                .show()
        }
        // The organizer's own tap does nothing here. For everyone else, showJoinView decides
        // between joining and exiting from status and joinStatus.
        binding.btnJoin.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            if (mEventData?.createUserId == Constant.loginInfo?.userId) {
                return@setOnSingleClickListener
            }
            showJoinView()
        }
        binding.btnRefundRule.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(EventRefundRule(this, mEventData))
                .show()
        }
        binding.btnLocationInfo.setOnSingleClickListener {
            jumpLocation()
        }
        binding.btnQrCode.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(EventQRCodeView(this, mEventData!!))
                .show()
        }
        binding.btnAudit.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            val intent = Intent(this, EventAuditActivity::class.java)
            intent.putExtra("TARGET_ID", mEventData?.eventId)
            startActivity(intent)
        }
        binding.btnChatroom.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            // The chatroom opens only once joinStatus is 1 (approved); a pending or missing
            // registration gets a toast instead.
            if (mEventData?.joinStatus != 1) {
                ToastUtils.show("加入活动后前往")
                return@setOnSingleClickListener
            }
            // "E" opens the event group chat keyed by event id. The contact button below passes
            // "S" with the organizer's user id, name and avatar.
            Constant.jumpChatMessage("E", mEventData?.eventId.toString(), mEventData?.title, mEventData?.groupAvatar)
        }
        binding.btnContact.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            if (mEventData?.createUserId == Constant.loginInfo?.userId) {
                ToastUtils.show("不能与自己联系")
                return@setOnSingleClickListener
            }
            Constant.jumpChatMessage("S", mEventData?.createUserId, mEventData?.createNickName, mEventData?.createHeadPic)
        }
        // btnMore and btnShare open the same share popup, passing whether the viewer is the
        // organizer.
        binding.btnMore.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(
                    SharePopupView(this,
                        SharePopupView.ShareType.Event,
                        mEventData?.createUserId == Constant.loginInfo?.userId,
                        mEventData?.eventId.toString(),
                        mEventData
                    )
                )
                .show()
        }
        binding.btnShare.setOnSingleClickListener {
            mEventData ?: return@setOnSingleClickListener
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(
                    SharePopupView(this,
                        SharePopupView.ShareType.Event,
                        mEventData?.createUserId == Constant.loginInfo?.userId,
                        mEventData?.eventId.toString(),
                        mEventData
                    )
                )
                .show()
        }
        binding.btnExit.setOnSingleClickListener {
            exitEvent()
        }
        binding.btnAdmin.setOnSingleClickListener {
            // Builds the organizer menu from status. Status 0 gets the full set, plus a
            // reserved-seat entry when isProfession is 1. Status 2 gets members and export, and
            // any other status gets export only. EventOptionSelected receives the same list
            // alongside the tapped entry.
            mEventData ?: return@setOnSingleClickListener
            val list = arrayListOf<String>()
            if (mEventData?.status == 0) { //报名中
                if (mEventData?.isProfession == 1) {
                    list.addAll(arrayListOf("取消活动", "编辑活动", "修改人数", "内部留位", "活动成员", "导出活动成员信息"))
                } else {
                    list.addAll(arrayListOf("取消活动", "编辑活动", "修改人数", "活动成员", "导出活动成员信息"))
                }
            } else if (mEventData?.status == 2) { //进行中
                list.addAll(arrayListOf("活动成员", "导出活动成员信息"))
            } else {
                list.addAll(arrayListOf("导出活动成员信息"))
            }
            if (list.isEmpty()) return@setOnSingleClickListener
            XPopup.Builder(AppManager.currentActivity())
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(),
                        dpToPx(60),
                        list,
                        true,
                        16,
                        14,
                        onCompleteClick = EventOptionSelected(list, this@EventInfoActivity)
                    )
                )
                .show()
        }
    }

    fun showJoinView() {
        // Joining is only possible while status is 0; any other status leaves the tap without
        // effect.
        if (mEventData?.status != 0) {
            return
        }
        // The deadline check returns when both the hour and minute parts of the remaining time are
        // zero or negative. loadEventInfo uses the same test to show its closed label.
        if (mEventData?.joinStatus == -1) { //还没有加入
            if (mEventData?.deadline != null) {
                val hoursMinutes = Constant.getTimeDifferenceInHoursAndMinutes((mEventData?.deadline ?: mEventData?.startTime)!!, System.currentTimeMillis())
                if (hoursMinutes.first <= 0 && hoursMinutes.second <= 0) {
                    return
                }
            }

            // Exactly one team goes through the direct free or paid flows below; otherwise
            // EventJoinView is shown with the best coupon amount and the collected answers.
            val teamList = mEventData?.teamList
            if (!teamList.isNullOrEmpty() && teamList.size == 1) {
                // A teamFee of 0 marks a free team; a null fee is not equal to 0 and so takes the
                // paid path.
                val isFreeEvent = teamList.first().teamFee == 0
                if (isFreeEvent) { //免费队
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            EventAgreementView(this) {
                                // This check runs inside the agreement callback. If the organizer
                                // set questions and none are answered yet, a tip dialog offers to
                                // fill them in and the callback stops, with ShowJoinViewAction
                                // handling the confirm choice. Otherwise free registration is sent
                                // at once.
                                if (!mEventData?.questionList.isNullOrEmpty()) { //有问题
                                    if (eventAnswerList.isEmpty()) {
                                        Constant.showTipDialog(
                                            "温馨提示",
                                            "应主理人要求，请于报名前填写所需信息，确保活动顺利进行。",
                                            "去填写",
                                            "暂不",
                                            selectClick = ShowJoinViewAction(this@EventInfoActivity)
                                        )
                                        return@EventAgreementView
                                    }
                                }
                                payFreeEvent()
                            }
                        )
                        .show()
                } else { //付费队
                    // For a paid team with unanswered questions, the tip's confirm opens
                    // EventQuestionActivity with the questions and the single team. Its result
                    // arrives in onActivityResult under code 2000, which continues to the payment
                    // screen.
                    if (!mEventData?.questionList.isNullOrEmpty()) { //有问题
                        if (eventAnswerList.isEmpty()) {
                            Constant.showTipDialog(
                                "温馨提示",
                                "应主理人要求，请于报名前填写所需信息，确保活动顺利进行。",
                                "去填写",
                                "暂不",
                                selectClick = {
                                    val intent = Intent(this, EventQuestionActivity::class.java)
                                    intent.putExtra("DATA", ArrayList(mEventData?.questionList ?: listOf()))
                                    intent.putExtra("TEAM_DATA", mEventData?.teamList?.first())
                                    startActivityForResult(intent, 2000)
                                }
                            )
                            return
                        }
                    }
                    // With questions answered or none set, the flow goes straight to payment with
                    // the event, the team and a serializable copy of the answers.
                    val intent = Intent(this, EventJoinPayActivity::class.java)
                    intent.putExtra("EVENT_DATA", mEventData)
                    intent.putExtra("TEAM_DATA", mEventData?.teamList?.first())
                    intent.putExtra("ANSWER_LIST", ArrayList(eventAnswerList))
                    startActivity(intent)
                }
            } else {
                val team = mEventData?.teamList?.first()
                // Keeps the coupons whose enableAmount the first team's fee reaches, then takes
                // the one with the largest amount. For example, fee 3000 with coupons (enable
                // 2000, amount 500) and (enable 5000, amount 1000) selects the 500 one. If none
                // qualify, 0 is passed.
                val couponList = Constant.coupon.filter { team?.teamFee ?: 0 >= it.enableAmount ?: 0 }
                val maxCoupon = couponList.maxByOrNull { it.amount ?: 0 }

                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        EventJoinView(this,
                            mEventData,
                            maxCoupon?.amount ?: 0,
                            eventAnswerList
                        )
                    )
                    .show()
            }
        } else if (mEventData?.joinStatus == 0 || mEventData?.joinStatus == 1) {
            // For a registered user, only the hasExitEvent case set by loadEventInfo routes this
            // button to the exit flow.
            if (hasExitEvent) {
                exitEvent()
            }
        }
    }

    /**
     * Set only by loadEventInfo, for an approved non-organizer while registration is open and
     * before the deadline. It is reset at the start of every render.
     */
    var hasExitEvent = false
    fun initData() {
        // Uploads a page-view point with the event id from whichever source is present.
        Constant.uploadPoint(PointLog(1032, (if (mEventData != null) mEventData?.eventId else mEventId).toString()))

        // When the intent carried full data, it is rendered now so the page is filled before the
        // server answers. requestEventInfo(true) below then redraws with fresh data.
        if (mEventData != null) {
            loadEventInfo()
        }

        requestEventGuess()
        eventCoupon()
        requestEventInfo(true)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires. On a successful crop, UCrop's output Uri is compressed
     * on the IO dispatcher, off the main thread.
     */
    val cropActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val resultUri = UCrop.getOutput(result.data!!)
            CoroutineScope(Dispatchers.IO).launch { CropCoverCompress(resultUri, this@EventInfoActivity).compressCover() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens are ignored, which leaves eventAnswerList unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Code 1000 carries answers for a free team, so registration is sent right away with
            // them.
            1000 -> {
                val answerList = data?.getSerializableExtra("AnswerList") as MutableList<ConfigInfo.EventQuestion>
                eventAnswerList = answerList
                payFreeEvent()
            }
            // Code 2000 carries the answers plus the team from the question screen, and that team
            // goes to the payment screen instead of the first team.
            2000 -> {
                val answerList = data?.getSerializableExtra("AnswerList") as MutableList<ConfigInfo.EventQuestion>
                eventAnswerList = answerList
                val teamData = data?.getSerializableExtra("TeamData") as EventData.Team?
                val intent = Intent(this, EventJoinPayActivity::class.java)
                intent.putExtra("EVENT_DATA", mEventData)
                intent.putExtra("TEAM_DATA", teamData)
                intent.putExtra("ANSWER_LIST", ArrayList(eventAnswerList))
                startActivity(intent)
            }
        }
    }

    /**
     * Asks for 4 suggestions related to this event. The loaded event's id is used when present,
     * otherwise the intent id, and the other requests here follow the same rule.
     */
    @SuppressLint("CheckResult")
    fun requestEventGuess() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["eventId"] = if (mEventData == null) mEventId else mEventData?.eventId
        params["count"] = 4
        Constant.apiService.eventGuess(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The section becomes visible only when suggestions arrive; an empty or failed
                // response leaves it as the layout set it.
                val components = it.content ?: emptyList()
                if (components.isNotEmpty()) {
                    binding.layGuessEvent.visibility = View.VISIBLE
                    mGuessAdapter.submitList(components)
                }
            }, RequestEventGuessErrorHandler)
    }

    /**
     * With refreshView false, only mEventData would be updated; every call in this class passes
     * true, so each success also redraws.
     */
    @SuppressLint("CheckResult")
    fun requestEventInfo(refreshView: Boolean) {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["eventId"] = if (mEventData == null) mEventId else mEventData?.eventId
        Constant.apiService.eventInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Replaces the whole object, including local edits such as the status written by
                // modifyEvent.
                mEventData = it.content
                // Cleared only on success, so onResume keeps skipping refetches until one request
                // has succeeded.
                isRequestEventInfo = false
                if (refreshView) {
                    loadEventInfo()
                }
            }, {
                Logger.e("活动信息 ${it.message}")
            })
    }

    /**
     * Exports the member list. A missing csv field yields an empty file, and the file is named
     * after the title, or after the current millis when there is no title.
     */
    @SuppressLint("CheckResult")
    fun exportEventMemberToCsv() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["eventId"] = if (mEventData == null) mEventId else mEventData?.eventId
        Constant.apiService.eventMemberExport(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            val str = it.content?.csv ?: ""
            saveStringToCsv(str, "${mEventData?.title ?: System.currentTimeMillis()}.csv")
        }, ExportMemberCsvError)
    }

    /**
     * Writes into the public Downloads directory and returns the file. After an IOException it
     * shows a toast and returns null.
     */
    fun saveStringToCsv(str: String, outputFileName: String): File? {
        return try {
            val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            } else {
                File(Environment.getExternalStorageDirectory(), "Download")
            }

            if (!dir.exists()) {
                dir.mkdirs()
            }
            // File(outputFileName).name keeps only the last path segment, so a title "a/b" ends up
            // as "b.csv". The canonical-parent check then rejects any name that still resolves
            // outside dir.
            val file = File(dir, File(outputFileName).name)
            if (file.canonicalFile.parentFile != dir.canonicalFile) {
                throw IOException("Invalid file name: $outputFileName")
            }
            // Removes the escaped text forms of the byte order mark from the payload before the
            // real marker is prepended.
            val cleanCsv = str.replace("\\u{FEFF}", "").replace("\\uFEFF", "")
            // The UTF-8 byte order mark written first lets spreadsheet programs read the Chinese
            // text as UTF-8.
            val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
            val content = cleanCsv.toByteArray(Charsets.UTF_8)
            FileOutputStream(file).use { output ->
                output.write(bom)
                output.write(content)
                output.flush()
            }

            ToastUtils.show("已保存到 ${file.absolutePath}")
            file
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.show("保存失败")
            null
        }
    }

    /**
     * Holds the last cover string drawn. The gallery is rebuilt only when the pager is not yet
     * visible or this string changes, so refreshes on resume keep the current page.
     */
    var eventLastImageCover: String? = null
    fun loadEventInfo() {
        // Covers come as one string joined by "|||". The pager shows every image, and the detail
        // column below shows every image after the first.
        val imgUrls = mEventData?.coverImages?.split("|||")
        if (binding.imageViewPager.visibility != View.VISIBLE || eventLastImageCover != mEventData?.coverImages) {
            binding.imageViewPager.visibility = View.VISIBLE
            eventLastImageCover = mEventData?.coverImages
            // Each URL gets the image-processing suffix that requests a resize to width 1080.
            val urls = ArrayList((imgUrls ?: listOf()).map { "$it?x-oss-process=image/resize,m_lfit,w_1080" })
            val pagerAdapter = ImagePagerAdapter(urls, null, true)
            binding.imageViewPager.adapter = pagerAdapter
            binding.imageViewPager.offscreenPageLimit = 2

            // INVISIBLE rather than GONE keeps the indicator's space when there is a single image.
            binding.layIndicator.visibility =  if ((imgUrls ?: listOf()).size > 1) View.VISIBLE else View.INVISIBLE
            val circleFillNavigator = CircleFillNavigator(this).apply {
                circleCount = (imgUrls ?: listOf()).size
                minRadius = dpToPx(3).toFloat()
                maxRadius = dpToPx(3).toFloat()
                circleSpacing = dpToPx(8).toFloat()
                normalCircleColor = ContextCompat.getColor(this@EventInfoActivity, R.color.color_D9D9D9)
                selectedCircleColor = ContextCompat.getColor(this@EventInfoActivity, R.color.color_FFFE85)
            }
            binding.layIndicator.navigator = circleFillNavigator
            ViewPagerHelper.bind(binding.layIndicator, binding.imageViewPager)

            binding.layInfoPic.removeAllViews()
            if ((imgUrls ?: listOf()).size > 1) {
                binding.layInfoPic.visibility = View.VISIBLE
                imgUrls?.drop(1)?.forEach { item ->
                    val imageView = ImageView(this)
                    val imageDimensions = PhotoUtils.extractDimensionsFromUrl(item)
                    imageDimensions?.let {
                        // Scales the height by screenWidth / width so the aspect ratio holds at
                        // full width; for example, a 540x300 image on a 1080 screen becomes 600
                        // tall. Without parsed dimensions, the view wraps its content.
                        it.y *= (Constant.screenWidth / it.x)
                    }
                    GlideEngine.createGlideEngine().loadImage(this, "$item?x-oss-process=image/resize,m_lfit,w_1080", imageView)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        imageDimensions?.y?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    imageView.layoutParams = layoutParams
                    binding.layInfoPic.addView(imageView)
                }
            } else {
                binding.layInfoPic.visibility = View.GONE
            }
        }

        binding.eventTitle.text = mEventData?.title ?: ""
        binding.eventSummary.text = mEventData?.summary ?: ""
        binding.eventSummary.visibility = if (mEventData?.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.eventTime.text = Constant.formatEventTimeStr(mEventData?.startTime, mEventData?.endTime, mEventData?.eventType)

        val distanceStr = mEventData?.distance
        // An unparsable distance becomes 0.0, but the distance prefix is shown only when the
        // server string is non-empty.
        val distance = mEventData?.distance?.toDoubleOrNull() ?: 0.0
        // With no building, the free-location label is shown; otherwise the building name appears,
        // prefixed by the formatted distance.
        binding.eventLocation.text = if (mEventData?.building.isNullOrEmpty()) "自由地点" else "${if (distanceStr.isNullOrEmpty()) "" else "${(Utils.formatDistanceMin(distance))} "}${mEventData?.building}"

        // The QR code button is shown only to approved members (joinStatus 1), and only when the
        // event has a code.
        binding.btnQrCode.visibility = if (mEventData?.qrCode.isNullOrEmpty() || mEventData?.joinStatus != 1) View.GONE else View.VISIBLE

        if (!mEventData?.createHeadPic.isNullOrEmpty()) {
            GlideEngine.createGlideEngine().loadImage(this, mEventData?.createHeadPic, binding.createUserAvatar)
        }
        binding.createUserName.text = mEventData?.createNickName ?: ""

        // The price display uses the first team; the whole part is the integer fee / 100.
        val team = mEventData?.teamList?.first()
        if (team != null) {
            val fee = team.teamFee ?: 0
            binding.priceYuan.text = "${fee / 100}"
            var priceStr = ""
            val priceFen = Constant.getDigits(fee)
            // When Constant.getDigits(fee) yields (0, 0), ".00" is appended only for fees of 3 or
            // 4 digits or for 0. For example, fee 1500 with a (0, 0) pair shows "15" and ".00".
            // Otherwise the two digits follow the point.
            if (priceFen.first == 0 && priceFen.second == 0) {
                if (fee.toString().length == 3 || fee.toString().length == 4 || fee == 0) {
                    priceStr = ".00"
                }
            } else {
                priceStr = ".${priceFen.first}${priceFen.second}"
            }
            binding.priceFen.text = priceStr
        }

        // Refund rules appear only when at least one team has a positive fee.
        binding.btnRefundRule.visibility = if (mEventData?.teamList?.filter { it.teamFee ?: 0 > 0 }.isNullOrEmpty()) View.GONE else View.VISIBLE

        val users = mEventData?.joinList
        binding.layJoinUsers.addPicViews(users)
        binding.joinCount.text = "（${users?.size}人）"

        val isMy = mEventData?.createUserId == Constant.loginInfo?.userId
        binding.btnContact.visibility = if (isMy) View.GONE else View.VISIBLE
        binding.btnAudit.visibility = if (isMy) View.VISIBLE else View.GONE
        binding.ivAuditRedDot.visibility = if (isMy && (mEventData?.auditUserCount ?: 0) > 0) View.VISIBLE else View.GONE

        // Every conditional control is reset first, so each branch below only turns on what it
        // needs. Branches that show a neighbouring button change the rounding from
        // refreshRound(30) to refreshRound(30, 0, 30, 0).
        hasExitEvent = false
        binding.btnDiscountJoin.visibility = View.GONE
        binding.btnExit.visibility = View.GONE
        binding.btnAdmin.visibility = View.GONE
        binding.btnJoin.refreshRound(30)
        // Per the inline labels, -1 is cancelled, 0 is registration open, 2 is started and 3 is
        // ended. Any other value keeps the reset state.
        when (mEventData?.status) {
            -1 -> { //活动取消
                binding.tvJoin.text = "已取消"
                binding.tvJoin.setTextColor(getColor(R.color.white))
                binding.btnJoin.setBackgroundColor(getColor(R.color.color_F5F5F5))
            }
            0 -> { //报名中
                var isDeadline = false
                if (mEventData?.deadline != null) {
                    // Registration counts as closed when neither hours nor minutes remain
                    // positive, the same test showJoinView uses.
                    val hoursMinutes = Constant.getTimeDifferenceInHoursAndMinutes((mEventData?.deadline ?: mEventData?.startTime)!!, System.currentTimeMillis())
                    if (hoursMinutes.first <= 0 && hoursMinutes.second <= 0) {
                        isDeadline = true
                    }
                }

                if (isDeadline) { //报名已截止
                    binding.tvJoin.text = "报名已截止"
                    binding.tvJoin.setTextColor(getColor(R.color.white))
                    binding.btnJoin.setBackgroundColor(getColor(R.color.color_F5F5F5))
                    // Past the deadline, a pending or approved non-organizer still gets the exit
                    // button. hasExitEvent stays false, though, so the main button does not route
                    // to exit.
                    if (mEventData?.joinStatus == 0 && !isMy) {
                        binding.tvJoin.text = "已报名，等待审核"
                        binding.btnJoin.refreshRound(30, 0, 30, 0)
                        binding.btnExit.visibility = View.VISIBLE
                    }
                    if (mEventData?.joinStatus == 1 && !isMy) {
                        binding.btnJoin.refreshRound(30, 0, 30, 0)
                        binding.btnExit.visibility = View.VISIBLE
                    }
                } else {
                    if ((mEventData?.joinStatus == 0 || mEventData?.joinStatus == 1) && !isMy) { //已加入
                        when (mEventData?.joinStatus) {
                            0 -> { //已加入，审核中
                                binding.tvJoin.text = "已报名，等待审核"
                                binding.tvJoin.setTextColor(getColor(R.color.white))
                                binding.btnJoin.setBackgroundColor(getColor(R.color.color_F5F5F5))
                                binding.btnJoin.refreshRound(30, 0, 30, 0)
                                binding.btnExit.visibility = View.VISIBLE
                            }
                            1 -> { //已加入，已通过
                                // Only approved members of an open event arm hasExitEvent, which
                                // turns the main button into the exit action handled by
                                // showJoinView.
                                hasExitEvent = true
                                binding.tvJoin.text = "下车"
                                binding.tvJoin.setTextColor(getColor(R.color.color_FF2F2E))
                                binding.btnJoin.setBackgroundColor(getColor(R.color.color_FFFE85))
                            }
                        }
                    } else { //未加入
                        // Reached when the user is not registered or is the organizer; isMy
                        // selects the organizer's label inside calculatePrice.
                        calculatePrice(isMy)
                    }
                }
            }
            2 -> { //活动开始
                binding.tvJoin.text = "活动已开始"
                binding.tvJoin.setTextColor(getColor(R.color.white))
                binding.btnJoin.setBackgroundColor(getColor(R.color.color_F5F5F5))
                if (mEventData?.joinStatus == 1 && !isMy) {
                    binding.btnJoin.refreshRound(30, 0, 30, 0)
                    binding.btnExit.visibility = View.VISIBLE
                }
            }
            3 -> { //活动结束
                binding.tvJoin.text = "活动已结束"
                binding.tvJoin.setTextColor(getColor(R.color.white))
                binding.btnJoin.setBackgroundColor(getColor(R.color.color_F5F5F5))
            }
        }

        // This organizer override runs last, so it wins over any exit button set above. The admin
        // menu appears for statuses 0, 2 and 3, but not for cancelled events.
        if (mEventData?.createUserId == Constant.loginInfo?.userId) {
            val status = mEventData?.status ?: 0
            binding.btnExit.visibility = View.GONE
            if (status == 0 || status == 2 || status == 3) {
                binding.btnJoin.refreshRound(30, 0, 30, 0)
                binding.btnAdmin.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Collects a leave reason in EventExitReasonView, then sends the quit request behind a
     * progress indicator. On success it notifies the app through shareOrEvent; on failure the
     * error goes to Constant.handleApiException.
     */
    @SuppressLint("CheckResult")
    fun exitEvent() {
        mEventData ?: return
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                EventExitReasonView(this, mEventData?.eventId) { reason ->
                    showProgress()
                    val params: MutableMap<String, Any?> = mutableMapOf()
                    params["eventId"] = mEventData?.eventId
                    params["reason"] = reason
                    Constant.apiService.quitEvent(params)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({
                            hideProgress()
                            PPApplication.instance.shareOrEvent()
                            // When an EVENT_ID was passed, the page closes after leaving;
                            // otherwise it reloads to show the new join state.
                            if (mEventId != null) {
                                finish()
                            } else {
                                requestEventInfo(true)
                            }
                        }, {
                            hideProgress()
                            Constant.handleApiException(it)
                        })
                }
            )
            .show()
    }

    /**
     * Sets the label for the not-registered state, priced from the first team's fee through
     * Constant.formatPrice.
     */
    fun calculatePrice(isMy: Boolean) {
        val price = mEventData?.teamList?.first()?.teamFee ?: 0
        val priceStr = Constant.formatPrice(price)
        if (isMy) {
            binding.tvJoin.text = "报名中 (¥${priceStr}起)"
            binding.btnJoin.setBackgroundColor(getColor(R.color.color_FF2F2E))
            binding.tvJoin.setTextColor(getColor(R.color.white))
            binding.btnJoin.refreshRound(30, 0, 30, 0)
        } else {
            // Non-organizers with a qualifying coupon on a paid team see the discount button. For
            // example, price 3000 with a best coupon of 500 shows 3000 struck through and
            // formatPrice(2500). A coupon of 3500 shows "0.00" instead of a negative price.
            val couponList = Constant.coupon.filter { price >= it.enableAmount ?: 0 }
            val maxCoupon = couponList.maxByOrNull { it.amount ?: 0 }
            if (maxCoupon != null && price > 0) {
                binding.btnDiscountJoin.visibility = View.VISIBLE
                binding.originalPrice.text = "¥$priceStr"

                val couponAmount = maxCoupon.amount ?: 0
                if (couponAmount < price) {
                    binding.discountPrice.text = Constant.formatPrice(price - couponAmount)
                } else {
                    binding.discountPrice.text = "0.00"
                }
            } else {
                binding.tvJoin.setTextColor(getColor(R.color.color_FF2F2E))
                binding.btnJoin.setBackgroundColor(getColor(R.color.color_FFFE85))
                binding.tvJoin.text = "我要报名 (¥${priceStr}起)"
            }
        }
    }

    fun jumpLocation() {
        // Both coordinates are required; if either is missing, the tap does nothing.
        mEventData ?: return
        mEventData?.latitude ?: return
        mEventData?.longitude ?: return
        val location = SendMessage.Location(mEventData?.latitude, mEventData?.longitude, mEventData?.building, null)
        val intent = Intent(this, LocationInfoActivity::class.java)
        intent.putExtra("LOCATION_INFO", location)
        startActivity(intent)
    }

    /**
     * Rebuilds the member avatar row with one inflated item per user; a null list leaves the row
     * empty.
     */
    fun LinearLayout.addPicViews(userList: List<PersonalHomeInfo>?) {
        // 先移除所有已存在的视图
        this.removeAllViews()

        userList?.forEachIndexed { index, personalHomeInfo ->
            val view = LayoutInflater.from(this@EventInfoActivity).inflate(R.layout.media_view_line_layout, null)
            this.addView(view)

            val ivImage = view.findViewById<ImageView>(R.id.imageView)
            val ivSex = view.findViewById<ImageView>(R.id.sex)
            val tvName = view.findViewById<TextView>(R.id.name)

            // Posting defers the image load through the view's message queue until after the item
            // has been added to the row.
            ivImage.post {
                GlideEngine.createGlideEngine().loadImage(AppManager.currentActivity(), personalHomeInfo.headPic, ivImage, Utils.dpToPx(120), Utils.dpToPx(120))
            }

            tvName.text = personalHomeInfo.nickName ?: ""
            // A null gender or "M" shows the male icon; any other value shows the female icon.
            ivSex.setImageResource(if ((personalHomeInfo.gender ?: "M") == "M") R.drawable.personal_row_male_small else R.drawable.personal_row_female_small)

            ivImage.setOnSingleClickListener {
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .hasStatusBarShadow(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(MediaUserInfoView(AppManager.currentActivity(), personalHomeInfo))
                    .show()
            }
        }
    }

    /**
     * Requests coupons with status 1; the response goes to EventCouponLoaded and EventCouponError.
     * The price logic above reads its coupons from Constant.coupon.
     */
    @SuppressLint("CheckResult")
    fun eventCoupon() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["status"] = 1
        Constant.apiService.eventCoupon(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(EventCouponLoaded, EventCouponError)
    }

    /**
     * Registers for the first team with no coupon and payType 2, and sends answers only when there
     * are some. The page reloads only when isSuccess is 1; other results just dismiss the progress
     * indicator.
     */
    @SuppressLint("CheckResult")
    fun payFreeEvent() {
        showProgress()
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["eventId"] = mEventData?.eventId
        params["eventTeamId"] = mEventData?.teamList?.first()?.eventTeamId
        params["userCouponId"] = null
        params["uuid"] = PhoneUtils.getUUID(this)
        params["payType"] = 2
        if (eventAnswerList.isNotEmpty()) {
            params["answerList"] = eventAnswerList
        }
        Constant.apiService.payEventJoin(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                if (it.content?.isSuccess == 1) {
                    requestEventInfo(true)
                }
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * Changes the event status on the server. On success it writes the status locally and redraws
     * without refetching, then notifies the app through homeEvent.
     */
    @SuppressLint("CheckResult")
    fun modifyEvent(status: Int) {
        showProgress(null, false)
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["eventId"] = mEventData?.eventId
        params["status"] = status
        Constant.apiService.eventStatusModify(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                mEventData?.status = status
                loadEventInfo()
                PPApplication.instance.homeEvent()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * After the first successful load, every return to this page refetches the event, for example
     * after coming back from the payment screen.
     */
    override fun onResume() {
        super.onResume()
        if (!isRequestEventInfo) {
            requestEventInfo(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the bus stops delivering to this instance.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            // Message 65 carries an event id, and only a match with the displayed event triggers a
            // refresh.
            65 -> { //指定活动有变动时刷新
                (data?.data as Long?)?.let {
                    if (it == mEventData?.eventId) {
                        requestEventInfo(true)
                    }
                }
            }
            // Message 12 is acted on only when this instance is the foreground activity. The
            // class-name check returns first for other screens, and the identity check skips other
            // EventInfoActivity instances behind it.
            12 -> { //为线下成员选择头像
                if (AppManager.currentActivity().javaClass.simpleName != EventInfoActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }
        }
    }

    /**
     * Opens the image picker. The first selected item is checked by checkOfflineMemberAvatar on
     * the IO dispatcher, and an empty result does nothing.
     */
    fun openOfflineMemberAvatarAlbum() {
        Constant.showImageSelectPopupView({ result ->
            if (result!!.isNotEmpty()) {
                val media = result[0]
                CoroutineScope(Dispatchers.IO).launch { checkOfflineMemberAvatar(media, this@EventInfoActivity) }
            }
        })
    }

    /**
     * Also a property initializer, for the same registration rule as cropActivityResultLauncher.
     * Every result first writes false under the READ_MEDIA_IMAGES preference key.
     */
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // 处理权限申请结果
        val allGranted = permissions.values.all { it }
        // If the picker popup is already showing, message 13 is posted to it instead of opening a
        // second picker.
        if (allGranted) {
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                openOfflineMemberAvatarAlbum()
            }
        } else {
            // 被拒绝了至少一个权限
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                // A partial denial still proceeds when PermissionUtils.checkImagePermissions
                // reports access.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openOfflineMemberAvatarAlbum()
                }
            } else {
                // 看是否是第一次申请权限
                val permissionDialogShow = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                // shouldShowRequestPermissionRationale returns false after a denial the system
                // will no longer prompt for. The app's own permission tip is therefore shown only
                // when none of the three permissions can be asked for again.
                if (!permissionDialogShow) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this, PartAlbumPermission)
                }
            }
        }
    }

    companion object
}
