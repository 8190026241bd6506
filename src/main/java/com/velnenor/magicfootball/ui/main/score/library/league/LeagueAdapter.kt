/*
 * Serves a ViewPager from ready-made fragments: getItem and getCount read fragmentList directly,
 * and getPageTitle reads titles at the same index, so titles needs at least as many entries as
 * fragmentList.
 */
package com.velnenor.magicfootball.ui.main.score.library.league

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LeagueAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
