/*
 * Binds event order records into list rows and picks one of two layouts by comparing the record's
 * creator with the logged-in user. onBindViewHolder first puts every status view back to a default
 * state, then either the creator branch or the participant branch turns on its own views. The
 * creator branch shows a total fee and a per-team price breakdown built by addPriceGroup. The
 * participant branch shows the user's own fee and a join button whose text and background depend
 * on userStatus and status. VH only inflates the row binding, and the adapter reaches the views
 * through that binding.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventOrder
import com.aldatro.ppsd.databinding.ItemEventOrderBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class EventOrderAdapter: BaseQuickAdapter<EventOrder.Record, EventOrderAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: EventOrder.Record?
    ) {
        if(item?.coverImages != null){
            // coverImages holds several paths joined by "|||", and only the first one is loaded,
            // at 200dp square; split always yields at least one element, so first() does not
            // throw.
            GlideEngine.createGlideEngine().loadImage(context,item?.coverImages!!.split("|||").first(),
                holder.binding.imageView ,Utils.dpToPx(200), Utils.dpToPx(200))
        }

        holder.binding.title.text = item?.title?:""
        // A null or empty building falls back to a fixed label.
        holder.binding.location.text = if(!item?.building.isNullOrEmpty()) item?.building else "自由地点"

        // Holders are reused, so every view that either branch changes is reset here first;
        // without this, a row bound earlier as a creator row would keep its leader button and team
        // prices when rebound as a participant row.
        holder.binding.layJoinPrice.visibility = View.GONE
        holder.binding.layRefundResult.visibility = View.GONE
        holder.binding.layStatus.visibility = View.VISIBLE
        holder.binding.tvRefund.visibility = View.GONE
        holder.binding.btnContactCreateUser.visibility = View.GONE
        holder.binding.btnJoinStatus.visibility=View.GONE
        holder.binding.btnJoinStatus.isSelected = false
        holder.binding.btnJoinStatus.setBackgroundColor(Color.parseColor("#99B6ED5B"))
        holder.binding.layPriceGroup.visibility = View.GONE
        holder.binding.btnLeaderStatus.visibility = View.GONE
        holder.binding.btnLeaderStatus.isSelected = false
        holder.binding.btnLeaderStatus.setBackgroundColor(Color.parseColor("#99B6ED5B"))
        // When both createUserId and the logged-in userId are null, == is true and the creator
        // branch runs.
        if(item?.createUserId == Constant.loginInfo?.userId){
            holder.binding.layStatus
                .setBackgroundColor(
                Color.parseColor("#FFF7DF"))
            holder.binding.tvStatus.setTextColor(Color.parseColor("#F1A500"))
            holder.binding.tvStatus.text = "我发布的"
            holder.binding.btnLeaderStatus.visibility = View.VISIBLE
            holder.binding.layPriceGroup.visibility = View.VISIBLE
            // addPriceGroup empties layTeams before adding rows, so rebinding does not duplicate
            // team rows.
            addPriceGroup(holder.binding.layTeams, item)
            holder.binding.totalPrice.text = Constant.formatPrice(item?.totalFee?:0)
            // Only status values 0, 2, 3 and -1 set the leader label; 3 and -1 also switch the
            // button to a different background.
            when(item?.status){
                0->{
                    holder.binding.tvLeaderStatus.text = "活动报名中"
                }
                2->{
                    holder.binding.tvLeaderStatus.text = "活动进行中"
                }
                3->{
                    holder.binding.tvLeaderStatus.text = "活动已结束"
                    holder.binding.btnLeaderStatus.setBackgroundColor(Color.parseColor("#f9f9f9"))
                }
                -1->{
                    holder.binding.tvLeaderStatus.text = "活动已取消"
                    holder.binding.btnLeaderStatus.setBackgroundColor(Color.parseColor("#f9f9f9"))
                }
            }
        }else{
            holder.binding.layJoinPrice.visibility = View.VISIBLE
            holder.binding.btnContactCreateUser.visibility = View.VISIBLE
            holder.binding.btnJoinStatus.visibility=View.VISIBLE
            // A null userFee is formatted as 0.
            holder.binding.joinPrice.text = Constant.formatPrice(item?.userFee?:0).toString()
            // A userStatus of 1 shows the participant badge and a button state taken from status;
            // any other value, null included, hides the badge and shows the refund text.
            when(item?.userStatus){
                1->{
                    holder.binding.layStatus.setBackgroundColor(Color.parseColor("#F1FFDD"))
                    holder.binding.tvStatus.setTextColor(Color.parseColor("#85C023"))
                    holder.binding.tvStatus.text = "我报名的"
                    when(item?.status){
                        0->{
                            holder.binding.tvJoinStatus.text = "下车"

                            holder.binding.btnJoinStatus.setBackgroundColor(Color.parseColor("#B6ED5B"))
                            // This is the only place isSelected becomes true, which is why the
                            // reset block clears it on every bind.
                            holder.binding.btnJoinStatus.isSelected = true
                        }
                        2->{
                            holder.binding.tvJoinStatus.text = "进行中"
                        }
                        3->{
                            holder.binding.tvJoinStatus.text = "已结束"
                            holder.binding.btnJoinStatus.setBackgroundColor(Color.parseColor("#f9f9f9"))
                        }
                    }
                }
                else->{
                    // The reset block sets layStatus back to VISIBLE on each bind, so hiding it
                    // here lasts only for this bind.
                    holder.binding.layStatus.visibility = View.GONE
                    holder.binding.tvRefund.visibility = View.VISIBLE
                    holder.binding.tvJoinStatus.text = "已退款"
                    holder.binding.btnJoinStatus.setBackgroundColor(Color.parseColor("#f9f9f9"))
                }
            }

        }
    }

    /**
     * Adds one inflated row per team, showing its name and a line such as fee "/人 × " count; a
     * null item or a null teamList leaves the layout empty, and a null fee or count is shown as 0.
     */
    fun addPriceGroup(priceLayout: LinearLayout, item: EventOrder.Record?){
        priceLayout.removeAllViews()
        item?.let {
            val teams= it.teamList
            teams?.forEach {
                val teamView = LayoutInflater.from(context).inflate(R.layout.item_detail_price_group,null)
                val teamName=  teamView.findViewById<TextView>(R.id.team_name)
                teamName.text= it.teamName?:""
                val teamPrice=  teamView.findViewById<TextView>(R.id.team_price)
                teamPrice.text= "¥ "+Constant.formatPrice(it.teamFee?:0)+"/人 × ${it.teamJoinCount?:0}人"
                priceLayout.addView(teamView)
            }
        }

    }

    /**
     * Inflates against the parent without attaching, and RecyclerView attaches the row itself.
     */
    class VH(parent: ViewGroup, val binding: ItemEventOrderBinding = ItemEventOrderBinding.inflate(
        LayoutInflater.from(parent.context),parent,false)) : RecyclerView.ViewHolder(binding.root) {

    }
}
