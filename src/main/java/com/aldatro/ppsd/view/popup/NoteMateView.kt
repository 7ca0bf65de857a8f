/*
 * Shows a bottom popup listing the mates of one note and lets the viewer act on that membership.
 * The list starts from the constructor's mateList, and later calls to joinMate or inviteFriend
 * refresh it from the server through updateList. The completion button's label doubles as state:
 * the creator always sees the invite label, while other users see join or leave depending on
 * whether their userId is in the current list. Each row can open a chat with that member, except
 * the viewer's own row.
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
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemNoteMateBinding
import com.aldatro.ppsd.databinding.PopupNoteMateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.chat.ChatMemberListActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class NoteMateView(
    context: Context,
    private val mateList: List<ChatRoomInfo.Member>,
    val noteId: Long,
    val createUserId: String,
    private val onCompleteClick: (Int)->Unit
) : BottomPopupView(context) {

    /**
     * Assigned in onCreate, so initView, initData and every network callback depend on onCreate
     * having run first.
     */
    private lateinit var binding: PopupNoteMateBinding
    /**
     * Built at construction with createUserId so each row can mark the note's creator.
     */
    private val mAdapter = MemberAdapter(createUserId)


    override fun onCreate() {
        super.onCreate()

        // Binding must happen before initView and initData, because both read binding immediately.
        binding = PopupNoteMateBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_note_mate
    }

    /**
     * Sends status 1 to join and -1 to leave, as chosen by the button handler. On success the list
     * is refetched and the label flips, so after joining (1) the button offers leaving.
     */
    @SuppressLint("CheckResult")
    fun joinMate(status: Int) {
        val map = mutableMapOf<String,Any>()
        map["noteId"] = noteId
        map["status"] = status
        Constant.apiService.noteMateJoin(map).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                updateList()

                binding.tvComplete.text = if(status == 1) "退出搭伴" else "加入搭伴"
            },{
                Constant.handleApiException(it)
            })

    }


    /**
     * Invites a single friend to the note; the list is refetched on success so the new member
     * appears.
     */
    @SuppressLint("CheckResult")
    fun inviteFriend(friendInfo: FriendResult.Record) {
        val map = mutableMapOf<String,Any?>()
        map["noteId"] = noteId
        map["userIds"] = friendInfo.userId
        Constant.apiService.noteMateInvite(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                updateList()
            },{
                Constant.handleApiException(it)

            })

    }


    /**
     * Replaces the adapter contents with the server's member list. For non-creators it recomputes
     * the join/leave label from the fresh list. On error it only prints the stack trace, leaving
     * the list and label unchanged.
     */
    @SuppressLint("CheckResult")
    fun updateList() {
        val map = mutableMapOf<String,Any>()
        map["noteId"] = noteId
        Constant.apiService.noteMateInfo(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                mAdapter.submitList(it.content)

                if(Constant.loginInfo?.userId != createUserId){
                    val isMate = mAdapter.items.filter { it.userId == Constant.loginInfo?.userId }
                    binding.tvComplete.text = if(isMate.isEmpty()) "加入搭伴" else "退出搭伴"
                }

            },{
                it.printStackTrace()

            })
    }



    fun initView() {
        if(Constant.loginInfo?.userId == createUserId){
            binding.tvComplete.text = "邀请好友"
        } else {
            // Uses the constructor list because the adapter has not been filled yet at this point.
            val isMate = mateList.filter { it.userId == Constant.loginInfo?.userId }
            binding.tvComplete.text = if(isMate.isEmpty()) "加入搭伴" else "退出搭伴"
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {

                // The creator invites friends; everyone else joins or leaves
                if(Constant.loginInfo?.userId == createUserId){
                    // The request code 2001 result goes to the current activity, not to this
                    // popup.
                    AppManager.currentActivity().startActivityForResult(Intent(AppManager.currentActivity(), ChatMemberListActivity::class.java).apply {
                        putExtra("PAGE_TYPE", 3)
                    },2001)
                } else {
                    joinMate(
                        if( this@NoteMateView.binding.tvComplete.text == "加入搭伴"){
                            1
                        }else{
                            -1
                        }
                    )
                }
            }
        })


    }

    fun initData() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(30), Utils.dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.submitList(mateList)

        mAdapter.addOnDebouncedChildClick(R.id.btnSendMsg) { vb, v,position ->
            val userInfo = mAdapter.items[position]
            // userId is force-unwrapped, so a member without an id throws here.
            Constant.jumpChatMessage("S",userInfo.userId!!,userInfo.nickName, userInfo.headPic )

        }

    }


    class MemberAdapter(private val createId: String): BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            holder.binding.nickName.text = item?.nickName ?: ""
            // An empty or null signature falls back to the app's default signature string.
            holder.binding.personSignature.text = if(item?.personSignature.isNullOrEmpty()) context.getString(R.string.app_default_signature) else item?.personSignature
            GlideEngine.createGlideEngine().loadImage(context, item?.headPic,holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))

            // INVISIBLE rather than GONE keeps row layout identical for the viewer's own row.
            holder.binding.btnSendMsg.visibility = if(Constant.loginInfo?.userId == item?.userId) View.INVISIBLE else View.VISIBLE
            // The creator badge shows only on the row whose userId equals the creator id.
            holder.binding.layCreate.visibility = if(item?.userId != createId) View.INVISIBLE else View.VISIBLE
        }

        /**
         * Inflates with attachToRoot false, since RecyclerView attaches the item view itself.
         */
        class VH(parent: ViewGroup,
                 val binding: ItemNoteMateBinding = ItemNoteMateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ): RecyclerView.ViewHolder(binding.root)

    }

}
