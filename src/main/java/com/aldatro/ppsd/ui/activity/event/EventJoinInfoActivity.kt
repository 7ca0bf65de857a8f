/*
 * Shows an event's creator profile, a scrolling barrage of the creator's rolling evaluations over
 * the cover image, and a paged list of members who joined. onCreate reads the EventData.RecordsDTO
 * extra, then initView wires the clicks, the RecyclerView and load-more, and initData fills the
 * creator header, requests the creator's home page info and starts the first member page. mCurrent
 * is the shared page counter: load-more increments it before requestJoinMember runs, page 1
 * replaces the list and later pages append. Once a page ends the list, load-more is switched off
 * and a footer adapter is appended after the member adapter.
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
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivityEventJoinInfoBinding
import com.aldatro.ppsd.databinding.LayEventJoinInfoBottomViewBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.event.EventJoinNumberAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BulletManager
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class EventJoinInfoActivity : BaseActivity() {
    companion object {}

    lateinit var binding: ActivityEventJoinInfoBinding

    var mEventData: EventData.RecordsDTO? = null

    val mAdapter = EventJoinNumberAdapter()

    var helper: QuickAdapterHelper? = null

    /**
     * One-based page number sent as "current"; it starts at 1 so that the first response replaces
     * the list rather than appending to it.
     */
    var mCurrent = 1

    /**
     * Created on the first successful home page response, and the bullets are added only in that
     * same step.
     */
    var bulletManager: BulletManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventJoinInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this@EventJoinInfoActivity)
        StatusBarUtil.setDarkMode(this@EventJoinInfoActivity)
        StatusBarUtil.setPaddingTop(this@EventJoinInfoActivity, binding.layTop)

        // If the extra is absent, mEventData stays null and most later reads go through safe
        // calls.
        mEventData = intent.getSerializableExtra("EVENT_DATA") as EventData.RecordsDTO?
        initView()
        initData()
    }

    fun initView() {
        binding.btnBack.setOnClickListener { finish() }

        binding.layCreateAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Tapping the creator avatar does nothing when there is no event data or no
                // creator id.
                val data = mEventData ?: return
                data.createUserId?.let { userId ->
                    Constant.jumpPersonalHome(userId, mEventData?.createHeadPic)
                }
            }
        })

        binding.rv.layoutManager = LinearLayoutManager(this@EventJoinInfoActivity)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The helper wraps mAdapter so a footer can be added later with addAfterAdapter, which is
        // why the RecyclerView gets helper.adapter instead of mAdapter.
        helper = QuickAdapterHelper.Builder(mAdapter).build()
        binding.rv.adapter = helper?.adapter
        // pos indexes mAdapter.items; the debounced listener ignores rapid repeat taps.
        mAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, view, pos ->
            Constant.jumpPersonalHome(mAdapter.items[pos].userId!!, mAdapter.items[pos].headPic)
        }

        // Only paging forward is possible: pull-to-refresh is off and only load-more remains.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // Incrementing first makes the request fetch the next page, for example going from
            // page 1 to page 2.
            mCurrent++
            requestJoinMember()
        }

        mBottomAdapter = BottomAdapter()
    }

    @SuppressLint("CheckResult")
    fun initData() {
        val cover = mEventData?.createHeadPic
        if (!cover.isNullOrEmpty()) {
            GlideEngine.createGlideEngine().loadImage(this@EventJoinInfoActivity, mEventData?.createHeadPic, binding.ivCreateAvatar)
        }
        binding.createUserName.text = mEventData?.createNickName ?: ""
        val des = mEventData?.createPersonSignature
        binding.createUserPersonSignature.text = if (des.isNullOrEmpty()) getString(R.string.str_personal_signature_default) else des
        // Only isFollow == 1 selects the button; null or any other value leaves it unselected.
        binding.btnFollow.isSelected = mEventData?.isFollow == 1

        val map = LinkedHashMap<String, Any?>()
        // friendId is the creator's id, so the profile info fetched belongs to the creator.
        map["friendId"] = mEventData?.createUserId
        Constant.apiService.homePageInfo(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { result ->
                    val info = result.content
                    // Cover images are stored as one string joined by "|||"
                    val adc = mEventData?.coverImages!!.split("|||")
                    // split returns at least one element even without the separator, so adc[0]
                    // exists; for "a.jpg|||b.jpg" the cover loads a.jpg.
                    if (adc.isNotEmpty()) {
                        GlideEngine.createGlideEngine().loadImage(this@EventJoinInfoActivity, adc[0], binding.imageCover)
                    }

                    if (bulletManager == null) {
                        bulletManager = BulletManager(binding.barrageView, handler)
                        binding.barrageView.post {
                            // Each entry becomes its evaluate text with "*count" appended when
                            // count is not 1, so "Nice" with count 3 shows "Nice*3" and with count
                            // 1 shows "Nice".
                            info?.rollList?.forEach { uu ->
                                bulletManager?.addComment(
                                    "${uu.evaluate}" + if (uu.count != 1) {
                                        "*${uu.count}"
                                    } else {
                                        ""
                                    }
                                )
                            }
                        }
                    }
                    if (bulletManager != null) {
                        // Runnables posted to the same view run in order, so the comments queued
                        // above are added before displayComments runs.
                        binding.barrageView.post { bulletManager?.displayComments() }
                    }
                },
                RequestEventInfoErrorHandler
            )

        requestJoinMember()
    }

    @SuppressLint("CheckResult")
    fun requestJoinMember() {
        val map = LinkedHashMap<String, Any?>()
        // The page size of 20 matches the less-than-20 end check below.
        map["size"] = 20
        map["current"] = mCurrent
        map["eventId"] = mEventData?.eventId
        map["status"] = 1
        Constant.apiService.eventMember(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { result ->
                    binding.layRefresh.finishLoadMore()
                    // The event creator is shown separately, so leave it out of the member list
                    val content = result.content?.filter { it.userId != mEventData?.createUserId }
                    // A server page of fewer than 20 members counts as the last page. Load-more is
                    // switched off and the footer is appended.
                    if (content!!.isNotEmpty()) {
                        if (mCurrent == 1) mAdapter.submitList(content) else mAdapter.addAll(content)
                        // The raw server size is checked, not the filtered list, so removing the
                        // creator does not end paging early; if 20 rows come back and one is the
                        // creator, 19 are shown and load-more stays on.
                        if (result.content!!.size < 20) {
                            binding.layRefresh.setEnableLoadMore(false)
                            helper?.addAfterAdapter(mBottomAdapter)
                        }
                    } else {
                        // An empty result after filtering also ends paging, for example when a
                        // page holds only the creator.
                        binding.layRefresh.setEnableLoadMore(false)
                        helper?.addAfterAdapter(mBottomAdapter)
                    }
                },
                RequestJoinMemberErrorHandler
            )
    }

    /**
     * Single-item footer that the helper appends once member paging ends.
     */
    var mBottomAdapter = BottomAdapter()

    class BottomAdapter : BaseSingleItemAdapter<Any, BottomAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        // The footer has a fixed layout, so nothing is bound and the item is ignored.
        override fun onBindViewHolder(holder: VH, item: Any?) {
        }

        // The layout is inflated with attachToRoot false because the RecyclerView attaches the
        // view itself.
        class VH(
            parent: ViewGroup,
            val binding: LayEventJoinInfoBottomViewBinding = LayEventJoinInfoBottomViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
