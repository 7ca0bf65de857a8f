/*
 * Shows a bottom sheet for searching mate types by name and picking one, then returns the chosen
 * MateConfig, or null, through onCompleteClick. Every change to the search field sends the trimmed
 * text to the mateTypeTagSearch API, and the response replaces the adapter's list. Each response
 * marks as selected only the item whose id equals oldId. Taps move the flag within the current
 * list, and Confirm reads whichever item carries it.
 */
package com.aldatro.ppsd.view.popup.mate

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateConfig
import com.aldatro.ppsd.databinding.PopupCustomMateTypeBinding
import com.aldatro.ppsd.http.RxUtils
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class CustomMateTypeView(
    context: Context,
    private val oldId: Long?,
    private val onCompleteClick: ((MateConfig?) -> Unit)? = null
) : BottomPopupView(context) {

    private val mAdapter = TypeAdapter()

    private lateinit var binding: PopupCustomMateTypeBinding

    /**
     * This is fixed at construction, so a new search result never carries over an item the user
     * tapped in an earlier list.
     */
    private val selectedId = oldId

    private val sourceList = mutableListOf<MateConfig>()

    override fun onCreate() {
        super.onCreate()
        binding = PopupCustomMateTypeBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        sourceList.clear()
        sourceList.addAll(Constant.mateTypeList.map { it.copy(isSelect = oldId == it.id) })
        // An empty key fills the list before the user types anything.
        getMateType("")
    }

    fun initView() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        (binding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnClear.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and searches again
            // with an empty key.
            binding.editName.setText("")
        }

        binding.btnConfirm.setOnClickListener {
            // This reads the flag from the list currently shown. It is null when oldId is not in
            // the results and nothing was tapped.
            val selected = mAdapter.items.firstOrNull { it.isSelect }
            onCompleteClick?.invoke(selected)
            dismiss()
        }

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim() ?: ""
                binding.btnClear.visibility = if (text.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Every edit, including one that only changes whitespace, issues its own request.
                getMateType(text)
            }

        })


        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.items.getOrNull(position) ?: return@setOnItemClickListener

            // The flag is moved by comparing each entry with the tapped item using ==, and only
            // rows whose state changes are rebound.
            mAdapter.items.forEachIndexed { index, mateConfig ->
                val isSelect = mateConfig == item
                if (mateConfig.isSelect != isSelect) {
                    mateConfig.isSelect = isSelect
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getMateType(key: String) {
        Constant.apiService.mateTypeTagSearch(mutableMapOf<String, Any>().apply {
            put("key", key)
        })
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data ->
                val list =
                    (data.content ?: emptyList()).map { it.copy(isSelect = it.id == selectedId) }
                mAdapter.submitList(list.toMutableList())
            }, {
                // On failure the error is only printed, and the previous list stays on screen.
                it.printStackTrace()
            })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_custom_mate_type
    }

    class TypeAdapter :
        BaseQuickAdapter<MateConfig, TypeAdapter.VH>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            // Each row is a bare TextView built in code, with no layout inflation.
            return VH(TextView(context))
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: MateConfig?
        ) {
            if (item == null) return
            holder.textView.text = item.name
            // Selection shows only through the view's selected state, which is reset on every bind
            // so recycled rows don't keep a stale highlight.
            holder.itemView.isSelected = item.isSelect
        }

        class VH(val textView: TextView) : RecyclerView.ViewHolder(textView)
    }
}
