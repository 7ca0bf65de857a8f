/*
 * A bottom popup that loads the user's friends, filters them by nickname and lets several be
 * toggled, then sends the chosen ones as invitees to one event. onCreate binds the layout, wires
 * the listeners in initView, then initData fires the friend request, whose result fills mDataList
 * and the adapter and also caches a name-sorted copy in preferences. Selection lives in the
 * adapter's selectIds, keyed by userId rather than position, so it survives filtering. The
 * complete button's selected flag mirrors whether any id is chosen and gates inviteMember, which
 * dismisses the popup on success.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemEventInviteMemberBinding
import com.aldatro.ppsd.databinding.PopupEventInviteBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.ComparatorName
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView

/**
 * 活动-邀请成员
 */
@SuppressLint("ViewConstructor")
class EventInviteView(
    context: Context,
    val eventId: Long?,
    private var isAdmin: Boolean = false,
    private val onJumpOfflineMember: (() -> Unit)? = null
) : BottomPopupView(context) {
    /**
     * Assigned in onCreate, so any access before the popup is created throws.
     */
    lateinit var binding: PopupEventInviteBinding
    private val mAdapter = MemberAdapter()
    /**
     * Full unfiltered friend list; search results are built from it and it is resubmitted when the
     * search box is cleared.
     */
    private val mDataList: MutableList<FriendResult.Record> = mutableListOf()
    private var loadingDialog: LoadingDialog = LoadingDialog(context)

    /**
     * The flag is read only when initView sets the offline-member button's visibility, so it must
     * be set before the popup is created to take effect.
     */
    fun setAdmin(isAdmin: Boolean) {
        this.isAdmin = isAdmin
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_invite
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must exist before initView and initData, which both use it.
        binding = PopupEventInviteBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        requestFriendList()
    }

    fun initView() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(0, Utils.dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, view, position ->
            Utils.hideSoftKeyboard(context, binding.editSearch)
            // Position refers to the currently submitted list, which may be the filtered one, so
            // the item is read from the adapter rather than mDataList.
            val item = mAdapter.getItem(position)
            mAdapter.updateSelectPosition(item?.userId!!, position)
            // Example: select A, select B, deselect A leaves selectIds with B, so the button stays
            // selected.
            binding.btnComplete.isSelected = mAdapter.selectIds.isNotEmpty()
        }

        //查找のテキストボックス変化監視
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Matching is a case-sensitive substring test on nickname; null nicknames never
                // match, e.g. "an" matches "Hana" but not "ANNA".
                if (binding.editSearch.text.isNotEmpty()) {
                    val searchList = ArrayList<FriendResult.Record>()
                    for (item in mDataList) {
                        if (item.nickName?.contains(binding.editSearch.text.toString()) == true) {
                            searchList.add(item)
                        }
                    }
                    mAdapter.submitList(searchList)
                } else {
                    // Clearing the search restores the full list; selections made while filtered
                    // are kept.
                    mAdapter.submitList(mDataList)
                }
            }
        })

        //完成ボタン
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Utils.hideSoftKeyboard(context, binding.editSearch)
                // isSelected works as the enabled flag: with nothing chosen, a tap only hides the
                // keyboard.
                if (binding.btnComplete.isSelected) {
                    loadingDialog.showProgress(null)
                    inviteMember()
                }
            }
        })

        //タッチイベント
        binding.lay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Utils.hideSoftKeyboard(context, binding.editSearch)
            }
            // Returning false lets the touch continue to normal handling after the keyboard is
            // hidden.
            false
        }

        //オフラインメンバー登録ボタン
        binding.btnCreateOfflineMember.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnCreateOfflineMember.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The offline-member callback runs only after the popup has been dismissed.
                dismissWith { onJumpOfflineMember?.invoke() }
            }
        })
    }

    /**
     * リクエスト-友達リスト
     */
    @SuppressLint("CheckResult")
    fun requestFriendList() {
        val params = mutableMapOf<String, Any?>()
        // A single page of up to 2000 friends is requested; no further pages are fetched.
        params["size"] = 2000
        params["current"] = 1
        Constant.apiService
            .friendList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // A zero total clears the cached list; otherwise the records are stored as JSON
                // sorted by ComparatorName, while the popup itself shows them in server order.
                if (it.content?.total == 0) {
                    PreferenceHelper.remove(context, "SP_Friend_List")
                } else {
                    val json = Gson().toJson(it.content?.records?.sortedWith(ComparatorName()))
                    PreferenceHelper.write(context, "SP_Friend_List", json)
                }
                mDataList.clear()
                mDataList.addAll(it.content?.records ?: emptyList())
                mAdapter.submitList(mDataList)
            }, {
                // On failure the list keeps whatever it showed before.
                Constant.handleApiException(it)
            })
    }

    /**
     * リクエスト-イベントメンバーの招待
     */
    @SuppressLint("CheckResult")
    fun inviteMember() {
        val params = mutableMapOf<String, Any?>()
        params["eventId"] = eventId
        // Example: selected ids "12" and "40" are sent as "12,40".
        params["userIds"] = mAdapter.selectIds.joinToString(separator = ",")
        Constant.apiService
            .eventInvite(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // The dialog is hidden on both paths, but the popup closes only on success, so the
                // selection stays for another try.
                loadingDialog.hideProgress()
                dismiss()
            }, {
                loadingDialog.hideProgress()
                Constant.handleApiException(it)
            })
    }

    class MemberAdapter : BaseQuickAdapter<FriendResult.Record, MemberAdapter.VH>() {
        /**
         * User ids in tap order; toggling means an id is never held twice.
         */
        val selectIds = mutableListOf<String>()

        fun updateSelectPosition(uid: String, position: Int) {
            if (selectIds.contains(uid)) {
                selectIds.remove(uid)
            } else {
                selectIds.add(uid)
            }
            notifyItemChanged(position)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Both selection icons are set on every bind because recycled holders keep the previous
         * row's state.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: FriendResult.Record?) {
            //アバター
            GlideEngine.createGlideEngine().loadAvatar(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(200),
                Utils.dpToPx(200)
            )
            //ニックネーム
            holder.binding.name.text = item?.nickName ?: ""
            //選択状態
            holder.binding.ivSelect.visibility =
                if (selectIds.contains(item?.userId)) View.VISIBLE else View.GONE
            holder.binding.ivNoSelect.visibility =
                if (selectIds.contains(item?.userId)) View.GONE else View.VISIBLE
        }

        /**
         * Each holder inflates its own item binding against the parent for layout params without
         * attaching it.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemEventInviteMemberBinding = ItemEventInviteMemberBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
