/*
 * A bottom popup lets the user pick one team (price group) of an event, then sends them on to
 * payment or, if questions are still unanswered, to a questionnaire. onCreate binds the layout,
 * and initView styles the panel, wires the list and preselects the first team with places left.
 * initData then fills the adapter with the event's team list. The popup and PriceGroupAdapter
 * share the choice through the adapter's selectIndex, which the join button reads to pick the team
 * it passes on.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ItemEventJoinPriceGroupBinding
import com.aldatro.ppsd.databinding.PopupEventJoinBinding
import com.aldatro.ppsd.ui.activity.event.EventJoinPayActivity
import com.aldatro.ppsd.ui.activity.event.EventQuestionActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView
import java.io.Serializable

/**
 * Built only in code with the event, coupon amount, existing answers and a callback, so there is
 * no XML-style constructor.
 */
@SuppressLint("ViewConstructor")
class EventJoinView(
    context: Context,
    val eventData: EventData.RecordsDTO?,
    val couponPrice: Int,
    val answerList: MutableList<ConfigInfo.EventQuestion>,
    val onCompleteClick: ((EventData.Team?) -> Unit)? = null
) : BottomPopupView(context) {
    private lateinit var binding: PopupEventJoinBinding
    /**
     * Shares couponPrice and eventData with the popup so row prices match the join button text.
     */
    private val mAdapter = PriceGroupAdapter(couponPrice, eventData)
    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_join
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView exists only after super.onCreate has inflated getImplLayoutId, so binding
        // must come after it.
        binding = PopupEventJoinBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        mAdapter.submitList(eventData?.teamList)
    }

    private fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        val colors = IntArray(2)
        colors[0] = Color.parseColor(("#F9F9F9"))
        colors[1] = Color.parseColor(("#F5F5F5"))
        // Vertical gradient from a lighter to a slightly darker grey behind the panel.
        val top: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        binding.lay.background = top

        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(20)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // Preselect the first team that still has places left
        for ((index, team) in eventData?.teamList?.withIndex() ?: emptyList()) {
            // Missing counts become 0, so a team with null counts has no places and is never
            // preselected.
            val peopleCount = team.teamPeopleCount ?: 0
            val joinCount = team.teamJoinCount ?: 0
            if (peopleCount - joinCount > 0) {
                binding.btnJoin.isSelected = true
                val teamFee = team.teamFee ?: 0
                // The shown price is fee minus coupon, floored at zero: fee 5000 with coupon 2000
                // gives 3000, and coupon 6000 gives 0.
                binding.tvJoin.text =
                    "报名 (¥${Constant.formatPrice(if (couponPrice >= teamFee) 0 else (teamFee - couponPrice))})"
                // The break keeps the selection on the first available team; if none has places,
                // the button stays unselected and selectIndex stays -1.
                mAdapter.updateIndex(index)
                break
            }
        }

        // Taps on rows with no places left are ignored, so the earlier selection and button text
        // remain.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.items[position]
            val peopleCount = item.teamPeopleCount ?: 0
            val joinCount = item.teamJoinCount ?: 0
            if (peopleCount - joinCount > 0) {
                binding.btnJoin.isSelected = true
                val teamFee = item.teamFee ?: 0
                binding.tvJoin.text =
                    "报名 (¥${Constant.formatPrice(if (couponPrice >= teamFee) 0 else (teamFee - couponPrice))})"
                mAdapter.updateIndex(position)
            }
        }

        binding.btnJoin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Both a selected button and a chosen row are required; otherwise the tap does
                // nothing.
                if (binding.btnJoin.isSelected && mAdapter.selectIndex != -1) {
                    // Goes straight to payment when the event has no questions or answers were
                    // already supplied.
                    if ((eventData?.questionList ?: mutableListOf()).isEmpty() || answerList.isNotEmpty()) {
                        // dismissWith runs the block after the popup has closed.
                        dismissWith {
                            val intent = Intent(AppManager.currentActivity(), EventJoinPayActivity::class.java)
                            intent.putExtra("EVENT_DATA", eventData)
                            // The selected team is passed as a Serializable extra alongside the
                            // event and a copied answer list.
                            intent.putExtra("TEAM_DATA", mAdapter.getItem(mAdapter.selectIndex ?: 0) as Serializable?)
                            intent.putExtra("ANSWER_LIST", ArrayList(answerList))
                            AppManager.currentActivity().startActivity(intent)
                        }
                    } else {
                        // Otherwise a tip dialog offers the questionnaire; confirming starts it
                        // for result with request code 2000 on the current activity.
                        dismissWith {
                            Constant.showTipDialog("温馨提示",
                                "应主理人要求，请于报名前填写所需信息，确保活动顺利进行。",
                                "去填写",
                                "暂不",
                                null,
                                {
                                    val intent = Intent(context, EventQuestionActivity::class.java)
                                    intent.putExtra("DATA", ArrayList(eventData?.questionList ?: mutableListOf()))
                                    intent.putExtra("TEAM_DATA", mAdapter.getItem(mAdapter.selectIndex ?: 0) as Serializable?)
                                    AppManager.currentActivity().startActivityForResult(intent, 2000)
                                })

                        }
                    }
                }
            }
        })
    }

    class PriceGroupAdapter(val couponPrice: Int, val eventData: EventData.RecordsDTO?) :
        BaseQuickAdapter<EventData.Team, PriceGroupAdapter.VH>() {
        /**
         * -1 means no row is selected; only updateIndex changes it.
         */
        var selectIndex: Int? = -1
            private set
        fun updateIndex(index: Int) {
            selectIndex = index
            // Redraws every row, since both the old and the new selected rows change appearance.
            notifyDataSetChanged()
        }

        class VH(parent: ViewGroup, val binding: ItemEventJoinPriceGroupBinding = ItemEventJoinPriceGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: EventData.Team?) {
            // The selected row shows the select icon instead of the unselected one.
            holder.binding.ivNoSelect.visibility = if (selectIndex != position) View.VISIBLE else View.GONE
            holder.binding.ivSelect.visibility = if (selectIndex != position) View.GONE else View.VISIBLE
            // The selected row gets a 1dp stroke and others none; requestLayout makes the new
            // width take effect.
            holder.binding.lay.mStrokeWidth = if (selectIndex != position) 0 else Utils.dpToPx(1)
            holder.binding.lay.requestLayout()
            holder.binding.title.text = item?.teamName ?: ""
            holder.binding.time.text =
                "报名截止时间：${Constant.formatEventTimeStr(eventData?.deadline ?: eventData?.startTime, null, 1)}"
            val peopleCount = item?.teamPeopleCount ?: 0
            val joinCount = item?.teamJoinCount ?: 0
            // For example, 10 places with 7 joined leaves 3; 10 with 10 joined shows the sold-out
            // text.
            val surplus = peopleCount - joinCount
            holder.binding.number.text = if (surplus > 0) "剩余人数${surplus}人" else "已售光"
            // When surplus is exactly zero and the row isn't selected, neither icon shows.
            if (surplus == 0) {
                holder.binding.ivNoSelect.visibility = View.GONE
            }
            val teamFee = item?.teamFee ?: 0
            // Same coupon rule as the join button, so a coupon at least as large as the fee shows
            // zero.
            holder.binding.price.text = "¥${Constant.formatPrice(if (couponPrice >= teamFee) 0 else (teamFee - couponPrice))}"
            holder.binding.price.setTextColor(Color.parseColor(if (surplus > 0) "#CD2427" else "#D6D6D6"))
            holder.binding.originalPrice.text = "原价:¥${Constant.formatPrice(teamFee)}"
            // This replaces all paint flags with strike-through.
            holder.binding.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            // INVISIBLE rather than GONE keeps the row height the same when there is no coupon.
            holder.binding.originalPrice.visibility = if (couponPrice != 0) View.VISIBLE else View.INVISIBLE
        }

    }
}
