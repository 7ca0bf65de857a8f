/*
 * Builds a bottom popup that shares one note, event, chatroom, user page, own profile or club.
 * onCreate binds the layout, initView wires three horizontal lists with their click handlers, and
 * initData fills those lists from the locally stored chats and from shareType, isAuthor and data.
 * Each list row is a FriendResult.Record whose nickName label is also the key the click handlers
 * match on, so labels added in initData must stay identical to the strings in the handlers. Most
 * actions run inside dismissWith, so they start only after the popup closes.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.databinding.ItemNoteShareBinding
import com.aldatro.ppsd.databinding.PopupShareBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet with three rows: recent chats to forward into, share channels, and owner or viewer
 * actions. `data` must match `shareType`: `NoteData.RecordsDTO` for Note, `EventData.RecordsDTO`
 * for Event, `ChatRoomInfo` for Chatroom, `PersonalHomeInfo` for User, `LoginInfo` for Me and `Club`
 * for Club. Any other type makes the casts below throw.
 */
class SharePopupView(
    context: Context,
    private val shareType: ShareType,
    private val isAuthor: Boolean,
    private val targetId: String,
    private var data: Any? = null,
    private val onCompleteClick: ((String, Int) -> Unit)? = null
) : BottomPopupView(context) {

    /**
     * Set in onCreate before initView and initData run; both read it, so it must not be touched
     * before onCreate.
     */
    private lateinit var binding: PopupShareBinding

    /**
     * Feeds the recent-chats row. Tapping a chat forwards the shared item into that chat as a
     * message.
     */
    private val mChatAdapter = ChatAdapter()
    /**
     * The same adapter class backs two rows: this one holds the share channels and mSettingAdapter
     * holds the owner or viewer actions.
     */
    private val mOptionAdapter = OptionAdapter()
    private val mSettingAdapter = OptionAdapter()

    /**
     * Built once at construction from targetId. The WeChat share and copy-link actions below
     * choose one of these by shareType.
     */
    private val h5NoteUrl = Constant.releaseH5Url + "pages/note/detail/detail?id=" + targetId
    private val h5EventUrl = Constant.releaseH5Url + "pages/event/detail/detail?id=" + targetId
    private val h5ChatroomUrl = Constant.releaseH5Url + "pages/chatroom/info/info?id=" + targetId
    /**
     * Both User and Me share this URL, so for Me the targetId passed in decides whose page it
     * opens.
     */
    private val h5HomePageUrl = Constant.releaseH5Url + "pages/homepage/friend?id=" + targetId
    /**
     * Used only for Club, both in WeChat sharing and as the fallback branch of copy link.
     */
    private val otherUrl = "https://share.example/"

    enum class ShareType {
        Note, Event, Chatroom, User, Me, Club
    }

    /**
     * BottomPopupView inflates this layout into popupImplView, which onCreate then binds.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_share

    /**
     * The order matters: super.onCreate creates popupImplView, bind needs it, and initData sets
     * binding.tvTitle and hides rows, so binding must exist first.
     */
    override fun onCreate() {
        super.onCreate()
        binding = PopupShareBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Fills the three rows. A row is hidden when its list ends up empty, so Event, Chatroom, Me
     * and Club never show the settings row.
     */
    private fun initData() {
        // With no login the empty id is passed on, and the list that RealmUtil returns for it
        // decides what the row shows.
        val loginUserId = Constant.loginInfo?.userId ?: ""
        // The chat with id "systemNotification" is dropped so nothing can be forwarded into it.
        val chatList = RealmUtil.getChatList(loginUserId).filter { it.chatId != "systemNotification" }
        mChatAdapter.submitList(chatList)
        // With no chats left after filtering, the whole friend row is hidden instead of showing an
        // empty list.
        if (chatList.isEmpty()) binding.layFriend.visibility = View.GONE

        val shareOptionList = arrayListOf<FriendResult.Record>()
        // "私信" is offered only to a viewer of a note or a user page. For example, a non-author on
        // a Note gets 私信, 微信好友, 朋友圈 and 复制链接, while a non-author on a Chatroom gets just the two
        // WeChat entries.
        if ((shareType == ShareType.Note || shareType == ShareType.User) && !isAuthor)
            shareOptionList.add(FriendResult.Record(R.drawable.ic_share_message, "私信"))
        shareOptionList.add(FriendResult.Record(R.drawable.ic_share_wechat_friend, "微信好友"))
        shareOptionList.add(FriendResult.Record(R.drawable.ic_share_friends, "朋友圈"))
        // Copy link appears here for the author of any type, and for anyone on a Note or Event.
        if (isAuthor || shareType == ShareType.Note || shareType == ShareType.Event)
            shareOptionList.add(FriendResult.Record(R.drawable.ic_share_link, "复制链接"))
        mOptionAdapter.submitList(shareOptionList)

        val shareSettingList = arrayListOf<FriendResult.Record>()
        when (shareType) {
            ShareType.Note -> {
                if (isAuthor) {
                    // The nullable cast lets data be null here, but a non-null value of another
                    // type throws ClassCastException.
                    val noteData = data as NoteData.RecordsDTO?
                    if (noteData?.video?.isEmpty() == true)
                        shareSettingList.add(FriendResult.Record(R.drawable.ic_edit_2, "编辑"))
                    // Only an isTop of exactly 0 offers pinning. Any other value, including null
                    // data, shows the unpin label instead.
                    val top = if (noteData?.isTop == 0) "置顶笔记" else "取消置顶"
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_top_2, top))
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_version, "权限管理"))
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_comment_2, "评论管理"))
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_delete, "删除"))
                } else {
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_share_link_2, "复制链接"))
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_dislike, "不喜欢"))
                    shareSettingList.add(FriendResult.Record(R.drawable.ic_report, "举报"))
                }
            }

            ShareType.Event -> {}

            ShareType.Chatroom -> {}

            // A user page is the only type that changes the title and gets settings entries
            // whether or not isAuthor is set.
            ShareType.User -> {
                binding.tvTitle.text = "分享主页"
                shareSettingList.add(FriendResult.Record(R.drawable.ic_share_link_2, "复制链接"))
                shareSettingList.add(FriendResult.Record(R.drawable.ic_report, "举报"))
                val userData = data as PersonalHomeInfo?
                val blacklist = if (userData?.isBlack == 0) "拉黑" else "取消拉黑"
                shareSettingList.add(FriendResult.Record(R.drawable.ic_blacklist, blacklist))
            }

            ShareType.Me -> {}

            ShareType.Club -> {}

        }
        mSettingAdapter.submitList(shareSettingList)
        // Hides the settings section entirely when no action was added for this type and role.
        if (shareSettingList.size == 0) binding.laySetting.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        binding.btnCancel.setOnClickListener { dismiss() }

        binding.rvFriend.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFriend.addItemDecoration(HorizontalSpaceItemDecoration(Utils.dpToPx(22), Utils.dpToPx(16)))
        (binding.rvFriend.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvFriend.adapter = mChatAdapter
        binding.rvShareOption.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShareOption.addItemDecoration(HorizontalSpaceItemDecoration(Utils.dpToPx(22), Utils.dpToPx(16)))
        (binding.rvShareOption.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvShareOption.adapter = mOptionAdapter
        binding.rvShareSetting.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShareSetting.addItemDecoration(HorizontalSpaceItemDecoration(Utils.dpToPx(22), Utils.dpToPx(16)))
        (binding.rvShareSetting.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvShareSetting.adapter = mSettingAdapter

        // onItemClick
        mChatAdapter.setOnDebouncedItemClick { _, _, position ->
            val chat = mChatAdapter.items[position]
            // Builds a typed chat message from data and sends it through WsMessageManager to the
            // tapped chat, using its chatId and chatType. Me and Club send nothing but still jump
            // to the chat below.
            when (shareType) {
                ShareType.Note -> {
                    // A null data still sends a message, with every field null.
                    val note = data as NoteData.RecordsDTO?
                    WsMessageManager.sendMsg(
                        WsMessageManager.MsgType.NOTE, chat.chatId, chat.chatType, "[笔记]", SendMessage.Note(
                            note?.createUserId,
                            note?.pics?.split("|||")?.get(0),
                            note?.noteId,
                            note?.title,
                            note?.video?.isNotEmpty()
                        )
                    )
                }

                ShareType.Event -> {
                    val event = data as EventData.RecordsDTO?
                    WsMessageManager.sendMsg(
                        WsMessageManager.MsgType.EVENT, chat.chatId, chat.chatType, "[组局]", SendMessage.Event(
                            event?.createUserId,
                            event?.createHeadPic,
                            event?.createNickName,
                            event?.eventId,
                            event?.title,
                            event?.startDate,
                            event?.startTime,
                            event?.endTime,
                            event?.coverImages?.split("|||")?.get(0),
                            event?.createPersonSignature,
                            event?.summary
                        )
                    )
                }

                ShareType.Chatroom -> {
                    // The fourth Chatroom field is always sent as null from this popup.
                    val chatroom = data as ChatRoomInfo?
                    WsMessageManager.sendMsg(
                        WsMessageManager.MsgType.CHATROOM,
                        chat.chatId,
                        chat.chatType, "[汽水罐]", SendMessage.Chatroom(
                            chatroom?.chatroomId,
                            chatroom?.chatroomAvatar,
                            chatroom?.chatroomName,
                            null,
                            chatroom?.chatroomType
                        )
                    )
                }

                ShareType.User -> {
                    val user = data as PersonalHomeInfo?
                    WsMessageManager.sendMsg(
                        WsMessageManager.MsgType.USER_CARD,
                        chat.chatId,
                        chat.chatType, "[泡泡主页]", SendMessage.UserCard(
                            user?.userId,
                            user?.headPic,
                            user?.nickName,
                            user?.personSignature
                        )
                    )
                }

                ShareType.Me -> {}

                ShareType.Club -> {}

            }
            // After sending, the popup closes and then opens the conversation that was just shared
            // into.
            dismissWith { Constant.jumpChatMessage(chat.chatType, chat.chatId, chat.chatName, chat.chatAvatar) }
        }

        mOptionAdapter.setOnDebouncedItemClick { _, _, position ->
            val selected = mOptionAdapter.getItem(position)?.nickName
            when (selected) {
                "私信" -> dismissWith {
                    // Opens a direct chat with the note author or the viewed user. The !! requires
                    // data and its id to be non-null, otherwise it throws once the popup has
                    // closed.
                    when (shareType) {
                        ShareType.Note -> {
                            val note = data as NoteData.RecordsDTO?
                            Constant.jumpChatMessage("S", note?.createUserId!!, note.createNickName, note.createHeadPic)
                        }

                        ShareType.User -> {
                            val user = data as PersonalHomeInfo?
                            Constant.jumpChatMessage("S", user?.userId!!, user.nickName, user.headPic)
                        }

                        else -> {}
                    }
                }

                "微信好友", "朋友圈" -> dismissWith {
                    when (shareType) {
                        ShareType.Note -> {
                            // The label picks the share target: "微信好友" gives 0 and "朋友圈" gives 1,
                            // and that value goes to Constant.shareWechat as its first argument.
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            // These casts are non-null, so every WeChat branch requires data to be
                            // set and of the matching type.
                            val wechatTitle = (data as NoteData.RecordsDTO).title ?: ""
                            val wechatContent = (data as NoteData.RecordsDTO).content
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, h5NoteUrl, null)
                        }

                        ShareType.Event -> {
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            val wechatTitle = (data as EventData.RecordsDTO).title ?: ""
                            // Event, Chatroom, User and Me use fixed descriptions. Only Note and
                            // Club take their text from data.
                            val wechatContent = "快速成局，告别无聊和孤单"
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, h5EventUrl, null)
                        }

                        ShareType.Chatroom -> {
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            val wechatTitle = (data as ChatRoomInfo).chatroomName ?: ""
                            val wechatContent = "泡泡苏打汽水罐\n和兴趣相同的人一起玩"
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, h5ChatroomUrl, null)
                        }

                        ShareType.User -> {
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            val wechatTitle = (data as PersonalHomeInfo).nickName ?: ""
                            val wechatContent = "都市青年这样玩"
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, h5HomePageUrl, null)
                        }

                        ShareType.Me -> {
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            val wechatTitle = (data as LoginInfo).nickName ?: ""
                            val wechatContent = "都市青年这样玩"
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, h5HomePageUrl, null)
                        }

                        ShareType.Club -> {
                            val isFriend = if (mOptionAdapter.getItem(position)?.nickName != "微信好友") 1 else 0
                            // Club shares the fixed otherUrl, not a URL built from targetId.
                            val wechatTitle = (data as Club).clubName ?: ""
                            val wechatContent = (data as Club).clubSlogan
                            Constant.shareWechat(isFriend, wechatTitle, wechatContent, otherUrl, null)
                        }
                    }
                }

                "复制链接" -> dismissWith {
                    // The same copy-link mapping as in the settings row. It copies through the
                    // current activity with the final flag set to true.
                    when (shareType) {
                        ShareType.Note -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5NoteUrl, true)
                        ShareType.Event -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5EventUrl, true)
                        ShareType.Chatroom -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5ChatroomUrl, true)
                        ShareType.User -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5HomePageUrl, true)
                        ShareType.Me -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5HomePageUrl, true)
                        else -> Utils.copyTextToClipboard(AppManager.currentActivity(), otherUrl, true)
                    }
                }

            }
        }

        // The settings handler also dispatches on labels. Some branches close first, while others
        // keep the popup open until a dialog or request finishes.
        mSettingAdapter.setOnDebouncedItemClick { _, _, position ->
            when (mSettingAdapter.getItem(position)?.nickName) {
                "编辑" -> dismissWith {
                    // Opens the note editor with the current note as extra "OLD_NOTE_DATA". The
                    // non-null cast requires data to be a note.
                    val intent = Intent(AppManager.currentActivity(), CreateNoteActivity::class.java)
                    intent.putExtra("OLD_NOTE_DATA", data as NoteData.RecordsDTO)
                    AppManager.currentActivity().startActivity(intent)
                }

                "置顶笔记", "取消置顶" -> {
                    // Asks for confirmation first, then sends the opposite of the current isTop.
                    // For example, isTop 0 sends 1, and on success the note takes the server's
                    // isTop, or 1 if the response has none.
                    val note = data as NoteData.RecordsDTO?
                    Constant.showTipDialog("确定" + (if (note?.isTop == 0) "置顶" else "取消置顶") + "该笔记？", selectClick = {
                        val map = mutableMapOf<String, Any?>()
                        map["noteId"] = note?.noteId
                        map["isTop"] = if (note?.isTop == 0) 1 else 0
                        Constant.apiService.modifyNote(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                            // Writes into the shared data object, so the caller sees the new pin
                            // state without reloading. The popup closes only on success.
                            if (note != null) note.isTop = it.content?.isTop ?: map["isTop"] as Int
                            dismiss()
                        }, { Constant.handleApiException(it) })
                    })
                }

                "权限管理" -> {
                    // Opens a second popup preset to the current visibleType, or 1 when it is
                    // null. A request goes out only when the choice differs, and the local note is
                    // updated after the server accepts it.
                    val note = data as NoteData.RecordsDTO?
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .asCustom(NoteSecondView(
                            context,
                            identityType = if (note?.createUserId == "00000000") 1 else 0,
                            isVisibleType = true,
                            value = note?.visibleType ?: 1
                        ) { select ->
                            if (note?.visibleType != select) {
                                val map = mutableMapOf<String, Any?>()
                                map["noteId"] = note?.noteId
                                map["visibleType"] = select
                                Constant.apiService.modifyNote(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                                    note?.visibleType = select
                                }, { Constant.handleApiException(it) })
                            }
                        }).show()
                }

                "评论管理" -> {
                    // The same flow as the permission entry, but it edits commentType, and
                    // NoteSecondView is told to show the comment options by passing isVisibleType
                    // as false.
                    val note = data as NoteData.RecordsDTO?
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .asCustom(NoteSecondView(
                            context,
                            identityType = if (note?.createUserId == "00000000") 1 else 0,
                            isVisibleType = false,
                            value = note?.commentType ?: 1
                        ) { select ->
                            if (note?.commentType != select) {
                                val map = mutableMapOf<String, Any?>()
                                map["noteId"] = note?.noteId
                                map["commentType"] = select
                                Constant.apiService.modifyNote(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                                    note?.commentType = select
                                }, { Constant.handleApiException(it) })
                            }
                        }).show()
                }

                "删除" -> Constant.showTipDialog("确定永久删除笔记？", "笔记不满意可重新编辑，或设为仅自己可见", selectClick = {
                    val map = mutableMapOf<String, Any?>()
                    map["noteId"] = targetId.toLong()
                    Constant.apiService.deleteNote(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                        // On success, event code 40 with the note id goes on the bus, so other
                        // listeners can react before the current activity is finished.
                        XEventBus.getDefault().post(XEventData(40, targetId.toLong()))
                        dismissWith { AppManager.currentActivity().finish() }
                    }, { Constant.handleApiException(it) })
                })

                "复制链接" -> dismissWith {
                    when (shareType) {
                        ShareType.Note -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5NoteUrl, true)
                        ShareType.Event -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5EventUrl, true)
                        ShareType.Chatroom -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5ChatroomUrl, true)
                        ShareType.User -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5HomePageUrl, true)
                        ShareType.Me -> Utils.copyTextToClipboard(AppManager.currentActivity(), h5HomePageUrl, true)
                        else -> Utils.copyTextToClipboard(AppManager.currentActivity(), otherUrl, true)
                    }
                }

                "不喜欢" -> {
                    // Sends targetId as the string value of "noteIds". On success the popup closes
                    // and the current activity finishes.
                    val map = mutableMapOf<String, Any?>()
                    map["noteIds"] = targetId
                    Constant.apiService.dislikeNote(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                        dismissWith { AppManager.currentActivity().finish() }
                    }, { Constant.handleApiException(it) })
                }

                "举报" -> dismissWith {
                    // Opens the feedback screen with targetId and a type value. Only Note, User
                    // and Chatroom start it, so other types just close the popup.
                    val intent = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                    intent.putExtra("TARGET_ID", targetId)
                    when (shareType) {
                        ShareType.Note -> {
                            intent.putExtra("TYPE_NAME",FeedbackActivity.Type.Note.value)
                            AppManager.currentActivity().startActivity(intent)
                        }

                        ShareType.User -> {
                            intent.putExtra("TYPE_NAME",FeedbackActivity.Type.User.value)
                            AppManager.currentActivity().startActivity(intent)
                        }

                        ShareType.Chatroom -> {
                            intent.putExtra("TYPE_NAME",FeedbackActivity.Type.Chatroom.value)
                            AppManager.currentActivity().startActivity(intent)
                        }

                        else -> {}
                    }
                }

                "二维码" -> dismissWith {
                    when (shareType) {
                        ShareType.Note -> {}
                        ShareType.Event -> {}
                        ShareType.Chatroom -> {}
                        ShareType.User -> {}
                        ShareType.Me -> {}
                        ShareType.Club -> {}
                    }
                }

                "取消拉黑", "拉黑" -> dismissWith {
                    // Toggles the block flag of the viewed user: isBlack 0 sends 1, and any other
                    // value sends 0.
                    when (shareType) {
                        ShareType.User -> {
                            val user = data as PersonalHomeInfo?
                            val map = mutableMapOf<String, Any?>()
                            map["friendId"] = user?.userId
                            map["isBlack"] = if (user?.isBlack == 0) 1 else 0
                            Constant.apiService.editFriendInfo(map).compose(RxUtils.rxSchedulerHelper()).subscribe({
                                // Reports the tapped label and the new flag to the caller, for
                                // example ("拉黑", 1) when isBlack was 0. user.isBlack itself is not
                                // updated here, so the caller has to refresh it.
                                onCompleteClick?.invoke(mSettingAdapter.getItem(position)?.nickName!!, if (user?.isBlack == 0) 1 else 0)
                            }, { Constant.handleApiException(it) })
                        }

                        else -> {}
                    }
                }

            }
        }
    }

    /**
     * Shows each locally stored chat as an avatar plus name. A null model shows an empty title.
     */
    class ChatAdapter : BaseQuickAdapter<RMChatModel, ChatAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, model: RMChatModel?) {
            // The avatar loads through the current activity, not the adapter's context.
            Constant.loadAvatar(AppManager.currentActivity(), model?.chatAvatar, holder.binding.ivAvatar)
            holder.binding.tvTitle.text = model?.chatName?:""
        }

        /**
         * The default argument inflates the item layout against the parent without attaching it,
         * leaving RecyclerView to add the view. OptionAdapter reuses the same item layout.
         */
        class VH(parent: ViewGroup, val binding: ItemNoteShareBinding = ItemNoteShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Renders share and setting rows from FriendResult.Record, reading the icon drawable id from
     * isApply and the label from nickName.
     */
    class OptionAdapter : BaseQuickAdapter<FriendResult.Record, OptionAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, record: FriendResult.Record?) {
            // The !! requires every record to carry an icon id. All records built in initData pass
            // a drawable resource as that value.
            holder.binding.ivAvatar.setImageResource(record?.isApply!!)
            holder.binding.tvTitle.text = record.nickName
        }

        class VH(parent: ViewGroup, val binding: ItemNoteShareBinding = ItemNoteShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }

}
