/*
 * Pages a fixed list of fragments: each position returns the fragment at that index, and the page
 * count is the list size.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RecommendicatorAdapter(
    var fragmentManager: FragmentManager,
    var fragmentList: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    //获取要切换的页面
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    //获取页面数量
    override fun getCount(): Int {
        return fragmentList.size
    }

}
