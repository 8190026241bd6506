/*
 * Feeds a view pager with the given fragments and tab titles, and FragmentStatePagerAdapter
 * creates and discards the page fragments.
 */
package com.velnenor.magicfootball.ui.main.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomeIndicatorAdapter(
        var fragmentManager: FragmentManager,
        var fragmentList: ArrayList<Fragment>,
        var titles: List<String>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    /**
     * titles must have at least as many entries as fragmentList, or this index throws for the
     * later pages.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position] //重写这个方法，将设置每个Tab的标题
}
