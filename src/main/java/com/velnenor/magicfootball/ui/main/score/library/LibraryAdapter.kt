/*
 * Supplies a view pager with a fixed list of fragments and their tab titles, both looked up by the
 * same position.
 */
package com.velnenor.magicfootball.ui.main.score.library

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LibraryAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) :
        FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Indexes titles by the pager position, so titles needs at least as many entries as
     * fragmentList.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
