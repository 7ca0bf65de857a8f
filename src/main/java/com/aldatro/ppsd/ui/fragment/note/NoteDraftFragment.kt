/*
 * Shows the user's saved note drafts in a three-column grid, read as a JSON list from preferences,
 * and lets the user edit, publish or delete them. A draft can be deleted one at a time from its
 * more button, or several at once through a selection mode driven by setSelect, the select-all row
 * and the delete button. Selection state lives in the adapter's selectPositionList and is mirrored
 * in the delete button's selected flag and the select-all icon's tag. The fragment talks to other
 * screens over XEventBus: it posts events 57 and 58 and reloads or patches its list on events 59
 * and 60.
 */
package com.aldatro.ppsd.ui.fragment.note

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.FragmentMateDraftBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.adapter.note.NoteDraftAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup

class NoteDraftFragment : BaseFragment(), XEventListener {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_mate_draft
    }

    lateinit var binding: FragmentMateDraftBinding

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        // The binding must exist before initView and initData run. initView attaches the adapter,
        // and initData then fills it.
        binding = FragmentMateDraftBinding.inflate(inflater, group, false)
        // Registers for events as soon as the view is created. The matching unregister happens in
        // onDestroy.
        XEventBus.getDefault().register(this@NoteDraftFragment)
        initView()
        initData()
        return binding.root
    }

    override fun lazyInit() {

    }

    fun initData() {
        // An empty or missing preference makes Gson return null, which the next lines turn into an
        // empty list.
        val json = PreferenceHelper.readString(AppManager.currentActivity(), "SP_Note_Info_Draft_LIST", "")
        val data: MutableList<NoteData.RecordsDTO>? = Gson().fromJson(
            json, object : TypeToken<MutableList<NoteData.RecordsDTO>>() {}.type
        )
        val list: MutableList<NoteData.RecordsDTO> = data ?: mutableListOf()
        // An empty list gets a linear layout so the adapter's empty state view spans the full
        // width instead of one grid cell. This replaces the grid manager that initView set.
        if (list.isEmpty()) {
            binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        } else {
            binding.rv.layoutManager = GridLayoutManager(requireActivity(), 3)
        }
        mAdapter.submitList(list)
        // Only shows the header here. Hiding it again is left to checkDraftCount.
        if (list.size > 0) {
            binding.layHead.visibility = View.VISIBLE
        }
    }

    /**
     * Switches selection mode on or off. The delete button, select-all icon and its tag are reset
     * so they match a fresh selection. Event 57 announces the size of selectPositionList as it
     * stands, without clearing it.
     */
    fun setSelect(isSelect: Boolean) {
        mAdapter.isSelect = isSelect
        binding.btnDelete.isSelected = false
        binding.ivSelectState.setImageResource(R.drawable.not_selected)
        binding.ivSelectState.tag = false
        binding.laySelect.visibility = if (isSelect) View.VISIBLE else View.GONE
        XEventBus.getDefault().post(XEventData(eventId = 57, data = mAdapter.selectPositionList.size))
    }

    /**
     * Created with the fragment instance, so it already exists when initView and initData run.
     */
    val mAdapter = NoteDraftAdapter()
    fun initView() {
        // Posted so the margin is applied after the header is laid out. The cast assumes the
        // header's parent is a LinearLayout.
        binding.layHead.post {
            val layoutParams = binding.layHead.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = dpToPx(10)
            binding.layHead.layoutParams = layoutParams
        }
        mAdapter.isStateViewEnable = true
        // A throwaway LinearLayout is passed as the parent only so the layout params resolve.
        // attachToRoot is false, so it is not actually added.
        val stateView = layoutInflater.inflate(
            R.layout.layout_note_draft_empty_state_view, LinearLayout(context), false
        )
        stateView?.findViewById<RoundLayout>(R.id.layAddDraft)?.setOnClickListener(object :
            OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(AppManager.currentActivity(), CommonFragmentActivity::class.java).apply {
                    putExtra("Fragment_Name", CreateNoteFragment::class.java.simpleName)
                })
            }
        })
        // The adapter shows this view in place of items while its list is empty.
        mAdapter.stateView = stateView
        val mLayoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rv.layoutManager = mLayoutManager
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(
            GridSpaceItemDecoration(
                dpToPx(1),
                3
            ), 0
        )
        binding.rv.adapter = mAdapter
        // Handles the per-item more button. It shows a popup whose options come from the data
        // list, and each choice is matched by its label text.
        mAdapter.addOnDebouncedChildClick(R.id.btn_more) { _, _, position ->
            val data = arrayListOf<String>()
            val action = mutableMapOf<String, Int>()
            data.addAll(arrayListOf("去发布"))
            action["去发布"] = R.mipmap.go_ico
            data.addAll(arrayListOf("删除笔记"))
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true).asCustom(
                CommonSettingOptionView(
                    AppManager.currentActivity(), dpToPx(69), data, textSize = 14, onCompleteClick = { selectPosition ->
                        when (data[selectPosition!!]) {
                            "去发布" -> {
                                AppManager.currentActivity().startActivity(
                                    Intent(
                                        AppManager.currentActivity(), CreateNoteActivity::class.java
                                    ).apply {
                                        // Passes the record at the clicked position to the editor
                                        // as the draft to continue.
                                        putExtra("OLD_NOTE_DATA", mAdapter.items[position])
                                    })
                            }
                            "删除笔记" -> {
                                // Deletes the stored draft by its id, then removes it from the
                                // adapter. checkDraftCount switches to the empty layout if this
                                // was the last one.
                                val draftID = mAdapter.items[position].draftId.toString()
                                Constant.deleteNoteDraft(mutableListOf(draftID))
                                mAdapter.removeAt(position)
                                checkDraftCount()
                            }
                        }
                    })
            ).show()
        }
        //点击条目：多选时切换选中，否则打开草稿继续编辑
        mAdapter.setOnItemClickListener { _, _, position ->
            //显示删除操作
            if (mAdapter.isSelect) {
                // Toggles this position in the selection. The lines below bring the event
                // listeners, delete button and select-all icon in line with the new count. For
                // example, with 3 items and 3 selected, the icon shows as selected and the tag is
                // true.
                mAdapter.updateSelectPosition(position)
                XEventBus.getDefault().post(
                    XEventData(
                        eventId = 57,
                        data = mAdapter.selectPositionList.size
                    )
                )
                binding.btnDelete.isSelected = mAdapter.selectPositionList.isNotEmpty()
                binding.ivSelectState.setImageResource(
                    if (mAdapter.selectPositionList.size == mAdapter.itemCount) R.drawable.select else R.drawable.not_selected
                )
                binding.ivSelectState.tag = mAdapter.selectPositionList.size == mAdapter.itemCount
            } else {
                // Outside selection mode, rapid repeat taps are filtered before the editor opens.
                if (Constant.isNotFastClick()) {
                    AppManager.currentActivity().startActivity(
                        Intent(
                            AppManager.currentActivity(),
                            CreateNoteActivity::class.java
                        ).apply {
                            putExtra("OLD_NOTE_DATA", mAdapter.items[position])
                        })
                }
            }
        }

        //全选
        binding.layAllSelect.setOnClickListener {
            // The tag records whether everything is currently selected. If so, the click clears
            // the selection; otherwise it adds every index.
            if (binding.ivSelectState.tag == true) {
                binding.ivSelectState.tag = false
                mAdapter.selectPositionList.clear()
            } else {
                binding.ivSelectState.tag = true
                mAdapter.items.forEachIndexed { index, _ ->
                    mAdapter.selectPositionList.add(index)
                }
            }
            binding.btnDelete.isSelected = mAdapter.selectPositionList.isNotEmpty()
            binding.ivSelectState.setImageResource(
                if (mAdapter.selectPositionList.size == mAdapter.itemCount) R.drawable.select else R.drawable.not_selected
            )
            // Every item's selected look may have changed, so the whole list is redrawn.
            mAdapter.notifyDataSetChanged()
        }
        //删除
        binding.btnDelete.setOnClickListener {
            // The delete button is only enabled (selected) while at least one item is chosen, so
            // clicks with no selection do nothing.
            if (binding.btnDelete.isSelected) {
                val data = arrayListOf<String>()
                val action = mutableMapOf<String, Int>()
                data.addAll(arrayListOf("删除"))
                action["删除"] = R.mipmap.go_ico
                XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true).asCustom(
                    CommonSettingOptionView(
                        context = AppManager.currentActivity(), itemHeight = dpToPx(69), options = data,
                        titleTextStr = "所选笔记将被永久删除无法恢复，是否删除？", textSize = 14, onCompleteClick = { selectPosition ->
                            when (data[selectPosition!!]) {
                                "删除" -> {
                                    //删除操作
                                    Constant.deleteNoteDraft(mAdapter.items.filterIndexed { index, _ -> mAdapter.selectPositionList.contains(index) }.mapNotNull { it.draftId }
                                            .toMutableList())
                                    // Keeps only the unselected items. In the same example, the
                                    // list becomes [B].
                                    mAdapter.submitList(mAdapter.items.filterIndexed { index, _ ->
                                        return@filterIndexed !mAdapter.selectPositionList.contains(index)
                                    })
                                    binding.btnDelete.isSelected = false
                                    // The selection is cleared after filtering because the stored
                                    // indexes pointed into the old list.
                                    mAdapter.selectPositionList.clear()
                                    XEventBus.getDefault().post(
                                        XEventData(
                                            eventId = 57,
                                            data = mAdapter.selectPositionList.size
                                        )
                                    )
                                    checkDraftCount()
                                }
                            }
                        }
                    )
                ).show()
            }
        }
    }

    //检查草稿笔记个数
    fun checkDraftCount() {
        // When no drafts are left, it switches to the linear layout for the empty view, hides the
        // header and posts event 58 with no data.
        if (mAdapter.items.isEmpty()) {
            binding.rv.layoutManager = LinearLayoutManager(requireActivity())
            binding.layHead.visibility = View.GONE
            XEventBus.getDefault().post(XEventData(58))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this@NoteDraftFragment)
    }

    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            60 -> {
                // Event 60 carries an updated draft. It is ignored while the list is empty.
                if (mAdapter.itemCount == 0) return
                val newItemData = event.data as NoteData.RecordsDTO
                // Looks for a draft with the same draftId. On a match, the item is replaced on the
                // RecyclerView's next post and registerMessage returns at once. forEachIndexed is
                // inline, so the return leaves the whole method.
                mAdapter.items.forEachIndexed { index, recordsDTO ->
                    if (recordsDTO.draftId == newItemData.draftId) {
                        binding.rv.post {
                            mAdapter.set(index, newItemData)
                        }
                        return
                    }
                }
                // No matching draft was found, so the list is reloaded from preferences.
                initData()
            }

            // Event 59 always reloads the whole list from preferences.
            59 -> {
                initData()
            }
        }
    }
}
