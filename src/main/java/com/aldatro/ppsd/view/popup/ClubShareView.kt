/*
 * Shows the user's stored chats in a horizontal list at the bottom of the screen and shares the
 * given club note or post to whichever chat is tapped. onCreate binds the layout and then calls
 * initData, which sets up the list, registers the tap handler and loads the chats from Realm into
 * ChatAdapter. A tap sends a club card message through WsMessageManager. Whether noteInfo carries
 * a postId decides the message kind and fields. The popup then closes and opens the chosen chat.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.databinding.ItemNoteShareBinding
import com.aldatro.ppsd.databinding.PopupClubNoteShareBinding
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class ClubShareView(context: Context, private var noteInfo: NoteData.RecordsDTO?, private var clubInfo: Club?) : BottomPopupView(context) {

    /**
     * Assigned in onCreate, so initData and the tap handler must not run before the popup is
     * created.
     */
    private lateinit var binding: PopupClubNoteShareBinding

    /**
     * Created empty with the popup and filled only at the end of initData.
     */
    private val mChatAdapter = ChatAdapter()

    override fun onCreate() {
        super.onCreate()
        // popupImplView holds the layout inflated from getImplLayoutId, so the binding wraps that
        // view rather than inflating a new one.
        binding = PopupClubNoteShareBinding.bind(popupImplView)

        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_club_note_share
    }

    fun initData() {
        binding.rvFriend.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Both spacing values are given in dp and converted to pixels here so the gaps scale with
        // screen density.
        binding.rvFriend.addItemDecoration(HorizontalSpaceItemDecoration(Utils.dpToPx(22), Utils.dpToPx(16)))
        (binding.rvFriend.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvFriend.adapter = mChatAdapter

        // The debounced listener drops taps that come too quickly after one another, so a double
        // tap does not send the card twice. position indexes the adapter's current items.
        mChatAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mChatAdapter.items[position]
            val chatId = item.chatId
            val chatType = item.chatType

            // A non-null postId selects the CLUB_POST card built from post fields (headPics,
            // question, comments). Otherwise the CLUB_NOTE card is sent. A null noteInfo also
            // falls to the note branch, with every note field null.
            if (noteInfo?.postId != null) {
                WsMessageManager.sendMsg(
                    WsMessageManager.MsgType.CLUB_POST,
                    chatId,
                    chatType,
                    "[互动]",
                    SendMessage.ClubPost(
                        clubInfo?.clubId,
                        clubInfo?.clubName,
                        clubInfo?.clubAvatar,
                        clubInfo?.clubSlogan,
                        clubInfo?.clubIntro,
                        noteInfo?.postId,
                        noteInfo?.headPics,
                        noteInfo?.question,
                        noteInfo?.commentCount,
                        noteInfo?.lastComment,
                        noteInfo?.createTimestamp
                    )
                )
            } else {
                // Only the first picture goes into the note card. For example, pics
                // "a.jpg|||b.jpg" yields "a.jpg", and a value with no separator is used whole.
                WsMessageManager.sendMsg(
                    WsMessageManager.MsgType.CLUB_NOTE,
                    chatId,
                    chatType,
                    "[帖子]",
                    SendMessage.ClubNote(
                        clubInfo?.clubId,
                        clubInfo?.clubName,
                        clubInfo?.clubAvatar,
                        clubInfo?.clubSlogan,
                        clubInfo?.clubIntro,
                        noteInfo?.noteId,
                        noteInfo?.pics?.split("|||")?.first(),
                        noteInfo?.title,
                        noteInfo?.createUserId,
                        noteInfo?.createNickName
                    )
                )
            }

            // The chat screen opens only after the dismiss animation has finished, using the same
            // chat the message was sent to.
            dismissWith {
                Constant.jumpChatMessage(item.chatType, item.chatId, item.chatName, item.chatAvatar)
            }
        }

        // Every stored chat except system notifications is a share target
        val userId = Constant.loginInfo?.userId.orEmpty()
        // Without a logged-in user the lookup runs with an empty userId.
        val chatList = RealmUtil.getChatList(userId).filter {it.chatId != "systemNotification"}

        mChatAdapter.submitList(chatList)
    }

    /**
     * Binds each RMChatModel to one avatar-and-name cell. Items arrive through submitList in
     * initData.
     */
    class ChatAdapter : BaseQuickAdapter<RMChatModel, ChatAdapter.VH>() {
        class VH(parent: ViewGroup, val binding: ItemNoteShareBinding = ItemNoteShareBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: RMChatModel?) {
            // The avatar loader gets the current activity as its context, not the cell's own view
            // context.
            val context = AppManager.currentActivity()
            Constant.loadAvatar(context, item?.chatAvatar, holder.binding.ivAvatar)
            // A missing chat name shows as empty text rather than the string "null".
            holder.binding.tvTitle.text = item?.chatName.orEmpty()
        }
    }
}
