/*
 * Pages through a caller-supplied list of fragments. getItem returns the stored instance at that
 * position, and getCount is the list size. FragmentStatePagerAdapter may destroy pages that are
 * off screen and keep only their saved state.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DetailAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
