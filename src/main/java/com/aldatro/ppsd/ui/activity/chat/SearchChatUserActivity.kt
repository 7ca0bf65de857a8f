/*
 * Lets the user search friends or chat room members passed in as JSON and pick one, returning that
 * person's user id to the caller. onCreate decodes the "Data" extra into memberList according to
 * the "Page_Type" extra, then initView wires up the cancel button, the list and the search box.
 * Each edit filters memberList by nickname and hands the matches to MemberAdapter. Tapping a row
 * returns RESULT_OK with a "UID" extra and closes the screen. pageType must be set before initView
 * runs, because the adapter and every cast depend on it.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ActivitySearchChatUserBinding
import com.aldatro.ppsd.databinding.ItemFriendListBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil

class SearchChatUserActivity : BaseActivity() {

    enum class PageType {
        Chatroom, Friend
    }

    companion object {
    }

    lateinit var binding: ActivitySearchChatUserBinding
    var mAdapter: MemberAdapter? = null
    /**
     * Only a default; onCreate always overwrites it from the intent before initView reads it.
     */
    var pageType: PageType = PageType.Chatroom
    /**
     * Holds only FriendResult.Record items or only ChatRoomInfo.Member items, as chosen by
     * pageType; the filters cast every element on that basis. It starts empty, so no rows appear
     * until the user types.
     */
    val memberList = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.inRightToOutRightStyle)
        binding = ActivitySearchChatUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // Any value other than exactly "Chatroom", including a missing extra, selects Friend.
        pageType =
            if (intent.getStringExtra("Page_Type") == PageType.Chatroom.name) PageType.Chatroom else PageType.Friend
        val data = intent.getStringExtra("Data")
        if (data != null) {
            if (pageType == PageType.Friend) {
                // A JSON "null" decodes to null and falls back to an empty list, so memberList
                // stays empty and searching never shows rows.
                val list = gson.fromJson<MutableList<FriendResult.Record>?>(
                    data,
                    object : TypeToken<MutableList<FriendResult.Record>?>() {}.type
                ) ?: mutableListOf()
                memberList.addAll(list)
            } else {
                val list = gson.fromJson<MutableList<ChatRoomInfo.Member>?>(
                    data,
                    object : TypeToken<MutableList<ChatRoomInfo.Member>?>() {}.type
                ) ?: mutableListOf()
                memberList.addAll(list)
            }
        }

        initView()
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            finish()
        }

        mAdapter = MemberAdapter(pageType)
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(10)))
        binding.rv.adapter = mAdapter
        // position indexes the adapter's current filtered list, not memberList, so the user id is
        // read from mAdapter.items.
        mAdapter?.setOnDebouncedItemClick { _, _, position ->
            val intent = Intent()
            val uid = if (pageType == PageType.Friend) {
                (mAdapter?.items?.get(position) as FriendResult.Record).userId
            } else {
                (mAdapter?.items?.get(position) as ChatRoomInfo.Member).userId
            }
            intent.putExtra("UID", uid)
            setResult(RESULT_OK, intent)
            finish()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchText = binding.editSearch.text.toString()
                // Filtering runs only when there is text and data; otherwise the list already
                // shown is kept. Matching is a case-sensitive contains: with "Anna" and "Ben",
                // typing "An" shows Anna, but "an" shows nobody.
                if (searchText.isNotEmpty() && memberList.isNotEmpty()) {
                    if (pageType == PageType.Friend) {
                        mAdapter?.submitList(memberList.filter {
                            it as FriendResult.Record
                            it.nickName?.contains(searchText) ?: false
                        })
                    } else {
                        // Chat room members also match on their group nickname, so a member whose
                        // nickname is "Ben" and whose group nickname is "Anna" is found by "An".
                        mAdapter?.submitList(memberList.filter {
                            it as ChatRoomInfo.Member
                            (it.nickName?.contains(searchText) ?: false) || (it.groupNickname?.contains(
                                searchText
                            ) ?: false)
                        })
                    }
                }

                // When nothing matches, the list is hidden. INVISIBLE keeps its layout space.
                binding.rv.visibility = if (mAdapter?.itemCount ?: 0 > 0) View.VISIBLE else View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Binds either friends or chat room members into the same row layout. pageType decides which
     * type each item is cast to, so every item must match it or the cast throws.
     */
    class MemberAdapter(val pageType: PageType) : BaseQuickAdapter<Any, MemberAdapter.VH>() {

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: Any?
        ) {
            if (pageType == PageType.Friend) {
                val friend = item as FriendResult.Record

                GlideEngine.createGlideEngine()
                    .loadImage(context, friend.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                holder.binding.name.text = friend.nickName
                // A null or empty signature shows the str_no_signature text instead.
                holder.binding.message.text =
                    if (friend.personSignature.isNullOrEmpty()) context.getString(R.string.str_no_signature) else friend.personSignature
            } else {
                val member = item as ChatRoomInfo.Member

                GlideEngine.createGlideEngine()
                    .loadImage(context, member.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
                holder.binding.name.text = member.nickName
                holder.binding.message.text =
                    if (member.personSignature.isNullOrEmpty()) context.getString(R.string.str_no_signature) else member.personSignature
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * Inflates the row binding by default with attachToRoot false, because RecyclerView
         * attaches the row view itself.
         */
        class VH(parent: ViewGroup, val binding: ItemFriendListBinding = ItemFriendListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )) : RecyclerView.ViewHolder(binding.root) {
        }
    }
}
