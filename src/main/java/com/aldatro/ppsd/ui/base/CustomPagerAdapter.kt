/*
 * Works like the activity version but is hosted by a fragment, with item ids tied to fragment
 * identity so that pages can be removed.
 */
package com.aldatro.ppsd.ui.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages hosted by a fragment. The list is kept by reference, so pages added to it
 * after the adapter is made are shown once the adapter is set or notified. Item ids follow the
 * fragment instances, so a removed page is not shown again at its old position.
 */
class CustomPagerAdapter(fragment: Fragment, val fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    /**
     * The id is the instance's identity hash, so it moves with the fragment when pages shift.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragmentList[position]).toLong()

    /**
     * Must agree with getItemId: ids no longer in the list are reported as gone, and the adapter
     * drops their fragments.
     */
    override fun containsItem(itemId: Long): Boolean =
        fragmentList.any { System.identityHashCode(it).toLong() == itemId }

    /**
     * The list given to the constructor must be mutable for this.
     */
    fun removeFragment(position: Int) {
        (fragmentList as MutableList<Fragment>).removeAt(position)
        notifyDataSetChanged()
    }
}
