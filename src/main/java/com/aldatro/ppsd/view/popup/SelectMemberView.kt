/*
 * A bottom popup that loads the people for one of three sources, sorts them into initial-letter
 * groups with a header row before each group, and lets the user tick members before confirming.
 * onCreate binds the inflated layout, wires the buttons and RecyclerView in initView, then
 * initData starts requestMemberList. Each request's success callback refills sourceList and passes
 * it to loadMemberList, which submits the grouped list to MemberAdapter. Ticks live in the
 * adapter's selected set, which the select button copies and hands to onCompleteClick once the
 * dismiss finishes. While the search field has focus, each button only hides the soft keyboard.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ItemPopupSelectMemberBinding
import com.aldatro.ppsd.databinding.ItemPopupSelectMemberHeadBinding
import com.aldatro.ppsd.databinding.PopupSelectMemberBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.CharacterParser
import com.aldatro.ppsd.utils.ComparatorName
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

/**
 * Built only from code with extra constructor parameters, so the standard constructor for
 * inflating from XML is not provided. Lists the members of a chatroom or an event (targetId), or
 * the user's friends, without the user; the members ticked are handed to onCompleteClick.
 */
@SuppressLint("ViewConstructor")
class SelectMemberView(
    context: Context,
    targetId: Long?,
    type: Type,
    title: String,
    private val onCompleteClick: ((List<ChatRoomInfo.Member>) -> Unit)? = null
) :
    BottomPopupView(context) {

    /**
     * Chooses which endpoint requestMemberList calls; Friend is served by that method's else
     * branch.
     */
    enum class Type {
        Chatroom,
        Event,
        Friend
    }

    private lateinit var binding: PopupSelectMemberBinding
    var title: String = ""
        private set
    /**
     * Read from Constant.loginInfo at construction; loadMemberList drops the member whose userId
     * equals it, so if it is null, members with a null userId are dropped instead.
     */
    private var selfUid: String? = null
    var type: Type? = null
        private set
    var targetId: Long? = null
        private set
    /**
     * Holds the last raw response rows; each successful request clears and refills it before
     * grouping.
     */
    private var sourceList: MutableList<ChatRoomInfo.Member> = mutableListOf()
    /**
     * Created with the view, so the adapter and its selected set persist across list reloads; the
     * !! uses elsewhere rely on it staying non-null.
     */
    private var mAdapter: MemberAdapter? = MemberAdapter()

    /**
     * Index headers (a Member with only slideIndexText) and members; a tap on a member ticks it.
     */
    class MemberAdapter : BaseMultiItemAdapter<ChatRoomInfo.Member>() {
        // Insertion-ordered, so the list handed to onCompleteClick follows the order in which
        // members were first ticked.
        val selected = linkedSetOf<ChatRoomInfo.Member>()

        class HeadBind(val binding: ItemPopupSelectMemberHeadBinding) : RecyclerView.ViewHolder(binding.root)
        class MemberBind(val binding: ItemPopupSelectMemberBinding) : RecyclerView.ViewHolder(binding.root)

        // A row is a header (type 0) only when it has no userId but has slideIndexText; every
        // other row, including a member whose userId is null, is a member row (type 1).
        init {
            addItemType(0, object : OnMultiItemAdapterListener<ChatRoomInfo.Member, HeadBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind =
                    HeadBind(ItemPopupSelectMemberHeadBinding.inflate(LayoutInflater.from(context), parent, false))

                override fun onBind(holder: HeadBind, position: Int, item: ChatRoomInfo.Member?) {
                    holder.binding.tvHeadIndex.text = item?.slideIndexText
                }

                // Makes headers span a whole row under a grid layout manager; initView sets a
                // linear one.
                override fun isFullSpanItem(itemType: Int): Boolean = true
            }).addItemType(1, object : OnMultiItemAdapterListener<ChatRoomInfo.Member, MemberBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MemberBind =
                    MemberBind(ItemPopupSelectMemberBinding.inflate(LayoutInflater.from(context), parent, false))

                override fun onBind(holder: MemberBind, position: Int, item: ChatRoomInfo.Member?) {
                    holder.binding.nickName.text = item?.nickName
                    GlideEngine.createGlideEngine().loadImage(context, item?.headPic ?: "", holder.binding.ivAvatar)
                    // Reading selected on every bind lets toggle show a tick just by rebinding one
                    // position.
                    holder.binding.ivSelect.isSelected = selected.contains(item)
                }
            }).onItemViewType { position, list ->
                if (list[position].userId == null && list[position].slideIndexText != null) 0 else 1
            }
        }

        // Ignores out-of-range positions, headers and any row with a null userId; remove returns
        // false when the item was absent, so one call adds or removes it. Example: tapping an
        // unticked member adds it, tapping again removes it, and only that row is rebound.
        fun toggle(position: Int) {
            val item = getItem(position) ?: return
            if (item.userId == null) return
            if (!selected.remove(item)) selected.add(item)
            notifyItemChanged(position)
        }
    }

    /**
     * The properties have private setters, so outside code can read title, type and targetId but
     * not change them.
     */
    init {
        this.title = title
        this.selfUid = Constant.loginInfo?.userId
        this.type = type
        this.targetId = targetId
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the layout named by getImplLayoutId; binding must be set before
        // initView touches any view, and data is requested only after the adapter is attached.
        binding = PopupSelectMemberBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * The Disposable returned by each subscribe is not kept, which is why CheckResult is
     * suppressed; on error each branch only prints the stack trace and the shown list stays as it
     * was.
     */
    @SuppressLint("CheckResult")
    fun requestMemberList() {
        val params = mutableMapOf<String, Any?>()
        when (type) {
            Type.Chatroom -> {
                params["chatroomId"] = targetId
                params["status"] = 1
                // Chatroom asks for members with status 1, up to 2000 in one page, and reads the
                // paged records.
                params["size"] = 2000
                Constant.apiService.chatroomMemberList(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe({ data ->
                        sourceList.clear()
                        sourceList.addAll(data.content?.records ?: emptyList())
                        loadMemberList(sourceList)
                    }, { throwable ->
                        throwable.printStackTrace()
                    })
            }
            Type.Event -> {
                params["eventId"] = targetId
                params["status"] = 1
                Constant.apiService.eventMember(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe({ data ->
                        sourceList.clear()
                        // The event endpoint returns a flat list in content rather than paged
                        // records.
                        sourceList.addAll(data.content ?: emptyList())
                        loadMemberList(sourceList)
                    }, { throwable ->
                        throwable.printStackTrace()
                    })
            }
            else -> {
                params["size"] = 20000
                // Friends come from the first page of up to 20000; each is copied into a new
                // Member carrying only userId, nickName and headPic so the same adapter can show
                // it.
                params["current"] = 1
                Constant.apiService.friendList(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe({ data ->
                        sourceList.clear()
                        data.content?.records?.forEach { friend ->
                            sourceList.add(ChatRoomInfo.Member().apply {
                                userId = friend.userId
                                nickName = friend.nickName
                                headPic = friend.headPic
                            })
                        }
                        loadMemberList(sourceList)
                    }, { throwable ->
                        throwable.printStackTrace()
                    })
            }
        }
    }

    fun loadMemberList(list: List<ChatRoomInfo.Member>) {
        // Sorting by ComparatorName first puts members of one group next to each other; if nothing
        // remains after removing the user, the method returns without submitting, so the adapter
        // keeps its previous list.
        val sortList = list.sortedWith(ComparatorName())
        val filterList = sortList.filter { it.userId != selfUid }
        if (filterList.isEmpty()) return
        // Insert an index header entry before each new initial-letter group
        val finalList = mutableListOf<ChatRoomInfo.Member>()
        // Tracks the current group; a header is added whenever getSelling gives a different value.
        // Example: sorted names whose groups come out as A, A, B yield header A, member, member,
        // header B, member.
        var tempSell = ""
        filterList.forEach { member ->
            val sell = CharacterParser.getInstance().getSelling(member.nickName)
            if (sell != tempSell) {
                val memberSlide = ChatRoomInfo.Member()
                memberSlide.slideIndexText = sell
                finalList.add(memberSlide)
                tempSell = sell
            }
            finalList.add(member)
        }
        // Replaces the whole list but leaves selected untouched.
        mAdapter!!.submitList(finalList)
    }

    fun initView() {
        binding.title.text = title
        binding.btnClose.setOnClickListener {
            if (binding.editSearch.isFocused) {
                Utils.hideSoftKeyboard(context, binding.editSearch)
            } else {
                dismiss()
            }
        }
        binding.btnSelect.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (binding.editSearch.isFocused) {
                    Utils.hideSoftKeyboard(context, binding.editSearch)
                } else {
                    // The set is copied before dismissWith, so the callback, which runs after the
                    // dismiss ends, gets a fixed list.
                    val selected = mAdapter!!.selected.toList()
                    dismissWith { onCompleteClick?.invoke(selected) }
                }
            }
        })
        binding.btnCancel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (binding.editSearch.isFocused) {
                    Utils.hideSoftKeyboard(context, binding.editSearch)
                } else {
                    dismiss()
                }
            }
        })
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(20)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Unlike the buttons, a row tap both hides the keyboard and toggles the member.
        val listener = BaseQuickAdapter.OnItemClickListener<ChatRoomInfo.Member> { adapter, view, position ->
            if (binding.editSearch.isFocused) {
                Utils.hideSoftKeyboard(context, binding.editSearch)
            }
            mAdapter!!.toggle(position)
        }
        mAdapter!!.setOnItemClickListener(listener)
    }

    override fun onKeyboardHeightChange(height: Int) {
        super.onKeyboardHeightChange(height)
        // A height of 0 means the keyboard has closed; clearing focus here lets the buttons act
        // again instead of only hiding the keyboard.
        if (height == 0) {
            binding.editSearch.clearFocus()
        }
    }

    fun initData() {
        // Called once, from onCreate, after the views are set up.
        requestMemberList()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_member
    }
}
