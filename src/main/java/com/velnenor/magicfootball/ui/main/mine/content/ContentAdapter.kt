/*
 * Serves ViewPager pages straight from the caller's fragment list, and takes each tab title from a
 * parallel list at the same index.
 */
package com.velnenor.magicfootball.ui.main.mine.content

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ContentAdapter(
        var fragmentManager: FragmentManager,
        var fragmentList: ArrayList<Fragment>,
        var titles: List<String>

) : FragmentStatePagerAdapter(fragmentManager) {


    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * titles needs at least as many entries as fragmentList, because getCount goes by fragmentList
     * and a shorter titles list throws for the later pages.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
