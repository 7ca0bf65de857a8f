/*
 * Shows a club's events as a paged, two-tab list. Each tab is fetched with its own status value,
 * and each fetched page is sent through one date-grouping pass. That pass puts synthetic header
 * records before each new day. The multi-type adapter then draws a record as a header row or an
 * event row depending on whether its headTimeStr is set. mCurrent and mTabIndex hold the request
 * state shared by the tab clicks, load-more and the response handlers, so a tab tap must reset
 * mCurrent to 1 before it requests.
 */
package com.aldatro.ppsd.ui.fragment.club

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.FragmentClubEventBinding
import com.aldatro.ppsd.databinding.ItemClubInfoEventBinding
import com.aldatro.ppsd.databinding.ItemClubInfoEventHeadBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.trello.rxlifecycle2.android.FragmentEvent

//活动
class ClubEventFragment(targetId: Long? = null) : BaseFragment() {
    // Kept in the arguments, so a fragment the framework re-creates (e.g. on rotation) lists the
    // same club.
    val targetId: Long? get() = arguments?.getLong("TARGET_ID")
    /**
     * Runs after the constructor parameter is available. Arguments are only written for a non-null
     * id; if arguments exist without the key, Bundle.getLong yields 0 rather than null.
     */
    init { if (targetId != null) arguments = Bundle().apply { putLong("TARGET_ID", targetId) } }
    lateinit var binding: FragmentClubEventBinding
    var emptyView: View? = null
    /**
     * Index into mTabTitleList (0 or 1); the request sends it as status mTabIndex + 1.
     */
    var mTabIndex = 0
    val mTabTitleList = listOf("进行中", "已结束")
    val mAdapter = EventAdapter()
    /**
     * 1-based page number. A tab tap resets it to 1, load-more raises it, and a failed request
     * lowers it again.
     */
    var mCurrent = 1
    /**
     * Captured once when the fragment is built; date headers drop the year for records in this
     * year.
     */
    val mCurrentYear = DateUtils.formatData(System.currentTimeMillis(), "yyyy")

    override fun getLayoutResource(): Int {
        return R.layout.fragment_club_event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned before initView, which reads binding.rv and binding.layRefresh.
        binding = FragmentClubEventBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only an empty list triggers a fetch, so returning to a filled list does not reload it. A
        // tab whose result was empty is fetched again on every resume.
        if (mAdapter.items.isEmpty()) {
            requestClubEvent()
        }
    }

    /**
     * Left empty; the first load happens in onResume instead.
     */
    override fun lazyInit() {
    }

    fun initView() {
        // Lets the adapter show emptyView in place of rows while its list is empty.
        mAdapter.isStateViewEnable = true
        // The throwaway LinearLayout parent lets the root's layout params resolve without
        // attaching the view anywhere.
        emptyView = layoutInflater.inflate(R.layout.view_cars_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.text =
            "有什么疑惑别放心里，同频的人秒懂你的问题！"
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Pull-to-refresh is off; page 1 is reloaded only through tab taps, and later pages
        // through load-more.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            // Incremented before the request so the handler sees the page it asked for; the error
            // handler undoes this.
            mCurrent++
            requestClubEvent()
        }
        initMagicIndicator()
        // Header rows carry no eventId, so taps on them fall through the null check and do
        // nothing.
        mAdapter.addOnDebouncedChildClick(R.id.lay_event) { adapter: BaseQuickAdapter<EventData.RecordsDTO, *>, view: View, position: Int ->
            if (mAdapter.items[position].eventId != null) {
                // Logs a point record tagged with the event id as a string before opening the
                // event detail.
                Constant.uploadPoint(PointLog(1048, mAdapter.items[position].eventId.toString()))
                Constant.jumpEventInfo(null, mAdapter.items[position].eventId)
            }
        }
    }

    fun initMagicIndicator() {
        val magicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.leftPadding = dpToPx(3)
        commonNavigator.rightPadding = dpToPx(3)
        // Deferred until after layout so that magicIndicator.height is measured when getIndicator
        // computes the line height.
        magicIndicator.post {
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabTitleList.size
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView =
                        ScaleTransitionPagerTitleView(context, 1F, true)

                    colorTransitionPagerTitleView.text = mTabTitleList[index]
                    colorTransitionPagerTitleView.normalColor =
                        ContextCompat.getColor(requireActivity(), R.color.main_gray)
                    colorTransitionPagerTitleView.selectedColor =
                        ContextCompat.getColor(requireActivity(), R.color.black)
                    colorTransitionPagerTitleView.textSize = 12F

                    // There is no pager behind the indicator, so the click moves the selection
                    // itself and then reloads page 1 for the new tab. That page's response
                    // replaces the list through submitList.
                    colorTransitionPagerTitleView.setOnClickListener {
                        binding.magicIndicator.onPageSelected(index)
                        binding.magicIndicator.onPageScrolled(index, 0F, 0)
                        mCurrent = 1
                        mTabIndex = index
                        requestClubEvent()
                    }
                    return colorTransitionPagerTitleView
                }


                override fun getIndicator(context: Context?): IPagerIndicator {
                    val linePagerIndicator = LinePagerIndicator(context)
                    // Example: an indicator laid out 36dp tall gives a 30dp-high rounded bar with
                    // an 8dp radius, offset 3dp.
                    val textHeight =
                        magicIndicator.height.toFloat() - dpToPx(6)
                    linePagerIndicator.mode = 0
                    linePagerIndicator.lineHeight = textHeight
                    linePagerIndicator.roundRadius = dpToPx(8).toFloat()
                    linePagerIndicator.yOffset = dpToPx(3).toFloat()
                    linePagerIndicator.setColors(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.main_gray
                        )
                    )
                    return linePagerIndicator
                }
            }
            magicIndicator.navigator = commonNavigator
        }
    }

    @SuppressLint("CheckResult")
    fun requestClubEvent() {
        // Page size is 15. The status is mTabIndex + 1, so tab 0 sends 1 and tab 1 sends 2; clubId
        // is sent even when null.
        val params = LinkedHashMap<String, Any?>()
        params["size"] = 15
        params["current"] = mCurrent
        params["clubId"] = targetId
        params["status"] = mTabIndex + 1
        // The subscription is tied to the fragment's DESTROY event, so it is disposed then.
        Constant.apiService.clubEventList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ it ->
                binding.layRefresh.setNoMoreData(false)
                // setNoMoreData(false) first clears any end-of-list state left by an earlier tab
                // or page, so load-more works again after a tab switch.
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // An empty page is treated as the end of the list; an empty page 1 (e.g. the other
                // tab has no events) also clears it.
                if (it.content?.records.isNullOrEmpty()) {
                    // On a later page the rows already shown are kept; only the footer is switched
                    // to the end state.
                    if (mCurrent == 1) mAdapter.submitList(emptyList())
                    binding.layRefresh.setNoMoreData(true)
                } else {
                    // Holds this page's rows with header records mixed in, in display order.
                    val newItems = ArrayList<EventData.RecordsDTO>()
                    // A date header is inserted before the first record of each new day
                    it.content?.records!!.forEachIndexed { index, recordsDTO ->
                        var time = DateUtils.formatData(recordsDTO.startTime ?: 0, "yyyy")
                        // time holds the year, time2 the month and day, and time3 the full date
                        // used to compare days.
                        var time2 = DateUtils.formatData(recordsDTO.startTime ?: 0, "MM.dd")
                        var time3 = DateUtils.formatData(recordsDTO.startTime ?: 0, "yyyy.MM.dd")
                        // The first record of page 1 always gets a header because no row comes
                        // before it.
                        if (index == 0 && mCurrent == 1) {
                            val recordsDTO0 = EventData.RecordsDTO()
                            recordsDTO0.headTimeStr = if (time == mCurrentYear) {
                                time2
                            } else {
                                time3
                            }
                            recordsDTO0.headWeekStr = Utils.getWeekdayFromTimestamp(recordsDTO.startTime!!)
                            newItems.add(recordsDTO0)
                        } else {
                            // The previous day comes from the last row built on this page or, for
                            // the first record of a later page, from the last row already in the
                            // adapter. That row is always a real event, since every iteration ends
                            // by adding one. So a day that spans a page break gets only one
                            // header.
                            var temp = if (newItems.size == 0) {
                                mAdapter.items.last().startTime ?: 0L
                            } else {
                                newItems.last().startTime ?: 0L
                            }
                            // Full yyyy.MM.dd strings are compared, so the same month and day in
                            // two different years still gets a new header.
                            var lastTime = DateUtils.formatData(temp, "yyyy.MM.dd")
                            if (lastTime != time3) {
                                val recordsDTO0 = EventData.RecordsDTO()
                                // The label is MM.dd when the record's year equals mCurrentYear,
                                // and yyyy.MM.dd otherwise.
                                recordsDTO0.headTimeStr = if (time == mCurrentYear) {
                                    time2
                                } else {
                                    time3
                                }
                                recordsDTO0.headWeekStr = Utils.getWeekdayFromTimestamp(recordsDTO.startTime!!)
                                newItems.add(recordsDTO0)
                            }
                        }
                        newItems.add(recordsDTO)
                    }
                    // Page 1 replaces the whole list, which also clears the other tab's rows;
                    // later pages append.
                    if (mCurrent == 1) {
                        mAdapter.submitList(newItems)
                    } else {
                        mAdapter.addAll(newItems)
                    }
                    // pages is the total page count from the server. Once mCurrent reaches it, the
                    // footer stops offering load-more.
                    if (mCurrent >= it.content!!.pages) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                }
                // Set after the data is applied; the adapter shows it only while the list is
                // empty.
                mAdapter.stateView = emptyView
            }, {
                // Both indicators finish as failed so the footer can be used again.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // Rolls the page back so the next load-more asks for the same page again; page 1
                // stays 1.
                if (mCurrent > 1) mCurrent--
                it.printStackTrace()
                mAdapter.stateView = emptyView
            })
    }

    /**
     * Header rows and event rows share one list of RecordsDTO. A record counts as a header when
     * headTimeStr is non-empty; headers are built with only headTimeStr and headWeekStr set.
     */
    class EventAdapter : BaseMultiItemAdapter<EventData.RecordsDTO>() {
        companion object {
            /**
             * View-type ids returned by onItemViewType.
             */
            const val HEAD = 0
            const val ITEM = 1
        }

        class HeadBind(val binding: ItemClubInfoEventHeadBinding) :
            RecyclerView.ViewHolder(binding.root)

        class EventBind(val binding: ItemClubInfoEventBinding) :
            RecyclerView.ViewHolder(binding.root)

        init {
            addItemType(
                HEAD,
                object : OnMultiItemAdapterListener<EventData.RecordsDTO, HeadBind> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): HeadBind {
                        val binding = ItemClubInfoEventHeadBinding.inflate(
                            LayoutInflater.from(context),
                            parent, false
                        )
                        return HeadBind(binding)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onBind(holder: HeadBind, position: Int, item: EventData.RecordsDTO?) {
                        // The first header in the list hides its top connector line.
                        if (position == 0) {
                            holder.binding.lineTop.visibility = View.GONE
                        } else {
                            holder.binding.lineTop.visibility = View.VISIBLE
                        }
                        holder.binding.tvTime.text = item?.headTimeStr ?: ""
                        holder.binding.tvWeek.text = item?.headWeekStr ?: ""
                    }
                })
                .addItemType(
                    ITEM,
                    object : OnMultiItemAdapterListener<EventData.RecordsDTO, EventBind> {
                        override fun onCreate(
                            context: Context,
                            parent: ViewGroup,
                            viewType: Int
                        ): EventBind {
                            val binding = ItemClubInfoEventBinding.inflate(
                                LayoutInflater.from(context),
                                parent, false
                            )
                            return EventBind(binding)
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onBind(holder: EventBind, position: Int, item: EventData.RecordsDTO?) {
                            // The top margin appears only between two consecutive events; it is
                            // hidden at the start of the list and right after a header, whose
                            // eventId is null.
                            if (position == 0 || items[position - 1].eventId == null) {
                                holder.binding.layTopMargin.visibility = View.GONE
                            } else {
                                holder.binding.layTopMargin.visibility = View.VISIBLE
                            }
                            // Only the first entry of the "|||"-separated cover list is loaded, at
                            // 160dp square.
                            item?.coverImages!!.split("|||").let {
                                if (it.isNotEmpty()) {
                                    GlideEngine.createGlideEngine().loadImage(
                                        holder.itemView.context,
                                        it[0],
                                        holder.binding.imageView,
                                        Utils.dpToPx(160),
                                        Utils.dpToPx(160)
                                    )
                                }
                            }
                            holder.binding.title.text = item.title
                            holder.binding.location.text =
                                if ((item.building?.length ?: 0) > 0) {
                                    item.building
                                } else {
                                    "自由地点"
                                }
                            // addTagViews clears layTags before adding one view per entry, so a
                            // recycled row keeps none of its earlier tags.
                            val list = ArrayList<String>()
                            addTagViews(holder.binding.layTags, list)

                            // A startDate of 0 shows the fixed free-time text. Otherwise startTime
                            // is shown, or startDate when startTime is 0.
                            if (item.startDate == 0L) {
                                holder.binding.dateTime.text = "自由时间"
                            } else {
                                val temp = if (item.startTime == 0L) {
                                    item.startDate
                                } else {
                                    item.startTime
                                }
                                val eventDayOfWeek = Utils.getWeekdayFromTimestamp(temp!!)
                                // The year is left out for dates in the current year, giving
                                // "MM.dd <weekday> HH:mm"; other years start with yyyy.MM.dd.
                                if (DateUtils.formatData(temp, "yyyy") ==
                                    DateUtils.formatData(System.currentTimeMillis(), "yyyy")
                                ) {
                                    holder.binding.dateTime.text =
                                        DateUtils.formatData(
                                            temp,
                                            "MM.dd"
                                        ) + " $eventDayOfWeek " + DateUtils.formatData(
                                            temp,
                                            "HH:mm"
                                        )
                                } else {
                                    holder.binding.dateTime.text =
                                        DateUtils.formatData(
                                            temp,
                                            "yyyy.MM.dd"
                                        ) + " $eventDayOfWeek " + DateUtils.formatData(
                                            temp,
                                            "HH:mm"
                                        )
                                }

                            }
                            val joinCount = item.joinCount
                            // Branches are checked in order: status 3 shows the total joined; then
                            // peopleCount -1 gets its own label with joinCount; then a count equal
                            // to joinCount shows the full label; anything else shows how many
                            // signed up.
                            if (item.status == 3) {
                                holder.binding.tvShorthanded.text = "共${joinCount}人"
                            } else if (item.peopleCount == -1) {
                                holder.binding.tvShorthanded.text = "缺${joinCount}人"
                            } else {
                                if (item.peopleCount == joinCount) {
                                    holder.binding.tvShorthanded.text = "已满员"
                                } else {
                                    holder.binding.tvShorthanded.text = "${joinCount}人已报名"
                                }
                            }
                            // INVISIBLE rather than GONE keeps the member block's space in the
                            // row.
                            if (item.peopleCount == -1) {
                                holder.binding.layMembers.visibility = View.INVISIBLE
                            } else {
                                holder.binding.layMembers.visibility = View.VISIBLE
                                // Cleared before refilling so a recycled row does not keep another
                                // event's avatars.
                                holder.binding.layAvatars.removeAllViews()
                                if ((item.headPics?.length ?: 0) > 0) {
                                    holder.binding.tvShorthanded.visibility = View.VISIBLE
                                    // At most the last three avatars in the "|||"-separated list
                                    // are shown.
                                    item.headPics!!.split("|||").takeLast(3).let {
                                        if (it.isNotEmpty()) {
                                            addPicViews(
                                                holder.binding.layAvatars,
                                                it
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    })
                .onItemViewType { position, list ->
                    if ((list[position].headTimeStr?.length ?: 0) > 0) {
                        // Records whose headTimeStr is non-empty are drawn with the header layout.
                        HEAD
                    } else {
                        ITEM
                    }
                }
        }

        /**
         * Rebuilds the layout with one avatar view per path, each with 1dp side margins. Images
         * are loaded at 40dp through the activity from AppManager.currentActivity().
         */
        fun addPicViews(layout: LinearLayout, list: List<String>?) {
            layout.removeAllViews()
            list?.forEachIndexed { index, path ->
                val view: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_club_info_avatar, null)
                val ivPic: ImageView = view.findViewById(R.id.ivPic)
                val layRl: RelativeLayout = view.findViewById(R.id.layRl)
                // Casts the existing params of layRl, which must sit inside a RelativeLayout in
                // item_club_info_avatar.
                val params = layRl.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(Utils.dpToPx(1), 0, Utils.dpToPx(1), 0)
                layRl.layoutParams = params
                layout.addView(view)
                GlideEngine.createGlideEngine()
                    .loadImage(AppManager.currentActivity(), path, ivPic, Utils.dpToPx(40), Utils.dpToPx(40))
            }
        }


        /**
         * Rebuilds the layout with one tag chip per string. Each chip's background comes from
         * Constant.eventTagColor(path), and its text is the string itself.
         */
        fun addTagViews(layout: LinearLayout, list: List<String>?) {
            layout.removeAllViews()
            list?.forEachIndexed { index, path ->
                val view: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_club_info_tag, null)
                val tv: TextView = view.findViewById(R.id.tv)
                val layRl: RoundLayout = view.findViewById(R.id.layTag)
                val params = layRl.layoutParams as RelativeLayout.LayoutParams
                // Chips are fixed at 14dp high with 9dp between them.
                params.height = Utils.dpToPx(14)
                params.setMargins(0, 0, Utils.dpToPx(9), 0)
                layRl.layoutParams = params
                layout.addView(view)
                // Color.parseColor throws IllegalArgumentException if eventTagColor returns a
                // string it cannot parse.
                layRl.setBackgroundColor(Color.parseColor(Constant.eventTagColor(path)))
                tv.textSize = 8f
                tv.text = path
            }
        }
    }
}
