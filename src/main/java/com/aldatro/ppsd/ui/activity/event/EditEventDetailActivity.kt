/*
 * Edits an event's time window, location, head count, join mode and visibility, and writes each
 * change into the shared Constant.eventDraft and to preferences through saveTempDraft. Tapping
 * create first uploads the cover images with uploadPhoto. Each finished batch comes back as
 * XEventBus message 3 to registerMessage, which then starts the content batch. Once both upload
 * flags are true it calls createEvent, or modifyEvent when the draft carries an eventId. Upload
 * messages are handled only while this activity is the current one and the message names this
 * class. Saving as a draft stores the draft under a UUID and returns to an earlier screen.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityEditEventDetailBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateMateEventActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.aldatro.ppsd.view.popup.ClubListPopupView
import com.aldatro.ppsd.view.popup.EventDateTimePopupView
import com.aldatro.ppsd.view.popup.KidSafetyProtectionView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements XEventListener so that upload results from UploadFileManager reach registerMessage.
 * It registers on the bus in onCreate and unregisters in onDestroy.
 */
class EditEventDetailActivity : BaseActivity(), XEventListener {

    /**
     * Inflated in onCreate before initView and initData run; both touch it, so reading it earlier
     * throws because the property is lateinit.
     */
    lateinit var binding: ActivityEditEventDetailBinding

    /**
     * Set either from the location search result or rebuilt in initData from the draft's
     * coordinates after wgs2GCJ. When it is non-null, createEvent and modifyEvent take the address
     * from it and convert its point back with gcj2WGS.
     */
    var mCurrentPoi: PoiItem? = null  // 地址信息
    var deadline: Long? = null           // 报名截止时间
    var startTime: Long? = null         // 开始时间
    /**
     * Holds the start time cut to its day by parsing with a date-only pattern in initData. The end
     * and deadline pickers refuse to open while it is null.
     */
    var startDate: Long? = null         // 开始日期
    var endTime: Long? = null           // 结束时间
    /**
     * 0 means no limit: the label shows "∞" and createEvent sends -1 for any count below 1.
     */
    var peopleCount: Int = 0            // 人数

    /**
     * initMagicIndicator maps tab index 0 to 2 and index 1 to 1; initData maps the value back the
     * same way to pick the first tab.
     */
    var joinType: Int = 2               // 2 为直接入局，否则为申请入局
    /**
     * Tab index 0 stores 1 and index 1 stores 2, set in initMagicIndicator.
     */
    var isPublic: Int = 1               // 1 为活动公开，否则为好友可见

    /**
     * Holds "now" cut to the whole minute by formatting and reparsing with a minute pattern.
     * initData and the create button both compare startTime against it plus two hours.
     */
    var currentStartTime: Long? = null

    // 长按加减人数时的自动重复任务
    var autoUpdateRunnable: Runnable? = null

    /**
     * 3600 * 1000 * 27 = 97,200,000 ms, which is 27 hours. It still fits in Int. initData adds it
     * to startTime when no end time is kept.
     */
    val endTimeDifference = 3600 * 1000 * 27
    /**
     * 3,600,000 ms, one hour; initData subtracts it from startTime to get a default deadline.
     */
    val deadlineDifference = 3600 * 1000


    /**
     * Order matters: binding must exist before initView attaches listeners, and initData runs last
     * so the views it fills already have their handlers. The bus is registered first so upload
     * messages started later can reach registerMessage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditEventDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    /**
     * Only attaches listeners; the values shown come from initData, which onCreate calls right
     * after.
     */
    fun initView() {
        binding.btnGoBack.setOnClickListener {
            finish()
        }

        // Runs only through performClick from the touch listener below, since that listener
        // consumes all touch events. There is no upper bound, and every step writes the draft and
        // preferences.
        binding.btnAddNumber.setOnClickListener {
            peopleCount++
            binding.tvNumber.text = peopleCount.toString()
            Constant.eventDraft?.peopleCount = peopleCount
            saveTempDraft()
        }

        // The count stops at 0, where the label switches to "∞". The draft is rewritten even when
        // the count was already 0.
        binding.btnRemoveNumber.setOnClickListener {
            if (peopleCount > 0) {
                peopleCount--
                binding.tvNumber.text = if (peopleCount == 0) "∞" else peopleCount.toString()
            }
            Constant.eventDraft?.peopleCount = peopleCount
            saveTempDraft()
        }

        // Both buttons get the same touch handling, which turns short taps into clicks and long
        // holds into repeats.
        setupAutoIncrementTouch(binding.btnAddNumber)
        setupAutoIncrementTouch(binding.btnRemoveNumber)

        // The isPressed check ignores changes made in code, such as initData restoring isChecked
        // from relationClubId.
        binding.switchSyncClub.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                // Switching on is undone at once and the club list popup opens instead, with its
                // height capped at the screen height. The switch's final state is left to the
                // popup's callback.
                binding.switchSyncClub.isChecked = false
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .autoFocusEditText(false)
                    .moveUpToKeyboard(false)
                    .maxHeight(DensityUtil.getScreenHeight(this))
                    .asCustom(ClubListPopupView(this, ClubSelectedCallback(this)))
                    .show()
            } else {
                // Switching off drops the club link from the draft before it is saved.
                Constant.eventDraft?.relationClubId = null
            }
            saveTempDraft()
        }

        binding.btnCreate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Creation stops whenever checkPersonalInfoIntegrity(false) returns true.
                if (Constant.checkPersonalInfoIntegrity(false)) {
                    return
                }
                currentStartTime = DateUtils.getDataTime(DateUtils.formatData(Date(), "yyyy年MM月dd日HH:mm"), "yyyy年MM月dd日HH:mm")
                // Applies only when editing an existing event. With currentStartTime at 10:00, a
                // start of 11:59 is rejected and 12:00 passes. startTime is non-null here because
                // initData always sets it.
                if (Constant.eventDraft?.eventId != null && startTime!! < currentStartTime!! + 3600 * 1000 * 2) {
                    ToastUtils.show("最少大于当前2小时")
                    return
                }
                // This resets both upload flags before uploading so that uploadPhoto takes the cover
                // branch first. The content branch is reached only after event 3 reports the cover
                // batch.
                mCoverUploadIsSuccess = false
                mContentUploadIsSuccess = false
                // The progress dialog stays up across both upload batches. It is hidden by the
                // createEvent or modifyEvent callbacks, or by upload failure event 4.
                showProgress(null, false)
                uploadPhoto()
            }
        })

        binding.btnSelectLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Request code 2000 is the one onActivityResult checks for the chosen PoiItem.
                startActivityForResult(Intent(this@EditEventDetailActivity, SearchLocationActivity::class.java), 2000)
            }
        })

        binding.btnSaveDraft.setOnClickListener {
            // A draft that already has a draftId is announced with event 56 carrying the draft. A
            // new one gets a random UUID. Both paths then call addEventDraft, and the `!!` throws
            // if no draft is loaded.
            Constant.noteDraft?.draftTime = System.currentTimeMillis()
            if (Constant.eventDraft?.draftId != null) {
                XEventBus.getDefault().post(XEventData(56, Constant.eventDraft))
            } else {
                Constant.eventDraft?.draftId = UUID.randomUUID().toString()
            }
            Constant.addEventDraft(Constant.eventDraft!!)
            // Returns to CreateMateEventActivity when it is still on the stack, otherwise to
            // CommonFragmentActivity.
            if (AppManager.isContainsActivity(CreateMateEventActivity::class.java)) {
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateMateEventActivity::class.java))
            } else {
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
            }
        }

        // 选择开始时间
        binding.layStart.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.layStart.setShowBorderOnlyBeforeL(false)
                // The popup gets both a dismiss callback and a pick callback built from this
                // activity; how the picked value reaches startTime is handled inside those
                // callback classes.
                XPopup.Builder(this@EditEventDetailActivity).setPopupCallback(StartPopupDismissCallback(this@EditEventDetailActivity))
                    .isDestroyOnDismiss(true)
                    .asCustom(EventDateTimePopupView(this@EditEventDetailActivity, "开始时间", EventDateTimePopupView.Type.END_TIME, startTime, StartTimePickedCallback(this@EditEventDetailActivity)))
                    .show()
            }
        })

        // 选择结束时间
        binding.layEnd.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // End time is measured from the start date, so it cannot be chosen until a start
                // date exists.
                if (startDate == null) {
                    ToastUtils.show("请先选择开始日期")
                    return
                }
                binding.layEnd.setShowBorderOnlyBeforeL(false)
                XPopup.Builder(this@EditEventDetailActivity).setPopupCallback(EndPopupDismissCallback(this@EditEventDetailActivity))
                    .isDestroyOnDismiss(true)
                    .asCustom(EventDateTimePopupView(this@EditEventDetailActivity, "结束时间", EventDateTimePopupView.Type.END_TIME, endTime, EndTimePickedCallback(this@EditEventDetailActivity)))
                    .show()
            }
        })

        // 选择截止
        binding.layDeadline.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Same rule as the end picker: the deadline needs a start date first.
                if (startDate == null) {
                    ToastUtils.show("请先选择开始日期")
                    return
                }
                binding.layDeadline.setShowBorderOnlyBeforeL(false)
                XPopup.Builder(this@EditEventDetailActivity).setPopupCallback(DeadlinePopupDismissCallback(this@EditEventDetailActivity))
                    .isDestroyOnDismiss(true)
                    .asCustom(EventDateTimePopupView(this@EditEventDetailActivity, "报名截止", EventDateTimePopupView.Type.END_TIME, deadline, DeadlinePickedCallback(this@EditEventDetailActivity)))
                    .show()
            }
        })
    }

    /**
     * Serializes the whole eventDraft to JSON under the "eventDraft" preference key, so the stored
     * copy follows every edit made on this screen.
     */
    fun saveTempDraft() {
        Constant.noteDraft?.draftTime = System.currentTimeMillis()
        PreferenceHelper.write(this, "eventDraft", gson.toJson(Constant.eventDraft))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful return from the location search (request 2000). A null intent
        // or a missing "resultLocationInfo" extra changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            data?.getParcelableExtra<PoiItem>("resultLocationInfo")?.let {
                mCurrentPoi = it
                binding.tvLocationName.text = mCurrentPoi?.title
                binding.tvLocationName.setTextColor(ContextCompat.getColor(this, 2131099724))
                Constant.eventDraft?.country = "中国"
                Constant.eventDraft?.region = mCurrentPoi?.provinceName
                // replace removes every "市" in the name, for example "杭州市" becomes "杭州".
                Constant.eventDraft?.city = mCurrentPoi?.cityName?.replace("市", "")
                Constant.eventDraft?.district = mCurrentPoi?.adName
                Constant.eventDraft?.building = mCurrentPoi?.title
                Constant.eventDraft?.locationInfo = mCurrentPoi?.snippet
                // The POI's coordinates are written to the draft as they arrive; conversion with
                // gcj2WGS happens later from mCurrentPoi, in createEvent or modifyEvent.
                Constant.eventDraft?.latitude = mCurrentPoi?.latLonPoint?.latitude
                Constant.eventDraft?.longitude = mCurrentPoi?.latLonPoint?.longitude
                saveTempDraft()
            }
        }
    }

    /**
     * Fills the start labels only when startTime is set, but always copies all four time fields
     * into the draft. Any of the three load methods therefore leaves the draft in the same state.
     */
    fun loadStartTimeView() {
        if (startTime != null) {
            binding.tvStartDateMonth.text = DateUtils.formatData(startTime!!, "MM")
            binding.tvStartDateDay.text = DateUtils.formatData(startTime!!, "dd")
            binding.tvStartDateTime.text = DateUtils.formatData(startTime!!, "HH:mm")
            var calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime!!
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 gives Sunday=0, which is
            // moved to 7 so that week-1 indexes the Monday-first array. For example, Wednesday
            // gives 4-1=3, and weekStr[2] is "三".
            var week = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (week == 0) {
                week = 7
            }
            val weekStr = arrayOf("一", "二", "三", "四", "五", "六", "日")
            binding.tvStartDateWeek.text = "星期" + weekStr[week - 1]
        }
        // All four fields are copied, not just startTime, so the draft matches whichever time
        // changed last.
        Constant.eventDraft?.startDate = startDate
        Constant.eventDraft?.startTime = startTime
        Constant.eventDraft?.endTime = endTime
        Constant.eventDraft?.deadline = deadline
    }

    /**
     * Same steps as loadStartTimeView, applied to endTime and the end labels.
     */
    fun loadEndTimeView() {
        if (endTime != null) {
            binding.tvEndDateMonth.text = DateUtils.formatData(endTime!!, "MM")
            binding.tvEndDateDay.text = DateUtils.formatData(endTime!!, "dd")
            binding.tvEndDateTime.text = DateUtils.formatData(endTime!!, "HH:mm")
            var calendar = Calendar.getInstance()
            calendar.timeInMillis = endTime!!
            var week = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (week == 0) {
                week = 7
            }
            val weekStr = arrayOf("一", "二", "三", "四", "五", "六", "日")
            binding.tvEndDateWeek.text = "星期" + weekStr[week - 1]
        }
        Constant.eventDraft?.startDate = startDate
        Constant.eventDraft?.startTime = startTime
        Constant.eventDraft?.endTime = endTime
        Constant.eventDraft?.deadline = deadline
    }

    /**
     * Same steps as loadStartTimeView, applied to deadline and the deadline labels.
     */
    fun loadDeadlineView() {
        if (deadline != null) {
            binding.tvDeadlineMonth.text = DateUtils.formatData(deadline!!, "MM")
            binding.tvDeadlineDay.text = DateUtils.formatData(deadline!!, "dd")
            binding.tvDeadlineTime.text = DateUtils.formatData(deadline!!, "HH:mm")
            var calendar = Calendar.getInstance()
            calendar.timeInMillis = deadline!!
            var week = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (week == 0) {
                week = 7
            }
            val weekStr = arrayOf("一", "二", "三", "四", "五", "六", "日")
            binding.tvDeadlineWeek.text = "星期" + weekStr[week - 1]
        }
        Constant.eventDraft?.startDate = startDate
        Constant.eventDraft?.startTime = startTime
        Constant.eventDraft?.endTime = endTime
        Constant.eventDraft?.deadline = deadline
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupAutoIncrementTouch(view: View) {
        // Each view gets its own touchStartTime, captured by the listener closure, while the
        // repeat runnable is shared through autoUpdateRunnable.
        var touchStartTime: Long = 0

        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartTime = System.currentTimeMillis()
                    // The null check stops a second finger-down, or a press on the other button,
                    // from starting a second repeat while one is pending.
                    if (autoUpdateRunnable == null) {
                        // The first repeat runs 200 ms after ACTION_DOWN and then every 200 ms
                        // (AutoIncrementRunnable). A 1 s hold gives clicks at 200, 400 … 1000 ms,
                        // which is 5 steps. Both
                        // buttons share one autoUpdateRunnable, so only one repeat can run at a
                        // time.
                        autoUpdateRunnable = AutoIncrementRunnable(view, this)
                        handler.postDelayed(autoUpdateRunnable!!, 200)
                    }
                }

                // Lifting or cancelling stops and clears any pending repeat. A press shorter than
                // the system tap timeout is turned into one performClick, which fires the click
                // listener set in initView. Longer holds add no extra click.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    autoUpdateRunnable?.let {
                        handler.removeCallbacks(it)
                        autoUpdateRunnable = null
                    }
                    val elapsedTime = System.currentTimeMillis() - touchStartTime
                    if (elapsedTime < ViewConfiguration.getTapTimeout()) {
                        view.performClick()
                    }
                }
            }
            // Returning true consumes every event, so the view's own click detection never runs
            // and clicks come only from performClick above.
            true
        }
    }

    /**
     * Restores the four times from the draft and fills in defaults when they are missing or too
     * early. It then loads location, edit mode, head count, the two tab rows and the club switch
     * into the views.
     */
    fun initData() {
        Logger.e(gson.toJson(Constant.eventDraft))
        val eventDraft = Constant.eventDraft
        startDate = eventDraft?.startDate
        startTime = eventDraft?.startTime
        endTime = eventDraft?.endTime
        deadline = eventDraft?.deadline

        // Default start: 24 hours from now, moved forward to the next quarter hour. For example,
        // 09:07 becomes 09:15 the next day, 09:30 becomes 09:45 (an exact quarter still moves 15
        // minutes), and 09:50 becomes 10:00.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, 24)
        val currentMinute = calendar.get(Calendar.MINUTE)
        val additionalDelay = when {
            currentMinute >= 45 -> 60 - currentMinute
            currentMinute >= 30 -> 45 - currentMinute
            currentMinute >= 15 -> 30 - currentMinute
            else -> 15 - currentMinute
        }
        calendar.add(Calendar.MINUTE, additionalDelay)
        // The minute pattern drops seconds, so the parsed default starts on a whole minute.
        val timeStr = DateUtils.formatData(calendar.timeInMillis, "yyyy年MM月dd日HH:mm")

        currentStartTime = DateUtils.getDataTime(DateUtils.formatData(Date(), "yyyy年MM月dd日HH:mm"), "yyyy年MM月dd日HH:mm")

        // A start less than two hours after the current minute counts as too early. All three
        // times are then replaced, so end and deadline never keep values tied to the old start.
        val isStartTimeTooEarly = startTime != null && startTime!! < currentStartTime!! + 3600 * 1000 * 2
        if (startDate == null || isStartTimeTooEarly) {
            startDate = DateUtils.getDataTime(timeStr, "yyyy年MM月dd日")
            startTime = DateUtils.getDataTime(timeStr, "yyyy年MM月dd日HH:mm")
        }

        if (endTime == null || isStartTimeTooEarly) {
            // With a default start of 10:00, the end becomes 13:00 on the following day (27 hours
            // later) and the deadline 09:00 the same day.
            endTime = startTime!! + endTimeDifference
        }
        if (deadline == null || isStartTimeTooEarly) {
            deadline = startTime!! - deadlineDifference
        }

        // Needs both coordinates. The draft values go through wgs2GCJ before being wrapped in a
        // PoiItem, and createEvent and modifyEvent undo this with gcj2WGS.
        if (eventDraft?.latitude != null && eventDraft.longitude != null) {
            val lat = CoordinateConvert.wgs2GCJ(eventDraft.latitude!!, eventDraft.longitude!!)
            val point = LatLonPoint(lat[0], lat[1])
            // Uses building when it is non-empty, otherwise the draft's location text, as the POI
            // title.
            val locationText = if (!eventDraft.building.isNullOrEmpty()) eventDraft.building else eventDraft.location
            mCurrentPoi = PoiItem("", point, locationText, eventDraft.locationInfo)
            binding.tvLocationName.text = mCurrentPoi?.title
        }
        binding.tvLocationName.text = eventDraft?.building ?: ""
        // An existing eventId means edit mode: the button reads "修改", and the draft-save button
        // and club sync row are hidden.
        if (eventDraft?.eventId != null) {
            binding.tvCreate.text = "修改"
            binding.btnSaveDraft.visibility = View.GONE
            binding.laySyncClub.visibility = View.GONE
        }
        loadStartTimeView()
        loadEndTimeView()
        loadDeadlineView()

        // The `!!` requires a loaded draft. Stored values below 1, such as the -1 createEvent
        // sends for no limit, are shown as 0 ("∞").
        peopleCount = eventDraft?.peopleCount!!
        if (peopleCount < 1) {
            peopleCount = 0
        }
        joinType = eventDraft?.joinType!!
        isPublic = eventDraft?.isPublic!!

        binding.tvNumber.text = if (peopleCount == 0) "∞" else peopleCount.toString()

        val joinTabTitles = listOf("直接入局", "申请入局")
        // joinType 2 selects the first tab; any other value selects the second.
        val joinTabIndex = if (joinType == 2) 0 else 1
        initMagicIndicator(binding.magicIndicatorJoinType, joinTabTitles, joinTabIndex)

        val visibleTabTitles = listOf("活动公开", "好友可见")
        val visibleTabIndex = if (isPublic == 1) 0 else 1
        // The trailing true routes clicks on this row to isPublic instead of joinType.
        initMagicIndicator(binding.magicIndicatorVisible, visibleTabTitles, visibleTabIndex, true)

        // Set in code, so the switch listener's isPressed check skips it and no popup opens.
        binding.switchSyncClub.isChecked = eventDraft?.relationClubId != null
    }

    /**
     * Builds a tab row from tabTitles; a click on tab index writes joinType, or isPublic when
     * isVisibleTab is true, into both the field and the draft.
     */
    fun initMagicIndicator(magicIndicator: MagicIndicator, tabTitles: List<String>, currentIndex: Int, isVisibleTab: Boolean = false) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.leftPadding = dpToPx(3)
        commonNavigator.rightPadding = dpToPx(3)

        // Setup is deferred with post until the indicator is attached, so the tabs appear on a
        // later frame than initData.
        magicIndicator.post {
            val adapterTabLeft = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabTitles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = SimplePagerTitleView(context)
                    titleView.text = tabTitles[index]
                    // Selecting a tab updates the indicator first and then saves the new value
                    // with saveTempDraft.
                    titleView.setOnClickListener {
                        magicIndicator.onPageSelected(index)
                        if (isVisibleTab) {
                            isPublic = if (index == 0) 1 else 2
                            Constant.eventDraft?.isPublic = isPublic
                        } else {
                            joinType = if (index == 0) 2 else 1
                            Constant.eventDraft?.joinType = joinType
                        }
                        saveTempDraft()
                    }
                    return titleView
                }

                // Returning null draws no indicator under the selected title.
                override fun getIndicator(context: Context): IPagerIndicator? = null
            }
            commonNavigator.adapter = adapterTabLeft
            magicIndicator.navigator = commonNavigator
            // Marks the initial tab selected without running the click handler, so nothing is
            // saved here.
            magicIndicator.onPageSelected(currentIndex)
        }
    }

    /**
     * Both are reset by the create button. The cover flag picks which branch uploadPhoto takes,
     * and registerMessage starts createEvent or modifyEvent only when both are true.
     */
    var mCoverUploadIsSuccess = false
    var mContentUploadIsSuccess = false
    /**
     * Runs on the IO dispatcher and only queues uploads. Results arrive later as bus events 3
     * (done) or 4 (failed). The call returns quietly if getOssConfig() returns null.
     */
    fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        if (getOssConfig() == null) {
            return@launch
        }
        if (!mCoverUploadIsSuccess) {
            if (Constant.eventDraft?.coverImages != null) {
                // coverImages holds local paths joined with "|||". The manager is told the batch
                // size before each path is queued.
                val dataSource = Constant.eventDraft?.coverImages?.split("|||")!!
                UploadFileManager.getInstance().setTaskTotalCount(dataSource.size)
                for (s in dataSource) {
                    val uploadData = FileUploadData()
                    uploadData.apply {
                        uploadPageName = this@EditEventDetailActivity.javaClass.simpleName
                        filePath = s
                        // The name is the text after the last "/": "/a/b/c.jpg" gives "c.jpg". A
                        // path with no slash is kept whole, because lastIndexOf returns -1 and the
                        // substring starts at 0.
                        fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
                        remotePath = Constant.getOssUploadRemotePath(fileName = fileName)
                    }
                    UploadFileManager.getInstance().upload(uploadData)
                }
            }
        } else {
            // Reached only after the cover batch is reported. content is split on "|||" here.
            // After upload, registerMessage stores the returned list in content as a JSON array.
            if (Constant.eventDraft?.content != null) {
                val dataSource = Constant.eventDraft?.content?.split("|||")!!
                UploadFileManager.getInstance().setTaskTotalCount(dataSource.size)
                for (s in dataSource) {
                    val uploadData = FileUploadData()
                    uploadData.apply {
                        uploadPageName = this@EditEventDetailActivity.javaClass.simpleName
                        filePath = s
                        fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
                        remotePath = Constant.getOssUploadRemotePath(fileName = fileName)
                    }
                    UploadFileManager.getInstance().upload(uploadData)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun createEvent() {
        var currentPeopleCount = Constant.eventDraft?.peopleCount!!
        // Counts below 1 are sent as -1; the local peopleCount field is left unchanged.
        if (currentPeopleCount < 1) {
            Constant.eventDraft!!.peopleCount = -1
        }
        // When a POI exists, its address overwrites the draft and its point is converted with
        // gcj2WGS before sending.
        if (mCurrentPoi != null) {
            Constant.eventDraft!!.country = "中国"
            Constant.eventDraft!!.region = mCurrentPoi?.provinceName
            Constant.eventDraft!!.city = mCurrentPoi?.cityName?.replace("市", "")
            Constant.eventDraft!!.district = mCurrentPoi?.adName
            Constant.eventDraft!!.building = mCurrentPoi?.title
            Constant.eventDraft!!.locationInfo = mCurrentPoi?.snippet
            val newLatLng = CoordinateConvert.gcj2WGS(mCurrentPoi?.latLonPoint!!.latitude, mCurrentPoi?.latLonPoint!!.longitude)
            Constant.eventDraft!!.latitude = newLatLng[0]
            Constant.eventDraft!!.longitude = newLatLng[1]
        }
        Logger.e(gson.toJson(Constant.eventDraft))
        // The scheduler helper and the DESTROY binding wrap the call, so the subscription is
        // disposed if the activity is destroyed before the reply.
        Constant.apiService.createEvent(Constant.eventDraft)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // 清除草稿
                if (Constant.eventDraft?.draftId != null) {
                    Constant.deleteEventDraft(mutableListOf(Constant.eventDraft?.draftId!!))
                    XEventBus.getDefault().post(XEventData(59))
                }
                XEventBus.getDefault().post(XEventData(65))
                XEventBus.getDefault().post(XEventData(11))
                hideProgress()
                // Same return choice as saving a draft: CreateMateEventActivity if it is on the
                // stack, otherwise CommonFragmentActivity.
                if (AppManager.isContainsActivity(CreateMateEventActivity::class.java)) {
                    AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateMateEventActivity::class.java))
                } else {
                    AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
                }
                XEventBus.getDefault().post(XEventData(82))
            }, { t ->
                hideProgress()
                if (t is ApiException) {
                    // Status 2063 shows the non-dismissable KidSafetyProtectionView with an empty
                    // callback. Every other error, API or not, goes to handleApiException.
                    if (t.statusCode == 2063) {
                        XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(KidSafetyProtectionView(this) { })
                            .show()
                    } else {
                        Constant.handleApiException(t)
                    }
                } else {
                    Constant.handleApiException(t)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun modifyEvent() {
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["eventId"] = Constant.eventDraft?.eventId
        map["eventType"] = Constant.eventDraft?.eventType
        map["title"] = Constant.eventDraft?.title
        map["summary"] = Constant.eventDraft?.summary
        map["content"] = Constant.eventDraft?.content
        map["coverImages"] = Constant.eventDraft?.coverImages
        map["startDate"] = Constant.eventDraft?.startDate
        map["startTime"] = Constant.eventDraft?.startTime
        map["endTime"] = Constant.eventDraft?.endTime
        map["deadline"] = Constant.eventDraft?.deadline
        map["tagOnly"] = Constant.eventDraft?.tagOnly
        map["tagList"] = Constant.eventDraft?.tagList
        map["peopleCount"] = Constant.eventDraft?.peopleCount
        map["joinType"] = Constant.eventDraft?.joinType
        map["isPublic"] = Constant.eventDraft?.isPublic
        if (mCurrentPoi != null) {
            map["country"] = "中国"
            map["region"] = mCurrentPoi?.provinceName
            map["city"] = mCurrentPoi?.cityName?.replace("市", "")
            map["district"] = mCurrentPoi?.adName
            map["building"] = mCurrentPoi?.title
            map["locationInfo"] = mCurrentPoi?.snippet
            // As in createEvent, the POI point is converted with gcj2WGS before it goes into the
            // map.
            val newLatLng = CoordinateConvert.gcj2WGS(mCurrentPoi?.latLonPoint!!.latitude, mCurrentPoi?.latLonPoint!!.longitude)
            map["latitude"] = newLatLng[0]
            map["longitude"] = newLatLng[1]
        } else {
            if (Constant.eventDraft?.latitude != null && Constant.eventDraft?.longitude != null) {
                map["country"] = Constant.eventDraft?.country
                map["region"] = Constant.eventDraft?.region
                map["city"] = Constant.eventDraft?.city?.replace("市", "")
                map["district"] = Constant.eventDraft?.district
                map["building"] = Constant.eventDraft?.building
                map["locationInfo"] = Constant.eventDraft?.locationInfo
                val newLatLng = CoordinateConvert.gcj2WGS(Constant.eventDraft?.latitude!!, Constant.eventDraft?.longitude!!)
                map["latitude"] = newLatLng[0]
                map["longitude"] = newLatLng[1]
            }
        }
        // On success it always returns to CommonFragmentActivity, posts event 65 with the eventId
        // and event 11, and calls homeEvent. Errors only hide progress and go to
        // handleApiException.
        Constant.apiService.eventModify(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
                XEventBus.getDefault().post(XEventData(65, Constant.eventDraft?.eventId))
                XEventBus.getDefault().post(XEventData(11))
                PPApplication.instance.homeEvent()
            }, { t ->
                hideProgress()
                Constant.handleApiException(t)
            })
    }

    /**
     * Handles three upload events: 2 restarts uploadPhoto, 3 reports a finished batch, and 4
     * reports a failure. Each is acted on only while this activity is the current one.
     */
    override fun registerMessage(msg: XEventData?) {
        when (msg?.eventId) {
            2 -> {
                // 上传图片
                if (AppManager.currentActivity() == this) {
                    // Event 2 names its target through data, not eventName, and only a match with
                    // this class's simple name triggers uploadPhoto.
                    if ((msg?.data ?: "") == EditEventDetailActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }

            3 -> {
                if (AppManager.currentActivity() == this) {
                    // The unchecked cast assumes every list entry is a String; non-String entries
                    // would fail only when read.
                    if ((msg?.eventName ?: "") == EditEventDetailActivity::class.java.simpleName && msg?.data is List<*>) {
                        var dataSource = msg?.data as List<String>
                        // The cover flag says which batch this report belongs to: the first report
                        // fills coverImages (joined with "|||"), the second fills content (as
                        // JSON).
                        if (mCoverUploadIsSuccess) {
                            Constant.eventDraft?.content = gson.toJson(dataSource)
                            mContentUploadIsSuccess = true
                        } else {
                            Constant.eventDraft?.coverImages = dataSource.joinToString("|||")
                            mCoverUploadIsSuccess = true
                            // With content, the second batch starts 500 ms later on the main
                            // handler. Without content, the content flag is set at once, so one
                            // report is enough.
                            if (Constant.eventDraft?.content != null) {
                                handler.postDelayed({
                                    uploadPhoto()
                                }, 500)
                            } else {
                                mContentUploadIsSuccess = true
                            }
                        }
                        // With no content, the single cover report leads straight to create or
                        // modify. With content, only the second report does.
                        if (mCoverUploadIsSuccess && mContentUploadIsSuccess) {
                            if (Constant.eventDraft?.eventId == null) {
                                createEvent()
                            } else {
                                modifyEvent()
                            }
                        }
                    }
                }
            }

            4 -> {
                if (AppManager.currentActivity() == this) {
                    // Failures are matched by eventName; they end the progress dialog and show a
                    // network toast, and the upload flags keep their values.
                    if ((msg?.eventName ?: "") == EditEventDetailActivity::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传图片失败，请检查网络~")
                    }
                }
            }
        }
    }

    /**
     * Unregisters after super so the bus stops delivering upload events to a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }
}
