/*
 * Pages a fixed fragment list and gives each page a tab title taken from the titles list at the
 * same position.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MyCouponsAdapter(
    var fragmentManager: FragmentManager,
    var fragmentList : ArrayList<Fragment>,
    var titles : List<String>
) : FragmentStatePagerAdapter( fragmentManager) {

    //获取要切换的页面
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    //获取页面数量
    override fun getCount(): Int {
        return fragmentList.size
    }

    //获取顶部标题文本
    override fun getPageTitle(position: Int): CharSequence? {
        // titles needs at least as many entries as fragmentList, or this lookup throws.
        return titles[position]
    }
}
