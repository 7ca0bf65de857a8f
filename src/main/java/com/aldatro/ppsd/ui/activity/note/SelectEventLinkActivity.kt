/*
 * Shows the user's own events from the eventMine endpoint in pages of 20, lets them tap one, and
 * on confirm posts that record on XEventBus and closes. onCreate builds the list, the load-more
 * listener, the empty view and a skeleton placeholder, then requests page 1. Each load-more raises
 * mCurrent and calls getMineEvent again, and the response either replaces or extends the adapter's
 * items. TagAdapter draws each record and keeps the tapped index in selectPosition, which the
 * confirm button reads.
 */
package com.aldatro.ppsd.ui.activity.note

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivitySelectEventLinkBinding
import com.aldatro.ppsd.databinding.ItemPersonalHomeEventBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

import java.util.LinkedHashMap

class SelectEventLinkActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectEventLinkBinding
    private val mAdapter = TagAdapter()
    /**
     * One-based page number sent as "current". It is raised before each load-more request and
     * lowered again if that request fails, so it always names the last page asked for.
     */
    private var mCurrent = 1
    var emptyView: View? = null
    var skeleton: Skeleton? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the page enter and leave with the page_push_bottom window animation style.
        window.setWindowAnimations(R.style.page_push_bottom)
        binding = ActivitySelectEventLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    private fun initView() {
        binding.titleBar.tvTitle.text = "选择活动链接"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false//取消局部刷新的闪烁动画
        // Adds 36 dp of spacing between rows through LinearSpaceItemDecoration.
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(36)))
        binding.rv.adapter = mAdapter
        // A tap records the row index and only then reveals the confirm layout. This is what lets
        // the confirm handler dereference selectPosition with !!.
        mAdapter.setOnItemClickListener { _,_,position->
            mAdapter.updateSelectPosition(position)
            binding.layConfirm.visibility = View.VISIBLE
        }

        // Pull-to-refresh is off, so page 1 is fetched once from initData and later pages come
        // only from load-more.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            getMineEvent()
        }

        //设置空白页
        emptyView = layoutInflater.inflate(R.layout.layout_base_empty_view, LinearLayout(this), false)
        // The empty view is built once here and handed to the adapter after every response or
        // error.
        emptyView?.findViewById<ImageView>(R.id.image_empty_view)?.setImageResource(R.drawable.ic_sd)
        emptyView?.findViewById<TextView>(R.id.text_empty_title)?.text = "暂无活动"
        emptyView?.findViewById<TextView>(R.id.tv_empty_hint)?.text = "该用户暂未发布过活动"

        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Sends the record at the selected index with code 39, then closes this screen.
                XEventBus.getDefault().post(
                    XEventData(
                        39,
                        mAdapter.items[mAdapter.selectPosition!!]
                    )
                )
                finish()
            }
        })

        // Shows four placeholder rows from the skeleton layout until the first response or error
        // arrives, when hideSkeleton removes them.
        skeleton = binding.rv.applySkeleton(R.layout.skeleton_team_event_item_layout,4)
        skeleton?.showSkeleton()
    }

    private fun initData() {
        getMineEvent()
    }
    @SuppressLint("CheckResult")
    private fun getMineEvent(){
        // LinkedHashMap keeps the insertion order, so "current" is put into the query before
        // "size". Each page asks for 20 records.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["current"] = mCurrent
        map["size"] = 20
        // The request runs through the shared scheduler helper and is bound to DESTROY, so neither
        // callback fires after the activity is destroyed.
        Constant.apiService.eventMine(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ eventMineData ->
                hideSkeleton(skeleton)
                // The no-more-data flag is cleared on every success and set again below only when
                // this page shows the list is exhausted.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishLoadMore()
                val curSize = eventMineData.content?.records?.size!!
                if (curSize>0) {
                    // Page 1 replaces the whole list with submitList. Later pages are appended
                    // with addAll.
                    if (mCurrent==1) {
                        mAdapter.submitList(eventMineData.content?.records!!)
                    }else{
                        mAdapter.addAll(eventMineData.content?.records!!)
                    }
                    // Paging stops once the current page equals the server's page count. For
                    // example, with pages = 3, the response to mCurrent = 3 sets no-more-data.
                    if (eventMineData.content?.pages == mCurrent) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                }else{
                    // An empty page also ends paging.
                    binding.layRefresh.setNoMoreData(true)
                }

                mAdapter.stateView = emptyView

            }) { t: Throwable ->
                hideSkeleton(skeleton)
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, if the request for page 3 fails, mCurrent returns to 2 and the next
                // scroll requests 3.
                if (mCurrent > 1) mCurrent--
                binding.layRefresh.finishLoadMore(false)
                Constant.handleApiException(t)
                mAdapter.stateView = emptyView
            }
    }

    /**
     * Adapter for event records. It also holds the index of the tapped row and a SpanUtils
     * instance shared by every bind.
     */
    class TagAdapter : BaseQuickAdapter<EventData.RecordsDTO,TagAdapter.VH>(){
        var selectPosition:Int? = null
        var spanUtils: SpanUtils? = null
        /**
         * The holder inflates its own row binding by default, so onCreateViewHolder only needs to
         * pass the parent.
         */
        class VH(parent: ViewGroup, val binding:ItemPersonalHomeEventBinding = ItemPersonalHomeEventBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        ) :RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            /**
             * Replaced on every holder creation and used when tag spans are built during binding.
             */
            spanUtils = SpanUtils.getInstance(context)
            return VH(parent)
        }

        fun updateSelectPosition(position:Int){
            selectPosition = position
            // Redraws every row after the selected index changes.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: EventData.RecordsDTO?) {
            // Cover URLs are joined with "|||". At most the first three are used, one per image
            // view.
            val coverUriList: List<String> =
                if (item?.coverImages != null) item.coverImages!!.split("|||").take(3)
                else "".split("|||").take(3)

             if (coverUriList.isNotEmpty()) {
                 // Each cover URL gets the same resize query appended and is loaded at 160 dp
                 // square.
                 GlideEngine.createGlideEngine().loadImage(
                     holder.itemView.context,
                     coverUriList[0]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",
                     holder.binding.imageView1,
                     Utils.dpToPx(160),
                     Utils.dpToPx(160)
                 )

                 if (coverUriList.size>1) {
                     holder.binding.imageView2.visibility = View.VISIBLE
                     GlideEngine.createGlideEngine().loadImage(
                         holder.itemView.context,
                         coverUriList[1]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",
                         holder.binding.imageView2,
                         Utils.dpToPx(160),
                         Utils.dpToPx(160)
                     )
                 }else{
                     // INVISIBLE rather than GONE keeps the slot's space in the row when there is
                     // no second cover.
                     holder.binding.imageView2.visibility = View.INVISIBLE
                 }

                 if (coverUriList.size>2){
                     holder.binding.imageView3.visibility = View.VISIBLE
                     GlideEngine.createGlideEngine().loadImage(
                         holder.itemView.context,
                         coverUriList[2]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",
                         holder.binding.imageView3,
                         Utils.dpToPx(160),
                         Utils.dpToPx(160)
                     )
                 }else{
                     holder.binding.imageView3.visibility = View.INVISIBLE
                 }
                 // The corner arguments follow the cover count. With a single cover, layCover1
                 // gets 16 in all four positions. With two or more covers, its second and fourth
                 // values drop to 0.
                 holder.binding.layCover1.refreshRound(
                     16,
                     if (coverUriList.size > 1) 0 else 16,
                     16,
                     if (coverUriList.size > 1) 0 else 16
                 )
                 // layCover2 always gets 0 in its first and third positions. Its second and fourth
                 // values are 16 only when there are fewer than three covers.
                 holder.binding.layCover2.refreshRound(
                     0,
                     if (coverUriList.size > 2) 0 else 16,
                     0,
                     if (coverUriList.size > 2) 0 else 16
                 )
            }

            GlideEngine.createGlideEngine().loadImage(
                holder.itemView.context,
                item?.createHeadPic,
                holder.binding.createUserAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )
            holder.binding.createUserName.text = item?.createNickName?:""
            holder.binding.title.text = item?.title
            // The tags view is cleared first because the spans below are appended and holders are
            // reused. Without this, tags from earlier rows would pile up.
            holder.binding.tags.text = ""
            item?.eventTagList?.forEach {
                // Tag spans are display-only; the click callback does nothing
                spanUtils?.setClickableSpan(
                    null,
                    "#"+it.tagName,
                    null,
                    ContextCompat.getColor(context, R.color.color_theme)
                ) { str ->
                }?.let { spanUtils?.appendSpannableToTextView(holder.binding.tags, it) }
            }
            // A null or empty distance falls back to 0.0, so dis!! below never sees null.
            val dis:Double? = item?.distance?.takeIf { it.isNotEmpty() }?.toDouble()?:0.0

            // The date line reads "time | distance building". An empty building shows a fixed
            // fallback label, and an empty distance is left out.
            val timeStr: String = Constant.formatEventTimeStr(item?.startTime,null,item?.eventType)
            holder.binding.dateTime.text = timeStr+" | "+ (if (item?.distance?.isNotEmpty() == true) Utils.formatDistanceMin(dis!!)+" " else "")+(if (item?.building?.isNotEmpty() == true) item.building else "自由地点")
            holder.binding.layRightState.visibility = View.VISIBLE
            var isOutDate = false
            // The deadline is checked only for status 0 with a deadline. A record is past due only
            // when both parts of the returned pair are at or below 0. For example, (0, -5) is past
            // due, but (0, 5) is not.
            if (item?.status == 0 && item.deadline != null) {
                val curDiffTime: Pair<Int, Int> =
                    Constant.getTimeDifferenceInHoursAndMinutes(item.deadline!!, System.currentTimeMillis())
                isOutDate = curDiffTime.first <= 0 && curDiffTime.second <= 0
            }
            Constant.getEventStateStr(item?.status,holder.binding.tvState, null, null, isOutDate)
           // The badge colour follows the status: status 0 is split by isOutDate, status 2 uses
           // bg_state_2, and every other status is drawn in hint and line colours.
           if (item?.status == 0){
                if (isOutDate){
                    holder.binding.tvState.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.binding.layRightState.setBackgroundColor(ContextCompat.getColor(context, R.color.disable))
                }else{
                    holder.binding.tvState.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.binding.layRightState.setBackgroundResource(R.drawable.bg_state_1)
                }
            }else if (item?.status == 2){
                holder.binding.tvState.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.binding.layRightState.setBackgroundResource(R.drawable.bg_state_2)
            }else{
                holder.binding.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_hint))
                holder.binding.layRightState.setBackgroundColor(ContextCompat.getColor(context, R.color.color_line))
            }

            if (item?.headPics?.isNotEmpty() == true) {
                holder.binding.tvShorthanded.visibility = View.VISIBLE
                holder.binding.layAvatars.visibility = View.VISIBLE
                // A null join count is shown as 0.
                holder.binding.tvShorthanded.text = (item.joinCount?:0).toString() + "人已上车"
                // At most three participant pictures from the "|||"-joined list are drawn.
                val headPics = if (item.headPics != null) item.headPics!!.split("|||").take(3) else null
                if (headPics != null && headPics.isNotEmpty())
                    addPicViews(holder.binding.layAvatars,headPics)
            } else {
                holder.binding.layAvatars.visibility = View.GONE
                holder.binding.tvShorthanded.visibility = View.GONE
            }
            // Event type -1 shows the freedom tag in place of the tags row.
            if (item?.eventType == -1){
                holder.binding.freedomEventTag.visibility = View.VISIBLE
                holder.binding.layTags.visibility = View.GONE
            }else{
                holder.binding.freedomEventTag.visibility = View.GONE
                holder.binding.layTags.visibility = View.VISIBLE
            }
        }

        private fun addPicViews(layAvatars: RelativeLayout, headPics: List<String>?) {
            // Clears avatars left in a recycled row before adding this record's.
            layAvatars.removeAllViews()
            if (headPics != null) {
                for (i in headPics.indices) {
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.item_event_avatar, null)
                    val imageView =
                        view.findViewById<ImageView>(R.id.iv)
                    val layRound = view.findViewById<RoundLayout>(R.id.lay_round)
                    val layoutParams = layRound.layoutParams as RelativeLayout.LayoutParams
                    // Avatars are 22 dp wide and offset by 18 dp each, at 0, 18 and 36 dp. Each
                    // one therefore overlaps the previous by 4 dp.
                    layoutParams.setMargins(Utils.dpToPx(i * 18), 0, 0, 0)
                    layoutParams.width = Utils.dpToPx(22)
                    layoutParams.height = Utils.dpToPx(22)
                    layRound.layoutParams = layoutParams
                    layRound.setStrokeWidth(Utils.dpToPx(1))

                    layAvatars.addView(view)

                    // The image is loaded with AppManager.currentActivity() as its context, not
                    // the row's own context.
                    GlideEngine.createGlideEngine().loadImage(
                        AppManager.currentActivity(),
                        headPics[i],
                        imageView,
                        Utils.dpToPx(40),
                        Utils.dpToPx(40)
                    )
                }
            }
        }
    }
}
