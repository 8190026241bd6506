/*
 * Message centre with three tabs over a ViewPager, each backed by its own list fragment. A
 * CommonNavigator builds the tab titles; each title inflates a layout with an unread badge, whose
 * views are stored per tab index. showNum records a count and updates that badge. The recorded
 * count lets a count that arrives before the titles exist show up when they are built. The titles,
 * fragments and the three arrays share the same index order, so adding a tab means changing all of
 * them.
 */
package com.velnenor.magicfootball.ui.main.mine.notify

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.PostAdapter
import com.velnenor.magicfootball.ui.main.mine.notify.commend.CommendListFragment
import com.velnenor.magicfootball.ui.main.mine.notify.like.LikeListFragment
import com.velnenor.magicfootball.ui.main.mine.notify.notify.NotifyListFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Messages: likes (0), comments (1) and notifications (2); the "index" int extra picks the first
 * tab. Each list reports its unread count through showNum.
 */
class MyNotifyActivity : BaseKActivity() {
    /**
     * Order must match mFragments: likes, comments, notifications.
     */
    val titleData = arrayListOf("点赞", "评论", "通知")
    private val mFragments = ArrayList<Fragment>()
    /**
     * Filled in getTitleView; null until the navigator has built that tab.
     */
    private val unreadViews = arrayOfNulls<TextView>(3)
    private val unreadBadges = arrayOfNulls<View>(3)
    /**
     * Last count per tab, kept so getTitleView can apply a count reported before the title
     * existed.
     */
    private val unreadCounts = IntArray(3)

    override fun layoutId(): Int = R.layout.activity_my_notify

    override fun initView() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "消息"
        mFragments.add(LikeListFragment())
        mFragments.add(CommendListFragment())
        mFragments.add(NotifyListFragment())
        val vp = findViewById<ViewPager>(R.id.viewPage)
        vp.adapter = PostAdapter(supportFragmentManager, mFragments, titleData)
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // reload a list.
        vp.offscreenPageLimit = 3

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles over the full width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleData.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(R.layout.item_fragment_content_top_num)
                val title = titleView.findViewById<TextView>(R.id.title_tv)
                title.text = titleData[index]
                title.textSize = 16f
                unreadViews[index] = titleView.findViewById(R.id.tv_unread_num)
                unreadBadges[index] = titleView.findViewById(R.id.ll_unread_num)
                // Replays any count stored earlier, e.g. showNum(1, 5) before tab 1 was built
                // shows 5 now.
                showNum(index, unreadCounts[index])
                titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_text))
                        title.paint.isFakeBoldText = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title.paint.isFakeBoldText = false
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }
                }
                // Tapping a title jumps the pager, and ViewPagerHelper then keeps the selection in
                // step.
                titleView.setOnClickListener { vp.currentItem = index }
                return titleView
            }

            // No underline indicator; the selection is shown only by title colour and bold text.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val indicator = findViewById<MagicIndicator>(R.id.magicIndicator_s)
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, vp)
        // Set after bind so the navigator follows the starting tab; the default is the likes tab.
        vp.currentItem = intent.getIntExtra("index", 0)
    }

    override fun initData() {
        // The three lists load their own pages.
    }

    /**
     * Shows the unread badge of tab index with count (capped at "99"), or hides it for 0.
     */
    fun showNum(index: Int, count: Int) {
        unreadCounts[index] = count
        // Before the tab is built, only the count is saved; getTitleView applies it later.
        val badge = unreadBadges[index] ?: return
        if (count > 0) {
            // For example, 150 shows "99", while 7 shows "7".
            unreadViews[index]?.text = if (count > 99) "99" else count.toString()
            badge.visibility = View.VISIBLE
        } else {
            // Zero or a negative count hides the badge.
            badge.visibility = View.GONE
        }
    }
}
