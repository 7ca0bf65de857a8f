/*
 * Shows a centered popup for one queue: the creator's name and avatar, the participant count, the
 * content text and a participant list. onCreate binds the inflated layout, wires the buttons and
 * the list, then fills the views from queueInfo. What the action button does depends on whether
 * the logged-in user created the queue and whether they have joined. After a join or leave
 * request, the queue is fetched again, queueInfo is replaced and initData repaints everything;
 * after the creator's request the popup simply closes.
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
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.QueueInfo
import com.aldatro.ppsd.bean.chat.QueueUser
import com.aldatro.ppsd.databinding.ItemQueueUserBinding
import com.aldatro.ppsd.databinding.PopupQueueInfoBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.CenterPopupView

class QueueInfoPopupView(context: Context, var queueInfo: QueueInfo?): CenterPopupView(context) {
    /**
     * Assigned in onCreate, so initView and initData must not run before it.
     */
    lateinit var binding: PopupQueueInfoBinding
    var mAdapter: QueueAdapter = QueueAdapter()

    override fun onCreate() {
        super.onCreate()
        // Binding has to come first because both following calls read it; initView runs before
        // initData so the adapter is attached before its list is submitted.
        binding = PopupQueueInfoBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Safe to call repeatedly; getQueueInfo reuses it to redraw after a refresh.
     */
    fun initData() {
        binding.tvCreateUsername.text = queueInfo?.createNickName ?: ""
        // When the list is null the count falls back to 1 rather than 0.
        binding.tvJoinCount.text = (queueInfo?.list?.size ?: 1).toString()
        GlideEngine.createGlideEngine().loadImage(context, queueInfo?.createHeadPic, binding.ivCreateAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
        binding.title.text = queueInfo?.content ?: ""
        mAdapter.submitList(queueInfo?.list)

        // If both ids are null they compare equal, so the creator label is shown.
        if (queueInfo?.createUserId == Constant.loginInfo?.userId) {
            binding.tvCompleteStatus.text = "取消接龙"
        } else {
            // isJoin of 1 means already joined; any other value, including null, offers joining.
            binding.tvCompleteStatus.text = if (queueInfo?.isJoin == 1) "退出接龙" else "参与接龙"
        }
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.btnCancel.setOnClickListener { dismiss() }

        binding.btnComplete.setOnClickListener {
            // Mirrors the label choice in initData, so the button performs the action its text
            // names.
            if (queueInfo?.createUserId == Constant.loginInfo?.userId) {
                Constant.apiService.quitQueue(mutableMapOf<String, Any?>("queueId" to queueInfo?.queueId)).compose(RxUtils.rxSchedulerHelper()).subscribe({
                    dismiss()
                }, {
                    Constant.handleApiException(it)
                })
            } else {
                // Status toggles membership: -1 when currently joined (isJoin == 1), otherwise 1;
                // the popup then stays open and refreshes.
                Constant.apiService.queueJoin(mutableMapOf<String, Any?>("queueId" to queueInfo?.queueId, "status" to if (queueInfo?.isJoin == 1) -1 else 1)).compose(RxUtils.rxSchedulerHelper()).subscribe({
                   getQueueInfo()
                }, {
                    Constant.handleApiException(it)
                })
            }
        }

        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(16)))
        binding.rv.adapter = mAdapter

        //解决RecyclerView item刷新导致闪烁的问题
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    @SuppressLint("CheckResult")
    private fun getQueueInfo() {
        Constant.apiService.queueInfo(mutableMapOf<String, Any?>("queueId" to queueInfo?.queueId)).compose(RxUtils.rxSchedulerHelper()).subscribe({
            // The new value may be null, in which case initData clears the texts and the list.
            queueInfo = it?.content
            initData()
        }, {
            // Unlike the button calls, failures here are only printed, leaving the old data on
            // screen.
            it.printStackTrace()
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_queue_info
    }

    class QueueAdapter: BaseQuickAdapter<QueueUser, QueueAdapter.VH>(){

        /**
         * The binding is inflated by default from the parent, so onCreateViewHolder only passes
         * the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemQueueUserBinding = ItemQueueUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: QueueUser?) {
            GlideEngine.createGlideEngine().loadImage(context, item?.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
            // Numbering is 1-based: position 0 shows "1.".
            holder.binding.tvPosition.text = "${position + 1}."
            holder.binding.nickName.text = item?.nickName
            // The remark row is hidden when remarks are null or empty.
            holder.binding.layRemark.visibility = if (item?.remarks.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.remark.text = item?.remarks ?: ""
        }
    }
}
