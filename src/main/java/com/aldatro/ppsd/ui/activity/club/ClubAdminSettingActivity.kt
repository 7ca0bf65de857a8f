/*
 * Lists a club's owner and admins and lets the owner change who is an admin. requestClubMemberList
 * loads one page of up to 200 members and splits it by role: the role 1 record fills the header,
 * and role 2 records fill the adapter. Adding goes out to ChatMemberListActivity and comes back
 * through onActivityResult under request code 2001. Removing is a tap on a row's remove button.
 * Both paths end in adminSet, which posts event 78 and reloads. Each reload also turns edit mode
 * off.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.ActivityClubAdminSettingBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.chat.ChatMemberListActivity
import com.aldatro.ppsd.ui.activity.chat.ChatroomAdminSettingActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 俱乐部管理员 (ClubInfoSettingActivity, Page_Type "Admin", DATA the Club): the owner (role 1) on
 * top, the admins (role 2) below. The owner adds an admin from the member list (ChatMemberListActivity,
 * GROUP_TYPE 1 = club) and removes one in edit mode; both go through /club/member/admin (role 2 / 3).
 */
class ClubAdminSettingActivity : BaseActivity() {

    lateinit var binding: ActivityClubAdminSettingBinding
    /**
     * Read once from the DATA extra. Its role decides whether the owner buttons show, and its
     * clubId goes into every request; a null leaves the buttons hidden and sends a null clubId.
     */
    var mClubInfo: Club? = null
    /**
     * Reuses the chatroom admin screen's adapter in its Admin page type. Edit mode is toggled
     * through setEditState.
     */
    private val mAdapter = ChatroomAdminSettingActivity.MemberAdapter(ChatroomAdminSettingActivity.PageType.Admin)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubAdminSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing DATA extra leaves mClubInfo null instead of throwing, because the cast is to
        // the nullable Club?.
        mClubInfo = intent.getSerializableExtra("DATA") as Club?
        initView()
        requestClubMemberList()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "俱乐部管理员"
        binding.tvTipTitle.text = "管理员"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Only the owner adds and removes admins.
        if (mClubInfo?.role == 1) {
            binding.btnAddAdmin.visibility = View.VISIBLE
            binding.btnEdit.visibility = View.VISIBLE
        }
        // The user id comes from the adapter's current items at the tapped position and is sent
        // with role 3.
        mAdapter.addOnDebouncedChildClick(R.id.btnRemove) { _, _, position ->
            adminSet(mAdapter.items[position].userId, 3)
        }
        binding.btnAddAdmin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(AppManager.currentActivity(), ChatMemberListActivity::class.java)
                intent.putExtra("PAGE_TYPE", 4)
                intent.putExtra("GROUP_TYPE", 1)
                intent.putExtra("GROUP_ID", mClubInfo?.clubId)
                intent.putExtra("DELETE_ENABLED", false)
                intent.putExtra("ROLE", mClubInfo?.role)
                intent.putExtra("IS_SELECT", false)
                intent.putExtra("TITLE", "添加管理员")
                intent.putExtra("SEARCH_ROLE", 3)
                // The picked member returns through onActivityResult under 2001. The club id and
                // role are passed as mClubInfo holds them, so they can be null.
                startActivityForResult(intent, 2001)
            }
        })
        // The button's selected state is the edit-mode flag. Each tap flips it and passes the new
        // value to the adapter; for example, unselected becomes selected and edit mode turns on.
        binding.btnEdit.setOnClickListener {
            binding.btnEdit.isSelected = !binding.btnEdit.isSelected
            mAdapter.setEditState(binding.btnEdit.isSelected)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 2001) {
            // A missing data intent or member extra ends the handler with no request; otherwise
            // the picked member is made an admin with role 2.
            val user = data?.getSerializableExtra("ChatRoomMember") as ChatRoomInfo.Member? ?: return
            adminSet(user.userId, 2)
        }
    }

    /**
     * Errors go to RequestClubMemberListErrorHandler and skip the success branch, so the header
     * and list stay as they were.
     */
    @SuppressLint("CheckResult")
    fun requestClubMemberList() {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["clubId"] = mClubInfo?.clubId
        // Only one page is requested, with size 200.
        params["size"] = 200
        Constant.apiService.clubMemberList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // A reload always leaves edit mode, so after an add or a remove both the button
                // and the adapter are back in view state.
                if (binding.btnEdit.isSelected) {
                    binding.btnEdit.isSelected = false
                    mAdapter.setEditState(false)
                }
                val records = it.content?.records ?: emptyList()
                // The first role 1 record is used as the owner. With none, the header is left as
                // it was.
                val owner = records.firstOrNull { record -> record.role == 1 }
                if (owner != null) {
                    binding.layCreateUserInfo.visibility = View.VISIBLE
                    GlideEngine.createGlideEngine().loadImage(
                        this, owner.headPic, binding.ivCreateAvatar, Utils.dpToPx(40), Utils.dpToPx(40)
                    )
                    binding.tvCreateUsername.text = owner.nickName
                }
                // Only role 2 records are listed, so the owner and plain members are filtered out;
                // for example, roles [1, 2, 3, 2] give two admin rows.
                mAdapter.submitList(records.filter { record -> record.role == 2 })
                // An empty admin list hides the RecyclerView.
                binding.rv.visibility = if (mAdapter.itemCount > 0) View.VISIBLE else View.GONE
            }, RequestClubMemberListErrorHandler)
    }

    /** role 2 makes the member an admin, role 3 a plain member again; the list then reloads. */
    @SuppressLint("CheckResult")
    fun adminSet(userId: String?, role: Int) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["clubId"] = mClubInfo?.clubId
        // One id is sent as the userIds value.
        params["userIds"] = userId
        params["role"] = role
        Constant.apiService.clubAdminSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Other club screens receive event 78. A failure goes to AdminSetErrorHandler and
                // skips both this post and the reload.
                XEventBus.getDefault().post(XEventData(78, mClubInfo?.clubId))
                requestClubMemberList()
            }, AdminSetErrorHandler)
    }
}
