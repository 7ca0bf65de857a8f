/*
 * Composes a note, either an image note whose grid holds up to nine entries or a single-video
 * note, and can prefill it from an existing note or draft passed in the intent. onCreate inflates
 * the layout, registers on XEventBus, runs initView and then initData, and finally restores any
 * saved media list. Edits to title, content, topics, images, order and location call
 * saveTempDraft, which copies the screen into the shared Constant.noteDraft and persists it for
 * notes without an id. Publishing validates the input, uploads local files through uploadPhoto,
 * and when bus event 3 delivers the remote URLs, requestUploadNote creates or modifies the note
 * through the API. trackPublish reports each stage of that flow to TrackingManager.
 */
package com.aldatro.ppsd.ui.activity.note

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.bean.note.AtUser
import com.aldatro.ppsd.bean.note.AtUserData
import com.aldatro.ppsd.bean.note.EventLink
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityCreateNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.editor.NoteImageEditorActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity
import com.aldatro.ppsd.ui.adapter.DragAdapterHelper
import com.aldatro.ppsd.ui.adapter.note.CreateNoteHorizontalAdapter
import com.aldatro.ppsd.ui.adapter.note.TagAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.GridCenterSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.NoteMoreSettingView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.linkedin.android.litr.MediaTransformer
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import kotlin.Pair
import kotlin.math.min

/**
 * Implements XEventListener so that registerMessage receives the bus events posted after onCreate
 * registers this instance.
 */
class CreateNoteActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityCreateNoteBinding

    /**
     * The chosen place, always held in GCJ-02 map coordinates. It is set from a location tag, from
     * the search result for request 2000, or from a restored note, and is converted back to WGS-84
     * whenever it is written out.
     */
    var mCurrentPoi: PoiItem? = null
    var mIdentityType: Int = 0     //0 实名；1 马甲
    /**
     * The single video of a video note, taken from the "VIDEO" extra or rebuilt from an old note's
     * video URL.
     */
    var videoData: LocalMedia? = null
    var isVideoNote = false   //是否是视频笔记
    var progressHud: KProgressHUD? = null
    /**
     * Media backing the grid. An entry with both path and realPath is a local file still to
     * upload, an entry with a path but no realPath is already remote, and an empty LocalMedia is
     * the add slot. The field is reassigned in initData and onCreate, and the adapter only sees
     * the new list through submitList.
     */
    var mData: MutableList<LocalMedia> = arrayListOf()
    var mTagList: MutableList<String> = arrayListOf()
    /**
     * For image notes this holds the remote URLs in grid order, joined by "|||" on publish. For
     * video notes requestUploadNote reads index 0 as the cover and index 1 as the video.
     */
    val remotePicUrl: MutableList<String> = arrayListOf()
    /**
     * Built around the initial empty list. Later reassignments of mData reach the adapter only
     * through the submitList calls.
     */
    val mAdapter = CreateNoteHorizontalAdapter(mData, false)
    /**
     * The adapter built with true lists suggested topics; the one built with false lists nearby
     * place names.
     */
    val mTagAdapter = TagAdapter(true)
    val mLocationAdapter = TagAdapter(false)
    /**
     * Visibility and comment types default to 1. They are overwritten from a restored note and
     * sent only when a note is created.
     */
    var mVisibleType: Int = 1
    var mCommentType: Int = 1
    val mMapApiTool = MapApiTool()
    /**
     * Nearby POIs. A location tag click reads this list at the tapped tag's position, so it must
     * stay in the same order as mLocationAdapter's items.
     */
    val poiList: MutableList<PoiItem> = arrayListOf()
    /**
     * Grid items can be dragged in all four directions; onItemDragEnd saves the new order as a
     * draft.
     */
    val dragHelper: QuickDragAndSwipe = DragAdapterHelper()
        .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    /**
     * These limits appear as the denominator of the live counters, e.g. "12/30" for a 12-character
     * title.
     */
    val titleMaxLength = 30
    val contentMaxLength = 1000

    /**
     * The linked event, set by bus event 39 or rebuilt from an old note's relationEventId. It is
     * written into drafts and supplies relationEventId on publish.
     */
    var mEventLink: EventData.RecordsDTO? = null

    /**
     * Stays false while initData fills the fields, so that the text watchers' saveTempDraft calls
     * fired by that prefill are ignored.
     */
    var isInitData = false
    /**
     * The note from the OLD_NOTE_DATA extra. Null means a new note, a draftId means a draft being
     * continued, and otherwise it is a published note being edited, as notePublishMode reports.
     */
    var oldNoteData: NoteData.RecordsDTO? = null
    var mediaTransformer: MediaTransformer? = null
    /**
     * The JSON media list saved by onSaveInstanceState. When it is non-null the activity is being
     * recreated, and initData does not auto-open the image editor.
     */
    var restoredImages: String? = null

    /**
     * The order matters: initView attaches listeners before initData prefills the fields, and the
     * restored media list is applied last so it replaces whatever initData built from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window pans when the keyboard opens instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityCreateNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        XEventBus.getDefault().register(this)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // This is read before initData because initData checks it when deciding whether to open
        // the editor.
        restoredImages = savedInstanceState?.getString("note_images")

        initView()
        initData()

        restoredImages?.let {
            // The token gives Gson the generic element type so that the entries deserialize as
            // LocalMedia.
            mData = gson.fromJson<MutableList<LocalMedia>>(it, OnCreateMediaListToken().type)
            mAdapter.submitList(mData)
        }
    }

    /**
     * The whole grid is saved, add slot included, so the restored list needs no extra slot.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("note_images", gson.toJson(mData))
        super.onSaveInstanceState(outState)
    }

    /**
     * Reads the intent extras in this order: picked images, a video, then an old note or draft. It
     * builds mData and the editor content from them, loads topics and (when already permitted)
     * nearby places, and then enables draft saving.
     */
    @SuppressLint("CheckResult")
    fun initData() {
        // A JSON list from the picker. The add slot is appended after the picked images.
        val listJsonStr = intent.getStringExtra("IMAGE_LIST")
        if (listJsonStr != null) {
            Logger.e(intent.getStringExtra("IMAGE_LIST").toString())
            mData = gson.fromJson<MutableList<LocalMedia>>(
                listJsonStr,
                InitDataMediaListToken().type
            )
            //添加上传图标
            mData.add(LocalMedia())
            mAdapter.submitList(mData)
            Logger.e(gson.toJson(mData))
        }

        // A VIDEO extra turns the screen into a video note: the title field, its counter and
        // layMate are hidden, and the content uses 16sp text.
        videoData = intent.getParcelableExtra<LocalMedia>("VIDEO")
        if (videoData != null) {
            isVideoNote = true
            mData.add(videoData ?: LocalMedia())
            binding.editTitle.visibility = View.GONE
            binding.tvTitleCount.visibility = View.GONE
            binding.editContent.textSize = 16f
            binding.layMate.visibility = View.GONE
        }

        // If the extra is absent the nullable cast yields null.
        oldNoteData = intent.getSerializableExtra("OLD_NOTE_DATA") as NoteData.RecordsDTO?

        TrackingManager.pageView(
            pageCode = "note_publish",
            pageName = "发布笔记",
            source = "view_will_appear",
            targetType = "note",
            targetId = oldNoteData?.noteId?.toString(),
            props = mapOf("content_type" to if (isVideoNote) "video_note" else "note")
        )

        // With an old note this is the very same object, so createDraft writes straight into it;
        // otherwise a blank record is used.
        Constant.noteDraft = oldNoteData ?: NoteData.RecordsDTO()

        oldNoteData?.let {
            Logger.e("vvv ${gson.toJson(it)}")

            // Drafts are titled "创建笔记" and edits "编辑笔记". Identity and more settings are hidden
            // here, and the draft branch further down shows them again.
            binding.titleBar.tvTitle.text = if (it.draftId != null) "创建笔记" else "编辑笔记"
            binding.laySendIdentity.visibility = View.GONE
            binding.btnMoreSetting.visibility = View.GONE
            binding.layMate.visibility = View.GONE

            binding.editTitle.setText(it.title ?: "")
            binding.editContent.setText(it.content ?: "")

            // Each saved topic is re-inserted as a chip in layFlex, which is where topics are read
            // back from later.
            it.tagList?.forEach { topic ->
                Constant.insertTopic(this, binding.layFlex, topic, true)
            }

            // Saved content holds mentions as "[@id]" markers, and each one is replaced by an
            // AtUser span at the same offset. For "hi [@42] ok", the five-character marker at
            // index 3 is deleted, the cursor moves to 3, and AtUser(42, name) goes there. Users
            // whose marker is absent are skipped.
            if ((it.atList?.size ?: 0) > 0) {
                if (it.content?.contains("[@") == true) {
                    it.atList?.forEach { item ->
                        val id = item.userId
                        val name = item.nickName
                        val contentStr = binding.editContent.text.toString()
                        val userTag = "[@$id]"
                        val index = contentStr.indexOf(userTag)
                        if (index < 0) return@forEach
                        binding.editContent.text!!.delete(index, index + userTag.length)
                        binding.editContent.setSelection(index)
                        binding.editContent.insert(AtUser(id, name))
                    }
                }
            }

            // Only the first "[&...]" marker is replaced by an EventLink span. If no closing "]"
            // follows, start and end are both 0, nothing is deleted and the span is inserted at
            // the start.
            if (it.relationEventId != null) {
                if (it.content?.contains("[&") == true) {
                    val contentStr = binding.editContent.text.toString()
                    val range = findHashTagRange(contentStr, "[&", "]")
                    val start = range?.first ?: 0
                    val end = range?.second ?: 0
                    binding.editContent.text!!.delete(start, end)
                    binding.editContent.setSelection(start)

                    mEventLink = EventData.RecordsDTO()
                    mEventLink?.eventId = it.relationEventId
                    mEventLink?.title = it.relationEventName

                    binding.editContent.insert(EventLink(mEventLink?.eventId.toString(), mEventLink?.title))
                }
            }

            // These fall back to 1 when the old note has no value. The identity buttons change
            // only when isAnonymous is present.
            mVisibleType = it.visibleType ?: 1
            mCommentType = it.commentType ?: 1
            if (it.isAnonymous != null) {
                mIdentityType = it.isAnonymous!!

                binding.btnReal.isSelected = mIdentityType == 0
                binding.btnVest.isSelected = mIdentityType == 1
            }

            if (it.latitude != null && it.longitude != null) {
                // Uses the building name as the title when there is one, otherwise the location
                // name, and keeps locationInfo as the snippet.
                val gcjLatLng = CoordinateConvert.wgs2GCJ(it.latitude!!, it.longitude!!)
                mCurrentPoi = PoiItem(
                    "",
                    LatLonPoint(
                        gcjLatLng[0],
                        gcjLatLng[1]
                    ),
                    if (!it.building.isNullOrEmpty()) it.building else it.location,
                    it.locationInfo,
                )
                binding.tvCurrentLocation.text = mCurrentPoi?.title
            }

            if (it.video.isNullOrEmpty()) {
                val picArr = it.pics?.split("|||")
                picArr?.forEach { pic ->
                    val media = LocalMedia()
                    if (it.draftId != null) {
                        media.path = pic
                        if (pic.startsWith("http://") || pic.startsWith("https://")) {
                            remotePicUrl.add(pic)
                        } else {
                            media.realPath = pic
                        }
                    } else {
                        media.path = pic
                        remotePicUrl.add(pic)
                    }
                    mData.add(media)
                }
                // The add slot is appended only while there are fewer than nine entries, so nine
                // restored pictures leave no slot.
                if (mData.size < 9) {
                    //添加上传图标
                    mData.add(LocalMedia())
                }
            } else {
                isVideoNote = true
                // Both path and realPath are set to the stored video, so the submit handler treats
                // it as pending and routes it through uploadPhoto.
                videoData = LocalMedia()
                videoData?.realPath = it.video
                videoData?.path = it.video
                // The name the upload builds the compressed file's extension from (VideoUploadWorker).
                videoData?.fileName = it.video?.substringAfterLast('/')
                videoData?.mimeType = "video"
                mData.add(videoData ?: LocalMedia())
                binding.editTitle.visibility = View.GONE
                binding.tvTitleCount.visibility = View.GONE
                binding.editContent.textSize = 16f
            }

            // Hands the rebuilt list to the adapter, because mData may have been reassigned above.
            mAdapter.submitList(mData)

            //如果是从草稿箱继续创建笔记
            if (it.draftId != null) {
                // Continuing a draft restores its settings and shows again the identity choice and
                // more-settings button hidden above.
                binding.btnSaveDraft.visibility = View.VISIBLE
                mVisibleType = it.visibleType ?: 1
                mCommentType = it.commentType ?: 1
                mIdentityType = it.isAnonymous ?: 0
                binding.btnReal.isSelected = mIdentityType == 0
                binding.btnVest.isSelected = mIdentityType == 1
                binding.laySendIdentity.visibility = View.VISIBLE
                binding.btnMoreSetting.visibility = View.VISIBLE
            }
        } ?: run {
            // A brand-new note can also be saved as a draft.
            binding.btnSaveDraft.visibility = View.VISIBLE
        }

        // Fetches suggested topics for the horizontal tag list.
        getTagList()

        // Nearby places load only if fine location is already granted; no permission request is
        // made here.
        if (EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadPoiLocation()
        }

        // From here on the text watchers and other callers can write temporary drafts.
        isInitData = true

        // Only a fresh image note from the picker opens the editor on its first picture
        // automatically; recreation, edits, drafts and video notes do not. Posting defers the call
        // until after the current layout pass, and the isFinishing check skips it if the screen is
        // already closing.
        if (restoredImages == null &&
            listJsonStr != null &&
            oldNoteData == null &&
            !isVideoNote
        ) {
            binding.root.post {
                if (!isFinishing) {
                    editImages(0)
                }
            }
        }
    }

    /**
     * Every branch checks that this instance is the foreground activity, and the upload branches
     * also compare a page name with this class's simple name, so uploads started by other screens
     * are ignored. Event 2 carries that name in data; events 3 and 4 carry it in eventName.
     */
    override fun registerMessage(event: XEventData?) {
        if (event == null) return
        when (event.eventId) {
            //开始上传图片
            2 -> {
                if (AppManager.currentActivity() != this) return
                val targetPage = event.data ?: ""
                if (targetPage != this::class.java.simpleName) return
                uploadPhoto()
            }
            //申请相册权限
            12 -> {
                if (AppManager.currentActivity().javaClass.simpleName != CreateNoteActivity::class.java.simpleName) return
                if (AppManager.currentActivity() != this) return
                // Event 12 asks for album permissions through partAlbumLauncher, whose callback
                // opens the picker.
                PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }
            //上传图片结果
            3 -> {
                if (AppManager.currentActivity() != this) return
                val targetPage = event.eventName ?: ""
                if (targetPage != this::class.java.simpleName) return
                // A video note needs at least two URLs, the cover and the video. With fewer, the
                // progress is hidden and nothing is submitted.
                val result = event.data as? List<String> ?: return
                if (isVideoNote) {
                    if (result.size < 2) {
                        hideProgress()
                        return
                    }
                    remotePicUrl.clear()
                    remotePicUrl.addAll(result)

                    // Each pending entry takes the video URL at index 1 and loses its realPath, so
                    // it is no longer considered pending.
                    mData.forEach {
                        if (it.path != null && it.realPath != null) {
                            it.path = remotePicUrl[1]
                            it.realPath = null
                        }
                    }
                } else {
                    // Each URL goes to the first entry that is still pending, so URLs must arrive
                    // in grid order. With pending [A, B] and result [u1, u2], A gets u1 and B gets
                    // u2. remotePicUrl is then rebuilt from every non-pending entry with a path,
                    // in grid order, so previously remote pictures keep their place.
                    result.forEach { url ->
                        val data = mData.firstOrNull { it.path != null && it.realPath != null }
                        data?.let {
                            it.path = url
                            it.realPath = null
                        }
                    }
                    remotePicUrl.clear()
                    mData.forEach {
                        if (it.path != null && it.realPath == null) {
                            remotePicUrl.add(it.path)
                        }
                    }
                }
                trackPublish(
                    status = "success",
                    action = if (isVideoNote) "upload_video" else "upload_image",
                )
                // The note is submitted only after the upload results have been folded into mData
                // and remotePicUrl.
                requestUploadNote()
            }
            //上传图片失败
            4 -> {
                if (AppManager.currentActivity() != this) return
                val targetPage = event.eventName ?: ""
                if (targetPage != this::class.java.simpleName) return
                hideProgress()
                val errorMessage = "上传图片失败，请检查网络"
                trackPublish(
                    status = "fail",
                    action = if (isVideoNote) "upload_video" else "upload_image",
                    errorCode = if (isVideoNote) "upload_video_failed" else "upload_image_failed",
                    errorMessage = errorMessage,
                )
                ToastUtils.show("上传图片失败，请检查网络~")
            }
            //填入话题
            38 -> {
                // Event 38 carries a topic string. An empty one is ignored; otherwise it becomes a
                // chip and the draft is saved.
                val topic = event.data as String
                if (topic.isEmpty()) return
                Constant.insertTopic(this, binding.layFlex, topic, true)
                saveTempDraft()
            }
            //关联活动
            39 -> {
                // Event 39 carries the event to link, and it is inserted as an EventLink span at
                // the cursor.
                mEventLink = event.data as EventData.RecordsDTO
                binding.editContent.insert(EventLink(mEventLink?.eventId.toString(), mEventLink?.title))
                saveTempDraft()
            }
        }
    }

    /**
     * Takes one location fix. A fix with a zero latitude or longitude is ignored. Otherwise the
     * coordinates go to Constant, are saved as "lat|||lng" under "SP_Location_Info", and start a
     * nearby search with an empty keyword in the fix's city, whose results reach
     * PoiLocationSearchListener.
     */
    fun loadPoiLocation() {
        mMapApiTool.isOnceLocation = true
        mMapApiTool.startLocation(this) { location ->
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                Constant.lat = location.latitude
                Constant.lng = location.longitude

                PreferenceHelper.write(
                    this,
                    "SP_Location_Info",
                    "${location.latitude}|||${location.longitude}"
                )

                mMapApiTool.searchNearBy(
                    this,
                    location.latitude,
                    location.longitude,
                    "",
                    location.cityCode,
                    PoiLocationSearchListener(this)
                )
            }
        }
    }

    /**
     * Does nothing before initialization ends, or when title, content and topics are all empty. It
     * writes only when there is no note id (new notes, and drafts without one), so edits of a
     * published note are never stored as temporary drafts.
     */
    fun saveTempDraft() {
        if (!isInitData) return
        if (binding.editTitle.text!!.length <= 0 &&
            binding.editContent.text!!.length <= 0 &&
            binding.layFlex.childCount <= 0
        ) {
            return
        }
        oldNoteData?.noteId ?: run {
            createDraft()
            PreferenceHelper.write(this, "noteDraft", gson.toJson(Constant.noteDraft))
        }
    }

    /**
     * Back on a continued draft (draftId set) refreshes and stores that draft, posts event 60 and
     * leaves without asking. An empty screen or an edit of a published note leaves directly.
     * Otherwise a dialog offers to save, which stores the draft under its id or a new UUID and
     * returns to CreateMateEventActivity if it is in the stack, else CommonFragmentActivity.
     * Discarding just finishes. Returning true consumes the key while the dialog is open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constant.noteDraft?.draftId != null) {
                createDraft()
                XEventBus.getDefault().post(XEventData(60, Constant.noteDraft))
                Constant.addNoteDraft(Constant.noteDraft!!)
                return super.onKeyDown(keyCode, event)
            }

            val titleEmpty = binding.editTitle.text!!.length <= 0
            val contentEmpty = binding.editContent.text!!.length <= 0
            val noTopic = binding.layFlex.childCount <= 0
            if (titleEmpty && contentEmpty && noTopic || oldNoteData?.noteId != null) {
                return super.onKeyDown(keyCode, event)
            }

            Constant.showTipDialog(
                "有未完成的笔记是否保存？",
                null,
                "保存",
                "丢弃",
                null,
                {
                    createDraft()
                    if (Constant.noteDraft?.draftId != null) {
                        XEventBus.getDefault().post(XEventData(60, Constant.noteDraft))
                    } else {
                        Constant.noteDraft?.draftId = UUID.randomUUID().toString()
                    }
                    Constant.addNoteDraft(Constant.noteDraft!!)
                    if (AppManager.isContainsActivity(CreateMateEventActivity::class.java)){
                        AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateMateEventActivity::class.java))
                    } else {
                        AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
                    }
                },
                {finish()}
            )
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Request 2000 returns a PoiItem from SearchLocationActivity and 2001 a friend from
     * SearchAtUserActivity; cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            2000 -> {
                val loc = data?.getParcelableExtra<PoiItem>("resultLocationInfo")
                loc?.let {
                    mCurrentPoi = it
                    binding.tvCurrentLocation.text = mCurrentPoi?.title
                }
            }
            2001 -> {
                val atUser = data?.getSerializableExtra("FriendInfo") as FriendResult.Record
                atUser.let {
                    binding.editContent.insert(
                        AtUser(it.userId, it.nickName)
                    )
                    // For a continued draft the mention is also appended to the shared draft's
                    // atList, creating the list first if needed.
                    if (oldNoteData?.draftId != null) {
                        if (Constant.noteDraft?.atList == null) {
                            Constant.noteDraft?.atList = arrayListOf()
                        }
                        (Constant.noteDraft?.atList as MutableList<AtUserData>).add(AtUserData(it.nickName, it.userId))
                    }
                }
            }
        }
    }

    /**
     * Requests tagType 1 and replaces the suggested topics with the result, using an empty list
     * when content is null. The subscription is disposed on destroy, and errors go to
     * TagListErrorHandler.
     */
    @SuppressLint("CheckResult")
    fun getTagList() {
        val paramMap: MutableMap<String, Any> = LinkedHashMap()
        paramMap["tagType"] = 1
        Constant.apiService.tagList(paramMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result: BaseData<List<String>> ->
                mTagList = (result.content ?: emptyList()).toMutableList()
                mTagAdapter.submitList(mTagList)
            }, TagListErrorHandler)
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "发布笔记"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        // Three columns. Change animations are off, so item updates redraw without a crossfade.
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.isNestedScrollingEnabled = false
        binding.rv.adapter = mAdapter

        binding.rvTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTag.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(12)))
        binding.rvTag.adapter = mTagAdapter

        binding.rvLocationTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLocationTag.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(10)))
        binding.rvLocationTag.adapter = mLocationAdapter

        // The spacing decoration is added once, after the first layout, and the listener then
        // removes itself so that later layouts do not stack more decorations.
        binding.rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rv.addItemDecoration(
                    GridCenterSpaceItemDecoration(
                        dpToPx(10),
                        3,
                        112
                    )
                )
                binding.rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Tapping an item's root opens the album when image permission is held, otherwise it asks
        // for permission first.
        mAdapter.addOnItemChildClickListener(R.id.itemRoot) { _, _, _ ->
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                openAlbum()
            } else {
                PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
            }
        }

        // The list is mutated in place, so the adapter is refreshed with notifyDataSetChanged. If
        // the grid was full (nine pictures, no slot), deleting one brings the add slot back.
        mAdapter.addOnItemChildClickListener(R.id.btnDelete) { _, _, position ->
            mData.removeAt(position)
            if (!mData.contains(LocalMedia())) {
                mData.add(LocalMedia())
            }
            mAdapter.notifyDataSetChanged()
            saveTempDraft()
        }

        // Debounced taps: a video plays in VideoPlayerActivity, and an image opens the editor at
        // that position.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (isVideoNote) {
                val media = mAdapter.items[position]
                val intent = Intent(this, VideoPlayerActivity::class.java)
                intent.putExtra("LocalMedia", media)
                startActivity(intent)
            } else {
                editImages(position)
            }
        }

        // Dragging reorders the adapter's data; the new order is saved only when the drag ends.
        dragHelper.attachToRecyclerView(binding.rv).setDataCallback(mAdapter)
            .setItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(holder: RecyclerView.ViewHolder?, position: Int) {
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    position: Int,
                    target: RecyclerView.ViewHolder,
                    targetPosition: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    saveTempDraft()
                }
            })

        //监听EditText变化
        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Redraws the counter with the current length in grey, e.g. "<font
            // color='#666666'>5</font>/30" renders as 5/30.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var content = "<font color='#666666'>${binding.editTitle.text!!.length}</font>/$titleMaxLength"
                binding.tvTitleCount.text = Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT)
            }
            override fun afterTextChanged(s: Editable) {
                saveTempDraft()
            }
        })
        // Works like the title watcher, against the 1000-character content limit.
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var content = "<font color='#666666'>${binding.editContent.text!!.length}</font>/$contentMaxLength"
                binding.tvContentCount.text = Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT)
            }
            override fun afterTextChanged(s: Editable) {
                saveTempDraft()
            }
        })

        // Validation runs in this order: a video note needs content, an image note needs a title,
        // and an image note needs more than the lone add slot. Only spaces are stripped before the
        // emptiness checks, so other whitespace counts as text. After that a non-cancelable
        // progress is shown, which the upload and API callbacks hide.
        binding.btnSubmit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                trackPublish(
                    status = "attempt",
                    action = "click",
                    clickTarget = "publish",
                )
                if (isVideoNote) {
                    val contentStr = binding.editContent.text.toString().replace(" ", "")
                    if (contentStr.isEmpty()) {
                        trackPublish(
                            status = "fail",
                            action = "local_validate",
                            errorCode = "empty_video_content",
                            errorMessage = "视频笔记内容为空",
                            errorField = "content",
                        )
                        ToastUtils.show("你可以没空，但是你的笔记不能为空！")
                        return
                    }
                }

                val titleStr = binding.editTitle.text.toString().replace(" ", "")
                if (titleStr.isEmpty() && !isVideoNote) {
                    trackPublish(
                        status = "fail",
                        action = "local_validate",
                        errorCode = "empty_title",
                        errorMessage = "标题为空",
                        errorField = "title",
                    )
                    ToastUtils.show("没有标题的笔记，和咸鱼有什么区别！")
                    return
                }
                if (mAdapter.items.contains(LocalMedia()) && mAdapter.items.size == 1 && !isVideoNote) {
                    trackPublish(
                        status = "fail",
                        action = "local_validate",
                        errorCode = "empty_images",
                        errorMessage = "图片为空",
                        errorField = "images",
                    )
                    ToastUtils.show("你连一张图都不给我！我不同意这篇笔记！")
                    return
                }
                showProgress(cancelable = false)

                // If any entry is still local, the upload runs first and bus event 3 later calls
                // requestUploadNote. Otherwise an image note copies every non-null path into
                // remotePicUrl, and a video note submits with remotePicUrl as it stands.
                val needUpload = mData.firstOrNull { it.path != null && it.realPath != null }
                if (needUpload != null) {
                    trackPublish(
                        status = "attempt",
                        action = if (isVideoNote) "upload_video" else "upload_image",
                    )
                    uploadPhoto()
                } else {
                    if (!isVideoNote) {
                        remotePicUrl.clear()
                        remotePicUrl.addAll(mData.mapNotNull { it.path })
                    }
                    requestUploadNote()
                }
            }
        })

        // The popup receives the current identity, visibility and comment types; changes come back
        // through VisibleCommentTypeSetter.
        binding.btnMoreSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@CreateNoteActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(NoteMoreSettingView(this@CreateNoteActivity, mIdentityType, mVisibleType, mCommentType, VisibleCommentTypeSetter(this@CreateNoteActivity)))
                    .show()
            }
        })

        // Shows the default identity. initData may change it later for drafts and old notes.
        binding.btnReal.isSelected = mIdentityType == 0
        binding.btnVest.isSelected = mIdentityType == 1

        // These taps only change mIdentityType and the selection; no draft is saved here.
        binding.btnReal.setOnClickListener {
            mIdentityType = 0
            binding.btnReal.isSelected = true
            binding.btnVest.isSelected = false
        }
        binding.btnVest.setOnClickListener {
            mIdentityType = 1
            binding.btnReal.isSelected = false
            binding.btnVest.isSelected = true
        }

        // Request code 2001 is the one onActivityResult reads the chosen friend for.
        binding.btnAtFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), SearchAtUserActivity::class.java)
                startActivityForResult(intent, 2001)
            }
        })

        binding.btnTopic.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@CreateNoteActivity, SearchTopicActivity::class.java))
            }
        })

        // A suggested topic becomes a chip in layFlex, the list that createDraft and
        // requestUploadNote read topics from.
        mTagAdapter.setOnItemClickListener { _, _, position ->
            Constant.insertTopic(this@CreateNoteActivity, binding.layFlex, mTagList[position], true)
            saveTempDraft()
        }

        // Stores the POI at the same index as the tapped tag and shows the tag's text as the
        // current place.
        mLocationAdapter.setOnItemClickListener { _, _, position ->
            mCurrentPoi = poiList[position]
            binding.tvCurrentLocation.text = mLocationAdapter.getItem(position)
            saveTempDraft()
        }

        binding.btnSearchLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivityForResult(Intent(this@CreateNoteActivity, SearchLocationActivity::class.java), 2000)
            }
        })

        // Same as the save branch of the back dialog: refresh the draft, reuse its id (posting 60)
        // or assign a UUID, store it, then return to CreateMateEventActivity if it is in the
        // stack, else CommonFragmentActivity.
        binding.btnSaveDraft.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                createDraft()
                if (Constant.noteDraft?.draftId != null) {
                    XEventBus.getDefault().post(XEventData(60, Constant.noteDraft))
                } else {
                    Constant.noteDraft?.draftId = UUID.randomUUID().toString()
                }
                Constant.addNoteDraft(Constant.noteDraft!!)
                if (AppManager.isContainsActivity(CreateMateEventActivity::class.java)){
                    AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateMateEventActivity::class.java))
                } else {
                    AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
                }
            }
        })
    }

    /**
     * Copies the screen into Constant.noteDraft without persisting it; callers write or store the
     * draft themselves. Content comes from getFormatCharSequence rather than the raw Editable, and
     * an empty value becomes null.
     */
    fun createDraft() {
        Constant.noteDraft?.title = binding.editTitle.text.toString()
        Constant.noteDraft?.content = binding.editContent.getFormatCharSequence().toString().ifEmpty { null }
        if (isVideoNote) {
            Constant.noteDraft?.video = videoData?.realPath
        } else {
            val picArr = mData.mapNotNull { it.realPath ?: it.path }
            Constant.noteDraft?.pics = picArr.joinToString("|||")
        }

        // Location fields are written only when a place is chosen, with the country fixed to "中国".
        if (mCurrentPoi != null) {
            Constant.noteDraft?.country = "中国"
            Constant.noteDraft?.region = mCurrentPoi?.provinceName
            Constant.noteDraft?.city = mCurrentPoi?.cityName
            Constant.noteDraft?.district = mCurrentPoi?.adName
            Constant.noteDraft?.building = mCurrentPoi?.title
            // Kept in WGS-84 as notes are: initData converts a restored draft's point to GCJ-02.
            val wgsLatLng = CoordinateConvert.gcj2WGS(mCurrentPoi!!.latLonPoint.latitude, mCurrentPoi!!.latLonPoint.longitude)
            Constant.noteDraft?.latitude = wgsLatLng[0]
            Constant.noteDraft?.longitude = wgsLatLng[1]
        }
        // Topic chip texts with a leading "#" stripped; with no chips tagList becomes null.
        if(binding.layFlex.childCount > 0) {
            val topicList: MutableList<String> = arrayListOf()
            binding.layFlex.children.forEach {
                topicList.add((it as TextView).text.toString().removePrefix("#"))
            }
            Constant.noteDraft?.tagList = topicList
        } else {
            Constant.noteDraft?.tagList = null
        }
        // The event link is written only when one is set.
        if (mEventLink != null) {
            Constant.noteDraft?.relationEventId = mEventLink?.eventId
            Constant.noteDraft?.relationEventName = mEventLink?.title
        }
        Constant.noteDraft?.visibleType = mVisibleType
        Constant.noteDraft?.commentType = mCommentType
        Constant.noteDraft?.isAnonymous = mIdentityType
        Constant.noteDraft?.draftTime = System.currentTimeMillis()

        Logger.e("vvv saveDraft ${gson.toJson(Constant.noteDraft)}")
    }

    /**
     * Scales the size to fit a 720x1280 box for portrait or 1280x720 for landscape and square
     * input, keeping the aspect ratio, and scales small inputs up. For 1080x1920 the scale is
     * min(720/1080, 1280/1920) ≈ 0.667, giving 720x1280. For 4000x3000 it is min(0.32, 0.24) =
     * 0.24, giving 960x720. Results are truncated to whole pixels.
     */
    fun getVideoSize(width: Int, height: Int): Size {
        var imageWidth = Math.abs(width)
        var imageHeight = Math.abs(height)

        val bestSize = if (imageHeight > imageWidth) {
            Size(720, 1280)
        } else {
            Size(1280, 720)
        }
        val finalScale = min(
            bestSize.width / imageWidth.toFloat(),
            bestSize.height / imageHeight.toFloat()
        )

        imageWidth = (imageWidth * finalScale).toInt()
        imageHeight = (imageHeight * finalScale).toInt()

        return Size(imageWidth, imageHeight)
    }

    /**
     * Runs on the IO dispatcher and does nothing unless getOssConfig returns a configuration. The
     * task total is 2 for a video note (cover and video) or the number of local entries for an
     * image note. Results return through bus events 3 and 4.
     */
    fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        val ossConfig = getOssConfig()
        if (ossConfig != null) {
            val count = mData.count { it.realPath != null }
            UploadFileManager.getInstance().setTaskTotalCount(if (isVideoNote) 2 else count)

            // Every entry with a realPath is processed in grid order, which is the order event 3
            // later assigns the returned URLs in.
            mData.forEach { media ->
                if (media.realPath != null) {
                    if (isVideoNote) {
                        //封面和视频各占一个上传任务: VideoUploadWorker saves the cover, compresses the
                        // video and queues both uploads (cover first) once compression completes.
                        withContext(Dispatchers.Main) {
                            // The video worker runs on the main thread.
                            VideoUploadWorker(this@CreateNoteActivity, media).run()
                        }
                    } else {
                        val data = FileUploadData()
                        // uploadPageName is this class's simple name, the same value
                        // registerMessage compares with before it accepts upload results.
                        data.uploadPageName = this@CreateNoteActivity.javaClass.simpleName
                        data.filePath = BitmapUtil.compressImage(media.realPath, true)
                        // The file name is the text after the last "/" of the compressed path,
                        // e.g. "/a/b/c.jpg" gives "c.jpg". It also forms the UserTemp remote path.
                        data.fileName = data.filePath!!.substring(data.filePath!!.lastIndexOf("/") + 1)
                        data.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.UserTemp, data.fileName)
                        UploadFileManager.getInstance().upload(data)
                    }
                }
            }
        }
    }

    /**
     * Builds the request from the current screen. A video note sends cover and video URLs and uses
     * its content as the title; an image note sends the joined picture URLs, title and content.
     * The request then modifies a published note or creates a new one.
     */
    @SuppressLint("CheckResult")
    fun requestUploadNote() {
        val paramMap: MutableMap<String, Any?> = LinkedHashMap()
        if (isVideoNote) {
            paramMap["pics"] = remotePicUrl[0]
            paramMap["video"] = remotePicUrl[1]
            paramMap["title"] = binding.editContent.getFormatCharSequence().toString().ifEmpty { null }
        } else {
            paramMap["pics"] = remotePicUrl.joinToString("|||")
            paramMap["title"] = binding.editTitle.text.toString().ifEmpty { null }
            paramMap["content"] = binding.editContent.getFormatCharSequence().toString().ifEmpty { null }
        }
        if (mCurrentPoi != null) {
            paramMap["country"] = "中国"
            paramMap["region"] = mCurrentPoi?.provinceName
            // Every "市" is removed from the city name, e.g. "杭州市" becomes "杭州".
            paramMap["city"] = mCurrentPoi?.cityName?.replace("市", "")
            paramMap["district"] = mCurrentPoi?.adName
            paramMap["building"] = mCurrentPoi?.title
            paramMap["locationInfo"] = mCurrentPoi?.snippet
            // The server receives WGS-84, so the map's GCJ-02 point is converted back.
            val fixLatLng = CoordinateConvert.gcj2WGS(
                mCurrentPoi?.latLonPoint?.latitude!!,
                mCurrentPoi?.latLonPoint?.longitude!!
            )
            paramMap["latitude"] = fixLatLng[0]
            paramMap["longitude"] = fixLatLng[1]
        }
        if(binding.layFlex.childCount > 0) {
            val topicList: MutableList<String> = arrayListOf()
            binding.layFlex.children.forEach {
                topicList.add((it as TextView).text.toString().removePrefix("#"))
            }
            paramMap["tagList"] = topicList
        }
        // For each span range in the content, a span whose second character is "#" is treated as
        // the event link and sends relationEventId.
        binding.editContent.rangeManager.forEach {
            val typeStr = binding.editContent.text!!.subSequence(it.from, it.to).substring(1, 2)
            if (typeStr == "#") {
                paramMap["relationEventId"] = mEventLink?.eventId
            }
        }

        //更新笔记（不包含草稿）
        val isUpdate = oldNoteData != null && oldNoteData?.draftId == null
        // A modify sends noteId but not the visibility, comment or identity settings. On success
        // it posts event 41 with the returned note and closes this screen.
        if (isUpdate) {
            paramMap["noteId"] = oldNoteData?.noteId
            trackPublish(
                status = "attempt",
                action = "api_modify",
            )
            Constant.apiService.modifyNote(paramMap)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result: BaseData<NoteData.RecordsDTO> ->
                        hideProgress()
                        // Positional arguments: contentId and publishedNoteId both fall back to
                        // the old note's id.
                        trackPublish(
                            result.content?.noteId?.toString() ?: oldNoteData?.noteId?.toString(),
                            result.content?.noteId?.toString() ?: oldNoteData?.noteId?.toString(),
                            "success",
                            "api_modify",
                        )
                        XEventBus.getDefault().post(XEventData(41, result.content))
                        finish()
                    }, { error ->
                        hideProgress()
                        trackPublish(
                            status = "fail",
                            action = "api_modify",
                            errorCode = "api_error",
                            errorMessage = error.message,
                            statusCode = (error as? ApiException)?.statusCode,
                        )
                        Constant.handleApiException(error)
                    })
        } else {  //创建新笔记
            // Only a created note carries these three settings.
            paramMap["visibleType"] = mVisibleType
            paramMap["commentType"] = mCommentType
            paramMap["isAnonymous"] = mIdentityType
            trackPublish(
                status = "attempt",
                action = "api_create",
            )
            Constant.apiService.createNote(paramMap)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result: BaseData<NoteData.RecordsDTO> ->
                        hideProgress()
                        trackPublish(
                            result.content?.noteId?.toString(),
                            result.content?.noteId?.toString(),
                            "success",
                            "api_create",
                        )
                        result.content?.noteId?.toString()?.let {
                            TrackingManager.contentPublish("note", it, "note_publish", "发布笔记", "submit")
                        }

                        // After creating, event 107 carries the new note, and a draft with an id
                        // is deleted from storage with event 59 posted. The screen then returns to
                        // CreateMateEventActivity if it is in the stack, else
                        // CommonFragmentActivity, and opens the new note's detail.
                        XEventBus.getDefault().post(XEventData(107, result.content))
                        if (Constant.noteDraft?.draftId != null) {
                            Constant.deleteNoteDraft(mutableListOf(Constant.noteDraft?.draftId!!))
                            XEventBus.getDefault().post(XEventData(59))
                        }
                        if (AppManager.isContainsActivity(CreateMateEventActivity::class.java)){
                            AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CreateMateEventActivity::class.java))
                        } else {
                            AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CommonFragmentActivity::class.java))
                        }

                        Constant.jumpNoteDetail(result.content, true)
                    }, { error ->
                        hideProgress()
                        trackPublish(
                            status = "fail",
                            action = "api_create",
                            errorCode = "api_error",
                            errorMessage = error.message,
                            statusCode = (error as? ApiException)?.statusCode,
                        )

                        Constant.handleApiException(error)
                    })
        }
    }

    /**
     * Writes false under the permission's name in preferences, then loads nearby places if
     * granted. A denial shows a toast only when no rationale would be shown.
     */
    val requestLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PreferenceHelper.write(this, Manifest.permission.ACCESS_FINE_LOCATION, false)

            if (granted) {
                loadPoiLocation()
            } else {
                // 用户已永久拒绝时提示
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的定位，将无法正常使用定位功能~")
                }
            }
        }

    /**
     * Opens the picker when every requested permission was granted, or when checkImagePermissions
     * still passes. If Constant.imageSelectViewShow is true, event 13 is posted instead of opening
     * the picker. Otherwise the settings dialog appears only when none of the three permissions
     * would show a rationale.
     */
    val partAlbumLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantedPermissionInfo ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)

        val allPermissionsGranted = grantedPermissionInfo.values.all { it }
        if (allPermissionsGranted) {
            //打开相册
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                openAlbum()
            }
        } else if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())){
            //打开相册
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                openAlbum()
            }
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                Constant.showPermissionDialog(PermissionTipView.Type.Album, this, AppSettingsPermissionCallback)
            }
        }
    }

    /**
     * Uses the first selected item, compresses it and sets path to the compressed realPath, so it
     * counts as pending upload. It is added only while an add slot exists, which is assumed to be
     * last. [a, b, slot] becomes [a, b, m, slot], while eight pictures plus the slot become nine
     * pictures with no slot. The editor then opens on the new image after layout.
     */
    fun openAlbum() {
        Constant.showImageSelectPopupView({ list ->
            if (list!!.isNotEmpty()) {
                val media = list[0]
                media.realPath = BitmapUtil.compressImage(media.realPath, true)
                media.path = media.realPath

                if (mData.contains(LocalMedia())) {
                    if (mData.size == 9) {
                        mData.removeAt(mData.size - 1)
                        mData.add(media)
                    } else {
                        mData.add(mData.size - 1, media)
                    }
                    mAdapter.submitList(mData)
                    saveTempDraft()
                    binding.root.post {
                        editImages(mData.indexOf(media))
                    }
                }
            }
        })
    }

    /**
     * contentId defaults to the old note's id and publishedNoteId to contentId. The source is
     * "publish_button" for the click stage and "submit" otherwise. imageCount counts entries with
     * a path and is 0 for video notes.
     */
    fun trackPublish(
        contentId: String? = oldNoteData?.noteId?.toString(),
        publishedNoteId: String? = contentId,
        status: String? = null,
        action: String? = null,
        clickTarget: String? = null,
        errorCode: String? = null,
        errorMessage: String? = null,
        errorField: String? = null,
        statusCode: Int? = null,
    ) {
        TrackingManager.publish(
            pageCode = "note_publish",
            pageName = "发布笔记",
            source = if (action == "click") "publish_button" else "submit",
            contentType = "note",
            targetId = contentId,
            targetType = "note",
            publishMode = notePublishMode(),
            isVideo = isVideoNote,
            imageCount = if (isVideoNote) 0 else mData.count { it.path != null },
            titleLength = binding.editTitle.text?.length ?: 0,
            contentLength = binding.editContent.text?.length ?: 0,
            tagCount = binding.layFlex.childCount,
            button = clickTarget,
            result = status,
            stage = action,
            reasonCode = errorCode,
            reasonMsg = errorMessage,
            field = errorField,
            apiCode = statusCode,
            noteId = publishedNoteId,
            props = mapOf("content_type" to if (isVideoNote) "video_note" else "note"),
        )
    }

    /**
     * A draft id wins over a plain old note, so a continued draft reports "draft" rather than
     * "edit".
     */
    fun notePublishMode(): String {
        return when {
            oldNoteData?.draftId != null -> "draft"
            oldNoteData != null -> "edit"
            else -> "new"
        }
    }

    /**
     * Finds the first startChar and then the first endChar after it, and returns an end-exclusive
     * range that includes both. For "a[&12]b" with "[&" and "]", start is 1 and "]" is at 5,
     * giving (1, 6), which covers "[&12]". It returns null if either is missing.
     */
    fun findHashTagRange(content: String, startChar: String, endChar: String): Pair<Int, Int>? {
        val start = content.indexOf(startChar)
        if (start != -1) {
            val end = content.indexOf(endChar, start)
            if (end != -1) {
                return Pair(start, end + 1)
            }
        }
        return null
    }

    /**
     * Clearing the shared draft and the persisted "noteDraft" means the temporary draft written by
     * saveTempDraft lasts only while this activity exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapApiTool.stopLocation()
        mediaTransformer?.release()
        Constant.noteDraft = null
        PreferenceHelper.remove(this, "noteDraft")
    }

    /**
     * Applies the editor's (index, path) results to mData. Out-of-range indexes are skipped. Both
     * path and realPath are set, so edited images upload again as WebP. The draft is then rebuilt
     * and persisted directly, without saveTempDraft's checks, and a failure while reading the
     * results only shows a toast.
     */
    val imageEditor = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }

        try {
            NoteImageEditorActivity.results(result.data).forEach { (index, path) ->
                mData.getOrNull(index)?.apply {
                    this.path = path
                    realPath = path
                    mimeType = "image/webp"
                }
            }
            mAdapter.notifyDataSetChanged()
            createDraft()
            PreferenceHelper.write(this, "noteDraft", gson.toJson(Constant.noteDraft))
        } catch (e: Exception) {
            ToastUtils.show("读取编辑图片失败，请重试")
        }
    }

    /**
     * Indexes into the list of non-null paths, and does nothing for video notes or out-of-range
     * indexes. The keyboard is hidden before the editor opens.
     */
    fun editImages(index: Int) {
        if (isVideoNote) return
        val paths = mData.mapNotNull { it.path }
        if (index !in paths.indices) return

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        imageEditor.launch(NoteImageEditorActivity.intent(this, paths, index))
    }

    companion object
}
