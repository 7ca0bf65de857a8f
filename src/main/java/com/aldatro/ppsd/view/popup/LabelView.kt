/*
 * Shows a bottom popup where the user picks up to eight interest labels, either from grouped chip
 * rows that can collapse or from a flat search list. initData copies Constant.labelList into
 * sourceList, preselects the labels whose ids appear in oldId, and calls refreshList. refreshList
 * puts groupAdapter on the RecyclerView when the trimmed keyword is blank, and searchAdapter with
 * a divider otherwise. Both adapters read selection through callbacks into selectedLabelMap, keyed
 * by labelKey, so a label picked in one mode shows as selected in the other. Clicks in both modes
 * go through toggleLabelState, which also keeps the confirm button's count current.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.InterestConfig
import com.aldatro.ppsd.databinding.ItemInterestListChildLabelBinding
import com.aldatro.ppsd.databinding.ItemInterestListSearchLabelBinding
import com.aldatro.ppsd.databinding.PopupLabelBinding
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.DividerDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.core.BottomPopupView

/**
 * A null or empty oldId preselects nothing, and a null onCompleteClick makes confirm only hide the
 * keyboard and dismiss.
 */
class LabelView(
    context: Context,
    private val oldId: List<Long>?,
    private val onCompleteClick: ((List<InterestConfig.Label>) -> Unit)?
) : BottomPopupView(context) {

    companion object {
        /**
         * Checked each time a new label is added in toggleLabelState, and shown as the denominator
         * in the confirm text.
         */
        private const val MAX_SELECT_COUNT = 8
        /**
         * A group with more labels than this gets an expand control; for example, 11 labels
         * collapsed show the first 8 chips and hide 3.
         */
        private const val COLLAPSED_VISIBLE_COUNT = 8
    }

    private lateinit var binding: PopupLabelBinding

    private val sourceList = mutableListOf<InterestConfig>()

    /**
     * Insertion order is kept, so onCompleteClick receives labels in the order they were picked.
     * Keying by labelKey means the same label reached from a group or from search maps to one
     * entry.
     */
    private val selectedLabelMap = linkedMapOf<String, InterestConfig.Label>()

    /**
     * Expansion flags live here rather than in view holders, so they survive recycling and
     * rebinding.
     */
    private val expandedParentKeys = mutableSetOf<String>()

    private var isSearchMode = false

    private val linearLayoutManager by lazy { LinearLayoutManager(context) }

    private val flexboxLayoutManager by lazy {
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
    }

    /**
     * If toggleLabelState returns null because the cap was reached, the chip is left untouched.
     * Otherwise only that chip's selected state is updated, without rebinding the group.
     */
    private val groupAdapter = GroupAdapter(
        onLabelClick = { label, itemView ->
            val newState = toggleLabelState(label) ?: return@GroupAdapter
            applyChipSelection(itemView, newState)
        },
        onExpandClick = { position, parentKey ->
            toggleExpand(position, parentKey)
        },
        getExpanded = { parentKey ->
            expandedParentKeys.contains(parentKey)
        },
        isLabelSelected = { label ->
            isLabelSelected(label)
        },
        labelKeyOf = { label ->
            labelKey(label)
        }
    )

    /**
     * The row is refreshed only when the toggle changed selection and the position is still inside
     * the current list.
     */
    private val searchAdapter = LabelAdapter(
        onLabelClick = { label, adapter, position ->
            if (toggleLabelState(label) != null && position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
        },
        isLabelSelected = { label ->
            isLabelSelected(label)
        }
    )

    override fun getImplLayoutId(): Int {
        return R.layout.popup_label
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is inflated from getImplLayoutId, and binding must be set here before
        // initView and initData use it.
        binding = PopupLabelBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        sourceList.clear()
        // A null Constant.labelList gives an empty source, and refreshList then shows tvEmpty.
        sourceList.addAll(Constant.labelList ?: emptyList())

        // Pre-select the labels whose ids were passed in
        val oldIdSet = oldId.orEmpty().toSet()
        if (oldIdSet.isNotEmpty()) {
            sourceList.forEach { group ->
                group.labelList.orEmpty().forEach { label ->
                    val labelId = label.labelId
                    if (labelId != null && labelId in oldIdSet) {
                        selectedLabelMap[labelKey(label)] = label
                    }
                }
            }
        }

        refreshList("")
        updateConfirmText()
    }

    fun initView() {
        binding.rv.layoutManager = linearLayoutManager
        (binding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rv.adapter = groupAdapter
        // Keeps up to 120 off-screen holders before they are recycled, so chip views inflated for
        // groups are reused more often.
        binding.rv.setItemViewCacheSize(120)

        binding.tvTitle.text = "全部标签"
        binding.editName.hint = "搜索你感兴趣的标签"
        binding.tvEmpty.text = "暂无匹配标签"

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnClear.setOnClickListener {
            binding.editName.setText("")
        }

        binding.btnConfirm.setOnClickListener {
            Utils.hideSoftKeyboard(context, binding.editName)
            // Hands over a new list of the selected labels in selection order, then dismisses.
            onCompleteClick?.invoke(selectedLabelMap.values.toList())
            dismiss()
        }

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Trimming means whitespace-only input counts as empty, which hides the clear
                // button and returns to group mode.
                val keyword = s?.toString()?.trim().orEmpty()
                binding.btnClear.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
                refreshList(keyword)
            }
        })
    }

    fun refreshList(keyword: String) {
        // Removes every decoration, which drops the search divider. The adapter is swapped only
        // when it differs, so it is not reattached needlessly.
        if (keyword.isBlank()) {
            isSearchMode = false
            while (binding.rv.itemDecorationCount > 0) {
                binding.rv.removeItemDecorationAt(0)
            }
            if (binding.rv.adapter !== groupAdapter) {
                binding.rv.adapter = groupAdapter
            }
            binding.rvTop.visibility = View.GONE
            // Submits a copy, so the adapter does not hold sourceList itself.
            groupAdapter.submitList(sourceList.toMutableList())

            // The empty view appears only when no group has any label, even if groups exist.
            val hasLabel = sourceList.any { it.labelList.orEmpty().isNotEmpty() }
            binding.tvEmpty.visibility = if (hasLabel) View.GONE else View.VISIBLE
            return
        }

        isSearchMode = true
        binding.rvTop.visibility = View.VISIBLE
        if (binding.rv.adapter !== searchAdapter) {
            binding.rv.adapter = searchAdapter
        }

        // The count check stops each keystroke from stacking another divider.
        if (binding.rv.itemDecorationCount == 0) {
            binding.rv.addItemDecoration(DividerDecoration(Utils.dpToPx(0.5f), Color.parseColor("#E6E6E6")))
        }

        val allLabel = mutableListOf<InterestConfig.Label>().apply {
            sourceList.forEach { group ->
                addAll(group.labelList.orEmpty())
            }
        }
        // This is a case-insensitive substring match, and labels with a null name never match.
        // distinctBy keeps the first occurrence when one label appears in several groups.
        val searchFilterList = allLabel
            .filter { item ->
                item.name?.contains(keyword, ignoreCase = true) == true
            }
            .distinctBy { item ->
                labelKey(item)
            }
            .toMutableList()

        // replaceAll returns without notifying when the filtered result matches what is shown.
        searchAdapter.replaceAll(searchFilterList)
        binding.tvEmpty.visibility = if (searchFilterList.isEmpty()) View.VISIBLE else View.GONE
    }

    fun toggleExpand(position: Int, parentKey: String) {
        if (expandedParentKeys.contains(parentKey)) {
            expandedParentKeys.remove(parentKey)
        } else {
            expandedParentKeys.add(parentKey)
        }

        // Rebind the visible holder directly to avoid a change animation flicker
        val holder = binding.rv.findViewHolderForAdapterPosition(position) as? GroupAdapter.VH
        // A visible holder is rebound in place. A valid but off-screen position gets
        // notifyItemChanged, and any other position triggers a full refresh.
        if (holder != null && position in 0 until groupAdapter.itemCount) {
            groupAdapter.bindGroup(holder, position, groupAdapter.items[position])
        } else if (position in 0 until groupAdapter.itemCount) {
            groupAdapter.notifyItemChanged(position)
        } else {
            groupAdapter.notifyDataSetChanged()
        }
    }

    /** Returns the new selection state, or null if the selection limit was reached. */
    fun toggleLabelState(label: InterestConfig.Label): Boolean? {
        val key = labelKey(label)
        // Deselecting is always allowed, even at the cap.
        if (selectedLabelMap.containsKey(key)) {
            selectedLabelMap.remove(key)
            updateConfirmText()
            return false
        }

        // With 8 already selected, a ninth shows a toast and returns null, leaving the map
        // unchanged.
        if (selectedLabelMap.size >= MAX_SELECT_COUNT) {
            ToastUtils.show("最多可选择${MAX_SELECT_COUNT}个标签")
            return null
        }

        selectedLabelMap[key] = label
        updateConfirmText()
        return true
    }

    fun applyChipSelection(boxLabel: View, isSelected: Boolean) {
        // boxLabel is the chip's root view. If it has no R.id.boxLabel child, nothing changes.
        boxLabel.findViewById<View>(R.id.boxLabel)?.isSelected = isSelected
    }

    fun updateConfirmText() {
        // For example, three selections give "确定(3/8)".
        binding.btnConfirm.text = "确定(${selectedLabelMap.size}/$MAX_SELECT_COUNT)"
    }

    fun isLabelSelected(label: InterestConfig.Label): Boolean {
        return selectedLabelMap.containsKey(labelKey(label))
    }

    // Labels without an id are keyed by parent id and name
    fun labelKey(label: InterestConfig.Label): String {
        // labelId 42 gives "42". A label with no id, parentId 5 and name "Yoga" gives "5_Yoga",
        // and a null parentId gives "null_Yoga".
        return label.labelId?.toString() ?: "${label.parentId}_${label.name.orEmpty()}"
    }

    /**
     * Holds no selection or expansion state of its own. Every bind reads the popup's current state
     * through the callbacks.
     */
    class GroupAdapter(
        private val onLabelClick: (InterestConfig.Label, View) -> Unit,
        private val onExpandClick: (Int, String) -> Unit,
        private val getExpanded: (String) -> Boolean,
        private val isLabelSelected: (InterestConfig.Label) -> Boolean,
        private val labelKeyOf: (InterestConfig.Label) -> String
    ) : BaseQuickAdapter<InterestConfig, GroupAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: InterestConfig?) {
            // Null items are skipped and leave the holder's previous content.
            val group = item ?: return
            bindGroup(holder, position, group)
        }

        fun bindGroup(holder: VH, position: Int, parent: InterestConfig) {
            // Groups without labelParentId are keyed by name plus position, so their expansion
            // flag follows the position, not the group.
            val parentKey = parent.labelParentId?.toString() ?: "${parent.name.orEmpty()}_$position"
            val labelList = parent.labelList.orEmpty()
            val isExpanded = getExpanded(parentKey)

            holder.groupName.text = parent.name.orEmpty()

            val needCollapse = labelList.size > COLLAPSED_VISIBLE_COUNT
            // INVISIBLE rather than GONE keeps the header's layout space. The click handler below
            // ignores taps when the group cannot collapse.
            holder.expandLayout.visibility = if (needCollapse) View.VISIBLE else View.INVISIBLE
            holder.expandText.text = if (isExpanded) "收起" else "展开全部"
            holder.expandIcon.rotation = if (isExpanded) 180f else 0f

            holder.expandLayout.setOnClickListener {
                if (!needCollapse) return@setOnClickListener
                // The position is read at click time, since the bind-time position can be stale
                // after list changes.
                val adapterPos = holder.bindingAdapterPosition
                if (adapterPos == RecyclerView.NO_POSITION) return@setOnClickListener
                onExpandClick(adapterPos, parentKey)
            }

            bindFlexLabels(
                holder.childFlex,
                labelList,
                isExpanded,
                needCollapse
            )
        }

        fun bindFlexLabels(
            flex: FlexboxLayout,
            labelList: List<InterestConfig.Label>,
            isExpanded: Boolean,
            needCollapse: Boolean
        ) {
            // Reuse existing chips when they already match the labels in order
            var needRebuild = flex.childCount != labelList.size
            // Chips match when each child's tag equals the label's key at the same index.
            if (!needRebuild) {
                for (index in labelList.indices) {
                    val child = flex.getChildAt(index)
                    if (child.tag != labelKeyOf(labelList[index])) {
                        needRebuild = true
                        break
                    }
                }
            }

            // Rebuilding inflates one chip per label and tags it with the label key for the next
            // comparison.
            if (needRebuild) {
                flex.removeAllViews()
                labelList.forEach { label ->
                    val chip = ItemInterestListChildLabelBinding.inflate(
                        LayoutInflater.from(flex.context),
                        flex,
                        false
                    )
                    chip.root.tag = labelKeyOf(label)
                    flex.addView(chip.root)
                }
            }

            // Text, selection, visibility and click listener are set on every pass, whether or not
            // the chips were rebuilt. A chip is visible if the group cannot collapse, is expanded,
            // or the chip's index is below 8.
            labelList.forEachIndexed { index, label ->
                val childView = flex.getChildAt(index) ?: return@forEachIndexed
                val childBinding = ItemInterestListChildLabelBinding.bind(childView)
                childBinding.tvLabel.text = label.name.orEmpty()
                childBinding.btnLabel.isSelected = isLabelSelected(label)
                childView.visibility = if (!needCollapse || isExpanded || index < COLLAPSED_VISIBLE_COUNT) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                childBinding.btnLabel.setOnClickListener {
                    onLabelClick(label, childView)
                }
            }
        }

        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_interest_list_label, parent, false)
        ) {
            val groupName: TextView = itemView.findViewById(R.id.groupName)
            val expandLayout: LinearLayout = itemView.findViewById(R.id.expandLayout)
            val expandText: TextView = itemView.findViewById(R.id.expandText)
            val expandIcon: ImageView = itemView.findViewById(R.id.expandIcon)
            val childFlex: FlexboxLayout = itemView.findViewById(R.id.childFlex)
        }
    }

    class LabelAdapter(
        private val onLabelClick: (InterestConfig.Label, LabelAdapter, Int) -> Unit,
        private val isLabelSelected: (InterestConfig.Label) -> Boolean
    ) : RecyclerView.Adapter<LabelAdapter.VH>() {

        private val dataList = mutableListOf<InterestConfig.Label>()

        /**
         * Same size with every pair equal on labelId, parentId and name counts as unchanged.
         * Selection changes are refreshed separately through notifyItemChanged.
         */
        fun replaceAll(data: List<InterestConfig.Label>) {
            if (dataList.size == data.size) {
                val isSame = dataList.zip(data).all { (old, new) ->
                    old.labelId == new.labelId && old.parentId == new.parentId && old.name == new.name
                }
                if (isSame) return
            }
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // getOrNull guards against a position outside the current data.
            val item = dataList.getOrNull(position) ?: return
            holder.binding.tvLabel.text = item.name.orEmpty()
            // A null hot value is shown as 0.
            holder.binding.hot.text = "HOT · ${item.hot ?: 0}使用热度"
            holder.binding.hot.visibility = View.VISIBLE
            holder.binding.btnLabel.isSelected = isLabelSelected(item)
            holder.binding.layLabel.setOnClickListener {
                val adapterPos = holder.bindingAdapterPosition
                if (adapterPos == RecyclerView.NO_POSITION) return@setOnClickListener
                // Passes this adapter and the live position, so the popup can notify just that
                // row.
                onLabelClick(item, this, adapterPos)
            }
        }

        override fun getItemCount(): Int = dataList.size

        /**
         * The binding defaults to a fresh inflation into parent without attaching, and its root
         * becomes the holder's itemView.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemInterestListSearchLabelBinding = ItemInterestListSearchLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
