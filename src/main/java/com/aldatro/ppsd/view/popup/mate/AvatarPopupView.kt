/*
 * Shows a bottom sheet where the user picks one avatar from a grid of generated image URLs, and
 * passes the chosen URL back through onCompleteClick. onCreate binds the inflated layout, then
 * initView sets up the grid and listeners, and initData fills the adapter. selectedAvatarUrl
 * starts as oldAvatarUrl. Item taps update it, and Confirm hands it to the callback. AvatarAdapter
 * marks the selected cell with a stroke.
 */
package com.aldatro.ppsd.view.popup.mate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemMateAvatarPopupBinding
import com.aldatro.ppsd.databinding.PopupAvatarDefaultBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AvatarPopupView(
    context: Context,
    val gender: String?,
    val oldAvatarUrl: String? = null,
    val title: String = "",
    val onCompleteClick: ((String?) -> Unit)? = null
) : BottomPopupView(context) {

    private val mAdapter = AvatarAdapter()

    private lateinit var binding: PopupAvatarDefaultBinding

    /**
     * This changes only in initData, when nothing was chosen before, and on item taps. Confirm
     * returns it as is, even if no cell is highlighted.
     */
    private var selectedAvatarUrl: String? = oldAvatarUrl

    override fun onCreate() {
        super.onCreate()
        // popupImplView is inflated from getImplLayoutId, so the binding has to exist before
        // initView or initData touch any view.
        binding = PopupAvatarDefaultBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Default avatars are numbered per gender; without a previous choice the first shuffled one is preselected
        val list = if (gender.equals("F", true)) {
            "girl" to 20..219
        } else {
            "boy" to 18..181
        }.let {
            // Each index in the range becomes one item, so the "F" branch (matched
            // case-insensitively) gives 200 items and any other gender, null included, gives 164.
            // An item starts selected only when its URL equals the previous choice. An
            // oldAvatarUrl outside the range highlights nothing, but Confirm still returns it.
            it.second.map { index ->
                ("https://cdn.example/app/avatar/${it.first}$index.webp").let { url ->
                    AvatarItem(
                        url,
                        url == selectedAvatarUrl
                    )
                }
            }.toMutableList()
        }.also { list ->
            list.shuffle()
            // For example, with a null oldAvatarUrl, the item that lands at position 0 after the
            // shuffle becomes the highlighted top-left cell and the value Confirm returns.
            if (selectedAvatarUrl.isNullOrEmpty() && list.isNotEmpty()) {
                list.first().isSelect = true
                selectedAvatarUrl = list.first().url
            }
        }
        mAdapter.submitList(list)
    }

    fun initView() {
        binding.tvTitle.text = title
        binding.rv.layoutManager = GridLayoutManager(context, 4)
        // The span count given to the decoration has to match the GridLayoutManager's 4 columns,
        // or the spacing will not line up.
        binding.rv.addItemDecoration(
            GridSpaceItemDecoration(
                Utils.dpToPx(14),
                4
            )
        )
        (binding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // Items are matched by URL, and only rows whose flag actually flips are notified, so a tap
        // rebinds at most the old and the new cell.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.items.getOrNull(position) ?: return@setOnItemClickListener
            selectedAvatarUrl = item.url
            mAdapter.items.forEachIndexed { index, other ->
                val isSelect = other.url == item.url
                if (other.isSelect != isSelect) {
                    other.isSelect = isSelect
                    mAdapter.notifyItemChanged(index)
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The callback runs before dismiss, with whatever URL is current, possibly the
                // untouched oldAvatarUrl.
                onCompleteClick?.invoke(selectedAvatarUrl)
                dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_avatar_default
    }

    data class AvatarItem(
        val url: String,
        var isSelect: Boolean,
    )

    class AvatarAdapter :
        BaseQuickAdapter<AvatarItem, AvatarAdapter.VH>() {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: AvatarItem?
        ) {
            if (item == null) return
            GlideEngine.createGlideEngine().loadAvatar(
                context,
                item.url,
                holder.binding.ivAvatar,
                Utils.dpToPx(48),
                Utils.dpToPx(48)
            )
            // Views are recycled, so the stroke is set both ways on every bind: 4dp when selected,
            // 0 otherwise.
            holder.binding.lay.setStrokeWidth(if (item.isSelect) Utils.dpToPx(4) else 0)
        }

        /**
         * The binding defaults to an inflation against the parent without attaching, since
         * RecyclerView adds the root itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemMateAvatarPopupBinding = ItemMateAvatarPopupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
