/*
 * Shows a paged list of wish-match records with pull-to-refresh and load-more, and lets the user
 * open a record owner's profile or start a chat with them. The page counter mCurrent is shared by
 * the refresh and load-more listeners, getMatchList and the event handler, so every reload goes
 * through that one field. The activity registers with XEventBus in onCreate and unregisters in
 * onDestroy, and event 89 reloads both the wish info and page 1. The adapter's state view starts
 * as a loading layout and is replaced by the empty layout once either request succeeds.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mate.WishInfo
import com.aldatro.ppsd.bean.mate.WishMatch
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityEchoValleyBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.mate.EchoValleyAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.RoundLayout
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.functions.Consumer

class EchoValleyActivity : BaseActivity(), XEventListener {
    private var wishInfo: WishInfo? = null
    /**
     * 1-based page number sent as "current". Refresh resets it to 1, load-more increments it
     * before requesting, and a failed request steps it back down so the next attempt asks for the
     * same page.
     */
    private var mCurrent = 1
    private val mAdapter = EchoValleyAdapter()
    private lateinit var binding: ActivityEchoValleyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEchoValleyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with unregister in onDestroy, so bus events stop reaching this activity once it
        // is destroyed.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initData() {

    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "回音谷"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // The state view is shown only while the adapter has no items.
        mAdapter.isStateViewEnable = true
        mAdapter.stateView = Constant.getLoadingLayout(this, layoutInflater)
        // Load-more stays off until a response arrives, because getMatchList turns it on in its
        // success path.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            mCurrent = 1
            getMatchList()
        }
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            getMatchList()
        }
        binding.btnCreateWish.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpAdbBanner("pray")
            }
        })
        // The avatar, nickname and avatar container all open the same profile. The cast assumes
        // every adapter item is a WishMatch.Record.
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { adapter, view, position ->
            val data = adapter.items[position] as WishMatch.Record
            Constant.jumpPersonalHome(data.userId, data.headPic)
        }
        mAdapter.addOnDebouncedChildClick(R.id.nickName) { adapter, view, position ->
            val data = adapter.items[position] as WishMatch.Record
            Constant.jumpPersonalHome(data.userId, data.headPic)
        }
        mAdapter.addOnDebouncedChildClick(R.id.layAvatar) { adapter, view, position ->
            val data = adapter.items[position] as WishMatch.Record
            Constant.jumpPersonalHome(data.userId, data.headPic)
        }

        mAdapter.addOnDebouncedChildClick(R.id.btnJumpChat) { adapter, view, position ->
            if (Constant.loginInfo == null) {
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            val data = adapter.items[position] as WishMatch.Record
            // A record without a userId is ignored before any point is logged.
            if (data.userId == null) return@addOnDebouncedChildClick
            Constant.uploadPoint(
                PointLog(1068, data.userId)
            )
            // The wish record goes to the chat as its card (one listener: a second one on the same
            // view would replace this one with its login check and point).
            Constant.jumpChatMessage("S", data.userId, data.nickName, data.headPic, null, data)
        }
        // Both requests start together, and whichever succeeds first swaps in the empty layout.
        getMatchList()
        requestWishInfo()
    }

    @SuppressLint("CheckResult")
    fun getMatchList() {
        val filter = mutableMapOf<String, Any>()
        filter["current"] = mCurrent
        filter["size"] = 15
        // bindUntilEvent disposes the request on DESTROY, so neither callback touches the binding
        // after the activity is gone.
        Constant.apiService.wishMatchMate(filter).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(Consumer {
                // Each success re-enables load-more and clears the no-more flag before the new
                // page decides it again.
                binding.layRefresh.setEnableLoadMore(true)
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                val records = it.content?.records
                // A null or empty page marks the end of the data.
                if (records.isNullOrEmpty()) {
                    binding.layRefresh.setNoMoreData(true)
                } else {
                    // Page 1 replaces the list and later pages append. For example, with mCurrent
                    // 3 and 30 rows already shown, up to 15 more rows are added.
                    if (mCurrent == 1) {
                        mAdapter.submitList(records)
                    } else {
                        mAdapter.addAll(records)
                    }
                }
                mAdapter.stateView = getEmptyDataView()
                // The button is hidden while the list is empty, because the empty layout carries
                // its own create-wish button.
                binding.btnCreateWish.visibility = if (mAdapter.itemCount == 0) {
                    View.INVISIBLE
                } else View.VISIBLE
            }, Consumer { e ->
                e.printStackTrace()
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                if (mCurrent > 1) mCurrent--
            })
    }

    @SuppressLint("CheckResult")
    fun requestWishInfo() {
        Constant.apiService.wishInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(Consumer {
                wishInfo = it.content
                mAdapter.stateView = getEmptyDataView()
            }, Consumer {
                it.printStackTrace()
            })
    }

    /**
     * Inflates into a throwaway LinearLayout parent without attaching, so the root's layout params
     * resolve. Each call builds a new view.
     */
    fun getEmptyDataView(): View {
        val view =
            layoutInflater.inflate(R.layout.empty_echo_valley, LinearLayout(this), false)

        view?.findViewById<RoundLayout>(R.id.btn_create_wish)?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpAdbBanner("pray")
            }
        })
        return view!!
    }

    override fun registerMessage(xEventData: XEventData?) {
        // Event 89 reloads the wish info and resets the list to page 1.
        if (xEventData?.eventId == 89) {
            requestWishInfo()
            mCurrent = 1
            getMatchList()
        }
    }
}
