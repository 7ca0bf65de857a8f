/*
 * Shows a friend list grouped into sections by initial letter, read from a JSON string cached in
 * preferences and refreshed from the server. onCreateView sets up the adapter and then calls
 * loadFriendList(true), which renders the cache and then starts requestFriendList. The response
 * rewrites the cache and calls loadFriendList(false), which re-renders without another request.
 * mDataList is the adapter's backing list and mixes header records with friend records; clicks
 * ignore headers, and jumpHead scrolls to one.
 */
package com.aldatro.ppsd.ui.fragment.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.FragmentFriendListBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.FriendListAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.CharacterParser
import com.aldatro.ppsd.utils.ComparatorName
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.android.FragmentEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 好友列表
 */
class FriendListFragment(val isGroup: Boolean = false) : BaseFragment() {

    lateinit var binding: FragmentFriendListBinding

    /**
     * A record with non-empty slideIndexText is a section header; all other records are friends.
     */
    val mDataList: MutableList<FriendResult.Record> = mutableListOf()
    /**
     * The adapter is built on this same list instance, so later clear and addAll calls change what
     * it shows.
     */
    val mAdapter = FriendListAdapter(mDataList)

    /**
     * Replaces the loading layout as the adapter's state view only after a load, a request or a
     * failed request finishes.
     */
    var emptyView: View? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_friend_list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView, because initView sets up binding.rv.
        binding = FragmentFriendListBinding.inflate(inflater, container, false)

        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {
    }

    fun initView() {
        // With this enabled, the adapter shows stateView whenever the list is empty: first the
        // loading layout, later emptyView.
        mAdapter.isStateViewEnable = true

        val inflater = LayoutInflater.from(requireContext())
        emptyView = inflater.inflate(R.layout.item_empty_view, null)
        val emptyIcon = emptyView?.findViewById<ImageView>(R.id.icon)
        val emptyTitle = emptyView?.findViewById<TextView>(R.id.title)
        val emptyContent = emptyView?.findViewById<TextView>(R.id.content)

        emptyIcon?.layoutParams = LinearLayout.LayoutParams(dpToPx(80), dpToPx(80))
        emptyIcon?.setImageResource(R.mipmap.ic_empty_null)

        emptyTitle?.text = "暂无密友"
        emptyTitle?.textSize = 16f
        // Style 1 is Typeface.BOLD.
        emptyTitle?.setTypeface(null, 1)

        emptyContent?.setVisibility(View.GONE)
        emptyContent?.text = ""
        emptyContent?.textSize = 12f
        emptyContent?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_999999))

        mAdapter.stateView = Constant.getLoadingLayout(requireContext(), layoutInflater)

        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(6)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        //默认分组索引跳过点击
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, position ->
            if (mDataList[position].slideIndexText.isNullOrEmpty()) {
            // The check above skips header rows, so only friend rows open a profile.
            Constant.jumpPersonalHome(
                mDataList[position].userId!!,
                mDataList[position].headPic!!,
                originPage = OriginPage.RELATIONSHIP_LIST
            )
            }
        }
        //item点击
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (mDataList[position].slideIndexText.isNullOrEmpty()) {
            // Header rows are skipped here too, so only friend rows open a chat.
            Constant.jumpChatMessage(
                "S",
                mDataList[position].userId!!,
                mDataList[position].nickName,
                mDataList[position].headPic!!,
                OriginPage.PAOPAO_LIST
            )
            }
        }

    }

    /**
     * flag is true only on the first load; the reload after a response passes false so it does not
     * request again.
     */
    fun loadFriendList(flag: Boolean) {
        val db_data: String? =
            PreferenceHelper.readString(requireActivity(), "SP_Friend_List")
        // With no cache, the list and state view are left as they are.
        if(db_data != null){
            val list =
                gson.fromJson<List<FriendResult.Record>>(db_data, object : TypeToken<List<FriendResult.Record>>() {}.type)

            // Grouping runs on the IO dispatcher and the result is applied on Main, so the request
            // below can start before this render ends.
            GlobalScope.launch(Dispatchers.IO) {
                var friendList = list.sortedWith(ComparatorName())
                val dataList: MutableList<FriendResult.Record> = mutableListOf()
                // index starts empty, so the first friend opens a group unless its key is also
                // empty.
                var index = ""
                for (i in friendList.indices) {
                    val indexStr = CharacterParser.getInstance().getSelling(friendList[i].nickName)
                    // A header is added only when the key changes from the previous friend. For
                    // example, keys A, A, B give [header A, friend, friend, header B, friend].
                    if (!indexStr.equals(index)) {
                        // 首字母不一样,新增一分组列表
                        val record: FriendResult.Record = FriendResult.Record()
                        record.slideIndexText = indexStr
                        dataList.add(record)
                        index = indexStr
                    }
                    dataList.add(friendList[i])
                }
                withContext(Dispatchers.Main) {
                    // The same list instance is refilled and resubmitted.
                    mDataList.clear()
                    mDataList.addAll(dataList)
                    mAdapter.submitList(mDataList)
                    mAdapter.stateView = emptyView
                }
            }
        }
        // The request is started after the cached render has been launched.
        if (flag) {
            requestFriendList()
        }
    }

    @SuppressLint("CheckResult")
    fun requestFriendList() {
        val param = mutableMapOf<String, Any?>()
        // Asks for one page of up to 2000 records, starting at page 1.
        param["size"] = 2000
        param["current"] = 1
        Constant.apiService.friendList(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(
                (bindUntilEvent(
                    FragmentEvent.DESTROY
                ))
            )
            .subscribe({
                // Clearing the first-request flag lets onResume refresh from now on.
                setFirstRequest(false)
                val response = it.content
                // A total of 0 removes the cache instead of storing an empty list. The reload
                // below then finds no cache, so mDataList is cleared here.
                if (response?.total == 0) {
                    PreferenceHelper.remove(requireActivity(), "SP_Friend_List")
                    mDataList.clear()
                    mAdapter.submitList(mDataList)
                } else {
                    PreferenceHelper.write(
                        requireActivity(),
                        "SP_Friend_List",
                        Gson().toJson(response?.records?.sortedWith(ComparatorName()))
                    )
                }

                // The list is rebuilt from the cache just written, not from the response itself.
                loadFriendList(false)
                mAdapter.stateView = emptyView
            }, {
                // On failure the current list is kept and only the state view changes.
                it.printStackTrace()
                mAdapter.stateView = emptyView
            })
    }

    /**
     * Scans in list order for the first header whose text equals indexStr and puts it at the top;
     * nothing scrolls if none matches.
     */
    fun jumpHead(indexStr: String) {
        for (i in 0 until mDataList.size) {
            val data = mAdapter.getItem(i)
            if (!data?.slideIndexText.isNullOrEmpty() && data?.slideIndexText.equals(indexStr)) {
                val linearLayoutManager = binding.rv.layoutManager as LinearLayoutManager?
                linearLayoutManager?.scrollToPositionWithOffset(i, 0)
                break
            }
        }
    }

    fun initData() {
        loadFriendList(true)
    }

    override fun onResume() {
        super.onResume()
        // The first request comes from onCreateView, so onResume fetches again only after a
        // response has cleared the flag.
        if (!isFirstRequest()) {
            requestFriendList()
        }
    }
}
