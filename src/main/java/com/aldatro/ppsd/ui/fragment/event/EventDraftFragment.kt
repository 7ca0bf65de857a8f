/*
 * Lists event drafts stored in preferences as a JSON array and lets the user reopen, publish or
 * delete them. onCreateView registers the fragment on XEventBus, wires the list and its handlers
 * in initView, then fills it in initData; onDestroy unregisters. In selection mode, switched by
 * setSelect, the item click, select-all and batch-delete handlers share
 * mAdapter.selectPositionList and the ivSelectState tag, which is true when every row is selected.
 * The fragment posts event 57 with the selected count and 58 when the list empties, and reloads or
 * patches rows on incoming events 56 and 59.
 */
package com.aldatro.ppsd.ui.fragment.event

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.databinding.FragmentEventDraftBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.adapter.event.EventDraftAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup

/**
 * 活动草稿
 */
class EventDraftFragment : BaseFragment(), XEventListener {

    /**
     * Assigned in onCreateView, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEventDraftBinding
    @JvmField
    val mAdapter = EventDraftAdapter()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_event_draft
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventDraftBinding.inflate(inflater, group, false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {

    }

    fun initData() {
        val data = PreferenceHelper.readString(
            AppManager.currentActivity(),
            "SP_Event_Info_Draft_LIST",
            ""
        )
        val list: MutableList<CreateEventData>? = Gson().fromJson(
            data,
            object : TypeToken<MutableList<CreateEventData>>() {}.type
        )
        // When nothing is stored, or the JSON parses to null, an empty list is submitted so the
        // adapter shows its state view.
        mAdapter.submitList(list ?: mutableListOf())
        // The header is only made visible here; hiding it is left to checkDraftCount.
        if((list?:mutableListOf()).size>0) binding.layHead.visibility = View.VISIBLE
    }

    /**
     * Resets the delete button and the select-all icon and tag to unselected, shows or hides the
     * selection bar, then posts 57 with the current size of selectPositionList.
     */
    fun setSelect(isSelect: Boolean) {
        mAdapter.isSelect = isSelect
        binding.btnDelete.isSelected = false
        binding.ivSelectState.setImageResource(R.drawable.no_select)
        binding.ivSelectState.setTag(false)
        binding.laySelect.visibility = if (!isSelect) View.GONE else View.VISIBLE
        XEventBus.getDefault().post(XEventData(57,mAdapter.selectPositionList.size))
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        mAdapter.isStateViewEnable = true
        // Empty-state view whose create button starts CreateEventActivity without setting
        // Constant.eventDraft.
        mAdapter.stateView = layoutInflater.inflate(R.layout.lay_null_data, LinearLayout(context), false)?.apply {
            findViewById<RoundLayout>(R.id.rl_create_act)?.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(v: View?) {
                    Intent(AppManager.currentActivity(),CreateEventActivity::class.java).apply {
                        startActivity(this)
                    }
                }
            })
        }
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(4)))
        binding.rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.isSelect) {
                // In selection mode a tap toggles that position and refreshes the count, the
                // delete button and the select-all state.
                mAdapter.updateSelectPosition(position)
                XEventBus.getDefault().post(XEventData(57,mAdapter.selectPositionList.size))
                binding.btnDelete.isSelected = mAdapter.selectPositionList.isNotEmpty()
                // With 3 rows, selecting all 3 shows select_yes and sets the tag true; with 2 of 3
                // it shows no_select and sets the tag false.
                binding.ivSelectState.setImageResource(if (mAdapter.selectPositionList.size == mAdapter.itemCount) R.drawable.select_yes else R.drawable.no_select)
                binding.ivSelectState.setTag(mAdapter.selectPositionList.size == mAdapter.itemCount)
            }else{
                // Outside selection mode a debounced tap passes the draft through
                // Constant.eventDraft before opening the editor.
                if(Constant.isNotFastClick()){
                    Constant.eventDraft = mAdapter.items[position]
                    startActivity(Intent(AppManager.currentActivity(),CreateEventActivity::class.java))
                }
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.group) { adapter, view, position ->
            val optionList = mutableListOf<String>()
            val iconMap = mutableMapOf<String, Int>()

            optionList.addAll(mutableListOf("去发布"))
            iconMap["去发布"] = R.mipmap.publish

            optionList.addAll(mutableListOf("删除活动"))

            val customPopupView = CommonSettingOptionView(
                requireContext(),
                dpToPx(69),
                optionList,
                false,
                textSize = 14
            ) { index ->
                when (optionList[index!!]) {
                    "去发布" -> {
                        // The position was captured when the popup opened, so it indexes the list
                        // as it stood then.
                        Constant.eventDraft = mAdapter.items[position]
                        Intent(AppManager.currentActivity(), CreateEventActivity::class.java).apply {
                            startActivity(this)
                        }
                    }

                    "删除活动" -> {
                        // Deletes the draft from storage by its draftId as a string, then removes
                        // the row and checks whether the list is now empty.
                        Constant.deleteEventDraft(mutableListOf("${mAdapter.items[position].draftId}"))
                        mAdapter.removeAt(position)
                        checkDraftCount()
                    }
                }

            }
            XPopup.Builder(AppManager.currentActivity())
                .isDestroyOnDismiss(true)
                .asCustom(customPopupView)
                .show()
        }

        binding.layAllSelect.setOnClickListener {
            // The tag holds the select-all state: true clears every selection, otherwise every
            // index is added.
            if (binding.ivSelectState.getTag() == true){
                binding.ivSelectState.setTag(false)
                mAdapter.selectPositionList.clear()
            }else{
                binding.ivSelectState.setTag(true)
                mAdapter.items.forEachIndexed { index, data ->
                    mAdapter.selectPositionList.add(index)
                }
            }
            binding.btnDelete.isSelected = mAdapter.selectPositionList.isNotEmpty()
            binding.ivSelectState.setImageResource(if (mAdapter.selectPositionList.size == mAdapter.itemCount) R.drawable.select_yes else R.drawable.no_select)
            // A full refresh lets every row redraw its selection mark.
            mAdapter.notifyDataSetChanged()
        }
        binding.btnDelete.setOnClickListener {
            // The button is selected only while at least one row is selected, so the confirm popup
            // appears only then.
            if (binding.btnDelete.isSelected) {
                val optionList = mutableListOf<String>()
                val iconMap = mutableMapOf<String, Int>()

                optionList.addAll(mutableListOf("删除"))
                iconMap["删除"] = R.mipmap.publish

                val customPopupView = CommonSettingOptionView(
                    requireContext(),
                    dpToPx(69),
                    optionList,
                    false,
                    titleTextStr = "所选活动将被永久删除无法恢复，是否删除？",
                    textSize = 14
                ) { index ->
                    when (optionList[index!!]) {
                        "删除" -> {
                            // Collects the draftIds at the selected indexes and drops null ids;
                            // with rows [A, B, C] and selection {0, 2}, A and C are deleted from
                            // storage.
                            Constant.deleteEventDraft(mAdapter.items.filterIndexed { index, data ->
                                mAdapter.selectPositionList.contains(index)
                            }.mapNotNull { it.draftId }.toMutableList())
                            // Keeps only unselected rows, so [A, B, C] becomes [B]; this must run
                            // before the selection is cleared because the filter reads it.
                            mAdapter.submitList(mAdapter.items.filterIndexed { index, data ->
                                !mAdapter.selectPositionList.contains(index)
                            })
                            binding.btnDelete.isSelected = false
                            mAdapter.selectPositionList.clear()
                            // Posts 57 with a count of 0 once the selection is cleared.
                            XEventBus.getDefault().post(XEventData(57,mAdapter.selectPositionList.size))
                            checkDraftCount()
                        }
                    }

                }
                XPopup.Builder(AppManager.currentActivity())
                    .isDestroyOnDismiss(true)
                    .asCustom(customPopupView)
                    .show()
            }
        }
    }

    /**
     * Does nothing while rows remain; once empty it hides the header and posts 58.
     */
    fun checkDraftCount() {
        if(mAdapter.items.isEmpty()){
            binding.layHead.visibility = View.GONE
            XEventBus.getDefault().post(XEventData(58))
        }
    }

    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            56 -> {
                // An empty list ignores event 56 entirely, with no reload.
                if(mAdapter.itemCount == 0) return
                val data = event.data as CreateEventData
                // Replaces the first row with the same draftId on the next frame and returns at
                // once; if no row matches, the whole list is reloaded from preferences.
                mAdapter.items.forEachIndexed { index, createEventData ->
                    if (createEventData.draftId == data.draftId){
                        binding.rv.post {
                            mAdapter[index] = data
                        }
                        return
                    }
                }
                initData()
            }

            59 -> {
                // Event 59 always rebuilds the list from the stored JSON.
                initData()
            }
        }
    }

}
