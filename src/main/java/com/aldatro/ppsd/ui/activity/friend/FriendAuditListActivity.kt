/*
 * Shows the incoming friend requests fetched from the API and lets the user approve them.
 * Approving sends status 1 for that user, marks the row locally and posts event 21 with the user
 * id on the event bus. The screen also listens for event 21, so approvals posted by any sender
 * update matching rows here. Bus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.aldatro.ppsd.ui.activity.friend

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.friend.FriendAuditResult
import com.aldatro.ppsd.databinding.ActivityFriendAuditListBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.friend.FriendAuditAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendAuditListActivity : BaseActivity(), XEventListener {


    /**
     * Created with the activity so that click listeners can be attached in initView before any
     * data arrives.
     */
    val mAdapter = FriendAuditAdapter()
    lateinit var binding: ActivityFriendAuditListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendAuditListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Registered before the first request, so event 21 is received for the whole life of the
        // screen.
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    fun initData() {
        requestAuditList()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "泡泡申请"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // The position is passed on so that the success handler can update and redraw only that
        // row.
        mAdapter.addOnDebouncedChildClick(R.id.btnAudit){_, _, position ->
            requestAuditFriend(position, mAdapter.getItem(position) as FriendAuditResult)
        }
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar){ _, _, position ->
            val item = mAdapter.getItem(position)
            // Opens the user's profile with the avatar, tagging FRIEND_NOTIFICATION as the origin
            // page.
            Constant.jumpPersonalHome(item?.userId!!, item.headPic, originPage = OriginPage.FRIEND_NOTIFICATION)
        }
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            AppManager.currentActivity().startActivity(Intent(AppManager.currentActivity(),FriendAuditActivity::class.java).apply {
                putExtra("Info",mAdapter.getItem(position))
            })
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
    }

    @SuppressLint("CheckResult")
    fun requestAuditList() {
        // Bound to DESTROY, so a response that arrives after the activity is destroyed is dropped;
        // on success the whole content list replaces the adapter's items.
        Constant.apiService.friendAuditList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mAdapter.submitList(data.content)
            }) { throwable ->  Constant.handleApiException(throwable)
            }
    }

    @SuppressLint("CheckResult")
    fun requestAuditFriend( position: Int,item: FriendAuditResult) {
        showProgress()
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["friendId"] = item.userId
        // Status 1 is the same value the success handler writes into the row.
        map["status"] = 1
        Constant.apiService.friendAudit(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ _ ->
                hideProgress()
                val get = mAdapter.items[position]
                get.status = 1
                mAdapter.notifyItemChanged(position)
                // This activity also receives this event, so registerMessage runs for the same
                // user and redraws the row again.
                XEventBus.getDefault().post(XEventData(21, item.userId))
            }) { throwable ->
                hideProgress()
                 Constant.handleApiException(throwable)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }
    
    /**
     * Handles only event 21, whose data must be the user id String. It scans every item on the IO
     * dispatcher, sets status to 1 only where it is 0, and posts a redraw on the main thread for
     * each row that matches.
     */
    override fun registerMessage(data: XEventData?) {
         when (data?.eventId) {
             21 -> {
                 val userId = data.data as String
                 CoroutineScope(Dispatchers.IO).launch {
                     mAdapter.items.forEachIndexed { index, friendAuditResult ->
                         if (friendAuditResult.userId == userId) {
                             if (friendAuditResult.status == 0){
                                 friendAuditResult.status =1
                             }
                             withContext(Dispatchers.Main){
                                 mAdapter.notifyItemChanged(index)
                             }
                         }
                     }
                 }
             }
         }
    }

}
