/*
 * Supplies the tab titles and underline indicator for the club notice screen's navigator, reading
 * the titles from the owning ClubMessageNoticeActivity. Clicking a title runs onTitleClick. That
 * method moves the indicator and records the tab index and notice type on the activity. It then
 * resets mCurrent and the adapter's notice type before calling requestNoticeList.
 */
package com.aldatro.ppsd.ui.activity.club

import android.content.Context

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.R
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabNavigatorAdapter(private val activity: ClubMessageNoticeActivity) : CommonNavigatorAdapter() {

    /**
     * The tab count follows mTabTitleList, so the indexes passed to getTitleView stay within that
     * list.
     */
    override fun getCount(): Int = activity.mTabTitleList.size

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView =
        ScaleTransitionPagerTitleView(context, 1f, true).apply {
            text = activity.mTabTitleList[i]
            normalColor = ContextCompat.getColor(activity, R.color.gray_7E7E7E)
            selectedColor = ContextCompat.getColor(activity, R.color.black_242424)
            textSize = 14f
            setOnClickListener { onTitleClick(activity, i) }
        }

    /**
     * MODE_EXACTLY draws the fixed lineWidth set below, and all sizes are converted from dp
     * through the activity.
     */
    override fun getIndicator(context: Context?): IPagerIndicator = LinePagerIndicator(context).apply {
        mode = LinePagerIndicator.MODE_EXACTLY
        lineWidth = activity.dpToPx(14).toFloat()
        lineHeight = activity.dpToPx(3).toFloat()
        roundRadius = activity.dpToPx(22).toFloat()
        yOffset = activity.dpToPx(2).toFloat()
        setColors(ContextCompat.getColor(activity, R.color.purple_2E62EB))
    }

    companion object {
        // Switches the tab, maps it to its notice type and reloads the list from the first page
        fun onTitleClick(activity: ClubMessageNoticeActivity, i: Int) {
            // Tapping the tab that is already selected returns early, so nothing is reloaded.
            if (activity.mTabIndex == i) return
            // Moves the indicator to tab i with zero scroll offset.
            activity.binding.magicIndicator.onPageSelected(i)
            activity.binding.magicIndicator.onPageScrolled(i, 0f, 0)
            activity.mTabIndex = i
            activity.mNoticeType = when (i) {
                0 -> ClubMessageNoticeActivity.NoticeType.ClubNote
                1 -> ClubMessageNoticeActivity.NoticeType.ClubPost
                2 -> ClubMessageNoticeActivity.NoticeType.ClubEvent
                else -> ClubMessageNoticeActivity.NoticeType.ClubEvent
            }
            activity.mCurrent = 1
            // These fields are set before requestNoticeList is called; for example, tapping tab 1
            // from tab 0 stores ClubPost, sets page 1, then reloads.
            activity.mAdapter.noticeType = activity.mNoticeType.value
            activity.requestNoticeList()
        }
    }
}
