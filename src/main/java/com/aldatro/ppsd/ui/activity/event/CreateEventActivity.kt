/*
 * Runs the screen for creating a new event or editing a published one. Every edit is kept in the
 * shared Constant.eventDraft and written to preferences as JSON after each change. initData fills
 * the views from that draft, or from a fresh CreateEventData, and the listeners set in initView
 * and onActivityResult write changes back. Completing runs local checks, shows a preview and
 * uploads the covers on an IO coroutine. The bus message that carries the resulting path list then
 * calls createEvent or modifyEvent, chosen by whether the draft has an eventId. onDestroy clears
 * the shared draft, so anything worth keeping must be passed to Constant.addEventDraft before
 * finishing.
 */
package com.aldatro.ppsd.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivityCreateEventBinding
import com.aldatro.ppsd.databinding.ItemEventCoverBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.adapter.DragAdapterHelper
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.aldatro.ppsd.view.popup.KidSafetyProtectionView
import com.aldatro.ppsd.view.popup.LeaderTipView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.event.EventCreatePreviewView
import com.aldatro.ppsd.view.popup.event.EventDeadlineView
import com.aldatro.ppsd.view.popup.event.EventGroupNameView
import com.aldatro.ppsd.view.popup.event.EventNumberView
import com.aldatro.ppsd.view.popup.event.EventRefundView
import com.aldatro.ppsd.view.popup.event.EventTemplateView
import com.aldatro.ppsd.view.popup.event.EventTimePopupView
import com.aldatro.ppsd.view.popup.event.EventTypeView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

import java.util.Calendar
import java.util.Date
import java.util.UUID

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 创建/修改活动
 */
class CreateEventActivity : BaseActivity(), XEventListener {

    /**
     * Inflated in onCreate before initView and initData run. Both touch it at once, so neither may
     * be called earlier.
     */
    lateinit var binding: ActivityCreateEventBinding

    // 地图POI
    private var mCurrentPoi: PoiItem? = null

    var mEventTypeId: Int? = null // 创建活动选择的类型id
    var mEventTagId: Int? = null // 创建活动选择的标签id
    /**
     * Stays null until a refund policy is picked. The first policy shown by default in initView is
     * therefore not copied into configRefundId by createEvent, which only sets it when this is
     * non-null.
     */
    var mRefundId: Int? = null // 选择的退款政策Id

    /**
     * Local copies of the chosen times. initData fills them from the draft, then replaces them
     * with a default slot when they are absent or too close to now, without writing that default
     * back to the draft.
     */
    var startTime: Long? = null // 开始时间
    var endTime: Long? = null // 结束时间
    /**
     * Index into Constant.config.deadlineList, whose entries are hours before the start.
     * formatDeadlineStr reads the entry into deadlineHour, which createEvent and modifyEvent
     * subtract from startTime.
     */
    var deadlinePosition = 0 // 报名截止时间选择
    private var deadlineHour = 0 // 报名截止时间
    /**
     * Records which picker last asked for images, so partAlbumLauncher reopens the QR code picker
     * or the cover album once permission is granted.
     */
    private var clickUploadQrCode = false // 是否点击了上传群二维码

    private val mTabTitleList = listOf("普通", "专业") // 普通/专业 切换
    /**
     * Index of the selected tab in mTabTitleList, 0 or 1. It is mirrored into
     * eventDraft.isProfession when a tab is clicked.
     */
    private var isProfession = 0

    /**
     * Cover paths in display order. An empty string stands for the add cell and is appended after
     * the real paths. Non-empty entries are joined with "|||" into eventDraft.coverImages.
     */
    var coverImagePathList: ArrayList<String> = ArrayList()
    var coverImageAdapter = CoverImageAdapter()
    /**
     * 97,200,000 ms, that is 27 hours. A default start of 16:05 gives a default end of 19:05 on
     * the next day.
     */
    private val endTimeDifference = 27 * 60 * 60 * 1000 // 结束时间默认开始时间后27个小时

    /**
     * Works as an undo stack. Each successful AI polish pushes the text it replaces, and the
     * revoke button pops the newest. Two polishes followed by two revokes bring back the original
     * text.
     */
    private var lastContents: ArrayList<String> = ArrayList() // AI润色前的内容，用于撤回
    /**
     * Minimum lengths are counted after plain spaces are removed. The maximums are defaults that
     * initView may replace from Constant.config.
     */
    private val titleMinLength = 8
    private var titleMaxLength = 20
    private val resumeMinLength = 15
    private var resumeMaxLength = 1000
    private var priceGroupMax = 4
    /**
     * Upper bound on covers. openAlbum asks for at most photoMax minus the current real covers,
     * and initData leaves out the add cell once the list holds photoMax paths.
     */
    var photoMax = 9

    // 封面图仅支持左右拖动排序
    private val dragHelper: QuickDragAndSwipe =
        DragAdapterHelper().setDragMoveFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    /**
     * The current time cut to whole minutes, set in initData. A start time earlier than this plus
     * two hours is replaced by the default slot.
     */
    private var currentStartTime: Long? = null


    /**
     * Registers on XEventBus before the views are set up, so upload and permission messages reach
     * registerMessage. initView must run before initData, because initData relies on the adapter
     * and listeners that initView configures.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityCreateEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    /**
     * Clears both the in-memory draft and its preference copy. A later opening therefore starts
     * from a fresh CreateEventData unless Constant.eventDraft is set beforehand, and saved drafts
     * must already have gone through Constant.addEventDraft.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        Constant.eventDraft = null // 清空数据
        PreferenceHelper.remove(this, "eventDraft")
    }

    // 初始化view
    private fun initView() {
        // Server config overrides each default only when present. A null config, switch or field
        // keeps the value declared above.
        titleMaxLength = Constant.config?.systemSwitch?.event_title_max ?: titleMaxLength
        resumeMaxLength = Constant.config?.systemSwitch?.event_content_max ?: resumeMaxLength
        priceGroupMax = Constant.config?.systemSwitch?.event_max_price_group ?: priceGroupMax
        photoMax = Constant.config?.systemSwitch?.event_photo_max ?: photoMax

        // Length filters stop typing at the maximum. The minimums are only checked when Complete
        // is pressed.
        binding.editTitle.filters = arrayOf(InputFilter.LengthFilter(titleMaxLength))
        binding.editContent.filters = arrayOf(InputFilter.LengthFilter(resumeMaxLength))

        binding.layAiPolish.visibility = if (Constant.IS_HW) View.GONE else View.VISIBLE

        initMagicIndicator()

        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.tvTitle.text = "创建活动"

        setAiPolishTextColor("AI智能润色")
        GlideApp.with(this).asGif().load(R.drawable.ic_ai_lairu).into(binding.aiGifBg)
        // Polishing needs existing text, because the request sends the current content and the
        // reply replaces it.
        binding.btnAiPolish.setOnSingleClickListener {
            if (binding.editContent.text.isEmpty()) {
                ToastUtils.show("润色内容不能为空")
                return@setOnSingleClickListener
            }
            aiPolish()
        }

        binding.btnRevokeContent.setOnSingleClickListener { // 撤回内容
            // Restores the newest saved text. Once the stack is empty the button hides and the
            // label returns to its initial wording.
            if (lastContents.isEmpty()) return@setOnSingleClickListener
            binding.editContent.setText(lastContents.last())
            lastContents.removeLast()
            if (lastContents.isEmpty()) {
                setAiPolishTextColor("AI智能润色")
                binding.btnRevokeContent.visibility = View.GONE
            }
        }

        // 退款政策默认显示第一个选项
        if (Constant.config?.refund?.isNotEmpty() == true) {
            // Shows the first configured refund policy's name, with a literal fallback label when
            // that name is null. Only the text is set here; no selection id is stored.
            binding.tvEventRefund.text = (Constant.config?.refund?.first()?.name ?: "默认")
            binding.tvEventRefund.setTextColor(Color.parseColor("#333333"))
            binding.tvEventRefund.setTypeface(null, Typeface.BOLD)
        }

        binding.btnRefund.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // canEdit 0 marks an event that already has members. Refund, location, time and
                // deadline are locked then, while title, content, type and covers stay editable.
                if (Constant.eventDraft?.canEdit == 0) {
                    ToastUtils.show("活动已有成员，暂不支持修改")
                    return
                }
                // The popup is given the current mRefundId, and RefundSelectedListener receives
                // this activity.
                XPopup.Builder(this@CreateEventActivity).isDestroyOnDismiss(true)
                    .asCustom(
                        EventRefundView(
                            this@CreateEventActivity,
                            mRefundId,
                            RefundSelectedListener(this@CreateEventActivity)
                        )
                    )
                    .show()
            }
        })

        binding.btnAddPriceGroup.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                addPriceGroup()
            }
        })

        val mSpanUtils = SpanUtils.getInstance(this)
        mSpanUtils.spannableToTextView(
            binding.tip1, mSpanUtils.setForegroundColorSpan(
                "报名截止：", "活动开始之前可报名",
                null, Color.parseColor("#6BC82F")
            )
        )
        mSpanUtils.spannableToTextView(
            binding.tip2, mSpanUtils.setForegroundColorSpan(
                "退款政策：", "根据选择的退款政策执行，发布后不可修改",
                null, Color.parseColor("#6BC82F")
            )
        )

        // Copies the whole title into the draft and rewrites the preference on every change,
        // including text set programmatically, such as the setText in initData.
        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                Constant.eventDraft?.title = binding.editTitle.text.toString()
                saveTempDraft()
            }
        })

        // Fires on programmatic changes too: the setText in initData, the revoke button and the
        // clearing done by contentTextWithCoroutines each save the draft.
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                Constant.eventDraft?.summary = binding.editContent.text.toString()
                saveTempDraft()
            }
        })

        binding.btnAddLocation.setOnSingleClickListener {
            if (Constant.eventDraft?.canEdit == 0) {
                ToastUtils.show("活动已有成员，暂不支持修改")
                return@setOnSingleClickListener
            }
            val intent = Intent(AppManager.currentActivity(), SearchLocationActivity::class.java)
            // Request code 2000 is matched in onActivityResult, which reads the chosen PoiItem
            // from the resultLocationInfo extra.
            startActivityForResult(intent, 2000)
        }

        // Type choice is not locked by canEdit. The popup gets the current mEventTypeId and the
        // event list from config, or an empty list when config has none.
        binding.btnEventType.setOnSingleClickListener { // 选择活动类型
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventTypeView(
                        this,
                        mEventTypeId,
                        Constant.config?.event ?: listOf(),
                        EventTypeSelectedListener(this)
                    )
                )
                .show()
        }

        binding.btnAddTime.setOnSingleClickListener { // 活动时间
            if (Constant.eventDraft?.canEdit == 0) {
                ToastUtils.show("活动已有成员，暂不支持修改")
                return@setOnSingleClickListener
            }
            // The popup starts from startTime, which initData always leaves non-null by filling in
            // the default slot.
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventTimePopupView(
                        this, "开始时间", startTime, false,
                        EventTimeRangeListener(this)
                    )
                )
                .show()
        }
        // 选择截止时间
        binding.btnDeadline.setOnSingleClickListener {
            if (Constant.eventDraft?.canEdit == 0) {
                ToastUtils.show("活动已有成员，暂不支持修改")
                return@setOnSingleClickListener
            }
            // Passes the configured deadline hours and the current index. DeadlinePositionListener
            // receives this activity to write the new position back.
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventDeadlineView(
                        this,
                        "截止时间",
                        Constant.config?.deadlineList ?: listOf(),
                        deadlinePosition,
                        DeadlinePositionListener(this)
                    )
                )
                .show()
        }

        // 是否需要成员审核
        binding.switchJoinType.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // The isPressed check ignores programmatic setChecked calls, such as the one in
            // initData. Only a user toggle writes joinType: 1 when checked, 2 otherwise.
            Constant.eventDraft?.joinType = if (isChecked) 1 else 2
        }

        // 添加报名前提问
        binding.switchQuestionList.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // While questionList is still null, the first toggle opens the question editor with
            // request 3000 and flips the switch back off. onActivityResult turns it on only if a
            // question list came back.
            if (Constant.eventDraft?.questionList == null) { // 第一次开启弹起跳转
                val intent = Intent(this, CreateEventQuestionActivity::class.java)
                intent.putExtra("DATA", ArrayList(Constant.eventDraft?.questionList ?: listOf()))
                startActivityForResult(intent, 3000)
                binding.switchQuestionList.isChecked = false
                return@setOnCheckedChangeListener
            }
            // Once a list exists, toggling only sets isQuestion and shows or hides the edit
            // button. The stored list is kept when the switch is turned off.
            Constant.eventDraft?.isQuestion = isChecked
            binding.btnEditQuestionList.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }

        // 修改问题列表
        binding.btnEditQuestionList.setOnSingleClickListener {
            // Started without a request code, so returning from here does not pass through
            // onActivityResult.
            val intent = Intent(this, CreateEventQuestionActivity::class.java)
            intent.putExtra("DATA", ArrayList(Constant.eventDraft?.questionList ?: listOf()))
            startActivity(intent)
        }

        // 上传群二维码
        binding.btnUploadGroupQrCode.setOnSingleClickListener {
            // Marks the QR flow before picking, so a permission prompt raised during the pick can
            // resume the right picker.
            clickUploadQrCode = true
            uploadQrCode()
        }

        // 初始化图片 适配器
        coverImagePathList.add("")
        // The list starts with just the add cell; initData later swaps in any saved covers.
        coverImageAdapter = CoverImageAdapter()
        coverImageAdapter.submitList(coverImagePathList)
        // The add cell (the "" placeholder, whose cover the adapter hides) opens the album.
        coverImageAdapter.addOnDebouncedChildClick(R.id.btnAddCover) { _, _, _ ->
            clickUploadQrCode = false
            openAlbum()
        }
        // Deleting re-adds the add cell if the list had none, resubmits the list and stores the
        // remaining covers in the draft. With photoMax 9, nine covers and no add cell, deleting
        // one leaves eight covers plus the add cell.
        coverImageAdapter.addOnDebouncedChildClick(R.id.btnDeleteCover) { _, _, i ->
            coverImagePathList.removeAt(i)
            if (!coverImagePathList.contains("")) {
                coverImagePathList.add("")
            }
            coverImageAdapter.submitList(coverImagePathList)
            Constant.eventDraft?.coverImages =
                coverImagePathList.filter { it != "" }.joinToString("|||")
            saveTempDraft()
        }
        // Lays the covers out in a horizontal strip with 6dp gaps. Change animations are off, so
        // rebinding a cell does not crossfade.
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rv.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(6)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = coverImageAdapter

        // 选择历史模板
        binding.btnHistoryTemplate.setOnSingleClickListener {
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(EventTemplateView(this, EventRecordSelectedListener(this)))
                .show()
        }
        // Drag moves reach the adapter through DragAndSwipeDataCallback. When a drag ends, the
        // covers string is rebuilt from coverImagePathList in its current order and saved.
        dragHelper.attachToRecyclerView(binding.rv)
            .setDataCallback(coverImageAdapter)
            .setItemDragListener(
                object : OnItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                        Constant.eventDraft?.coverImages =
                            coverImagePathList.filter { it != "" }.joinToString("|||")
                        saveTempDraft()
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int
                    ) {
                    }
                })

        // 保存草稿
        binding.btnSaveDraft.setOnSingleClickListener {
            // A draft that already has a draftId is posted on the bus with event 56 before being
            // stored again; a new draft gets a random UUID. addEventDraft must run before finish,
            // since onDestroy then clears Constant.eventDraft.
            Constant.eventDraft?.draftTime = System.currentTimeMillis()
            if (Constant.eventDraft?.draftId != null) { // 修改草稿
                XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
            } else {
                Constant.eventDraft?.draftId = UUID.randomUUID().toString()
            }
            Constant.addEventDraft(Constant.eventDraft!!)
            finish()
        }

        // 完成创建
        binding.btnComplete.setOnSingleClickListener {
            // Only plain spaces are stripped before counting, so "ab cd ef gh" counts as 8
            // characters and passes, while other whitespace still counts.
            if (Regex(" ").replace(binding.editTitle.text.toString(), "").length < titleMinLength) {
                ToastUtils.show("标题不到8个字，多少有些敷衍吧？")
                return@setOnSingleClickListener
            }
            if (Regex(" ").replace(binding.editContent.text.toString(), "").length < resumeMinLength) {
                ToastUtils.show("15+字的介绍，是活动成功的前提！")
                return@setOnSingleClickListener
            }
            // The add cell is excluded, so a list holding only "" counts as having no cover.
            if (coverImagePathList.filter { it != "" }.isEmpty()) {
                ToastUtils.show("你连一张图都不给我！我不同意这场活动！")
                return@setOnSingleClickListener
            }
            if (Constant.eventDraft?.eventType == null) {
                ToastUtils.show("请添加活动类型")
                return@setOnSingleClickListener
            }
            if (Constant.eventDraft?.startTime == null) {
                ToastUtils.show("请添加活动时间")
                return@setOnSingleClickListener
            }
            // The location check fails only when both coordinates are null. One set coordinate is
            // enough to pass.
            if (Constant.eventDraft?.latitude == null && Constant.eventDraft?.longitude == null) {
                ToastUtils.show("请添加活动地点")
                return@setOnSingleClickListener
            }
            // Group checks run last and show their own message. Only a passing result opens the
            // preview, which is given UploadPhotoStarter for the upload step.
            if (checkGroupData()) {
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(
                        EventCreatePreviewView(
                            this,
                            Constant.eventDraft,
                            UploadPhotoStarter(this)
                        )
                    ).show()
            }
        }
    }

    /**
     * Fills every view from Constant.eventDraft and creates an empty draft when none exists. It
     * also runs again from loadSelectEventInfo, so it clears the price groups before rebuilding
     * them. isChangeTime skips copying the draft's start and end times into the local fields.
     */
    private fun initData(isChangeTime: Boolean = false) {
        Logger.e(gson.toJson(Constant.eventDraft))
        if (Constant.eventDraft == null) Constant.eventDraft = CreateEventData()

        // A draft with an eventId edits a published event. Draft saving, the tabs, history
        // templates, adding groups, refund and the question switch are all hidden then.
        if (Constant.eventDraft?.eventId != null) {
            binding.titleBar.tvTitle.text = "修改活动"
            binding.btnSaveDraft.visibility = View.GONE
            binding.layIndicator.visibility = View.GONE
            binding.btnHistoryTemplate.visibility = View.GONE
            binding.btnAddPriceGroup.visibility = View.GONE
            binding.btnRefund.visibility = View.GONE
            binding.layQuestionSwitch.visibility = View.GONE
        } else {
            binding.switchQuestionList.isChecked = Constant.eventDraft?.isQuestion ?: false
            binding.btnEditQuestionList.visibility =
                if (Constant.eventDraft?.isQuestion == true) View.VISIBLE else View.GONE
        }

        // 价格组别
        binding.layPriceGroup.removeAllViews()
        // A missing or empty team list still gets one blank group, so a new form starts with one
        // group to fill in.
        if (Constant.eventDraft?.teamList == null || Constant.eventDraft?.teamList?.isEmpty() == true) {
            addPriceGroup()
        } else {
            Constant.eventDraft?.teamList?.forEach { addPriceGroup(it) }
        }
        binding.editTitle.setText(Constant.eventDraft?.title ?: "")
        binding.editContent.setText(Constant.eventDraft?.summary ?: "")
        // 报名截止时间
        deadlinePosition = Constant.eventDraft?.deadlinePosition ?: 0
        binding.tvEventDeadline.setTextColor(Color.parseColor("#333333"))
        binding.tvEventDeadline.setTypeface(null, Typeface.BOLD)
        binding.switchJoinType.isChecked = Constant.eventDraft?.joinType == 1 // 报名类型
        binding.ivQrCode.visibility =
            if (Constant.eventDraft?.qrCode.isNullOrEmpty()) View.GONE else View.VISIBLE // 是否群二维码
        binding.tvQrCode.visibility =
            if (Constant.eventDraft?.qrCode.isNullOrEmpty()) View.VISIBLE else View.GONE // 是否群二维码

        // When the draft has a deadline but no saved position, the gap to the start in whole hours
        // is looked up in deadlineList. A start at 10:00 and a deadline at 08:00 give 2; if 2 sits
        // at index 1, the position becomes 1. A gap that is not in the list keeps the earlier
        // value.
        if (Constant.eventDraft?.deadline != null && Constant.eventDraft?.startTime != null && Constant.eventDraft?.deadlinePosition == null) {
            val hour =
                (abs(Constant.eventDraft?.startTime!! - Constant.eventDraft?.deadline!!) / (60 * 60 * 1000)).toInt()
            if (Constant.config?.deadlineList?.contains(hour) == true)
                deadlinePosition = Constant.config?.deadlineList?.indexOf(hour) ?: 0
        }

        binding.tvEventDeadline.text = formatDeadlineStr()

        if (Constant.eventDraft?.startTime != null && Constant.eventDraft?.endTime != null && !isChangeTime) {
            startTime = Constant.eventDraft?.startTime
            endTime = Constant.eventDraft?.endTime
            binding.tvStartTime.setTextColor(Color.parseColor("#333333"))
            binding.tvStartTime.setTypeface(null, Typeface.BOLD)
            binding.tvStartTime.text = Constant.formatEventTimeStr(startTime, endTime, 0)
        }

        // 初始化封面图
        if (!Constant.eventDraft?.coverImages.isNullOrEmpty()) {
            // Removes the add cell, appends the saved paths, and re-adds the cell only while under
            // photoMax. With photoMax 9 and nine saved paths, no add cell appears.
            coverImagePathList.remove("")
            coverImagePathList.addAll(Constant.eventDraft?.coverImages?.split("|||")!!)
            if (coverImagePathList.size < photoMax) {
                coverImagePathList.add("")
            }
            coverImageAdapter.submitList(coverImagePathList)
        }

        // For a draft with a type, the label shows the first entry of eventTagList when that entry
        // is not empty text.
        if (Constant.eventDraft?.eventType != null) {
            val titleString = Constant.eventDraft?.eventTagList?.first()
            if (!titleString.isNullOrEmpty()) {
                binding.tvEventType.text = titleString
            }
        }

        // Builds the default start: two hours from now, with minutes rounded up to the next
        // multiple of five, or moved on five more if already on one. 14:03 becomes 16:05, and
        // 14:05 becomes 16:10.
        val mCalendar = Calendar.getInstance()
        mCalendar.add(Calendar.HOUR_OF_DAY, +2)
        if (mCalendar.get(Calendar.MINUTE).rem(5) != 0) { // 时间取整
            mCalendar.add(Calendar.MINUTE, 5 - mCalendar.get(Calendar.MINUTE).rem(5))
        } else {
            mCalendar.add(Calendar.MINUTE, 5)
        }
        // Formatting to minute precision and parsing back drops seconds and milliseconds from both
        // the default start and currentStartTime.
        val nextTime = mCalendar.timeInMillis
        val formatNextTime = DateUtils.formatData(nextTime, "yyyy年MM月dd日HH:mm")
        currentStartTime = DateUtils.getDataTime(
            DateUtils.formatData(Date(), "yyyy年MM月dd日HH:mm"),
            "yyyy年MM月dd日HH:mm"
        )

        // A kept start earlier than now plus two hours is replaced together with its end. For
        // example, at 14:03 a saved start of 15:00 is reset to 16:05, with the end at 19:05 the
        // next day.
        val isReset = startTime != null && startTime!! < currentStartTime!! + 2 * 60 * 60 * 1000
        if (startTime == null || isReset)
            startTime = DateUtils.getDataTime(formatNextTime, "yyyy年MM月dd日HH:mm")
        if (endTime == null || isReset) endTime = startTime!! + endTimeDifference

        binding.tvLocation.text = if (Constant.eventDraft?.building.isNullOrEmpty())
            "活动地址" else Constant.eventDraft?.building

        // 未认证主理人时提示认证
        val certType = Constant.loginInfo?.certType ?: 0
        // The tip pops up 600 ms later for users with certType below 1, while the SP_Leader_Dialog
        // preference is unset or true. The banner below shows for the same users regardless of
        // that preference.
        if (certType < 1 && PreferenceHelper.readBoolean(this, "SP_Leader_Dialog", true)) {
            handler.postDelayed({
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(LeaderTipView(this, InitLeaderCertificationRedirect(this)))
                    .show()
            }, 600)
        }
        if (certType < 1) {
            binding.layLeaderAds.visibility = View.VISIBLE
        }

        // These handlers are set again on each initData run, which simply replaces the earlier
        // listener.
        binding.btnAdsLeader.setOnSingleClickListener {
            startActivity(Intent(this, LeaderCertificationActivity::class.java))
        }
        binding.btnAdsClose.setOnSingleClickListener {
            binding.layLeaderAds.visibility = View.GONE
        }

    }

    /**
     * Reads deadlineList at deadlinePosition and stores the hours in deadlineHour; a missing
     * config gives 0. Up to 24 hours shows as hours; more shows as whole days by integer division,
     * so 48 gives 2 days and 36 gives 1 day. It must run before createEvent or modifyEvent, which
     * read deadlineHour.
     */
    fun formatDeadlineStr(): String {
        deadlineHour = Constant.config?.deadlineList?.get(deadlinePosition) ?: 0
        if (deadlineHour == 0) {
            return "活动开始前"
        }
        return if (deadlineHour <= 24) "活动开始前${deadlineHour}小时"
        else "活动开始前${deadlineHour / 24}天"
    }

    /**
     * Non-OK results are ignored for both request codes, so cancelling a picker or the question
     * editor changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == 2000) { // 选择地点
            // Copies the POI's address parts into the draft at once, with every 市 removed from the
            // city name, and saves it. mCurrentPoi keeps the object so createEvent and modifyEvent
            // can copy the address again.
            val poiItem = data?.getParcelableExtra<PoiItem>("resultLocationInfo")
            if (poiItem != null) {
                mCurrentPoi = poiItem
                binding.tvLocation.text = mCurrentPoi?.title
                binding.tvLocation.setTextColor(Color.parseColor("#333333"))
                binding.ivLocation.setImageResource(2131755264)
                Constant.eventDraft?.country = "中国"
                Constant.eventDraft?.region = mCurrentPoi?.provinceName
                Constant.eventDraft?.city = mCurrentPoi?.cityName?.replace("市", "")
                Constant.eventDraft?.district = mCurrentPoi?.adName
                Constant.eventDraft?.building = mCurrentPoi?.title
                Constant.eventDraft?.locationInfo = mCurrentPoi?.snippet
                // The POI coordinates are converted from GCJ-02 to WGS-84 before they are stored
                // in the draft.
                val latlon = mCurrentPoi?.latLonPoint?.let { CoordinateConvert.gcj2WGS(it.latitude, it.longitude) }
                Constant.eventDraft?.latitude = latlon?.get(0)
                Constant.eventDraft?.longitude = latlon?.get(1)
                saveTempDraft()
            }
        } else if (requestCode == 3000) { // 设置报名前提问
            // Turns the switch on only for a new event that now has a question list.
            if (Constant.eventDraft?.questionList != null && Constant.eventDraft?.eventId == null) {
                binding.switchQuestionList.isChecked = true
                Constant.eventDraft?.isQuestion = true
                binding.btnEditQuestionList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fetches an existing event and turns it into the shared draft as a new event. The id and both
     * times are cleared, and canEdit is forced to 1, so the locks keyed on canEdit no longer
     * apply. The cover list is emptied before initData refills it, with isReRelease passed as
     * isChangeTime. Errors go to LoadSelectEventErrorHandler.
     */
    @SuppressLint("CheckResult")
    fun loadSelectEventInfo(id: Long?, isReRelease: Boolean) {
        val params = mutableMapOf<String, Any?>()
        params["eventId"] = id
        Constant.apiService.eventInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                if (response.content != null) {
                    Constant.eventDraft = Constant.formatCreateEvent(response.content!!)
                    Constant.eventDraft?.eventId = null
                    Constant.eventDraft?.startTime = null
                    Constant.eventDraft?.endTime = null
                    Constant.eventDraft?.canEdit = 1
                    coverImagePathList.clear()
                    initData(isReRelease)
                }
            }, LoadSelectEventErrorHandler)
    }

    /**
     * Uploads each cover path on an IO coroutine, but only when getOssConfig returns a config and
     * the draft has covers. The manager's total count is set before the first upload. The file
     * name is the text after the last slash, so /a/b/c.jpg gives c.jpg. The returned Job is not
     * awaited.
     */
    fun uploadPhoto(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            if (getOssConfig() != null && Constant.eventDraft?.coverImages != null) {
                val paths = Constant.eventDraft?.coverImages?.split("|||")
                UploadFileManager.getInstance().setTaskTotalCount((paths ?: emptyList()).size)
                paths?.forEach { path ->
                    val mFileUploadData = FileUploadData()
                    // Tags each upload with this class's simple name. registerMessage accepts
                    // messages 3 and 4 only when their eventName equals that same name.
                    mFileUploadData.uploadPageName = this@CreateEventActivity.javaClass.simpleName
                    mFileUploadData.filePath = path
                    mFileUploadData.fileName =
                        mFileUploadData.filePath!!.substring(mFileUploadData.filePath!!.lastIndexOf("/") + 1)
                    mFileUploadData.remotePath =
                        Constant.getOssUploadRemotePath(
                            Constant.OssFileType.UserTemp,
                            mFileUploadData.fileName!!
                        )
                    UploadFileManager.getInstance().upload(mFileUploadData)
                }
            }
        }

    /**
     * Submits the draft as a new event. It copies the POI address again when one was picked in
     * this session and sets the refund only if one was chosen. The deadline is startTime minus
     * deadlineHour hours, so a 20:00 start with 2 hours gives 18:00.
     */
    @SuppressLint("CheckResult")
    private fun createEvent() {
        val eventDraft = Constant.eventDraft
        if (mCurrentPoi != null) {
            eventDraft?.country = "中国"
            eventDraft?.region = mCurrentPoi?.provinceName
            eventDraft?.city = mCurrentPoi?.cityName?.replace("市", "")
            eventDraft?.district = mCurrentPoi?.adName
            eventDraft?.building = mCurrentPoi?.title
            eventDraft?.locationInfo = mCurrentPoi?.snippet
            val latlon =
                CoordinateConvert.gcj2WGS(mCurrentPoi?.latLonPoint?.latitude!!, mCurrentPoi?.latLonPoint?.longitude!!)
            eventDraft?.latitude = latlon[0]
            eventDraft?.longitude = latlon[1]
        }
        if (mRefundId != null) {
            eventDraft?.configRefundId = mRefundId
        }
        if (eventDraft != null) {
            eventDraft.deadline = eventDraft.startTime!! - (deadlineHour * 60 * 60 * 1000)
        }

        // Stamps the device id from PhoneUtils onto the request on every call, including retries.
        eventDraft!!.uuid = PhoneUtils.getUUID(this)
        Constant.apiService.createEvent(eventDraft)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                if (Constant.eventDraft?.draftId != null) { // 删除草稿
                    Constant.deleteEventDraft(mutableListOf(Constant.eventDraft?.draftId!!))
                    XEventBus.getDefault().post(XEventData(59))
                }
                XEventBus.getDefault().post(XEventData(65))
                XEventBus.getDefault().post(XEventData(11))
                hideProgress()
                // On success the local draft copy is deleted when it has a draftId, and several
                // bus events are posted. Progress hides before the screen closes, and returned
                // content, when present, goes to Constant.jumpEventInfo.
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateEventActivity::class.java))
                if (response.content != null) {
                    Constant.jumpEventInfo(response.content)
                }
                XEventBus.getDefault().post(XEventData(82))
            }, {
                hideProgress()
                if (it is ApiException) {
                    // Status 2063 shows KidSafetyProtectionView, whose callback calls createEvent
                    // again with the same draft. Status 2067 offers leader certification. Any
                    // other error, API or not, goes to Constant.handleApiException.
                    if (it.statusCode == 2063) {
                        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(KidSafetyProtectionView(this) { createEvent() })
                            .show()
                    } else if (it.statusCode == 2067) {
                        Constant.showTipDialog(
                            "温馨提示",
                            "为保障活动与资金安全，需完成主理人认证，认证通过后可体验进阶功能。",
                            "去申请",
                            "取消",
                            selectClick = LeaderCertificationRedirect(this)
                        )
                    } else {
                        Constant.handleApiException(it)
                    }
                } else {
                    Constant.handleApiException(it)
                }
            })
    }

    /**
     * 编辑活动
     */
    @SuppressLint("CheckResult")
    private fun modifyEvent() {
        // Sends an explicit field map rather than the whole draft, with the deadline computed as
        // in createEvent. Location comes from the POI picked in this session, otherwise from the
        // draft when both coordinates are set, otherwise the location keys are left out. Success
        // posts event 11 and closes the screen.
        val params = mutableMapOf<String, Any?>()
        params["eventId"] = Constant.eventDraft?.eventId
        params["eventType"] = Constant.eventDraft?.eventType
        params["title"] = Constant.eventDraft?.title
        params["summary"] = Constant.eventDraft?.summary
        params["coverImages"] = Constant.eventDraft?.coverImages
        params["startTime"] = Constant.eventDraft?.startTime
        params["endTime"] = Constant.eventDraft?.endTime
        params["deadline"] = Constant.eventDraft?.startTime!! - (deadlineHour * 60 * 60 * 1000)
        params["tagIdList"] = Constant.eventDraft?.tagIdList
        params["teamList"] = Constant.eventDraft?.teamList
        params["qrCode"] = Constant.eventDraft?.qrCode
        params["joinType"] = Constant.eventDraft?.joinType

        if (mCurrentPoi != null) {
            params["country"] = "中国"
            params["region"] = mCurrentPoi?.provinceName
            params["city"] = mCurrentPoi?.cityName?.replace("市", "")
            params["district"] = mCurrentPoi?.adName
            params["building"] = mCurrentPoi?.title
            params["locationInfo"] = mCurrentPoi?.snippet
            val latlon = CoordinateConvert.gcj2WGS(
                mCurrentPoi?.latLonPoint?.latitude!!,
                mCurrentPoi?.latLonPoint?.longitude!!
            )
            params["latitude"] = latlon[0]
            params["longitude"] = latlon[1]
        } else {
            if (Constant.eventDraft?.latitude != null && Constant.eventDraft?.longitude != null) {
                params["country"] = Constant.eventDraft?.country
                params["region"] = Constant.eventDraft?.region
                params["city"] = Constant.eventDraft?.city?.replace("市", "")
                params["district"] = Constant.eventDraft?.district
                params["building"] = Constant.eventDraft?.building
                params["locationInfo"] = Constant.eventDraft?.locationInfo
                params["latitude"] = Constant.eventDraft?.latitude
                params["longitude"] = Constant.eventDraft?.longitude
            }
        }

        Constant.apiService.eventModify(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                XEventBus.getDefault().post(XEventData(11))
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateEventActivity::class.java))
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    // 选择图片
    private fun openAlbum() {
        // Limits the picker to the free slots: with photoMax 9 and 4 covers, it allows 5. An empty
        // pick does nothing; otherwise progress shows before the IO work starts.
        Constant.showImageSelectPopupView(
            { list ->
                if (list!!.isNotEmpty()) {
                    showProgress()
                    // The picked images are compressed and added as covers (saveAlbumImages).
                    CoroutineScope(Dispatchers.IO).launch { saveAlbumImages(list) }
                }
            },
            null,
            false,
            photoMax - coverImagePathList.filter { it != "" }.size
        )
    }

    // 上传群二维码
    private fun uploadQrCode() {
        // Limits the pick to one image and hands the first item to decodeQrCode on an IO
        // coroutine, with progress shown first.
        Constant.showImageSelectPopupView(
            { list ->
                if (list!!.isNotEmpty()) {
                    val media = list[0]
                    showProgress()
                    CoroutineScope(Dispatchers.IO).launch {
                        // The group QR code is read from the picked image into the draft (qrCode): an
                        // image without one is refused. Uploading it under this page name would have
                        // submitted it as the event's covers (registerMessage 3).
                        decodeQrCode(this@CreateEventActivity, media)
                    }
                }
            },
            null,
            false,
            1
        )
    }

    // 价格组别
    private fun addPriceGroup(teamData: EventData.Team? = null) {
        // Compares against the live child count, so the limit includes groups already on screen,
        // such as those restored by initData.
        if (binding.layPriceGroup.childCount == priceGroupMax) {
            ToastUtils.show("已到达上限")
            return
        }
        val priceGroupView =
            LayoutInflater.from(this).inflate(R.layout.item_price_group, null)
        val layItem = priceGroupView.findViewById<LinearLayout>(R.id.layItem)
        val layParams = layItem.layoutParams as LinearLayout.LayoutParams
        layParams.setMargins(0, 0, 0, Utils.dpToPx(12))
        layItem.layoutParams = layParams

        val tvGroupPeopleNumber = priceGroupView.findViewById<TextView>(R.id.tvGroupPeopleNumber)
        val tvGroupPrice = priceGroupView.findViewById<TextView>(R.id.tvGroupPrice)
        val tvGroupTitle = priceGroupView.findViewById<TextView>(R.id.tvGroupTitle)

        // 回显
        if (teamData != null) {
            // Restored values are kept as strings in each TextView's tag: the people count as an
            // integer, and the price in yuan, from teamFee cents divided by 100. saveGroupData and
            // checkGroupData read the tags, not the shown text.
            if (teamData.teamPeopleCount != null) {
                tvGroupPeopleNumber.setTypeface(null, Typeface.BOLD)
                tvGroupPeopleNumber.setTextColor(Color.parseColor("#333333"))
                tvGroupPeopleNumber.tag = teamData.teamPeopleCount.toString()
                tvGroupPeopleNumber.text = "最多${teamData.teamPeopleCount}人"
            }
            if (teamData.teamFee != null) {
                tvGroupPrice.setTypeface(null, Typeface.BOLD)
                tvGroupPrice.setTextColor(Color.parseColor("#333333"))
                // The float text is padded to two decimals for display, while the tag keeps the
                // raw text. 1250 cents gives the tag 12.5 and 12.50 on screen; 100 gives 1.0 and
                // 1.00.
                var priceTag = ((teamData.teamFee ?: 0) / 100f).toString()
                tvGroupPrice.tag = priceTag
                priceTag = if (priceTag.contains(".")) {
                    if (priceTag.split(".").last().length == 1) "${priceTag}0"
                    else priceTag
                } else {
                    "${priceTag}.00"
                }

                tvGroupPrice.text = "每人¥${priceTag}元"
            }
        }
        // Counts and prices lock once the event has an eventId, a stricter rule than canEdit. The
        // popup starts from the stored tag, and PriceGroupNumberListener is given the TextView to
        // update.
        tvGroupPeopleNumber.setOnSingleClickListener { // 人数设置
            if (Constant.eventDraft?.eventId != null) {
                ToastUtils.show("已发起的活动，暂不支持修改")
                return@setOnSingleClickListener
            }
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventNumberView(
                        this,
                        "设置活动人数", "设置人数",
                        tvGroupPeopleNumber.tag as String?,
                        onCompleteClick = PriceGroupNumberListener(tvGroupPeopleNumber, this)
                    )
                )
                .show()
        }
        tvGroupPrice.setOnSingleClickListener { // 价格设置
            if (Constant.eventDraft?.eventId != null) {
                ToastUtils.show("已发起的活动，暂不支持修改")
                return@setOnSingleClickListener
            }
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventNumberView(
                        this,
                        "设置活动价格", "设置价格",
                        tvGroupPrice.tag as String?,
                        false,
                        PriceGroupPriceListener(tvGroupPrice, this)
                    )
                )
                .show()
        }
        // A restored group keeps its saved name. A new one is named from childCount plus one
        // through Utils.convertToChineseNumber, before it is added.
        if (teamData != null) {
            tvGroupTitle.text = teamData.teamName.toString()
        } else {
            tvGroupTitle.text = "第${Utils.convertToChineseNumber(binding.layPriceGroup.childCount + 1)}组"
        }

        // 修改活动时隐藏编辑和删除按钮
        if (Constant.eventDraft?.eventId != null) {
            priceGroupView.findViewById<ImageView>(R.id.btnEditName).visibility = View.GONE
            priceGroupView.findViewById<ImageView>(R.id.btnRemove).visibility = View.GONE
        }

        // 设置组别名称
        priceGroupView.findViewById<View>(R.id.btnEditName).setOnSingleClickListener {
            // Name editing is open for new events. The popup starts from the current title text,
            // and PriceGroupNameListener is given the title view.
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(
                    EventGroupNameView(
                        this,
                        "设置分组名称", "设置名称",
                        tvGroupTitle.text.toString(),
                        onCompleteClick = PriceGroupNameListener(tvGroupTitle, this)
                    )
                )
                .show()
        }
        // 删除组别
        priceGroupView.findViewById<View>(R.id.btnRemove).setOnSingleClickListener {
            // Removal does not rename the remaining groups. It rechecks title visibility and
            // rewrites the team list into the draft.
            binding.layPriceGroup.removeView(priceGroupView)
            checkPriceGroupTitle()
            saveGroupData()
        }

        // Every added group, restored ones included, is written straight back through
        // saveGroupData, so teamList always mirrors the views.
        binding.layPriceGroup.addView(priceGroupView)
        checkPriceGroupTitle()
        saveGroupData()
    }

    // 组别多于一个时显示组别标题
    private fun checkPriceGroupTitle() {
        // With one group or none, every title row hides; from two groups on, all of them show.
        val visible =
            if (binding.layPriceGroup.childCount <= 1) View.GONE else View.VISIBLE
        binding.layPriceGroup.children.forEach {
            it.findViewById<LinearLayout>(R.id.layPriceGroupTitle).visibility =
                visible
        }
    }

    /**
     * Draws the label with a four-colour gradient span. Callers switch between the initial,
     * in-progress and retry wordings through this method.
     */
    private fun setAiPolishTextColor(content: String) {
        binding.tvAiPolish.setText(
            Constant.getGradientSpan(
                content,
                intArrayOf(
                    Color.parseColor("#6283FD"),
                    Color.parseColor("#B966F5"),
                    Color.parseColor("#F77793"),
                    Color.parseColor("#FD9362")
                )
            ), TextView.BufferType.SPANNABLE
        )
    }

    // AI 润色活动介绍
    @SuppressLint("CheckResult")
    private fun aiPolish() {
        // Sends the current content. On success the old text is pushed onto lastContents before
        // the typed-out reply replaces it. On failure the label returns to the retry wording only
        // if an earlier polish can still be revoked, otherwise to the initial one, and the
        // animation hides.
        setAiPolishTextColor("AI正在生成")
        binding.aiGifBg.visibility = View.VISIBLE
        val params = mutableMapOf<String, Any?>()
        params["content"] = binding.editContent.text.toString()
        Constant.apiService.eventAiContent(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                lastContents.add(binding.editContent.text.toString())
                contentTextWithCoroutines(response.content ?: "")
            }, {
                setAiPolishTextColor(if (lastContents.isEmpty()) "AI智能润色" else "换一换")
                binding.aiGifBg.visibility = View.INVISIBLE
                Constant.handleApiException(it)
            })
    }

    // region ---------------------------------------选择分类标签---------------------------------
    private fun initMagicIndicator() {
        // Sets up a two-tab switch with no pager behind it. Clicks move the indicator by calling
        // onPageScrolled with the tab index directly.
        binding.magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true // 支持均分排列
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // Normal and selected colours are the same grey, so only the indicator marks the
                // chosen tab.
                val simplePagerTitleView: IPagerTitleView = ScaleTransitionPagerTitleView(context, 1.00f)
                (simplePagerTitleView as ScaleTransitionPagerTitleView).text = mTabTitleList[index]
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@CreateEventActivity, R.color.black_A4A4A4))
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@CreateEventActivity, R.color.black_A4A4A4)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                simplePagerTitleView.setOnClickListener {
                    // Only a click writes isProfession. Nothing here selects a tab from the
                    // draft's stored value, so the indicator starts at the first tab.
                    isProfession = index
                    Constant.eventDraft?.isProfession = isProfession
                    binding.magicIndicator.onPageScrolled(index, 0f, 0)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                indicator.lineHeight = UIUtil.dip2px(context, 36.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.setColors(Color.parseColor("#C8FF6C"))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
    }

    // endregion

    class CoverImageAdapter :
        BaseQuickAdapter<String, CoverImageAdapter.VH>(), DragAndSwipeDataCallback {
        /**
         * Inflates ItemEventCoverBinding into the parent without attaching it, and keeps the
         * binding for onBindViewHolder.
         */
        class VH(parent: ViewGroup, val binding: ItemEventCoverBinding = ItemEventCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * Empty items skip the image load entirely. Non-empty ones load through GlideEngine at
         * 160dp by 160dp.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            if (!item.isNullOrEmpty()) {
                GlideEngine.createGlideEngine().loadImage(
                    holder.itemView.context,
                    item, holder.binding.ivCover,
                    Utils.dpToPx(160),
                    Utils.dpToPx(160)
                )
            }
            // 空项为添加占位，不显示封面和删除按钮
            holder.binding.btnDeleteCover.visibility = if (item.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.ivCover.visibility = if (item.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        /**
         * Called by QuickDragAndSwipe while dragging. move reorders the adapter's own item list.
         */
        override fun dataMove(fromPosition: Int, toPosition: Int) {
            move(fromPosition, toPosition)
        }

        override fun dataRemoveAt(position: Int) {
            removeAt(position)
        }
    }

    // 临时保存草稿
    fun saveTempDraft() {
        // Stamps draftTime and writes the whole draft as JSON under the eventDraft key. onDestroy
        // removes that key.
        Constant.eventDraft?.draftTime = System.currentTimeMillis()
        PreferenceHelper.write(this, "eventDraft", gson.toJson(Constant.eventDraft))
    }

    // 组别数据 保存
    fun saveGroupData() {
        // Rebuilds teamList from the views in on-screen order, reading the tags set on restore and
        // by the popup listeners. A missing tag or the text "null" means no count, and a missing
        // price means a fee of 0. Yuan text becomes cents: 12.5 gives 1250, 12.34 gives 1234, and
        // 12 gives 1200.
        val teamList = mutableListOf<EventData.Team>()
        binding.layPriceGroup.children.forEach {
            val tvGroupPeopleNumber = it.findViewById<TextView>(R.id.tvGroupPeopleNumber)
            val tvGroupPrice = it.findViewById<TextView>(R.id.tvGroupPrice)
            val team = EventData.Team()
            team.teamName = it.findViewById<TextView>(R.id.tvGroupTitle).text.toString()
            team.teamPeopleCount = if (tvGroupPeopleNumber.tag == null || tvGroupPeopleNumber.tag == "null")
                null else tvGroupPeopleNumber.tag.toString().toInt()

            val priceTag = if (tvGroupPrice.tag == null || tvGroupPrice.tag == "null")
                null else tvGroupPrice.tag as String
            team.teamFee = if (priceTag.isNullOrEmpty()) {
                0
            } else {
                if (priceTag.contains(".")) {
                    if (priceTag.split(".").last().length == 1) "${priceTag.split(".").first()}${
                        priceTag.split(".").last()
                    }0".toInt()
                    else {
                        priceTag.replace(".", "").toInt()
                    }

                } else {
                    "${priceTag}00".toInt()
                }
            }
            teamList.add(team)
        }
        Constant.eventDraft?.teamList = teamList
        saveTempDraft() // 组别更改时
    }

    /**
     * Every group needs a people count. With several groups, each also needs a price above zero; a
     * single group may have no price and passes as free. It stops at the first failing group with
     * a message, and it only validates: nothing is written to the draft.
     */
    private fun checkGroupData(): Boolean {
        var checkResult = true
        val childCount = binding.layPriceGroup.childCount
        binding.layPriceGroup.children.forEach {
            val tvGroupPeopleNumber = it.findViewById<TextView>(R.id.tvGroupPeopleNumber)
            val tvGroupPrice = it.findViewById<TextView>(R.id.tvGroupPrice)

            if (tvGroupPeopleNumber.tag == null || tvGroupPeopleNumber.tag == "null") {
                checkResult = false
                ToastUtils.show("请选择活动人数")
                return false
            }
            if (tvGroupPrice.tag == null && childCount > 1) {
                checkResult = false
                ToastUtils.show("请选择活动价格")
                return false
            }
            val team = EventData.Team()
            team.teamName = it.findViewById<TextView>(R.id.tvGroupTitle).text.toString()
            team.teamPeopleCount = tvGroupPeopleNumber.tag.toString().toInt()

            // A missing price becomes "0.00". Removing its dot gives "000", which is 0 cents.
            val priceTag = if (tvGroupPrice.tag == null) "0.00" else tvGroupPrice.tag as String
            team.teamFee = if (priceTag.contains(".")) {
                if (priceTag.split(".").last().length == 1) "${priceTag.split(".").first()}${
                    priceTag.split(".").last()
                }0".toInt()
                else {
                    priceTag.replace(".", "").toInt()
                }

            } else {
                "${priceTag}00".toInt()
            }
            if (childCount > 1 && team.teamFee == 0) {
                checkResult = false
                ToastUtils.show("活动价格不能是0")
                return false
            }
        }
        return checkResult
    }

    // 逐字输出AI润色后的内容
    private fun contentTextWithCoroutines(
        content: String // 要模拟的输入内容
    ) {
        // Runs on lifecycleScope, tied to this activity. The whole reply takes 3 s below 30
        // characters and 6 s otherwise, spread evenly: 20 characters come out at 150 ms each, and
        // 300 at 20 ms. coerceAtLeast(1) avoids dividing by zero on an empty reply.
        lifecycleScope.launch {
            binding.editContent.setText("")

            val totalDuration = if (content.length < 30) 3000L else 6000L // 总时间 单位：毫秒
            val intervalDuration = totalDuration / content.length.coerceAtLeast(1) // 每次输出的间隔时间

            // While text is typed out, this locks every input that could change the draft or start
            // another request. All of them are re-enabled afterwards.
            binding.editTitle.isEnabled = false
            binding.editContent.isEnabled = false
            binding.btnRevokeContent.isEnabled = false
            binding.btnAiPolish.isEnabled = false
            binding.btnAddLocation.isEnabled = false
            binding.btnHistoryTemplate.isEnabled = false
            binding.btnSaveDraft.isEnabled = false
            binding.btnComplete.isEnabled = false
            binding.switchJoinType.isEnabled = false
            binding.switchQuestionList.isEnabled = false
            binding.btnEditQuestionList.isEnabled = false
            binding.btnUploadGroupQrCode.isEnabled = false

            for (char in content) {
                withContext(Dispatchers.Main) { appendContentChar(char) }
                delay(intervalDuration)
            }
            binding.editTitle.isEnabled = true
            binding.editContent.isEnabled = true
            binding.btnRevokeContent.isEnabled = true
            binding.btnAiPolish.isEnabled = true
            binding.btnAddLocation.isEnabled = true
            binding.btnHistoryTemplate.isEnabled = true
            binding.btnSaveDraft.isEnabled = true
            binding.btnComplete.isEnabled = true
            binding.switchJoinType.isEnabled = true
            binding.switchQuestionList.isEnabled = true
            binding.btnEditQuestionList.isEnabled = true
            binding.btnUploadGroupQrCode.isEnabled = true

            // Afterwards the label offers another polish, and the revoke button appears because
            // lastContents now has an entry.
            setAiPolishTextColor("换一换")
            binding.aiGifBg.visibility = View.INVISIBLE
            binding.btnRevokeContent.visibility = View.VISIBLE
        }
    }

    /**
     * The title bar's back arrow calls finish directly and does not come through here. Back on a
     * saved draft stores it again silently and then closes as usual. A new event with a title,
     * summary or covers, and isReRelease exactly false, consumes back and shows a save-or-discard
     * dialog; a null isReRelease skips the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constant.eventDraft?.draftId != null) { // 如果是编辑草稿
                XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
                Constant.addEventDraft(Constant.eventDraft!!)
            } else if ((!Constant.eventDraft?.title.isNullOrEmpty()
                        || !Constant.eventDraft?.summary.isNullOrEmpty()
                        || !Constant.eventDraft?.coverImages.isNullOrEmpty())
                && Constant.eventDraft?.eventId == null && Constant.eventDraft?.isReRelease == false
            ) {
                // 存在某种数据 提示用户是否保存
                Constant.showTipDialog(
                    "有未完成的活动是否保存？",
                    null, "保存", "丢弃",
                    selectClick = {
                        if (Constant.eventDraft?.draftId != null) {
                            XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
                        } else
                            Constant.eventDraft?.draftId = UUID.randomUUID().toString()
                        Constant.addEventDraft(Constant.eventDraft!!)
                        finish()
                    },
                    deSelectClick = {
                        finish()
                    },
                )
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each branch reacts only when this activity is on top. Message 2 with data equal to this
     * class's simple name starts uploadPhoto. Message 3 with that eventName and a list stores the
     * covers and submits. Message 4 hides progress and reports a failed upload. Message 12 asks
     * for image permission.
     */
    @Suppress("UNCHECKED_CAST")
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            2 -> {
                if (AppManager.currentActivity() != this) return
                if ((event.data ?: "") == CreateEventActivity::class.java.simpleName) {
                    uploadPhoto()
                }
            }

            3 -> {
                if (AppManager.currentActivity() != this) return
                // The received list replaces coverImages, joined with "|||". createEvent and
                // modifyEvent therefore send the paths from this message, and the draft's eventId
                // picks which of them runs.
                if ((event.eventName ?: "") == CreateEventActivity::class.java.simpleName && event.data is List<*>) {
                    val data = event.data as List<String>
                    Constant.eventDraft?.coverImages = data.joinToString("|||")
                    if (Constant.eventDraft?.eventId == null) {
                        createEvent()
                    } else {
                        modifyEvent()
                    }
                }
            }

            4 -> {
                if (AppManager.currentActivity() != this) return
                if ((event.eventName ?: "") == CreateEventActivity::class.java.simpleName) {
                    hideProgress()
                    ToastUtils.show("上传图片失败，请检查网络~")
                }
            }

            12 -> {
                // Compares the class names first and then the instance, so another
                // CreateEventActivity on top ignores the request.
                if (AppManager.currentActivity().javaClass.simpleName != CreateEventActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher, handler, this
                    )
                }
            }
        }
    }

    /**
     * 选择部分相册需要访问所有照片
     */
    private val partAlbumLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        PreferenceHelper.write(this@CreateEventActivity, Manifest.permission.READ_MEDIA_IMAGES, false)
        // Registered as a property so that it exists before the activity starts, as the Activity
        // Result API requires. Each result clears the preference flag under READ_MEDIA_IMAGES. If
        // granted, an open picker gets message 13, otherwise the picker that asked reopens. If
        // denied with no rationale for all three permissions, the album permission dialog appears;
        // any other denial does nothing.
        if (result.values.all { it } || PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                // 开启图片选择弹窗
                if (clickUploadQrCode) {
                    uploadQrCode()
                } else {
                    openAlbum()
                }
            }
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                Constant.showPermissionDialog(
                    PermissionTipView.Type.Album,
                    this@CreateEventActivity,
                    PartAlbumLauncherPermissionCallback
                )
            }
        }
    }


}
