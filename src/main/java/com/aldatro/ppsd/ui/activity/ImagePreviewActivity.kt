/*
 * Shows a full-screen, swipeable preview of the image strings passed in the intent. When a note is
 * passed as well, it overlays the note's text with like, collect, share, comment and save actions.
 * Touches go first to weldeTec, which drags the pager to close, except for touches on the action
 * views. Its listener hides the overlays during a drag and blocks the drag while the current
 * PhotoView is zoomed or the pager is scrolling. Like and collect requests go to
 * Constant.apiService and post events 5 and 6 on XEventBus, which registerMessage applies to
 * noteInfo before redrawing the buttons. Storage and album permission results come back through
 * two activity result launchers.
 */
package com.aldatro.ppsd.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityImagePreviewBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.ImagePreviewPagerAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.ViewBottomSheetBehavior
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.photoview.PhotoView
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.weldetec.library.WeldeTec
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import java.math.BigDecimal
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreviewActivity : BaseActivity(), XEventListener {

    /**
     * Filled from "IMAGE_LIST" in initData, and savePhoto indexes it with picIndex.
     */
    private var pics: MutableList<String> = mutableListOf()
    /**
     * Starts from "IMAGE_INDEX" and then follows onPageSelected; the drag intercept and savePhoto
     * both act on the page it names.
     */
    private var picIndex = 0
    private lateinit var binding: ActivityImagePreviewBinding

    /**
     * Null when no note was passed, and then the note overlay stays hidden and no like or collect
     * state is drawn. registerMessage changes its isLike, likeCount and isCollection in place.
     */
    private var noteInfo: NoteData.RecordsDTO? = null
    /**
     * When true, like and collect are refused with a toast before any request is sent.
     */
    private var isAuthor = false

    private var mBottomSheetBehavior: ViewBottomSheetBehavior<View>? = null
    private var weldeTec: WeldeTec? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.PreviewWindowAnimStyle)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Posted so it runs once the window is attached; on API 30 and above the navigation bar is
        // painted black only if insetsController is available.
        window.decorView.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsController = window.insetsController
                if (insetsController != null){
                    window.navigationBarColor = Color.BLACK
                }
            }
        }

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        // Matched by unregister in onDestroy; registerMessage receives events between the two
        // calls.
        XEventBus.getDefault().register(this)

        // initView runs first because it creates weldeTec, which dispatchTouchEvent dereferences;
        // initData then reads the intent and builds the adapter that the drag intercept looks up.
        initView()
        initData()
    }

    /**
     * 拦截手势分发，点赞、收藏、评论等区域不拦截，其余区域拦截
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With the note overlay hidden, every touch goes to the weldeTec check below.
        if (binding.layNoteInfo.visibility == View.VISIBLE) {
            val views = listOf<View>(
                binding.btnLike, binding.btnShare, binding.btnCollection, binding.btnSavePhoto,
                binding.btnComment, binding.titleBar.ivBack, binding.noteContent
            )
            for (view in views) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Each view's screen bounds come from its top-left location plus its size. A touch
                // inside any of them uses normal dispatch and skips the drag handling, so the
                // buttons and note text still respond.
                val rect = Rect(
                    location[0],
                    location[1],
                    location[0] + view.width,
                    location[1] + view.height)
                if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    return super.dispatchTouchEvent(ev)
                }
            }
        }
        // weldeTec is set in initView, which onCreate runs before any touch can arrive.
        return if (weldeTec!!.handleEvent(ev)) true else super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    private fun initView() {
        binding.titleBar.back.setColorFilter(Color.WHITE)
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        // Only the sheet's slide is observed here, and it is used to darken layShadow.
        mBottomSheetBehavior = ViewBottomSheetBehavior.from(binding.rl)
        mBottomSheetBehavior?.setBottomSheetCallback(object : ViewBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset > 0.0f) {
                    // Example: slideOffset 0.456 rounds to 0.46, which gives a shadow alpha of
                    // 0.23; an offset of 1.0 gives 0.5.
                    val offset = BigDecimal(slideOffset.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                    binding.layShadow.alpha = offset / 2
                } else {
                    binding.layShadow.alpha = 0.0f
                }
            }
        })

        weldeTec = WeldeTec(this)
        weldeTec?.setShareElementMode(false)
        // binding.lay and the pager are handed to weldeTec as the views of the drag-to-close
        // gesture.
        weldeTec?.setDragCloseViews(binding.lay, binding.imageViewPager)
        weldeTec?.setDragCloseListener(object : WeldeTec.DragCloseListener {
            override fun intercept(): Boolean {
                // 如果当前图片被放大了或确切的说是没有图片默认的大小了，需要拦截拖动关闭手势
                val currView = imagePagerAdapter?.getImageViewAtPosition(picIndex) as? PhotoView
                return if (currView != null) {
                    val currentScale = currView.scale
                    // The scale is checked with a tolerance around 1.0. A page zoomed to 1.5 or
                    // shrunk to 0.9 returns true, and so does any pager scroll still in progress,
                    // so a pan or swipe is not turned into a close.
                    currentScale < 0.99 || currentScale > 1.01 || scrolling
                } else {
                    false
                }
            }

            override fun dragging(ratio: Float) {}
            // Clears the title, note overlay and both masks while the image is being dragged.
            override fun dragStart() {
                binding.title.visibility = View.GONE
                binding.layNoteInfo.visibility = View.GONE
                binding.maskTop.visibility = View.GONE
                binding.maskBottom.visibility = View.GONE
            }

            override fun dragCancel() {
                binding.title.visibility = View.VISIBLE
                // The overlay and masks come back only if a note exists; without one they stay
                // hidden, as initData left them.
                if (noteInfo != null) {
                    binding.layNoteInfo.visibility = View.VISIBLE
                    binding.maskTop.visibility = View.VISIBLE
                    binding.maskBottom.visibility = View.VISIBLE
                }
            }

            override fun dragClose(dragToBottom: Boolean) {
                // A drag that ends in any other direction does nothing here.
                if (dragToBottom) {
                    onBackPressed()
                }
            }
        })
    }

    /**
     * Set by the pager callback to true in any state other than idle, and read by the drag
     * intercept.
     */
    var scrolling = false
    private var imagePagerAdapter: ImagePreviewPagerAdapter? = null

    private fun initData() {
        // "IMAGE_LIST" is required, so a missing extra throws here.
        pics = intent.getStringArrayListExtra("IMAGE_LIST")!!
        picIndex = intent.getIntExtra("IMAGE_INDEX", 0)
        noteInfo = intent.getSerializableExtra("NOTE_INFO") as? NoteData.RecordsDTO
        isAuthor = intent.getBooleanExtra("is_Author", false)

        binding.titleBar.back.setColorFilter(ContextCompat.getColor(this, R.color.white))
        imagePagerAdapter = ImagePreviewPagerAdapter(pics)
        binding.imageViewPager.setAdapter(imagePagerAdapter)
        // With a single image, swiping is disabled and the "n/total" label is never written.
        binding.imageViewPager.isUserInputEnabled = pics.size > 1
        // Keeps two pages on each side of the current one attached.
        binding.imageViewPager.offscreenPageLimit = 2
        binding.imageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                scrolling = state != ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                picIndex = position
                if (pics.size > 1) {
                    // The label is one-based, so position 2 of five images reads "3/5".
                    binding.tvTitleIndex.setText("${position + 1}/${pics.size}")
                }
            }
        })
        // Jumps to the starting image without animation; the label for that start index is also
        // written directly below.
        binding.imageViewPager.setCurrentItem(picIndex, false)
        if (pics.size > 1) {
            binding.tvTitleIndex.setText("${picIndex + 1}/${pics.size}")
        }

        if (noteInfo != null) {
            binding.layNoteInfo.visibility = View.VISIBLE
            // The top mask fades from semi-transparent black to clear and the bottom mask does the
            // reverse, framing the title and the note overlay.
            val topDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#B3000000"), Color.parseColor("#00000000")))
            val bottomDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#B3000000")))
            binding.maskTop.background = topDrawable
            binding.maskTop.visibility = View.VISIBLE
            binding.maskBottom.background = bottomDrawable
            binding.maskBottom.visibility = View.VISIBLE

            binding.noteContent.movementMethod = CustomMovementMethod()
            // Mentions in the content are parsed against the note's atList. Tapping one passes the
            // prefix and match to Constant.jumpTagPage, together with the note's relationEventId.
            binding.noteContent.setParserConverter(MentionTextParser(noteInfo?.atList ?: listOf(), onItemClick = { prefix, result ->
                Constant.jumpTagPage(noteInfo?.atList ?: listOf(), prefix, result, noteInfo?.relationEventId, OriginPage.NOTE)
            }))
            binding.noteContent.setText(noteInfo?.content.toString())
            binding.noteContent.visibility = if (noteInfo?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.noteContent.visibility = View.VISIBLE

            // Draws the initial like and collect state from the note as it was passed in.
            loadLikeStatus()
            loadCollectionStatus()
        }

        binding.btnLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Without a login, like, share and collect each post event 23 with false and stop.
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                if (isAuthor) {
                    ToastUtils.show("泡泡也为你点赞，但是程序员不允许自己给自己点赞！")
                    return
                }
                requestLikeNote()
            }
        })
        binding.btnShare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                val dialog = XPopup.Builder(this@ImagePreviewActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(SharePopupView(
                        this@ImagePreviewActivity,
                        SharePopupView.ShareType.Note,
                        noteInfo?.createUserId == Constant.loginInfo?.userId || isAuthor,
                        noteInfo?.noteId.toString(),
                        data = noteInfo))
                dialog.show()
            }
        })
        binding.btnCollection.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                if (isAuthor) {
                    ToastUtils.show("不能收藏自己笔记，可在个人主页找到哦！")
                    return
                }
                requestCollectionNote()
            }
        })
        binding.btnSavePhoto.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                savePhoto()
            }
        })
        // The top save button shows only when "Top_Save_Image" is true; both save buttons call
        // savePhoto.
        binding.btnTopSavePhoto.visibility = if (intent.getBooleanExtra("Top_Save_Image", false)) View.VISIBLE else View.GONE
        binding.btnTopSavePhoto.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                savePhoto()
            }
        })
        binding.btnComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Without a note, the popup gets noteId 0 and an empty creator id. It also
                // receives partAlbumLauncher so it can request album permissions.
                XPopup.Builder(this@ImagePreviewActivity)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        CommentPopupView(this@ImagePreviewActivity,
                            noteInfo?.noteId ?: 0, noteInfo?.createUserId ?: "",
                            supportFragmentManager, partAlbumLauncher))
                    .show()
            }
        })
    }

    /** 点赞 */
    @SuppressLint("CheckResult")
    fun requestLikeNote() {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["noteId"] = noteInfo?.noteId
        // Toggles the value: isLike 0 sends 1, and 1 or null sends 0. noteInfo is not changed
        // here, so the loadLikeStatus in the success callback redraws the current state. The new
        // value is applied by registerMessage when event 5 arrives with this same params map.
        params["isLike"] = if (noteInfo?.isLike == 0) 1 else 0
        // Bound to DESTROY so no callback reaches the views after the activity is gone; errors are
        // only printed.
        Constant.apiService.likeNote(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(
            ActivityEvent.DESTROY)).subscribe({
            loadLikeStatus()
            XEventBus.getDefault().post(XEventData(5, params))
        }, { throwable -> throwable.printStackTrace() })
    }

    /** 收藏 */
    @SuppressLint("CheckResult")
    fun requestCollectionNote() {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["noteId"] = noteInfo?.noteId
        // Uses the same toggle as likes; event 6 carries the map with isCollection.
        params["isCollection"] = if (noteInfo?.isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(
            ActivityEvent.DESTROY)).subscribe({
            loadCollectionStatus()
            XEventBus.getDefault().post(XEventData(6, params))
        }, { throwable -> throwable.printStackTrace() })
    }

    // 加载点赞状态
    private fun loadLikeStatus() {
        // The filled icon shows only for isLike 1, and the white tint applies only for isLike 0.
        binding.btnLike.setImageResource(if (noteInfo?.isLike == 1) R.mipmap.icon_like2 else R.mipmap.icon_like)
        binding.likeCount.setText(Utils.formatNumber(noteInfo?.likeCount ?: 0))
        if (noteInfo?.isLike == 0) {
            binding.btnLike.setColorFilter(Color.WHITE)
        } else {
            binding.btnLike.setColorFilter(null)
        }
    }

    // 加载收藏状态
    private fun loadCollectionStatus() {
        binding.btnCollection.setImageResource(if (noteInfo?.isCollection == 1) R.mipmap.icon_collection_true else R.mipmap.icon_collection_false)
        if (noteInfo?.isCollection == 0) {
            binding.btnCollection.setColorFilter(Color.WHITE)
        } else {
            binding.btnCollection.setColorFilter(null)
        }
    }

    // 保存图片
    private fun savePhoto() {
        // If the permission is already held, the photo is saved at once. Otherwise
        // requestWriteStorageLauncher receives the result and saves pics[picIndex] as it stands at
        // that moment.
        if (PermissionUtils.requestWriteStoragePermissions(AppManager.currentActivity(), requestWriteStorageLauncher, handler)) {
            Constant.savePhoto(this, pics[picIndex])
        }
    }

    // 保存图片-权限申请，写入存储
    private val requestWriteStorageLauncher = registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            Constant.savePhoto(this, pics[picIndex])
        } else {
            ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的存储空间，将无法正常使用保存相册功能~")
        }
    }

    // 从手机或平板设备中读取图片
    private val partAlbumLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
        // An empty result map counts as granted, and so does one with no denial.
        var granted = permissions.isEmpty() || !permissions.containsValue(false)
        if (granted) {
            // Posts event 13 when Constant.imageSelectViewShow is set, and event 10 otherwise.
            if (Constant.imageSelectViewShow) {
                XEventBus.getDefault().post(XEventData(13))
            } else {
                XEventBus.getDefault().post(XEventData(10))
            }
        } else {
            // A reported denial is checked again with checkImagePermissions. If that check passes,
            // the same events as for a full grant are posted.
            granted = PermissionUtils.checkImagePermissions(AppManager.currentActivity())
            if (!granted) {
                // The dialog appears only when none of the three permissions can show a rationale,
                // and confirming it opens the app settings. In every other denied case nothing
                // happens.
                if (!shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this@ImagePreviewActivity) {
                        if (it) PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            } else {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            }
        }
    }

    override fun registerMessage(event: XEventData?) {
        val eventCode = event?.eventId
        when (eventCode) {
            5, 6 -> {
                // The map is read on the IO dispatcher, and all writes to noteInfo and the views
                // switch back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val data = event?.data as? Map<*, *>
                    // Events for another note are ignored.
                    if (noteInfo?.noteId == data?.get("noteId")) {
                        withContext(Dispatchers.Main) {
                            (data?.get("isLike") as? Int)?.let{
                                // Example: with likeCount 10, isLike 1 gives 11 and isLike 0 gives
                                // 9. Event 6 maps carry no isLike, so only isCollection changes,
                                // yet both buttons are redrawn.
                                noteInfo!!.isLike = it
                                if (it == 0){
                                    noteInfo!!.likeCount = noteInfo!!.likeCount - 1
                                } else {
                                    noteInfo!!.likeCount = noteInfo!!.likeCount + 1
                                }
                            }
                            (data?.get("isCollection") as? Int)?.let{ noteInfo!!.isCollection = it }
                            loadLikeStatus()
                            loadCollectionStatus()
                        }
                    }
                }
            }
            12 -> {
                // Returns early unless the foreground activity is an ImagePreviewActivity, and
                // then acts only if it is this instance.
                if (AppManager.currentActivity().javaClass.simpleName != ImagePreviewActivity::class.java.simpleName) {
                    return
                }
                if (AppManager.currentActivity() == this) {
                    // partAlbumLauncher receives the result and posts event 13 or 10 once access
                    // is granted.
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
        }
    }

    companion object {
    }
}
