/*
 * Shows a single header row above the recommendation list with a short text taken from one record,
 * and opens RecommendForYouActivity when tapped unless the logged-in user is in kid mode. The
 * record comes from the constructor's data, not from the item passed to onBindViewHolder, so the
 * text changes only when a new adapter is created.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.RecommendForYou
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ItemRecommendForYouHeadBinding
import com.aldatro.ppsd.ui.activity.chat.RecommendForYouActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.google.gson.Gson

@SuppressLint("ClickableViewAccessibility")
class RecommendForYouHeadAdapter(val data: RecommendForYou.Record?) :
    BaseSingleItemAdapter<RecommendForYou.Record, RecommendForYouHeadAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // The debounced click listener is registered on the adapter each time a holder is created,
        // and kid mode is read from Constant.loginInfo at tap time, so a change after creation
        // still takes effect.
        setOnDebouncedItemClick { _, _, _ ->
            // Recommendations are not available in kid mode
            if (Constant.loginInfo?.isKidMode == 1) {
                ToastUtils.show(context.getString(R.string.kidMode_tip2))
                return@setOnDebouncedItemClick
            }
            val intent = Intent(context, RecommendForYouActivity::class.java)
            context.startActivity(intent)
        }
        val vh = VH(parent)

        return vh
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemRecommendForYouHeadBinding = ItemRecommendForYouHeadBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, item: RecommendForYou.Record?) {
        if (data==null) return
        val gson = Gson()
        try {
            // Types other than "event" and "note" leave the content text as previously bound.
            if (data.type == "event") {
                val data = gson.fromJson(gson.toJson(data.content), EventData.RecordsDTO::class.java)
                holder.binding.content.text = data?.title ?: ""
            }
            if (data.type == "note") {
                // The inner data shadows the constructor record; a note with no title falls back
                // to its content, then to an empty string.
                val data = gson.fromJson(gson.toJson(data.content), NoteData.RecordsDTO::class.java)
                holder.binding.content.text = data.title ?: data.content ?: ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
