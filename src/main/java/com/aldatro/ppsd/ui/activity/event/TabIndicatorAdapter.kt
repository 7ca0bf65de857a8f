/*
 * Feeds tab titles and a rounded highlight bar to a MagicIndicator navigator and records the
 * chosen tab in the shared event draft. Clicking a title moves the indicator itself through
 * onPageSelected and onPageScrolled, with no pager involved. The isPublic constructor flag picks
 * which draft field clicks set.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Context

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabIndicatorAdapter(private val tabTitleList: List<String>,
                          private val activity: EditEventDetailActivity, private val magicIndicator: MagicIndicator,
                          private val isPublic: Boolean) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return tabTitleList.size
    }

    override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
        val scaleTitleView = ScaleTransitionPagerTitleView(context, 1f, true)
        scaleTitleView.text = tabTitleList[position]
        // Normal and selected colours match, so the text colour does not change when a tab is
        // selected.
        scaleTitleView.normalColor = activity.getColor(R.color.black_text)
        scaleTitleView.selectedColor = activity.getColor(R.color.black_text)
        scaleTitleView.textSize = 12f
        scaleTitleView.setOnClickListener {
            magicIndicator.onPageSelected(position)
            magicIndicator.onPageScrolled(position, 0f, 0)
            if (isPublic) {
                // The first tab maps to 1 and any other tab to 0; nothing is written when no draft
                // exists.
                Constant.eventDraft?.isPublic = if (position != 0) {
                    0
                } else 1
            } else {
                // Here the first tab maps to 2 and the others to 1.
                Constant.eventDraft?.joinType = if (position != 0) {
                    1
                } else 2
            }
        }
        return scaleTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        // The bar fills the indicator's height minus 6 dp and is shifted 3 dp by yOffset, so a 40
        // dp tall indicator gives a 34 dp bar. The height is read at call time, so the result
        // depends on the indicator having been laid out.
        val height = magicIndicator.height - activity.dpToPx(6)
        linePagerIndicator.mode = 0
        linePagerIndicator.lineHeight = height.toFloat()
        linePagerIndicator.roundRadius = activity.dpToPx(8).toFloat()
        linePagerIndicator.yOffset = activity.dpToPx(3).toFloat()
        linePagerIndicator.setColors(activity.getColor(R.color.cherry_blossom_pink))

        return linePagerIndicator
    }

}
