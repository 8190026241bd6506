/*
 * Serves one list of pages to a pager and styles the matching vertical tabs: getItem hands out
 * fragments from fragmentList, and the TabAdapter methods give every tab a white badge, a white
 * background and a title holding the entry's league text. The pager and the tab layout read the
 * same position, so fragment N pairs with title N.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree

import android.content.Context
import android.graphics.Color

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.velnenor.magicfootball.R

import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView

class ClassifyAdapter(var context: Context,
                      private val fragmentManager: FragmentManager,
                      var fragmentList: ArrayList<Fragment>,
                      var titles: List<LeftContentBean>) : FragmentPagerAdapter(fragmentManager), TabAdapter {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        // The page count comes from titles, not fragmentList, so fragmentList must hold at least
        // as many entries or getItem fails with an index error.
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position].league
    }


    override fun getBadge(position: Int): ITabView.TabBadge {
        val badge = ITabView.TabBadge.Builder()
                .setBackgroundColor(context.resources.getColor(R.color.white))
                .build()
        return badge
    }

    override fun getBackground(position: Int): Int {
        return context.resources.getColor(R.color.white)
    }

    override fun getTitle(position: Int): ITabView.TabTitle {
        val badge = ITabView.TabTitle.Builder()
                .setContent(titles[position].league)
                .setTextColor(Color.parseColor("#080F1A"), Color.parseColor("#80838C"))
                .build()
        return badge
    }

    /**
     * No tab has an icon, so only the title text shows.
     */
    override fun getIcon(position: Int): ITabView.TabIcon? {
        return null
    }

}
