/*
 * Binds friend-request audit entries into rows that show an avatar and a nickname. Each row
 * switches between an agree button and a status label according to the entry's status code.
 * Avatars load against the currently tracked activity rather than the adapter's own context.
 */
package com.aldatro.ppsd.ui.adapter.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.friend.FriendAuditResult
import com.aldatro.ppsd.databinding.ItemFriendAuditBinding

class FriendAuditAdapter : BaseQuickAdapter<FriendAuditResult, FriendAuditAdapter.VH>() {

    class VH(parent: ViewGroup, val binding: ItemFriendAuditBinding = ItemFriendAuditBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: FriendAuditResult?) {
        Constant.loadAvatar(AppManager.currentActivity(),
            item?.headPic, holder.binding.ivAvatar)
        holder.binding.name.text = item?.nickName
        /**
         * Status 0 shows only the agree button. Any other value, null included, hides the button
         * and shows the label instead, so a null item is shown as expired.
         */
        holder.binding.state.visibility = if (item?.status == 0) GONE else VISIBLE
        holder.binding.btnAgree.visibility = if (item?.status == 0) VISIBLE else GONE
        /**
         * Label text is set only for non-zero statuses: 1 reads 已同意 and everything else reads 已过期.
         * A pending row keeps whatever stale text it had, but that label stays hidden.
         */
        if (item?.status != 0) {
            holder.binding.state.text = if (item?.status == 1) "已同意" else "已过期"
        }
    }
}
