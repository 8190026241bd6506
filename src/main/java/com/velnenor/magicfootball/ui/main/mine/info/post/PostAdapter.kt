/*
 * Serves a prebuilt list of page fragments and their titles to a ViewPager by position; the page
 * count comes from fragmentList, so titles must hold at least as many entries.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PostAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {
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
