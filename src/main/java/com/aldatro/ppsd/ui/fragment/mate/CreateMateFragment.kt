/*
 * Drives the screen that creates or edits a mate post. It collects text, up to photoMax cover
 * images, a type, a gender, a schedule, a start time and a picked place, checks them, and sends
 * them to createMate or modifyMate. A passed-in record that has a mateId is edited; otherwise a
 * new post is created, and a local draft is written to preferences by saveTempDraft on each change
 * and read back by restoreTempDraftIfNeed. Images are uploaded before submission: uploadPhoto
 * queues each file with UploadFileManager, and the results come back as XEventBus events to
 * registerMessage, which replaces the paths and then submits. coverImagePathList is shared by the
 * adapter, the drafts and every request, and places are kept in GCJ-02 until a create or modify
 * request converts them to WGS-84.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.bean.mate.MateData.RecordsDTO
import com.aldatro.ppsd.databinding.FragmentCreateMateBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.mate.MatePreviewActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteImageEditorActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.KidSafetyProtectionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.mate.MateGenderPopupView
import com.aldatro.ppsd.view.popup.mate.MateTimePopupView
import com.aldatro.ppsd.view.popup.mate.MateTypeView
import com.aldatro.ppsd.view.popup.mate.SelectMateDatePopupView
import com.effective.android.panel.utils.hideSoftInput
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.FragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 *  << 发布/编辑 搭子 >>
 */
class CreateMateFragment : BaseFragment(), XEventListener {
    /**
     * Built in initView over the same coverImagePathList instance, so every change to that list
     * must be followed by notifyDataSetChanged for the row of images to match it.
     */
    var coverImageAdapter: CoverImageAdapter? = null
    /**
     * Local paths or remote URLs of the cover images in display order. A null at the end stands
     * for the add tile and is appended whenever fewer than photoMax entries remain, so code that
     * needs the real images or their count uses filterNotNull().
     */
    var coverImagePathList: MutableList<String?> = mutableListOf()
    /**
     * End of a custom date range as yyyy-MM-dd. If the picker gives no end date it is set to the
     * start, so a one-day range has equal start and end.
     */
    private var customEndDate: String? = null
    /**
     * Start of a custom date range as yyyy-MM-dd. applyScheduleResult sets it only for
     * scheduleType 1 and clears it for the weekly and long-term modes.
     */
    private var customStartDate: String? = null
    /**
     * Stays false while getMateType and loadMateData run. saveTempDraft returns at once until it
     * is set, so the text set while loading a passed-in record does not write a draft.
     */
    private var isInitData = false
    /**
     * Picked place, with its point in GCJ-02. It comes from the location search result, or is
     * rebuilt from a record or a draft. While it is null, submit and preview are refused with
     * 地点未选择.
     */
    private var mCurrentPoi: PoiItem? = null
    /**
     * Record passed in under the Data argument. A mateId puts the screen in edit mode; a record
     * without one, such as a saved draft, fills the form but is still created as a new post.
     */
    private var mMateData: RecordsDTO? = null
    /**
     * null means no gender has been chosen. In loadMateGenderView, 1 and 2 each get their own text
     * and icon, and any other value shows the all-users text and icon.
     */
    var mMateSex: Int? = null
    /**
     * Chosen type. When it is rebuilt from a record or a draft, only its id, name and icon are
     * filled.
     */
    var mMateType: MateConfig? = null
    /**
     * Text returned by MateTimePopupView. It is shown as it is and sent unchanged as startTimeStr.
     */
    private var mStartTimeStr: String? = null
    /**
     * Set by applyScheduleResult to 1 for a custom range, 2 for weekly and 3 for long-term. A null
     * value blocks submit and preview.
     */
    private var scheduleType: Int? = null
    /**
     * Bit (day - 1) is set for each chosen day from 1 to 7. appendScheduleParams sends it only
     * when scheduleType is 2.
     */
    private var weeklyMask: Int? = null
    /**
     * Undo stack for the content text. Each successful AI rewrite pushes the text it replaces,
     * btnRevokeContent pops the last entry back, and a non-empty stack makes requests send isAi =
     * 1.
     */
    private var lastContents: MutableList<String> = mutableListOf()
    /**
     * Undo stack for the expanded text. It works the same way as lastContents and is driven by
     * aiPolishContentExpand and btnRevokeContentExpand.
     */
    private var lastContentExpands: MutableList<String> = mutableListOf()
    /**
     * Cap on cover images. It also limits how many images the album picker may return and is the
     * denominator of the 图片：n/photoMax counter.
     */
    var photoMax = 9
    /**
     * Assigned at the start of onCreateView. Every method that reads it, including the text
     * watchers and the async callbacks, must run after that.
     */
    lateinit var binding: FragmentCreateMateBinding

    override fun getLayoutResource(): Int {
        return 2131558555
    }

    /**
     * Unregisters from XEventBus to match the register call in onCreateView. It also drops the
     * temporary draft, both the in-memory Constant.mateDraft and the mateDraft preference key.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        Constant.mateDraft = null
        PreferenceHelper.remove(AppManager.currentActivity(), "mateDraft")
    }

    /**
     * Read each time it is used, so it follows mMateData. It chooses modifyMate over createMate
     * and sets the title, the button text and the tracking mode.
     */
    private val isEditMateMode: Boolean
        get() = mMateData?.mateId != null

    /**
     * Decides whether leaving should ask to save. Any content text, any real image, a location
     * text other than 可商议, or a chosen type or gender counts. The schedule and start time are not
     * checked here.
     */
    fun hasUnsavedDraft(): Boolean {
        val hasText = binding.editContent.text.isNotEmpty()
        val hasImage = coverImagePathList.filterNotNull().isNotEmpty()
        val hasLocation = binding.tvMateLocation.text.toString().isNotEmpty() &&
                binding.tvMateLocation.text.toString() != "可商议"
        val hasType = mMateType?.id != null || mMateSex != null
        return hasText || hasImage || hasLocation || hasType
    }

    /**
     * The argument is read before tracking and initView so that isEditMateMode is already right
     * for the title. initData then loads the record or the stored draft, and finally an image list
     * saved in the instance state replaces whatever those loaded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateMateBinding.inflate(inflater, container, false)
        arguments?.let {
            // A missing argument, or one that is not a RecordsDTO, leaves mMateData null. That
            // means create mode with the stored draft restored.
            mMateData = it.getSerializable("Data") as? RecordsDTO
        }
        // After this call registerMessage receives the preview, permission and image-upload
        // events.
        XEventBus.getDefault().register(this)
        TrackingManager.pageView("mate_create", "发起搭子", "view_will_appear", "mate", mMateData?.mateId?.toString())
        initView()
        initData()
        // Present only after the fragment has been recreated. The saved list holds no null, so the
        // add tile is appended again when there is room: 3 saved paths give a 4-entry list and the
        // label 图片：3/9.
        savedInstanceState?.let {
            val restored = it.getStringArrayList(KEY_MATE_EDITOR_IMAGES)
            if (restored != null) {
                coverImagePathList.clear()
                coverImagePathList.addAll(restored)
                if (coverImagePathList.size < photoMax) coverImagePathList.add(null)
                coverImageAdapter?.notifyDataSetChanged()
                binding.picCount.text = "图片：${restored.size}/$photoMax"
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only non-null paths are saved, so the add-tile marker never goes into the bundle.
        outState.putStringArrayList(KEY_MATE_EDITOR_IMAGES, ArrayList(coverImagePathList.filterNotNull()))
        super.onSaveInstanceState(outState)
    }

    /**
     * Copies the current form into Constant.mateDraft without writing preferences. An existing
     * draftId is kept, otherwise the record's draftId is used, which may still be null. Empty
     * texts and an empty image list are stored as null. Images are joined with the ||| separator
     * that loadMateData and restoreTempDraftIfNeed split on.
     */
    fun createDraft() {
        if (Constant.mateDraft == null) {
            Constant.mateDraft = RecordsDTO()
        }
        Constant.mateDraft?.apply {
            if (draftId.isNullOrEmpty()) {
                draftId = mMateData?.draftId
            }
            content = binding.editContent.text.toString().ifEmpty { null }
            contentExpand = binding.editContentExpand.text.toString().ifEmpty { null }
            mateType = mMateType?.id
            mateTypeName = mMateType?.name
            mateTypePic = mMateType?.icon
            mateSex = mMateSex
            startTimeStr = mStartTimeStr
            scheduleType = this@CreateMateFragment.scheduleType
            customStartDate = this@CreateMateFragment.customStartDate
            customEndDate = this@CreateMateFragment.customEndDate
            weeklyMask = this@CreateMateFragment.weeklyMask
            building = binding.tvMateLocation.text.toString().ifEmpty { null }
            coverImages = coverImagePathList.filterNotNull().joinToString(separator = "|||").ifEmpty { null }
            val poi = mCurrentPoi
            // With a picked place, the region fields come from the POI and 市 is removed from the
            // city name, so 成都市 becomes 成都. Without one, the passed record's stored place is
            // copied back.
            if (poi != null) {
                country = "中国"
                region = poi.provinceName
                city = poi.cityName?.replace("市", "")
                district = poi.adName
                targetLatitude = poi.latLonPoint?.latitude
                targetLongitude = poi.latLonPoint?.longitude
            } else {
                country = mMateData?.country
                region = mMateData?.region
                city = mMateData?.city
                district = mMateData?.district
                targetLatitude = mMateData?.targetLatitude
                targetLongitude = mMateData?.targetLongitude
            }
            draftTime = System.currentTimeMillis()
        }
    }

    /**
     * true means the exit dialog is now showing and the caller should not close the screen. false
     * lets normal back handling go on.
     */
    fun onBackPressed(): Boolean {
        return handleExitIfNeed()
    }

    private fun handleExitIfNeed(): Boolean {
        // Edit mode and an empty form leave at once without asking.
        if (mMateData?.mateId != null || !hasUnsavedDraft()) return false
        // Both choices finish the activity. Save fills the draft, stores it through
        // Constant.addMateDraft and posts event 59. Discard clears the in-memory draft and the
        // mateDraft preference.
        Constant.showTipDialog(
            "有未完成的搭子是否保存？",
            selectText = "保存",
            deSelectText = "丢弃",
            selectClick = {
                createDraft()
                if (Constant.mateDraft?.draftId.isNullOrEmpty()) {
                    // addMateDraft needs an id. The record's draftId is reused, so a reopened
                    // draft is saved under its existing id; otherwise a new random UUID is used.
                    Constant.mateDraft?.draftId = mMateData?.draftId ?: UUID.randomUUID().toString()
                }
                Constant.addMateDraft(Constant.mateDraft!!)
                XEventBus.getDefault().post(XEventData(eventId = 59))
                requireActivity().finish()
            },
            deSelectClick = {
                Constant.mateDraft = null
                PreferenceHelper.remove(AppManager.currentActivity(), "mateDraft")
                requireActivity().finish()
            }
        )
        // Both callers, the back button and onBackPressed, then leave closing the screen to the
        // dialog.
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun loadMateData() {
        // With no record, only the preview button is shown, and the empty form is left for
        // restoreTempDraftIfNeed to fill.
        if (mMateData == null) {
            binding.btnPreview.visibility = View.VISIBLE
            return
        }
        // Edit mode hides preview and labels the button 保存. A draft record gets 创建搭子 and keeps
        // preview.
        if (isEditMateMode) {
            binding.tvComplete.text = "保存"
            binding.btnPreview.visibility = View.GONE
        } else {
            binding.tvComplete.text = "创建搭子"
            binding.btnPreview.visibility = View.VISIBLE
        }
        // Selected so that the complete button works at once. The content watcher later sets this
        // state from the text length.
        binding.btnComplete.isSelected = true
        if (mMateData?.content.isNullOrEmpty().not()) {
            binding.editContent.setText(mMateData?.content)
        }
        if (mMateData?.contentExpand.isNullOrEmpty().not()) {
            binding.editContentExpand.setText(mMateData?.contentExpand)
        }
        if (mMateData?.building != null) {
            binding.tvMateLocation.text = mMateData?.building
        }
        if (mMateData?.startTimeStr != null) {
            mStartTimeStr = mMateData?.startTimeStr
            binding.tvMateTime.text = mStartTimeStr
            binding.tvMateTime.setTypeface(null, Typeface.BOLD)
        }
        scheduleType = mMateData?.scheduleType
        customStartDate = mMateData?.customStartDate
        customEndDate = mMateData?.customEndDate
        weeklyMask = mMateData?.weeklyMask
        if (mMateData?.mateType != null) {
            // Only the third (icon), sixth (id) and seventh (name) arguments are filled from the
            // record; the other slots stay empty.
            mMateType = MateConfig(
                null, null, mMateData?.mateTypePic, null, false,
                mMateData?.mateType, mMateData?.mateTypeName, null, null, null
            )
        }
        mMateSex = mMateData?.mateSex
        loadMateGenderView()
        // Type 1 shows the custom range and type 2 shows the weekdays from the mask, falling back
        // to 96, which is the same value as the 0x60 default used by buildWeeklyMask. Any other
        // value shows 长期.
        if (scheduleType != null) {
            when (scheduleType) {
                1 -> binding.tvMateDate.text =
                    Constant.buildMateCustomDateText(customStartDate, customEndDate)
                2 -> binding.tvMateDate.text = Constant.buildMateWeeklyDateTextByMask(weeklyMask, 96)
                else -> binding.tvMateDate.text = "长期"
            }
        }
        // Stored images are split on ||| with empty pieces dropped, and the add tile is appended
        // when there is room. For example, a|||b gives [a, b, null] and the label 图片：2/9.
        if (!mMateData?.coverImages.isNullOrEmpty()) {
            coverImagePathList.clear()
            coverImagePathList.addAll(
                mMateData?.coverImages?.split("|||")?.filter {
                    it.isNotEmpty()
                } ?: emptyList()
            )
            if (coverImagePathList.size < photoMax) {
                coverImagePathList.add(null)
            }
            coverImageAdapter?.notifyDataSetChanged()
            binding.picCount.text = "图片：${coverImagePathList.filterNotNull().size}/$photoMax"
        }
        if (mMateData?.targetLatitude != null && mMateData?.targetLongitude != null) {
            // The point is rebuilt from the stored record. A published mate keeps WGS-84 (a draft
            // keeps the picked GCJ-02 point), so it is turned back into GCJ-02 like a picked point,
            // which every request converts to WGS-84 once.
            val point = if (isEditMateMode) CoordinateConvert.wgs2GCJ(mMateData!!.targetLatitude!!, mMateData!!.targetLongitude!!)
            else doubleArrayOf(mMateData!!.targetLatitude!!, mMateData!!.targetLongitude!!)
            // Built with an empty id and snippet and with the building as its title, so the
            // request builders that read it.title send the stored building again.
            mCurrentPoi = PoiItem(
                "",
                LatLonPoint(point[0], point[1]),
                mMateData!!.building ?: "",
                ""
            ).apply { provinceName = mMateData?.region; cityName = mMateData?.city; adName = mMateData?.district }
        }
        // Draws the type row now that mMateType may have been rebuilt from the record.
        loadMateTypeView()
    }

    /**
     * Shows the text with a four-colour gradient span. It is used for the AI button labels in
     * their idle (AI智能润色), busy (AI正在生成) and retry (换一换) states.
     */
    fun setAiPolishTextColor(text: String, textView: TextView) {
        textView.setText(
            Constant.getGradientSpan(
                text,
                intArrayOf(
                    Color.parseColor("#6283FD"),
                    Color.parseColor("#B966F5"),
                    Color.parseColor("#F77793"),
                    Color.parseColor("#FD9362")
                ),
                true
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * Wires every control. It runs before initData, so the listeners and the adapter already exist
     * when the record or draft is loaded into the views.
     */
    private fun initView() {
        // If the save dialog is shown it takes over the click; otherwise the activity finishes
        // directly.
        binding.layTitle.back.setOnClickListener {
            if (handleExitIfNeed()) return@setOnClickListener
            requireActivity().finish()
        }
        // Constant.IS_HIDE hides both AI polish rows together.
        binding.layAiPolish.visibility = if (Constant.IS_HIDE) View.GONE else View.VISIBLE
        binding.layAiPolishExpand.visibility = if (Constant.IS_HIDE) View.GONE else View.VISIBLE
        setAiPolishTextColor("AI智能润色", binding.tvAiPolish)
        // The same GIF is loaded into both busy backgrounds. Each one is visible only while its AI
        // request is running.
        GlideApp.with(this)
            .asGif()
            .load(2131230904)
            .into(binding.aiGifBg)
        setAiPolishTextColor("AI智能润色", binding.tvAiPolishExpand)
        GlideApp.with(this)
            .asGif()
            .load(2131230904)
            .into(binding.aiGifBgExpand)
        // An empty field is refused with a toast and no request is sent.
        setOnSingleClickListener(binding.btnAiPolish) { _ ->
            if (binding.editContent.text.isEmpty()) {
                ToastUtils.show("润色内容不能为空")
            } else {
                aiPolishContent()
            }
        }
        setOnSingleClickListener(binding.btnAiPolishExpand) { _ ->
            if (binding.editContentExpand.text.isEmpty()) {
                ToastUtils.show("润色内容不能为空")
            } else {
                aiPolishContentExpand()
            }
        }
        // Pops one undo step back into the content. When the stack is empty again, the revoke
        // button hides and the label goes back from 换一换 to AI智能润色. setText also fires the watcher,
        // which saves the draft.
        setOnSingleClickListener(binding.btnRevokeContent) { _ ->
            if (lastContents.isEmpty()) return@setOnSingleClickListener
            binding.editContent.setText(lastContents.last())
            lastContents.removeAt(lastContents.size - 1)
            if (lastContents.isEmpty()) {
                binding.btnRevokeContent.visibility = View.GONE
                setAiPolishTextColor("AI智能润色", binding.tvAiPolish)
            }
        }
        // Same undo handling for the expanded text, using lastContentExpands and its own button
        // and label.
        setOnSingleClickListener(binding.btnRevokeContentExpand) { _ ->
            if (lastContentExpands.isEmpty()) return@setOnSingleClickListener

            binding.editContentExpand.setText(lastContentExpands.last())
            lastContentExpands.removeAt(lastContentExpands.size - 1)
            if (lastContentExpands.isEmpty()) {
                binding.btnRevokeContentExpand.visibility = View.GONE
                setAiPolishTextColor("AI智能润色", binding.tvAiPolishExpand)
            }
        }
        // 预览前的校验与跳转在 registerMessage 中处理
        setOnSingleClickListener(binding.btnPreview) { _ ->
            XEventBus.getDefault().post(XEventData(90))
        }
        binding.layTitle.tvTitle.text = if (isEditMateMode) "编辑搭子" else "找个搭子"
        // Unspecified and done actions hide the keyboard and are consumed. Any other action goes
        // on to default handling.
        binding.editContent.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftInput()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Adds the add tile before the adapter is created, so an empty form still shows one add
        // cell.
        coverImagePathList.add(null)
        // The first callback opens the image editor at a position. The second receives -1 for the
        // add tile, or the position of an image to delete.
        coverImageAdapter = CoverImageAdapter(
            coverImagePathList,
            { index -> editImages(index) },
            { pos ->
                when (pos) {
                    -1 -> {
                        openAlbum()
                    }

                    else -> {
                        // Deleting by adapter position works because the null sits after all real
                        // images, so positions and list indices match. If the list was full (9
                        // images, no null), the null is appended again: 8 images plus the add
                        // tile.
                        coverImagePathList.removeAt(pos)
                        if (!coverImagePathList.contains(null)) {
                            coverImagePathList.add(null)
                        }
                        coverImageAdapter?.notifyDataSetChanged()
                        binding.picCount.text = "图片：${coverImagePathList.filterNotNull().size}/$photoMax"
                        saveTempDraft()
                    }
                }
            }
        )
        // A horizontal row with 10dp gaps between items. Change animations are switched off for
        // its item animator.
        binding.rv.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rv.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }
        binding.rv.adapter = coverImageAdapter
        // Submit path. The checks run in a fixed order (content length, images, type, schedule,
        // place), and only the first failing one is tracked and shown as a toast.
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.btnComplete.isSelected) {
                    trackMatePublish(status = "attempt", action = "click", stage = "submit")
                    // At least 10 characters of content are required.
                    if (binding.editContent.text.length < 10) {
                        trackMatePublish(
                            status = "fail",
                            action = "local_validate",
                            errorType = "required_missing",
                            errorMessage = "内容未达到10个字数",
                            fieldName = "content",
                        )
                        ToastUtils.show("内容未达到10个字数")
                    } else if (coverImagePathList.filterNotNull().isEmpty()) {
                        trackMatePublish(
                            status = "fail",
                            action = "local_validate",
                            errorType = "empty_images",
                            errorMessage = "图片未上传",
                            fieldName = "images",
                        )
                        ToastUtils.show("图片未上传")
                    } else if (mMateType == null) {
                        trackMatePublish(
                            status = "fail",
                            action = "local_validate",
                            errorType = "required_missing",
                            errorMessage = "搭子偏好未选择",
                            fieldName = "mate_type",
                        )
                        ToastUtils.show("搭子偏好未选择")
                    } else if (scheduleType == null) {
                        trackMatePublish(
                            status = "fail",
                            action = "local_validate",
                            errorType = "required_missing",
                            errorMessage = "日期未选择",
                            fieldName = "date",
                        )
                        ToastUtils.show("日期未选择")
                    } else if (mCurrentPoi == null) {
                        trackMatePublish(
                            status = "fail",
                            action = "local_validate",
                            errorType = "required_missing",
                            errorMessage = "地点未选择",
                            fieldName = "city",
                        )
                        ToastUtils.show("地点未选择")
                    } else {
                        // If checkPersonalInfoIntegrity returns true, the submit stops here.
                        if (Constant.checkPersonalInfoIntegrity()) return
                        // isClose == 1 blocks publishing. Confirming sends isClose = 0, and on
                        // success modifyUserInfo continues the submission.
                        if ((Constant.loginInfo?.isClose ?: 0) == 1) {
                            Constant.showTipDialog(
                                "无法发起找搭子",
                                "正常使用找搭子，需要开启私信，是否同意？",
                                "开启", "暂不",
                                selectClick = {
                                    mutableMapOf<String, Any>()
                                        .apply { put("isClose", 0) }
                                        .also { map -> modifyUserInfo(map) }
                                }
                            )
                            return
                        }
                        // With images, uploading comes first. createMate or modifyMate is then
                        // called from the upload-success event 3 in registerMessage, after the
                        // list holds the upload results.
                        if (coverImagePathList.filterNotNull().isNotEmpty()) {
                            showProgress()
                            trackMatePublish(status = "attempt", action = "upload_image")
                            uploadPhoto()
                        } else {
                            if (isEditMateMode) {
                                modifyMate()
                            } else {
                                createMate()
                            }
                        }
                    }
                }
            }
        })
        val editContent = binding.editContent
        // Draws the type and gender rows before any data is loaded. loadMateTypeView does nothing
        // while no type is chosen.
        loadMateTypeView()
        loadMateGenderView()
        // On every change it updates the counter and the complete button, then saves the temporary
        // draft. Text set in code triggers it too.
        editContent.addTextChangedListener(object : TextWatcher {
            private var isUserTyping = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                isUserTyping = after - count != 0 || start != 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This count is the length of the whole text, not the number of changed characters
                // passed in. An empty field deselects the complete button.
                val count = binding.editContent.text.length
                binding.contentCount.text = Html.fromHtml("<font color='#666666'>$count</font>/20", Html.FROM_HTML_MODE_COMPACT)
                binding.btnComplete.isSelected = count > 0
            }

            override fun afterTextChanged(s: Editable?) {
                saveTempDraft()
            }
        })
        // Only updates the /200 counter and saves the draft. The expanded text does not affect the
        // complete button.
        binding.editContentExpand.addTextChangedListener(object : TextWatcher {
            private var isUserTyping = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                isUserTyping = after - count != 0 || start != 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val count = binding.editContentExpand.text.length
                binding.contentExpandCount.text = Html.fromHtml("<font color='#666666'>$count</font>/200", Html.FROM_HTML_MODE_COMPACT)
            }

            override fun afterTextChanged(s: Editable?) {
                saveTempDraft()
            }
        })
        // 设置渐变色
        val gradientDrawable =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#EFF9DA"),
                    Color.parseColor("#E2F7F9")
                )
            )
        // Top-to-bottom two-colour background for the type row.
        binding.mateType.background = gradientDrawable
        if (mMateData != null) {
            // The content is set again 500 ms later unless the text was changed meanwhile. This
            // also fires the text watchers, whose draft save is skipped for published mates.
            editContent.postDelayed({
                if (editContent.text.toString() == (mMateData?.content ?: "")) {
                    editContent.setText(mMateData?.content ?: "")
                }
            }, 500)
        }
        // With no cached types, this click only requests them through getMateType and no picker
        // opens. Otherwise MateTypeView returns the chosen type, which is drawn and saved to the
        // draft.
        binding.layMateType.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (Constant.mateTypeList.isEmpty()) {
                    getMateType()
                } else {
                    XPopup.Builder(AppManager.currentActivity())
                        .isDestroyOnDismiss(true)
                        .moveUpToKeyboard(false)
                        .asCustom(MateTypeView(AppManager.currentActivity(), mMateType?.id, { type ->
                            mMateType = type
                            loadMateTypeView()
                            saveTempDraft()
                        })).show()
                }
            }
        })
        // The popup starts at the current gender. The returned value is drawn by
        // loadMateGenderView and then saved to the draft.
        binding.layMateGender.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(MateGenderPopupView(requireActivity(), mMateSex, { sex ->
                        mMateSex = sex
                        loadMateGenderView()
                        saveTempDraft()
                    }))
                    .show()
            }
        })
        // applyScheduleResult sets the schedule fields and the date label before the draft is
        // saved.
        binding.layMateDate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(
                        SelectMateDatePopupView(
                            requireActivity(),
                            onSelected = { result ->
                                applyScheduleResult(result)
                                saveTempDraft()
                            }
                        )
                    )
                    .show()
            }
        })
        // The chosen time text is shown in bold and saved to the draft.
        binding.layMateTime.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(
                        MateTimePopupView(
                            requireActivity(),
                            onCompleteClick = { time ->
                                mStartTimeStr = time
                                binding.tvMateTime.text = mStartTimeStr
                                binding.tvMateTime.setTypeface(null, Typeface.BOLD)
                                saveTempDraft()
                            }
                        )
                    )
                    .show()
            }
        })
        // Starts the location search in city mode under request code 2000, which onActivityResult
        // handles.
        binding.layMateLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(requireContext(), SearchLocationActivity::class.java)
                intent.putExtra("IS_CITY", true)
                startActivityForResult(intent, 2000)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2000 returns the picked PoiItem under resultLocationInfo. A missing POI leaves
        // the current place unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            val poi = data?.getParcelableExtra<PoiItem>("resultLocationInfo")
            if (poi != null) {
                mCurrentPoi = poi
                // The label shows the POI title, which later requests send as building.
                binding.tvMateLocation.text = mCurrentPoi?.title
                saveTempDraft()
            }
        }
        // Request 1000 is the preview screen. An OK result submits after a 200 ms delay through
        // the handler.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            handler.postDelayed({ submitMate() }, 200)
        }
    }

    fun loadMateTypeView() {
        // Swaps the placeholder for the chosen type's name and icon, showing 佛系搭子 when the type
        // has no name. While no type is chosen nothing changes, so the placeholder stays.
        if (mMateType != null) {
            binding.mateType.visibility = View.VISIBLE
            binding.tvMateType.visibility = View.GONE
            binding.tvMateName.text = mMateType?.name ?: "佛系搭子"
            GlideEngine.createGlideEngine()
                .loadImage(context, mMateType?.icon, binding.ivMateType)
        }
    }

    @SuppressLint("SetTextI18n")
    fun loadMateGenderView() {
        // With no gender, the empty text row is shown and the icon row is made INVISIBLE, so it
        // keeps its space.
        if (mMateSex == null) {
            binding.tvMateGender.text = ""
            binding.tvMateGender.visibility = View.VISIBLE
            binding.mateGender.visibility = View.INVISIBLE
        } else {
            // 1 and 2 get their own labels; any other non-null value is treated as all users.
            binding.tvMateGender.text = when (mMateSex) {
                1 -> "男性用户"
                2 -> "女性用户"
                else -> "全部用户"
            }
            binding.tvMateGender.visibility = View.GONE
            binding.mateGender.visibility = View.VISIBLE
            binding.ivMateGender.setImageResource(
                when (mMateSex) {
                    1 -> 2131755305
                    2 -> 2131755303
                    else -> 2131755301
                }
            )
        }
    }

    private fun initData() {
        // Order matters: fetch the types, load the passed record, turn on draft saving, then
        // restore the stored draft. Restore runs after isInitData is set, so its setText call does
        // save the draft again.
        getMateType()
        loadMateData()
        isInitData = true
        restoreTempDraftIfNeed()
    }

    /** 未传入搭子数据时，从本地缓存恢复搭子草稿（含位置、类型、性别等）。 */
    private fun restoreTempDraftIfNeed() {
        // A passed record always wins over the stored draft.
        if (mMateData != null) return
        val draftJson = PreferenceHelper.readString(AppManager.currentActivity(), "mateDraft", "") ?: ""
        if (draftJson.isEmpty()) return
        // JSON that cannot be parsed is treated like an empty key, and the form stays empty.
        val draft = runCatching { Constant.gson.fromJson(draftJson, RecordsDTO::class.java) }.getOrNull() ?: return
        // The restored object becomes the live draft, so later saves update it and keep its
        // draftId.
        Constant.mateDraft = draft
        scheduleType = draft.scheduleType
        customStartDate = draft.customStartDate
        customEndDate = draft.customEndDate
        weeklyMask = draft.weeklyMask
        if (draft.content.isNullOrEmpty().not()) binding.editContent.setText(draft.content)
        if (draft.building.isNullOrEmpty().not()) binding.tvMateLocation.text = draft.building
        // The draft's coordinates are used as stored, with no wgs2GCJ step as in edit mode.
        if (draft.targetLatitude != null && draft.targetLongitude != null) {
            mCurrentPoi = PoiItem(
                "",
                LatLonPoint(draft.targetLatitude!!, draft.targetLongitude!!),
                draft.building ?: "",
                ""
            ).apply { provinceName = draft.region; cityName = draft.city; adName = draft.district }
        }
        if (draft.startTimeStr != null) {
            mStartTimeStr = draft.startTimeStr
            binding.tvMateTime.text = mStartTimeStr
            binding.tvMateTime.setTypeface(null, Typeface.BOLD)
        }
        if (draft.mateType != null) {
            mMateType = MateConfig(
                null, null, draft.mateTypePic, null, false,
                draft.mateType, draft.mateTypeName, null, null, null
            )
            loadMateTypeView()
        }
        mMateSex = draft.mateSex
        loadMateGenderView()
        // Same split on |||, with the add tile appended when there is room, as for a loaded
        // record.
        if (draft.coverImages.isNullOrEmpty().not()) {
            coverImagePathList.clear()
            coverImagePathList.addAll(draft.coverImages!!.split("|||").filter { it.isNotEmpty() })
            if (coverImagePathList.size < photoMax) coverImagePathList.add(null)
            coverImageAdapter?.notifyDataSetChanged()
            binding.picCount.text = "图片：${coverImagePathList.filterNotNull().size}/$photoMax"
        }
    }

    @SuppressLint("CheckResult")
    private fun aiPolishContent() {
        // Sends the whole form with type 1. On success the replaced text is pushed to lastContents
        // and the reply fills the content field. On error the label goes back to AI智能润色, or to 换一换
        // if an undo step exists.
        setAiPolishTextColor("AI正在生成", binding.tvAiPolish)
        binding.aiGifBg.visibility = View.VISIBLE
        val map = mutableMapOf<String, Any?>().apply {
            put("type", 1)
            put("content", binding.editContent.text.toString())
            put("contentExpand", binding.editContentExpand.text.toString())
            put("mateType", mMateType?.id)
            put("mateSex", mMateSex)
            // Only entries containing http are sent; local file paths are left out.
            put("coverImages", coverImagePathList.filterNotNull().filter { it.contains("http") }.joinToString(separator = "|||"))
            // isAi becomes 1 once either field has been rewritten by AI.
            put("isAi", if (lastContents.isNotEmpty() || lastContentExpands.isNotEmpty()) 1 else 0)
            put("startTimeStr", mStartTimeStr)
            appendScheduleParams(this)
            mCurrentPoi?.let {
                put("country", "中国")
                put("region", it.provinceName)
                put("city", it.cityName?.replace("市", ""))
                put("district", it.adName)
                put("building", it.title)
                // The point is sent as picked, in GCJ-02. createMate, modifyMate and the preview
                // convert it to WGS-84 instead.
                put("targetLatitude", it.latLonPoint?.latitude)
                put("targetLongitude", it.latLonPoint?.longitude)
            }
        }
        // bindUntilEvent(DESTROY) drops the result once the fragment is destroyed.
        Constant.apiService
            .mateAiContent(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ result ->
                lastContents.add(binding.editContent.text.toString())
                contentTextWithCoroutines(result.content ?: "", false)
            }, {
                setAiPolishTextColor(if (lastContents.isEmpty()) "AI智能润色" else "换一换", binding.tvAiPolish)
                binding.aiGifBg.visibility = View.INVISIBLE
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun aiPolishContentExpand() {
        // Same request with type 2. The result and the undo step go to the expanded text only,
        // while isAi still reads both stacks.
        setAiPolishTextColor("AI正在生成", binding.tvAiPolishExpand)
        binding.aiGifBgExpand.visibility = View.VISIBLE
        val map = mutableMapOf<String, Any?>().apply {
            put("type", 2)
            put("content", binding.editContent.text.toString())
            put("contentExpand", binding.editContentExpand.text.toString())
            put("mateType", mMateType?.id)
            put("mateSex", mMateSex)
            put("coverImages", coverImagePathList.filterNotNull().filter { it.contains("http") }.joinToString(separator = "|||"))
            put("isAi", if (lastContents.isNotEmpty() || lastContentExpands.isNotEmpty()) 1 else 0)
            put("startTimeStr", mStartTimeStr)
            appendScheduleParams(this)
            mCurrentPoi?.let {
                put("country", "中国")
                put("region", it.provinceName)
                put("city", it.cityName?.replace("市", ""))
                put("district", it.adName)
                put("building", it.title)
                put("targetLatitude", it.latLonPoint?.latitude)
                put("targetLongitude", it.latLonPoint?.longitude)
            }
        }
        Constant.apiService
            .mateAiContent(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ result ->
                lastContentExpands.add(binding.editContentExpand.text.toString())
                contentTextWithCoroutines(result.content ?: "", true)
            }, {
                setAiPolishTextColor(if (lastContentExpands.isEmpty()) "AI智能润色" else "换一换", binding.tvAiPolishExpand)
                binding.aiGifBgExpand.visibility = View.INVISIBLE
                Constant.handleApiException(it)
            })
    }

    fun editImages(index: Int) {
        // index counts real images only. An out-of-range index, including the add tile, is
        // ignored. The editor receives every real path and opens at index.
        val images = coverImagePathList.filterNotNull()
        if (index < 0 || index >= images.size) return
        hideSoftInput()
        imageEditor.launch(NoteImageEditorActivity.intent(requireContext(), images, index))
    }

    /**
     * Registered as a property so it exists before the fragment starts. Each returned (index, url)
     * pair replaces the path at that index, and out-of-range indices are skipped. The indices
     * match because the null tile comes after all real images.
     */
    private val imageEditor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        try {
            val edits = NoteImageEditorActivity.results(result.data)
            for ((index, url) in edits) {
                if (index in coverImagePathList.indices) {
                    coverImagePathList[index] = url
                }
            }
            coverImageAdapter?.notifyDataSetChanged()
            // createDraft fills Constant.mateDraft even when saveTempDraft returns early, for
            // example in edit mode.
            createDraft()
            saveTempDraft()
        } catch (e: Exception) {
            ToastUtils.show("读取编辑图片失败，请重试")
        }
    }

    override fun registerMessage(data: XEventData?) {
        // Dispatches on eventId: 90 opens the preview, 12 requests image permission, 2 starts
        // uploadPhoto, 3 applies the uploaded list and submits, and 4 reports a failed upload.
        when (data?.eventId) {
            90 -> {
                // Uses the same checks in the same order as the complete button, but tracks
                // nothing, and the type message reads 类型未选择.
                if (binding.editContent.text.length < 10) {
                    ToastUtils.show("内容未达到10个字数")
                } else if (coverImagePathList.filterNotNull().isEmpty()) {
                    ToastUtils.show("图片未上传")
                } else if (mMateType == null) {
                    ToastUtils.show("类型未选择")
                } else if (scheduleType == null) {
                    ToastUtils.show("日期未选择")
                } else if (mCurrentPoi == null) {
                    ToastUtils.show("地点未选择")
                } else {
                    if (Constant.checkPersonalInfoIntegrity()) return
                    if ((Constant.loginInfo?.isClose ?: 0) == 1) {
                        Constant.showTipDialog(
                            "无法发起找搭子",
                            "正常使用找搭子，需要开启私信，是否同意？",
                            "开启", "暂不",
                            selectClick = {
                                mutableMapOf<String, Any>()
                                    .apply { put("isClose", 0) }
                                    .also { map -> modifyUserInfo(map) }
                            }
                        )
                        return
                    }
                    // Mirrors createMate's fields but also carries mateId and the type name and
                    // icon. coverImages is passed as a list that still includes local paths, not
                    // as a |||-joined string of http entries.
                    val map = mutableMapOf<String, Any?>().apply {
                        put("mateId", mMateData?.mateId)
                        put("content", binding.editContent.text.toString())
                        put("contentExpand", binding.editContentExpand.text.toString())
                        put("mateType", mMateType?.id)
                        put("mateTypeName", mMateType?.name)
                        put("mateTypePic", mMateType?.icon)
                        put("mateSex", mMateSex)
                        put("startTimeStr", mStartTimeStr)
                        put("coverImages", coverImagePathList.filterNotNull())
                        appendScheduleParams(this)
                        mCurrentPoi?.let {
                            put("country", "中国")
                            put("region", it.provinceName)
                            put("city", it.cityName?.replace("市", ""))
                            put("district", it.adName)
                            put("building", it.title)
                            // The picked GCJ-02 point is converted to WGS-84 here. The POI must
                            // carry a latLonPoint at this point.
                            CoordinateConvert.gcj2WGS(it.latLonPoint?.latitude!!, it.latLonPoint?.longitude!!).also {
                                put("targetLatitude", it[0])
                                put("targetLongitude", it[1])
                            }
                        }
                    }
                    val intent = Intent(context, MatePreviewActivity::class.java)
                    // Copied into a HashMap so it can be put into the intent as a Serializable
                    // extra.
                    intent.putExtra("Mate_Data", HashMap(map))
                    // Request 1000: an OK result from the preview comes back to onActivityResult,
                    // which submits.
                    startActivityForResult(intent, 1000)
                }
            }

            12 -> {
                // Reacts only when CommonFragmentActivity is the current activity.
                if (AppManager.currentActivity().javaClass.simpleName != CommonFragmentActivity::class.java.simpleName) return
                PermissionUtils.requestImagePermissionsByLauncher(
                    partAlbumLauncher, handler, requireActivity()
                )
            }

            2 -> {
                // Acts only when the event data is CommonFragmentActivity's simple name, the same
                // name uploadPhoto stores as each file's uploadPageName.
                if ((data?.data ?: "") == CommonFragmentActivity::class.java.simpleName) {
                    uploadPhoto()
                }
            }

            3 -> {
                val eventName = data?.eventName ?: ""
                val imageList = data?.data
                // The uploaded list replaces every path, so a 3-image upload gives 3 entries plus
                // the add tile. The submit is posted through handler rather than called inline.
                if (eventName == CommonFragmentActivity::class.java.simpleName && imageList is List<*>) {
                    coverImagePathList.clear()
                    coverImagePathList.addAll(imageList as List<String?>)
                    if (coverImagePathList.size < photoMax) coverImagePathList.add(null)
                    trackMatePublish(status = "success", action = "upload_image")
                    handler.post {
                        if (isEditMateMode) {
                            modifyMate()
                        } else {
                            createMate()
                        }
                    }

                }
            }

            4 -> {
                val eventName = data?.eventName ?: ""
                // A failed upload hides the progress shown by the submit path, then tracks and
                // shows the failure.
                if (eventName == CommonFragmentActivity::class.java.simpleName) {
                    hideProgress()
                    trackMatePublish(
                        status = "fail",
                        action = "upload_image",
                        errorType = "upload_image_failed",
                        errorMessage = "上传图片失败，请检查网络",
                    )
                    ToastUtils.show("上传图片失败，请检查网络~")
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns at once. Nothing happens when getOssConfig returns
     * null. The manager is told how many tasks there are, then each file is queued, and results
     * arrive only through events 3 and 4 in registerMessage.
     */
    private fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        Constant.getOssConfig()?.let {
            val imageList = coverImagePathList.filterNotNull()
            val uploadFileManager = UploadFileManager.getInstance()
            uploadFileManager.setTaskTotalCount(imageList.size)
            imageList.forEach { path ->
                val uploadImage = FileUploadData()
                uploadImage.uploadPageName = CommonFragmentActivity::class.java.simpleName
                // If a file named path plus .edit.json exists, the image is recompressed and that
                // copy is uploaded; otherwise the original path is uploaded.
                val dataContent = File("$path.edit.json")
                uploadImage.filePath = if (dataContent.isFile) {
                    BitmapUtil.compressImage(path, true)
                } else {
                    path
                }
                // Only the recompressed copy is a temp file; an unedited path is the user's own image.
                uploadImage.isDelete = dataContent.isFile
                // The file name is the text after the last slash, so /a/b/c.jpg gives c.jpg. It is
                // used to build the remote path in the UserTemp area.
                val lastIndex = uploadImage.filePath!!.lastIndexOf("/")
                uploadImage.fileName = uploadImage.filePath!!.substring(lastIndex + 1)
                val remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.UserTemp, uploadImage.fileName)
                uploadImage.remotePath = remotePath
                UploadFileManager.getInstance().upload(uploadImage)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun modifyUserInfo(map: Map<String, Any>) {
        // Called only from the two dialogs that ask to open private messages, both sending isClose
        // = 0. On success the returned user replaces loginInfo and is saved, if a login exists,
        // and submitMate continues publishing. On error nothing is submitted.
        Constant.apiService
            .modifyUserInfo(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                if (Constant.loginInfo != null) {
                    Constant.loginInfo = it.content
                    PreferenceHelper.write(AppManager.currentActivity(), "SP_Login_Info", Gson().toJson(Constant.loginInfo))
                }
                submitMate()
            }, {
                Constant.handleApiException(it)
            })
    }

    /** Uploads the images first when there are any (the upload-result event then submits), else submits. */
    private fun submitMate() {
        if (coverImagePathList.filterNotNull().isNotEmpty()) {
            showProgress()
            uploadPhoto()
        } else if (isEditMateMode) {
            modifyMate()
        } else {
            createMate()
        }
    }

    @SuppressLint("CheckResult")
    private fun createMate() {
        // Images are sent only as entries containing http, joined with |||. On the submit path
        // this runs after event 3 has replaced the list with the upload results.
        val map = mutableMapOf<String, Any?>().apply {
            put("content", binding.editContent.text.toString())
            put("contentExpand", binding.editContentExpand.text.toString())
            put("mateType", mMateType?.id)
            put("mateSex", mMateSex)
            put("coverImages", coverImagePathList.filterNotNull().filter { it.contains("http") }.joinToString(separator = "|||"))
            // isAi is 1 if either field has ever been rewritten by AI.
            put("isAi", if (lastContents.isEmpty() && lastContentExpands.isEmpty()) 0 else 1)
            put("startTimeStr", mStartTimeStr)
            appendScheduleParams(this)
            mCurrentPoi?.let {
                put("country", "中国")
                put("region", it.provinceName)
                put("city", it.cityName?.replace("市", ""))
                put("district", it.adName)
                put("building", it.title)
                CoordinateConvert.gcj2WGS(it.latLonPoint?.latitude!!, it.latLonPoint?.longitude!!).also {
                    put("targetLatitude", it[0])
                    put("targetLongitude", it[1])
                }
            }
        }
        showProgress()
        trackMatePublish(status = "attempt", action = "api_create")
        Constant.apiService
            .createMate(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                hideProgress()
                trackMatePublish(status = "success", action = "api_create")
                // On success the source draft is deleted: the record's draftId first, else the
                // live draft's id. Event 59 is posted only when one of them exists.
                val deleteId = mMateData?.draftId ?: Constant.mateDraft?.draftId
                if (deleteId.isNullOrEmpty().not()) {
                    Constant.deleteMateDraft(mutableListOf(deleteId!!))
                    XEventBus.getDefault().post(XEventData(eventId = 59))
                }
                ToastUtils.showSuccess("发布成功", true)
                // Closes back to CommonFragmentActivity. If it is the screen just below,
                // finishActivityOpenAfter is used; otherwise the activity found by class is passed
                // to finishActivityAndOpenAfter.
                val second = AppManager.secondToLastActivity()
                val name = second?.javaClass?.simpleName ?: ""
                if (name == CommonFragmentActivity::class.java.simpleName) {
                    AppManager.finishActivityOpenAfter(CommonFragmentActivity::class.java)
                } else {
                    AppManager.finishActivityAndOpenAfter(
                        AppManager.getActivity(
                            CommonFragmentActivity::class.java
                        )
                    )
                }
                XEventBus.getDefault().post(XEventData(eventId = 84))
            }, {
                hideProgress()
                trackMatePublish(
                    status = "fail",
                    action = "api_create",
                    errorType = if ((it as? ApiException)?.statusCode == 2072) "duplicate_content" else "api_error",
                    errorMessage = it.message,
                    errorCode = (it as? ApiException)?.statusCode,
                )
                // 2063 opens a KidSafetyProtectionView that cannot be dismissed and whose callback
                // retries createMate. 2072 shows a duplicate-content notice. Any other error goes
                // to handleApiException.
                if (it is ApiException && it.statusCode == 2063) {
                    XPopup.Builder(requireContext())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(KidSafetyProtectionView(requireContext(), { createMate() }))
                        .show()
                } else if (it is ApiException && it.statusCode == 2072) {
                    Constant.showTipDialog(
                        "温馨提示",
                        "检测到您正在发起的搭子与上一条内容重复，为避免打扰或信息冗余，建议检查后发送。",
                        singleSelectText = "确认"
                    )
                } else {
                    Constant.handleApiException(it)
                }
            })

    }

    /** 搭子发布埋点。 */
    private fun trackMatePublish(
        pageId: String? = mMateData?.mateId?.toString(),
        targetId: String? = pageId,
        status: String? = null,
        action: String? = null,
        stage: String? = null,
        errorType: String? = null,
        errorMessage: String? = null,
        fieldName: String? = null,
        errorCode: Int? = null,
    ) {
        // pageId defaults to the edit record's mateId and targetId to pageId, so create attempts
        // report null ids. source is publish_button only for the click action. contentLength adds
        // both text fields, so 12 and 30 characters give 42.
        val entrypoint = if (action == "click") "publish_button" else "submit"
        val formMode = if (isEditMateMode) "edit" else "create"
        val imageCount = coverImagePathList.filterNotNull().size
        val topicCount = binding.editContent.text.length + binding.editContentExpand.text.length
        TrackingManager.publish(
            pageCode = "mate_create",
            pageName = "发起搭子",
            source = entrypoint,
            targetType = "mate",
            mateId = pageId,
            contentType = "mate",
            publishMode = formMode,
            imageCount = imageCount,
            contentLength = topicCount,
            mateTypeId = mMateType?.id?.toString(),
            mateTypeName = mMateType?.name,
            stage = stage,
            result = status,
            button = action,
            reasonCode = errorType,
            reasonMsg = errorMessage,
            field = fieldName,
            apiCode = errorCode,
            targetId = targetId,
        )
    }

    override fun lazyInit() {
    }

    /**
     * ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens. It is set
     * again on every resume.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the non-null image paths and
         * onCreateView reads them back.
         */
        private const val KEY_MATE_EDITOR_IMAGES = "mate_editor_images"

        /**
         * data may be null, which opens an empty create form that can restore the stored draft.
         */
        fun newInstance(data: RecordsDTO?): CreateMateFragment {
            val fragment = CreateMateFragment()
            val args = Bundle()
            args.putSerializable("Data", data)
            fragment.arguments = args
            return fragment
        }
    }

    private fun openAlbum() {
        // The number of images that still fit: with 4 present, up to 5 more may be picked.
        val albumMax = photoMax - coverImagePathList.filterNotNull().size
        Constant.showImageSelectPopupView({ images ->
            if (images!!.isNotEmpty()) {
                showProgress()
                // The count of real images, which is the null tile's index, so new paths go in
                // after the existing ones.
                val startPosition = coverImagePathList.filterNotNull().size
                CoroutineScope(Dispatchers.IO).launch {
                    // A compressed file wins whenever one exists, a cut file is used when only
                    // cut, and otherwise the real path.
                    val paths = images.map { item ->
                        if (item.isCompressed && !item.isCut) {
                            item.compressPath
                        } else if (item.isCut && !item.isCompressed) {
                            item.cutPath
                        } else if (item.isCut && item.isCompressed) {
                            item.compressPath
                        } else {
                            item.realPath
                        }
                    }
                    // The list and adapter are changed on the main thread. Nulls are removed first
                    // so the tile can be re-added once, at the end.
                    withContext(Dispatchers.Main) {
                        coverImagePathList.removeAll { it == null }
                        coverImagePathList.addAll(startPosition, paths)
                        if (coverImagePathList.size < photoMax) coverImagePathList.add(null)
                        coverImageAdapter?.notifyDataSetChanged()
                        binding.picCount.text = "图片：${coverImagePathList.filterNotNull().size}/$photoMax"
                        saveTempDraft()
                        hideProgress()
                    }
                }
            }
        }, imageMaxCount = albumMax)
    }

    /**
     * Result of the image permission request started by event 12. It first writes false under the
     * READ_MEDIA_IMAGES preference key.
     */
    private val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            PreferenceHelper.write(
                requireActivity()!!, Manifest.permission.READ_MEDIA_IMAGES, false
            )
            // A full grant, or any result that checkImagePermissions accepts, opens the album. If
            // the image selector is already showing, event 13 is posted instead.
            val readImagePermissions = perms.values.all { it }
            if (readImagePermissions) {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // The album permission dialog appears only when no rationale is due for any of
                    // the three permissions.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album, requireActivity()!!
                        ) { }
                    }
                }
            }
        }

    /**
     * Shows one cell per entry in images, and a null entry is the add cell. It holds the
     * fragment's own list, not a copy, so changes made there appear after notifyDataSetChanged.
     */
    class CoverImageAdapter(
        var images: List<String?>, private val onEditClick: ((Int) -> Unit)?, val onItemClick: ((Int) -> Unit)?
    ) : RecyclerView.Adapter<CoverImageAdapter.ImageViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ImageViewHolder = ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(2131558639, parent, false)
        )

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val imagePath = images[position]
            if (imagePath != null) {
                GlideEngine.createGlideEngine().loadImage(
                    holder.itemView.context, imagePath, holder.imageView, Utils.dpToPx(160), Utils.dpToPx(160)
                )
            }
            // The add cell hides the image and delete button and gets a 1.2dp stroke, while image
            // cells have no stroke.
            holder.btnDelete.visibility = if (imagePath == null) View.GONE else View.VISIBLE
            holder.imageView.visibility = if (imagePath == null) View.GONE else View.VISIBLE
            holder.lay.setStrokeWidth(if (imagePath == null) Utils.dpToPx(1.2f).toInt() else 0)
            holder.btnAddCover.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // The add tap reports -1, and only from the null cell.
                    if (imagePath == null) onItemClick?.invoke(-1)
                }
            })
            // Positions are captured at bind time. The fragment calls notifyDataSetChanged after
            // each change, so the cells are rebound with current positions.
            holder.imageView.setOnClickListener {
                if (imagePath != null) onEditClick?.invoke(position)
            }
            holder.imageView.contentDescription = "编辑图片"
            holder.btnDelete.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    onItemClick?.invoke(position)
                }
            })
        }

        override fun getItemCount(): Int = images.size

        class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.ivImage)
            val btnDelete: RelativeLayout = itemView.findViewById(R.id.btnDelete)
            val btnAddCover: LinearLayout = itemView.findViewById(R.id.btnAddCover)
            val lay: RoundLayout = itemView.findViewById(R.id.lay)
        }
    }

    @SuppressLint("CheckResult")
    private fun getMateType() {
        // Results go to MateTypeResultHandler and errors to handleApiException. It is called from
        // initData and when the type row is tapped with no cached types.
        Constant.apiService.mateTypeConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ data ->
                MateTypeResultHandler(data)
            }, { error ->
                Constant.handleApiException(error)
            })
    }

    private fun contentTextWithCoroutines(str: String, isExpand: Boolean) {
        // Applies an AI reply on the lifecycle scope. setText fires the field's watcher, which
        // saves the draft; the label then reads 换一换, the busy GIF hides and the revoke button
        // appears.
        lifecycleScope.launch {
            if (isExpand) {
                binding.editContentExpand.setText(str)
                setAiPolishTextColor("换一换", binding.tvAiPolishExpand)
                binding.aiGifBgExpand.visibility = View.INVISIBLE
                binding.btnRevokeContentExpand.visibility = View.VISIBLE
            } else {
                binding.editContent.setText(str)
                setAiPolishTextColor("换一换", binding.tvAiPolish)
                binding.aiGifBg.visibility = View.INVISIBLE
                binding.btnRevokeContent.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun modifyMate() {
        // Like createMate but carries mateId. If no place is picked, the record's stored place is
        // sent unchanged.
        val map = mutableMapOf<String, Any?>().apply {
            put("mateId", mMateData?.mateId)
            put("content", binding.editContent.text.toString())
            put("contentExpand", binding.editContentExpand.text.toString())
            put("mateType", mMateType?.id)
            put("mateSex", mMateSex)
            put("coverImages", coverImagePathList.filterNotNull().filter { it.contains("http") }.joinToString(separator = "|||"))
            put("isAi", if (lastContents.isEmpty() && lastContentExpands.isEmpty()) 0 else 1)
            put("startTimeStr", mStartTimeStr)
            appendScheduleParams(this)
            mCurrentPoi?.let {
                put("country", "中国")
                put("region", it.provinceName)
                put("city", it.cityName?.replace("市", ""))
                put("district", it.adName)
                put("building", it.title)
                CoordinateConvert.gcj2WGS(it.latLonPoint?.latitude!!, it.latLonPoint?.longitude!!).also {
                    put("targetLatitude", it[0])
                    put("targetLongitude", it[1])
                }
            } ?: put("country", mMateData?.country).also {
                put("region", mMateData?.region)
                put("city", mMateData?.city)
                put("district", mMateData?.district)
                put("building", mMateData?.building)
                put("targetLatitude", mMateData?.targetLatitude)
                put("targetLongitude", mMateData?.targetLongitude)
            }
        }
        showProgress()
        trackMatePublish(status = "attempt", action = "api_modify")
        Constant.apiService
            .modifyMate(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                hideProgress()
                trackMatePublish(
                    pageId = mMateData?.mateId?.toString(),
                    targetId = mMateData?.mateId?.toString(),
                    status = "success",
                    action = "api_modify",
                )
                // Edit success finishes only this activity and posts event 84, as create does.
                ToastUtils.showSuccess("编辑成功", true)
                AppManager.finishCurrentActivity()
                XEventBus.getDefault().post(XEventData(eventId = 84))
            }, {
                hideProgress()
                trackMatePublish(
                    status = "fail",
                    action = "api_modify",
                    errorType = "api_error",
                    errorMessage = it.message,
                    errorCode = (it as? ApiException)?.statusCode,
                )
                Constant.handleApiException(it)
            })
    }

    private fun buildWeeklyMask(durationText: String?): Int {
        // Parses comma-separated day numbers from 1 to 7 into bits, day 1 to bit 0. Items that
        // cannot be parsed or fall outside that range are dropped, so "1, 3,9" gives 1 | 4 = 5.
        // Blank input, or no valid day, gives 0x60.
        if (durationText.isNullOrBlank()) return 0x60
        val values = durationText.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .filter { it in 1..7 }
        val mask = values.fold(0) { acc, day -> acc or (1 shl (day - 1)) }
        return if (mask > 0) mask else 0x60
    }

    private fun appendScheduleParams(map: MutableMap<String, Any?>) {
        // Every request gets the four schedule keys. weeklyMask is sent only for scheduleType 2,
        // with a null or zero mask replaced by 0x60; for other types it is sent as null.
        map["scheduleType"] = scheduleType
        map["customStartDate"] = customStartDate
        map["customEndDate"] = customEndDate
        map["weeklyMask"] = if (scheduleType == 2) {
            val z = weeklyMask ?: 0
            if (z > 0) z else 0x60
        } else {
            null
        }
    }

    fun applyScheduleResult(result: SelectMateDatePopupView.SelectMateDateResult) {
        // Turns the picker result into schedule fields and the date label, clearing the fields the
        // chosen mode does not use. Modes other than these three groups change nothing.
        when (result.mode) {
            SelectMateDatePopupView.Mode.weekly -> {
                scheduleType = 2
                customStartDate = null
                customEndDate = null
                // The mask is parsed from displayText by buildWeeklyMask, and the same text is
                // also used for the label.
                weeklyMask = buildWeeklyMask(result.displayText)
                binding.tvMateDate.text = Constant.buildMateWeeklyDateText(result.displayText)
            }
            SelectMateDatePopupView.Mode.longTerm -> {
                scheduleType = 3
                customStartDate = null
                customEndDate = null
                weeklyMask = null
                binding.tvMateDate.text = "长期局"
            }
            SelectMateDatePopupView.Mode.custom,
            SelectMateDatePopupView.Mode.laborDay -> {
                // Custom and laborDay both store a yyyy-MM-dd range. A missing end date reuses the
                // start, so one picked day gives the same date twice.
                scheduleType = 1
                val startDate = result.startDate?.let { timestamp ->
                    DateUtils.formatData(timestamp, "yyyy-MM-dd")
                }
                val endDate = result.endDate?.let { timestamp ->
                    DateUtils.formatData(timestamp, "yyyy-MM-dd")
                }
                customStartDate = startDate
                customEndDate = endDate ?: startDate
                weeklyMask = null
                binding.tvMateDate.text = Constant.buildMateCustomDateText(customStartDate, customEndDate)
            }
            else -> {}
        }
    }

    /**
     * Saves the form as JSON under the mateDraft preference key. It is skipped before initData
     * finishes, in edit mode, and when nothing is filled; any one of text, an image, a location
     * other than 可商议, a type, a schedule or a gender is enough.
     */
    fun saveTempDraft() {
        if (isInitData == false) return
        if (mMateData?.mateId != null) return
        val hasText = binding.editContent.text.isNotEmpty()
        val hasImage = coverImagePathList.filterNotNull().isNotEmpty()
        val hasLocation = binding.tvMateLocation.text.toString().isNotEmpty() &&
                binding.tvMateLocation.text.toString() != "可商议"
        val hasType = mMateType?.id != null
        val hasSchedule = scheduleType != null
        val hasGender = mMateSex != null
        if (!hasText && !hasImage && !hasLocation && !hasType && !hasSchedule && !hasGender) {
            return
        }
        if (Constant.mateDraft == null) {
            Constant.mateDraft = RecordsDTO()
        }
        Constant.mateDraft?.apply {
            if (draftId.isNullOrEmpty()) {
                draftId = mMateData?.draftId
            }
            // Empty content and an empty image list are stored as empty strings here, while
            // createDraft stores them as null.
            content = binding.editContent.text.toString()
            mateType = mMateType?.id
            mateTypeName = mMateType?.name
            mateTypePic = mMateType?.icon
            mateSex = mMateSex
            startTimeStr = mStartTimeStr
            scheduleType = this@CreateMateFragment.scheduleType
            customStartDate = this@CreateMateFragment.customStartDate
            customEndDate = this@CreateMateFragment.customEndDate
            weeklyMask = this@CreateMateFragment.weeklyMask
            building = binding.tvMateLocation.text?.toString()
            coverImages = coverImagePathList.filterNotNull().joinToString(separator = "|||")
            // Tags selected in the shared Constant.mateTagList are copied into the draft as
            // MateData.Tag objects.
            val selectedTags = Constant.mateTagList.filter { it.isSelect }
            tagList = selectedTags.map { config ->
                MateData.Tag().apply {
                    tagId = config.tagId
                    tagName = config.tagName
                    icon = config.icon
                    image = config.image
                }
            }
            val poi = mCurrentPoi
            if (poi != null) {
                country = "中国"
                region = poi.provinceName
                city = poi.cityName?.replace("市", "")
                district = poi.adName
                targetLatitude = poi.latLonPoint?.latitude
                targetLongitude = poi.latLonPoint?.longitude
                Logger.e("vvv region $region")
                Logger.e("vvv city $city")
                Logger.e("vvv district $district")
                Logger.e("vvv mCurrentPoi ${gson.toJson(mCurrentPoi)}")
            } else {
                country = mMateData?.country
                region = mMateData?.region
                city = mMateData?.city
                district = mMateData?.district
                targetLatitude = mMateData?.targetLatitude
                targetLongitude = mMateData?.targetLongitude
            }
            draftTime = System.currentTimeMillis()
        }
        // The whole Constant.mateDraft is written, so fields set earlier, such as draftId, stay in
        // the stored JSON.
        PreferenceHelper.write(AppManager.currentActivity(), "mateDraft", Constant.gson.toJson(Constant.mateDraft))
    }
}
