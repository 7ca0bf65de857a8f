/*
 * Binds event records into feed cards, and binds banner records into the same card layout. For an
 * event, up to three cover pictures split from one string fill the cover slots and set their
 * corner rounding. Tags become colored spans added to one text view, and a time, distance and
 * place line is built. A state badge is styled from the status and deadline, and up to three
 * joiner avatars are drawn as an overlapping row. The SpanUtils instance is set each time a holder
 * is created and is used by the binds that follow.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData.RecordsDTO
import com.aldatro.ppsd.databinding.ItemPersonalHomeEventBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.SpanUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout

/**
 * hasStatus false hides the status badge; its text and colors are still set on every bind.
 */
class UserEventAdapter(private val hasStatus : Boolean = true): BaseQuickAdapter<RecordsDTO,UserEventAdapter.VH>() {

    class VH(parent : ViewGroup, val binding : ItemPersonalHomeEventBinding = ItemPersonalHomeEventBinding.inflate(
        LayoutInflater.from(parent?.context),parent,false)): RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Null until the first holder is created; tag spans are skipped while it is null.
     */
    var spanUtils: SpanUtils? = null
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        spanUtils = SpanUtils.getInstance(context)
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: RecordsDTO?) {
        // A banner row (UserEventFragment puts one among the events) shows its picture, title and
        // publisher in the event's places; it has no time, state or joiners.
        item?.bannerData?.let { banner ->
            GlideEngine.createGlideEngine().loadImage(holder.itemView.context, banner.pic, holder.binding.imageView1, Utils.dpToPx(160), Utils.dpToPx(160))
            holder.binding.imageView2.visibility = View.INVISIBLE
            holder.binding.imageView3.visibility = View.INVISIBLE
            holder.binding.title.text = banner.title ?: ""
            holder.binding.createUserAvatar.setImageDrawable(null)
            holder.binding.createUserName.text = banner.publisher ?: ""
            holder.binding.tags.text = banner.signage ?: ""
            holder.binding.dateTime.text = ""
            holder.binding.layRightState.visibility = View.GONE
            holder.binding.layAvatars.visibility = View.GONE
            holder.binding.tvShorthanded.visibility = View.GONE
            return
        }
        // Cover pictures arrive as one string joined by |||. A null or empty value splits into a
        // single empty string, so the cover branch below still runs.
        val coverImages = item?.coverImages ?: ""
        val imageList = coverImages.split("|||")
        // 最多取3张图片
        val limitedList = imageList.take(3)
        if (limitedList.isNotEmpty()){
            //封面
            GlideEngine.createGlideEngine().loadImage(holder.itemView.context,limitedList[0]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",holder.binding.imageView1, Utils.dpToPx(160), Utils.dpToPx(160))
            if (limitedList.size>1){
                holder.binding.imageView2.visibility= View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(holder.itemView.context,limitedList[1]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",holder.binding.imageView2, Utils.dpToPx(160), Utils.dpToPx(160))
            }else{
                holder.binding.imageView2.visibility= View.INVISIBLE
            }
            if (limitedList.size>2){
                holder.binding.imageView3.visibility= View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(holder.itemView.context,limitedList[2]+"?x-oss-process=image/resize,m_lfit,w_360,h_360",holder.binding.imageView3, Utils.dpToPx(160), Utils.dpToPx(160))
            }else{
                holder.binding.imageView3.visibility= View.INVISIBLE
            }
            // Example: with one picture layCover1 gets (16,16,16,16) and layCover2 gets
            // (0,16,0,16). With two, layCover1 gets (16,0,16,0) and layCover2 gets (0,16,0,16).
            // With three, layCover1 gets (16,0,16,0) and layCover2 gets (0,0,0,0).
            holder.binding.layCover1.refreshRound(16,if (limitedList.size>1) 0 else 16,16,if (limitedList.size>1) 0 else 16)
            holder.binding.layCover2.refreshRound(0,if (limitedList.size>2) 0 else 16,0,if (limitedList.size>2) 0 else 16)
        }
        GlideEngine.createGlideEngine().loadImage(holder.itemView.context,item?.createHeadPic,holder.binding.createUserAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
        holder.binding.createUserName.text = item?.createNickName ?: ""
        holder.binding.title.text = item?.title
        // Cleared before the tag spans are added one by one, so a reused holder starts without the
        // previous card's tags.
        holder.binding.tags.text =""
        item?.eventTagList?.forEach {
            // Each tag becomes a "#name" span in blue_60 whose click handler does nothing.
            spanUtils?.setClickableSpan(null, "#${it.tagName}", null, ContextCompat.getColor(context,R.color.blue_60)) {}?.apply {
                spanUtils?.appendSpannableToTextView(holder.binding.tags,this)
            }
        }
        // Format: the time text, then " | ", then the distance plus a trailing space when distance
        // is present, then the building or a fixed fallback text. Example: empty distance and null
        // building give the time, " | " and that fallback.
        holder.binding.dateTime.text ="${Constant.formatEventTimeStr(item?.startTime, null, item?.eventType)} | ${if (item?.distance.isNullOrEmpty()) "" else Utils.formatDistanceMin((item?.distance?.toDouble()) ?: 0.0)+" "}${if (item?.building.isNullOrEmpty()) "自由地点" else item.building}"
        //活动状态
        holder.binding.layRightState.visibility =  if (hasStatus)  View.VISIBLE else  View.GONE
        // Computed only for status 0 with a deadline. It is true when both the hour and minute
        // parts of the difference returned for the deadline and the current time are zero or
        // below.
        val showOverdueIcon =if (item?.status == 0 && item.deadline != null){
            val times = Constant.getTimeDifferenceInHoursAndMinutes(item.deadline!!,System.currentTimeMillis())
            (times.first<=0 && times.second<=0)
        }else{false}
        Constant.getEventStateStr(item?.status, holder.binding.tvState, null, null, showOverdueIcon)
        // Status 0 gets white text, on maincolor when overdue and on the select drawable
        // otherwise. Status 2 gets white text on the other drawable. Any other status, including
        // null, gets red text on the stroke color.
        when(item?.status){
            0 ->{
                if (showOverdueIcon){
                    holder.binding.tvState.setTextColor(ContextCompat.getColor(context,R.color.white))
                    holder.binding.layRightState.setBackgroundColor(ContextCompat.getColor(context,R.color.maincolor))
                }else{
                    holder.binding.tvState.setTextColor(ContextCompat.getColor(context,R.color.white))
                    holder.binding.layRightState.setBackgroundResource(R.drawable.event_top_btn_select_shape)
                }
            }
            2 ->{
                holder.binding.tvState.setTextColor(ContextCompat.getColor(context,R.color.white))
                holder.binding.layRightState.setBackgroundResource(R.drawable.event_top_btn_shape)
            }
            else ->{
                holder.binding.tvState.setTextColor(ContextCompat.getColor(context,R.color.red))
                holder.binding.layRightState.setBackgroundColor(ContextCompat.getColor(context,R.color.stroke))
            }
        }
        // Avatars show only when headPics is non-empty. The count label uses joinCount, falling
        // back to 0, and can be larger than the three avatars drawn.
        if (!item?.headPics.isNullOrEmpty()){
            val list: List<String>? = item.headPics?.split("|||")
            // 最多取3个
            val limitedList = list?.take(3)
            holder.binding.tvShorthanded.visibility=View.VISIBLE
            holder.binding.layAvatars.visibility = View.VISIBLE
            holder.binding.tvShorthanded.text="${item.joinCount ?: 0}人已上车"
            if (!limitedList.isNullOrEmpty()){
                addPicViews(holder.binding.layAvatars, limitedList)
            }
        }else{
            holder.binding.layAvatars.visibility = View.GONE
            holder.binding.tvShorthanded.visibility=View.GONE
        }
    }
    fun addPicViews(layout: RelativeLayout, list: List<String>?) {
         // Old children are removed first, so a recycled row does not pile up avatars across
         // binds.
         layout.removeAllViews()
        // 添加图片视图
        list?.let {
            for (i in list.indices) {
                // Inflated with a null root, so only layStroke's params are changed. The cast
                // below requires layStroke's parent in item_padding_avatar to be a RelativeLayout.
                val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_padding_avatar, null)
                val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                val layStroke = itemView.findViewById<RoundLayout>(R.id.layStroke)
                val params = layStroke.layoutParams as RelativeLayout.LayoutParams
                // Each avatar is 22 dp wide and starts 18 dp further right than the one before, so
                // neighbours overlap by 4 dp. Indices 0, 1 and 2 sit at 0, 18 and 36 dp.
                params.setMargins(Utils.dpToPx(i*18), 0, 0, 0)
                params.width= Utils.dpToPx(22)
                params.height= Utils.dpToPx(22)
                layStroke.layoutParams = params
                layStroke.setStrokeWidth(Utils.dpToPx(1))

                layout.addView(itemView)
                // Loaded with the current activity from AppManager, not with the layout's own
                // context.
                GlideEngine.createGlideEngine().loadImage(
                    AppManager.currentActivity(),
                    list[i],
                    imageView,
                    Utils.dpToPx(40),
                    Utils.dpToPx(40)
                )
            }
        }
    }
}
