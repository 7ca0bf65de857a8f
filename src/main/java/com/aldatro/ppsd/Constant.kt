/*
 * Holds app-wide mutable state and helpers in one singleton: login info, server URLs, drafts,
 * emoji caches, crop settings and filters, plus routines that open screens, build views and call
 * the API. Most helpers reach the screen through AppManager.currentActivity(), so they expect a
 * foreground activity; a few fall back to the application context instead. Network calls go
 * through apiService composed with RxUtils.rxSchedulerHelper(), and failures are mostly sent to
 * handleApiException. Event, note and mate drafts persist as JSON lists in PreferenceHelper under
 * separate keys. Cross-screen signals are XEventData codes on XEventBus: login posts 1 and 66,
 * logout 29 and 66, and openAlbumCrop posts 51 after storing the crop fields its listener reads.
 */
package com.aldatro.ppsd

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Message
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import java.math.BigDecimal
import kotlin.math.abs
import kotlinx.coroutines.SupervisorJob
import com.tencent.mm.opensdk.modelpay.PayReq
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.signature.ObjectKey
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.mine.InterestConfig
import com.aldatro.ppsd.bean.CityData
import com.aldatro.ppsd.bean.mine.Coupon
import com.aldatro.ppsd.bean.wallet.WalletInfo
import com.aldatro.ppsd.bean.fish.FishSetting
import com.aldatro.ppsd.bean.mine.SubscribeInfo
import com.aldatro.ppsd.bean.event.EventPayData
import com.aldatro.ppsd.ui.activity.mate.MateDetailActivity
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.bean.mate.WishMatch
import com.aldatro.ppsd.bean.chat.OriginPage
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.OSSClient
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.bean.note.AtUserData
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.BaseApi
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.http.RetrofitApiFactory
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.chat.DiscussChatActivity
import com.aldatro.ppsd.ui.activity.club.ClubActivity
import com.aldatro.ppsd.ui.activity.club.ClubListActivity
import com.aldatro.ppsd.ui.activity.club.ClubNoteActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.FreedomEventActivity
import com.aldatro.ppsd.ui.activity.home.ExpertActivity
import com.aldatro.ppsd.ui.activity.home.HomeMapActivity
import com.aldatro.ppsd.ui.activity.home.QualityActivity
import com.aldatro.ppsd.ui.activity.home.TodayFortuneActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.ui.activity.mate.EchoValleyActivity
import com.aldatro.ppsd.ui.activity.mine.AvatarTipActivity
import com.aldatro.ppsd.ui.activity.mine.CropActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity
import com.aldatro.ppsd.ui.activity.mine.passport.CreateUserPassportActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.activity.note.NoteSquareActivity
import com.aldatro.ppsd.ui.activity.note.NoteTagActivity
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.fragment.event.EventTypeFragment
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import com.aldatro.ppsd.utils.CenterImageSpan
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.FileUtils
import com.aldatro.ppsd.utils.MD5Utils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PhotoUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.aldatro.ppsd.view.popup.PermissionDialogView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.WishView
import com.aldatro.ppsd.view.qrcode.core.BGAQRCodeUtil
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.yalantis.ucrop.UCrop

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 全局变量
 */
object Constant {
    var screenWidth = 0

    var eventDraft: CreateEventData? = null

    var noteDraft: NoteData.RecordsDTO? = null

    var IS_HW = false
    private var debugApiUrl = "https://dev-api.example"
    // The system property "ppsd.server" (e.g. http://127.0.0.1:PORT, the stand-in backend) points the
    // API, socket, H5 and QR URLs at that server; without it they are the release servers' URLs.
    var releaseApiUrl = System.getProperty("ppsd.server") ?: "https://api.example"
        private set
    private var debugSocketUrl = "ws://dev-api.example:28088"
    var releaseSocketUrl = System.getProperty("ppsd.server")?.replaceFirst("http", "ws") ?: "wss://api.example:18088"
        private set
    private var debugH5Url = "https://dev-h5.example/#/"
    var releaseH5Url = System.getProperty("ppsd.server")?.plus("/h5/#/") ?: "https://h5.example/#/"
        private set
    /**
     * getShareQRCodeUrl appends the n and id query parameters to this base.
     */
    var qrCodeUrl = System.getProperty("ppsd.server")?.plus("/friend") ?: "https://site.example/friend"
        private set

    // 用户信息
    var loginInfo: LoginInfo? = null
    // api
    val apiService: BaseApi = RetrofitApiFactory.createApi(BaseApi::class.java)

    // 防抖间隔时间
    private const val MIN_CLICK_INTERVAL = 500
    /**
     * One timestamp is shared by every caller of isNotFastClick. An accepted tap on any screen
     * therefore blocks a second tap anywhere else for the interval.
     */
    private var lastClickTime: Long = 0
    /**
     * Returns true and records the time only when more than 500 ms have passed since the last
     * accepted click. Rejected clicks don't move the window. Trace: accepted at 1000, a call at
     * 1300 gives false, and a call at 1501 gives true because 501 > 500. The first call passes,
     * since lastClickTime starts at 0 and the current time is far above 500.
     */
    fun isNotFastClick(): Boolean { //定义一个变量，来标识是否是快速点击
        var flag = true
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = curClickTime
            flag = true
        } else {
            flag = false
        }
        return flag
    }

    // 定位
    var lng = 0.0
    var lat = 0.0

    /**
     * Computed once when the object is first used, from the external storage root. savePhoto
     * creates the folder before it writes a file.
     */
    val photoSavePath = Environment.getExternalStorageDirectory()
        .toString() + "/Pictures/PPSD"

    val gson: Gson = Gson()

    val mChatroomTypeList = mutableListOf<EventTypeConfig>()

    /**
     * The setter is private, so only openAlbumCrop changes this. It holds the page name passed by
     * the last openAlbumCrop call.
     */
    var openAlbumSourcePageName: String? = null
        private set

    var imageSelectViewShow = false
    /**
     * Guards showAvatarTip so the tip screen opens at most once per process. The flag lives only
     * in memory and resets when the process restarts.
     */
    private var hasAvatarTipShow = false

    /**
     * Filled by initDefaultEmoji with each default emoji's bitmap keyed by name. A LinkedHashMap
     * keeps the same order as emojiDefaultList.
     */
    private val emojiBitmapCache = linkedMapOf<String, Bitmap>()

    private val emojiDrawableCache = hashMapOf<String, Drawable>()
    /**
     * Filled alongside the bitmap cache with each default emoji's drawable resource ID, keyed by
     * name and kept in insertion order.
     */
    val emojiResourceCache = linkedMapOf<String, Int>()
    val emojiDefaultList = mutableListOf<EmojiData>()

    // 运营位曝光的activityId
    val exposureEventIds = mutableListOf<Long>()
    val exposureMateIds = mutableListOf<Long>()

    val mateTagList = mutableListOf<MateConfig>()
    val mateTypeList = mutableListOf<MateConfig>()

    /**
     * The four crop settings are written together by openAlbumCrop before it posts event 51. Their
     * setters are private, so no other code can change them.
     */
    var cropTitle = "裁剪"
        private set
    var cropRatioX = 16f
        private set
    var cropRatioY = 9f
        private set
    var cropEnabled = true
        private set
    /**
     * Eight colors for eventTagColor, which picks one from a tag's hash so each tag name maps to a
     * fixed entry.
     */
    private val tagColors = listOf(
        "#F56868", "#F59968", "#F5BC68", "#82E579",
        "#68C8F5", "#689EF5", "#9E68F5", "#F068F5"
    )

    /**
     * api异常的统一处理
     */
    fun handleApiException(e: Throwable) {
        // Prints every error, then shows a toast only for ConnectException, UnknownHostException,
        // SocketTimeoutException and ApiException. The three network types share one message,
        // while ApiException shows its own message. Any other Throwable gets no toast, only the
        // stack trace.
        e.printStackTrace()
        when (e) {
            is ConnectException, is UnknownHostException -> {
                ToastUtils.show("信号出门找搭子啦，请检查网络设置")
            }
            is SocketTimeoutException -> {
                ToastUtils.show("信号出门找搭子啦，请检查网络设置")
            }
            is ApiException -> {
                ToastUtils.show(e.message)
            }
            else -> {}
        }
    }

    /**
     * 签名
     *
     * @return String
     */
    fun sign(data: Any?): String {
        // A String is the signed body's canonical JSON already (SignInterceptor); other data is
        // turned into JSON first.
        val map = JSON.parseObject(if (data is String) data else gson.toJson(data), HashMap::class.java)
        // The parsed map is copied into a TreeMap so keys are read in natural string order. The
        // signed string therefore does not depend on field order in the JSON.
        val map1 = TreeMap<Any?, Any?>(map)
        val sb = StringBuilder()
        for ((mapKey, mapValue) in map1) {
            val key = mapKey as String
            val value = mapValue!!
            // Nested objects and arrays, empty strings and the sign key itself are skipped.
            // Example: {"b":2,"a":"x","c":"","sign":"s"} builds "a=x&b=2&" before the salt is
            // added.
            if (value !is JSONObject && value !is JSONArray && value.toString() != "" && key != "sign") {
                sb.append(key).append("=").append(value).append("&")
            }
        }
        // The fixed salt follows the trailing ampersand directly. The whole string is then hashed
        // by MD5Utils.parseStrToMd5L32, and that hash is returned.
        sb.append("SIGN_SALT_PLACEHOLDER")
        return MD5Utils.parseStrToMd5L32(sb.toString())
    }

    /**
     * 退出登录
     */
    @SuppressLint("CheckResult")
    fun logout() {
        // Closes the socket before clearing loginInfo. It then removes the stored user JSON and
        // token, so a later start cannot restore the session from preferences.
        WsMessageManager.disconnect()
        loginInfo = null
        AppManager.run {
            // 清除缓存的用户信息
            PreferenceHelper.remove(currentActivity(), "SP_Login_Info")
            PreferenceHelper.remove(currentActivity(), "token")
        }
        // Event 66 is also posted by loginSuccess, so its listeners run on both login and logout.
        // Event 29 is posted only here in this object.
        XEventBus.getDefault().post(XEventData(29))
        XEventBus.getDefault().post(XEventData(66))
        PPApplication.getInstance().clearEventFloatView()
    }

    /**
     * @param bubbleList bubbleIndex 搭子匹配气泡列表及点击的位置（进入主页的入口）
     * @param originPage 来源页面
     */
    fun jumpPersonalHome(
        userId: String? = null,
        avatar: String? = null,
        bubbleList: List<*>? = null,
        bubbleIndex: Int? = null,
        originPage: OriginPage? = null
    ) {
        // A null, empty or 0-leading ID ends the call without opening anything. jumpTagPage relies
        // on this when it passes 00000000 for a mentioned user who has no ID. Only the ID and
        // avatar URL are put into the intent.
        val UID = userId ?: return
        if (UID.isEmpty()) return
        if (UID.startsWith("0")) return
        val intent = Intent(AppManager.currentActivity(), PersonalHomeActivity::class.java)
        intent.putExtra("UID", UID)
        intent.putExtra("AVATAR_URL", avatar)
        AppManager.currentActivity().startActivity(intent)
    }

    fun jumpClubInfo(clubId: Long?) {
        // A null club ID is dropped silently. ClubActivity receives the ID under TARGET_ID.
        clubId ?: return
        val intent = Intent(AppManager.currentActivity(), ClubActivity::class.java)
        intent.putExtra("TARGET_ID", clubId)
        AppManager.currentActivity().startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun jumpNoteInfo(noteId: Long? = null, delete: Boolean? = true) {
        // Fetches the note first so jumpNoteDetail can choose the video or normal detail screen
        // from the server's content. Errors reach handleApiException only when delete is true,
        // which is the default. Passing false makes a failed lookup silent.
        noteId ?: return
        val params = mutableMapOf<String, Any>(
            "noteId" to noteId
        )
        apiService.noteInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ jumpNoteDetail(it.content) }, { if (delete == true) handleApiException(it) })
    }

    /**
     * When questionId is given it takes precedence over noteId, and IS_QUESTION is true. With only
     * noteId, IS_QUESTION is false and the note ID goes under TARGET_ID.
     */
    fun jumpClubNoteOrQuestion(noteId: Long? = null, questionId: Long? = null) {
        val intent = Intent(AppManager.currentActivity(), ClubNoteActivity::class.java)
        intent.putExtra("IS_QUESTION", questionId != null)
        intent.putExtra("TARGET_ID", questionId ?: noteId)
        AppManager.currentActivity().startActivity(intent)
    }

    @JvmOverloads
    fun jumpChatMessage(
        chatType: String,
        chatId: String?,
        chatName: String? = null,
        chatAvatar: String? = null,
        originPage: OriginPage? = null,
        wishMatch: WishMatch.Record? = null,
        cardInfo: MateData.RecordsDTO? = null
    ) {
        // A null chat ID drops the call before tracking or the kid-mode check.
        chatId ?: return
        // 进入聊天行为埋点（来源页面）
        if (originPage != null && chatType == "S") {
            // Tracking happens only for single chats (type S) with a known origin page. It runs
            // before the kid-mode check, so an entry that is then blocked is still recorded.
            TrackingManager.chatEnter(originPage.code, originPage.pageName, userId = chatId)
        }
        // Kid mode blocks chat entirely: a toast is shown and no screen opens.
        if (loginInfo?.isKidMode == 1) {
            ToastUtils.show(AppManager.currentActivity().getString(R.string.com_kid_mode_tip))
            return
        }
        val intent = Intent(AppManager.currentActivity(), ChatMessageActivity::class.java)
        // Missing name, avatar and account are replaced by empty strings, so the chat model never
        // carries nulls in these fields.
        val rmChatModel = RMChatModel().apply {
            this.chatType = chatType
            this.chatId = chatId
            this.chatName = chatName ?: ""
            this.chatAvatar = chatAvatar ?: ""
            this.accountId = loginInfo?.userId ?: ""
        }
        intent.putExtra("CHAT_INFO", rmChatModel)
        // Every chat type other than S is treated as a group chat.
        intent.putExtra("IS_GROUP", chatType != "S")
        intent.putExtra("MATE_DATA", cardInfo)
        intent.putExtra("WISH_DATA", wishMatch)
        AppManager.currentActivity().startActivity(intent)
    }

    fun jumpDiscussChat(discussId: String, chatName: String?, chatAvatar: String?, isBottomShow: Boolean) {
        val intent = Intent(AppManager.currentActivity(), DiscussChatActivity::class.java)
        // Discussions use chat type D and open their own screen. IS_BOTTOM_SHOW is passed through
        // unchanged.
        val rmChatModel = RMChatModel().apply {
            this.chatType = "D"
            this.chatId = discussId
            this.chatName = chatName ?: ""
            this.chatAvatar = chatAvatar ?: ""
            this.accountId = loginInfo?.userId ?: ""
        }
        intent.putExtra("CHAT_INFO", rmChatModel)
        intent.putExtra("IS_BOTTOM_SHOW", isBottomShow)
        AppManager.currentActivity().startActivity(intent)
    }

    /**
     * 跳转标签 meta中的文本包含@、#
     * @param atUserList 与标签匹配对应的用户信息
     * @param prefix 标签类别
     * @param tagName 标签名称
     * @param eventId 活动id
     */
    @SuppressLint("CheckResult")
    fun jumpTagPage(
        atUserList: List<AtUserData>? = null,
        prefix: String,
        tagName: String,
        eventId: Long? = null,
        originPage: OriginPage? = null
    ) {
        // A # prefix means an event tag and opens the event by fetching it. Any other prefix is
        // treated as a user mention.
        when (prefix) {
            "#" -> {
                // An event tag without an event ID does nothing.
                eventId ?: return
                val params = mutableMapOf<String, Any>(
                    "eventId" to eventId
                )
                apiService.eventInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe({ jumpEventInfo(it.content) }, { handleApiException(it) })
            }
            else -> {
                var atUserId = ""
                // The first mentioned user whose nickname equals the tag wins, and the method
                // returns. A user without an ID becomes 00000000, which jumpPersonalHome rejects.
                // That match then opens nothing instead of falling through to the tag-name lookup.
                atUserList?.forEach {
                    if (it.getNickName() == tagName) {
                        atUserId = it.getUserId() ?: "00000000"
                        jumpPersonalHome(atUserId, it.getHeadPic(), originPage = originPage)
                        return
                    }
                }
                // When no nickname matches, the tag text itself is used as the user ID.
                jumpPersonalHome(tagName, originPage = originPage)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun jumpEventInfo(eventData: EventData.RecordsDTO?, eventId: Long? = null) {
        // Kid mode blocks every event screen with a toast before any lookup is made.
        if (loginInfo?.isKidMode == 1) {
            ToastUtils.show(AppManager.currentActivity().getString(R.string.com_kid_mode_tip))
            return
        }
        var isFreedom =
            (eventData?.eventType ?: 0) == -1
        // Three paths. A known eventType opens a screen directly, with -1 choosing
        // FreedomEventActivity. An unknown type with an eventId fetches the event first and
        // chooses the screen from the fetched type. Otherwise EventInfoActivity opens with
        // whatever data was passed.
        if (eventData?.eventType != null) {
            isFreedom =
                (eventData.eventType ?: 0) == -1
        } else if (eventId != null) {
            val params = mutableMapOf<String, Any>(
                "eventId" to eventId
            )
            apiService.eventInfo(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe({ event ->
                    val intent = Intent(
                        AppManager.currentActivity(),
                        if (event.content?.eventType == -1) FreedomEventActivity::class.java else EventInfoActivity::class.java
                    )
                    intent.putExtra("EVENT_DATA", event.content)
                    intent.putExtra("EVENT_ID", eventId)
                    AppManager.currentActivity().startActivity(intent)
                }, { handleApiException(it) })
            return
        }
        val intent = Intent(
            AppManager.currentActivity(),
            if (isFreedom) FreedomEventActivity::class.java else EventInfoActivity::class.java
        )
        intent.putExtra("EVENT_DATA", eventData)
        intent.putExtra("EVENT_ID", eventId)
        AppManager.currentActivity().startActivity(intent)
    }

    fun jumpNoteDetail(noteData: NoteData.RecordsDTO?, needShowBottomBar: Boolean? = null) {
        // A note with a non-empty video opens the player, which gets only the note ID as a string.
        // Any other note, including null, opens the detail screen with the full data.
        val video = noteData?.video
        if (noteData != null && video != null && video.isNotEmpty()) {
            val intent = Intent(
                AppManager.currentActivity(),
                VideoPlayerActivity::class.java
            )
            intent.putExtra("TargetId", noteData.noteId.toString())
            AppManager.currentActivity().startActivity(intent)
        } else {
            val intent = Intent(AppManager.currentActivity(), NoteDetailActivity::class.java)
            intent.putExtra("NOTE_DATA", noteData)
            // IS_SELF is put only when a value was passed, so the detail screen's own default
            // applies otherwise.
            if (needShowBottomBar != null) {
                intent.putExtra("IS_SELF", needShowBottomBar)
            }
            AppManager.currentActivity().startActivity(intent)
        }
    }

    /**
     * 跳转UCrop裁剪页
     * @param path 图片路径
     * @param isCircle 是否是圆形
     */
    fun jumpCropPage(
        path: String,
        isCircle: Boolean,
        launcher: ActivityResultLauncher<Intent>,
        cropRatioX: Float,
        cropRavioY: Float,
        title: String
    ) {
        val sourceUri = if (path.contains("content://")) {
            Uri.parse(path)
        } else {
            Uri.fromFile(File(path))
        }
        // Falls back to the application when no activity is in front, so cacheDir, the color
        // lookup and intent creation still work.
        val activity: ContextWrapper = AppManager.currentActivityOrNull() ?: PPApplication.getInstance()
        // The millisecond timestamp in the name gives each crop its own output file in the cache
        // directory.
        val destinationUri = Uri.fromFile(
            File(
                activity.cacheDir,
                "ppsd_crop_${System.currentTimeMillis()}.png"
            )
        )
        val uCrop = UCrop.of(sourceUri, destinationUri).apply {
            val options = UCrop.Options()
            // A circle crop forces a 1:1 ratio and ignores the ratio arguments. It also dims the
            // area around a circle rather than a rectangle.
            if (isCircle) {
                options.withAspectRatio(1f, 1f)
            } else {
                options.withAspectRatio(cropRatioX, cropRavioY)
            }
            // The output is PNG at quality 100. Bottom controls, free-style resizing and the grid
            // are off, with a zero-width white frame.
            options.setCompressionFormat(Bitmap.CompressFormat.PNG)
            options.setCompressionQuality(100)
            options.setHideBottomControls(true)
            options.setCircleDimmedLayer(isCircle)
            options.setDimmedLayerColor(Color.parseColor("#CC333333"))
            options.setCropFrameStrokeWidth(0)
            options.setCropFrameColor(
                ContextCompat.getColor(
                    activity,
                    R.color.com_white
                )
            )
            options.setFreeStyleCropEnabled(false)
            options.setShowCropGrid(false)
            withOptions(options)
        }
        // UCrop builds the intent with all its extras. setClass then redirects it to CropActivity,
        // which also gets the original path and the title. The launcher receives the result.
        val cropIntent = uCrop.getIntent(activity)
        cropIntent.putExtra("path", path)
        cropIntent.putExtra("title", title)
        cropIntent.setClass(
            activity,
            CropActivity::class.java
        )
        launcher.launch(cropIntent)
    }

    fun saveVideoCover(context: Activity, path: String?, result: ((path: String) -> Unit)?) {
        // Covers are saved in the VideoCover folder under the app's external files directory. Each
        // file is named by MD5Utils.parseStrToMd5U16 of the video path, so a video maps to one
        // cover file that is overwritten when saved again.
        val fileName = "${context.getExternalFilesDir("")?.absolutePath}/VideoCover"
        FileUtils.createOrExistsDir(File(fileName))
        val savePath = "$fileName/" + MD5Utils.parseStrToMd5U16(path) + ".webp"
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(path)
            // Takes the sync frame closest to time 0 and writes it with quality 10.
            val bitmap = mmr.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            PhotoUtils.saveBitmapToFile(bitmap, savePath, 10)
            // The callback runs only after a successful save. On failure the exception is printed
            // and result is never called.
            result?.invoke(savePath)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // release in finally frees the retriever on both the success and the failure path.
            mmr.release()
        }
    }

    fun loadAvatar(context: Activity, url: String?, view: ImageView) {
        // A null or empty URL returns at once and leaves the view as it was.
        if (url == null || url.isEmpty()) return
        val fileName = "${context.getExternalFilesDir("")?.absolutePath}/Avatar"
        FileUtils.createOrExistsDir(File(fileName))
        // The cache file name is the MD5 of the URL with no extension. A new URL therefore gets a
        // new file, and the old file stays on disk.
        val savePath = "$fileName/" + MD5Utils.parseStrToMd5U16(url)
        // When a cached file exists it is loaded from disk and the network is skipped.
        if (File(savePath).exists()) {
            GlideApp.with(context)
                .load(savePath)
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                )
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            GlideApp.with(context)
                .load(url)
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                )
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.setImageDrawable(resource)
                        // 缓存头像到本地
                        if (resource is BitmapDrawable) {
                            // Only bitmap-backed results are cached, at quality 100. Other
                            // drawable types are shown but are fetched from the network again next
                            // time.
                            PhotoUtils.saveBitmapToFile(resource.bitmap, savePath, 100)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * 保存图片到本地
     * @param url String 图片url
     */
    fun savePhoto(context: Activity, url: String?) {
        // A null or empty URL is ignored. The target folder is created before each save.
        if (url == null || url.isEmpty()) return
        FileUtils.createOrExistsDir(File(photoSavePath))
        val picFileName =
            photoSavePath + "/" + "Photo_" + Calendar.getInstance().timeInMillis + ".jpg"
        // The millisecond timestamp keeps file names distinct between saves. SIZE_ORIGINAL loads
        // the image at full resolution instead of scaling it to a view.
        GlideApp.with(context)
            .load(url)
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Only bitmap drawables are written. After writing, the media scanner
                    // broadcast makes the file appear in the gallery.
                    if (resource is BitmapDrawable) {
                        PhotoUtils.saveBitmapToFile(resource.bitmap, picFileName, 100)
                        // 通知相册刷新
                        context.sendBroadcast(
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(picFileName)))
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun deleteEventDraft(deleteDraftIds: List<String>) {
        // An empty stored string makes Gson return null, which becomes an empty list. Deleting
        // when no drafts exist therefore writes [].
        val eventDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Event_Info_Draft_LIST", "")
        val eventDraftList1 = Gson().fromJson<MutableList<CreateEventData>>(
            eventDraftList,
            object : TypeToken<MutableList<CreateEventData>>() {}.type
        ) ?: mutableListOf()

        // Drops every draft whose draftId is in the list. IDs that aren't stored are ignored, and
        // the remaining drafts keep their order.
        setEventDraftList(Gson().toJson(eventDraftList1.filter { !deleteDraftIds.contains(it.draftId) }))
    }

    fun deleteNoteDraft(deleteDraftIds: List<String>) {
        // Same read, filter and write flow as deleteEventDraft, on the note draft key.
        val eventDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Note_Info_Draft_LIST", "")
        val eventDraftList1 = Gson().fromJson<MutableList<NoteData.RecordsDTO>>(
            eventDraftList,
            object : TypeToken<MutableList<NoteData.RecordsDTO>>() {}.type
        ) ?: mutableListOf()

        setNoteDraftList(Gson().toJson(eventDraftList1.filter { !deleteDraftIds.contains(it.draftId) }))
    }

    /**
     * 页面加载失败
     */
    @SuppressLint("MissingInflatedId")
    fun getErrorLayout(
        context: Context,
        layoutInflater: LayoutInflater,
        retryClick: (() -> Unit)?,
    ) : View {
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the view
        // LinearLayout layout params without adding it to any parent.
        val view =
            layoutInflater.inflate(R.layout.com_module_empty_error, LinearLayout(context), false)
        val rl: RoundLayout = view.findViewById(R.id.rl)
        val loading_tv: TextView = view.findViewById(R.id.loading_tv)
        val cancel_tv: TextView = view.findViewById(R.id.cancel_tv)
        val loading_progress: ProgressBar = view.findViewById(R.id.loading_progress)
        // A tap shows the progress bar and hides the text before calling retryClick. Nothing here
        // switches them back, so a later state comes from the caller swapping in another view.
        rl.setOnClickListener {
            loading_progress.visibility = View.VISIBLE
            loading_tv.visibility = View.GONE
            retryClick?.invoke()
        }
        // Cancel finishes the host only when context is an Activity; with any other context the
        // tap does nothing.
        cancel_tv.setOnClickListener {
            (context as? Activity)?.finish()
        }
        return view!!
    }

    /**
     * 初始化EmptyLayout
     */
    @SuppressLint("MissingInflatedId")
    fun getEmptyLayout(
        context: Context,
        layoutInflater: LayoutInflater,
        icon: Int? = null,
        titleStr: String,
        titleSize: Float? = null,
        contentText: String? = null,
        textSize: Float? = null,
    ): View {
        val view: View? =
            layoutInflater.inflate(R.layout.com_module_empty, LinearLayout(context), false)
        val ivEmpty: ImageView? = view?.findViewById(R.id.iv)
        val title_tv: TextView? = view?.findViewById(R.id.title)
        val content_tv: TextView? = view?.findViewById(R.id.content)

        // The icon is forced to an 80dp square using LinearLayout params, whatever size the layout
        // declares.
        ivEmpty?.layoutParams = LinearLayout.LayoutParams(
            dpToPx(80),
            dpToPx(80)
        )
        ivEmpty?.setImageResource(icon ?: R.mipmap.com_ic_default_empty)

        title_tv?.text = titleStr
        // When no size is passed, the title uses 14 and the content 11. setTextSize with one
        // argument treats the value as sp.
        title_tv?.setTextSize(titleSize ?: 14f)
        title_tv?.setTypeface(null, Typeface.BOLD)

        // A null content hides its view. An empty string keeps the view visible but blank.
        if (contentText == null) content_tv?.visibility = View.GONE
        content_tv?.text = contentText ?: ""
        content_tv?.setTextSize(textSize ?: 11f)
        return view!!
    }

    /**
     * 页面加载动画
     */
    @SuppressLint("MissingInflatedId")
    fun getLoadingLayout(
        context: Context,
        layoutInflater: LayoutInflater,
    ) : View {
        val view: View? =
            layoutInflater.inflate(R.layout.com_module_empty_loading, LinearLayout(context), false)
        val loadingView: LottieAnimationView? =
            view?.findViewById(R.id.lottieAnimationView)
        // The animation starts as soon as the view is built. Merge paths and composition caching
        // are set after the play call.
        loadingView?.playAnimation()
        loadingView?.enableMergePathsForKitKatAndAbove(true)
        loadingView?.setCacheComposition(true)
        return view!!
    }

    /**
     * 初始化个人主页不可查看时的布局
     */
    @SuppressLint("MissingInflatedId")
    fun getPersonalHomeBlackLayout(
        context: Context,
        layoutInflater: LayoutInflater,
        isSetting: Boolean = false,
    ): View {
        val view: View? =
            layoutInflater.inflate(R.layout.com_module_empty_persoanl_home, LinearLayout(context), false)
        val ivEmpty: ImageView? = view?.findViewById(R.id.iv)
        val title_tv: TextView? = view?.findViewById(R.id.title)
        val content_tv: TextView? = view?.findViewById(R.id.content)

        // isSetting picks the icon and title for the case where the other user blocked viewing.
        // Otherwise the view shows the case where this user blocked them. The content line is the
        // same in both cases.
        ivEmpty?.setImageResource(if (isSetting) R.mipmap.com_ic_default_gray_3 else R.mipmap.com_ic_default_gray_2)

        title_tv?.text = if (isSetting) "对方设置你无法查看" else "您已拉黑对方"
        content_tv?.text = "暂无可查看的内容"
        return view!!
    }

    fun getShareQRCodeUrl(nickName: String, identifier: String): String {
        // The nickname is URI-encoded but the identifier is not. Example: nickname A B with id 7
        // gives qrCodeUrl plus ?n=A%20B&id=7.
        return "$qrCodeUrl?n=${Uri.encode(nickName)}&id=$identifier"
    }

    fun insertInputEmoji(
        emojiStr: String,
        emojiBitmap: Bitmap,
        editText: EditText,
    ) {
        // Scales the bitmap to a 17dp square with a matrix, without keeping its aspect ratio.
        // Example: a 96x64 bitmap at density 3 (51px target) gets scales of about 0.53 and 0.80.
        val newWidth: Int = dpToPx(17)
        val newHeight: Int = dpToPx(17)

        val scaleWidth = newWidth.toFloat() / emojiBitmap.width
        val scaleHeight = newHeight.toFloat() / emojiBitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val emojiBitmap = Bitmap.createBitmap(
            emojiBitmap,
            0,
            0,
            emojiBitmap.width,
            emojiBitmap.height,
            matrix,
            true
        )
        // The image span covers the whole code string. The EditText keeps the code text for
        // sending while it displays the image.
        val ssb = CenterImageSpan(AppManager.currentActivity(), emojiBitmap).run {
            SpannableString(emojiStr).apply {
                setSpan(
                    this@run,
                    0,
                    emojiStr.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // selectionStart is -1 when the field has no selection; the emoji is then appended.
        // Otherwise it is inserted at the cursor.
        val index = editText.selectionStart
        if (index < 0) {
            editText.append(ssb)
        } else {
            editText.text.insert(index, ssb)
        }
    }

    fun convertTextToEmoji(
        context: Context,
        text: String,
        emojiSize: Int,
        onResult: (spannableText: SpannableStringBuilder) -> Unit
    ) {
        // Matching runs on Dispatchers.Default and onResult is called on Main. Each call creates
        // its own scope, so a caller has no handle to cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            // Matches three code forms, each wrapped in <> or ⎨⎬: default| with a CJK name,
            // custom| with letters or digits, a colon and digits, and local| with digits.
            val regex = "[<⎨]default\\|[\u4E00-\u9FA5]+[>⎬]|[<⎨]custom\\|[\\dA-z]+:\\d+[>⎬]|[<⎨]local\\|\\d+[>⎬]".toRegex()
            // 替换表情 start
            val output = SpannableStringBuilder()
            var lastIndex = 0

            regex.findAll(text).forEach { matchResult ->
                val startIndex = matchResult.range.first
                val endIndex = matchResult.range.last

                // 添加非表情部分的文本
                output.append(text.substring(lastIndex, startIndex))

                // 将表情替换为图片并添加到输出中
                val wholeText = matchResult.value
                // Strips the two delimiters, so <default|微笑> yields the key default|微笑.
                val emojiText = wholeText.substring(1, wholeText.length - 1) // 去掉<>或⎨⎬
                val drawable = getEmojiDrawable(emojiText)
                // Only keys known to getEmojiDrawable become images. custom and local codes have
                // no case there and stay as plain text.
                if (drawable != null) {
                    drawable.setBounds(0, 0, emojiSize, emojiSize)
                    // The image span covers the original code text, so copying the result still
                    // gives the code string.
                    val spannable = SpannableString(wholeText)
                    spannable.setSpan(
                        ImageSpan(drawable),
                        0,
                        wholeText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    output.append(spannable)
                } else {
                    output.append(wholeText)
                }
                // range.last is inclusive, hence +1. Trace: in a<default|酷>b the match spans
                // 1..11, a is copied, the image is added, and lastIndex becomes 12. The trailing b
                // is appended after the loop.
                lastIndex = endIndex + 1
            }

            // 添加剩余的文本
            if (lastIndex < text.length) {
                output.append(text.substring(lastIndex))
            }
            withContext(Dispatchers.Main) {
                onResult(output)
            }
        }
    }

    /**
     * 显示图片选择弹窗
     * @param result Function1<[@kotlin.ParameterName] MutableList<LocalMedia>?, Unit>?
     * @param close Function0<Unit>?
     * @param isShowVideo 是否可选视频
     * @param imageMaxCount 最多可选张数
     */
    fun showImageSelectPopupView(
        result: ((result: MutableList<LocalMedia>?) -> Unit)? = null,
        close: (() -> Unit)? = null,
        isShowVideo: Boolean = false,
        imageMaxCount: Int = 1,
    ) {
        // The popup height is capped at the screen height minus the status bar. The view is
        // destroyed on dismiss.
        XPopup.Builder(AppManager.currentActivity())
            .isDestroyOnDismiss(true)
            .animationDuration(600)
            .maxHeight(
                Resources.getSystem().displayMetrics.heightPixels - BGAQRCodeUtil.getStatusBarHeight(
                    AppManager.currentActivity()
                )
            )
            .setPopupCallback(object : SimpleCallback() {
                // close runs on every dismiss, whether or not a selection was made.
                override fun onDismiss(popupView: BasePopupView) {
                    close?.invoke()
                }
            })
            .asCustom(ImageSelectView(AppManager.currentActivity(), imageMaxCount, isShowVideo = isShowVideo, onCompleteClick = result))
            .show()
    }

    /** 只传选择结果（尾随 lambda）的调用形式 */
    fun showImageSelectPopupView(result: ((result: MutableList<LocalMedia>?) -> Unit)?) =
        showImageSelectPopupView(result, null)

    fun initDefaultEmoji() {
        // Appends 57 fixed entries and fills both caches from them. Calling it twice duplicates
        // the entries in emojiDefaultList, while the name-keyed caches are just overwritten.
        emojiDefaultList.run {
            add(EmojiData("微笑", R.drawable.com_face_default_e))
            add(EmojiData("哇", R.drawable.com_face_gua))
            add(EmojiData("衰", R.drawable.com_face_shuai))
            add(EmojiData("捏脸", R.drawable.com_face_niao_lian))
            add(EmojiData("不听不听不听", R.drawable.com_face_bu_ting))
            add(EmojiData("偷笑", R.drawable.com_face_tou_x))
            add(EmojiData("大笑", R.drawable.com_face_da_x))
            add(EmojiData("害羞", R.drawable.com_face_hai_x))
            add(EmojiData("黑人问号", R.drawable.com_face_hei_wenhao))
            add(EmojiData("做鬼脸", R.drawable.com_face_nie_lian))
            add(EmojiData("亲", R.drawable.com_face_qin))
            add(EmojiData("吐血", R.drawable.com_face_tu_xue))
            add(EmojiData("点赞", R.drawable.com_face_dian_zan))
            add(EmojiData("冲", R.drawable.com_face_chong))
            add(EmojiData("GET", R.drawable.com_face_get))
            add(EmojiData("笑哭", R.drawable.com_face_xiao_ku))
            add(EmojiData("大怒", R.drawable.com_face_da_n))
            add(EmojiData("打瞌睡", R.drawable.com_face_da_kesui))
            add(EmojiData("叹气", R.drawable.com_face_tan_qi))
            add(EmojiData("委屈", R.drawable.com_face_wei_qu))
            add(EmojiData("大哭", R.drawable.com_face_da_ku))
            add(EmojiData("裂开", R.drawable.com_face_lie_k))
            add(EmojiData("酷", R.drawable.com_face_ku))
            add(EmojiData("石化", R.drawable.com_face_shi_h))
            add(EmojiData("尴尬", R.drawable.com_face_ga))
            add(EmojiData("色色", R.drawable.com_face_se_se))
            add(EmojiData("不许说", R.drawable.com_face_bu_yun))
            add(EmojiData("狗头", R.drawable.com_face_gou_tou))
            add(EmojiData("欢呼", R.drawable.com_face_huan_h))
            add(EmojiData("偷看", R.drawable.com_face_tou_k))
            add(EmojiData("鼓掌", R.drawable.com_face_gu_zhang))
            add(EmojiData("哼歌", R.drawable.com_face_heng_g))
            add(EmojiData("加油", R.drawable.com_face_jia_y))
            add(EmojiData("敬礼", R.drawable.com_face_jing_li))
            add(EmojiData("柠檬", R.drawable.com_face_ning_meng))
            add(EmojiData("吐了", R.drawable.com_face_t_l))
            add(EmojiData("羞涩", R.drawable.com_face_xiu_se))
            add(EmojiData("抱抱", R.drawable.com_face_bao_b))
            add(EmojiData("吃饭", R.drawable.com_face_chi_fan))
            add(EmojiData("汗", R.drawable.com_face_han))
            add(EmojiData("惊呼", R.drawable.com_face_jing_h))
            add(EmojiData("敲打", R.drawable.com_face_qiao_da))
            add(EmojiData("晕", R.drawable.com_face_yun))
            add(EmojiData("鄙视", R.drawable.com_face_bi_s))
            add(EmojiData("闭嘴", R.drawable.com_face_bi_zui))
            add(EmojiData("打哈欠", R.drawable.com_face_da_ha_q))
            add(EmojiData("工作中", R.drawable.com_face_gong_zuo_z))
            add(EmojiData("举手", R.drawable.com_face_ju_shou))
            add(EmojiData("可怜", R.drawable.com_face_ke_l))
            add(EmojiData("骷髅", R.drawable.com_face_ku_l))
            add(EmojiData("冒泡", R.drawable.com_face_mao_p))
            add(EmojiData("潜水", R.drawable.com_face_qian_s))
            add(EmojiData("思考", R.drawable.com_face_si_k))
            add(EmojiData("摊手", R.drawable.com_face_tan_s))
            add(EmojiData("无语", R.drawable.com_face_wu_y))
            add(EmojiData("嘘", R.drawable.com_face_xu))
            add(EmojiData("要哭了", R.drawable.com_face_yao_k))
            // Copies each entry's bitmap and resource ID into the caches under its emoji name.
            forEach { data ->
                emojiBitmapCache[data.emojiName] = data.emojiBitmap
                emojiResourceCache[data.emojiName] = data.emojiDrawable
            }
        }
    }

    fun getEmojiDrawable(emojiName: String): Drawable? {
        // Maps a key made of default| plus an emoji name to a new Drawable from the application
        // context. Any other key, including custom and local codes, returns null. Each call
        // returns its own instance, and convertTextToEmoji sets bounds on that instance.
        return when (emojiName) {
            "default|亲" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_qin)
            }
            "default|冲" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_chong)
            }
            "default|哇" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_gua)
            }
            "default|嘘" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_xu)
            }
            "default|晕" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_yun)
            }
            "default|汗" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_han)
            }
            "default|衰" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_shuai)
            }
            "default|酷" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ku)
            }
            "default|不听不听不听" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_bu_ting)
            }
            "default|GET" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_get)
            }
            "default|不许说" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_bu_yun)
            }
            "default|做鬼脸" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_nie_lian)
            }
            "default|工作中" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_gong_zuo_z)
            }
            "default|打哈欠" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_da_ha_q)
            }
            "default|打瞌睡" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_da_kesui)
            }
            "default|要哭了" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_yao_k)
            }
            "default|黑人问号" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_hei_wenhao)
            }
            "default|举手" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ju_shou)
            }
            "default|偷看" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_tou_k)
            }
            "default|偷笑" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_tou_x)
            }
            "default|冒泡" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_mao_p)
            }
            "default|加油" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_jia_y)
            }
            "default|吐了" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_t_l)
            }
            "default|可怜" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ke_l)
            }
            "default|叹气" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_tan_qi)
            }
            "default|哼歌" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_heng_g)
            }
            "default|吐血" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_tu_xue)
            }
            "default|吃饭" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_chi_fan)
            }
            "default|大哭" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_da_ku)
            }
            "default|大怒" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_da_n)
            }
            "default|委屈" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_wei_qu)
            }
            "default|大笑" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_da_x)
            }
            "default|尴尬" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ga)
            }
            "default|害羞" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_hai_x)
            }
            "default|惊呼" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_jing_h)
            }
            "default|微笑" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_default_e)
            }
            "default|思考" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_si_k)
            }
            "default|抱抱" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_bao_b)
            }
            "default|摊手" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_tan_s)
            }
            "default|捏脸" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_niao_lian)
            }
            "default|敲打" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_qiao_da)
            }
            "default|敬礼" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_jing_li)
            }
            "default|无语" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_wu_y)
            }
            "default|柠檬" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ning_meng)
            }
            "default|欢呼" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_huan_h)
            }
            "default|潜水" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_qian_s)
            }
            "default|点赞" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_dian_zan)
            }
            "default|狗头" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_gou_tou)
            }
            "default|石化" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_shi_h)
            }
            "default|笑哭" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_xiao_ku)
            }
            "default|羞涩" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_xiu_se)
            }
            "default|色色" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_se_se)
            }
            "default|裂开" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_lie_k)
            }
            "default|鄙视" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_bi_s)
            }
            "default|闭嘴" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_bi_zui)
            }
            "default|骷髅" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_ku_l)
            }
            "default|鼓掌" -> {
                ContextCompat.getDrawable(PPApplication.getInstance(), R.drawable.com_face_gu_zhang)
            }
            else -> {
                null
            }
        }
    }

    fun dpToPx(sp: Int): Int {
        // Treats the argument as dp despite its name and truncates the result toward zero.
        // Example: 17 at density 2.75 is 46.75, returned as 46. It uses the system display metrics
        // rather than a context's.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun linkSpannableString(
        content: String,
        color: Int,
        isAddQuotationMarks: Boolean? = false,
        spannableString: SpannableStringBuilder? = null,
        linkCallBack: (() -> Unit)? = null
    ): SpannableStringBuilder {
        // When a builder is passed in, it is edited in place and returned, and content is ignored.
        // Otherwise content is wrapped in a new builder.
        val ss = spannableString ?: SpannableStringBuilder(content)
        // 判断是否还存在被标记的内容，定义起始索引
        var startIndex = 0
        // Without a ⎨ marker the text is returned unchanged.
        if (ss.contains("⎨")) {
            // 定义匹配的正则表达式
            val pattern = Pattern.compile("⎨(.*?)⎬")
            // The non-greedy match handles each ⎨…⎬ pair on its own. Example: see ⎨rules⎬ now
            // becomes see rules now, with a clickable span over indexes 4..9.
            val matcher: Matcher = pattern.matcher(ss.toString())
            // 定义span
            val processedSpannable = SpannableStringBuilder()
            // 循环匹配
            while (matcher.find()) {
                // 添加匹配之前没有匹配的字符串，完整添加
                processedSpannable.append(
                    ss.subSequence(
                        startIndex,
                        matcher.start()
                    )
                )
                // 获取标记内的字符串
                val matchedString: String? = matcher.group(1)
                // 获取过滤前字符串的位置
                val start = processedSpannable.length
                // 添加过滤后的字符串
                if (isAddQuotationMarks == true) {
                    // The quotation marks go inside the span, so they are clickable and colored as
                    // well.
                    processedSpannable.append("“$matchedString”")
                } else {
                    processedSpannable.append(matchedString)
                }
                // 获取添加后字符串的位置
                val end = processedSpannable.length
                // 设置点击包含字符串的点击事件
                processedSpannable.setSpan(
                    object : ClickableSpan() {
                        // Every link made in one call shares the same callback, which doesn't
                        // receive which link was tapped.
                        override fun onClick(widget: View) {
                            linkCallBack?.invoke()
                        }

                        // The link color comes from color, and the underline is turned off.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = color
                            ds.isUnderlineText = false
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 设置下一次允许添加字符串的起始索引位置
                startIndex = matcher.end()
            }
            // 添加最后没有过滤内容的
            if (startIndex < ss.length) {
                // Copies the text after the last marker, keeping any spans it already had.
                processedSpannable.append(
                    ss.subSequence(
                        startIndex,
                        ss.length
                    )
                )
            }
            // 用处理后的内容替换原内容
            ss.clear()
            // Clearing and then appending keeps the same builder object, which matters when the
            // caller passed its own builder.
            ss.append(processedSpannable)
        }
        return ss
    }

    fun loginSuccess(value: LoginInfo) {
        // Sets the in-memory user before persisting it, so handlers of the events posted below
        // already see the new login.
        Constant.loginInfo = value

        AppManager.run {
            // 存储用户信息
            PreferenceHelper.write(currentActivity(), "token", value.token)
            PreferenceHelper.write(currentActivity(), "SP_Login_Info", Gson().toJson(value))
            XEventBus.getDefault().post(XEventData(1))
            // Closes the phone login screen if it is open. Event 66 then follows, as it does on
            // logout.
            finishActivity(PhoneLoginActivity::class.java)
        }
        XEventBus.getDefault().post(XEventData(66))
    }

    /**
     * 添加缓存草稿
     * @param eventDraft CreateEventData
     */
    fun addEventDraft(eventDraft: CreateEventData) {
        val eventDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Event_Info_Draft_LIST", "")
        val eventDraftList1 = Gson().fromJson<MutableList<CreateEventData>>(
            eventDraftList,
            object : TypeToken<MutableList<CreateEventData>>() {}.type
        ) ?: mutableListOf()
        // A draft with the same draftId is replaced in place, while a new one is put first. New
        // drafts therefore list first, and edited drafts keep their position.
        var isContained = false
        for (drafts in eventDraftList1.indices) {
            if (eventDraftList1.get(drafts).draftId == eventDraft.draftId) {
                eventDraftList1[drafts] = eventDraft
                isContained = true
                break
            }
        }
        if (!isContained) eventDraftList1.add(0, eventDraft)
        setEventDraftList(Gson().toJson(eventDraftList1))
    }

    fun setEventDraftList(eventDraftList: String) {
        // Replaces the whole stored event draft list with the given JSON.
        PreferenceHelper.write(AppManager.currentActivity(), "SP_Event_Info_Draft_LIST", eventDraftList)
    }

    /**
     * 添加缓存草稿
     * @param eventDraft NoteData.RecordsDTO
     */
    fun addNoteDraft(eventDraft: NoteData.RecordsDTO) {
        val eventDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Note_Info_Draft_LIST", "")
        val eventDraftList1 = Gson().fromJson<MutableList<NoteData.RecordsDTO>>(
            eventDraftList,
            object : TypeToken<MutableList<NoteData.RecordsDTO>>() {}.type
        ) ?: mutableListOf()
        // Same replace-or-prepend rule as addEventDraft, on the note draft key.
        var isContained = false
        for (drafts in eventDraftList1.indices) {
            if (eventDraftList1.get(drafts).draftId == eventDraft.draftId) {
                eventDraftList1[drafts] = eventDraft
                isContained = true
                break
            }
        }
        if (!isContained) eventDraftList1.add(0, eventDraft)
        setNoteDraftList(Gson().toJson(eventDraftList1))
    }

    fun setNoteDraftList(eventDraftList: String) {
        PreferenceHelper.write(AppManager.currentActivity(), "SP_Note_Info_Draft_LIST", eventDraftList)
    }

    @SuppressLint("CheckResult")
    fun uploadPoint(log: PointLog) {
        // Stores the log in Realm first and uploads from the callback. The upload therefore
        // includes this log and any earlier ones still stored.
        RealmUtil.insertOrUpdatePointLog(log) { uploadPointList() }
    }

    @SuppressLint("CheckResult")
    fun uploadPointList() {
        // Sends every stored log in one request and skips the call when the list is empty. Success
        // needs no handling here, and errors are only printed.
        val logList = RealmUtil.getPointLogList()
        if (logList.isNotEmpty()) {
            apiService.pointUpload(logList)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe({ }, { it.printStackTrace() })
        }
    }

    /**
     * topic 话题
     */
    fun insertTopic(
        context: Context,
        layFlex: FlexboxLayout,
        content: String,
        isAdd: Boolean,
    ) {
        // Builds a 16sp deep-blue label with 17dp right and 4dp bottom margins, and adds it to the
        // flex layout at once.
        val topicText = TextView(context).also {
            val layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            it.textSize = 16f
            it.setTextColor(ContextCompat.getColor(context, R.color.com_deep_blue))
            layoutParams.setMargins(
                0,
                0,
                dpToPx(17),
                dpToPx(4)
            )     // rightMargin 和 bottomMargin 为 element 设置 margin
            it.layoutParams = layoutParams
            layFlex.addView(it)
            // In add mode a tap removes this label. Otherwise a tap opens the tag page with
            // content, without the # prefix.
            it.setOnClickListener { _ ->
                if (isAdd) {
                    layFlex.removeView(it)
                } else {
                    val intent = Intent(AppManager.currentActivity(), NoteTagActivity::class.java)
                    intent.putExtra("TAG_NAME", content)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        }
        // The # prefix is added to the text after the view is already in the layout.
        topicText.text = "#$content"
    }

    @SuppressLint("CheckResult")
    fun getOssConfig(): OSSClient? {
        // With an expired token, a config request starts and null is returned at once. The caller
        // gets no client on this call and must ask again after OssConfigResultHandler handles the
        // response.
        if (OSSWrapper.getInstance().isTokenExpiration()) {
            apiService.getOssConfig(mutableMapOf())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(OssConfigResultHandler, { handleApiException(it) })
            return null
        }
        // With a valid token the wrapper's current client is returned.
        return OSSWrapper.getInstance().getClient()
    }

    /**
     * 存储到oss上的路径，{userTemp|file}/{userId}/{fileName}
     * @param fileName String
     * @return String
     */
    fun getOssUploadRemotePath(isCache: Boolean = true, fileName: String?): String =
        "${if (isCache) "userTemp/" else "file/"}${loginInfo?.userId}/${fileName}"

    /**
     * 请求微信登录
     */
    fun requestWechatLogin() {
        // Asks the WeChat app for authorization with the snsapi_userinfo scope and a fixed state
        // of ppsd. If wxApi is null, no request is sent.
        val req = SendAuth.Req().also {
            it.scope = "snsapi_userinfo"
            it.state = "ppsd"
        }
        PPApplication.getInstance().wxApi?.sendReq(req)
    }

    fun shareWechat(scene: Int, title: String, description: String?, url: String, picData: Bitmap?) {
        val msg = WXMediaMessage().also {
            // A bitmap is sent as an image message. Without one, the share becomes a web page with
            // a generated thumbnail.
            if (picData != null) {
                it.mediaObject = WXImageObject(picData)
            } else {
                val webpage = WXWebpageObject().also { page ->
                    page.webpageUrl = url
                }

                // 调整缩略图大小并添加白色背景
                val resource = AppManager.currentActivity().resources ?: PPApplication.getInstance().resources
                val originalBitmap = BitmapFactory.decodeResource(resource, R.mipmap.com_default_wx_share)
                val originalWidth = originalBitmap.width
                val originalHeight = originalBitmap.height

                val targetWidth = originalWidth
                // The target size equals the original, because the ratio is the original width
                // divided by itself.
                val targetHeight = ((originalWidth.toFloat() / originalWidth) * originalHeight).toInt()

                // The target bitmap takes the original's config and is filled white first.
                // Transparent parts of the icon therefore show white in the thumbnail.
                val targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, originalBitmap.config!!)
                val canvas = Canvas(targetBitmap)
                canvas.drawColor(Color.WHITE)

                // 计算缩放比例
                val sourceRect = RectF(0f, 0f, originalWidth.toFloat(), originalHeight.toFloat())
                val targetRect = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())
                val matrix = Matrix()
                // CENTER over equal rectangles draws the icon at 1:1 without scaling.
                matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER)

                // 绘制原图到目标位图
                canvas.drawBitmap(originalBitmap, matrix, null)
                it.setThumbImage(targetBitmap)

                it.mediaObject = webpage
            }
            it.title = title
            // A null description is sent as an empty string.
            it.description = description ?: ""
        }

        val req = SendMessageToWX.Req().also {
            // A millisecond timestamp is used as the transaction ID.
            it.transaction = System.currentTimeMillis().toString()
            it.message = msg
            // Scene 0 sends to a chat session; any other value posts to the timeline.
            it.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        }
        PPApplication.getInstance().wxApi?.sendReq(req)
    }

    fun getEventStateStr(eventState: Int?, statusTextView: TextView, joinState: Int?, reportState: Int?, isJoined: Boolean) {
        // State 2 shows in progress, and -1 shows cancelled. State 3 shows ended, or awaiting
        // review when joinState is 0 and reportState is 1. State 0 shows closed for joined users
        // and signing up otherwise. Any other state leaves the text as it was.
        when (eventState) {
            2 -> statusTextView.setText("进行中")
            3 -> {
                if (joinState == 0 && reportState == 1)
                    statusTextView.setText("待评价")
                else statusTextView.setText("已结束")
            }
            0 -> statusTextView.setText(if (isJoined) "已截止" else "报名中")
            -1 -> statusTextView.setText("已取消")
            else -> {}
        }
    }

    fun getTimeDifferenceInHoursAndMinutes(date1: Long, date2: Long): Pair<Int, Int> {
        // The arguments are swapped into the locals, so the result is date1 minus date2.
        val _date1 = Date(date2)
        val _date2 = Date(date1)

        // 计算两个日期之间的毫秒差异
        val diff = _date2.time - _date1.time

        // 将毫秒差异转换为秒
        val differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)

        // Long division truncates toward zero. Example: a gap of 9,000,000 ms is 9000 s, giving
        // (2, 30). A negative gap of 5,400 s gives (-1, -30).
        val hours = (differenceInSeconds / 3600).toInt()  // 计算小时
        val minutes = ((differenceInSeconds % 3600) / 60).toInt()  // 计算分钟

        return Pair(hours, minutes)
    }

    fun showTipDialog(
        title: String,
        content: String? = null,
        selectText: String? = null,
        deSelectText: String? = null,
        singleSelectText: String? = null,
        selectClick: (() -> Unit)? = null,
        deSelectClick: (() -> Unit)? = null
    ) {
        // Falls back to the application when no activity is in front.
        val activity: ContextWrapper = AppManager.currentActivityOrNull() ?: PPApplication.getInstance()
        // The two button labels default to 否 and 是. The single-button text is passed through as
        // given.
        CommonTipDialog(activity)
            .setTitleStr(title)
            .setContent(content)
            .setCancelStr(deSelectText ?: "否")
            .setDetermineStr(selectText ?: "是")
            .setSingleButtonStr(singleSelectText)
            .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                override fun onDetermineClick() {
                    selectClick?.invoke()
                }

                override fun onCancelClick() {
                    deSelectClick?.invoke()
                }
            })
            .show()
    }

    fun openAlbumCrop(
        title: String? = null,
        cropRatioX: Float,
        cropRatioY: Float,
        sourcePageName: String,
        cropEnabled: Boolean
    ) {
        // Stores the crop settings on this object and then posts event 51. The listener reads them
        // from here, so they must be set before the post.
        this.cropEnabled = cropEnabled
        this.cropTitle = title ?: "裁剪"
        this.cropRatioX = cropRatioX
        this.cropRatioY = cropRatioY
        Constant.openAlbumSourcePageName = sourcePageName
        XEventBus.getDefault().post(XEventData(51))
    }

    /**
     * 将活动数据转为创建活动的数据
     * @param event RecordsDTO
     */
    fun formatCreateEvent(event: EventData.RecordsDTO): CreateEventData {
        // Copies an event's fields into editor data, so an existing event can be edited or
        // released again.
        return CreateEventData().also {
            it.eventId = event.eventId
            it.eventType = event.eventType
            // The editor shows the type by the draft's eventTagList, as the type picker sets it.
            it.eventTagList = event.eventTypeName?.let { name -> listOf(name) }
            it.title = event.title
            it.summary = event.summary
            // Content is stored as a JSON string array and joined with ||| for the editor, so
            // ["a","b"] becomes a|||b. Null or empty content leaves the field unset.
            if (event.content?.isNotEmpty() == true) {
                it.content = (
                    gson.fromJson<List<String>>(
                        event.content,
                        object : TypeToken<List<String>>() {}.type
                    ).joinToString("|||")
                )
            }
            it.coverImages = event.coverImages
            it.startDate = event.startDate
            it.startTime = event.startTime
            it.endTime = event.endTime
            it.deadline = event.deadline
            it.country = event.country
            it.region = event.region
            it.city = event.city
            it.district = event.district
            it.township = event.township
            it.building = event.building
            if (event.latitude != null && event.longitude != null) {
                // Coordinates are set only when both exist, after CoordinateConvert.wgs2GCJ. Index
                // 0 is latitude and index 1 is longitude.
                val wgsLocation = CoordinateConvert.wgs2GCJ(event.latitude!!, event.longitude!!)
                it.latitude = wgsLocation[0]
                it.longitude = wgsLocation[1]
            }
            it.peopleCount = event.peopleCount
            it.teamList = event.teamList
            it.joinType = event.joinType
            it.isPublic = event.isPublic
            it.tagOnly = event.tagOnly
            // tagList is cast to a mutable list, so the draft holds the same list object as the
            // event.
            it.tagList = event.tagList as MutableList<String>?
            it.isReRelease = event.isReRelease
        }
    }

    /**
     * 活动标签颜色处理
     * @param tag String
     * @return String
     */
    fun eventTagColor(tag: String): String {
        val hash = tag.hashCode()
        // hashCode can be negative, and % keeps the sign, so a negative index is flipped. Example:
        // a hash of -13 gives -13 % 8 = -5, then index 5. The same tag always gets the same color.
        val index = hash % tagColors.size
        return tagColors[if (index < 0) -index else index]
    }

    /**
     * 判断当前Activity是否在栈顶
     * @param activity Class<*>
     * @return Boolean
     */
    fun isCurrentActivity(activity: Class<*>): Boolean =
        AppManager.currentActivity() != null && AppManager.currentActivity()?.javaClass == activity

    /**
     * 权限授权提示
     * @param type PermissionTipView.Type
     * @param handler Handler
     */
    fun showPermissionTip(
        type: PermissionTipView.Type,
        handler: Handler,
        activity: Activity
    ) {
        // Waits 350 ms and shows the tip only if the activity is paused by then. The activity must
        // be a BaseActivity because of the cast. The tip sits 10dp below the status bar.
        handler.postDelayed({
            if ((activity as BaseActivity).isPaused()) {
                XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .offsetY(DensityUtil.getStatusBarHeight() + dpToPx(10))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(PermissionTipView(activity, type))
                    .show()
            }
        }, 350)
    }

    /**
     * 权限授权弹窗
     * @param type PermissionTipView.Type
     * @param result Function1<[@kotlin.ParameterName] Boolean, Unit>?
     */
    fun showPermissionDialog(
        type: PermissionTipView.Type,
        activity: Activity,
        result: ((Boolean) -> Unit)?
    ) {
        // Shows the permission dialog at once and hands result to PermissionDialogView to call.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(
                PermissionDialogView(
                    activity,
                    type,
                    result
                )
            )
            .show()
    }

    fun jumpAppSetting(handler: Handler, tip: String? = null) {
        // Shows the toast first and opens the app settings 300 ms later through the handler.
        ToastUtils.show(tip ?: "不再提示，请到应用权限中打开~")
        handler.postDelayed({ PhoneUtils.goAppSetting(AppManager.currentActivity()) }, 300)
    }

    /**
     * 处理广告点击跳转
     * @param url String
     */
    @SuppressLint("CheckResult")
    fun jumpAdbBanner(url: String): Boolean {
        // Returns true when the url matched a route. It returns false in kid mode, for an empty
        // url, with no foreground activity, or when nothing matched.
        if (loginInfo?.isKidMode == 1) {
            ToastUtils.show(AppManager.currentActivity().getString(R.string.com_kid_mode_tip))
            return false
        }
        if (url.isEmpty()) return false
        val activity = AppManager.currentActivityOrNull() ?: return false
        // Branches are tried in order. A valid URL goes to the web view before any keyword test,
        // and the exact clubList check comes before the broader club match.
        when {
            Utils.isValidUrl(url) -> {
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("WEB_URL", url)
                }
                activity.startActivity(intent)
                return true
            }
            url.contains("noteList") -> {
                val intent = Intent(activity, NoteSquareActivity::class.java).apply {
                    putExtra("WEB_URL", url)
                }
                activity.startActivity(intent)
                return true
            }
            url.contains("note?id=") -> {
                // removePrefix and then toLong, so note?id=15 opens note 15 through jumpNoteInfo.
                val linkNoteId = url.removePrefix("note?id=").toLong()
                jumpNoteInfo(linkNoteId)
                return true
            }
            url.contains("eventList") -> {
                // When MainActivity is on top, event 71 is posted instead of opening a new screen.
                if (isCurrentActivity(MainActivity::class.java)) {
                    XEventBus.getDefault().post(XEventData(71))
                } else {
                    val intent =
                        Intent(activity, CommonFragmentActivity::class.java).apply {
                            putExtra("Fragment_Name", UserEventFragment::class.java.simpleName)
                        }
                    activity.startActivity(intent)
                }
                return true
            }
            url.contains("event?id=") -> {
                val linkEventId = url.removePrefix("event?id=").toLong()
                jumpEventInfo(null, linkEventId)
                return true
            }
            url.contains("radar") -> {
                // Routes that need login post event 23 with false when the user is logged out.
                // They still return true, so the caller treats the url as handled.
                loginInfo ?: let {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return true
                }
                val uri = Uri.parse(url)
                val latitudeStr = uri.getQueryParameter("latitude")
                val longitudeStr = uri.getQueryParameter("longitude")
                // Latitude and longitude are optional. The map gets them only when both parse as
                // numbers, and only after CoordinateConvert.wgs2GCJ.
                val latitude = latitudeStr?.toDoubleOrNull()
                val longitude = longitudeStr?.toDoubleOrNull()
                val intent = Intent(activity, HomeMapActivity::class.java)
                if (latitude != null && longitude != null) {
                    val wgsLocation = CoordinateConvert.wgs2GCJ(latitude, longitude)
                    intent.putExtra("latitude", wgsLocation[0])
                    intent.putExtra("longitude", wgsLocation[1])
                }
                activity.startActivity(intent)
                return true
            }
            url.contains("todayluck") -> {
                loginInfo ?: let {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return true
                }
                activity.startActivity(Intent(activity, TodayFortuneActivity::class.java))
                return true
            }
            url == "rankingList" -> {
                activity.startActivity(Intent(activity, ExpertActivity::class.java))
                return true
            }
            url == "qualityEvent" -> {
                val intent = Intent(activity, QualityActivity::class.java).apply {
                    putExtra("PAGE_TYPE", 0)
                }
                activity.startActivity(intent)
                return true
            }
            url == "clubList" -> {
                activity.startActivity(Intent(activity, ClubListActivity::class.java))
                return true
            }
            url.contains("club") -> {
                // Any url containing club other than exact clubList lands here, so club?id=9 opens
                // club 9.
                val intent = Intent(activity, ClubActivity::class.java).apply {
                    putExtra("TARGET_ID", url.removePrefix("club?id=").toLong())
                }
                activity.startActivity(intent)
                return true
            }
            url.contains("homepage?id=") -> {
                // The ID is passed as text, so jumpPersonalHome's empty and 0-prefix checks still
                // apply.
                val linkHomeUserId = url.removePrefix("homepage?id=")
                jumpPersonalHome(linkHomeUserId)
                return true
            }
            url == "createMate" -> {
                val intent =
                    Intent(activity, CommonFragmentActivity::class.java).apply {
                        putExtra(
                            "Fragment_Name",
                            CreateMateFragment::class.java.simpleName
                        )
                    }
                activity.startActivity(intent)
                return true
            }
            url == "createNote" -> {
                val intent =
                    Intent(activity, CommonFragmentActivity::class.java).apply {
                        putExtra(
                            "Fragment_Name",
                            CreateNoteFragment::class.java.simpleName
                        )
                    }
                activity.startActivity(intent)
                return true
            }
            url == "createEvent" -> {
                val intent =
                    Intent(activity, CommonFragmentActivity::class.java).apply {
                        putExtra(
                            "Fragment_Name",
                            EventTypeFragment::class.java.simpleName
                        )
                    }
                activity.startActivity(intent)
                return true
            }
            url == "myInfoEdit" -> {
                loginInfo ?: let {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return true
                }
                activity.startActivity(Intent(activity, PersonalProfileSettingActivity::class.java))
                return true
            }
            url == "pray"-> {
                // The wish popup ignores outside taps and back presses, takes the screen's width
                // and height, and doesn't move up for the keyboard.
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false) // 点击外部是否dismiss,默认为true
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .autoFocusEditText(false)
                    .maxWidth(DensityUtil.getRealScreenWidth(activity))
                    .popupHeight(DensityUtil.getScreenHeight(activity))
                    .moveUpToKeyboard(false)
                    .setPopupCallback(object : SimpleCallback() {})
                    .asCustom(WishView(activity))
                    .show()
                return true
            }
            url.contains("passportInfo?id=") -> {
                val params = mutableMapOf<String, Any>(
                    "friendId" to url.removePrefix("passportInfo?id=")
                )
                // Returns true before the passport response arrives. The result goes to
                // AdbBannerPassportHandler with the url and activity, and errors go to
                // AdbBannerErrorHandler.
                apiService.requestUserPassport(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe(AdbBannerPassportHandler(url, activity), AdbBannerErrorHandler)
                return true
            }
            url == "passportReg" -> {
                loginInfo ?: let {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return true
                }
                activity.startActivity(Intent(activity, CreateUserPassportActivity::class.java))
                return true
            }
            url == "xinyoulingxi" || url == "telepathyList" -> {
                activity.startActivity(Intent(activity, EchoValleyActivity::class.java))
                return true
            }
            url == "mateFindList" || url == "mateNearbyList" -> {
                // One fragment serves both list names, and the url itself is passed as DATA.
                val intent = Intent(activity, CommonFragmentActivity::class.java).apply {
                    putExtra("Fragment_Name", MateChildFragment::class.java.simpleName)
                    putExtra("DATA", url)
                }
                activity.startActivity(intent)
                return true
            }
        }
        // Reached only when no branch matched.
        return false
    }

    fun formatEventTimeStr(date1: Long?, date2: Long?, eventType: Int?): String {
        // A start of 0 means no fixed time, and that label is returned at once.
        if (date1 == 0L) {
            return "自由时间"
        }
        val calendar = Calendar.getInstance() // 使用默认时区和语言环境获得一个日历。
        // date1 is asserted non-null from here on.
        calendar.timeInMillis = date1!!
        // Calendar numbers Sunday as 1, so 1 maps to 周日 and 7 to 周六.
        val weekStr1 = when (calendar[Calendar.DAY_OF_WEEK]) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> ""
        }

        // Times are dropped only for eventType -1 when both ends are at 00:00. A null date2 is
        // compared as 0.
        val isZeroTime = DateUtils.formatData(date1, "HHmm") == "0000" && DateUtils.formatData(date2 ?: 0L, "HHmm") == "0000" && eventType == -1
        // The year is left out only when both ends fall in the current year.
        val isSameYear = DateUtils.formatData(date1, "yyyy") == DateUtils.formatData(System.currentTimeMillis(), "yyyy") &&
                DateUtils.formatData(date2 ?: 0L, "yyyy") == DateUtils.formatData(System.currentTimeMillis(), "yyyy")
        val isSameDay = DateUtils.formatData(date1, "yyyyMMdd") == DateUtils.formatData(date2 ?: 0L, "yyyyMMdd")
        val isSameTime = DateUtils.formatData(date1, "HHmm") == DateUtils.formatData(date2 ?: 0L, "HHmm")

        // With no end, the text shows date, weekday and start time. On the same day it shows date,
        // weekday and one time or a range, e.g. MM.dd 周X 09:00 - 11:30. On different days it shows
        // yyyy.MM.dd for both ends, with no weekday or time.
        if (date2 == null || date2 == 0L) {
            return "${DateUtils.formatData(date1, "${if (isSameYear) "" else "yyyy."}MM.dd")} $weekStr1 ${if (isZeroTime) "" else DateUtils.formatData(date1, "HH:mm")}"
        } else {
            return if (isSameDay) {
                "${DateUtils.formatData(date1, "${if (isSameYear) "" else "yyyy."}MM.dd")} $weekStr1 ${if (isZeroTime) "" else if (isSameTime) DateUtils.formatData(date1, "HH:mm") else DateUtils.formatData(date1, "HH:mm") + " - " + DateUtils.formatData(date2, "HH:mm")}"
            } else {
                "${DateUtils.formatData(date1, "yyyy.MM.dd")} - ${DateUtils.formatData(date2, "yyyy.MM.dd")}"
            }
        }
    }

    fun showAvatarTip() {
        loginInfo?.headPic?.let {
            // Opens the tip only when the avatar URL contains default=1, and at most once per
            // process.
            if (it.contains("default=1") && !hasAvatarTipShow) {
                hasAvatarTipShow = true
                AppManager.currentActivity().startActivity(Intent(AppManager.currentActivity(), AvatarTipActivity::class.java))
            }
        }
    }

    /**
     * 是否需要完成个人信息
     * @param isMate Boolean
     * @return Boolean
     */
    fun checkPersonalInfoIntegrity(isMate: Boolean = true): Boolean {
        // True means the caller should stop. Not logged in returns true without a dialog, and an
        // incomplete profile returns true after showing one.
        loginInfo ?: return true
        // The activity is captured before the dialog. If none was in front, confirming the dialog
        // does nothing.
        val activity = AppManager.currentActivityOrNull()

        var isUnAll = false
        // A nickname of 泡泡 followed by exactly ten letters or digits counts as unset, as does an
        // empty one.
        val pattern = Regex("^泡泡[a-zA-Z0-9]{10}$")
        if (loginInfo?.nickName.isNullOrEmpty() || pattern.matches(loginInfo?.nickName ?: "")) isUnAll = true
        if (loginInfo?.gender.isNullOrEmpty()) isUnAll = true
        // An empty birthdate, gender or nickname triggers the dialog. isMate chooses whether the
        // title mentions mates or events.
        if (loginInfo?.birthdate.isNullOrEmpty() || isUnAll) {
            showTipDialog(
                "无法发起${if (isMate) "找搭子" else "活动"}",
                "您的资料完成度未达到搭子要求，快去完善一下吧～",
                "前往",
                "暂不",
                selectClick = {
                    activity?.run {
                        this.startActivity(Intent(this, PersonalProfileSettingActivity::class.java))
                    }
                },
                deSelectClick = {}
            )
            return true
        }
        return false
    }

    // ---- 以下为调用方使用、此前缺少的成员 ----

    /** 事件：弹出搭子页的定位授权流程（MateFragment 事件 89） */
    const val EVENT_MATE_LOCATION_DIALOG = 89

    /** 隐藏 AI 润色入口 */
    const val IS_HIDE = false

    /** 应用配置（getConfig） */
    var config: ConfigInfo? = null

    /** 兴趣标签配置（requestInterestConfig） */
    var labelList: List<InterestConfig>? = null

    /** 用户配置 */
    var userConfig: LoginInfo? = null

    /** 本次是否已上传推送开关状态 */
    var isPushSwitch = false

    /** 当前搭子草稿 */
    var mateDraft: MateData.RecordsDTO? = null

    /** 当前选择的城市 */
    var currentCity: String? = null

    /** 选择城市后是否返回上一页 */
    var returnCity = false

    /** 城市选择的用途 */
    var searchCityType: Int? = null

    /** 城市列表 */
    var cityData: List<CityData.City> = listOf()

    /** 可用优惠券（eventCoupon） */
    var coupon: List<Coupon> = listOf()

    /** 钱包信息 */
    var walletInfo: WalletInfo? = null

    /** 摸鱼设置 */
    var fishSetting: FishSetting? = null

    /** 本次摸鱼计时（秒） */
    var fishTimeSeconds = 0

    /** 活动首页的筛选条件 */
    val eventHomeFilterMap = mutableMapOf<String, Any?>()

    /** 发起活动权限等订阅信息 */
    var subscribeInfo: SubscribeInfo? = null

    /** 分享海报时写出的图片文件（分享完成后删除） */
    var shareImageFilePath: String? = null

    /** 主线程协程作用域 */
    val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * OSS 上的文件类别及其目录
     */
    enum class OssFileType(val dir: String) {
        // Each type's dir becomes the first path segment in the type-based getOssUploadRemotePath.
        // Example: Avatar, a.png, target 7 gives avatar/userId/7/a.png.
        UserTemp("userTemp"),
        Avatar("avatar"),
        PersonalCover("cover"),
        NoteComment("noteComment"),
        EventComment("eventComment"),
        MateComment("mateComment")
    }

    /**
     * 存储到oss上的路径，{类别目录}/{userId}/[{targetId}/]{fileName}
     */
    fun getOssUploadRemotePath(type: OssFileType, fileName: String?, targetId: Any? = null): String =
        "${type.dir}/${loginInfo?.userId}/${if (targetId != null) "$targetId/" else ""}${fileName}"

    /**
     * 聊天文件在oss上的路径，chat/{group|single}/{chatId}/{fileName}
     */
    fun getOssUploadRemoteChatPath(isGroup: Boolean?, fileName: String?, chatId: String?): String =
        "chat/${if (isGroup == true) "group" else "single"}/${chatId}/${fileName}"

    /**
     * 认证资料在oss上的路径，safe/{类别}/{userId}/{fileName}
     */
    fun getOssUploadRemoteSafePath(kind: String, fileName: String?): String =
        "safe/${kind}/${loginInfo?.userId}/${fileName}"

    /**
     * 视频缓存目录（设置页清理缓存时一并清理）
     */
    fun getVideoCachePath(): String {
        // Falls back to the application context. The folder is created on every call, so callers
        // can write to the returned path straight away.
        val context: ContextWrapper = AppManager.currentActivityOrNull() ?: PPApplication.getInstance()
        val path = "${context.getExternalFilesDir("")?.absolutePath}/VideoCache"
        FileUtils.createOrExistsDir(File(path))
        return path
    }

    /**
     * 上传启动日志
     */
    fun uploadStartAppLog() {
        // Stores a start log and uploads every pending log through uploadPoint.
        uploadPoint(PointLog(1))
    }

    /**
     * 添加缓存草稿
     * @param mateDraft MateData.RecordsDTO
     */
    fun addMateDraft(mateDraft: MateData.RecordsDTO) {
        val mateDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Mate_Info_Draft_LIST", "")
        val mateDraftList1 = Gson().fromJson<MutableList<MateData.RecordsDTO>>(
            mateDraftList,
            object : TypeToken<MutableList<MateData.RecordsDTO>>() {}.type
        ) ?: mutableListOf()
        // Same replace-or-prepend rule as addEventDraft, but the list is written directly under
        // the mate draft key.
        var isContained = false
        for (drafts in mateDraftList1.indices) {
            if (mateDraftList1[drafts].draftId == mateDraft.draftId) {
                mateDraftList1[drafts] = mateDraft
                isContained = true
                break
            }
        }
        if (!isContained) mateDraftList1.add(0, mateDraft)
        PreferenceHelper.write(AppManager.currentActivity(), "SP_Mate_Info_Draft_LIST", Gson().toJson(mateDraftList1))
    }

    fun deleteMateDraft(deleteDraftIds: List<String>) {
        val mateDraftList: String =
            PreferenceHelper.readString(AppManager.currentActivity(), "SP_Mate_Info_Draft_LIST", "")
        val mateDraftList1 = Gson().fromJson<MutableList<MateData.RecordsDTO>>(
            mateDraftList,
            object : TypeToken<MutableList<MateData.RecordsDTO>>() {}.type
        ) ?: mutableListOf()
        // Writes back only the drafts whose draftId isn't in deleteDraftIds, in their stored
        // order.
        PreferenceHelper.write(
            AppManager.currentActivity(), "SP_Mate_Info_Draft_LIST",
            Gson().toJson(mateDraftList1.filter { !deleteDraftIds.contains(it.draftId) })
        )
    }

    /**
     * 跳转搭子详情
     */
    fun jumpMateDetail(mateId: Long?) {
        mateId ?: return
        val intent = Intent(AppManager.currentActivity(), MateDetailActivity::class.java)
        // This screen reads the ID under target_ID, spelled differently from the TARGET_ID used
        // for clubs and notes.
        intent.putExtra("target_ID", mateId)
        AppManager.currentActivity().startActivity(intent)
    }

    /**
     * 价格（分）转为元的文本：1250 -> "12.5"，1200 -> "12"
     */
    fun formatPrice(price: Number?): String =
        BigDecimal.valueOf(price?.toLong() ?: 0L).movePointLeft(2).stripTrailingZeros().toPlainString()

    /**
     * 价格（分）的角、分两位：1250 -> (5, 0)
     */
    fun getDigits(price: Number?): Pair<Int, Int> {
        // Uses the absolute value, so a negative price gives the same digits. Example: 1234 gives
        // (3, 4), and -1250 gives (5, 0).
        val fen = abs(price?.toLong() ?: 0L)
        return Pair(((fen / 10) % 10).toInt(), (fen % 10).toInt())
    }

    /**
     * 文字渐变色：horizontal 为 true 时从左到右（文字宽度），否则从上到下（文字高度）
     */
    fun getGradientSpan(text: String, colors: IntArray, horizontal: Boolean = true): SpannableString {
        // One span covers the whole text and sets a gradient shader each time it is drawn.
        val span = SpannableString(text)
        span.setSpan(object : CharacterStyle(), UpdateAppearance {
            override fun updateDrawState(tp: TextPaint) {
                // Horizontal gradients span the measured text width. Vertical ones run from y 0
                // down to the text size.
                val width = tp.measureText(text)
                tp.shader = if (horizontal) LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
                else LinearGradient(0f, 0f, 0f, tp.textSize, colors, null, Shader.TileMode.CLAMP)
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * 操作受限（请求过于频繁）提示
     */
    fun forbidActionTimes() {
        ToastUtils.show("操作太频繁啦，请稍后再试~")
    }

    /**
     * 微信支付（结果由 WXPayEntryActivity 回调）
     */
    fun wechatPay(payData: EventPayData?) {
        // Returns without a request when payData or its wxParams is null. Each PayReq field is
        // copied straight from the server parameters.
        val params = payData?.wxParams ?: return
        val req = PayReq().also {
            it.appId = params.appid
            it.partnerId = params.partnerId
            it.prepayId = params.prepayId
            it.packageValue = params.packageVal
            it.nonceStr = params.nonceStr
            it.timeStamp = params.timestamp
            it.sign = params.sign
        }
        // Nothing is sent if wxApi is null.
        PPApplication.getInstance().wxApi?.sendReq(req)
    }

    /**
     * 支付宝支付：在子线程调起支付，结果（Map：resultStatus、result）发给 handler
     */
    fun aliPay(activity: Activity, orderStr: String, handler: Handler) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
        // reaches the handler as Message.obj.
        Thread {
            val result = PayTask(activity).payV2(orderStr, true)
            handler.sendMessage(Message.obtain().also { it.obj = result })
        }.start()
    }

    /**
     * 显示聊天视频封面（本地文件）
     */
    fun saveThumbUrl(context: Activity, thumbLocalUrl: String?, imageView: ImageView, messageId: String?) {
        // Empty paths are ignored. The signature keys the cache by messageId when one is present,
        // so messages sharing a path still get separate cache entries.
        if (thumbLocalUrl.isNullOrEmpty()) return
        GlideApp.with(context)
            .load(thumbLocalUrl)
            .signature(ObjectKey(messageId ?: thumbLocalUrl))
            .into(imageView)
    }

    /**
     * 显示头像框，无头像框时隐藏
     */
    fun setAvatarFrame(context: Activity, imageView: ImageView, frameUrl: String?) {
        // No frame hides the view. A frame URL makes the view visible before the image loads.
        if (frameUrl.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        GlideApp.with(context).load(frameUrl).into(imageView)
    }

    /**
     * 分享图片到QQ（系统分享）
     */
    fun shareQQ(activity: Activity, bitmap: Bitmap) {
        // Delegates to shareImage with a fixed target package. shareWeibo does the same with its
        // own package.
        shareImage(activity, bitmap, "com.tencent.mobileqq")
    }

    /**
     * 分享图片到微博（系统分享）
     */
    fun shareWeibo(activity: Activity, bitmap: Bitmap) {
        shareImage(activity, bitmap, "com.sina.weibo")
    }

    private fun shareImage(activity: Activity, bitmap: Bitmap, packageName: String) {
        // Writes a JPEG with a timestamp name under cache/share. If saving fails, nothing is
        // shared and nothing is recorded.
        val dir = File(activity.cacheDir, "share")
        FileUtils.createOrExistsDir(dir)
        val path = "${dir.absolutePath}/Share_${System.currentTimeMillis()}.jpg"
        if (!PhotoUtils.saveBitmapToFile(bitmap, path, 100)) return
        // The path is kept in shareImageFilePath so the file can be deleted after sharing.
        shareImageFilePath = path
        // The FileProvider authority is the app package name plus .FileProvider and must match the
        // provider the app declares. The read grant lets the target app open the URI.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".FileProvider", File(path))
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // setPackage sends the intent only to that app. If it isn't installed, the catch shows
            // a toast.
            setPackage(packageName)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未安装该应用")
        }
    }

    /**
     * 自定义日期：yyyy-MM-dd 两端转为 "MM.dd - MM.dd"，同一天只显示一个
     */
    fun buildMateCustomDateText(startDate: String?, endDate: String?): String {
        // A result of 0 from DateUtils.getDataTime counts as missing. A missing start gives an
        // empty string. A missing end, or one equal to the start, gives only the start as MM.dd.
        val start = DateUtils.getDataTime(startDate, "yyyy-MM-dd")
        val end = DateUtils.getDataTime(endDate, "yyyy-MM-dd")
        if (start == 0L) return ""
        val startText = DateUtils.formatData(start, "MM.dd")
        if (end == 0L || end == start) return startText
        return "$startText - ${DateUtils.formatData(end, "MM.dd")}"
    }

    /**
     * 每周日期：选中的星期（"1,3,7"，1 为周一）转为 "每周一、三、日"
     */
    fun buildMateWeeklyDateText(displayText: String?): String {
        // Drops entries that aren't numbers or fall outside 1..7, then sets bit day-1 for each.
        // Example: 1,3,7 gives 1+4+64 = 69, shown as 每周一、三、日.
        val mask = (displayText ?: "").split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .filter { it in 1..7 }
            .fold(0) { acc, day -> acc or (1 shl (day - 1)) }
        return buildMateWeeklyDateTextByMask(mask)
    }

    /**
     * 每周日期：星期掩码（第 n 位为周 n+1）转为 "每周一、三、日"；七天都选为 "每天"；
     * 掩码为空时用 defaultMask
     */
    fun buildMateWeeklyDateTextByMask(weeklyMask: Int?, defaultMask: Int = 0x60): String {
        // A null, zero or negative mask uses defaultMask. The default 0x60 sets bits 5 and 6,
        // giving 每周六、日.
        val mask = if ((weeklyMask ?: 0) > 0) weeklyMask!! else defaultMask
        // All seven low bits set gives 每天, and higher bits are ignored.
        if (mask and 0x7F == 0x7F) return "每天"
        val names = listOf("一", "二", "三", "四", "五", "六", "日")
        // Bit n selects names[n], so bit 0 is Monday and bit 6 is Sunday.
        val days = names.filterIndexed { index, _ -> mask and (1 shl index) != 0 }
        // With no matching bits the result is an empty string. Example: a mask of 128 has only bit
        // 7 set.
        return if (days.isEmpty()) "" else "每周" + days.joinToString("、")
    }
}
