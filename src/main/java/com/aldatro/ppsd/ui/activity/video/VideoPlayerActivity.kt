/*
 * Plays a single video full-screen, either a local clip being previewed before it is posted or a
 * published note's video with the note's author, text, location and like, collect, comment, share
 * and follow controls. onCreate registers the activity on XEventBus, then initView wires every
 * button, then initData picks the source: a LocalMedia extra, a NoteData extra, or a TargetId that
 * is fetched with requestNoteInfo. loadNoteInfo draws the note into two parallel sets of views (a
 * compact overlay and an "Info" panel inside a bottom sheet), and the click handlers read the
 * shared mNoteData only when they fire. Like and collect requests toggle the current flag and hand
 * the sent map to their success handlers, while events 5 and 6 from the bus update mNoteData off
 * the main thread.
 */
package com.aldatro.ppsd.ui.activity.video

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityVideoPlayerBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.ViewBottomSheetBehavior
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat
import java.util.LinkedHashMap

/**
 * The screen runs in one of two modes, chosen once in initData: preview (isPreview true, no note
 * panels, back key goes to super) or note mode (note panels, bottom sheet, back key handled in
 * onKeyDown).
 */
class VideoPlayerActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Set to true only when a LocalMedia extra is present; onKeyDown reads it to decide who
     * handles the back key.
     */
    private var isPreview = false
    /**
     * Filled from the NoteData extra or from the noteInfo response, and read lazily by every click
     * handler, so it may still be null when a button is pressed.
     */
    var mNoteData: NoteData.RecordsDTO? = null
    /**
     * Only set when neither LocalMedia nor NoteData arrived, taken from the TargetId extra.
     */
    private var mNoteId: Long? = null
    private var mLocalMedia: LocalMedia? = null
    private var orientationUtils: OrientationUtils? = null
    /**
     * Stays null until loadNoteInfo runs, so in preview mode the onKeyDown checks on it do
     * nothing.
     */
    private var mBottomSheetBehavior: ViewBottomSheetBehavior<View>? = null
    /**
     * Computed in loadNoteInfo and read by the like, collect, follow and share paths; it stays
     * false until a note has been loaded.
     */
    private var isAuthor = false

    // 申请图片读取权限
    private val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
            PreferenceHelper.write(this, "android.permission.READ_MEDIA_IMAGES", false)
            // 判断是否已授予全部权限
            val allGranted = permissionsMap.values.all { it }
            // all on an empty result map returns true, so a request that comes back with no
            // entries is treated here as fully granted.
            if (allGranted) {
                // 已授权 完整权限
                if (Constant.imageSelectViewShow) {
                    // Which event is posted depends only on Constant.imageSelectViewShow: 13 when
                    // it is set, 10 otherwise; the partial-grant branch below posts the same pair.
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                // 判断是否获得部分权限
                val partialGrant = PermissionUtils.checkImagePermissions(
                    AppManager.currentActivity()
                )
                // Partial media access counts as success. When neither full nor partial access was
                // given and the system will no longer show a rationale for any of the three
                // permissions checked below, the permission tip dialog is shown instead of asking
                // again.
                if (partialGrant) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        XEventBus.getDefault().post(XEventData(10))
                    }
                } else if (!(shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES") || shouldShowRequestPermissionRationale(
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    ) || shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))
                ) {
                    // 不再弹出系统授权时，提示打开权限管理界面
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this, PartAlbumPermissionHandler)
                }
            }
        }

    /**
     * The order matters: the content view must be set before initView reads binding, and initView
     * must install its listeners before initData starts playback and draws the note.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presence of TargetId only picks the entry animation here; initData later parses the
        // same extra as the note id.
        val fromTag = intent.getStringExtra("TargetId") != null
        window.setWindowAnimations(if (fromTag) R.style.WindowAnimationTag else R.style.WindowAnimationNote)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Posted to the decor view so it runs once the window is attached; the navigation bar is
        // forced black only on API 30 and above when an insets controller exists.
        window?.decorView?.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window?.insetsController != null) {
                window.navigationBarColor = Color.BLACK
            }
        }
        // The status bar is made transparent with light-mode icons so the video and title bar draw
        // underneath it.
        StatusBarUtil.setTransparentForWindow(this) // 状态栏透明
        StatusBarUtil.setLightMode(this)

        // Registered before any data loads so events 5, 6 and 12 are not missed; onDestroy
        // unregisters it.
        XEventBus.getDefault().register(this)
        // initView runs first so its listeners exist before initData begins playback.
        initView()
        initData()
    }

    /**
     * Chooses the video source in a fixed order of precedence: LocalMedia extra first, then
     * NoteData extra, then a network lookup by TargetId.
     */
    private fun initData() {
        // Read before anything else because its presence decides between preview mode and note
        // mode.
        mLocalMedia = intent.getParcelableExtra("LocalMedia")
        // All note panels start hidden and are only shown once a note is known, so preview mode
        // never shows them.
        binding.layNoteInfo.visibility = View.GONE
        binding.layNoteButtons.visibility = View.GONE
        binding.layNoteTop.visibility = View.GONE

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, binding.videoPlayer)
        // The back button is hidden but keeps a listener that routes through onBackPressed, so any
        // programmatic click still gets the full-screen and release handling.
        binding.videoPlayer.backButton.visibility = View.GONE
        binding.videoPlayer.backButton.setOnClickListener {
            onBackPressed()
        }
        // The player does not drive rotation itself; the activity's own orientationUtils does it
        // through the full-screen button, and onBackPressed checks its screenType.
        binding.videoPlayer.setNeedOrientationUtils(false)
        binding.videoPlayer.fullscreenButton.setOnClickListener {
            orientationUtils?.resolveByClick()
        }

        // 是否可以滑动调整
        binding.videoPlayer.setIsTouchWiget(true)

        // Preview branch: the clip's own path is used both as the cover image source and as the
        // playback URL.
        if (mLocalMedia != null) {
            isPreview = true
            val imageView = ImageView(this) //设置视频封面
            val autoGlideEngine = GlideEngine.createGlideEngine()
            // The cover is loaded from the video path itself, with GlideEngine producing the
            // thumbnail.
            autoGlideEngine.loadImage(this, mLocalMedia?.path, imageView)
            binding.videoPlayer.thumbImageView = imageView
            //设置播放url
            binding.videoPlayer.setUrl(mLocalMedia?.path, true, "")
            //开始播放
            binding.videoPlayer.startPlayLogic()
        } else {
            // In note mode the full-screen button is hidden, so orientationUtils never rotates and
            // onBackPressed's landscape branch is not reached from this button.
            binding.ivPreviewBottom.visibility = View.VISIBLE
            binding.videoPlayer.fullscreenButton.visibility = View.GONE
            // A missing extra yields null through the nullable cast, which falls through to the
            // TargetId lookup below.
            mNoteData = intent.getSerializableExtra("NoteData") as NoteData.RecordsDTO?
            if (mNoteData != null) {
                binding.layNoteInfo.visibility = View.VISIBLE
                binding.layNoteButtons.visibility = View.VISIBLE
                loadNoteInfo()
                val imageView = ImageView(this) //设置视频封面
                val autoGlideEngine = GlideEngine.createGlideEngine()
                // The cover is the first entry of pics split on "|||"; for example "a.jpg|||b.jpg"
                // gives "a.jpg", and a null pics gives an empty list, so firstOrNull passes null.
                autoGlideEngine.loadImage(
                    this, (mNoteData?.pics?.split("|||") ?: emptyList()).firstOrNull(), imageView
                )
                binding.videoPlayer.thumbImageView = imageView

                //设置播放url
                binding.videoPlayer.setUrl(mNoteData?.video, true, "")
                //开始播放
                binding.videoPlayer.startPlayLogic()
            } else { //通过noteId查询笔记信息
                // TargetId has to be a decimal number string, since toLong throws on anything
                // else; a missing extra leaves mNoteId null.
                mNoteId = intent.getStringExtra("TargetId")?.toLong()
                // With no id nothing is requested, and the screen stays with all note panels
                // hidden and no video.
                mNoteId?.let { requestNoteInfo() }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestNoteInfo() {
        // The request body holds just the note id, taken from mNoteId.
        val map = LinkedHashMap<String, Any?>()
        map["noteId"] = mNoteId
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so the
        // callbacks do not touch binding after that point.
        Constant.apiService.noteInfo(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({ baseResponse ->
                mNoteData = baseResponse.content
                // Every successful response replaces mNoteData and redraws the panels, whether or
                // not it is the first one.
                binding.layNoteInfo.visibility = View.VISIBLE
                binding.layNoteButtons.visibility = View.VISIBLE
                loadNoteInfo()
                // The cover and playback are set up only while isFirstRequest() is true, so a
                // later response only redraws text and counts and leaves the playing video alone.
                if (isFirstRequest()) {
                    val imageView = ImageView(this) //设置视频封面
                    val autoGlideEngine = GlideEngine.createGlideEngine()
                    autoGlideEngine.loadImage(
                        this,
                        (mNoteData?.pics?.split("|||") ?: emptyList()).firstOrNull(),
                        imageView
                    )
                    binding.videoPlayer.thumbImageView = imageView
                    //设置播放url
                    binding.videoPlayer.setUrl(mNoteData?.video, true, "")
                    //开始播放
                    binding.videoPlayer.startPlayLogic()
                }
                // Cleared only on success; after a failed first request the flag stays set and the
                // next success still starts playback.
                setFirstRequest(false)
            }, { e ->
                if (isFirstRequest()) {
                    // Errors on the first request go through the shared API error handling; later
                    // errors are only printed.
                    Constant.handleApiException(e)
                } else {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Draws mNoteData into both the overlay views and the Info views and re-installs their click
     * listeners, so calling it again after a refresh replaces the earlier listeners.
     */
    private fun loadNoteInfo() {
        binding.layNoteTop.visibility = View.VISIBLE
        // When loginInfo is null the left side is null, so isAuthor is true only if createUserId
        // is also null.
        isAuthor = Constant.loginInfo?.userId == mNoteData?.createUserId //判断是否是发布者
        binding.layNoteInfo.visibility = View.VISIBLE
        // Both text views get the same parser; tapping a mention or tag calls jumpTagPage with the
        // note's atList and relation event id.
        binding.noteContent.movementMethod = CustomMovementMethod()
        binding.noteContent.parserConverter = MentionTextParser(mNoteData?.atList ?: emptyList(),
            mNoteData?.relationEventName
        ) { prefix, result ->
            Constant.jumpTagPage(
                mNoteData?.atList ?: emptyList(),
                prefix,
                result,
                mNoteData?.relationEventId,
                OriginPage.NOTE
            )
        }

        binding.noteContentInfo.movementMethod = CustomMovementMethod()
        binding.noteContentInfo.parserConverter = MentionTextParser(mNoteData?.atList ?: emptyList(),
            mNoteData?.relationEventName
        ) { prefix, result ->
            Constant.jumpTagPage(
                mNoteData?.atList ?: emptyList(),
                prefix,
                result,
                mNoteData?.relationEventId,
                OriginPage.NOTE
            )
        }

        // The overlay title is hidden completely when the title is null or empty.
        binding.noteContent.text = mNoteData?.title ?: ""
        binding.noteContent.visibility = if (mNoteData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        //加载发布时间
        val timeInfo = Utils.formatTimeTextByComment(mNoteData?.createTimestamp ?: 0L)
        // The Info text is the title, a space and the publish time. For example, title "Hi" with
        // time text "t" gives "Hi t", and the span runs from index 3 to 4; an empty title gives
        // just the time text.
        val sb = SpannableStringBuilder(mNoteData?.title ?: "")
        if (sb.isNotEmpty()) sb.append(" ${timeInfo}")
        else sb.append(timeInfo)
        // indexOf finds the first match, so if the title itself contains the time text the
        // coloured span starts inside the title.
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            sb.indexOf(timeInfo),
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Only the Info view gets the coloured time text; the overlay view keeps just the title.
        binding.noteContentInfo.text = sb
        //加载评论总数
        binding.tvCommentCount.text = Utils.formatNumber(mNoteData?.commentCount ?: 0L)
        //加载头像
        val autoGlideEngine = GlideEngine.createGlideEngine()
        // Both avatar views load the same picture at 40dp square.
        autoGlideEngine.loadImage(
            this, mNoteData?.createHeadPic, binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
        )
        GlideEngine.createGlideEngine().loadImage(
            this, mNoteData?.createHeadPic, binding.ivAvatarInfo, Utils.dpToPx(40), Utils.dpToPx(40)
        )
        //加载昵称
        binding.nickName.text = mNoteData?.createNickName ?: ""
        // Both nickname views get the same text. Below, the follow button shows only when isFollow
        // is 0, the viewer is not the author, and Utils.isFirstNCharsAllZero(createUserId, 4)
        // returns false; the overlay nickname and the clear avatar background need isFollow 1 or
        // authorship.
        binding.nickNameInfo.text = mNoteData?.createNickName ?: ""
        //判断是否关注
        binding.layFollow.visibility =
            if (mNoteData?.isFollow == 0 && !isAuthor && !Utils.isFirstNCharsAllZero(
                    mNoteData?.createUserId, 4
                )
            ) View.VISIBLE
            else View.GONE
        // 昵称：
        //如果当前用户已关注了笔记发布者，则默认显示；
        //如果当前用户未关注笔记发布者，但笔记发布者是当前用户，则默认显示；
        //如果当前用户未关注笔记发布者，且笔记发布者不是当前用户，则不显示。
        binding.nickName.visibility =
            if (mNoteData?.isFollow == 1 || isAuthor) View.VISIBLE else View.GONE

        // 设置头像区域背景色
        binding.layAvatar.setBackgroundColor(
            if (mNoteData?.isFollow == 1 || isAuthor
            ) ContextCompat.getColor(
                this, R.color.transparent
            ) else Color.parseColor("#9C3C3C3C")
        )

        // 初始化 BottomSheetBehavior
        mBottomSheetBehavior = ViewBottomSheetBehavior.from(binding.rl)

        // 文字展开
        Utils.toggleEllipsize(
            this,
            binding.noteContent,
            1,
            mNoteData?.title,
            "展开",
            R.color.white,
            false
        ) {
            // Tapping the "展开" link in the one-line title expands the bottom sheet that holds the
            // Info panel.
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        //加载位置信息
        if (mNoteData?.latitude != null && mNoteData?.longitude != null) {
            // The location rows appear only when both coordinates are present; the label prefers
            // building and falls back to location, then to an empty string.
            binding.layLocation.visibility = View.VISIBLE
            binding.layLocationInfo.visibility = View.VISIBLE
            binding.tvLocationName.text = if (mNoteData?.building.isNullOrEmpty()) mNoteData?.location
                ?: "" else mNoteData?.building
            binding.tvLocationNameInfo.text = if (mNoteData?.building.isNullOrEmpty()) mNoteData?.location
                ?: "" else mNoteData?.building
            //计算距离
            if (Constant.lat != 0.0 && mNoteData?.latitude != 0.0) {
                // The outer check has already excluded null coordinates. Only the note's
                // coordinates go through wgs2GCJ; Constant.lat and Constant.lng are used as they
                // are. Distance is computed only when neither Constant.lat nor the note's latitude
                // is 0.0.
                val wgs2gcj = CoordinateConvert.wgs2GCJ(
                    mNoteData?.latitude!!, mNoteData?.longitude!!
                )
                val currLatLng = LatLng(Constant.lat, Constant.lng)
                val mLatLng = LatLng(wgs2gcj[0], wgs2gcj[1])
                // calculateLineDistance returns metres as a Float.
                val formatFloat = AMapUtils.calculateLineDistance(currLatLng, mLatLng)
                // From 1000 m the distance shows in km with one decimal, for example 1234.5 m
                // gives "1.2km"; below that it is whole metres truncated by toInt, so 999.7 m
                // gives "999m".
                if (formatFloat >= 1000) {
                    val distanceKm = (formatFloat / 1000).toDouble()
                    val df = DecimalFormat("0.0")
                    binding.tvLocationDistance.text =
                        df.format(distanceKm) + "km"
                    binding.tvLocationDistanceInfo.text =
                        df.format(distanceKm) + "km"
                } else {
                    binding.tvLocationDistance.text =
                        formatFloat.toInt().toString() + "m"
                    binding.tvLocationDistanceInfo.text =
                        formatFloat.toInt().toString() + "m"
                }
            } else {
                // When no distance can be computed a fixed "999km" is shown in both views.
                binding.tvLocationDistance.text = "999km"
                binding.tvLocationDistanceInfo.text = "999km"
            }

            //位置信息点击查看地图
            binding.layLocation.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // The Location passed on carries the same building-or-location label as the
                    // row, together with locationInfo.
                    val location = SendMessage.Location(
                        mNoteData?.latitude, mNoteData?.longitude, if (mNoteData?.building.isNullOrEmpty()) mNoteData?.location
                            ?: "" else mNoteData?.building, mNoteData?.locationInfo
                    )
                    val intent =
                        Intent(AppManager.currentActivity(), LocationInfoActivity::class.java)
                    intent.putExtra("LOCATION_INFO", location)
                    // The map screen is started from AppManager.currentActivity() rather than from
                    // this activity.
                    AppManager.currentActivity().startActivity(intent)
                }
            })
            binding.layLocationInfo.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val location = SendMessage.Location(
                        mNoteData?.latitude, mNoteData?.longitude, if (mNoteData?.building.isNullOrEmpty()) mNoteData?.location
                            ?: "" else mNoteData?.building, mNoteData?.locationInfo
                    )
                    val intent =
                        Intent(AppManager.currentActivity(), LocationInfoActivity::class.java)
                    intent.putExtra("LOCATION_INFO", location)
                    AppManager.currentActivity().startActivity(intent)
                }
            })
        }

        //点击关注
        binding.layFollow.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(view: View?) {
                // Every action that needs an account posts event 23 with false and stops when
                // nobody is logged in; the avatar, nickname, share, like and collect handlers
                // follow the same pattern.
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                val map = LinkedHashMap<String, Any?>()
                // The id of the note's author is the one being followed.
                map["followUserId"] = mNoteData?.createUserId
                map["isFollow"] = 1
                // This request only ever follows (isFollow = 1). On success the follow button
                // hides, the nickname shows and mNoteData.isFollow is set (FollowSuccessHandler).
                Constant.apiService.followUser(map).compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(FollowSuccessHandler(this@VideoPlayerActivity), FollowErrorHandler)
            }
        })

        //头像点击
        binding.ivAvatar.setOnClickListener(object : OnSingleClickListener() {
            // The avatar and the overlay nickname open the same personal page with the author's id
            // and head picture; a null id is sent as an empty string.
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                Constant.jumpPersonalHome(
                    mNoteData?.createUserId ?: "",
                    mNoteData?.createHeadPic,
                    originPage = OriginPage.NOTE
                )
            }
        })

        //昵称点击
        binding.nickName.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                Constant.jumpPersonalHome(
                    mNoteData?.createUserId ?: "",
                    mNoteData?.createHeadPic,
                    originPage = OriginPage.NOTE
                )
            }
        })

        // The like and collect icons are drawn last, from the same mNoteData.
        loadLikeStatus()
        loadCollectionStatus()
    }

    //加载点赞状态
    fun loadLikeStatus() {
        // isLike 1 gives the pink icon; isLike 0 gives the white icon tinted white; a null isLike
        // gives the white icon with no filter, since neither check matches.
        binding.btnLike.setImageResource(if (mNoteData?.isLike == 1) R.mipmap.svg_like_pink else R.mipmap.svg_like_white)
        binding.tvLikeCount.text = Utils.formatNumber(mNoteData?.likeCount ?: 0L)
        if (mNoteData?.isLike == 0) binding.btnLike.setColorFilter(Color.WHITE)
        else binding.btnLike.colorFilter = null
    }

    //加载收藏状态
    fun loadCollectionStatus() {
        // Works the same way as loadLikeStatus, using isCollection and the yellow icon.
        binding.btnCollection.setImageResource(if (mNoteData?.isCollection == 1) R.mipmap.svg_collection_yellow else R.mipmap.svg_collection_white)
        binding.tvCollectionCount.text = Utils.formatNumber(mNoteData?.collectionCount ?: 0L)
        if (mNoteData?.isCollection == 0) binding.btnCollection.setColorFilter(Color.WHITE)
        else binding.btnCollection.colorFilter = null
    }

    /**
     * Installs listeners that read mNoteData only when clicked, which is why it can run before any
     * note data exists.
     */
    private fun initView() {
        // The title-bar back icon calls finish() directly, so it does not pass through
        // onBackPressed.
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.back.setColorFilter(
            ContextCompat.getColor(
                this, R.color.white
            )
        ) // 设置为白色

        // The create-note button appears only when the caller passes CreateNote true.
        if (intent.getBooleanExtra("CreateNote", false)) binding.btnCreateVideoNote.visibility = View.VISIBLE
        //点击分享
        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // The share popup gets the author flag and the note; a null noteId becomes the
                // text "null" through toString().
                XPopup.Builder(this@VideoPlayerActivity).isDestroyOnDismiss(true).asCustom(
                    SharePopupView(
                        this@VideoPlayerActivity,
                        SharePopupView.ShareType.Note,
                        isAuthor,
                        mNoteData?.noteId.toString(),
                        data = mNoteData,
                    )
                ).show()
            }
        })
        // 点击点赞
        binding.btnLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                // Authors cannot like their own note, and the check runs before any request is
                // made.
                if (isAuthor) {
                    ToastUtils.show("泡泡也为你点赞，但是程序员不允许自己给自己点赞！")
                    return
                }
                requestLikeNote()
            }
        })
        // 点击收藏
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

        // 点击评论
        binding.btnComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Both comment buttons open the same popup.
                showCommentDialog()
            }
        })
        binding.btnSendComment.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                showCommentDialog()
            }
        })

        // 播放器创建
        createVideoPlayer()


        // 创建笔记点击
        binding.btnCreateVideoNote.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Duration is in milliseconds and must lie between 5000 and 120000 inclusive. For
                // example 90000 opens CreateNoteActivity, while a null LocalMedia counts as 0 and
                // shows the under-5-seconds toast.
                if (mLocalMedia?.duration ?: 0L > 120000) {
                    ToastUtils.show("最多只支持上传2分钟的视频~")
                } else if (mLocalMedia?.duration ?: 0L < 5000) {
                    ToastUtils.show("视频时长不能小于5秒~")
                } else {
                    val intent = Intent(AppManager.currentActivity(), CreateNoteActivity::class.java)
                    intent.putExtra("VIDEO", mLocalMedia)
                    startActivity(intent)
                }
            }
        })
    }

    private fun createVideoPlayer() {
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses and resumes with the activity's lifecycle.
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }

    //显示评论弹窗
    private fun showCommentDialog() {
        // The screen sizes are read once, when the popup opens, and then reused by every drag
        // callback.
        val width = DensityUtil.getRealScreenWidth(this) //屏幕宽度
        val height = DensityUtil.getScreenHeight(this) //屏幕高度
        val navigationHeight = DensityUtil.getNavigationBarHeight(this) //虚拟导航栏
        XPopup.Builder(this).hasShadowBg(false).moveUpToKeyboard(false).isDestroyOnDismiss(true).setPopupCallback(
            object : SimpleCallback() {
                // The title hidden during a drag is restored when the popup closes.
                override fun onDismiss(basePopupView: BasePopupView?) {
                    binding.tvTitle.visibility = View.VISIBLE // 弹窗关闭时设置为可见
                }

                // As the comment sheet is dragged the video shrinks toward the top centre. For
                // example, with height 2000, navigationHeight 100 and value 700 the scale is (2000
                // - 700 + 100) / 2000 = 0.7, and the scale is capped at 1.
                override fun onDrag(basePopupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
                    if (binding.tvTitle.visibility == View.VISIBLE) binding.tvTitle.visibility = View.GONE

                    //设置视频弹窗收缩时围绕的中心点
                    var px = width / 2f
                    // 视频缩放
                    binding.videoPlayer.post {
                        // The scale is applied in a post so it runs on the player's next layout
                        // pass, and the pivot stays at the horizontal middle of the top edge.
                        val scale = (height - value + navigationHeight) / height.toFloat()
                        binding.videoPlayer.scaleX = if (scale > 1) 1f else scale
                        binding.videoPlayer.scaleY = if (scale > 1) 1f else scale
                        binding.videoPlayer.pivotX = px
                        binding.videoPlayer.pivotY = 0.0f
                    }
                }
            }).asCustom(
            CommentPopupView(
                this,
                id = mNoteData?.noteId ?: 0L,
                createId = mNoteData?.createUserId ?: "",
                fragmentManager = supportFragmentManager,
                partAlbumLauncher = partAlbumLauncher
            )
        ).show()
    }

    // 点赞/取消点赞笔记
    @SuppressLint("CheckResult")
    private fun requestLikeNote() {
        // The request sends the opposite of the current flag: isLike 0 sends 1, while 1 or null
        // sends 0.
        val map = LinkedHashMap<String, Any?>()
        map["noteId"] = mNoteData?.noteId
        map["isLike"] = if (mNoteData?.isLike == 0) 1 else 0
        // The sent map is passed to LikeNoteSuccessHandler so the handler sees which value was
        // requested.
        Constant.apiService.likeNote(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(LikeNoteSuccessHandler(map as Map<String, Any>), LikeNoteErrorHandler)
    }

    // 收藏/取消收藏笔记
    @SuppressLint("CheckResult")
    private fun requestCollectionNote() {
        // Works the same way as requestLikeNote: isCollection 0 sends 1, while 1 or null sends 0.
        val map = LinkedHashMap<String, Any?>()
        map["noteId"] = mNoteData?.noteId
        map["isCollection"] = if (mNoteData?.isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(CollectionNoteSuccessHandler(map as Map<String, Any>), CollectionNoteErrorHandler)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In note mode the back key is handled here: an expanded bottom sheet collapses first,
        // otherwise finish() is called directly. In preview mode the key goes to super.
        return if (keyCode == KeyEvent.KEYCODE_BACK && !isPreview) {
            // 底部窗口展开时先收起
            if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                finish()
            }
            false
        }
        else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // In landscape, back first clicks the full-screen button, whose listener calls
        // resolveByClick to rotate back, and does not leave the screen.
        if (orientationUtils != null && orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.fullscreenButton.performClick()
            return
        }
        //释放所有
        binding.videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what onCreate registered, after super.onDestroy.
        XEventBus.getDefault().unregister(this)
        // Releases the orientation listener created in initData; it does nothing in modes where
        // orientationUtils was never set up.
        orientationUtils?.releaseListener()
    }

    override fun registerMessage(xEventData: XEventData?) {
        // Only events 5, 6 and 12 are handled; any other id, or a null event, is ignored.
        when (xEventData?.eventId) {
            5, 6 -> {
                // The like / collect map of event 5 or 6 updates mNoteData (NoteEventHandler),
                // which redraws on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    handleNoteEvent(xEventData)
                }
            }
            12 -> {
                // Event 12 is acted on only when the top activity is a VideoPlayerActivity, and
                // only by this instance, so other open player screens do not also request
                // permission.
                if (AppManager.currentActivity().javaClass.simpleName != VideoPlayerActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher, handler, this
                    )
                }
            }
        }
    }

    companion object
}
