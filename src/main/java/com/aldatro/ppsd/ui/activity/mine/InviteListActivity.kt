/*
 * Shows the signed-in user's invite code and the list of users they invited. onCreate builds the
 * view, then initView wires the list, the copy button and row clicks before initData fills the
 * header from Constant.loginInfo and starts two independent requests. The invite-code response is
 * kept in inviteCodeInfo, which the copy button reads later, and the invited-user list goes
 * straight into InviteUserAdapter. Both subscriptions are bound to the DESTROY event, so results
 * that arrive after the activity is destroyed are not delivered.
 */
package com.aldatro.ppsd.ui.activity.mine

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
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.mine.InviteCodeData
import com.aldatro.ppsd.databinding.ActivityInviteListBinding
import com.aldatro.ppsd.databinding.ItemInviteUserListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class InviteListActivity : BaseActivity() {

    lateinit var binding: ActivityInviteListBinding

    /**
     * Stays null until the invite-code request succeeds, and is set back to null by a response
     * with no content; the copy button ignores taps while it is null.
     */
    private var inviteCodeInfo: InviteCodeData? = null

    private var mAdapter: InviteUserAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initView must run first so mAdapter already exists when getInviteList submits its
        // result.
        initView()
        initData()
    }

    fun initData() {

        val loginInfo = Constant.loginInfo
        // With no login info the header keeps its layout defaults, but both requests below still
        // run.
        loginInfo?.let {
            Constant.loadAvatar(
                this@InviteListActivity,
                it.headPic,
                binding.ivAvatar
            )
            binding.nickName.text = it.nickName?:""
        }

        getInviteCodeInfo()
        getInviteList()
    }

    fun initView() {

        mAdapter = InviteUserAdapter()
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Adds a 32 dp gap, converted to pixels, between list rows.
        binding.rv.addItemDecoration(
            LinearSpaceItemDecoration(
                dpToPx(32)
            )
        )
        binding.rv.adapter = mAdapter

        binding.lay.tvTitle.text = "我邀请的"
        binding.lay.back.setOnClickListener {
            finish()
        }

        binding.btnCopy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Without a fetched code there is nothing to copy, so the tap is dropped.
                if (inviteCodeInfo == null) return
                Utils.copyTextToClipboard(
                    AppManager.currentActivity(),
                    inviteCodeInfo?.inviteCode,
                    true
                )
            }
        })

        // Debounced so rapid repeat taps do not open the profile twice; the row's userId and
        // headPic are passed on with OriginPage.UNKNOWN as the origin.
        mAdapter?.setOnDebouncedItemClick { adapter, view, position ->
            val user = mAdapter?.getItem(position)
            Constant.jumpPersonalHome(
                user?.userId,
                user?.headPic,
                null,
                null,
                OriginPage.UNKNOWN
            )
        }
    }

    @SuppressLint("CheckResult")
    fun getInviteCodeInfo() {
        Constant.apiService.inviteCodeGet()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                {
                    inviteCodeInfo = it.content
                    // The label is only rewritten when the body has content, so a null content
                    // leaves the previous text on screen.
                    if (inviteCodeInfo != null) {
                        binding.inviteCode.text = "邀请码：${inviteCodeInfo?.inviteCode ?: ""}"
                    }
                },
                {
                    // Failures go to the shared API error handler, unlike getInviteList, which
                    // only prints the stack trace.
                    Constant.handleApiException(it)
                })
    }

    @SuppressLint("CheckResult")
    fun getInviteList() {
        Constant.apiService.inviteUserList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                {
                    // A null content is shown as an empty list rather than leaving the old rows in
                    // place.
                    mAdapter?.submitList(it.content ?: listOf())
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Binds each invited member to one row showing avatar, nickname and registration time.
     */
    class InviteUserAdapter : BaseQuickAdapter<ChatRoomInfo.Member, InviteUserAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemInviteUserListBinding = ItemInviteUserListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            GlideEngine.createGlideEngine()
                .loadImage(context, item?.headPic, holder.binding.ivAvatar)

            holder.binding.name.text = item?.nickName ?: ""
            /**
             * A missing regTime is passed to formatData as 0.
             */
            holder.binding.message.text =
                "完成注册 ${DateUtils.formatData(item?.regTime ?: 0, "yyyy-MM-dd HH:mm")}"
        }
    }
}
