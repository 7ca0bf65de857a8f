/*
 * Shows a bottom sheet where the user picks one of five fixed reasons for leaving an event, then
 * fetches that event's refund terms before reporting the choice. Tapping a row stores its position
 * in TypeAdapter and marks the complete button selected, and completing is allowed only while that
 * flag is set. Completing calls eventRefundCheck, which either shows a tip dialog first or goes
 * straight to dismissal. On each success path the chosen label reaches onCompleteClick only inside
 * a dismissWith block. A failed request goes to Constant.handleApiException and leaves the sheet
 * open.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.EventRefundInfo
import com.aldatro.ppsd.databinding.ItemEventExitReasonBinding
import com.aldatro.ppsd.databinding.PopupEventExitReasonBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

/**
 * eventId may be null and is put into the request map unchanged; onCompleteClick gets the label
 * found at the adapter's selected position.
 */
class EventExitReasonView(context: Context, val eventId: Long?, private val onCompleteClick: ((value: String?) -> Unit)?) : BottomPopupView(context) {

    private lateinit var binding: PopupEventExitReasonBinding

    private val mTypeAdapter = TypeAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_exit_reason
    }

    /**
     * binding must be assigned before initView and initData run, because both of them read it.
     */
    override fun onCreate() {
        super.onCreate()
        binding = PopupEventExitReasonBinding.bind(popupImplView)
        initView()
        initData()

    }


    /**
     * The adapter is the only holder of these labels, so a tapped position indexes straight into
     * this order, from 0 to 4.
     */
    private fun initData() {
        val list = mutableListOf<String>()
        list.add("价格有点贵")
        list.add("主理人原因")
        list.add("距离过远")
        list.add("不想去了")
        list.add("其他")

        mTypeAdapter.submitList(list)
    }

    private fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }


        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(8)))
        // The cast assumes the default item animator is a SimpleItemAnimator; turning off change
        // animations stops rows flashing when updateSelectIndex redraws the whole list.
        val changeAnim: SimpleItemAnimator = binding.rv.itemAnimator as SimpleItemAnimator
        changeAnim.supportsChangeAnimations = false
        binding.rv.adapter = mTypeAdapter

        // Every tap, including one on the row already chosen, selects that row; nothing here
        // clears the selection or unselects the button.
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            mTypeAdapter.updateSelectIndex(position)
            binding.btnComplete.isSelected = true
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(p0: View?) {
                // Until a row is tapped, selectIndex is -1, so this return keeps getItem from
                // being called with -1 below.
                if (!binding.btnComplete.isSelected) return

                eventRefundCheck()

            }
        })


    }

    @SuppressLint("CheckResult")
    private fun eventRefundCheck() {// 活动退款须知
        // The body is a map with the single key eventId; a null eventId goes in as a null value.
        val jsonObject = mutableMapOf<String, Any?>()
        jsonObject["eventId"] = eventId
        Constant.apiService.eventRefundInfo(jsonObject).compose(RxUtils.rxSchedulerHelper())
            .subscribe({ resp: BaseData<EventRefundInfo?>? ->

                val resultObject = resp?.content
                // If either field is present, the percent check decides; if both are null, the
                // reason is reported without any dialog.
                if (resultObject?.refundPolicy != null || resultObject?.percent != null) {

                    // A missing percent counts as 100. For example, a percent of 80 shows the
                    // policy dialog before the user can continue; 100 goes straight on.
                    if ((resultObject?.percent ?: 100) < 100) {
                        Constant.showTipDialog(
                            "温馨提示",
                            resultObject?.refundPolicy.toString(),
                            "继续退款",
                            "取消退款",
                            null,
                            {
                                // This is the last argument to showTipDialog; its dismissWith
                                // block reports the label after the sheet closes.
                                dismissWith {
                                    onCompleteClick?.invoke(mTypeAdapter.getItem(mTypeAdapter.selectIndex))
                                }
                            }
                        )
                    } else {
                        // A full refund needs no warning: the reason is reported at once.
                        dismissWith {
                            onCompleteClick?.invoke(mTypeAdapter.getItem(mTypeAdapter.selectIndex))
                        }
                    }

                } else {
                    dismissWith {
                        onCompleteClick?.invoke(mTypeAdapter.getItem(mTypeAdapter.selectIndex))
                    }
                }

            }, { error: Throwable ->
                Constant.handleApiException(error)
            })
    }

    class TypeAdapter : BaseQuickAdapter<String, TypeAdapter.VH>() {
        /**
         * -1 means nothing is chosen yet; the private setter leaves updateSelectIndex as the only
         * way to change it.
         */
        var selectIndex = -1
            private set

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.title.text = item ?: ""
            // The tick image is chosen by comparing positions, so each rebind draws the mark for
            // the current selectIndex.
            holder.binding.state.setImageResource(if (position == selectIndex) R.mipmap.image_select else R.mipmap.image_unselect)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        fun updateSelectIndex(index: Int) {
            selectIndex = index
            // Refreshing the full list repaints both the previously selected row and the newly
            // selected one.
            notifyDataSetChanged()
        }

        /**
         * VH inflates its own row binding from the parent's context without attaching it, leaving
         * the RecyclerView to add the view.
         */
        class VH(parent: ViewGroup, val binding: ItemEventExitReasonBinding = ItemEventExitReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    }


}
