/*
 * Feeds a view pager fragments and tab titles from two parallel lists by position; the page count
 * follows fragmentList, so titles needs at least as many entries.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ScoreDetailAdapter(
    var fragmentManager: FragmentManager,
    var fragmentList: ArrayList<Fragment>,
    var titles: List<String>
) :
    FragmentStatePagerAdapter(fragmentManager) {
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
