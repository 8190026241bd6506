/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles, while
 * FragmentStatePagerAdapter saves and restores page state as pages move out of range.
 */
package com.velnenor.magicfootball.ui.main.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * titles must hold at least as many entries as fragmentList, because getPageTitle indexes it with
 * every position from 0 to getCount minus 1.
 */
class ListAdapter(fragmentManager: FragmentManager, fragmentList:ArrayList<Fragment>,titles:List<String>):FragmentStatePagerAdapter(fragmentManager){
    var fragmentList = fragmentList
    var titles = titles
    var fragmentManager = fragmentManager
    override fun getItem(position: Int): Fragment {
        // Returns the stored instance rather than building a new one, so each position maps to the
        // same fragment object.
        return fragmentList[position]
    }
    override fun getCount(): Int {
        return fragmentList.size
    }
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
