/*
 * Serves a caller-built fragment list to a ViewPager, one prebuilt fragment per page.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AnswerQuestionAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>)
    : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Returns the same stored instance on each call, so the list must hold a fragment for every
     * position below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
