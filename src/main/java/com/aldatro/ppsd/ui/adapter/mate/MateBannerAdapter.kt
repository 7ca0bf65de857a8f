/*
 * Feeds banner pages from a fixed item layout. Each entry's icon is loaded into the page's image
 * view using the context supplied at construction.
 */
package com.aldatro.ppsd.ui.adapter.mate

import android.content.Context

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ActivityData
import com.aldatro.ppsd.http.GlideEngine
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MateBannerAdapter(val context: Context) : BaseBannerAdapter<ActivityData.MateResult>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_mate_banner

    override fun bindData(
        holder: BaseViewHolder<ActivityData.MateResult>,
        item: ActivityData.MateResult?,
        position: Int,
        pageSize: Int
    ) {
        // A null item or null icon passes an empty string to the image loader rather than null.
        GlideEngine.createGlideEngine().loadImage(context, item?.icon ?: "", holder.findViewById(R.id.imageView))
    }
}
