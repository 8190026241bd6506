/*
 * Serves RecommendActivity's prebuilt fragments and titles to the pager by position. fragmentList
 * sets the page count, so titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.velnenor.magicfootball.ui.main.release.recommend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RecommendAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {


    /**
     * Returns the same instance each time instead of building a new one.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
