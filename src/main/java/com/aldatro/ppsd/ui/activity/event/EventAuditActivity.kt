/*
 * Shows the applicants for one event and lets the organizer approve or refuse each one. onCreate
 * reads the event id and sets up the list, its click handlers and its empty view in initView. It
 * then loads applicants through requestAuditList, which pull-to-refresh also calls. Every button
 * decision goes through requestAudit, which posts it and, on success, writes the result into that
 * row's status and rebinds only that row, so AuditAdapter redraws it from the new status.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityEventAuditBinding
import com.aldatro.ppsd.databinding.ItemEventAuditBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.event.EventAuditReasonView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

class EventAuditActivity : BaseActivity() {

    lateinit var binding: ActivityEventAuditBinding
    /**
     * Event id sent with both the list request and each audit request; set in onCreate, and it
     * becomes 0 when the intent has no TARGET_ID extra.
     */
    var targetId: Long? = null

    var mAdapter: AuditAdapter = AuditAdapter()

    class AuditAdapter : BaseQuickAdapter<ChatRoomInfo.Member, AuditAdapter.VH>() {
        class VH(
            parent: ViewGroup,
            val binding: ItemEventAuditBinding = ItemEventAuditBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        // Status 0 means pending; any other status shows a text label instead of buttons. A null
        // item makes item?.status null, which is not 0, so it takes the label branch and gets the
        // else text.
        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            GlideEngine.createGlideEngine().loadAvatar(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(50),
                Utils.dpToPx(50)
            )
            holder.binding.name.text = item?.nickName
            // A missing applyTime is formatted as 0L.
            holder.binding.time.text = Utils.formatLastMsgTime(item?.applyTime ?: 0L).toString()
            holder.binding.state.isVisible = item?.status != 0

            // Both action layouts are hidden first so that a recycled holder never keeps buttons
            // from the row it showed before.
            holder.binding.layAudit.isVisible = false
            holder.binding.layAgree.isVisible = false
            if (item?.status != 0) {
                // Only 1 and -2 have their own labels; every other non-zero status, including the
                // -1 sent by the refuse buttons, gets the else label.
                holder.binding.state.text = when (item?.status) {
                    1 -> "已通过"
                    -2 -> "已退出"
                    else -> "已拒绝"
                }
            } else {
                // Pending applicants with no answers get direct agree and refuse buttons; those
                // with answers get the audit layout, whose buttons open the answers or the confirm
                // dialog.
                if (item?.questionAnswerList.orEmpty().isEmpty()) {
                    holder.binding.layAgree.isVisible = true
                } else {
                    holder.binding.layAudit.isVisible = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventAuditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        targetId = intent.getLongExtra("TARGET_ID", 0L)
        // initView runs first so the adapter, handlers and empty view are attached before
        // requestAuditList can deliver rows.
        initView()
        initData()
    }

    fun initData() {
        requestAuditList()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "成员审核"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.layRefresh.apply {
            // Only pull-to-refresh is enabled, and each refresh reloads the whole list with no
            // paging.
            setEnableLoadMore(false)
            setOnRefreshListener {
                requestAuditList()
            }
        }
        // The agree and refuse buttons send result 1 and -1 straight away, with no reason text.
        mAdapter.addOnDebouncedChildClick(R.id.btnAgree) { adapter, view, position ->
            requestAudit(position, mAdapter.getItem(position), 1)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btnRefuse) { adapter, view, position ->
            requestAudit(position, mAdapter.getItem(position), -1)
        }
        // Confirming approves with result 1. Declining opens EventAuditReasonView, and the text it
        // returns is sent as refundReason with result -1.
        mAdapter.addOnDebouncedChildClick(R.id.btnAudit) { adapter, view, position ->
            Constant.showTipDialog(
                "是否同意该用户报名活动",
                selectClick = {
                    requestAudit(position, mAdapter.getItem(position), 1)
                },
                deSelectClick = {
                    XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCustom(EventAuditReasonView(this, targetId) {
                            requestAudit(position, mAdapter.getItem(position), -1, it)
                        }).show()
                })
        }
        mAdapter.addOnDebouncedChildClick(R.id.btnQuestion) { adapter, view, position ->
            val intent = Intent(this, EventQuestionActivity::class.java)
            // Copies the answers into an ArrayList for the DATA extra; a row with no answers sends
            // an empty list.
            intent.putExtra(
                "DATA",
                ArrayList(mAdapter.getItem(position)?.questionAnswerList.orEmpty())
            )
            intent.putExtra(
                "IS_SHOW",
                true
            )
            startActivity(intent)
        }
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { adapter, view, position ->
            val item = mAdapter.getItem(position)
            Constant.jumpPersonalHome(item?.userId!!, item?.headPic)
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // With the state view enabled, the adapter shows the layout built below while the list is
        // empty.
        mAdapter.isStateViewEnable = true
        var inflate = LayoutInflater.from(this).inflate(
            R.layout.layout_commemt_empty_layout, null
        )
        var ivImg = inflate?.findViewById<ImageView>(R.id.iv_img)
        var tvTitle = inflate?.findViewById<TextView>(R.id.title)
        var tvContent = inflate?.findViewById<TextView>(R.id.content)
        ivImg?.layoutParams = LinearLayout.LayoutParams(
            dpToPx(
                80
            ), dpToPx(
                80
            )
        )
        ivImg?.setImageResource(R.drawable.icon_empty_data_img)

        tvTitle?.text = "暂无申请"
        tvTitle?.textSize = 16f
        tvTitle?.setTypeface(null, Typeface.BOLD);

        // Only the image and the title stay visible in the empty view.
        tvContent?.isVisible = false
        tvContent?.text = ""
        tvContent?.textSize = 12f
        tvContent?.setTextColor(ContextCompat.getColor(this, R.color.color_969696))
        mAdapter.stateView = inflate
    }

    @SuppressLint("CheckResult")
    fun requestAuditList() {
        // The list request carries just the event id.
        val hashMapOf = mutableMapOf<String, Any?>(
            "eventId" to targetId
        )
        Constant.apiService.eventAuditList(hashMapOf)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { t: BaseData<List<ChatRoomInfo.Member>> ->
                    binding.layRefresh.finishRefresh()
                    // Replaces the whole list with the server content.
                    mAdapter.submitList(t.content)
                },
                { e: Throwable? ->
                    binding.layRefresh.finishRefresh()
                    Constant.handleApiException(e!!)
                })
    }

    @SuppressLint("CheckResult")
    fun requestAudit(
        position: Int,
        item: ChatRoomInfo.Member?,
        result: Int,
        refundReason: String? = null
    ) {
        // The progress indicator is hidden again in both callbacks.
        showProgress()
        val hashMapOf = mutableMapOf<String, Any?>(
            "eventId" to targetId,
            "userId" to item?.userId,
            "result" to result,
            "refundReason" to refundReason,
        )
        Constant.apiService.eventMemberAudit(hashMapOf)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { t: BaseData<Any?>? ->
                    hideProgress()
                    // The row is changed locally instead of being reloaded. It is found by the
                    // position captured when the button was clicked. For example, result -1 makes
                    // status non-zero, so the rebind hides the buttons and shows the else label.
                    mAdapter.items.get(position).status = result
                    mAdapter.notifyItemChanged(position)
                },
                { e: Throwable? ->
                    hideProgress()
                    Constant.handleApiException(e!!)
                })
    }

    companion object
}
