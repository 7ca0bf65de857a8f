/*
 * Keeps one WebSocket connection to the chat server and routes what arrives on it into local Realm
 * storage, event bus posts and in-app or system notifications. startSocket must run first: it
 * builds the OkHttp client and WsManager, attaches wsStatusListener, starts connecting, and
 * creates the timeout manager and the reconnect task. Incoming text frames go through the
 * listener's onMessage, which picks one of three paths. A frame containing code 104 is forwarded
 * raw, a frame with a "ct" field is treated as a notice, and any other frame is a chat frame keyed
 * by the digits in its type. Outgoing chat goes through sendMsg, which stores a local copy and
 * queues a SendMessage with the timeout manager. The listener callbacks, onReconnect/onOpen and
 * disconnect share the state and reWsConnect flags.
 */
package com.aldatro.ppsd.socket

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatListResult
import com.aldatro.ppsd.bean.chat.ChatMessageResult
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.chat.SocketMessageResult
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageSettingActivity
import com.aldatro.ppsd.ui.activity.chat.CommonNoticeActivity
import com.aldatro.ppsd.ui.activity.chat.NoticeActivity
import com.aldatro.ppsd.ui.activity.chat.SystemNoticeActivity
import com.aldatro.ppsd.utils.NotificationUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.utils.audio.MediaManager
import com.aldatro.ppsd.view.PopBottomNavigationBar
import com.aldatro.ppsd.view.popup.NoticeMessagePopup
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.orhanobut.logger.Logger
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.ByteString

/**
 * The object keeps a Context in a static field (context), which lint reports as a leak, so the
 * warning is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object WsMessageManager {
    val TAG = this::class.simpleName
    /**
     * Replaced by a new instance on every startSocket call and null before the first one. Until
     * then, sendMessage and the receipt handling in onMessage do nothing, because they use safe
     * calls.
     */
    var msgTimeoutTimerManager: MsgTimeoutTimerManager? =
        null //用于检测消息超时的管理器的引用
        private set

    /**
     * Set by startSocket. The blacklist/limit branch of onMessage reads string resources through
     * it, so before startSocket that notice text is null.
     */
    var context: Context? = null
        private set

    /**
     * Rebuilt on each startSocket call. The listener callbacks, sendData and disconnect all reach
     * the connection only through this field.
     */
    var wsManager: WsManager? =  null
        private set
    /**
     * Set by onReconnect and cleared by the next onOpen. Only an open that follows a reconnect
     * resets the timeout manager and posts the reconnect event; the first open after startSocket
     * does neither.
     */
    var reWsConnect = false

    /**
     * Built as base socket URL plus "/ws?token=" and the encoded token. It is also handed to the
     * listener, which only uses it in log lines.
     */
    private var connectUrl: String? = null

    /**
     * Created on the first startSocket only and reused by later calls. onReconnect starts it,
     * while onOpen, onClosed and disconnect close it.
     */
    var reConnectTask: WsReConnectTask? = null
        private set

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * CONNECT is set in onOpen, CONNECTING in onReconnect, and NOCONNECT in onClosed, onFailure
     * and disconnect; nothing else in this object changes it.
     */
    enum class StateType {
        CONNECT, CONNECTING, NOCONNECT
    }

    var state = StateType.NOCONNECT

    //socket连接状态（连接成功，失败，重连...）
    private val wsStatusListener: WsStatusListener = object : WsStatusListener() {
        // The order matters: mark connected, stop the reconnect task so it does not retry an open
        // socket, then handle the reconnect-only steps. The "connection opened" event is posted
        // last, on every open.
        override fun onOpen(response: Response) {
            state = StateType.CONNECT
            // 日志中去掉地址里的 token
            Logger.i("$TAG ${url?.substringBefore("?")} 服务器连接成功 -> ${state.name}")
            reConnectTask?.close()
            if (reWsConnect) {
                reWsConnect = false
                if (msgTimeoutTimerManager != null) {
                    msgTimeoutTimerManager!!.onResetConnected()
                }
                // 重连成功事件
                XEventBus.getDefault()
                    .post(XEventData(11))
            }
            // 连接已打开事件
            XEventBus.getDefault()
                .post(XEventData(67))
        }

        // Unlike onFailure, this also closes the reconnect task, so a clean close does not keep
        // retrying.
        override fun onClosed(i: Int, reason: String) {
            Logger.e("$TAG ${url?.substringBefore("?")} -> 服务器连接已关闭...$i$reason")
            state = StateType.NOCONNECT
            reConnectTask?.close()
        }

        // Does not change state. It restarts the connection by stopping and then starting the same
        // WsManager.
        override fun onClosing(i: Int, reason: String) {
            Logger.e("$TAG ${url?.substringBefore("?")} -> 服务器连接关闭中...$i$reason")
            if (wsManager != null) {
                wsManager!!.stopConnect()
                wsManager!!.startConnect()
            }
        }

        // Only marks the state as disconnected. The reconnect task is left as it is, and retrying
        // is left to WsManager and onReconnect.
        override fun onFailure(t: Throwable, response: Response?) {
            Logger.e("$TAG ${url?.substringBefore("?")} -> 服务器连接失败...")
            t.printStackTrace()
            state = StateType.NOCONNECT
        }

        // Flags the coming onOpen as a reconnection and starts the task. reConnectTask must
        // already exist here, because it is dereferenced with !!.
        override fun onReconnect() {
            Logger.e("$TAG ${url?.substringBefore("?")} -> onReconnect...")
            reWsConnect = true
            state = StateType.CONNECTING
            reConnectTask!!.start()
        }

        // Frames are dropped while no one is logged in. After that, the raw text alone picks the
        // path: a 104 code, a "ct" notice frame, or a chat frame. Any exception, including a JSON
        // parse error or a null type hit by !!, is caught at the bottom and only printed, so one
        // bad frame does not stop later ones.
        override fun onMessage(text: String) {
            Logger.i("$TAG 服务端返回的数据 $text")
            try {
                if (Constant.loginInfo == null) {
                    return
                }

                // A BaseData frame of code 104 carries a user who joined the fish tank (FishActivity).
                if (text.contains("\"code\":104")) {
                    // The test is a plain substring match on the raw JSON, so the frame is not
                    // parsed here and the receiver gets the unparsed text.
                    XEventBus.getDefault().post(XEventData(104, text))
                    return
                }

                // The presence of a "ct" key is what separates notice frames from chat frames;
                // nothing is parsed before this check.
                if (text.contains("\"ct\":")) {
                    val messageResult = Gson().fromJson(
                        text,
                        SocketMessageResult::class.java
                    )

                    // A ct of 10 is a revoke. Only when data.type is "1" is the stored message
                    // rewritten to the REVOKE_TEXT type with the revoke text; a missing msgId is
                    // passed as "". Every ct-10 frame returns here without a notification.
                    if (messageResult.ct == 10) {
                        messageResult.data?.type?.let {
                            if (it == "1") {
                                RealmUtil.updateMessage(
                                    messageResult.data!!.msgId ?: "",
                                    MsgType.REVOKE_TEXT.code,
                                    "消息已撤回"
                                )
                            }
                        }
                        return
                    }

                    // Builds the summary row for the fixed "systemNotification" chat (chat type
                    // "S"), stamped with the current time, so the chat list shows the latest
                    // notice title.
                    val unreadInfo: ChatListResult = ChatListResult()
                    unreadInfo.chatId = "systemNotification"
                    unreadInfo.chatType = "S"
                    unreadInfo.chatName = "消息通知"
                    unreadInfo.lastMsgTime = System.currentTimeMillis()

                    // Holds the payload for the popup or system notification, separate from the
                    // parsed frame.
                    val data: SocketMessageResult.Data = SocketMessageResult.Data()

                    // 更新会话列表数据
                    unreadInfo.lastMsg = messageResult.title
                    // The chat list row is updated before the page check, so it is refreshed even
                    // when a notice page is already open.
                    RealmUtil.updateSingleChatListData(Constant.loginInfo?.userId!!, unreadInfo)
                    var intent: Intent? = null

                    // The current activity's simple class name is compared with the three notice
                    // pages. If one of them is in front, event 62 is posted and no notification is
                    // shown; otherwise tapping the notification opens NoticeActivity.
                    if (AppManager.currentActivity().javaClass.simpleName == NoticeActivity::class.java.simpleName
                        || AppManager.currentActivity().javaClass.simpleName == SystemNoticeActivity::class.java.simpleName
                        || AppManager.currentActivity().javaClass.simpleName == CommonNoticeActivity::class.java.simpleName
                    ) {
                        // 如果是当前页面，则发送事件
                        XEventBus.getDefault().post(
                            XEventData(
                                62
                            )
                        )
                        return
                    } else {
                        // 跳转到对应消息页面
                        intent =
                            Intent(AppManager.currentActivity(), NoticeActivity::class.java)
                    }

                    // 设置id和title
                    data.id = messageResult.data?.type?.removePrefix("#")
                        ?: messageResult.ct.toString()
                    // The id is data.type without a leading "#", e.g. "#12" gives "12", or ct as
                    // text when there is no type. The shown text prefers a non-empty content and
                    // falls back to data.title, e.g. content "" and title "Hi" gives "Hi". With no
                    // data at all it stays null, and showNotification then returns early in the
                    // foreground.
                    var showContent: String? = null
                    if (null != messageResult.data && messageResult.data!!.content != null && messageResult.data!!.content!!.isNotEmpty()) {
                        showContent = messageResult.data!!.content
                    } else {
                        if (null != messageResult.data)
                            showContent = messageResult.data!!.title
                    }
                    // Removes the two bracket characters everywhere in the text, e.g. "⎨Tom⎬
                    // liked" becomes "Tom liked".
                    showContent = showContent?.replace("⎨", "")
                        ?.replace("⎬", "")
                    data.title = showContent
                    showNotification(
                        data,
                        intent
                    )

                } else {
                    // 先解析模型数据
                    val data: ChatMessageResult.Data =
                        Gson().fromJson(text, ChatMessageResult.Data::class.java)
                    // The branches below compare the first run of digits in type with MsgType
                    // codes. For example "S1001" yields "1001", which is TEXT. A type with no
                    // digits matches no branch, and a null type throws inside the try.
                    var intent: Intent? = null
                    if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.READ.code
                    ) {
                        // A read receipt clears the sent message from the timeout manager with
                        // status 1. The failure codes below pass -1 instead.
                        msgTimeoutTimerManager?.receivedMsgRemove(
                            data.msgId,
                            1,
                            data.orderId
                        )
                    } else if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.ILLEGAL_MSG.code
                    ) {
                        // The illegal-message, no-speak and missing-peer codes only mark the sent
                        // message as failed (-1) and add nothing to the chat.
                        msgTimeoutTimerManager?.receivedMsgRemove(
                            data.msgId,
                            -1,
                            data.orderId
                        )
                    } else if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.NO_SPEAK.code
                    ) {
                        // 禁言
                        msgTimeoutTimerManager?.receivedMsgRemove(
                            data.msgId,
                            -1,
                            data.orderId
                        )
                    } else if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.IS_NULL.code
                    ) {
                        // 对方不存在
                        msgTimeoutTimerManager?.receivedMsgRemove(
                            data.msgId,
                            -1,
                            data.orderId
                        )
                    } else if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.IS_BLACK.code || "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.ONLY_3_MESSAGES.code || "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.TURN_OFF_MODE.code
                    ) {

                        // 对方是黑名单或受发送次数限制
                        // 更新消息发送状态
                        msgTimeoutTimerManager?.receivedMsgRemove(
                            data.msgId,
                            -1,
                            data.orderId
                        )

                        // After marking the send as failed, the original message is looked up by
                        // msgId. If it was never stored locally, the frame ends here and no notice
                        // is inserted.
                        val message: RMMessageModel =
                            RealmUtil.getMessageByMsgId(data.msgId)
                                ?: return

                        val accountId = message.accountId
                        val chatId = message.chatId
                        val chatType = message.chatType
                        // The notice text defaults to the blacklist string; code 16 switches it to
                        // messageOnlyLimit and code 17 to editChatUpdateSuccess. When context is
                        // null the text is null.
                        var content = context?.getString(R.string.messageBlackList)
                        if ("\\d+".toRegex().find(data.type!!)?.value == MsgType.ONLY_3_MESSAGES.code)
                            content = context?.getString(R.string.messageOnlyLimit)
                        else if ("\\d+".toRegex()
                                .find(data.type!!)?.value == MsgType.TURN_OFF_MODE.code
                        )
                            content = context?.getString(R.string.editChatUpdateSuccess)
                        // The notice is placed in the same chat as the failed message and keeps
                        // its orderId.
                        val exceptionMessage =
                            getSystemMessage(
                                accountId,
                                chatId,
                                chatType,
                                content,
                                message.orderId
                            )
                        // The notice is stored first, then event 16 tells open screens to show it.
                        RealmUtil.insertMessage(exceptionMessage)

                        // 更新聊天消息事件
                        XEventBus.getDefault()
                            .post(
                                XEventData(
                                    16,
                                    "2",
                                    listOf(exceptionMessage)
                                ).apply {
                                    // The event's chat key is chatType followed by chatId, e.g.
                                    // "S" + "123" gives "S123".
                                    this.chatId = exceptionMessage.chatType + exceptionMessage.chatId
                                    this.boolean = true
                                }
                            )
                    } else if ("\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.TEXT.code     //文本消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.EMOJI.code    //表情消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.IMAGE.code    //图片消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.LOCATION.code    //位置消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.VIDEO.code //视频消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.VOICE.code //语音消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.QUEUE.code //队伍消息
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.SYSTEM.code // 系统通知
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.CHATROOM.code // 群组通知
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.CHATROOM_INVITATION.code // 群组 邀请
                                ||  "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.USER_CARD.code // 用户名片
                                || "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.EVENT.code // 活动卡片
                                || "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.EVENT_INVITATION.code // 活动邀请卡片
                                || "\\d+".toRegex()
                            .find(data.type!!)?.value == MsgType.NOTE.code // 游记卡片
                    ) {
                        // Recognised content types are stored for the current user before any
                        // screen check, so they are saved even when no notification follows. Codes
                        // outside every branch, such as 444, 999 or 10100 and above, are dropped.
                        RealmUtil.insertMessage(
                            Constant.loginInfo?.userId!!,
                            mutableListOf(data),
                            2,
                            true
                        )

                        // No notification is shown while the chat screen or its settings screen is
                        // in front; the message is already stored.
                        if (AppManager.currentActivity().javaClass.simpleName
                            == ChatMessageActivity::class.java.simpleName
                            || AppManager.currentActivity().javaClass.simpleName
                            == ChatMessageSettingActivity::class.java.simpleName
                        ) {
                            //当前在聊天界面则不发通知
                            return
                        }

                        // The first character of type is the chat type, e.g. "S1001" gives "S".
                        var chatType =
                            data.type!!.substring(0, 1)

                        // The peer id is the part after the first "@" when senderId contains one
                        // (e.g. "a@b" gives "b"), otherwise the whole senderId. When no chat model
                        // is found, the callback returns and nothing is shown.
                        RealmUtil.getChatModelByChatType(Constant.loginInfo?.userId!!,
                            if (null != data.senderId && data.senderId?.contains("@") == true)
                                data.senderId?.split("@")!![1]
                            else
                                data.senderId!!, chatType) {
                            if (null == it) {
                                return@getChatModelByChatType
                            }
                            val unreadInfo: SocketMessageResult.Data =
                                SocketMessageResult.Data()

                            // The payload uses the sender as id, the chat name or a fixed app name
                            // as title, and the text or a fixed phrase as content.
                            unreadInfo.id = data.senderId
                            unreadInfo.title = it.chatName ?: "泡泡苏打"
                            unreadInfo.headPic = it.chatAvatar
                            unreadInfo.content = data.msg ?: "发来一条消息"

                            intent = Intent(
                                AppManager.currentActivity(),
                                ChatMessageActivity::class.java
                            )
                            // Any chat type other than "S" opens the chat screen in group mode.
                            intent!!.putExtra("IS_GROUP", !(chatType == "S"))
                            intent!!.putExtra("CHAT_INFO", it)
                            // Muted chats (isDisturb) never notify. With MainActivity in the
                            // foreground, the notification is skipped only while its bottom bar is
                            // on the chat tab; in every other case it is shown.
                            if (!it.isDisturb) {
                                if (AppManager.currentActivity().javaClass.simpleName == MainActivity::class.java.simpleName
                                    && !AppManager.isBackground()
                                ) {
                                    // 首页已在会话列表时不提示
                                    if ((AppManager.currentActivity() as MainActivity).getBottomBarIndex() != PopBottomNavigationBar.Type.CHAT) {
                                        showNotification(
                                            unreadInfo,
                                            intent
                                        )
                                    }
                                } else {
                                    showNotification(
                                        unreadInfo,
                                        intent
                                    )
                                }
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Binary frames are ignored.
        override fun onMessage(string: ByteString) {

        }
    }


    /**
     * Each call rebuilds the client, the WsManager and the timeout manager, but keeps an existing
     * reconnect task. The client uses 20 s read/write timeouts and a 10 s ping. Exceptions are
     * logged and swallowed, so callers cannot tell that startup failed.
     */
    fun startSocket(context: Context) {
        try {
            this.context = context
            val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
            // The stored token, or "" when none is stored, is URL-encoded so characters such as
            // "&" or "+" cannot break the query string.
            val token = Uri.encode(
                PreferenceHelper.readString(
                    context,
                    "token",
                    ""
                )
            )
            connectUrl = Constant.releaseSocketUrl + "/ws?token=" + token
            wsManager = WsManager.Builder(context)
                .client(builder.build())
                .needReconnect(true)
                .wsUrl(connectUrl)
                .build()
            // The listener only uses this URL in its log lines.
            wsStatusListener.url = connectUrl
            if (wsManager != null) {
                wsManager!!.wsStatusListener = wsStatusListener
            }
            if (wsManager != null) {
                wsManager!!.startConnect()
            }
            Logger.e("$TAG 消息ws开始连接! ${connectUrl?.substringBefore("?")}")

            // The timeout manager is given this object, which it uses for sending and for access
            // to the connection.
            msgTimeoutTimerManager =
                MsgTimeoutTimerManager(this)

            if (reConnectTask == null) {
                reConnectTask = WsReConnectTask(this)
            }

        } catch (e: Exception) {
            val message: String = e.message ?: e.toString()
            Logger.e(message)
            e.printStackTrace()
        }

    }

    /**
     * Only hands the message to the timeout manager; before startSocket this does nothing.
     */
    fun sendMessage(data: SendMessage) {
        msgTimeoutTimerManager?.add(data)
    }

    /**
     * Returns true only when the socket is connected and WsManager accepted the text. Null or
     * empty data returns false with no side effect. While disconnected, it asks WsManager to
     * reconnect and returns false without queuing the data.
     */
    fun sendData(data: String?): Boolean {//SendMessage发送消息的具体实现
        var isSend = false
        if (data != null && !TextUtils.isEmpty(data)) {
            if (null == wsManager || !wsManager!!.isWsConnected) {
                wsManager?.tryReconnect()
                Logger.e("发送失败,请先连接服务器 $data")
            } else {
                Logger.i("$TAG sendData : $data")
                isSend = wsManager!!.sendMessage(data)
                if (!isSend) {
                    Logger.e("$TAG 发送失败$data")
                }
            }
        }
        return isSend
    }

    /**
     * 聊天消息通用方法
     */
    fun sendMsg(
        type: MsgType,
        chatId: String,
        chatType: String,
        msg: String,
        data: Any? = null,
        status: Int = 0
    ) {
        // Requires a logged-in user, because !! throws otherwise. The wire type is chatType
        // followed by the code, e.g. "S" + "1001" gives "S1001", which is the form onMessage
        // splits into a prefix and digits.
        val userId = Constant.loginInfo?.userId!!

        //服务端
        val sendMsg = SendMessage()
        sendMsg.type = chatType + type.code
        sendMsg.senderId = userId
        sendMsg.receiverId = chatId
        sendMsg.msg = msg
        if (null != data)
            sendMsg.data = Gson().toJson(data)

        //本地数据库
        val message = RMMessageModel().apply {
            accountId = userId
            // The local row takes its id and time from the outgoing SendMessage, so later receipts
            // that carry msgId refer to this row.
            messageId = sendMsg.msgId
            sendTime = sendMsg.sendTime
            this.chatId = chatId
            this.chatType = chatType
            senderId = userId
            receiverId = this.chatId
            isSend = true
            msgType = type.code
            this.status = status
            this.msg = sendMsg.msg
            this.data = sendMsg.data
            orderId = null
            avatarUrl = Constant.loginInfo?.headPic
            nickname = Constant.loginInfo?.nickName
        }

        // The local copy is stored before queuing, so the sender sees it at once with the given
        // status (0 by default).
        RealmUtil.insertMessage(message)
        sendMessage(sendMsg)


    }

    /**
     * 获取一个系统通知消息
     */
    fun getSystemMessage(
        accountId: String,
        chatId: String,
        chatType: String,
        msg: String?,
        orderId: Long?,
        msgType: String = MsgType.SYSTEM.code
    ): RMMessageModel {

        // Builds a local-only message with a random UUID id and the current time, sent by the
        // account itself, stored with the SYSTEM type and status 1.
        return RMMessageModel().apply {
            this.accountId = accountId
            messageId = UUID.randomUUID().toString()
            sendTime = System.currentTimeMillis()

            this.chatId = chatId
            this.chatType = chatType
            senderId = accountId
            receiverId = this.chatId
            isSend = true
            this.msgType = MsgType.SYSTEM.code
            this.status = 1
            this.msg = msg

            this.orderId = orderId
        }

    }

    /**
     * In the foreground it needs a non-null title, plays a sound and shows a popup over the
     * current activity. In the background it posts a system notification instead, and there no
     * title check is made.
     */
    fun showNotification(message: SocketMessageResult.Data, intent: Intent?) {
        if (!AppManager.isBackground()) {
            if (message.title == null)
                return
            MediaManager.playSoundRawToCall(
                AppManager.currentActivity(),
                R.raw.di,
                null
            )
            // The popup does not take focus, lets touches pass through to the screen below, sits
            // 64 dp down and ignores both back presses and outside touches.
            XPopup.Builder(PPApplication.instance)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true).isRequestFocus(false)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .isClickThrough(true).isTouchThrough(true).offsetY(Utils.dpToPx(64))
                .isViewMode(true)
                .asCustom(
                    NoticeMessagePopup(
                        AppManager.currentActivity(),
                        message,
                        intent
                    )
                ).show()
        } else {
            // The notification id is derived from message.id through Utils.toNumericSum, so
            // messages with equal ids share one notification.
            NotificationUtils.sendNotification(
                PPApplication.instance, message.title,
                message.content, Utils.toNumericSum(message.id), intent
            )
        }
    }

    /**
     * The state is reset only when a WsManager exists. The reconnect task is closed either way.
     */
    fun disconnect() {
        wsManager?.let {
            state = StateType.NOCONNECT
            it.stopConnect()
        }
        // A reconnect under way would open the closed connection again (startConnect).
        reConnectTask?.close()
    }

    /**
     * Codes are plain digit strings. Onmessage compares them with the first digit run of an
     * incoming type, and sendMsg appends them after the chat-type prefix. Codes 10 to 17 are
     * handled as server replies about a sent message.
     */
    enum class MsgType(val code: String) {
        READ("10"),//消息成功（已读）
        ILLEGAL_MSG("12"),//消息不合法
        NO_SPEAK("13"),//禁言
        IS_BLACK("14"),   //是否黑名单
        IS_NULL("15") ,   //消息不合法
        ONLY_3_MESSAGES("16") ,  //可以发送身篇消息 你们互相关注，对方尚未回复，您现在只能发送3次消息！
        TURN_OFF_MODE("17") ,  //试探模式 你们未互相关注，只能发送3次消息 你们未互相关注，对方关闭了免打扰模式，您只能发送3次消息！对时明时，方才可以向您发送消息。

        /**
         * Neither of these two codes has a branch in the chat-frame dispatch. REVOKE_TEXT is only
         * written locally by the ct 10 revoke path.
         */
        DELETE_TEXT("444"), // 系统通知，用于删除消息
        REVOKE_TEXT("999"), // 系统通知，用于撤回消息
        TEXT("1001"),//文字讯息
        EMOJI("1002"),//表情
        IMAGE("1003"),//图片
        LOCATION("1004"),//地理位置
        VIDEO("1005"),//视频
        VOICE("1006"),//语音
        QUEUE("1007"),//普通队伍消息
        SYSTEM("1100"),//系统消息

        NOTE("2001"),//游记卡片
        CHATROOM("2002"),//群组卡片
        USER_CARD("2003"),//用户名片
        EVENT("2004"),// 活动卡片
        EVENT_INVITATION("2005"),// 活动邀请
        CHATROOM_INVITATION("2006"),// 群邀请
        CLUB_NOTE("2007"),// 俱乐部帖子卡片
        CLUB_POST("2008"),// 俱乐部互动（问答）卡片
        LOCAL_MATE_INFO("3001"),// 搭子卡片（仅本地显示，不发送）

        // 通知
        EVENT_NOT_PASS("10100"),// 活动审核不通过
        /**
         * None of the notice codes from this group onward match a branch of the chat-frame
         * dispatch in onMessage.
         */
        EVENT_APPLY("10101"),// 活动报名
        EVENT_AUDIT_AGREE("10102"),// 活动审核通过
        EVENT_AUDIT_REFUSE("10103"),// 活动审核拒绝
        EVENT_IS_COMING("10104"),// 活动即将开始
        EVENT_START("10105"),// 活动开始
        EVENT_END("10106"),// 活动结束
        EVENT_DEL("10107"),// 活动删除
        EVENT_CREATE("10108"),// 活动再活动投票后审核
        EVENT_EVALUATE("10109"),// 活动评价
        EVENT_END_WAIT("10110"),// 活动状态修改为等待结束

        // 游记
        NOTE_REPLY("10201"),// 游记回复
        NOTE_AT("10202"),// 游记@
        NOTE_COMMENT_AT("10203"),// 评论@
        NOTE_COMMENT_CREATE("10204"),// 游记评论
        NOTE_CREATE("10205"),// 游记审核

        // 关注好友
        FRIEND_APPLY("10300"),// 关注好友
        FRIEND_AGREE("10301"),// 好友回关

        // 群组（队伍）
        CHATROOM_APPLY("10401"),// 申请群聊
    }
}
