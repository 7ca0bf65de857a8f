/*
 * Shows the members of an event in a list. onCreate reads the event id from the intent, sets up
 * the list, then requests members with status 1 and passes the returned content to the adapter.
 * Tapping a row opens that member's personal home page. Rows with role 1 show a leader badge. The
 * request is tied to the activity's destroy event, and errors go to RequestJoinMemberErrorHandler.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ActivityEventMemberListBinding
import com.aldatro.ppsd.databinding.ItemEventMemberListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class EventMemberListActivity : BaseActivity() {
    companion object {

    }

    private lateinit var binding: ActivityEventMemberListBinding

    private val mAdapter = MemberAdapter()

    private var targetId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // A missing TARGET_ID extra yields 0, so targetId is never null after this and the request
        // then sends eventId 0.
        targetId = intent.getLongExtra("TARGET_ID",0L)

        initView()
        initData()
    }

    private fun initView() {
        binding.titleBar.tvTitle.setText("活动成员")
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(4), dpToPx(4)))
        binding.rv.adapter = mAdapter
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Clicks are debounced against repeated taps; if getItem returns null, a null userId is
        // passed to jumpPersonalHome.
        mAdapter.setOnDebouncedItemClick { _, _, i ->
            Constant.jumpPersonalHome(mAdapter.getItem(i)?.userId)
        }
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        requestJoinMember()
    }

    @SuppressLint("CheckResult")
    private fun requestJoinMember() {
        val map = mutableMapOf<String, Any?>()
        map["eventId"] = targetId
        map["status"] = 1
        // Binding until DESTROY disposes the subscription when the activity is destroyed, so
        // neither callback runs against a finished screen.
        Constant.apiService.eventMember(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // A null content submits an empty list, which clears any rows shown before.
                mAdapter.submitList(it.content ?: emptyList())
            }, {
                RequestJoinMemberErrorHandler(it)
            })
    }

    /**
     * Binds ChatRoomInfo.Member rows. A null item binds a null name and avatar and hides the
     * leader badge.
     */
    class MemberAdapter :
        BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            holder.binding.name.text = item?.nickName
            GlideEngine.createGlideEngine()
                .loadImage(context, item?.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
            // Only role 1 shows the badge; every other value sets GONE explicitly, so a recycled
            // row never keeps a previous member's badge.
            holder.binding.layLeader.visibility = if (item?.role == 1) View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * By default the holder inflates its own row binding from the parent without attaching it,
         * since RecyclerView attaches item views itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemEventMemberListBinding = ItemEventMemberListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
