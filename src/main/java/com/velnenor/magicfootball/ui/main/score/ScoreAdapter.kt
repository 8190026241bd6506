/*
 * Pages through a fixed list of fragments with titles, and FragmentStatePagerAdapter creates them
 * and saves their state by position.
 */
package com.velnenor.magicfootball.ui.main.score

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ScoreAdapter(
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

    override fun getPageTitle(position: Int): CharSequence? {
        // titles must have at least as many entries as fragmentList, or this lookup throws
        // IndexOutOfBoundsException.
        return titles[position]
    }

}
