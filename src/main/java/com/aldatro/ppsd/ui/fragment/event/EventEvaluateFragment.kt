/*
 * Runs an evaluation screen in one of two modes set by the fragment arguments: event mode scores a
 * whole event, and user mode scores the other members of that event. In event mode, onCreateView
 * loads the event header and any earlier evaluation, then either fills in and locks the form or
 * unlocks it for input. In user mode, it loads the label list from a preferences cache and then
 * from the network, and loads the member list into a nested adapter whose rows expand into a
 * rating form. The confirm button checks the current mode's input and posts it. All requests are
 * bound to the fragment's DESTROY event.
 */
package com.aldatro.ppsd.ui.fragment.event

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.event.EvaluateConfig
import com.aldatro.ppsd.bean.event.EvaluateInfo
import com.aldatro.ppsd.bean.event.EvaluateUserInfo
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.FragmentEventEvaluateBinding
import com.aldatro.ppsd.databinding.ItemUserEvaluateBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.event.EvaluateUserLabelAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.EvaluateLabelView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Has a no-argument constructor, which Android uses to recreate the fragment, so all inputs must
 * come from the arguments Bundle.
 */
class EventEvaluateFragment() : BaseFragment() {
    /**
     * Writes eventId and isEvent into the arguments so they are still there after the system
     * recreates the fragment.
     */
    constructor(eventId: Long, isEvent: Boolean = true) : this() {
        arguments = Bundle().apply { putLong("EVENT_ID", eventId); putBoolean("IS_EVENT", isEvent) }
    }

    /**
     * Read on first access; requireArguments throws if the fragment was built without arguments,
     * and a missing key reads as 0.
     */
    val eventId: Long by lazy { requireArguments().getLong("EVENT_ID") }
    val isEvent: Boolean by lazy { requireArguments().getBoolean("IS_EVENT") }
    lateinit var binding: FragmentEventEvaluateBinding
    /**
     * Created with the fragment, so the label list can be passed to it before the RecyclerView is
     * attached.
     */
    val mAdapter = EvaluateUserAdapter()
    /**
     * Labels for user mode, filled from the cache in initData and replaced by the network result
     * only while still empty.
     */
    var evaluateConfig: List<EvaluateConfig> = ArrayList()
    var eventInfo: EventData.RecordsDTO? = null
    /**
     * Set from the eventEvaluateInfo response; a null evaluateTotal in it means the event has not
     * been scored yet.
     */
    var eventEvaluateInfo: EvaluateInfo? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_event_evaluate
    }

    /**
     * Left empty; all loading starts from onCreateView instead.
     */
    override fun lazyInit() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventEvaluateBinding.inflate(inflater, container, false)
        // initView must run before initData, because initData's callbacks use the adapter and
        // rating views that initView sets up.
        initView()
        initData()
        return binding.root
    }


    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // A click only expands a row that is collapsed and not yet evaluated; nothing here ever
        // collapses a row.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.items[position]
            if ((item.isEvaluate ?: 0) == 0 && item.isExpand != true) {
                item.isExpand = true
                mAdapter.notifyItemChanged(position)
            }
        }

        // Each callback receives the selected score and updates the matching caption through
        // setEvaluateTextState.
        binding.evaluateTotalView.initView(24, 5, R.drawable.ic_evaluate_unselect, R.drawable.ic_evaluate_select) {
            setEvaluateTextState(it, binding.tvEvaluateTotal)
        }
        binding.evaluateProcessView.initView(20, 5, R.drawable.ic_evaluate_unselect, R.drawable.ic_evaluate_select) {
            setEvaluateTextState(it, binding.tvEvaluateProcess)
        }
        binding.evaluateExperienceView.initView(20, 5, R.drawable.ic_evaluate_unselect, R.drawable.ic_evaluate_select) {
            setEvaluateTextState(it, binding.tvEvaluateExperience)
        }

        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // Event mode checks that all three ratings are above 0 and that the comment is not
                // empty; the first failing check shows a toast and stops the submit.
                if (isEvent) {
                    if (binding.evaluateTotalView.fraction == 0) {
                        ToastUtils.show("请对活动总体打分")
                        return
                    }
                    if (binding.evaluateProcessView.fraction == 0) {
                        ToastUtils.show("请对活动流程打分")
                        return
                    }
                    if (binding.evaluateExperienceView.fraction == 0) {
                        ToastUtils.show("请对活动体验打分")
                        return
                    }
                    if (binding.editEventComment.text.isEmpty()) {
                        ToastUtils.show("请对活动进行评价")
                        return
                    }
                    showProgress()
                    val map = mutableMapOf<String, Any?>()
                    map["eventId"] = eventId
                    // Ratings are sent doubled, so 4 selected stars are sent as 8; initData halves
                    // them again when it reads them back.
                    map["evaluateTotal"] = binding.evaluateTotalView.fraction * 2
                    map["evaluateProcess"] = binding.evaluateProcessView.fraction * 2
                    map["evaluateExperience"] = binding.evaluateExperienceView.fraction * 2
                    map["comment"] = binding.editEventComment.text.toString()
                    Constant.apiService.eventEvaluate(map)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(
                            {
                                hideProgress()
                                // After success the confirm bar is hidden and
                                // confirmEvaluate(false) locks the form, so it cannot be submitted
                                // a second time.
                                binding.layConfirm.visibility = View.GONE
                                confirmEvaluate(false)
                            }, {
                                hideProgress()
                                Constant.handleApiException(it)
                            }
                        )
                } else {
                    // User mode sends only rows that are expanded, not yet evaluated and scored;
                    // score is set only by the rating callback in the adapter, so an expanded row
                    // left unrated is skipped.
                    val evaluateList = mAdapter.items.filter { it.isExpand == true && (it.isEvaluate
                        ?: 0) == 0 && it.score != null
                    }
                    val params = evaluateList.map {
                        // Chosen label ids are joined with commas, for example [3, 5] becomes
                        // "3,5"; no labels gives null.
                        EvaluateUserInfo(eventId, it.userId, it.score, if (it.evaluateIds.isEmpty()) null else it.evaluateIds.joinToString(","))
                    }
                    // With nothing to send, the click returns quietly and shows no message.
                    if (params.isEmpty()) return
                    val map = mutableMapOf<String, Any?>()
                    map["list"] = params
                    Constant.apiService.eventUserEvaluate(map)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(
                            {
                                // After success the member list is fetched again so the evaluated
                                // flags and the ordering come from the server.
                                binding.layConfirm.visibility = View.GONE
                                requestEvaluateUserList()
                            }, {
                                it.printStackTrace()
                            }
                        )
                }


            }
        })

    }

    /**
     * Shows or hides the confirm bar in both modes; only event mode also enables or disables the
     * comment box and the three rating views.
     */
    fun confirmEvaluate(canConfirm: Boolean) {
        binding.layConfirm.visibility = if (canConfirm) View.VISIBLE else View.GONE
        if (isEvent) {
            binding.editEventComment.isEnabled = canConfirm
            binding.evaluateTotalView.isEnabled = canConfirm
            binding.evaluateProcessView.isEnabled = canConfirm
            binding.evaluateExperienceView.isEnabled = canConfirm
        }
    }

    /**
     * Only scores 1 to 5 change the caption; any other value, such as 0, leaves the current text
     * as it is.
     */
    fun setEvaluateTextState(score: Int, textView: TextView) {
        when (score) {
            1 -> textView.text = "非常差"
            2 -> textView.text = "差"
            3 -> textView.text = "一般"
            4 -> textView.text = "满意"
            5 -> textView.text = "很满意"
        }
    }

    @SuppressLint("CheckResult")
    fun getEvaluateConfig() {
        Constant.apiService.evaluateConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(
                {
                    // Every success overwrites the cached JSON, so the next time the screen opens
                    // the cache holds the newest labels.
                    PreferenceHelper.write(
                        requireActivity(), "SP_Evaluate_Config", Gson().toJson(it.content)
                    )
                    // If initData already loaded labels from the cache, the fresh list is only
                    // cached and is not shown until the next time the screen opens.
                    if (evaluateConfig.isEmpty()) {
                        evaluateConfig = it.content ?: arrayListOf()
                        mAdapter.setEvaluateLabels(evaluateConfig)
                    }
                }, {
                    it.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun initData() {
        // User mode shows the member list and hides the event form.
        if (isEvent.not()) {
            binding.layUserEvaluate.visibility = View.VISIBLE
            binding.layEventEvaluate.visibility = View.GONE
            // Parses the cached label JSON; if it yields null, the list falls back to empty, and
            // the adapter is updated only when labels exist.
            evaluateConfig = Gson().fromJson(
                    PreferenceHelper.readString(AppManager.currentActivity(), "SP_Evaluate_Config"),
                    object : TypeToken<List<EvaluateConfig>>() {}.type
                ) ?: arrayListOf()
            if (evaluateConfig.isNotEmpty()) {
                mAdapter.setEvaluateLabels(evaluateConfig)
            }
            // The config request and the member request run side by side; the adapter shows rows
            // at once and picks up the labels whenever they arrive.
            getEvaluateConfig()
            requestEvaluateUserList()
        } else {
            requestEventInfo()
            binding.layEventEvaluate.visibility = View.VISIBLE
            binding.layUserEvaluate.visibility = View.GONE
            // Locks the form until the response shows whether the event was already evaluated.
            confirmEvaluate(false)
            val map = mutableMapOf<String, Any?>()
            map["eventId"] = eventId
            Constant.apiService.eventEvaluateInfo(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                    {
                        eventEvaluateInfo = it?.content
                        // Not evaluated yet, so the form is unlocked and the confirm bar shown;
                        // otherwise the stored values are shown and the form stays locked.
                        if (eventEvaluateInfo?.evaluateTotal == null) {
                            confirmEvaluate(true)
                        } else {
                            binding.editEventComment.setText(eventEvaluateInfo?.comment ?: "")
                            // Stored scores are halved with integer division, so 8 becomes 4 stars
                            // and an odd 7 becomes 3.
                            binding.evaluateTotalView.fraction = (eventEvaluateInfo?.evaluateTotal
                                ?: 0) / 2
                            binding.evaluateProcessView.fraction =
                                (eventEvaluateInfo?.evaluateProcess ?: 0) / 2
                            binding.evaluateExperienceView.fraction =
                                (eventEvaluateInfo?.evaluateExperience ?: 0) / 2

                            // The captions are set here directly from the restored fractions.
                            setEvaluateTextState(
                                binding.evaluateTotalView.fraction, binding.tvEvaluateTotal
                            )
                            setEvaluateTextState(
                                binding.evaluateProcessView.fraction, binding.tvEvaluateProcess
                            )
                            setEvaluateTextState(
                                binding.evaluateExperienceView.fraction,
                                binding.tvEvaluateExperience
                            )
                        }
                    }, {
                        Constant.handleApiException(it)
                    }
                )
        }


    }


    @SuppressLint("CheckResult")
    fun requestEvaluateUserList() {
        val map = mutableMapOf<String, Any?>()
        map["eventId"] = eventId
        map["status"] = 1
        Constant.apiService.eventMember(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(
                {
                    // Members not yet evaluated come first
                    val data = it?.content?.sortedWith { a, b ->
                        (if ((a.isEvaluate ?: 0) == 0) 0 else 1) - (if ((b.isEvaluate ?: 0) == 0) 0 else 1)
                    }?.filter { member ->
                        Constant.loginInfo?.userId != member.userId
                    }?.toMutableList() as? ArrayList<ChatRoomInfo.Member>
                    // Because of the sort, the first row is an unevaluated member whenever one
                    // exists; that row is expanded and the confirm bar is shown.
                    if (data?.any { member -> (member.isEvaluate ?: 0) == 0 } == true) {
                        data[0].isExpand = true
                        binding.layConfirm.visibility = View.VISIBLE
                    }
                    mAdapter.submitList(data)
                }, {
                    Constant.handleApiException(it)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun requestEventInfo() {
        val map = mutableMapOf<String, Any?>()
        map["eventId"] = eventId
        Constant.apiService.eventInfo(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(
                {
                    eventInfo = it?.content
                    if (isEvent) {
                        // coverImages holds several paths joined by "|||"; only the first is
                        // loaded, so "a|||b" loads "a".
                        GlideEngine.createGlideEngine().loadImage(
                            requireContext(),
                            eventInfo?.coverImages?.split("|||")?.get(0),
                            binding.ivEventCover
                        )
                        binding.tvEventName.text = eventInfo?.title ?: ""
                    }
                }, {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Each member row has a collapsed summary and an expanded form with a rating view and a nested
     * label list, and all edits are written back onto the Member item.
     */
    class EvaluateUserAdapter() : BaseQuickAdapter<ChatRoomInfo.Member, EvaluateUserAdapter.VH>() {
        var evaluateConfig: List<EvaluateConfig> = ArrayList()
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun onBindViewHolder(
            holder: VH, position: Int, item: ChatRoomInfo.Member?
        ) {
            // Expansion switches between the two layouts; the rating and labels are set up only
            // for expanded rows.
            val isExpand = item?.isExpand ?: false
            holder.binding.layExpand.visibility = if (isExpand) View.VISIBLE else View.GONE
            holder.binding.layCollapse.visibility = if (isExpand) View.GONE else View.VISIBLE

            GlideEngine.createGlideEngine().loadImage(context, item?.headPic, holder.binding.ivAvatar)
            GlideEngine.createGlideEngine().loadImage(context, item?.headPic, holder.binding.ivUserAvatar)

            holder.binding.name.text = item?.nickName ?: ""
            holder.binding.message.text =
                if (item?.personSignature.isNullOrEmpty()) context.getString(R.string.default_user_signature) else item?.personSignature
            // The evaluate button shows as selected only when isEvaluate is exactly 1.
            holder.binding.btnEvaluate.isSelected = (item?.isEvaluate ?: 0) == 1
            // The divider is hidden on the last row.
            holder.binding.line.visibility =
                if (position != itemCount - 1) View.VISIBLE else View.GONE

            holder.binding.tvUserEvaluateTitle.text = "您对${item?.nickName ?: "该"}用户印象怎么样？"
            holder.binding.tvUsername.text = item?.nickName ?: ""
            holder.binding.tvUserSignature.text =
                if (item?.personSignature.isNullOrEmpty()) context.getString(R.string.default_user_signature) else item?.personSignature


            // A new label adapter and layout manager are built on every bind, so a recycled row
            // never keeps another member's labels.
            val adapter = EvaluateUserLabelAdapter()
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            holder.binding.rvEvaluateLabel.layoutManager = layoutManager
            (holder.binding.rvEvaluateLabel.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            holder.binding.rvEvaluateLabel.adapter = adapter
            // The "more" button opens a popup with the full label list and the member's current
            // ids; its result replaces evaluateIds, and the visible labels are then re-marked from
            // those ids.
            adapter.addOnDebouncedChildClick(R.id.btnLabelMore) { _, _, _ ->
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
                        EvaluateLabelView(context, evaluateConfig, item?.evaluateIds?: arrayListOf()
                        ) {
                            item?.evaluateIds = it.toMutableList()
                            adapter.items.forEach { evaConfig ->
                                evaConfig.id?.let { id ->
                                    evaConfig.isSelect = item?.evaluateIds?.contains(id)
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }).show()
            }
            // Tapping a label flips its isSelect, treating null as not selected so it becomes
            // true, and then flips the same id in the member's evaluateIds so the two stay in
            // step.
            adapter.addOnItemChildClickListener(R.id.btnLabel) { _, _, position1 ->

                adapter.items[position1].isSelect = adapter.items[position1].isSelect?.let {
                    !it
                } ?: true
                adapter.notifyItemChanged(position1)
                setSelectLabel(item, adapter.items[position1].id!!)
            }

            if (isExpand) {
                // Rating and label setup is delayed by 300 ms after the bind.
                holder.binding.evaluateUserView.postDelayed({
                    holder.binding.evaluateUserView.initView(
                        24,
                        5,
                        R.drawable.ic_evaluate_day_unselect,
                        R.drawable.ic_evaluate_day_select
                    ) {
                        // The member's score is stored doubled, so 3 stars become 6, the same
                        // scale as the event ratings.
                        item?.score = it * 2
                    }
                    if (evaluateConfig.isNotEmpty()) {
                        // Each row gets its own copy of the labels, selected from the member's ids.
                        val labels: List<EvaluateConfig> = Gson().fromJson(
                            Gson().toJson(evaluateConfig),
                            object : TypeToken<List<EvaluateConfig>>() {}.type
                        )
                        labels.forEach { evaConfig ->
                            evaConfig.id?.let { id ->
                                evaConfig.isSelect = item?.evaluateIds?.contains(id)
                            }
                        }
                        // More than seven labels are cut to the first seven plus an entry with all
                        // fields null, so 10 labels become 8 entries; that entry has no id, so the
                        // id-based re-marking skips it.
                        if (labels.size > 7) {
                            val list = labels.take(7).toMutableList()
                            list.add(EvaluateConfig(null, null, null))
                            adapter.submitList(list)
                        } else {
                            adapter.submitList(labels)
                        }
                    }
                }, 300)

            }

        }

        /**
         * Adds the id if it is missing and removes it if it is present; when evaluateIds is null,
         * nothing changes.
         */
        fun setSelectLabel(item: ChatRoomInfo.Member?, id: Int) {
            if (item?.evaluateIds?.contains(id) == true) {
                item.evaluateIds?.remove(id)
            } else {
                item?.evaluateIds?.add(id)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setEvaluateLabels(evaluateConfig: List<EvaluateConfig>) {
            this.evaluateConfig = evaluateConfig
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The view binding is inflated through a default parameter, so onCreateViewHolder only
         * needs to pass the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemUserEvaluateBinding = ItemUserEvaluateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )) : RecyclerView.ViewHolder(binding.root)

    }
}
