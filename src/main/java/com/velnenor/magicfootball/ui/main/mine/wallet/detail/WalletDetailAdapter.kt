/*
 * Gives the wallet detail pager its prebuilt fragments and titles by position. getCount follows
 * fragmentList, so titles needs at least as many entries, or getPageTitle throws.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class WalletDetailAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles:List<String>)
    : FragmentStatePagerAdapter(fragmentManager){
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
