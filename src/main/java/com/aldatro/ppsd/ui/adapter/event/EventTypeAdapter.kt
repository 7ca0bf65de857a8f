/*
 * Binds event type configs into list rows that show an icon and the event name. The icon is loaded
 * with the activity returned by AppManager rather than the holder's context. The top view appears
 * only on the first row.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.databinding.ItemEventTypeBinding

class EventTypeAdapter : BaseQuickAdapter<EventTypeConfig, EventTypeAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: EventTypeConfig?
    ) {
        val activity=AppManager.currentActivity()
        Constant.loadAvatar(activity,item?.image,holder.binding.icon)
        holder.binding.title.text= item?.eventName
        // The top view is set explicitly in both cases, so a reused holder that once sat at
        // position 0 does not keep it visible.
        holder.binding.top.visibility=if(position==0) View.VISIBLE else View.GONE
    }

    class VH(parent: ViewGroup, val binding: ItemEventTypeBinding = ItemEventTypeBinding.inflate(
        LayoutInflater.from(parent.context),parent,false)) : RecyclerView.ViewHolder(binding.root) {

    }
}
