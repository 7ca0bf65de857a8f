package com.aldatro.ppsd.ui.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages for a host fragment, one page per entry of [fragmentList]. The adapter reads
 * the caller's list itself, so pages added to it show after notifyDataSetChanged.
 */
class CustomPagerAdapter(fragment: Fragment, val fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    // Ids follow the fragments, so a removed page is dropped instead of reused for its neighbour.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragmentList[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragmentList.any { System.identityHashCode(it).toLong() == itemId }

    /** Removes the page at [position] from the (mutable) list and from the pager. */
    fun removeFragment(position: Int) {
        if (position !in fragmentList.indices) return
        (fragmentList as MutableList<Fragment>).removeAt(position)
        notifyItemRemoved(position)
    }
}
