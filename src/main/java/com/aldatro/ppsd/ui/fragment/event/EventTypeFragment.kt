/*
 * Shows the event types from the app config as the first step of creating an event, lets the user
 * pick one and tick the rules agreement, then opens CreateEventActivity. onCreateView inflates the
 * binding, wires the list and buttons, seeds the shared Constant.eventDraft from eventData and
 * fills the list once Constant.config is present. Each row click stores the picked type and its
 * tags both in this fragment and in the draft. A one-shot layout listener re-highlights a type
 * already held in the draft once the rows exist.
 */
package com.aldatro.ppsd.ui.fragment.event

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.databinding.FragmentEventTypeBinding
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.adapter.event.EventTypeAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout

/**
 * 创建事件：【事件类型选择】
 */
class EventTypeFragment(var eventData: CreateEventData? = null) : BaseFragment() {
    lateinit var binding: FragmentEventTypeBinding
    var isAgreement = false     // 是否同意规范
    /**
     * Id of the picked type. It stays null until a row is clicked or restored from the draft, and
     * btnNext refuses to continue while it is null.
     */
    var currentEventTypeId: Int? = null
    /**
     * Tags of the picked type, copied into the draft as eventTagList on each click.
     */
    var currentEventTagList: List<String>? = null

    /**
     * Backing list handed to the adapter, so the click position indexes straight into it.
     */
    val mEventTypeList: MutableList<EventTypeConfig> = mutableListOf()
    val mAdapter = EventTypeAdapter()

    override fun getLayoutResource(): Int = R.layout.fragment_event_type

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned first because both init calls below read it.
        binding = FragmentEventTypeBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }

    fun initView() {
        // 事件类型列表
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.layoutManager = layoutManager
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        binding.layAgreement.setOnClickListener {
            // Toggles on every tap and swaps the checkbox icon to match.
            isAgreement = !isAgreement
            binding.btnCheckedAgreement.setImageResource(if (isAgreement) R.drawable.ic_agreement_checked else R.drawable.ic_agreement_nocheck)
        }

        // 下一步: the editor reads the picked type from Constant.eventDraft.
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (currentEventTypeId == null) {
                    ToastUtils.show("请选择活动类型")
                    return
                }
                if (!isAgreement) {
                    ToastUtils.show("请先阅读并同意活动规范")
                    return
                }
                startActivity(Intent(requireActivity(), CreateEventActivity::class.java))
            }
        })

        // Rows are restyled only where a view holder is currently bound. Rows that are off screen
        // return null and are skipped here.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            currentEventTypeId = mEventTypeList[position].id
            currentEventTagList = mEventTypeList[position].tagList
            mEventTypeList.forEachIndexed { i, bean ->
                binding.rv.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<ShadowRelativeLayout>(R.id.layRoot)?.let { shadowLay ->
                    shadowLay.setShowBorderOnlyBeforeL(currentEventTypeId != bean.id)
                    // The picked row gets the highlight background and no border. Every other
                    // bound row gets white with the border.
                    shadowLay.setBackgroundColor(if (currentEventTypeId == bean.id) Color.parseColor("#FAFEF4") else Color.WHITE)
                }
            }

            // With no eventData, every click replaces the shared draft with a fresh one. With
            // eventData, the draft set in initData is updated in place.
            if (eventData == null) {
                Constant.eventDraft = CreateEventData()
            }
            // 更新事件类型以及类型对应的标签
            Constant.eventDraft?.run {
                // Picking a different type clears tagOnly, so a tag chosen under another type is
                // not carried over. Clicking the same type again keeps it.
                if (currentEventTypeId != Constant.eventDraft?.eventType) {
                    tagOnly = String()
                }
                eventType = currentEventTypeId
                eventTagList = currentEventTagList
            }
        }
    }

    // 获取展示列表
    @SuppressLint("CheckResult")
    fun getConstantConfig() {
        // 事件类型列表数据
        if (Constant.config != null && mEventTypeList.isEmpty()) {
            mEventTypeList.clear()
            mEventTypeList.addAll(Constant.config?.event!!)
            // The list is filled only while it is still empty and the config is loaded, so later
            // calls do nothing.
            mAdapter.submitList(mEventTypeList)

            // 初始化事件数据
            initEventType()
        }
    }

    fun initData() {
        // Overwrites any draft left in Constant by an earlier screen. It may set the draft to
        // null.
        Constant.eventDraft = eventData
        getConstantConfig()
    }

    // 查询是否有上次的勾选类型
    fun initEventType() {
        // Rows only get view holders after a layout pass, so the restore waits for the first
        // global layout.
        binding.rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Constant.eventDraft?.eventType != null) {
                    // For example, draft eventType 3 with list ids [1, 3, 5] selects index 1 and
                    // highlights that row. No match leaves the selection null.
                    for ((i, bean) in mEventTypeList.withIndex()) {
                        if (Constant.eventDraft?.eventType == bean.id) {
                            currentEventTypeId = bean.id
                            binding.rv.findViewHolderForAdapterPosition(i)?.itemView?.run {
                                findViewById<ShadowRelativeLayout>(R.id.layRoot)
                            }?.let {
                                it.setShowBorderOnlyBeforeL(false)
                                it.setBackgroundColor(Color.parseColor("#FAFEF4"))
                            }
                            break
                        }
                    }
                    // 同意规范的勾选
                    binding.btnCheckedAgreement.setImageResource(if (isAgreement) R.drawable.ic_agreement_checked else R.drawable.ic_agreement_nocheck)
                }
                // 只需要响应一次事件类型数据绑定，所以在处理完之后移除监听
                binding.rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Nothing is deferred: all setup runs in onCreateView.
     */
    override fun lazyInit() {}
}
