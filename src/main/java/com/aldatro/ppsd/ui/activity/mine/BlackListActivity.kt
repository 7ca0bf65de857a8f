/*
 * Fetches one page of blacklisted users and lets each entry be removed, in the mode that targetId
 * chooses once in onCreate. Club members are converted into FriendResult.Record, so one adapter
 * serves both modes. removeBlack sends the matching request and changes the list only when that
 * request succeeds. Tapping a row opens that user's home, and btnRemove is handled as a child
 * click.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemBlackListBinding
import com.aldatro.ppsd.databinding.LayCommonTitleBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 黑名单. With a TARGET_ID (ClubInfoSettingActivity) it lists the club's blacklisted members and
 * removes them with clubAdminSet; without one (PrivacySettingActivity) it lists the users I have
 * blocked and takes them off with blackList (isBlack 0). A removed row leaves the list.
 */
class BlackListActivity : BaseActivity() {

    /** The club id, or 0 for my own blacklist. */
    var targetId = 0L
    /**
     * Shared by both modes; its rows are FriendResult.Record in either case.
     */
    val mAdapter = BlackListAdapter()
    /**
     * Assigned in onCreate; showList and removeBlack both switch its visibility.
     */
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing extra gives 0, which selects the personal path both here and in removeBlack.
        targetId = intent.getLongExtra("TARGET_ID", 0L)

        val title = LayCommonTitleBinding.bind(findViewById(R.id.lay_title))
        title.tvTitle.text = "黑名单"
        title.ivBack.setOnClickListener { finish() }
        emptyView = findViewById(R.id.tv_black_empty)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            Constant.jumpPersonalHome(mAdapter.getItem(position)?.userId)
        }
        // Debounced; a position with no item is ignored.
        mAdapter.addOnDebouncedChildClick(R.id.btnRemove) { _, _, position ->
            mAdapter.getItem(position)?.let { removeBlack(it) }
        }
        requestBlackList()
    }

    @SuppressLint("CheckResult")
    fun requestBlackList() {
        // Only the first page is requested, with a size of 2000, so the list shows at most 2000
        // entries.
        val params = mutableMapOf<String, Any>("isBlack" to 1, "current" to 1, "size" to 2000)
        if (targetId > 0) {
            // clubId is added only in club mode; isBlack 1 is sent in both modes.
            params["clubId"] = targetId
            Constant.apiService.clubMemberList(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ data ->
                    showList(data.content?.records?.map { member ->
                        FriendResult.Record().apply {
                            // Only the four fields that the row and the click read are copied:
                            // userId, nickName, headPic and personSignature.
                            userId = member.userId
                            nickName = member.nickName
                            headPic = member.headPic
                            personSignature = member.personSignature
                        }
                    })
                }, { Constant.handleApiException(it) })
        } else {
            Constant.apiService.friendList(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ data -> showList(data.content?.records) }, { Constant.handleApiException(it) })
        }
    }

    /**
     * A null list from the server shows an empty adapter and the empty label.
     */
    private fun showList(list: List<FriendResult.Record>?) {
        mAdapter.submitList(list ?: emptyList())
        emptyView.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    @SuppressLint("CheckResult")
    fun removeBlack(record: FriendResult.Record) {
        // The map's values are Any? because record.userId may be null; isBlack 0 is sent in both
        // modes.
        val params = mutableMapOf<String, Any?>("isBlack" to 0)
        // Runs only from the success callbacks, so a failed request leaves the row in place.
        val removed = {
            mAdapter.remove(record)
            emptyView.visibility = if (mAdapter.items.isEmpty()) View.VISIBLE else View.GONE
        }
        if (targetId > 0) {
            params["clubId"] = targetId
            // Club mode sends the single user's id under userIds.
            params["userIds"] = record.userId
            Constant.apiService.clubAdminSet(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ removed() }, { Constant.handleApiException(it) })
        } else {
            // Personal mode sends the same id under friendId instead.
            params["friendId"] = record.userId
            Constant.apiService.blackList(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ removed() }, { Constant.handleApiException(it) })
        }
    }

    /**
     * Null items bind as a blank row, with an empty name and signature.
     */
    class BlackListAdapter : BaseQuickAdapter<FriendResult.Record, BlackListAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: FriendResult.Record?) {
            GlideEngine.createGlideEngine().loadImage(context, item?.headPic, holder.binding.ivAvatar)
            holder.binding.name.text = item?.nickName ?: ""
            holder.binding.message.text = item?.personSignature ?: ""
        }

        /**
         * The binding is inflated in a default argument, so VH(parent) alone creates both the view
         * and its binding.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemBlackListBinding = ItemBlackListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
