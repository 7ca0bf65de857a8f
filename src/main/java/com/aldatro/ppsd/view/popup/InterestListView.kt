/*
 * Centered dialog that lists interest labels as wrapping chips, either for the current user or for
 * someone else. A null uid means the user's own list: the title is first person and the edit
 * button is shown, which opens InterestListActivity with the labels. Any other uid hides the edit
 * button and uses the third-person title. The adapter is filled only once, in onCreate.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemInterestPopupLabelBinding
import com.aldatro.ppsd.databinding.PopupInterestListBinding
import com.aldatro.ppsd.ui.activity.mine.InterestListActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.core.CenterPopupView

class InterestListView(
    context: Context,
    var interestList:List<String>,
    val uid:String?,
) : CenterPopupView(context) {

    private lateinit var binding: PopupInterestListBinding
    private val mInterestAdapter = LabelAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_interest_list
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupInterestListBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        binding.tvTitle.text = "${if (uid == null) "我" else "ta"}的兴趣蔟"
        val manager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        // Same row-wrapping chip flow as the label picker; change animations are then switched
        // off, though this adapter is filled only once.
        binding.rv.layoutManager = manager
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mInterestAdapter

        mInterestAdapter.submitList(interestList)
        binding.btnEditInterest.visibility = if (uid == null) View.VISIBLE else View.GONE
    }

    private fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // The popup stays open when edit is tapped; the labels are copied into an ArrayList so
        // putExtra can take them as a Serializable under LABEL_NAME.
        binding.btnEditInterest.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The intent is built from, and started by, AppManager's current activity rather
                // than the popup's own context.
                val intent = Intent(AppManager.currentActivity(), InterestListActivity::class.java)
                intent.putExtra("LABEL_NAME", ArrayList(interestList))
                AppManager.currentActivity().startActivity(intent)
            }
        })

    }

    private class LabelAdapter : BaseQuickAdapter<String, LabelAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.tvLabel.text = item ?: ""
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemInterestPopupLabelBinding = ItemInterestPopupLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

}
