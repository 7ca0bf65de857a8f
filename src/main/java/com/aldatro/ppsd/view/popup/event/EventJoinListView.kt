/*
 * Shows a bottom sheet listing the members who joined an event, fetched from the server by event
 * id. Creating the popup binds the layout, registers with the app's event bus, wires the list and
 * filter buttons, then loads members; destroying it unregisters. Admins see an online/offline
 * filter whose selected button sets the isOffline parameter and decides whether rows show an edit
 * button. The list reloads on filter switches and whenever a bus message with eventId 97 arrives.
 * Tapping a row opens that member's personal home, and tapping edit hands the member to the
 * caller's callback.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ItemEventJoinUserBinding
import com.aldatro.ppsd.databinding.PopupEventJoinListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class EventJoinListView(
    context: Context,
    val eventId: Long?,
    val isAdmin: Boolean,
    private val onJumpEditMember: ((ChatRoomInfo.Member?) -> Unit)?
) : BottomPopupView(context), XEventListener {

    /**
     * Assigned in onCreate, so initView and requestEventMember can run only after that.
     */
    private lateinit var binding: PopupEventJoinListBinding
    private val mAdapter = MemberAdapter()

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before initView and initData run, because both read it.
        binding = PopupEventJoinListBinding.bind(popupImplView)
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initData() {
        requestEventMember()
    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(30), Utils.dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // The position is looked up in the adapter's current list at click time.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            Constant.jumpPersonalHome(mAdapter.items[position].userId)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_edit) { adapter, view, position ->
            onJumpEditMember?.invoke(mAdapter.getItem(position))
        }
        if(!isAdmin) {
            binding.layAdminFilter.visibility = View.GONE
        } else {
            binding.layAdminFilter.visibility = View.VISIBLE
        }

        binding.btnOnline.isSelected = true
        binding.btnOnline.setOnClickListener {
            // Tapping the filter that is already selected does nothing, so it sends no duplicate
            // request.
            if (binding.btnOnline.isSelected) return@setOnClickListener
            binding.btnOnline.isSelected = true
            binding.btnOffline.isSelected = false
            requestEventMember()
        }
        binding.btnOffline.setOnClickListener {
            if (binding.btnOffline.isSelected) return@setOnClickListener
            binding.btnOnline.isSelected = false
            binding.btnOffline.isSelected = true
            requestEventMember()
        }
    }

    @SuppressLint("CheckResult")
    fun requestEventMember() {
        val params = mutableMapOf<String, Any?>()
        params["eventId"] = eventId
        // Non-admins send only eventId. Admins send isOffline as 1 when offline is selected and 0
        // otherwise, so the first load asks for online members.
        if(isAdmin) params["isOffline"] = if (binding.btnOffline.isSelected) 1 else 0
        Constant.apiService.eventMember(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                val list = it.content ?: emptyList()
                // The member count is only shown from the first loaded list
                if (binding.memberCount.tag == null) {
                    binding.memberCount.tag = "1"
                    binding.memberCount.text = "(${list.size})"
                }
                // Edit buttons appear only for an admin viewing the offline list. The flag is set
                // before submitList so newly bound rows pick it up.
                if(isAdmin) {
                    if (binding.btnOffline.isSelected) mAdapter.setEdit(true)
                    else mAdapter.setEdit(false)
                } else {
                    mAdapter.setEdit(false)
                }

                mAdapter.submitList(list)
            }, {
                Constant.handleApiException(it)
            })
    }

    override fun registerMessage(data: XEventData?) {
        if (data == null) return
        // Any bus message with eventId 97 reloads the list with the filter currently selected.
        if (data.eventId == 97) {
            requestEventMember()
        }
    }

    class MemberAdapter : BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {
        /**
         * Read on every bind. Changing it alone does not redraw rows that are already on screen.
         */
        private var isEdit = false

        fun setEdit(isEdit: Boolean) {
            this.isEdit = isEdit
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ChatRoomInfo.Member?
        ) {
            Constant.loadAvatar(
                AppManager.currentActivity(),
                item?.headPic,
                holder.binding.ivAvatar
            )

            holder.binding.name.text = item?.nickName ?: ""
            // A null or empty signature falls back to the profile signature tip string.
            holder.binding.message.text = item?.personSignature.let {
                if (it.isNullOrEmpty()) context.getString(R.string.tips_profile_signature) else item?.personSignature
            }

            if (isEdit) holder.binding.btnEdit.visibility = View.VISIBLE
            else holder.binding.btnEdit.visibility = View.GONE

            if (item?.gender == null) {
                // INVISIBLE hides the gender badge but keeps its space in the row layout.
                holder.binding.layGender.visibility = View.INVISIBLE
            } else {
                holder.binding.layGender.visibility = View.VISIBLE
            }
            // Any non-null gender other than "M" shows the female icon. A null gender also sets
            // it, but the layout is hidden then.
            if (item?.gender == "M") holder.binding.ivGender.setImageResource(R.drawable.ic_male)
            else holder.binding.ivGender.setImageResource(R.drawable.ic_female)
        }

        /**
         * The default binding inflates the item layout with parent for layout params but does not
         * attach it, leaving that to RecyclerView.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemEventJoinUserBinding = ItemEventJoinUserBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_join_list
    }
}
