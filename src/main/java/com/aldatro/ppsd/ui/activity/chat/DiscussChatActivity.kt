/*
 * Runs the discussion-group chat screen: it fills a RecyclerView from the local Realm message
 * store, scrolls to the first unread message, and then asks the server for messages past the
 * newest known order id. requestChatMessage writes server pages to Realm. Message lists that
 * arrive on XEventBus event 16 for this chat go through handleMessage, which sets time headers,
 * avatars and nicknames, and are then added at the top or bottom according to direction 1 or 2.
 * Scrolling near either end pages from Realm first and falls back to the server. Sent messages are
 * saved locally, shown at once and pushed through WsMessageManager, while PanelSwitchHelper
 * switches between the keyboard, emoji and add panels.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.chat.ChatUserInfo
import com.aldatro.ppsd.bean.chat.RequestAvatarInfo
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.MessageGetRecord
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ActivityChatDiscussBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.AvatarUrlManager
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.adapter.chat.ChatMessageAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.chat.EmojiFragment
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.DiscussInfoPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.panel.PanelView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

/** 讨论群聊天 */
class DiscussChatActivity : BaseActivity(), XEventListener {

  /**
   * Built once in onStart and null before that; every item and child click calls resetState on it
   * to collapse an open panel, and onBackPressed lets it take the back press first.
   */
  private var mHelper: PanelSwitchHelper? = null
  lateinit var binding: ActivityChatDiscussBinding
  private var selfInfo: LoginInfo? = null
  /**
   * Filled by requestDiscussInfo and by event 33, and handed to DiscussInfoPopupView; the popup
   * gets null if the request has not returned yet.
   */
  private var mDiscussInfo: ChatRoomInfo? = null

  val mAdapter: ChatMessageAdapter = ChatMessageAdapter(mutableListOf())
  /**
   * Stays true until the first server page is applied (event 16, or an empty first response);
   * while it is true, scroll paging and the jump-to-bottom button logic stay off.
   */
  private var isFirstLoad: Boolean = true
  /**
   * Set when a server request starts and cleared 1 s after it ends, which blocks scroll-triggered
   * paging meanwhile; it starts true so that nothing pages before the first request.
   */
  private var isLoadData: Boolean = true
  /**
   * Newest order id known for this chat, taken from the server's lastOrderId or from the local
   * MessageGetRecord; a sent message takes it as its own orderId, and downward paging continues
   * while the list's last item is below it.
   */
  var maxOrderId: Long? = 1
  /**
   * Highest order id counted as seen while the new-message button is showing; each newer item that
   * scrolls into view lowers bottomNewMessageCount by one.
   */
  private var currentReadOrderId: Long? = 0
  /**
   * Preference key built in initData from user id, chat type and chat id, so each account and chat
   * keeps its own last-read order id; it is null until initData runs.
   */
  private var preferenceLastReadOrderIdStr: String? = null
  private val requestMessageSize = 20
  private var mEmojiDeleteButton: RelativeLayout? = null
  /**
   * A just-sent message that has been held back because the list must first be reloaded up to the
   * newest message; it is appended after event 16 or after a failed request, and then set to null.
   */
  var sendData: RMMessageModel? = null
  /**
   * realCount from the last server response; it is added into the unread count on the first
   * direction-2 load and in registerScroll.
   */
  private var realCount: Long = 0
  /**
   * Set when a direction-1 page comes back shorter than requestMessageSize, which stops upward
   * paging for the rest of the screen's life.
   */
  private var isOldDataEmpty: Boolean = false
  private var bottomNewMessageCount: Long = 0
  /**
   * Marks a direction-1 request made from maxOrderId. Event 16 then puts its result at the bottom,
   * replacing or extending the list, instead of adding it at the top.
   */
  private var requestMessageToBottom: Boolean = false
  /**
   * Path of the compressed image that is waiting for uploadPhoto.
   */
  private var waitUploadImageUrl: String? = null

  /**
   * Set by event 35 for this chat; it skips the mark-read request in onDestroy.
   */
  private var isQuitDisucss: Boolean = false
  /**
   * While this is true, the more button ignores taps.
   */
  private var isNoGroupExists: Boolean = false

  private val scaleFactor = 0.8f // 滑动比例
  /**
   * Caps each ACTION_MOVE step at ±20 dp after scaling by scaleFactor.
   */
  private val maxDeltaY = dpToPx(20) // 最大滑动距离
  private var downY: Float = 0F // 按下手指的位置y
  /**
   * Replaced in initViewLayout by the root height minus 183 dp when the screen opens as a bottom
   * sheet.
   */
  private var minHeight: Int = dpToPx(200) // 需要再次最小高度需要的+40
  private var isDragging: Boolean = false // 当处于拖动中要相应滑动过程的方法
  var isCurrentTopView: Boolean = true

  /**
   * Keyed "chatId@senderId"; handleMessage reads sender avatar and nickname from it and asks
   * AvatarUrlManager when an entry is missing.
   */
  val chatMessageUserInfoCache = mutableMapOf<String, ChatUserInfo>()
  /**
   * Keyed by the creator user id found inside note, event and invitation payloads; handleMessage
   * copies nickname, avatar and signature from it.
   */
  val chatUserInfoCache = mutableMapOf<String, PersonalHomeInfo>()

  // 传递过来的参数
  private var mIsBottomShow = false
  var chatInfo: RMChatModel? = null

  /**
   * Sign of the previous scroll step, so btnBottomJump changes only when the scroll direction
   * flips and not on every pixel.
   */
  private var lastDy: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 获取传递过来的参数
    mIsBottomShow = intent.getBooleanExtra("IS_BOTTOM_SHOW", false)
    // 以下代码必须在setContentView方法之前执行
    if (mIsBottomShow) {
      // The bottom-sheet animation goes with the draggable, part-height mode that initViewLayout
      // sets up when IS_BOTTOM_SHOW is true.
      window.setWindowAnimations(R.style.bottomPopWindowStyle)
    } else {
      window.setWindowAnimations(R.style.inRightToOutRightStyle)
    }

    binding = ActivityChatDiscussBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setTouchHideInput(false)

    // 注册消息
    XEventBus.getDefault().register(this)

    StatusBarUtil.setTransparentForWindow(this)
    StatusBarUtil.setDarkMode(this)
    // Pads the title bar down by the status-bar height because the window is drawn under a
    // transparent status bar.
    StatusBarUtil.setPaddingTop(this, binding.layTitle)

    // initView must run first: it reads chatInfo from the intent, and initData depends on it.
    initView()
    initData()
  }

  /**
   * Marks the image permission as already asked. Access counts as granted when the result map is
   * empty or every entry is true, or when PermissionUtils still reports image access (the
   * partial-selection case). If Constant.imageSelectViewShow is set, event 13 is posted instead of
   * calling openAlbum. The settings dialog appears only when none of the three permissions would
   * show a rationale.
   */
  private fun onAlbumPermissionResult(permissionMap: Map<String, @JvmSuppressWildcards Boolean>) {
    PreferenceHelper.write(
      this@DiscussChatActivity,
      Manifest.permission.READ_MEDIA_IMAGES,
      false
    )
    val granted = permissionMap.isEmpty() || permissionMap.values.all { it }
    if (granted) {
      if (Constant.imageSelectViewShow) {
        XEventBus.getDefault().post(XEventData(13))
      } else {
        openAlbum()
      }
    } else {
      // 判断是否部分选择模式
      if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
        if (Constant.imageSelectViewShow) {
          XEventBus.getDefault().post(XEventData(13))
        } else {
          openAlbum()
        }
      } else {
        val shouldVisual = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
        val shouldSelected = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val shouldExternal = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!shouldVisual && !shouldSelected && !shouldExternal) {
          Constant.showPermissionDialog(
            PermissionTipView.Type.Album,
            this@DiscussChatActivity,
            PermissionResultHandler
          )
        }
      }
    }
  }

  /**
   * Registered in a property initializer because the Activity Result API needs launchers
   * registered before the activity reaches STARTED.
   */
  private val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
      onAlbumPermissionResult(map)
    }

  /**
   * Writes false for the CAMERA preference key. The next tap on the camera button then opens the
   * settings dialog instead of the system prompt. The toast appears only on a denial that has no
   * rationale left.
   */
  val requestTaskPicturePermissionLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
      PreferenceHelper.write(this@DiscussChatActivity, Manifest.permission.CAMERA, false)
      if (granted) {
        takePicture()
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        ToastUtils.show(
          "您拒绝了“" + getString(R.string.app_name) + "”访问您的相机，将无法正常使用拍照功能~"
        )
      }
    }

  /**
   * Needs the CHAT_INFO extra: the non-null cast throws if it is absent. It wires the title bar,
   * list, input box, every bubble click, scroll paging and both bottom buttons, and defers layout
   * sizing until the views are measured.
   */
  @SuppressLint("ClickableViewAccessibility", "CheckResult")
  private fun initView() {
    chatInfo = intent.getSerializableExtra("CHAT_INFO") as RMChatModel
    Logger.e("chatInfo " + gson.toJson(chatInfo))
    binding.btnEmojiRight.visibility = View.GONE
    binding.btnEmojiLeft.visibility = View.VISIBLE
    binding.btnDiscuss.visibility = View.VISIBLE
    binding.layTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f8f8f8))

    binding.titleBar.tvTitle.text = chatInfo?.chatName ?: ""
    binding.titleBar.ivBack.setOnClickListener {
      finish()
    }
    binding.btnMore.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        if (isNoGroupExists) {
          return
        }
        XPopup.Builder(
          AppManager.currentActivity()
        )
          .isDestroyOnDismiss(true)
          .moveUpToKeyboard(false)
          .setPopupCallback(PopupVisibilityCallback(this@DiscussChatActivity))
          .asCustom(
            DiscussInfoPopupView(
              AppManager.currentActivity(),
              mDiscussInfo,
              null
            )
          )
          .show()
      }
    })

    // With no chat type it falls back to "D", the discussion type that the adapter uses for
    // rendering.
    val chatType = chatInfo?.chatType ?: "D"
    mAdapter.mChatType = chatType
    binding.rv.layoutManager = LinearLayoutManager(this)
    (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    binding.rv.setItemViewCacheSize(30)
    binding.rv.adapter = mAdapter
    binding.editMsg.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Hides the send button and the emoji delete button whenever the input box is empty.
        binding.btnSend.visibility = if (binding.editMsg.length() == 0) View.GONE else View.VISIBLE
        mEmojiDeleteButton?.visibility =
          if (binding.editMsg.length() == 0) View.INVISIBLE else View.VISIBLE
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    binding.btnSend.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        // A message counts as a pure emoji only when there is exactly one ImageSpan and it covers
        // the whole text. The ⎨ and ⎬ marks are stripped and the rest is split on "|": text
        // "⎨a|b⎬" sends msg "[b]" with Emoji data "a|[b]". The text must hold a "|", or sendStr[1]
        // throws.
        val ssb: Editable = binding.editMsg.text!!
        val ImageSpans = ssb.getSpans(0, ssb.length, ImageSpan::class.java)
        if (ImageSpans.size == 1) {
          val start = ssb.getSpanStart(ImageSpans[0])
          val end = ssb.getSpanEnd(ImageSpans[0])
          // 是否纯表情？（里面只有唯一一个表情）
          if (start == 0 && end == ssb.length) {
            val content = ssb.toString().replace("⎨", "").replace("⎬", "")
            val sendStr = content.split("|")
            sendMsg(
              MsgType.EMOJI,
              "[${sendStr[1]}]",
              SendMessage.Emoji("${sendStr[0]}|[${sendStr[1]}]")
            )
            binding.editMsg.text!!.clear()
            return
          }
        }
        // Any other content, mixed text and emojis included, goes as a TEXT message using the
        // input's formatCharSequence.
        sendMsg(MsgType.TEXT, binding.editMsg.formatCharSequence.toString())
        binding.editMsg.text!!.clear()
      }
    })
    // Item clicks only collapse the panel and log the item.
    mAdapter.setOnDebouncedItemClick { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      Logger.e("item!! " + gson.toJson(mAdapter.getItem(position)))
    }
    // Both ids get the same handler. The item's data is parsed as an Image payload, and its one
    // URL opens ImagePreviewActivity as a single-entry list.
    listOf(R.id.iv_message_image, R.id.ivMessageImage).forEach { id -> mAdapter.addOnDebouncedChildClick(id) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      val infoData = gson.fromJson(data?.data, SendMessage.Image::class.java)
      val intent = Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
      val imageList = arrayListOf<String?>()
      imageList.add(infoData.url)
      intent.putExtra("IMAGE_LIST", imageList)
      AppManager.currentActivity().startActivity(intent)
    } }
    // 笔记
    listOf(R.id.lay_message_note, R.id.layMessageNote).forEach { id -> mAdapter.addOnDebouncedChildClick(id) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      val infoData = gson.fromJson(data?.data, SendMessage.Note::class.java)
      val noteData = NoteData.RecordsDTO()
      noteData.title = infoData.noteTitle
      noteData.pics = infoData.noteCover
      noteData.noteId = infoData.noteId
      noteData.createUserId = infoData.createId
      noteData.video = if (infoData.isVideo == true) "video" else null
      Constant.jumpNoteDetail(noteData)
    } }
    // 部落信息
    mAdapter.addOnDebouncedChildClick(R.id.content) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      // The payload is read as a Club, and only its clubId is passed on.
      val infoData = gson.fromJson(data?.data, SendMessage.Club::class.java)
      Constant.jumpClubInfo(infoData.clubId)
    }
    // 活动分享
    listOf(R.id.lay_message_event, R.id.layMessageEvent).forEach { id -> mAdapter.addOnDebouncedChildClick(id) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      // Loads the event's details with a progress indicator; the request is bound to DESTROY, so a
      // late result is dropped once the screen is gone.
      val infoData = gson.fromJson(data?.data, SendMessage.Event::class.java)
      val params = mutableMapOf<String, Any?>()
      params["eventId"] = infoData.eventId
      showProgress(false)
      Constant.apiService.eventInfo(params)
        .compose(RxUtils.rxSchedulerHelper())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(LoadEventSuccessAction(this@DiscussChatActivity), LoadEventErrorAction(this@DiscussChatActivity))
    } }
    // 名片信息
    listOf(R.id.lay_message_user_card, R.id.layMessageUserCard).forEach { id -> mAdapter.addOnDebouncedChildClick(id) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      // Opens the card owner's home page, passing the user id and avatar URL from the UserCard
      // payload.
      val infoData = gson.fromJson(data?.data, SendMessage.UserCard::class.java)
      val intent = Intent(AppManager.currentActivity(), PersonalHomeActivity::class.java)
      intent.putExtra("UID", infoData.userId)
      intent.putExtra("AVATAR_URL", infoData.headPic)
      AppManager.currentActivity().startActivity(intent)
    } }

    // 邀请报名
    mAdapter.addOnDebouncedChildClick(R.id.btn) { _, _, position ->
      if (!mHelper?.isResetState!!) {
        mHelper?.resetState()
      }
      val data = mAdapter.getItem(position)
      // Sends a join request for the invitation's event; the two action objects handle the result.
      val infoData = gson.fromJson(data?.data, SendMessage.EventInvitation::class.java)
      val params = mutableMapOf<String, Any?>()
      params["eventId"] = infoData?.eventId
      Constant.apiService.eventJoin(params)
        .compose(RxUtils.rxSchedulerHelper())
        .subscribe(JoinApplySuccessAction, JoinApplyErrorAction)
    }

    binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      // There are two modes. While the new-message button shows, each callback marks at most one
      // newer item as read and pages downward when at most one item is left below. Otherwise it
      // toggles btnBottomJump. Both modes then page upward when the first visible item is within 5
      // of the top.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (bottomNewMessageCount > 0 && binding.btnBottomJumpNewMessage.visibility == View.VISIBLE) {
          val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
          val lastVisibleData = mAdapter.items[lastVisibleItemPosition]
          // Example: count 3, currentReadOrderId 10, last visible item 11 gives currentReadOrderId
          // 11 and count 2, and the label reads "2条新消息".
          if ((lastVisibleData.orderId ?: 0L) > currentReadOrderId!!) {
            currentReadOrderId = lastVisibleData.orderId ?: 0L
            bottomNewMessageCount -= 1
            showNewMessageView()
          }

          val lastCompletelyVisibleItemPositionCurrent = layoutManager.findLastVisibleItemPosition()
          val itemRemaining = mAdapter.items.size - 1 - lastCompletelyVisibleItemPositionCurrent
          // Pages downward only after the first load, with no request in flight and the list's
          // last order id still below maxOrderId; Realm is tried from last+1 first, and the server
          // only when Realm returns nothing.
          if (itemRemaining <= 1 && !isFirstLoad && !isLoadData && mAdapter.items.last().orderId!! < maxOrderId!!) {
            val nextOrderId: Long = mAdapter.items.last().orderId!! + 1
            val moreMessage = handleMessage(
              RealmUtil.getOldMessageList(
                selfInfo?.userId!!,
                chatInfo?.chatId!!,
                chatInfo?.chatType!!,
                nextOrderId
              ),
              2
            )
            if (moreMessage.isEmpty()) {
              requestChatMessage(nextOrderId, 2)
            } else {
              // Deferred with post because RecyclerView does not allow adapter changes inside a
              // scroll callback.
              binding.rv.post {
                // 较新的消息追加到列表末尾
                mAdapter.addAll(mAdapter.itemCount, moreMessage.toMutableList())
              }
            }
          }
        } else if (!isFirstLoad) {
          if (binding.rv.canScrollVertically(1)) {
            // Shows the button when scrolling turns downward and hides it when scrolling turns
            // upward; at the very bottom it always hides.
            if (dy > 0 && lastDy <= 0) {
              binding.btnBottomJump.visibility = View.VISIBLE
            } else if (dy < 0 && lastDy >= 0) {
              binding.btnBottomJump.visibility = View.GONE
            }
          } else {
            binding.btnBottomJump.visibility = View.GONE
          }
          lastDy = dy
        }
        // Upward paging stops once a short older page has set isOldDataEmpty or the first item has
        // order id 1; Realm is asked for messages before firstOrderId - 1 in direction 1, with the
        // server as fallback.
        if (firstVisibleItemPosition <= 5 && !isLoadData && !isOldDataEmpty && !isFirstLoad && mAdapter.itemCount > 0) {
          val firstData = mAdapter.getItem(0)
          val firstOrderId: Long = firstData?.orderId!!
          if (firstOrderId == 1L) {
            return
          }
          val nextOrderId: Long = firstOrderId - 1
          val moreMessage = handleMessage(
            RealmUtil.getOldMessageList(
              selfInfo?.userId!!,
              chatInfo?.chatId!!,
              chatInfo?.chatType!!,
              nextOrderId
            ),
            1
          )
          if (moreMessage.isEmpty()) {
            requestChatMessage(nextOrderId, 1)
          } else {
            binding.rv.post {
              mAdapter.addAll(0, moreMessage.toMutableList())
            }
          }
        }
      }
    })
    binding.btnBottomJumpNewMessage.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        // If the list already ends at maxOrderId it only scrolls. Otherwise it requests direction
        // 1 from maxOrderId with requestMessageToBottom set, so event 16 places that page at the
        // bottom. The read mark takes the current last item's order id in either case.
        val bottomData = mAdapter.items.last().orderId
        if (maxOrderId == bottomData) {
          jumpPosition()
        } else {
          requestMessageToBottom = true
          requestChatMessage(maxOrderId!!, 1)
        }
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

    // Posted so that the root view has its measured height when initViewLayout reads it.
    binding.rl.post {
      initViewLayout(this)
    }
  }

  /**
   * In bottom-sheet mode the panel starts at root height minus 183 dp, and dragging the title
   * resizes it. Dragging up grows it toward full height. Dragging down below minHeight moves it
   * down with translationY. On release it snaps open or closed, or finishes the activity.
   * Otherwise it takes the full height and drag is turned off.
   */
  private fun initViewLayout(activity: DiscussChatActivity) {
    val maxH = activity.binding.root.height
    if (activity.mIsBottomShow) {
      activity.binding.titleBar.back.setImageResource(R.mipmap.ic_top_view)
      activity.minHeight = maxH - activity.dpToPx(183)
      activity.binding.rl.layoutParams.height = activity.minHeight
      activity.binding.rl.requestLayout()
      // Posts event 31 with 0.1F here, and onDestroy posts event 31 with 0F.
      XEventBus.getDefault().post(XEventData(31, 0.1F))
      activity.binding.layTitle.setOnTouchListener { _, event ->
        val currY = event.y
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            activity.downY = currY
            activity.isDragging = true
          }

          MotionEvent.ACTION_MOVE -> {
            if (activity.isDragging) {
              // 将deltaY转换为浮点数并进行计算
              var deltaY = (activity.downY - currY).toFloat() * activity.scaleFactor
              // 限制最大滑动范围
              deltaY = deltaY.coerceIn(
                -activity.maxDeltaY.toFloat(),
                activity.maxDeltaY.toFloat()
              )
              // 更新布局高度
              val currentHeight = activity.binding.rl.height
              val newHeight =
                (currentHeight + deltaY).toInt().coerceAtMost(maxH)
              if (newHeight >= activity.minHeight) {
                // 避免频繁操作布局
                if (newHeight != currentHeight) {
                  activity.binding.rl.layoutParams.height = newHeight
                  activity.binding.rl.requestLayout()
                }
              } else {
                // 记录移动距离
                activity.binding.rl.translationY -= deltaY
              }
              activity.downY = currY
            }
          }

          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            activity.isDragging = false
            val currentHeight = activity.binding.rl.height
            if (currentHeight > activity.minHeight) {
              // A panel at least 40 dp above minHeight animates to full height, and anything less
              // snaps back to minHeight. Reaching full height also removes this touch listener, so
              // the sheet cannot be dragged again.
              val dyHeight =
                if (currentHeight >= activity.minHeight + activity.dpToPx(40)) maxH else activity.minHeight
              // 以当前高度作为动画的起始值
              val animator =
                ValueAnimator.ofInt(activity.binding.rl.height, dyHeight).apply {
                  duration = 100 // 动画持续时间
                  interpolator = AccelerateDecelerateInterpolator()
                  addUpdateListener {
                    val value = it.animatedValue as Int
                    activity.binding.rl.layoutParams.height = value
                    activity.binding.rl.requestLayout()
                    if (dyHeight == maxH) {
                      activity.binding.scrollButton.visibility = View.INVISIBLE
                      activity.binding.titleBar.back.setImageResource(R.mipmap.ic_back)
                      activity.binding.layTitle.setOnTouchListener(null)
                    }
                  }
                }
              // 启动动画
              animator.start()
            }
            // A release after moving down more than 30 dp closes the screen; a smaller offset
            // springs back to 0.
            if (activity.binding.rl.translationY > 0) {
              if (activity.binding.rl.translationY > activity.dpToPx(30)) {
                activity.finish()
              } else {
                activity.binding.rl.translationY = 0f
              }
            }
          }
        }
        // Returning true consumes every touch on the title bar, so the ACTION_MOVE and ACTION_UP
        // events keep arriving.
        true
      }
    } else {
      activity.binding.rl.layoutParams.height = maxH
      activity.binding.rl.requestLayout()
      activity.binding.scrollButton.visibility = View.INVISIBLE
      activity.binding.layTitle.setOnTouchListener(null)
    }
  }

  /**
   * Does nothing if nobody is logged in. Otherwise it shows the local messages and scrolls, works
   * out the unread divider and jump target, sets maxOrderId, asks the server for newer or initial
   * messages, and loads the discussion info.
   */
  private fun initData() {
    selfInfo = Constant.loginInfo
    if (selfInfo == null) {
      return
    }
    preferenceLastReadOrderIdStr =
      "${selfInfo?.userId}_${chatInfo?.chatType}_${chatInfo?.chatId}_SP_Chat_Order_Id"
    // 获取用户已读取的最后一个ID
    val lastReadOrderId = getLastReadOrderId()
    // 获取本地聊天记录
    val firstDataList = RealmUtil.getMessageListByChatId(
      selfInfo?.userId!!,
      chatInfo?.chatId!!,
      chatInfo?.chatType!!,
      lastReadOrderId!!
    )
    var handMessage = handleMessage(firstDataList, 1)
    mAdapter.submitList(handMessage.toMutableList())
    jumpPosition()
    // 有未读消息则计算ID位置
    var jumpPosition: Int? = null
    // Finds the received message whose order id equals the stored last-read id and targets the
    // item after it. Example: 10 items with the match at 3. At index 4, 10-4-1=5>0, so the jump
    // goes to 5, newMessagePosition is 4 and currentReadOrderId becomes item 5's order id.
    if (lastReadOrderId.toLong() != 0L) {
      var lastData = false
      for ((index, rmMessageModel) in handMessage.withIndex()) {
        if (lastData) {
          jumpPosition = if (handMessage.size - index - 1 > 0) index + 1 else index
          currentReadOrderId = handMessage[jumpPosition!!].orderId
          // 插入一条未读消息通知，在适配器中处理
          mAdapter.newMessagePosition = index
          break
        } else {
          if (rmMessageModel.orderId == lastReadOrderId && !rmMessageModel.isSend) {
            lastData = true
          }
        }
      }
    }
    // Submitted a second time so that the adapter picks up the newMessagePosition set in the loop.
    mAdapter.submitList(handMessage.toMutableList())

    if (handMessage.isNotEmpty()) {
      val maxRecord: MessageGetRecord? = RealmUtil.getMessageMaxOrderId(
        selfInfo?.userId!!,
        chatInfo?.chatId!!,
        chatInfo?.chatType!!
      )
      // Prefers the stored record's end. Otherwise it uses the last local order id, or
      // Long.MAX_VALUE when that is null.
      maxOrderId = if (maxRecord != null) maxRecord.end else (handMessage.last().orderId ?: Long.MAX_VALUE)
    }
    // 定位到指定位置，请求接口
    if (jumpPosition != null) {
      jumpPosition(jumpPosition!!)
      // After 200 ms the items below the jump target become the unread count: with 10 items and
      // jump 5, 4 remain, which reads "4条新消息".
      binding.rv.postDelayed({
        val count = mAdapter.itemCount
        val itemRemaining = count - 1 - (jumpPosition ?: 0)
        if (itemRemaining > 0) {
          bottomNewMessageCount = itemRemaining.toLong()
          showNewMessageView()
        }
        // With no local messages it asks direction 1 from Long.MAX_VALUE; otherwise it asks
        // direction 2 from one past maxOrderId.
        requestChatMessage(
          if (firstDataList.isEmpty()) Long.MAX_VALUE else maxOrderId!! + 1,
          if (firstDataList.isNotEmpty()) 2 else 1
        )
      }, 200)
    } else {
      jumpPosition()
      requestChatMessage(
        if (firstDataList.isEmpty()) Long.MAX_VALUE else maxOrderId!! + 1,
        if (firstDataList.isNotEmpty()) 2 else 1
      )
    }
    requestDiscussInfo()
  }

  /**
   * Defaults to the last item. Posting lets a pending submitList or addAll lay out before the
   * scroll, and an empty list is skipped.
   */
  private fun jumpPosition(position: Int = mAdapter.itemCount - 1) {
    binding.rv.post {
      if (mAdapter.itemCount > 0) {
        binding.rv.scrollToPosition(position)
      }
    }
  }

  /**
   * Changes the given models in place and returns the same list. It sets time headers, fills
   * creator info for note, event and invitation payloads, and sets sender avatars and nicknames
   * from caches, asking AvatarUrlManager on a miss. loadMoreData 2 means the list will be appended
   * after the adapter's current last item.
   */
  private fun handleMessage(
    firstDataList: List<RMMessageModel>,
    loadMoreData: Int,
  ): List<RMMessageModel> {
    firstDataList.forEachIndexed { index, data ->
      // 更新时间
      if (index == 0) {
        // The first item gets a header unless it is being appended (direction 2) to a non-empty
        // list within 60 s of the current last item. The integer division means a 61000 ms gap
        // (61) shows a header and a 60999 ms gap (60) does not.
        if (loadMoreData != 2 || mAdapter.itemCount <= 0) {
          data.isTimeHead = true
        } else if ((data.sendTime!! - mAdapter.items.last().sendTime!!) / 1000 > 60) {
          data.isTimeHead = true
        }
      } else {
        // 与上一条消息的发送时间间隔超过60秒则显示时间
        if ((data.sendTime!! - firstDataList[index - 1].sendTime!!) / 1000 > 60) {
          data.isTimeHead = true
        }
      }
      if (data.msgType != MsgType.SYSTEM.code) {
        // 获取消息内容中创建者的用户信息
        if (data.data != null) {
          var loadUserId: String? = null
          if (data.msgType == MsgType.EVENT_INVITATION.code || data.msgType == MsgType.EVENT.code || data.msgType == MsgType.NOTE.code) {
            loadUserId = if (data.msgType == MsgType.NOTE.code) {
              gson.fromJson(data.data, SendMessage.Note::class.java).createId
            } else if (data.msgType == MsgType.EVENT.code) {
              gson.fromJson(data.data, SendMessage.Event::class.java).createUserId
            } else if (data.msgType == MsgType.EVENT_INVITATION.code) {
              gson.fromJson(
                data.data,
                SendMessage.EventInvitation::class.java
              ).createUserId
            } else {
              null
            }
            // On a cache hit the creator fields are filled now and loadUserId is cleared, so no
            // request is made. On a miss only messageDataUid is set and an avatar request carrying
            // the message id goes out.
            if (loadUserId != null) {
              if (chatUserInfoCache[loadUserId] == null) {
                data.apply {
                  messageDataUid = loadUserId
                }
              } else {
                val info = chatUserInfoCache[loadUserId]
                data.apply {
                  messageDataNickname = info?.nickName
                  messageDataAvatarUrl = info?.headPic
                  messageDataPersonSignature = info?.personSignature
                }
                loadUserId = null
              }
            }
          }
          if (loadUserId != null) {
            AvatarUrlManager.getInstance()
              .request(RequestAvatarInfo(loadUserId, data.messageId))
          }
        }
        // One-to-one chats ("S") use the chat avatar for received messages; other types look each
        // sender up by "chatId@senderId".
        if (chatInfo?.chatType == "S") {
          data.avatarUrl = if (!data.isSend) {
            chatInfo?.chatAvatar
          } else {
            Constant.loginInfo?.headPic
          }
        } else {
          if (!data.isSend) {
            val key = chatInfo?.chatId + "@" + data.senderId
            if (chatMessageUserInfoCache[key] == null) {
              AvatarUrlManager.getInstance().request(
                RequestAvatarInfo(
                  chatInfo?.chatType,
                  chatInfo?.chatId,
                  data.senderId,
                  key
                )
              )
            } else {
              val chatMessageUserInfo = chatMessageUserInfoCache[key]
              data.apply {
                avatarUrl = chatMessageUserInfo?.headPic
                nickname = chatMessageUserInfo?.nickName
              }
            }
          } else {
            with(Constant) {
              data.apply {
                avatarUrl = loginInfo?.headPic
                nickname = loginInfo?.nickName
              }
            }
          }
        }
      }
    }
    return firstDataList
  }

  /** 发送消息类型 */
  private fun sendMsg(type: MsgType, content: String, dto: Any? = null) {
    val sendMsg = SendMessage()
    sendMsg.type = "${chatInfo?.chatType}${type.code}"
    sendMsg.senderId = selfInfo?.userId
    sendMsg.receiverId = chatInfo?.chatId
    sendMsg.msg = content
    if (dto != null) {
      sendMsg.data = gson.toJson(dto)
    }
    // 发送之前先保存自己发送的消息于本地
    sendData = RMMessageModel()
    sendData?.accountId = selfInfo?.userId ?: ""
    sendData?.messageId = sendMsg.msgId
    sendData?.sendTime = sendMsg.sendTime
    sendData?.chatId = chatInfo?.chatId ?: ""
    sendData?.chatType = chatInfo?.chatType ?: ""
    sendData?.senderId = selfInfo?.userId ?: ""
    sendData?.receiverId = sendData?.chatId!!
    sendData?.isSend = true
    sendData?.msgType = type.code
    sendData?.status = 0
    sendData?.msg = sendMsg.msg
    sendData?.data = sendMsg.data

    sendData?.orderId = maxOrderId
    sendData?.avatarUrl = Constant.loginInfo?.headPic
    sendData?.nickname = Constant.loginInfo?.nickName
    if (mAdapter.itemCount > 0) {
      if ((sendData?.sendTime!! - mAdapter.items.last().sendTime!!) / 1000 > 60) {
        sendData?.isTimeHead = true
      }
    } else {
      sendData?.isTimeHead = true
    }

    // Dispatchers.Main queues this block, so WsMessageManager.sendMessage below runs before the
    // Realm insert and the list update.
    CoroutineScope(Dispatchers.Main).launch {
      RealmUtil.insertMessage(sendData!!)
      // When the new-message button shows, the list may not reach the newest message. If it
      // already ends at maxOrderId the message is appended. Otherwise it is held in sendData while
      // a direction-1 page from maxOrderId is loaded, and event 16 or the error path appends it.
      if (binding.btnBottomJumpNewMessage.visibility == View.VISIBLE) {
        val bottomOrderId = mAdapter.items.last().orderId
        if (maxOrderId == bottomOrderId) {
          mAdapter.add(sendData!!)
          sendData = null
          jumpPosition()
        } else {
          requestMessageToBottom = true
          showProgress(false)
          requestChatMessage(maxOrderId!!, 1)
        }
        currentReadOrderId = bottomOrderId
        bottomNewMessageCount = 0
        binding.btnBottomJumpNewMessage.visibility = View.GONE
      } else {
        mAdapter.add(sendData!!)
        sendData = null
        jumpPosition()
      }
    }
    WsMessageManager.sendMessage(sendMsg)
  }

  @SuppressLint("CheckResult")
  private fun requestChatMessage(maxOrderId: Long, loadMoreDirection: Int) {
    isLoadData = true
    val params = mutableMapOf<String, Any?>()
    params["chatType"] = when (chatInfo?.chatType) {
      "C" -> 3
      "D" -> 4
      "E" -> 2
      else -> 1
    }
    params["chatId"] = chatInfo?.chatId
    params["sendOrderId"] = maxOrderId
    params["direction"] = loadMoreDirection
    params["size"] = requestMessageSize

    Constant.apiService.requestChatMessage(params)
      .compose(RxUtils.rxSchedulerHelper())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(
        { result ->
          // 如果是第一次，且数据列表等于0
          if (isFirstLoad && (result.content?.list != null && result.content?.list?.size == 0)) {
            isFirstLoad = false
          }
          // The server's lastOrderId becomes the new newest id and is also saved as the last-read
          // id for this chat.
          this.maxOrderId = result.content?.lastOrderId!!
          this.realCount = result.content?.realCount!!
          writeLastReadOrderId(this.maxOrderId!!)
          RealmUtil.insertMessage(
            selfInfo?.userId!!,
            if (loadMoreDirection == 1) result.content?.list?.reversed() else result.content?.list,
            loadMoreDirection
          )
          if (result.content?.list?.size!! < requestMessageSize && loadMoreDirection == 1) {
            isOldDataEmpty = true
          }
          // isLoadData is cleared 1 s late on both success and failure, which spaces out
          // scroll-triggered requests.
          handler.postDelayed({ isLoadData = false }, 1000)
        },
        { t ->
          t.printStackTrace()
          // If a sent message was waiting on this request, it is shown now anyway and the progress
          // indicator is hidden.
          if (requestMessageToBottom && sendData != null) {
            requestMessageToBottom = false
            hideProgress()
            mAdapter.add(sendData!!)
            sendData = null
            jumpPosition()
          }
          handler.postDelayed({ isLoadData = false }, 1000)
        }
      )
  }

  @SuppressLint("CheckResult")
  private fun requestDiscussInfo() {
    val params = mutableMapOf<String, Any?>()
    params["discussId"] = chatInfo?.chatId
    // Only stores the result in mDiscussInfo; errors go to
    // DiscussChatActivityRequestDiscussInfoErrorHandler.
    Constant.apiService.discussInfo(params)
      .compose(RxUtils.rxSchedulerHelper())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(
        { result ->
          mDiscussInfo = result.content
        },
        DiscussChatActivityRequestDiscussInfoErrorHandler
      )
  }

  /** 标记会话已读 */
  @SuppressLint("CheckResult")
  private fun requestUnReadMessage() {
    // Uses the last shown message's order id as the read position; with an empty list nothing is
    // sent. An unknown chat type leaves chatType out of the parameters.
    if (mAdapter.itemCount == 0) {
      return
    }
    val params = mutableMapOf<String, Any?>()
    params["chatId"] = chatInfo?.chatId
    params["sendOrderId"] = mAdapter.items.last().orderId
    when (chatInfo?.chatType) {
      "S" -> params["chatType"] = 1
      "C" -> params["chatType"] = 3
      "D" -> params["chatType"] = 4
      "E" -> params["chatType"] = 2
    }

    // It is not bound to ActivityEvent.DESTROY, since onDestroy starts it. Success and failure
    // both update the local chat model with the last item's time, text and id.
    Constant.apiService.chatRead(params)
      .compose(RxUtils.rxSchedulerHelper())
      .subscribe({
        RealmUtil.readChatModel(
          chatInfo!!,
          mAdapter.items.last().sendTime,
          mAdapter.items.last().msg,
          mAdapter.items.last().messageId
        )
      }) { t ->
        RealmUtil.readChatModel(
          chatInfo!!,
          mAdapter.items.last().sendTime,
          mAdapter.items.last().msg,
          mAdapter.items.last().messageId
        )
        t.printStackTrace()
      }
  }

  private var btnAlbum: View? = null
  private var btnTakePhoto: View? = null
  private var btnLocation: View? = null
  private var btnJieLong: View? = null
  private var btnAnonymous: View? = null
  /**
   * Finds the add-panel buttons and shows the extra ones by chat type: jielong and anonymous for
   * "C", location for "S" and "E".
   */
  fun setAddPanelClickListener(addPanel: PanelView) {
    btnAlbum = addPanel.findViewById(R.id.btnAlbum)
    btnTakePhoto = addPanel.findViewById(R.id.btnTakePhoto)
    btnLocation = addPanel.findViewById(R.id.btnLocation)
    btnJieLong = addPanel.findViewById(R.id.btnJieLong)
    btnAnonymous = addPanel.findViewById(R.id.btnAnonymous)
    when (chatInfo?.chatType) {
      "C" -> {
        btnJieLong?.visibility = View.VISIBLE
        btnAnonymous?.visibility = View.VISIBLE
      }
      "S" -> {
        btnLocation?.visibility = View.VISIBLE
      }
      "E" -> {
        btnLocation?.visibility = View.VISIBLE
      }
    }
    btnAlbum?.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        // If image access is already available the album opens directly; otherwise the request
        // goes through partAlbumLauncher, whose result comes back in onAlbumPermissionResult.
        if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
          openAlbum()
        } else {
          PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this@DiscussChatActivity)
        }
      }
    })
    btnTakePhoto?.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        if (EasyPermissions.hasPermissions(
            AppManager.currentActivity(),
            Manifest.permission.CAMERA
          )
        ) {
          takePicture()
        } else {
          // The CAMERA preference reads true until the launcher callback first writes false. So
          // the first denial shows the tip and the system prompt, and later taps open the settings
          // dialog.
          if (PreferenceHelper.readBoolean(
              this@DiscussChatActivity,
              Manifest.permission.CAMERA,
              true
            )
          ) { // 申请权限
            Constant.showPermissionTip(
              PermissionTipView.Type.Camera,
              handler,
              this@DiscussChatActivity
            )
            requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
          } else { // 至设置，提示开启权限
            Constant.showPermissionDialog(
              PermissionTipView.Type.Camera,
              this@DiscussChatActivity,
              DiscussChatActivityCameraPermissionResult(this@DiscussChatActivity)
            )
          }
        }
      }
    })
    btnLocation?.setOnClickListener(DiscussChatActivityAddPanelClickListener())
  }

  /**
   * Only the first chosen image is used: it is compressed, its path is stored and the upload
   * starts. The progress indicator stays up until event 3 or 4.
   */
  private fun openAlbum() {
    Constant.showImageSelectPopupView { it ->
      if (it!!.isEmpty()) {
        return@showImageSelectPopupView
      }
      val media = it[0]!!
      showProgress(false)
      waitUploadImageUrl = BitmapUtil.compressImage(media.realPath, true)
      uploadPhoto()
    }
  }

  /**
   * Runs on the IO dispatcher. If getOssConfig() returns null nothing is uploaded here; event 2
   * that names this class calls uploadPhoto again.
   */
  private fun uploadPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
    if (getOssConfig() == null) {
      return@launch
    }
    UploadFileManager.getInstance().apply {
      taskTotalCount = 1
      val fileUrl = FileUploadData().apply {
        uploadPageName = this@DiscussChatActivity.javaClass.simpleName
        filePath = waitUploadImageUrl
        // The file name is the text after the last "/": "/a/b/c.jpg" gives "c.jpg". uploadPageName
        // is the class's simple name, which events 3 and 4 are matched against.
        fileName = waitUploadImageUrl?.substring(waitUploadImageUrl?.lastIndexOf("/")!! + 1)
        remotePath = Constant.getOssUploadRemotePath(fileName = fileName)
      }
      upload(fileUrl)
    }
  }

  fun initEmojiPagerView(emojiPanel: PanelView) {
    val vpContent = emojiPanel.findViewById<ViewPager2>(R.id.vpContent)
    mEmojiDeleteButton = emojiPanel.findViewById(R.id.btnBack)
    // The emoji fragment reports a chosen emoji as event 14, which inserts it into editMsg.
    mEmojiDeleteButton?.setOnClickListener { onEmojiDeleteClick(this) }
    val fragments = mutableListOf<Fragment>()
    fragments.add(EmojiFragment())
    val acPagerAdapter = CustomAcPagerAdapter(this, fragments)
    vpContent.offscreenPageLimit = 2
    vpContent.adapter = acPagerAdapter
  }

  /**
   * Deletes the last character. If an ImageSpan covers it, the whole span range goes, so a
   * multi-character emoji token disappears as one unit instead of leaving stray characters behind.
   */
  private fun onEmojiDeleteClick(activity: DiscussChatActivity) {
    val eit = activity.binding.editMsg
    val ssb: Editable = eit.text!!
    if (ssb.isNotEmpty()) {
      val start = ssb.length - 1
      val end = ssb.length
      val spans: Array<ImageSpan> = ssb.getSpans(
        start,
        end,
        ImageSpan::class.java
      )
      // 表情1个字符长度，可能是文字也可能是表情
      if (spans.isNotEmpty()) {
        val spanStart = ssb.getSpanStart(spans[0])
        val spanEnd = ssb.getSpanEnd(spans[0])
        ssb.removeSpan(spans[0])
        ssb.delete(spanStart, spanEnd)
      } else {
        ssb.delete(start, end)
        eit.setText(ssb)
      }
    }
  }

  fun panelDefaultState() {
    binding.btnEmojiLeft.setImageResource(R.mipmap.btn_biaoqing)
    binding.btnEmojiRight.setImageResource(R.mipmap.btn_biaoqing)
    // The add button is turned back from 45° to 0° only when it is currently rotated.
    if (binding.btnAdd.rotation == 45F) {
      binding.btnAdd.animate().rotation(0F).setDuration(400).start()
    }
  }

  override fun onBackPressed() {
    // 先关闭面板再退出
    if (mHelper != null) {
      // An open panel or keyboard is closed first, and only a second back press leaves the screen.
      if (mHelper!!.hookSystemBackByPanelSwitcher()) {
        return
      }
    }
    super.onBackPressed()
  }

  override fun onDestroy() {
    super.onDestroy()

    XEventBus.getDefault().post(XEventData(31, 0F))
    // 注销消息
    XEventBus.getDefault().unregister(this)
    // Clears AvatarUrlManager's avatar cache; the mark-read request is skipped when event 35 has
    // marked this discussion as dissolved.
    AvatarUrlManager.getInstance().clearAvatarCache()

    if (!isQuitDisucss) {
      requestUnReadMessage()
    }
  }

  override fun registerMessage(eventData: XEventData?) {
    eventData ?: return
    when (eventData.eventId) {
      // 获取上传权限
      12 -> {
        // Acts only when this instance is the current activity.
        if (AppManager.currentActivity().javaClass.simpleName != this@DiscussChatActivity.javaClass.simpleName) {
          return
        }
        if (AppManager.currentActivity() == this@DiscussChatActivity) {
          PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this@DiscussChatActivity)
        }
      }
      // 选中表情图片
      14 -> {
        if (AppManager.currentActivity().javaClass.simpleName == this@DiscussChatActivity.javaClass.simpleName) {
          val emojiData = eventData.data as EmojiData
          val emoji = emojiData.formatEmojiStr()
          val bitmap = BitmapFactory.decodeResource(this.resources, emojiData.emojiDrawable)
          val editMsg = binding.editMsg
          Constant.insertInputEmoji(emoji, bitmap, editMsg)
        }
      }
      // 刷新聊天
      16 -> {
        val dataList = eventData.data as List<RMMessageModel>
        // eventName holds the direction as text ("1" or "2"), boolean holds whether the messages
        // were received, and chatId holds the type-plus-id key.
        val loadMoreData = eventData.eventName!!.toInt()
        val isReceive = eventData.boolean
        val chatIdType = eventData.chatId
        // Events for other chats are ignored. The key is chat type plus the discussion's id
        // (RealmUtil stores "D" messages under the id after the "-").
        if (chatIdType != "${chatInfo?.chatType}${chatInfo?.chatId}") {
          return
        }
        val handMessage: List<RMMessageModel> = handleMessage(dataList, loadMoreData)
        if (loadMoreData == 1) {
          if (requestMessageToBottom) {
            requestMessageToBottom = false
            // A full page of requestMessageSize items replaces the whole list; a shorter page is
            // appended after the current items.
            if (handMessage.size == requestMessageSize) {
              mAdapter.submitList(handMessage)
            } else {
              mAdapter.addAll(mAdapter.itemCount, handMessage)
            }
            if (sendData != null) {
              hideProgress()
              mAdapter.add(sendData!!)
              sendData = null
            }
            jumpPosition()
          } else {
            // Without a pending bottom request, direction-1 pages are older messages and go to the
            // top.
            mAdapter.addAll(0, handMessage)
          }

          if (isFirstLoad) {
            isFirstLoad = false
            jumpPosition()
          }
        } else {
          var jumpPosition: Int? = null
          if (isFirstLoad) {
            if (mAdapter.itemCount > 0) {
              // With no divider yet, it goes at the current end and the jump targets the second
              // new item when there are two or more. Example: 15 items and 5 new give
              // newMessagePosition 15, jump 16 and currentReadOrderId from the second new message.
              if (mAdapter.newMessagePosition == -1) {
                mAdapter.newMessagePosition = mAdapter.itemCount
                jumpPosition =
                  if (handMessage.size >= 2) mAdapter.itemCount + 1 else mAdapter.itemCount
                currentReadOrderId =
                  (if (handMessage.size >= 2) handMessage[1] else handMessage.first()).orderId
              } else {
                bottomNewMessageCount += realCount
                showNewMessageView()
              }
            }
            mAdapter.addAll(mAdapter.itemCount, handMessage)
          } else {
            // A received message that arrives while the user is scrolled up raises maxOrderId,
            // saves it as read, adds one to the counter and shows the button. At the bottom the
            // list simply follows the new message.
            if (isReceive!!) {
              if (binding.rv.canScrollVertically(1)) {
                maxOrderId = handMessage.last().orderId!!
                writeLastReadOrderId(maxOrderId!!)
                bottomNewMessageCount += 1
                binding.tvBottomJumpNewMessage.text = "${bottomNewMessageCount}条新消息"
                binding.btnBottomJumpNewMessage.visibility = View.VISIBLE
                mAdapter.addAll(mAdapter.itemCount, handMessage)
              } else {
                mAdapter.addAll(mAdapter.itemCount, handMessage)
                jumpPosition()
              }
            } else {
              mAdapter.addAll(mAdapter.itemCount, handMessage)
            }
          }
          isFirstLoad = false

          if (jumpPosition != null) {
            jumpPosition(jumpPosition!!)
            binding.rv.postDelayed({
              // After 200 ms, registerScroll works out the unread count from the jump target.
              registerScroll(this, jumpPosition!!, Ref.ObjectRef<List<RMMessageModel>>().apply {
                element = handMessage
              })
            }, 200)
          }
        }
      }
      // The user-info, home-info and message-status events are handled off the main thread by
      // their own handler methods.
      17 -> {
        CoroutineScope(Dispatchers.IO).launch {
          handleChatUserInfoEvent(eventData)
        }
      }
      45 -> {
        CoroutineScope(Dispatchers.IO).launch {
          handlePersonalHomeInfoEvent(eventData)
        }
      }
      15 -> {
        CoroutineScope(Dispatchers.IO).launch {
          handleMessageStatusEvent(eventData)
        }
      }
      // 更新讨论群信息
      33 -> {
        val data = eventData.data as ChatRoomInfo
        // Applies only to discussion chats whose id matches; the title takes the new discussion
        // name.
        if (chatInfo?.chatType != "D") {
          return
        }
        if (data.discussId.toString() == chatInfo?.chatId) {
          mDiscussInfo = data
          binding.titleBar.tvTitle.text = mDiscussInfo?.discussName
        }
      }
      // 解散群
      35 -> {
        // The event data is the discussion id as a Long; a match only sets the flag that onDestroy
        // reads.
        val discussId = (eventData.data as Long).toString()
        if (discussId == chatInfo?.chatId) {
          isQuitDisucss = true
        }
      }

      2 -> {
        if (AppManager.currentActivity() == this) {
          // Acts only when this is the current activity and the event data names this class.
          if (eventData.data ?: "" == this.javaClass.simpleName) {
            uploadPhoto()
          }
        }
      }
      3 -> { // 上传图片成功
        if (AppManager.currentActivity() == this) {
          if (eventData.eventName ?: "" == this.javaClass.simpleName) {
            hideProgress()
            // Only the first URL of the uploaded list is sent, as an IMAGE message with "[图片]" as
            // its text.
            if (eventData.data is List<*>) {
              val imageList = eventData.data as List<*>
              sendMsg(MsgType.IMAGE, "[图片]", SendMessage.Image(imageList[0] as String))
            }
          }
        }
      }
      4 -> { // 上传图片失败
        if (AppManager.currentActivity() == this) {
          if (eventData.eventName ?: "" == this.javaClass.simpleName) {
            hideProgress()
            ToastUtils.show("上传图片失败，请检查网络~")
          }
        }
      }
    }
  }

  private fun registerScroll(
    activity: DiscussChatActivity,
    jumpPosition: Int,
    handMessage: Ref.ObjectRef<List<RMMessageModel>>,
  ) {
    // 延迟执行的代码
    val count = activity.mAdapter.itemCount
    // Items below the jump target, plus realCount, minus the batch just added. Example: 20 items
    // with jump 16 leave 3; with realCount 5 and 5 new messages the count is 3.
    val itemRemaining = count - 1 - jumpPosition
    if (itemRemaining > 0) {
      activity.bottomNewMessageCount = itemRemaining + realCount - handMessage.element.size
      activity.showNewMessageView()
    }
  }

  private fun takePicture() {
    // 去拍照
    PictureSelector.create(AppManager.currentActivity())
      .openCamera(SelectMimeType.ofImage())
      .forResult(object : OnResultCallbackListener<LocalMedia> {
        // Follows the album path: the first shot is compressed and uploaded, and a cancel does
        // nothing.
        override fun onResult(result: ArrayList<LocalMedia>?) {
          if (result!!.isEmpty()) {
            return
          }
          val media = result[0]
          showProgress(false)
          waitUploadImageUrl = BitmapUtil.compressImage(media?.realPath, true)
          uploadPhoto()
        }

        override fun onCancel() {
        }
      })
  }

  override fun onStart() {
    super.onStart()
    // The helper is built only once, even though onStart runs again each time the screen comes
    // back.
    if (null == mHelper) {
      mHelper = PanelSwitchHelper.Builder(this) // 可选
        //可选
        .addEditTextFocusChangeListener(EditFocusListenerSetup)
        // 可选
        .addPanelChangeListener { listener ->
          // 键盘状态的监听
          listener.onKeyboard(PanelDefaultStateResetAction(this@DiscussChatActivity))
          // 没有任何面板状态的监听
          listener.onNone(PanelDefaultStateResetAction(this@DiscussChatActivity))
          // 所有面板的监听
          listener.onPanel(PanelViewChangeListener(this@DiscussChatActivity))
          // 可选，每一个面板对应一个监听器
          listener.onPanelSizeChange(PanelViewSwitchListener(this@DiscussChatActivity))
        } // 可选
        .addContentScrollMeasurer { measurer ->
          measurer.getScrollDistance(CurrentTopGatedValue(this@DiscussChatActivity))
          measurer.getScrollViewId(ImageLoadMoreId)
        } // 可选
        .addContentScrollMeasurer { measurer ->
          measurer.getScrollDistance(NotTopGatedValue(this@DiscussChatActivity))
          measurer.getScrollViewId(QuotePasteButtonId)
        } // 必须，不然无法触发面板
        .addPanelHeightMeasurer { measurer ->
          //同步键盘下的高度，意思是第一次获取到键盘高度之后，就给之后的所有面板默认高度都设置成该高度
          measurer.synchronizeKeyboardHeight(FalseProvider)
          measurer.getTargetPanelDefaultHeight(Dp180Provider(this@DiscussChatActivity))
          // 触发面板的id
          measurer.getPanelTriggerId(QuoteDeleteButtonId)
        }.addPanelHeightMeasurer(
          PanelHeightMeasurerSetup
        )
        .contentScrollOutsideEnable(true)
        .logTrack(false)
        .build()
    }
  }

  /**
   * Reads with the current activity's context and the per-chat key.
   */
  private fun getLastReadOrderId(): Long? =
    PreferenceHelper.readLong(AppManager.currentActivity(), preferenceLastReadOrderIdStr)

  private fun writeLastReadOrderId(messageId: Long) =
    PreferenceHelper.write(AppManager.currentActivity(), preferenceLastReadOrderIdStr, messageId)

  /**
   * A count of zero hides the new-message button. Otherwise it hides btnBottomJump, so only one
   * bottom button shows, and caps the label at "99+" once the count is over 99.
   */
  private fun showNewMessageView() {
    if (bottomNewMessageCount == 0L) {
      binding.btnBottomJumpNewMessage.visibility = View.GONE
    } else {
      if (binding.btnBottomJumpNewMessage.visibility != View.VISIBLE) {
        binding.btnBottomJumpNewMessage.visibility = View.VISIBLE
      }
      if (binding.btnBottomJump.visibility == View.VISIBLE) {
        binding.btnBottomJump.visibility = View.GONE
      }
      binding.tvBottomJumpNewMessage.text =
        "${if (bottomNewMessageCount > 99) "99+" else bottomNewMessageCount.toString()}条新消息"
    }
  }
}
