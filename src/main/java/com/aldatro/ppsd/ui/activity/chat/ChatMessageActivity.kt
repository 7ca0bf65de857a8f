/*
 * Chat screen for single chats, event group chats and chatrooms, told apart by chatInfo.chatType.
 * Rows come first from the local store, then from the server. Server pages are only written to the
 * store by the request callback; they reach the adapter through event 16 in onMessagesStored.
 * Sending stores and shows a row first, then hands the message to WsMessageManager. Images wait in
 * pendingUploadMessages until their upload result (events 3, 4 and 108) supplies the url. Paging
 * and the new-message badge share state: isFirstLoad, isLoadData, maxOrderId, currentReadOrderId
 * and bottomNewMessageCount.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.AtData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.chat.ChatUserInfo
import com.aldatro.ppsd.bean.chat.RequestAvatarInfo
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.MessageGetRecord
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ActivityChatMessageBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.AvatarUrlManager
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.mate.MateDetailActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.activity.video.VideoActivity
import com.aldatro.ppsd.ui.adapter.chat.ChatMessageAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.chat.EmojiFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.VoiceView
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.MessageOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.amap.api.services.core.PoiItem
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.panel.PanelView
import com.leaf.library.StatusBarUtil
import com.linkedin.android.litr.MediaTransformer
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

import io.github.rupinderjeet.kprogresshud.KProgressHUD

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

/**
 * 聊天：单聊（S）、活动群聊（E）、汽水罐（C）。
 * Extras: CHAT_INFO (RMChatModel), IS_GROUP and MATE_DATA (a mate card shown as a local row); the
 * chat_enter track with the caller's OriginPage is sent by Constant.jumpChatMessage.
 */
class ChatMessageActivity : BaseActivity(), XEventListener {

    companion object {
        /**
         * Request code for the location picker; onActivityResult matches on it.
         */
        const val REQUEST_LOCATION = 2000

        // A revoke is offered for own messages younger than this.
        const val REVOKE_TIME_LIMIT = 3 * 60 * 1000L
    }

    lateinit var binding: ActivityChatMessageBinding
    /**
     * Public, because helper objects such as CardCreatorInfoRefresh read and change its rows
     * directly.
     */
    val mAdapter: ChatMessageAdapter = ChatMessageAdapter(mutableListOf())

    /**
     * Set in initView from the intent. Many paths apply !! to its chatId and chatType, so the
     * intent must carry both.
     */
    var chatInfo: RMChatModel? = null
    var isGroup: Boolean = false
    private var selfInfo: LoginInfo? = null
    /**
     * Built once in onStart; until then resetPanel and the back-press hook do nothing.
     */
    private var mHelper: PanelSwitchHelper? = null

    // 消息分页
    private var isFirstLoad: Boolean = true
    /**
     * Starts true, so the scroll listener cannot page before the first request answers.
     * requestChatMessage sets it and clears it one second after each answer.
     */
    private var isLoadData: Boolean = true
    /**
     * The newest orderId known for this chat, taken from the store's record or the server's
     * lastOrderId. Rows sent from here take it as their orderId.
     */
    var maxOrderId: Long? = 1
    /**
     * orderId of the newest row counted as seen. The badge counts down only for rows past it.
     */
    private var currentReadOrderId: Long? = 0
    /**
     * Preference key for the last-read id, built in initData. Until then it is null.
     */
    private var preferenceLastReadOrderIdStr: String? = null
    /**
     * Page size sent to the server; a shorter backward page marks the history as exhausted.
     */
    private val requestMessageSize = 20
    /**
     * realCount of the last server page, used by the badge arithmetic in registerScroll and
     * onMessagesStored.
     */
    private var realCount: Long = 0
    /**
     * Set once a backward page comes back short; from then on the top-of-list loader stops.
     */
    private var isOldDataEmpty: Boolean = false
    /**
     * Number shown on the new-message button. showNewMessageView hides the button at 0 or below.
     */
    private var bottomNewMessageCount: Long = 0
    /**
     * Set while the newest page is fetched for a jump to the bottom. The next backward page then
     * replaces or extends the list and adds sendData, in onMessagesStored or in the request
     * callback.
     */
    private var requestMessageToBottom: Boolean = false
    /**
     * dy of the previous scroll event, kept to detect a change of direction.
     */
    private var lastDy: Int = 0

    /** The message just sent, until it is in the list (event 15 updates it meanwhile). */
    var sendData: RMMessageModel? = null

    /** Space the list leaves empty below its last row; the panel scrolls the content that much less. */
    var listUnfilledHeight: Int = 0

    /**
     * Group member profiles keyed chatId@senderId, which handleMessage reads to fill avatars and
     * names.
     */
    val chatMessageUserInfoCache = mutableMapOf<String, ChatUserInfo>()
    /**
     * Profiles by userId: card creators and the single-chat friend. handleMessage and
     * CardCreatorInfoRefresh read this cache.
     */
    val chatUserInfoCache = mutableMapOf<String, PersonalHomeInfo>()

    // 视频
    var currentVideoFile: File? = null
    /**
     * Released and cleared in onDestroy.
     */
    var mediaTransformer: MediaTransformer? = null
    /**
     * Dismissed in onDestroy.
     */
    var progressHud: KProgressHUD? = null

    /** Folder of this chat's uploads on OSS; the chat id when not set. */
    var baseHead: String? = null

    // Images and videos wait for their upload before they go out: msgId -> message.
    private val pendingUploadMessages = mutableMapOf<String, SendMessage>()

    // Uploads that waited for the OSS config (event 2): taskId -> file.
    private val waitUploadTasks = mutableMapOf<String, String>()

    // A recorded voice that waited for the OSS config: file path, file name, duration.
    private var waitUploadVoice: Triple<String, String, Int>? = null

    // @ mentions picked in this draft.
    private val atUserList = mutableListOf<AtData>()

    /**
     * The emoji panel's delete key, found in initEmojiPagerView. It is visible only while the
     * input has text.
     */
    private var mEmojiDeleteButton: RelativeLayout? = null
    /**
     * The event of an "E" chat, loaded by requestChatHeadInfo. The state bar's click passes it to
     * the event page.
     */
    private var mEventInfo: EventData.RecordsDTO? = null
    private var mChatroomInfo: ChatRoomInfo? = null
    private var mFriendInfo: PersonalHomeInfo? = null
    /**
     * The MATE_DATA extra, kept only to build the local mate row.
     */
    private var mateData: java.io.Serializable? = null

    /**
     * At most one voice plays at a time; playingVoiceMessageId names its row so stopVoice can
     * reset it.
     */
    private var voicePlayer: MediaPlayer? = null
    private var playingVoiceMessageId: String? = null

    // 相册权限
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionMap ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // An empty result map counts as granted, the same as every entry being true.
            val granted = permissionMap.isEmpty() || permissionMap.values.all { it }
            // The answer first stores false under READ_MEDIA_IMAGES, so the next tap without
            // access goes to the settings dialog instead of a new system request. A denied map can
            // still pass through the PermissionUtils check.
            if (granted || PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                // While Constant.imageSelectViewShow is set, event 13 is posted instead of opening
                // the picker here.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                // No rationale for any of the three means the denial is permanent: only the
                // settings page is left.
                Constant.showPermissionDialog(
                    PermissionTipView.Type.Album,
                    this,
                    AlbumSettingsOpener
                )
            }
        }

    // 拍照权限
    val requestTaskPicturePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PreferenceHelper.write(this, Manifest.permission.CAMERA, false)
            // The flag stored under CAMERA just went false. The photo button's next tap without
            // access therefore opens the settings dialog.
            if (granted) {
                takePicture()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // A permanent denial here only shows a toast; the settings dialog comes with the
                // next tap.
                ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的相机，将无法正常使用拍照功能~")
            }
        }

    // 拍视频权限
    val requestVideoPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PreferenceHelper.write(this, Manifest.permission.CAMERA, false)
            // Same flow as the photo launcher; it shares the CAMERA flag, so either answer affects
            // both buttons.
            if (granted) {
                takeVideo()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的相机，将无法正常使用拍摄功能~")
            }
        }

    // 录音权限
    val requestRecordAudioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PreferenceHelper.write(this, Manifest.permission.RECORD_AUDIO, false)
            // A grant switches straight to voice input, the same as a tap with the permission
            // already held.
            if (granted) {
                showVoiceInput()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                ToastUtils.show("您拒绝了“" + getString(R.string.app_name) + "”访问您的麦克风，将无法正常使用语音功能~")
            }
        }

    // 相册视频权限
    private val videoAlbumPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionMap ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_VIDEO, false)
            // An empty map counts as granted. Any requested permission that has no rationale makes
            // the denial count as permanent.
            if (permissionMap.isEmpty() || permissionMap.values.all { it }) {
                openVideoAlbum()
            } else if (permissionMap.keys.none { shouldShowRequestPermissionRationale(it) }) {
                Constant.showPermissionDialog(PermissionTipView.Type.Album, this, VideoAlbumPermissionCallback)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in and slide-out window animation for this screen.
        window.setWindowAnimations(R.style.inRightToOutRightStyle)
        binding = ActivityChatMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 注册消息
        XEventBus.getDefault().register(this)

        // Transparent status bar with dark icons. The title bar gets top padding so it sits below
        // the status bar.
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.layTitle)

        // initView must run first, because initData reads chatInfo and the adapter that initView
        // sets up.
        initView()
        initData()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Throws if CHAT_INFO is absent; everything below reads chatInfo.
        chatInfo = intent.getSerializableExtra("CHAT_INFO") as RMChatModel
        // Without an IS_GROUP extra, every chat type other than "S" counts as a group.
        isGroup = intent.getBooleanExtra("IS_GROUP", chatInfo?.chatType != "S")
        mateData = intent.getSerializableExtra("MATE_DATA")
        Logger.e("chatInfo " + gson.toJson(chatInfo))

        binding.titleBar.ivBack.setOnClickListener { finish() }
        loadTitle()

        // Voice input is for single chats; groups use the emoji button on the right.
        binding.btnVoice.visibility = if (isGroup) View.GONE else View.VISIBLE
        binding.btnKeyword.visibility = View.GONE
        binding.layVoice.visibility = View.GONE
        binding.voiceView.visibility = View.GONE
        binding.btnEmojiLeft.visibility = if (isGroup) View.VISIBLE else View.GONE
        binding.btnEmojiRight.visibility = if (isGroup) View.GONE else View.VISIBLE
        // Only single chats offer the match test.
        binding.btnAiAnalysis.visibility = if (chatInfo?.chatType == "S") View.VISIBLE else View.GONE
        binding.layEventState.visibility = View.GONE
        binding.tvExit.visibility = View.GONE
        binding.layDeleteMessage.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.layQuickMessage.visibility = View.GONE
        binding.layChatSafetyBanner.visibility = View.GONE
        binding.btnBottomJump.visibility = View.GONE
        binding.btnBottomJumpNewMessage.visibility = View.GONE

        // Chat type falls back to "S"; only "E" turns on the adapter's event-page mode.
        mAdapter.mChatType = chatInfo?.chatType ?: "S"
        mAdapter.setEventPage(chatInfo?.chatType == "E")
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Keeps up to 30 off-screen rows bound before they go back to the shared pool.
        binding.rv.setItemViewCacheSize(30)
        binding.rv.adapter = mAdapter
        // Every layout pass remeasures the empty space below the last row, which the panel's
        // scroll measurer reads.
        binding.rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                measureListUnfilledHeight()
            }
        })

        // The listeners are set up after the adapter is attached, because initMessageClick
        // registers on it.
        initInput()
        initMessageClick()
        initScroll()
        initButtons()
    }

    /** The title: the chat name, and for groups also avatar and member count. */
    private fun loadTitle() {
        val name = chatInfo?.chatName ?: ""
        // Groups show their name in groupTitle beside the avatar, and the title bar stays empty.
        binding.titleBar.tvTitle.text = if (isGroup) "" else name
        binding.layAvatar.visibility = if (isGroup) View.VISIBLE else View.GONE
        binding.groupTitle.text = name
        if (isGroup && !chatInfo?.chatAvatar.isNullOrEmpty()) {
            // The group avatar is loaded at 80 dp square, and only when chatInfo has one.
            GlideEngine.createGlideEngine().loadAvatar(
                this, chatInfo?.chatAvatar, binding.groupAvatar, dpToPx(80), dpToPx(80)
            )
        }
    }

    private fun initInput() {
        binding.editMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button appears with the first character and hides when the input
                // empties. The emoji delete key follows the same rule, using INVISIBLE so it keeps
                // its space in the panel.
                binding.btnSend.visibility = if (binding.editMsg.length() == 0) View.GONE else View.VISIBLE
                mEmojiDeleteButton?.visibility =
                    if (binding.editMsg.length() == 0) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.btnSend.visibility = View.GONE
        binding.btnSend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A null Editable means there is nothing to send.
                val ssb: Editable = binding.editMsg.text ?: return
                val imageSpans = ssb.getSpans(0, ssb.length, ImageSpan::class.java)
                // Pure emoji means exactly one ImageSpan covering the whole text: "⎨a|b⎬" goes out
                // as msg "[b]" with the emoji data "a|[b]".
                if (imageSpans.size == 1) {
                    val start = ssb.getSpanStart(imageSpans[0])
                    val end = ssb.getSpanEnd(imageSpans[0])
                    // Only a span from index 0 to the very end counts. Text around a single emoji
                    // falls through to a plain text send.
                    if (start == 0 && end == ssb.length) {
                        val content = ssb.toString().replace("⎨", "").replace("⎬", "")
                        val sendStr = content.split("|")
                        sendMsg(
                            MsgType.EMOJI,
                            "[${sendStr[1]}]",
                            SendMessage.Emoji("${sendStr[0]}|[${sendStr[1]}]")
                        )
                        // The input clears after an emoji send; any picked mentions stay in
                        // atUserList.
                        binding.editMsg.text?.clear()
                        return
                    }
                }
                // Text messages are built from the edit view's formatCharSequence, not from its
                // raw Editable.
                val text = binding.editMsg.formatCharSequence.toString()
                // Whitespace-only input is not sent and stays in the box.
                if (text.isBlank()) {
                    return
                }
                // Only the picked users whose "@name" is still in the text are mentioned.
                val atList = atUserList.filter { text.contains("@${it.name}") }.distinctBy { it.id }
                // With no mention left the dto is null, not an empty list, so sendMsg leaves the
                // message data unset.
                sendMsg(MsgType.TEXT, text, atList.ifEmpty { null })
                // The picked mentions belong to this draft and end with it.
                atUserList.clear()
                binding.editMsg.text?.clear()
            }
        })

        // 语音（单聊）
        binding.btnVoice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Three paths. Access granted opens voice input. When no answer has been stored
                // yet (the flag still reads true), a tip is shown and the system is asked. After
                // an earlier answer, the settings dialog opens instead.
                if (EasyPermissions.hasPermissions(this@ChatMessageActivity, Manifest.permission.RECORD_AUDIO)) {
                    showVoiceInput()
                } else if (PreferenceHelper.readBoolean(this@ChatMessageActivity, Manifest.permission.RECORD_AUDIO, true)) {
                    Constant.showPermissionTip(PermissionTipView.Type.Mic, handler, this@ChatMessageActivity)
                    requestRecordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Mic,
                        this@ChatMessageActivity,
                        RecordAudioPermissionHandler(this@ChatMessageActivity)
                    )
                }
            }
        })
        // Switches from voice back to keyboard input and opens the soft keyboard.
        binding.btnKeyword.setOnClickListener {
            binding.btnKeyword.visibility = View.GONE
            binding.btnVoice.visibility = View.VISIBLE
            binding.layEdit.visibility = View.VISIBLE
            binding.layVoice.visibility = View.GONE
            showInput(binding.editMsg)
        }
        // A press shows the recorder view. Every touch event is forwarded to it; release or cancel
        // also hides it and resets its state.
        binding.layVoice.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> binding.voiceView.visibility = View.VISIBLE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.voiceView.setVoiceTouchListener(event)
                    binding.voiceView.visibility = View.GONE
                    binding.voiceView.initViewState(false)
                    // Release and cancel are always consumed.
                    return@setOnTouchListener true
                }
            }
            // The recorder's return value decides whether layVoice keeps getting the gesture;
            // false on ACTION_DOWN ends it there.
            binding.voiceView.setVoiceTouchListener(event)
        }
        binding.voiceView.setVoiceCallback(object : VoiceView.VoiceCallback {
            override fun textResult(text: String?) {
                // Speech converted to text lands in the input for editing.
                if (!text.isNullOrEmpty()) {
                    // performClick first switches to the keyboard layout, then the recognised text
                    // is appended to the input.
                    binding.btnKeyword.performClick()
                    binding.editMsg.text?.append(text)
                }
            }

            override fun voiceResult(audioFileName: String?, fileName: String?, duration: Int) {
                // Without a file no message is made; the file name falls back to the path's last
                // segment.
                audioFileName ?: return
                uploadVoice(audioFileName, fileName ?: File(audioFileName).name, duration)
            }
        })

        // 快捷相册
        binding.btnAlbum.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                albumClick()
            }
        })
    }

    private fun initMessageClick() {
        // In multi-select a row tap toggles the row; otherwise it only closes an open panel or
        // keyboard.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (mAdapter.isMultiSelect) {
                multiSelectClick(position)
                return@setOnDebouncedItemClick
            }
            resetPanel()
        }
        // 头像
        onRowChildClick(R.id.iv_avatar, R.id.ivAvatar) { position ->
            if (mAdapter.isMultiSelect) {
                multiSelectClick(position)
                return@onRowChildClick
            }
            // Avatar taps bypass interceptMessageClick, so an open panel stays open.
            val data = mAdapter.getItem(position) ?: return@onRowChildClick
            // An anonymous sender has no page to open.
            if (data.anonymous != null) return@onRowChildClick
            if (data.isSend) {
                Constant.jumpPersonalHome(selfInfo?.userId, selfInfo?.headPic)
            } else {
                // In a single chat the chat id is the other user's id; in groups the sender's id
                // is used.
                Constant.jumpPersonalHome(
                    if (chatInfo?.chatType == "S") chatInfo?.chatId else data.senderId,
                    data.avatarUrl
                )
            }
        }
        // 群聊中长按头像 @ 对方
        mAdapter.addOnItemChildLongClickListener(R.id.iv_avatar) { _, _, position ->
            val data = mAdapter.getItem(position) ?: return@addOnItemChildLongClickListener false
            // Mentions are only for groups, and only for someone else's named, non-anonymous
            // message. Returning false leaves the long press unconsumed.
            if (!isGroup || data.isSend || data.anonymous != null || data.nickname.isNullOrEmpty()) {
                return@addOnItemChildLongClickListener false
            }
            // The nickname was checked non-empty above, so !! holds. The mention goes into the
            // draft at the cursor.
            insertMention(data.senderId, data.nickname!!)
            true
        }
        // 图片
        onRowChildClick(R.id.iv_message_image, R.id.ivMessageImage) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position)
            // Gson returns null for a null string, which ends the click. Only the image url goes
            // to the preview, as a one-item list.
            val infoData = gson.fromJson(data?.data, SendMessage.Image::class.java) ?: return@onRowChildClick
            val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
            intent.putExtra("IMAGE_LIST", arrayListOf(infoData.url))
            startActivity(intent)
        }
        // 视频
        onRowChildClick(R.id.lay_message_video, R.id.layMessageVideo) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position) ?: return@onRowChildClick
            // A video still uploading has no remote url yet.
            if (data.status == 0) return@onRowChildClick
            val video = gson.fromJson(data.data, SendMessage.Video::class.java) ?: return@onRowChildClick
            val intent = Intent(this, VideoActivity::class.java)
            // The whole Video record is passed, so the player gets the url and whatever else the
            // message stored.
            intent.putExtra("DATA", video)
            startActivity(intent)
        }
        // 语音
        onRowChildClick(R.id.lay_message_voice, R.id.layMessageVoice) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            // playVoice toggles: a second tap on the playing row stops it.
            playVoice(position)
        }
        // 位置
        onRowChildClick(R.id.lay_message_location, R.id.layMessageLocation) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position)
            val location = gson.fromJson(data?.data, SendMessage.Location::class.java) ?: return@onRowChildClick
            val intent = Intent(this, LocationInfoActivity::class.java)
            intent.putExtra("LOCATION_INFO", location)
            startActivity(intent)
        }
        // 笔记
        onRowChildClick(R.id.lay_message_note, R.id.layMessageNote) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position)
            val infoData = gson.fromJson(data?.data, SendMessage.Note::class.java) ?: return@onRowChildClick
            val noteData = NoteData.RecordsDTO()
            noteData.title = infoData.noteTitle
            noteData.pics = infoData.noteCover
            noteData.noteId = infoData.noteId
            noteData.createUserId = infoData.createId
            // The note page only needs to know whether a video exists; any non-null string marks
            // one.
            noteData.video = if (infoData.isVideo == true) "video" else null
            Constant.jumpNoteDetail(noteData)
        }
        // 活动分享、活动邀请
        onRowChildClick(R.id.lay_message_event, R.id.layMessageEvent) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position)
            val infoData = gson.fromJson(data?.data, SendMessage.Event::class.java) ?: return@onRowChildClick
            val params = mutableMapOf<String, Any?>()
            params["eventId"] = infoData.eventId
            // The progress shows before the request. The subscription ends with the activity's
            // DESTROY event, so no handler runs after the screen is gone.
            showProgress(false)
            Constant.apiService.eventInfo(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(EventInfoResultHandler(this), EventInfoErrorHandler(this))
        }
        // 名片
        onRowChildClick(R.id.lay_message_user_card, R.id.layMessageUserCard) { position ->
            if (interceptMessageClick(position)) return@onRowChildClick
            val data = mAdapter.getItem(position)
            val infoData = gson.fromJson(data?.data, SendMessage.UserCard::class.java) ?: return@onRowChildClick
            Constant.jumpPersonalHome(infoData.userId, infoData.headPic)
        }
        // 搭子卡片
        mAdapter.addOnDebouncedChildClick(R.id.lay_mate) { _, _, position ->
            val data = mAdapter.getItem(position)
            // Mate rows keep the whole MateData record as JSON; see addMateRow.
            val mate = gson.fromJson(data?.data, MateData.RecordsDTO::class.java) ?: return@addOnDebouncedChildClick
            val intent = Intent(this, MateDetailActivity::class.java)
            intent.putExtra("target_ID", mate.mateId ?: -1L)
            startActivity(intent)
        }
        // 长按消息：复制、多选、删除、撤回 (received rows name their views in snake case, sent rows
        // in camel case)
        listOf(
            R.id.lay_message_text, R.id.lay_message_image, R.id.lay_message_video,
            R.id.lay_message_voice, R.id.iv_message_emoji, R.id.lay_message_location,
            R.id.lay_message_note, R.id.lay_message_event, R.id.lay_message_user_card,
            R.id.layMessageText, R.id.layMessageImage, R.id.layMessageVideo,
            R.id.layMessageVoice, R.id.ivMessageEmoji, R.id.layMessageLocation,
            R.id.layMessageNote, R.id.layMessageEvent, R.id.layMessageUserCard
        ).forEach { id ->
            mAdapter.addOnItemChildLongClickListener(id) { _, view, position ->
                showMessageOption(view, position)
                // Returning true consumes the long press, so no row click follows it.
                true
            }
        }
    }

    /**
     * Sent rows (item_chat_message_sender) name their views in camel case, received rows in snake
     * case: a tap on either view calls [action] with the row's position.
     */
    private fun onRowChildClick(receivedId: Int, sentId: Int, action: (Int) -> Unit) {
        // Both ids get the same debounced listener, so the action cannot tell which kind of row
        // was tapped.
        listOf(receivedId, sentId).forEach { id ->
            mAdapter.addOnDebouncedChildClick(id) { _, _, position -> action(position) }
        }
    }

    /** In multi-select a tap selects the row instead of opening it. */
    private fun interceptMessageClick(position: Int): Boolean {
        // Returns true when the tap was used for selection. Otherwise it closes the panel and
        // returns false, and the caller opens the content.
        if (mAdapter.isMultiSelect) {
            multiSelectClick(position)
            return true
        }
        resetPanel()
        return false
    }

    private fun resetPanel() {
        // Resets only when the helper is not already in its reset state. A null helper (before
        // onStart) does nothing.
        if (mHelper?.isResetState == false) {
            mHelper?.resetState()
        }
    }

    private fun showMessageOption(view: View, position: Int) {
        // No menu while multi-selecting.
        if (mAdapter.isMultiSelect) return
        val item = mAdapter.getItem(position) ?: return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Rows in the upper part of the screen get the menu below them.
        val isTop = location[1] > dpToPx(260)
        // Revoke needs an own message with status 1, younger than 180000 ms. A null sendTime
        // counts as 0, so it never qualifies.
        val canRevoke = item.isSend && item.status == 1 &&
            System.currentTimeMillis() - (item.sendTime ?: 0L) < REVOKE_TIME_LIMIT
        // The menu is built from the row's view width, whether the row is received, whether it is
        // text, and canRevoke. LongClickMenuHandler receives the choice along with the row and its
        // position.
        XPopup.Builder(this)
            .atView(view)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                MessageOptionView(
                    this,
                    isTop,
                    !item.isSend,
                    view.width,
                    item.msgType == MsgType.TEXT.code,
                    canRevoke,
                    LongClickMenuHandler(item, this, position)
                )
            )
            .show()
    }

    private fun initScroll() {
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The badge branch runs only while the new-message button shows. Otherwise the
                // plain jump button is managed.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (bottomNewMessageCount > 0 && binding.btnBottomJumpNewMessage.visibility == View.VISIBLE) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // -1 means no row is laid out yet.
                    if (lastVisibleItemPosition < 0) return
                    val lastVisibleData = mAdapter.items[lastVisibleItemPosition]
                    // Each scroll step that brings a newer row into view lowers the badge by one.
                    if ((lastVisibleData.orderId ?: 0L) > (currentReadOrderId ?: 0L)) {
                        currentReadOrderId = lastVisibleData.orderId ?: 0L
                        bottomNewMessageCount -= 1
                        showNewMessageView()
                    }
                    // Counts the rows below the last visible one; at 0 or 1 the next newer page is
                    // fetched.
                    val itemRemaining = mAdapter.items.size - 1 - lastVisibleItemPosition
                    // Near the end and still below the server's newest id: newer messages come
                    // from the store first, else from the server (direction 2).
                    val lastOrderId = mAdapter.items.last().orderId
                    // isLoadData keeps a single page in flight. The maxOrderId check stops paging
                    // once the list reaches the newest known message.
                    if (itemRemaining <= 1 && !isFirstLoad && !isLoadData && lastOrderId != null && lastOrderId < (maxOrderId ?: 0L)) {
                        val nextOrderId: Long = lastOrderId + 1
                        // Direction 2 makes handleMessage compare the page's first row with the
                        // current last row for its time head.
                        val moreMessage = handleMessage(
                            RealmUtil.getOldMessageList(
                                selfInfo?.userId!!, chatInfo?.chatId!!, chatInfo?.chatType!!, nextOrderId
                            ),
                            2
                        )
                        // When the store has nothing, the server is asked; its rows arrive later
                        // through event 16.
                        if (moreMessage.isEmpty()) {
                            requestChatMessage(nextOrderId, 2)
                        } else {
                            // Posted because RecyclerView does not allow adapter changes inside a
                            // scroll callback.
                            binding.rv.post { mAdapter.addAll(mAdapter.itemCount, moreMessage.toMutableList()) }
                        }
                    }
                } else if (!isFirstLoad) {
                    // The jump-to-bottom button shows on a switch to scrolling down and hides on a
                    // switch to scrolling up, and always at the very bottom.
                    if (binding.rv.canScrollVertically(1)) {
                        // Example: lastDy -3 then dy 5 shows the button. While dy stays positive,
                        // nothing changes.
                        if (dy > 0 && lastDy <= 0) {
                            binding.btnBottomJump.visibility = View.VISIBLE
                        } else if (dy < 0 && lastDy >= 0) {
                            binding.btnBottomJump.visibility = View.GONE
                        }
                    } else {
                        // When the list cannot scroll down, the button always hides.
                        binding.btnBottomJump.visibility = View.GONE
                    }
                    lastDy = dy
                }
                // Older messages page in once the first visible row is within six of the top;
                // orderId 1 is the oldest.
                if (firstVisibleItemPosition in 0..5 && !isLoadData && !isOldDataEmpty && !isFirstLoad && mAdapter.itemCount > 0) {
                    // Rows without an orderId are skipped; when no row has one, the listener
                    // returns.
                    val firstOrderId: Long = mAdapter.items.firstOrNull { it.orderId != null }?.orderId ?: return
                    // Example: first row 21 gives nextOrderId 20, looked up in the store and, when
                    // that is empty, requested from the server backward.
                    if (firstOrderId <= 1L) {
                        return
                    }
                    val nextOrderId: Long = firstOrderId - 1
                    val moreMessage = handleMessage(
                        RealmUtil.getOldMessageList(
                            selfInfo?.userId!!, chatInfo?.chatId!!, chatInfo?.chatType!!, nextOrderId
                        ),
                        1
                    )
                    if (moreMessage.isEmpty()) {
                        requestChatMessage(nextOrderId, 1)
                    } else {
                        // Posted for the same reason as the append below; older rows go in at the
                        // top.
                        binding.rv.post { mAdapter.addAll(0, moreMessage.toMutableList()) }
                    }
                }
            }
        })
        binding.btnBottomJumpNewMessage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // bottomData is the newest listed orderId; it is null for an empty list.
                val bottomData = mAdapter.items.lastOrNull()?.orderId
                // When the list already ends at the newest message, it only scrolls. Otherwise the
                // newest page is fetched backward, and requestMessageToBottom makes
                // onMessagesStored replace or extend the list.
                if (maxOrderId == bottomData) {
                    jumpPosition()
                } else {
                    requestMessageToBottom = true
                    requestChatMessage(maxOrderId!!, 1)
                }
                // Either way the listed end becomes the read mark and the badge clears.
                currentReadOrderId = bottomData
                bottomNewMessageCount = 0
                binding.btnBottomJumpNewMessage.visibility = View.GONE
            }
        })
        binding.btnBottomJump.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                jumpPosition()
                binding.btnBottomJump.visibility = View.GONE
            }
        })
    }

    private fun initButtons() {
        // 设置：单聊、活动群聊、汽水罐各自的设置页
        binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                openChatSetting()
            }
        })
        // 多选
        binding.btnCancel.setOnClickListener { cancelMultiSelect() }
        binding.btnDeleteMessage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // With nothing selected, only a toast shows and no dialog opens.
                if (mAdapter.multiSelectList.isEmpty()) {
                    ToastUtils.show("请选择要删除的消息")
                    return
                }
                // Copied, so the dialog works on a snapshot of the selection.
                activeDeleteMessage(mAdapter.multiSelectList.toMutableList())
            }
        })
        // 匹配度测试（单聊）
        binding.btnAiAnalysis.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                matchTest()
            }
        })
        // 活动状态条
        binding.layEventState.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // An event chat's id is the event id, passed as a number; it is null when the id
                // is not numeric.
                Constant.jumpEventInfo(mEventInfo, chatInfo?.chatId?.toLongOrNull())
            }
        })
    }

    private fun initData() {
        // Without a login nothing loads: no local rows, no requests, no header info.
        selfInfo = Constant.loginInfo
        if (selfInfo == null) {
            return
        }
        // The last-read id is stored per user, chat type and chat id.
        preferenceLastReadOrderIdStr =
            "${selfInfo?.userId}_${chatInfo?.chatType}_${chatInfo?.chatId}_SP_Chat_Order_Id"
        // 0 when nothing is stored; then no unread marker is placed.
        val lastReadOrderId = getLastReadOrderId() ?: 0L
        // 本地聊天记录
        val firstDataList = RealmUtil.getMessageListByChatId(
            selfInfo?.userId!!,
            chatInfo?.chatId!!,
            chatInfo?.chatType!!,
            lastReadOrderId
        )
        // Direction 1 always gives the first row a time head.
        val handMessage = handleMessage(firstDataList, 1)
        // The first unread row is the one after the received message whose orderId is the
        // last-read id; the "new messages" marker goes there.
        var jumpPosition: Int? = null
        // The marker is searched only when a last-read id is stored.
        if (lastReadOrderId != 0L) {
            var lastData = false
            for ((index, rmMessageModel) in handMessage.withIndex()) {
                if (lastData) {
                    // Example: 10 rows with the last-read message at index 3 stop the loop at
                    // index 4. Then 10-4-1 = 5 > 0, so jumpPosition is 5 and the marker sits at 4;
                    // if index 4 were the last row, jumpPosition would stay 4.
                    jumpPosition = if (handMessage.size - index - 1 > 0) index + 1 else index
                    currentReadOrderId = handMessage[jumpPosition].orderId
                    mAdapter.newMessagePosition = index
                    break
                } else if (rmMessageModel.orderId == lastReadOrderId && !rmMessageModel.isSend) {
                    lastData = true
                }
            }
        }
        // The adapter gets a copy of the list, not handMessage itself.
        mAdapter.submitList(handMessage.toMutableList())

        if (handMessage.isNotEmpty()) {
            // maxOrderId comes from the store's record. Without a record, it is the last row's
            // orderId, or Long.MAX_VALUE when that row has none.
            val maxRecord: MessageGetRecord? = RealmUtil.getMessageMaxOrderId(
                selfInfo?.userId!!, chatInfo?.chatId!!, chatInfo?.chatType!!
            )
            maxOrderId = maxRecord?.end ?: (handMessage.last().orderId ?: Long.MAX_VALUE)
        }
        // Added before the request, so the mate row takes the stored last orderId.
        addMateRow()
        // An empty store asks for the newest page backward (Long.MAX_VALUE, direction 1);
        // otherwise for what came after the stored messages (direction 2).
        val requestFrom = if (firstDataList.isEmpty()) Long.MAX_VALUE else maxOrderId!! + 1
        // Example: stored rows up to 57 ask the server from 58 forward; an empty store asks for
        // the newest page.
        val requestDirection = if (firstDataList.isNotEmpty()) 2 else 1
        val jumpTo = jumpPosition
        if (jumpTo != null) {
            jumpPosition(jumpTo)
            // Runs 200 ms later, after the scroll that jumpPosition posted. Example: 10 rows and
            // target 5 give 10-1-5 = 4 on the badge, and the request follows.
            binding.rv.postDelayed({
                val itemRemaining = mAdapter.itemCount - 1 - jumpTo
                if (itemRemaining > 0) {
                    bottomNewMessageCount = itemRemaining.toLong()
                    showNewMessageView()
                }
                requestChatMessage(requestFrom, requestDirection)
            }, 200)
        } else {
            jumpPosition()
            requestChatMessage(requestFrom, requestDirection)
        }
        // Header info is requested alongside the messages and does not wait for them.
        requestChatHeadInfo()
    }

    /** A mate card handed over by the caller shows as a local row at the end; it is not stored. */
    private fun addMateRow() {
        // Without MATE_DATA there is no extra row.
        val mate = mateData ?: return
        val row = RMMessageModel().apply {
            accountId = selfInfo?.userId ?: ""
            chatId = chatInfo?.chatId ?: ""
            chatType = chatInfo?.chatType ?: "S"
            // Shown as received from the other side: the sender is the chat id and the receiver is
            // the user.
            senderId = chatInfo?.chatId ?: ""
            receiverId = selfInfo?.userId ?: ""
            isSend = false
            status = 1
            msgType = MsgType.LOCAL_MATE_INFO.code
            data = gson.toJson(mate)
            sendTime = System.currentTimeMillis()
            // Shares the last stored position, like a message just sent.
            orderId = mAdapter.items.lastOrNull()?.orderId ?: maxOrderId
            avatarUrl = chatInfo?.chatAvatar
            // Time head when the list is empty or the gap is over 60 s after integer division:
            // 61000 ms gives 61 and a head, 60999 ms gives 60 and none.
            isTimeHead = mAdapter.itemCount == 0 ||
                (sendTime!! - (mAdapter.items.last().sendTime ?: 0L)) / 1000 > 60
        }
        // Only the adapter gets the row; nothing is written to the store.
        mAdapter.add(row)
    }

    /** Group header and state: the event for "E", the chatroom for "C", the friend for "S". */
    @SuppressLint("CheckResult")
    private fun requestChatHeadInfo() {
        when (chatInfo?.chatType) {
            "S" -> refreshSingleChatFriendInfo()
            "E" -> {
                val params = mutableMapOf<String, Any?>()
                // The event chat's id is sent as the numeric event id.
                params["eventId"] = chatInfo?.chatId?.toLongOrNull()
                Constant.apiService.eventInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result ->
                        mEventInfo = result.content
                        // Errors of both header requests are only printed; the header keeps its
                        // stored name.
                        loadEventState()
                    }, { it.printStackTrace() })
            }
            "C" -> {
                val params = mutableMapOf<String, Any?>()
                params["chatroomId"] = chatInfo?.chatId?.toLongOrNull()
                Constant.apiService.chatroomInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result ->
                        mChatroomInfo = result.content
                        mChatroomInfo?.let { room ->
                            binding.groupTitle.text = room.chatroomName ?: chatInfo?.chatName ?: ""
                            binding.groupMember.text = "(${room.userCount ?: 0})"
                        }
                    }, { it.printStackTrace() })
            }
        }
    }

    private fun loadEventState() {
        val event = mEventInfo ?: return
        binding.groupTitle.text = event.title ?: chatInfo?.chatName ?: ""
        binding.groupMember.text = "(${event.joinCount ?: 0})"
        binding.layEventState.visibility = View.VISIBLE
        // joinStatus 0 or 1 counts as joined; anything else, null included, does not.
        val isJoined = event.joinStatus == 0 || event.joinStatus == 1
        Constant.getEventStateStr(event.status, binding.tvEventState, event.joinStatus, null, isJoined)
        // startTime, else startDate, in milliseconds, shown as month, day and time with " 开始"; the
        // text is empty when both are null.
        val startTime = event.startTime ?: event.startDate
        binding.tvEventStartTime.text = if (startTime != null) {
            SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(Date(startTime)) + " 开始"
        } else {
            ""
        }
        // Someone no longer in the event reads the group but cannot write in it.
        if (!isJoined && event.createUserId != selfInfo?.userId) {
            binding.tvExit.visibility = View.VISIBLE
            binding.layInput.visibility = View.GONE
        }
    }

    /**
     * 单聊对象的好友信息：备注名作标题，非好友显示安全提示。
     */
    @SuppressLint("CheckResult")
    fun refreshSingleChatFriendInfo() {
        // Only single chats have a friend to load; other types return at once.
        if (chatInfo?.chatType != "S") return
        val params = linkedMapOf<String, Any?>()
        params["friendId"] = chatInfo?.chatId
        Constant.apiService.friendInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                val info = result.content ?: return@subscribe
                mFriendInfo = info
                // Cached by userId, so cards by this friend fill without a request.
                info.userId?.let { chatUserInfoCache[it] = info }
                // The title comes from Utils.getNickName of the nickname and remarks, and is empty
                // when that returns null.
                binding.titleBar.tvTitle.text = Utils.getNickName(info.nickName, info.remarks) ?: ""
                // isFriend 1 hides the safety banner; any other value, null included, shows it.
                binding.layChatSafetyBanner.visibility = if (info.isFriend == 1) View.GONE else View.VISIBLE
            }, FriendInfoErrorPrinter)
    }

    /** 匹配度测试：双方资料完整度都够才开始。 */
    @SuppressLint("CheckResult")
    private fun matchTest() {
        // The threshold comes from config, and is 80 when missing. Own completion below it stops
        // the test with a dialog whose confirm runs OpenProfileSettingAction.
        val profileCompletionLow = Constant.config?.systemSwitch?.profileCompletion_low ?: 80
        if ((Constant.loginInfo?.profileCompletion ?: 0) < profileCompletionLow) {
            Constant.showTipDialog(
                "温馨提示",
                "检测到您的资料完整度低于${profileCompletionLow}%，请完善泡泡护照信息后，再进行匹配度测试～",
                "前往设置",
                "稍后提示",
                selectClick = OpenProfileSettingAction
            )
            return
        }
        val params = mutableMapOf<String, Any?>()
        params["userId"] = chatInfo?.chatId
        showProgress(false)
        // The other side's completion is checked on the answer. Only when both pass does
        // MatchTestResultHandler get the result.
        Constant.apiService.homePageInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                if ((result.content?.profileCompletion ?: 0) < profileCompletionLow) {
                    hideProgress()
                    ToastUtils.show("对方资料完整度不足${profileCompletionLow}%，匹配度测试无法开启")
                    return@subscribe
                }
                MatchTestResultHandler(this).invoke(result)
            }, SingleClickErrorHandler(this))
    }

    @SuppressLint("CheckResult")
    private fun openChatSetting() {
        // Single chats open their settings page at once. Event chats and chatrooms first load
        // their info, showing a progress view meanwhile.
        when (chatInfo?.chatType) {
            "S" -> {
                val intent = Intent(this, ChatPersonalSettingActivity::class.java)
                intent.putExtra("CHAT_INFO", chatInfo)
                startActivity(intent)
            }
            "E" -> {
                val params = mutableMapOf<String, Any?>()
                params["eventId"] = chatInfo?.chatId?.toLongOrNull()
                showProgress(false)
                // The progress hides when the answer arrives; failures go to
                // SingleClickErrorHandler.
                Constant.apiService.eventSettingInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result ->
                        hideProgress()
                        val intent = Intent(this, ChatMessageSettingActivity::class.java)
                        intent.putExtra("EVENT_INFO", result.content)
                        startActivity(intent)
                    }, SingleClickErrorHandler(this))
            }
            "C" -> {
                val params = mutableMapOf<String, Any?>()
                params["chatroomId"] = chatInfo?.chatId?.toLongOrNull()
                showProgress(false)
                Constant.apiService.chatroomInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ result ->
                        hideProgress()
                        mChatroomInfo = result.content
                        // The owner edits the chatroom; everyone else reads its announcement.
                        val intent = if (mChatroomInfo?.role == 1) {
                            Intent(this, CreateChatRoomActivity::class.java).apply {
                                // -1 when the room has no id.
                                putExtra("CHATROOM_ID", mChatroomInfo?.chatroomId ?: -1L)
                            }
                        } else {
                            Intent(this, AnnouncementActivity::class.java).apply {
                                putExtra("TARGET_ID", chatInfo?.chatId)
                            }
                        }
                        startActivity(intent)
                    }, SingleClickErrorHandler(this))
            }
        }
    }

    // ================================ 多选、删除、撤回 ================================

    fun multiSelectClick(position: Int) {
        // The adapter toggles the row; the delete button then shows whether anything is selected.
        mAdapter.multiSelectClick(position)
        // Dimmed to half opacity while nothing is selected; it stays clickable and then shows a
        // toast.
        binding.btnDeleteMessage.alpha = if (mAdapter.multiSelectList.isEmpty()) 0.5f else 1f
    }

    fun cancelMultiSelect() {
        // Restores the normal bars: delete and cancel hide, and the settings button and input come
        // back.
        mAdapter.isMultiSelect = false
        binding.layDeleteMessage.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.btnMore.visibility = View.VISIBLE
        binding.layInput.visibility = View.VISIBLE
    }

    /** Asks once, then deletes the rows at these positions from the store and the list. */
    fun activeDeleteMessage(positions: MutableList<Int>) {
        // The one option's text is also the key of its red colour, so both must change together.
        val options = arrayListOf("确认删除")
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                CommonSettingOptionView(
                    this,
                    dpToPx(50),
                    options,
                    titleTextStr = "删除的消息将无法恢复",
                    textSize = 14,
                    textStrColorMap = mapOf("确认删除" to R.color.red_FF5A5E),
                    onCompleteClick = ActiveDeleteMessageHandler(options, this, positions)
                )
            )
            .show()
    }

    /** 撤回自己的消息；文字消息撤回后三分钟内可重新编辑。 */
    @SuppressLint("CheckResult")
    fun revokeMessage(position: Int) {
        val item = mAdapter.getItem(position) ?: return
        val params = mutableMapOf<String, Any?>()
        params["msgId"] = item.messageId
        params["chatId"] = chatInfo?.chatId
        // Numeric chat type for the server: C 3, D 4, E 2, anything else 1.
        params["chatType"] = chatTypeCode()
        Constant.apiService.revokeChatMessage(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The revoked row keeps the text as its data: the adapter offers it for re-editing
                // (event 63). Other kinds have nothing to re-edit.
                if (item.msgType == MsgType.TEXT.code && item.msg != null) {
                    item.data = item.msg
                    RealmUtil.updateMessageData(item.messageId, item.msg!!)
                } else {
                    item.data = null
                }
                // Only the store changes here; the list row is not touched in this method.
                RealmUtil.updateMessage(item.messageId, MsgType.REVOKE_TEXT.code, "你撤回了一条消息")
            }, RevokeMessageErrorHandler)
    }

    // ================================ 面板 ================================

    override fun onStart() {
        super.onStart()
        // Built once; onStart runs again whenever the screen comes back to the front.
        if (null == mHelper) {
            // All keyboard and panel callbacks go to helper objects that hold this activity. The
            // emoji panel is triggered by FriendAddMessageButtonId, and content scrolling is
            // measured for GroupAddMessageButtonId.
            mHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener(EditFocusListenerInstaller)
                .addPanelChangeListener { listener ->
                    listener.onKeyboard(PanelDefaultStateAction(this@ChatMessageActivity))
                    listener.onNone(PanelDefaultStateCallback(this@ChatMessageActivity))
                    listener.onPanel(PanelSwitchListener(this@ChatMessageActivity))
                    listener.onPanelSizeChange(PanelStateChangeListener(this@ChatMessageActivity))
                }
                .addContentScrollMeasurer { measurer ->
                    measurer.getScrollDistance(ChatScrollDistance(this@ChatMessageActivity))
                    measurer.getScrollViewId(GroupAddMessageButtonId)
                }
                .addPanelHeightMeasurer { measurer ->
                    measurer.synchronizeKeyboardHeight(NoKeyboardHeightSync)
                    measurer.getTargetPanelDefaultHeight(ChatPanelDefaultHeight(this@ChatMessageActivity))
                    measurer.getPanelTriggerId(FriendAddMessageButtonId)
                }
                .addPanelHeightMeasurer(ChatButtonPanelMeasurer)
                .contentScrollOutsideEnable(true)
                .logTrack(false)
                .build()
        }
    }

    /** How much of the list's height its rows leave empty (0 once the rows fill it). */
    private fun measureListUnfilledHeight() {
        // Example: a list 1800 px tall whose last row ends at 1200, with no scroll up possible,
        // gives 600. Once it can scroll up, the rows fill it and the result is 0.
        val layoutManager = binding.rv.layoutManager as? LinearLayoutManager ?: return
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        val lastView = if (lastPosition >= 0) layoutManager.findViewByPosition(lastPosition) else null
        listUnfilledHeight = when {
            // An empty list leaves its whole height unfilled.
            mAdapter.itemCount == 0 -> binding.rv.height
            // No laid-out last row, or a list that can scroll up, counts as filled.
            lastView == null || binding.rv.canScrollVertically(-1) -> 0
            else -> (binding.rv.height - lastView.bottom).coerceAtLeast(0)
        }
    }

    fun panelDefaultState() {
        // Both emoji buttons go back to the emoji icon when no panel is shown.
        binding.btnEmojiLeft.setImageResource(R.drawable.emoji)
        binding.btnEmojiRight.setImageResource(R.drawable.emoji)
        // A rotation of 45 marks the add button as open, so it is turned back.
        if (binding.btnAdd.rotation == 45F) {
            // Turned back over 400 ms.
            binding.btnAdd.animate().rotation(0F).setDuration(400).start()
        }
    }

    fun initEmojiPagerView(emojiPanel: PanelView) {
        // Without a pager in the panel, nothing is set up, not even the delete key.
        val vpContent = emojiPanel.findViewById<ViewPager2>(R.id.vpContent) ?: return
        mEmojiDeleteButton = emojiPanel.findViewById(R.id.btnBack)
        // Same rule as the input watcher, applied once here because the panel may open with text
        // already typed.
        mEmojiDeleteButton?.visibility = if (binding.editMsg.length() == 0) View.INVISIBLE else View.VISIBLE
        mEmojiDeleteButton?.setOnClickListener { onEmojiDeleteClick() }
        // The pager is filled once per panel view.
        if (vpContent.adapter != null) return
        val fragments = mutableListOf<Fragment>()
        fragments.add(EmojiFragment())
        // offscreenPageLimit keeps up to two pages on each side alive.
        vpContent.offscreenPageLimit = 2
        vpContent.adapter = CustomAcPagerAdapter(this, fragments)
    }

    private fun onEmojiDeleteClick() {
        val ssb: Editable = binding.editMsg.text ?: return
        // On empty input the key does nothing.
        if (ssb.isNotEmpty()) {
            val start = ssb.length - 1
            val end = ssb.length
            // An emoji is one ImageSpan over several characters and goes as a whole.
            val spans: Array<ImageSpan> = ssb.getSpans(start, end, ImageSpan::class.java)
            if (spans.isNotEmpty()) {
                // Example: an emoji span over indexes 5 to 12, at the end of the text, removes all
                // seven characters; a plain last character removes just one.
                val spanStart = ssb.getSpanStart(spans[0])
                val spanEnd = ssb.getSpanEnd(spans[0])
                // The span is removed before its characters are deleted.
                ssb.removeSpan(spans[0])
                ssb.delete(spanStart, spanEnd)
            } else {
                ssb.delete(start, end)
            }
        }
    }

    /**
     * Runs with the add panel's view; buttons missing from that layout are skipped through ?.
     * calls.
     */
    fun setAddPanelClickListener(addPanel: PanelView) {
        val btnAlbum = addPanel.findViewById<View>(R.id.btnAlbum)
        val btnTakePhoto = addPanel.findViewById<View>(R.id.btnTakePhoto)
        val btnVideo = addPanel.findViewById<View>(R.id.btnVideo)
        val btnTakeVideo = addPanel.findViewById<View>(R.id.btnTakeVideo)
        val btnLocation = addPanel.findViewById<View>(R.id.btnLocation)
        val btnJieLong = addPanel.findViewById<View>(R.id.btnJieLong)
        // Location is for single and event chats; the queue (接龙) for chatrooms.
        btnLocation?.visibility = if (chatInfo?.chatType == "S" || chatInfo?.chatType == "E") View.VISIBLE else View.GONE
        btnJieLong?.visibility = if (chatInfo?.chatType == "C") View.VISIBLE else View.GONE
        // Same permission flow as the quick album button under the input.
        btnAlbum?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                albumClick()
            }
        })
        btnTakePhoto?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (EasyPermissions.hasPermissions(this@ChatMessageActivity, Manifest.permission.CAMERA)) {
                    takePicture()
                } else if (PreferenceHelper.readBoolean(this@ChatMessageActivity, Manifest.permission.CAMERA, true)) {
                    // Stored true until the first request answers: ask the system.
                    Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, this@ChatMessageActivity)
                    requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Camera,
                        this@ChatMessageActivity,
                        AddPanelCameraPermissionCallback(this@ChatMessageActivity)
                    )
                }
            }
        })
        btnTakeVideo?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Same three-way flow as the photo button, with its own launcher.
                if (EasyPermissions.hasPermissions(this@ChatMessageActivity, Manifest.permission.CAMERA)) {
                    takeVideo()
                } else if (PreferenceHelper.readBoolean(this@ChatMessageActivity, Manifest.permission.CAMERA, true)) {
                    Constant.showPermissionTip(PermissionTipView.Type.Camera, handler, this@ChatMessageActivity)
                    requestVideoPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Camera,
                        this@ChatMessageActivity,
                        AddPanelVideoPermissionCallback(this@ChatMessageActivity)
                    )
                }
            }
        })
        btnVideo?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The permission set depends on the Android version (videoAlbumPermissions); the
                // stored flag is always read under READ_MEDIA_VIDEO.
                val permissions = videoAlbumPermissions()
                if (EasyPermissions.hasPermissions(this@ChatMessageActivity, *permissions)) {
                    openVideoAlbum()
                } else if (PreferenceHelper.readBoolean(this@ChatMessageActivity, Manifest.permission.READ_MEDIA_VIDEO, true)) {
                    Constant.showPermissionTip(PermissionTipView.Type.Album, handler, this@ChatMessageActivity)
                    videoAlbumPermissionLauncher.launch(permissions)
                } else {
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this@ChatMessageActivity, VideoAlbumPermissionCallback)
                }
            }
        })
        btnLocation?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The picked place returns through onActivityResult under REQUEST_LOCATION.
                startActivityForResult(Intent(this@ChatMessageActivity, SearchLocationActivity::class.java), REQUEST_LOCATION)
            }
        })
        btnJieLong?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@ChatMessageActivity, CreateQueueActivity::class.java)
                // The chatroom id is passed here as the raw string, not as a number.
                intent.putExtra("CHATROOM_ID", chatInfo?.chatId)
                startActivity(intent)
            }
        })
    }

    /**
     * TIRAMISU is API 33, where media access is split by type.
     */
    private fun videoAlbumPermissions(): Array<String> =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    // ================================ 发送 ================================

    /**
     * Stores the message, shows it and sends it. Images and videos are stored and shown now but go
     * out once their files are uploaded (event 3, OSSWrapper.uploadChatVideoFile).
     */
    fun sendMsg(type: MsgType, content: String, dto: Any? = null): SendMessage {
        val sendMsg = SendMessage()
        // type is the chat type letter followed by the message type code.
        sendMsg.type = "${chatInfo?.chatType}${type.code}"
        sendMsg.senderId = selfInfo?.userId
        sendMsg.receiverId = chatInfo?.chatId
        sendMsg.msg = content
        // data is set only for a non-null dto; a text without mentions carries none.
        if (dto != null) {
            sendMsg.data = gson.toJson(dto)
        }
        // 发送之前先保存自己发送的消息于本地
        val model = RMMessageModel().apply {
            accountId = selfInfo?.userId ?: ""
            // The local row shares msgId and sendTime with the outgoing message, so
            // sendUploadedImage and uploads find it by id.
            messageId = sendMsg.msgId
            sendTime = sendMsg.sendTime
            chatId = chatInfo?.chatId ?: ""
            chatType = chatInfo?.chatType ?: ""
            senderId = selfInfo?.userId ?: ""
            receiverId = chatId
            isSend = true
            msgType = type.code
            // Status 0 means not yet confirmed. A revoke needs status 1, and a failed upload sets
            // -1.
            status = 0
            msg = sendMsg.msg
            data = sendMsg.data
            // Takes maxOrderId, the newest known position.
            orderId = maxOrderId
            avatarUrl = Constant.loginInfo?.headPic
            nickname = Utils.getNickName(Constant.loginInfo?.nickName, chatInfo?.groupNickname)
            // Same 60-second rule as handleMessage, measured against the current last row.
            isTimeHead = mAdapter.itemCount <= 0 ||
                (sendTime!! - (mAdapter.items.last().sendTime ?: 0L)) / 1000 > 60
        }
        // Remembered until the row is listed; onMessagesStored and the request callback add it
        // after a jump to the bottom.
        sendData = model

        // Dispatched, not run inline: the send below happens before the row is stored and shown.
        CoroutineScope(Dispatchers.Main).launch {
            RealmUtil.insertMessage(model)
            // With the new-message badge up the list end may be older than the server's newest
            // message: the newest page is fetched first and the message added after it (event 16).
            if (binding.btnBottomJumpNewMessage.visibility == View.VISIBLE) {
                val bottomOrderId = mAdapter.items.lastOrNull()?.orderId
                // Example: the list ends at 80 but the server's newest is 95. The newest page is
                // fetched first, and the row is added once that page arrives, or at once if the
                // request fails or returns nothing.
                if (maxOrderId == bottomOrderId) {
                    addSentMessage(model)
                } else {
                    requestMessageToBottom = true
                    showProgress(false)
                    requestChatMessage(maxOrderId!!, 1)
                }
                // The listed end becomes the read mark, and the badge clears on both paths.
                currentReadOrderId = bottomOrderId
                bottomNewMessageCount = 0
                binding.btnBottomJumpNewMessage.visibility = View.GONE
            } else {
                addSentMessage(model)
            }
        }
        // Images wait in pendingUploadMessages for their url. Videos are neither queued nor sent
        // here. Every other type goes out at once.
        if (type == MsgType.IMAGE) {
            pendingUploadMessages[sendMsg.msgId] = sendMsg
        } else if (type != MsgType.VIDEO) {
            WsMessageManager.sendMessage(sendMsg)
        }
        // Returned so sendImage can hand the message to its upload.
        return sendMsg
    }

    private fun addSentMessage(model: RMMessageModel) {
        mAdapter.add(model)
        // Identity check: only the row still waiting clears sendData.
        if (sendData === model) {
            sendData = null
        }
        // A sent row always scrolls the list to its end.
        jumpPosition()
    }

    private fun insertMention(userId: String?, nickName: String) {
        // The mention is recorded even when the input has no Editable. The send filters it by
        // whether "@name" is still in the text.
        atUserList.add(AtData(userId, nickName))
        val editable = binding.editMsg.text ?: return
        // Clamped, because selectionStart is -1 without a cursor; that inserts at index 0.
        val index = binding.editMsg.selectionStart.coerceIn(0, editable.length)
        editable.insert(index, "@$nickName ")
        showInput(binding.editMsg)
    }

    private fun albumClick() {
        // The image check uses the foreground activity; without access the request goes through
        // partAlbumLauncher.
        if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
            openAlbum()
        } else {
            PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
        }
    }

    private fun openAlbum() {
        // The select popup replaces the system picker for images; a cancelled or empty result
        // sends nothing.
        Constant.showImageSelectPopupView({ result ->
            // One image a message; the upload queue counts one file a batch.
            val media = result?.firstOrNull() ?: return@showImageSelectPopupView
            sendImage(media.realPath)
        })
    }

    private fun takePicture() {
        // Opened from the foreground activity; only the first captured file is used.
        PictureSelector.create(AppManager.currentActivity())
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    sendImage(media.realPath)
                }

                override fun onCancel() {
                }
            })
    }

    private fun takeVideo() {
        PictureSelector.create(AppManager.currentActivity())
            .openCamera(SelectMimeType.ofVideo())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    sendVideo(media.realPath)
                }

                override fun onCancel() {
                }
            })
    }

    private fun openVideoAlbum() {
        // One video at most; the file goes to sendVideo.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    sendVideo(media.realPath)
                }

                override fun onCancel() {
                }
            })
    }

    private fun sendImage(path: String?) {
        if (path.isNullOrEmpty()) return
        // The row shows at once with the local path as its image, and the url replaces it after
        // the upload.
        val pendingMessage = sendMsg(MsgType.IMAGE, "[图片]", SendMessage.Image(path))
        // Upload work runs in an IO coroutine and receives the pending message.
        CoroutineScope(Dispatchers.IO).launch {
            sendImageWithUpload(path, this@ChatMessageActivity, pendingMessage)
        }
    }

    private fun sendVideo(path: String?) {
        if (path.isNullOrEmpty()) return
        // The file reaches uploadVideoFile through currentVideoFile, not as an argument.
        currentVideoFile = File(path)
        uploadVideoFile(this)
    }

    /**
     * Queues one file for OSS; the task id names the page and the message, and comes back with the
     * upload's progress (108), result (3) and failure (4).
     */
    fun uploadPhoto(isVideo: Boolean, taskId: String, path: String) {
        if (getOssConfig() == null) {
            // The config arrives with event 2, which starts the waiting uploads.
            waitUploadTasks[taskId] = path
            return
        }
        val uploadData = FileUploadData().apply {
            // fileName is the path's last segment. The remote path uses the group folder for any
            // type but "S", under baseHead or else the chat id.
            uploadPageName = taskId
            filePath = path
            fileName = path.substringAfterLast("/")
            remotePath = Constant.getOssUploadRemoteChatPath(
                chatInfo?.chatType != "S",
                fileName,
                baseHead ?: chatInfo?.chatId.toString()
            )
            this.isVideo = isVideo
        }
        UploadFileManager.getInstance().apply {
            // One file per batch: the total count is set to 1 before each upload.
            setTaskTotalCount(1)
            upload(uploadData)
        }
    }

    private fun uploadVoice(filePath: String, fileName: String, duration: Int) {
        // Only one voice waits; a second one recorded before the config arrives replaces it.
        if (getOssConfig() == null) {
            waitUploadVoice = Triple(filePath, fileName, duration)
            return
        }
        // The task name is the class's simple name, which event 3 recognises as a voice upload.
        OSSWrapper.getInstance().uploadVoiceFile(
            javaClass.simpleName,
            chatInfo?.chatType != "S",
            baseHead ?: chatInfo?.chatId,
            filePath,
            fileName,
            duration,
            true
        )
    }

    private fun showVoiceInput() {
        // Closes any panel and the keyboard before the hold-to-talk bar shows.
        resetPanel()
        hideInput(binding.editMsg)
        binding.btnVoice.visibility = View.GONE
        binding.btnKeyword.visibility = View.VISIBLE
        binding.layEdit.visibility = View.GONE
        binding.layVoice.visibility = View.VISIBLE
    }

    private fun playVoice(position: Int) {
        val item = mAdapter.getItem(position) ?: return
        val voice = gson.fromJson(item.data, SendMessage.Voice::class.java) ?: return
        // Read before stopVoice clears the id.
        val wasPlaying = playingVoiceMessageId == item.messageId
        stopVoice()
        // A second tap on the playing message stops it.
        if (wasPlaying || voice.url.isNullOrEmpty()) return
        try {
            voicePlayer = MediaPlayer().apply {
                setDataSource(voice.url)
                // Playback starts once the asynchronous prepare finishes, and completion resets
                // the row.
                setOnPreparedListener { it.start() }
                setOnCompletionListener { stopVoice() }
                prepareAsync()
            }
            // Marked as playing right away, while the player is still preparing.
            playingVoiceMessageId = item.messageId
            item.isVoicePlay = true
            mAdapter.notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
            stopVoice()
        }
    }

    private fun stopVoice() {
        // release frees the native player; the field is cleared so no later call reuses it.
        voicePlayer?.release()
        voicePlayer = null
        // Found by message id, so the reset works even after the list has changed.
        val index = mAdapter.items.indexOfFirst { it.messageId == playingVoiceMessageId }
        playingVoiceMessageId = null
        if (index != -1) {
            mAdapter.items[index].isVoicePlay = false
            mAdapter.notifyItemChanged(index)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers return nothing and send nothing.
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_LOCATION) {
            // Without a place in the result, no message is sent.
            val poiItem = data?.getParcelableExtra<PoiItem>("resultLocationInfo") ?: return
            sendMsg(
                MsgType.LOCATION,
                "[位置]",
                SendMessage.Location(
                    poiItem.latLonPoint?.latitude,
                    poiItem.latLonPoint?.longitude,
                    poiItem.title,
                    poiItem.snippet
                )
            )
        }
    }

    // ================================ 历史消息 ================================

    private fun chatTypeCode(): Int = when (chatInfo?.chatType) {
        "C" -> 3
        "D" -> 4
        "E" -> 2
        else -> 1
    }

    @SuppressLint("CheckResult")
    private fun requestChatMessage(maxOrderId: Long, loadMoreDirection: Int) {
        // isLoadData holds off scroll paging until a second after the answer.
        isLoadData = true
        val params = mutableMapOf<String, Any?>()
        params["chatType"] = chatTypeCode()
        params["chatId"] = chatInfo?.chatId
        // sendOrderId is the start position. Direction 1 pages back to older rows, direction 2
        // forward to newer ones.
        params["sendOrderId"] = maxOrderId
        params["direction"] = loadMoreDirection
        params["size"] = requestMessageSize

        Constant.apiService.requestChatMessage(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { result ->
                    val content = result.content
                    // An empty first answer ends the first load; a non-empty one leaves that to
                    // onMessagesStored.
                    if (isFirstLoad && content?.list != null && content.list?.size == 0) {
                        isFirstLoad = false
                    }
                    // A missing lastOrderId keeps the old maxOrderId.
                    this.maxOrderId = content?.lastOrderId ?: this.maxOrderId
                    this.realCount = content?.realCount ?: 0L
                    // The server's newest id becomes the stored last-read id.
                    writeLastReadOrderId(this.maxOrderId ?: 0L)
                    // Backward pages are reversed before storing. The rows reach the list through
                    // event 16, not here.
                    RealmUtil.insertMessage(
                        selfInfo?.userId!!,
                        if (loadMoreDirection == 1) content?.list?.reversed() else content?.list,
                        loadMoreDirection
                    )
                    // A short backward page means nothing older is left.
                    if ((content?.list?.size ?: 0) < requestMessageSize && loadMoreDirection == 1) {
                        isOldDataEmpty = true
                    }
                    // An empty page ends the jump to the bottom, and the waiting sent row is added
                    // here.
                    if (requestMessageToBottom && content?.list.isNullOrEmpty()) {
                        requestMessageToBottom = false
                        hideProgress()
                        sendData?.let { addSentMessage(it) }
                    }
                    handler.postDelayed({ isLoadData = false }, 1000)
                },
                { t ->
                    t.printStackTrace()
                    // A failure also ends the jump to the bottom, so the sent row is not left
                    // unlisted.
                    if (requestMessageToBottom) {
                        requestMessageToBottom = false
                        hideProgress()
                        sendData?.let { addSentMessage(it) }
                    }
                    // A failed request ends the first load, so scroll paging can start.
                    isFirstLoad = false
                    handler.postDelayed({ isLoadData = false }, 1000)
                }
            )
    }

    /** 标记会话已读 */
    @SuppressLint("CheckResult")
    private fun requestUnReadMessage() {
        // The last real message, skipping the local mate row, marks the read position; an empty
        // list sends nothing.
        val last = mAdapter.items.lastOrNull { it.msgType != MsgType.LOCAL_MATE_INFO.code } ?: return
        val chatModel = chatInfo ?: return
        val params = mutableMapOf<String, Any?>()
        params["chatId"] = chatModel.chatId
        params["sendOrderId"] = last.orderId
        params["chatType"] = chatTypeCode()
        // Not bound to the lifecycle: it runs from onDestroy and must finish after the screen is
        // gone.
        Constant.apiService.chatRead(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                RealmUtil.readChatModel(chatModel, last.sendTime, last.msg, last.messageId)
            }) { t ->
                // The local chat is read either way.
                RealmUtil.readChatModel(chatModel, last.sendTime, last.msg, last.messageId)
                t.printStackTrace()
            }
    }

    /**
     * Times each message against the one before it, and fills in the sender and card-creator
     * names and avatars from the caches, asking AvatarUrlManager for the missing ones (events 17
     * and 45). Changes the list in place and returns it.
     */
    private fun handleMessage(
        firstDataList: List<RMMessageModel>,
        loadMoreData: Int,
    ): List<RMMessageModel> {
        firstDataList.forEachIndexed { index, data ->
            // 与上一条消息的发送时间间隔超过60秒则显示时间
            if (index == 0) {
                // The first row of a batch always gets a head unless it is appended (direction 2)
                // after existing rows; then it is compared with the current last row. Example:
                // 12:00:00 then 12:01:05 is 65 s, so a head shows.
                if (loadMoreData != 2 || mAdapter.itemCount <= 0) {
                    data.isTimeHead = true
                } else if (((data.sendTime ?: 0L) - (mAdapter.items.last().sendTime ?: 0L)) / 1000 > 60) {
                    data.isTimeHead = true
                }
            } else if (((data.sendTime ?: 0L) - (firstDataList[index - 1].sendTime ?: 0L)) / 1000 > 60) {
                data.isTimeHead = true
            }
            // System messages keep their time head but get no names or avatars.
            if (data.msgType == MsgType.SYSTEM.code) {
                return@forEachIndexed
            }
            // 卡片中创建者的用户信息
            if (data.data != null) {
                var loadUserId: String? = when (data.msgType) {
                    MsgType.NOTE.code -> gson.fromJson(data.data, SendMessage.Note::class.java)?.createId
                    MsgType.EVENT.code -> gson.fromJson(data.data, SendMessage.Event::class.java)?.createUserId
                    MsgType.EVENT_INVITATION.code -> gson.fromJson(data.data, SendMessage.EventInvitation::class.java)?.createUserId
                    else -> null
                }
                if (loadUserId != null) {
                    // A cached creator fills the card now. Otherwise the row keeps the uid so
                    // CardCreatorInfoRefresh can find it, and a request goes out keyed by
                    // messageId.
                    val info = chatUserInfoCache[loadUserId]
                    if (info == null) {
                        data.messageDataUid = loadUserId
                    } else {
                        data.messageDataNickname = info.nickName
                        data.messageDataAvatarUrl = info.headPic
                        data.messageDataPersonSignature = info.personSignature
                        loadUserId = null
                    }
                }
                if (loadUserId != null) {
                    AvatarUrlManager.getInstance().request(RequestAvatarInfo(loadUserId, data.messageId))
                }
                // User cards always ask the server again, cached or not.
                if (data.msgType == MsgType.USER_CARD.code) {
                    refreshUserCard(data)
                }
            }
            // Single chats show the chat avatar for the other side; groups look each sender up
            // under chatId@senderId.
            if (chatInfo?.chatType == "S") {
                data.avatarUrl = if (!data.isSend) chatInfo?.chatAvatar else Constant.loginInfo?.headPic
            } else if (!data.isSend) {
                val key = chatInfo?.chatId + "@" + data.senderId
                val chatMessageUserInfo = chatMessageUserInfoCache[key]
                // A member not yet cached is requested, and the row stays without avatar and name
                // until the answer arrives.
                if (chatMessageUserInfo == null) {
                    AvatarUrlManager.getInstance().request(
                        RequestAvatarInfo(chatInfo?.chatType, chatInfo?.chatId, data.senderId, key)
                    )
                } else {
                    data.avatarUrl = chatMessageUserInfo.headPic
                    data.nickname = chatMessageUserInfo.nickName
                }
            } else {
                // Own rows in groups show the own avatar and the group nickname through
                // Utils.getNickName.
                data.avatarUrl = Constant.loginInfo?.headPic
                data.nickname = Utils.getNickName(Constant.loginInfo?.nickName, chatInfo?.groupNickname)
            }
        }
        return firstDataList
    }

    /** A user card shows the user's current profile, not the one it was sent with. */
    @SuppressLint("CheckResult")
    private fun refreshUserCard(data: RMMessageModel) {
        val card = gson.fromJson(data.data, SendMessage.UserCard::class.java) ?: return
        val params = mutableMapOf<String, Any?>()
        // A card without userId makes no request.
        params["userId"] = card.userId ?: return
        val messageId = data.messageId
        Constant.apiService.requestUserInfoByUid(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                CoroutineScope(Dispatchers.Main).launch {
                    personalHomeInfoUpdate(this@ChatMessageActivity, messageId, result.content)
                }
            }, UserCardErrorHandler)
    }

    /** Defaults to the last row; posted so it runs after pending list changes. */
    private fun jumpPosition(position: Int = mAdapter.itemCount - 1) {
        // Clamped: a stale position past the end scrolls to the last row; an empty list does
        // nothing.
        binding.rv.post {
            if (mAdapter.itemCount > 0) {
                binding.rv.scrollToPosition(position.coerceIn(0, mAdapter.itemCount - 1))
            }
        }
    }

    private fun getLastReadOrderId(): Long? =
        PreferenceHelper.readLong(this, preferenceLastReadOrderIdStr)

    /**
     * Written with the server's newest id after each page and each badge-counted message, so the
     * next visit marks unread from there.
     */
    private fun writeLastReadOrderId(messageId: Long) =
        PreferenceHelper.write(this, preferenceLastReadOrderIdStr, messageId)

    private fun showNewMessageView() {
        // At most "99+"; the badge and the plain jump button never show together.
        if (bottomNewMessageCount <= 0L) {
            binding.btnBottomJumpNewMessage.visibility = View.GONE
        } else {
            binding.btnBottomJumpNewMessage.visibility = View.VISIBLE
            binding.btnBottomJump.visibility = View.GONE
            // Example: 150 shows "99+条新消息" and 7 shows "7条新消息".
            binding.tvBottomJumpNewMessage.text =
                "${if (bottomNewMessageCount > 99) "99+" else bottomNewMessageCount.toString()}条新消息"
        }
    }

    private fun registerScroll(jumpPosition: Int, handMessage: List<RMMessageModel>) {
        // Example: 30 rows, target 12, realCount 25, page of 20: 17 + 25 - 20 = 22 on the badge.
        val itemRemaining = mAdapter.itemCount - 1 - jumpPosition
        if (itemRemaining > 0) {
            // Rows below the jump target plus the server's realCount, less the page just added.
            bottomNewMessageCount = itemRemaining + realCount - handMessage.size
            showNewMessageView()
        }
    }

    // ================================ 消息事件 ================================

    @Suppress("UNCHECKED_CAST")
    override fun registerMessage(eventData: XEventData?) {
        // A null event is ignored; unknown ids fall through the when.
        eventData ?: return
        when (eventData.eventId) {
            // OSS 配置已就绪：继续等待中的上传
            2 -> {
                // Only the config requested for this page, with data equal to this class's simple
                // name, resumes uploads.
                if (eventData.data != javaClass.simpleName) return
                // Copied and cleared first, because uploadPhoto puts a task back when the config
                // is still missing.
                val tasks = waitUploadTasks.toMap()
                waitUploadTasks.clear()
                // Resumed tasks go as images, with isVideo false.
                tasks.forEach { (taskId, path) -> uploadPhoto(false, taskId, path) }
                waitUploadVoice?.let {
                    waitUploadVoice = null
                    uploadVoice(it.first, it.second, it.third)
                }
            }
            // 上传成功
            3 -> {
                val name = eventData.eventName ?: return
                // A voice upload is named after the class alone; image tasks are
                // "<page>|||<msgId>".
                if (name == javaClass.simpleName) {
                    // 语音
                    val url = eventData.data as? String ?: return
                    // sendMsg runs later through handler, not inside the bus callback.
                    handler.post {
                        sendMsg(MsgType.VOICE, "[语音]", SendMessage.Voice(url, eventData.duration ?: 0))
                    }
                    return
                }
                val msgId = uploadMessageId(name) ?: return
                // The first url of the uploaded list is used, one file per task.
                val url = (eventData.data as? List<*>)?.firstOrNull() as? String ?: return
                handler.post { sendUploadedImage(msgId, url) }
            }
            // 上传失败
            4 -> {
                // A failed upload drops the pending message and marks the stored row -1.
                val msgId = uploadMessageId(eventData.eventName ?: return) ?: return
                handler.post {
                    pendingUploadMessages.remove(msgId)
                    RealmUtil.updateMessageStatus(msgId, -1, null)
                    ToastUtils.show("上传图片失败，请检查网络~")
                }
            }
            // 上传进度
            108 -> {
                // Progress names are "<page>|||<msgId>" for images and "<page>|||VIDEO|||<id>" for
                // videos.
                val parts = (eventData.eventName ?: return).split("|||")
                if (parts.size < 2 || parts[0] != javaClass.simpleName) return
                val progress = eventData.data as? Int ?: return
                handler.post {
                    if (parts.size >= 3 && parts[1] == "VIDEO") {
                        mAdapter.updateVideoUploadProgress(parts[2], progress)
                    } else {
                        mAdapter.updateImageUploadProgress(parts[1], progress)
                    }
                }
            }
            // 会话列表更新：群昵称可能变了
            11 -> {
                // Re-reads this chat from the store and refreshes own rows only when the group
                // nickname changed.
                val uid = selfInfo?.userId ?: return
                val chat = chatInfo ?: return
                handler.post {
                    RealmUtil.getChatModelByChatType(uid, chat.chatId, chat.chatType) { result ->
                        result ?: return@getChatModelByChatType
                        if (result.groupNickname == chatInfo?.groupNickname) return@getChatModelByChatType
                        chatInfo?.groupNickname = result.groupNickname
                        CoroutineScope(Dispatchers.Main).launch(
                            block = SentMessageNicknameRefresh(this@ChatMessageActivity, result)
                        )
                    }
                }
            }
            // 获取相册权限
            12 -> {
                // Only the foreground chat screen reacts, since every registered screen gets the
                // event.
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
            // 选中表情
            14 -> {
                if (AppManager.currentActivity() == this) {
                    // The emoji goes into the input as its text form, together with a bitmap
                    // decoded from its drawable.
                    val emojiData = eventData.data as EmojiData
                    val emoji = emojiData.formatEmojiStr()
                    val bitmap = BitmapFactory.decodeResource(resources, emojiData.emojiDrawable)
                    Constant.insertInputEmoji(emoji, bitmap, binding.editMsg)
                }
            }
            // 消息状态（回执）
            15 -> {
                // Receipts are applied in a main-thread coroutine by registerMessageUpdate.
                CoroutineScope(Dispatchers.Main).launch {
                    registerMessageUpdate(eventData, this@ChatMessageActivity)
                }
            }
            // 新消息、历史消息
            16 -> onMessagesStored(eventData)
            // 群成员信息
            17 -> CoroutineScope(Dispatchers.Main).launch(
                block = GroupMemberInfoRefresh(eventData, this)
            )
            // 卡片创建者信息
            45 -> CoroutineScope(Dispatchers.Main).launch(
                block = CardCreatorInfoRefresh(eventData, this)
            )
            // 会话名称、头像修改
            50 -> {
                // Only a rename of this exact chat, matched by id and type, applies.
                val model = eventData.data as? RMChatModel ?: return
                if (model.chatId != chatInfo?.chatId || model.chatType != chatInfo?.chatType) return
                handler.post {
                    chatInfo?.chatName = model.chatName
                    chatInfo?.chatAvatar = model.chatAvatar
                    loadTitle()
                }
            }
            // 清空聊天记录
            55 -> {
                // data is the chat id. The list empties and the marker and badge reset; the store
                // is not touched here.
                if (eventData.data != chatInfo?.chatId) return
                handler.post {
                    mAdapter.submitList(mutableListOf())
                    mAdapter.newMessagePosition = -1
                    bottomNewMessageCount = 0
                    showNewMessageView()
                }
            }
            // 撤回后重新编辑
            63 -> {
                val text = eventData.data as? String ?: return
                handler.post {
                    // The cursor moves to the end of the restored text.
                    binding.editMsg.setText(text)
                    binding.editMsg.setSelection(binding.editMsg.length())
                    showInput(binding.editMsg)
                }
            }
            // 消息类型变更（撤回、删除）
            64 -> CoroutineScope(Dispatchers.Main).launch(
                block = MessageTypeRefresh(eventData, this)
            )
            // 好友信息变更
            7 -> {
                // Null data refreshes on any friend change; otherwise only this chat's friend
                // counts.
                if (eventData.data == null || eventData.data == chatInfo?.chatId) {
                    handler.post { refreshSingleChatFriendInfo() }
                }
            }
        }
    }

    /** The message id in an upload task id "<page>|||<msgId>" of this page. */
    private fun uploadMessageId(taskId: String): String? {
        // Example: "ChatMessageActivity|||m1" gives "m1"; "ChatMessageActivity|||VIDEO|||m1" has
        // three parts and gives null.
        val parts = taskId.split("|||")
        if (parts.size != 2 || parts[0] != javaClass.simpleName) return null
        return parts[1]
    }

    /** The image is on OSS: the message gets its url and goes out. */
    private fun sendUploadedImage(msgId: String, url: String) {
        // Only a still-pending message is sent; a second result for the same id is ignored.
        val message = pendingUploadMessages.remove(msgId) ?: return
        message.data = gson.toJson(SendMessage.Image(url))
        // Store first, then the listed row, whose progress is set to 100.
        RealmUtil.updateMessageData(msgId, message.data!!)
        val index = mAdapter.items.indexOfFirst { it.messageId == msgId }
        if (index != -1) {
            mAdapter.items[index].data = message.data
            mAdapter.updateImageUploadProgress(msgId, 100)
        }
        WsMessageManager.sendMessage(message)
    }

    /** Event 16: messages of this chat were stored, from the server or live. */
    @Suppress("UNCHECKED_CAST")
    private fun onMessagesStored(eventData: XEventData) {
        // Event 16 carries a list of rows, so the cast is unchecked.
        val dataList = eventData.data as List<RMMessageModel>
        // The direction comes in eventName; a non-numeric name ignores the event.
        val loadMoreData = eventData.eventName?.toIntOrNull() ?: return
        // eventData.boolean is read as isReceive.
        val isReceive = eventData.boolean
        // The key is chat type plus chat id, e.g. "S42".
        if (eventData.chatId != "${chatInfo?.chatType}${chatInfo?.chatId}") {
            return
        }
        // Rows already listed (a message sent from here) are not added twice.
        val listed = mAdapter.items.map { it.messageId }.toSet()
        // Duplicates are filtered before handleMessage, so they trigger no avatar requests.
        val handMessage: List<RMMessageModel> = handleMessage(dataList.filter { it.messageId !in listed }, loadMoreData)
        if (handMessage.isEmpty()) {
            // An empty or all-duplicate batch still ends the first load.
            if (isFirstLoad) isFirstLoad = false
            return
        }
        if (loadMoreData == 1) {
            // A full page replaces the list; a shorter one goes after what is listed.
            if (requestMessageToBottom) {
                requestMessageToBottom = false
                // Example: with page size 20, a page of 20 replaces the list, while 7 rows are
                // appended.
                if (handMessage.size == requestMessageSize) {
                    mAdapter.submitList(handMessage.toMutableList())
                } else {
                    mAdapter.addAll(mAdapter.itemCount, handMessage)
                }
                sendData?.let {
                    hideProgress()
                    addSentMessage(it)
                }
                jumpPosition()
            } else {
                // Older rows go on top.
                mAdapter.addAll(0, handMessage)
            }
            // The first backward page ends the first load and scrolls to the end.
            if (isFirstLoad) {
                isFirstLoad = false
                jumpPosition()
            }
        } else {
            var jumpPosition: Int? = null
            if (isFirstLoad) {
                // The first newer page starts the unread marker at the end of what is listed, and
                // the jump goes to its second row when there are two.
                if (mAdapter.itemCount > 0) {
                    // -1 means no marker has been placed yet.
                    if (mAdapter.newMessagePosition == -1) {
                        mAdapter.newMessagePosition = mAdapter.itemCount
                        // Example: 10 rows listed and 3 arrive. The marker goes at 10, the jump to
                        // 11, and the second new row becomes the read mark.
                        jumpPosition = if (handMessage.size >= 2) mAdapter.itemCount + 1 else mAdapter.itemCount
                        currentReadOrderId = (if (handMessage.size >= 2) handMessage[1] else handMessage.first()).orderId
                    } else {
                        // When initData already placed the marker, the server's realCount is added
                        // to the badge instead.
                        bottomNewMessageCount += realCount
                        showNewMessageView()
                    }
                }
                mAdapter.addAll(mAdapter.itemCount, handMessage)
            } else if (isReceive && binding.rv.canScrollVertically(1)) {
                // Scrolled up: the badge counts it and the list stays where it is.
                maxOrderId = handMessage.last().orderId ?: maxOrderId
                // The badge path moves maxOrderId to the newest row and stores it as read.
                writeLastReadOrderId(maxOrderId ?: 0L)
                bottomNewMessageCount += 1
                showNewMessageView()
                mAdapter.addAll(mAdapter.itemCount, handMessage)
            } else {
                // At the bottom, or for rows not received live, the rows are appended; received
                // ones scroll into view.
                mAdapter.addAll(mAdapter.itemCount, handMessage)
                if (isReceive) jumpPosition()
            }
            isFirstLoad = false
            jumpPosition?.let { position ->
                jumpPosition(position)
                // The badge is counted 200 ms later, after the jump's scroll.
                binding.rv.postDelayed({ registerScroll(position, handMessage) }, 200)
            }
        }
    }

    override fun onBackPressed() {
        // Back first leaves multi-select, then closes a panel or keyboard, and only then closes
        // the screen.
        if (mAdapter.isMultiSelect) {
            cancelMultiSelect()
            return
        }
        // An open panel or keyboard takes the back press first.
        if (mHelper?.hookSystemBackByPanelSwitcher() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // The voice stops when the screen leaves the front.
        stopVoice()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered first, so no event reaches the destroyed screen.
        XEventBus.getDefault().unregister(this)
        // Clears the avatar cache that AvatarUrlManager filled for this screen's rows.
        AvatarUrlManager.getInstance().clearAvatarCache()
        stopVoice()
        mediaTransformer?.release()
        mediaTransformer = null
        progressHud?.dismiss()
        // The chat is marked read last, with the final listed row.
        requestUnReadMessage()
    }
}
