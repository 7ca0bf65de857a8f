/*
 * Feeds an activity's ViewPager2 from a fragment list that the caller owns, handing back the
 * stored instance for a position instead of making a new fragment.
 */
package com.aldatro.ppsd.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages for an activity, one page per entry of [fragmentList]. The adapter reads the
 * caller's list itself, so pages added to it show after notifyDataSetChanged.
 */
class CustomAcPagerAdapter(activity: FragmentActivity, val fragmentList: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
