/*
 * Shows the mate drafts saved locally as JSON in preferences, and lets the user open one for
 * editing or select several and delete them. initData reads the stored list into the adapter, and
 * it runs again from onResume and when event 59 arrives on XEventBus. The selected indices live in
 * the adapter's selectPositionList. After each change, the header's select-all icon, its Boolean
 * tag and the delete button's selected flag are worked out again from that list, and event 57 is
 * posted with the selected count. The fragment registers with XEventBus in onCreateView and
 * unregisters in onDestroy, and initView runs before initData so the adapter is attached first.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.FragmentMateDraftBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.adapter.mate.MateDraftAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import java.io.Serializable

class MateDraftFragment : BaseFragment(), XEventListener {

    lateinit var binding: FragmentMateDraftBinding
    /**
     * One adapter instance for the fragment's whole life; it holds the items, the select-mode flag
     * and the selected indices.
     */
    val mAdapter = MateDraftAdapter()

    override fun getLayoutResource(): Int {
        return 2131558566
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registering before initView and initData lets later events reach registerMessage.
        binding = FragmentMateDraftBinding.inflate(inflater, container, false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    fun initData() {
        // When the preference is missing, the "" default parses to null in Gson, so the elvis
        // gives an empty list; then the header is hidden and the adapter's state view shows.
        val dataList =
            Gson().fromJson<MutableList<MateData.RecordsDTO>?>(
                PreferenceHelper.readString(AppManager.currentActivity(), "SP_Mate_Info_Draft_LIST", ""),
                object : TypeToken<MutableList<MateData.RecordsDTO>?>() {}.type
            )?: mutableListOf()
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        mAdapter.submitList(dataList)
        binding.layHead.visibility =
            if (dataList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun lazyInit() {

    }

    /**
     * Reloads every time the fragment comes back to the front, so drafts saved from
     * CreateMateFragment show up.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Entering or leaving select mode resets the header: the delete button is disabled, and the
     * icon and tag go back to not-all-selected.
     */
    fun setSelect(state: Boolean) {
        mAdapter.isSelect = state
        binding.btnDelete.isSelected = false
        binding.ivSelectState.setImageResource(2131755133)
        binding.ivSelectState.tag = false
        binding.laySelect.visibility = if (!state) View.GONE else View.VISIBLE
        XEventBus.getDefault().post(XEventData(57, mAdapter.selectPositionList.size))
    }

    fun initView() {
        mAdapter.isStateViewEnable = true
        // Empty-state view whose button opens CreateMateFragment with no DATA extra, so it starts
        // from a blank record.
        val stateView = layoutInflater.inflate(R.layout.layout_mate_draft_empty_state_view, LinearLayout(context), false)
        stateView?.findViewById<RoundLayout>(R.id.lay_add_new)?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(AppManager.currentActivity(), CommonFragmentActivity::class.java)
                intent.putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)
                startActivity(intent)
            }
        })
        mAdapter.stateView = stateView
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(14), dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->

            if (mAdapter.isSelect) {
                // Header state is recomputed after each selection tap. For example, with 3 items
                // and all 3 selected the all-selected icon shows and the tag becomes true; with 2
                // of 3 the other icon shows and the tag is false.
                mAdapter.updateSelectPosition(position)
                XEventBus.getDefault().post(XEventData(57, mAdapter.selectPositionList.size))
                binding.btnDelete.isSelected = !mAdapter.selectPositionList.isEmpty()
                binding.ivSelectState.setImageResource(
                    if (mAdapter.selectPositionList.size == mAdapter.itemCount) 2131755135
                    else 2131755133
                )
                binding.ivSelectState.tag = mAdapter.selectPositionList.size == mAdapter.itemCount
            } else if (Constant.isNotFastClick()) {
                val intent = Intent(AppManager.currentActivity(), CommonFragmentActivity::class.java)
                intent.putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)
                intent.putExtra("DATA", mAdapter.items[position] as Serializable)
                AppManager.currentActivity().startActivity(intent)
            }
        }
        binding.layAllSelect.setOnClickListener {
            // The tag acts as the all-selected flag: when it is null or false a press adds every
            // index, and when it is true a press clears the selection.
            if (binding.ivSelectState.tag == true) {
                binding.ivSelectState.tag = false
                mAdapter.selectPositionList.clear()
            } else {
                binding.ivSelectState.tag = true
                mAdapter.items.forEachIndexed { index, _ ->
                    mAdapter.selectPositionList.add(index)
                }
            }
            binding.btnDelete.isSelected = !mAdapter.selectPositionList.isEmpty()
            binding.ivSelectState.setImageResource(
                if (mAdapter.selectPositionList.size == mAdapter.itemCount) 2131755135
                else 2131755133
            )
            // Refreshes every row, since any row's selected state may have changed.
            mAdapter.notifyDataSetChanged()
            XEventBus.getDefault().post(XEventData(57, mAdapter.selectPositionList.size))
        }
        binding.btnDelete.setOnClickListener {
            // The selected flag also serves as the enabled state; it is true only while at least
            // one index is selected.
            if (!binding.btnDelete.isSelected) return@setOnClickListener
            val labels = arrayListOf<String>()
            val labelIcons = mutableMapOf<String, Int>()
            labels.addAll(arrayListOf("删除"))
            labelIcons["删除"] = 2131099783
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                .asCustom(CommonSettingOptionView(AppManager.currentActivity(), itemHeight = dpToPx(69), labels, false, textSize = 16, titleTextStr = "所选搭子将被永久删除无法恢复，是否删除？", titleSize = 14, textStrColorMap = labelIcons.ifEmpty { null }) {
                    if (labels[it!!] == "删除") {
                        // Rows are matched by index, so the indices must follow the current item
                        // order. Items with a null draftId are left out of the ids passed to
                        // Constant.deleteMateDraft, but they are still dropped from the list on
                        // screen.
                        val draftOld = mAdapter.items.filterIndexed { index, _ -> mAdapter.selectPositionList.contains(index) }
                        val draftIds = arrayListOf<String>()
                        draftOld.forEach { item->
                            item.draftId?.let { draftIds.add(it) }
                        }
                        Constant.deleteMateDraft(draftIds)
                        // Keeps the unselected rows; for example, items A, B, C with indices {0,
                        // 2} selected leave [B].
                        val dataList = mAdapter.items
                            .filterIndexed { index, _ -> !mAdapter.selectPositionList.contains(index) }
                        mAdapter.submitList(dataList)
                        binding.btnDelete.isSelected = false
                        // The selection is cleared only after both filters above have read it.
                        mAdapter.selectPositionList.clear()
                        XEventBus.getDefault().post(XEventData(57, mAdapter.selectPositionList.size))
                        checkDraftCount()
                    }
                }).show()
        }
    }

    /**
     * Once the last draft is removed, hides the header and posts event 58.
     */
    fun checkDraftCount() {
        if (mAdapter.items.isEmpty()) {
            binding.rv.layoutManager = LinearLayoutManager(requireActivity())
            binding.layHead.visibility = View.GONE
            XEventBus.getDefault().post(XEventData(58))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        // Event 59 reloads the list from preferences; any other event id is ignored.
        if (data?.eventId == 59) {
            initData()
        }
    }

}
