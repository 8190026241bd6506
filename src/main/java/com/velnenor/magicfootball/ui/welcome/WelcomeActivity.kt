package com.velnenor.magicfootball.ui.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity

/**
 * Three welcome pages; the last page's login button opens MainActivity and finishes this screen.
 */
class WelcomeActivity : BaseKActivity() {
    private val mFragments = ArrayList<Fragment>()

    override fun layoutId(): Int = R.layout.activity_welcome

    override fun initView() {
        // Types 1 to 3 choose each page's content, and the loop order is the swipe order.
        for (type in 1..3) {
            mFragments.add(WelcomFragment().getInstance(type))
        }
        findViewById<ViewPager>(R.id.viewPage).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // Returns the prebuilt page for this position; the count and order come from
            // mFragments.
            override fun getItem(position: Int): Fragment = mFragments[position]

            override fun getCount(): Int = mFragments.size
        }
    }

    override fun initData() {
        // The pages are fixed images; nothing is loaded.
    }
}
