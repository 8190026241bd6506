/*
 * Shows a user's posts as three swipeable tabs. initView reads the user id from the launching
 * Intent. It builds a title list and a fragment list in matching order and hands both to
 * PostAdapter on the pager. It then builds a MagicIndicator navigator whose title views are tied
 * to the same pager. Tapping a title moves the pager, and ViewPagerHelper.bind forwards pager
 * movement back to the indicator, which drives each title's selected and deselected styling.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.article.ArticleFragment
import com.velnenor.magicfootball.ui.main.mine.info.post.dynamic.DynamicFragment
import com.velnenor.magicfootball.ui.main.mine.info.post.recommend.RecommendFragment
import com.velnenor.magicfootball.widget.ScrollViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PostActivity : BaseKActivity(){
    /**
     * Filled from the Intent extra "id" in initView, falling back to 0 when the extra is absent;
     * each page fragment is built with this value.
     */
    var userid = 0
    override fun layoutId(): Int {
        return R.layout.activity_my_notify
    }
    private var commonNavigator: CommonNavigator? = null
    /**
     * Tab titles; index i must match the fragment at index i in mFragments, because both the pager
     * adapter and the navigator look items up by position.
     */
    val titleData = ArrayList<String>()
    private var mFragments = ArrayList<Fragment>()

    private lateinit var adapter: PostAdapter
    override fun initView() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).run {
            text = "帖子"
        }
        userid = intent.getIntExtra("id",0)
        titleData.add("最新动态")
        titleData.add("历史推荐")
        titleData.add("干货图文")
        // Added in the same order as titleData, so page 0 belongs to the first title.
        mFragments.add(DynamicFragment.Instances(userid))
        mFragments.add(RecommendFragment.Instances(userid))
        mFragments.add(ArticleFragment.Instances(userid))
        adapter = PostAdapter(supportFragmentManager, mFragments, titleData)
        findViewById<ScrollViewPager>(R.id.viewPage).adapter = adapter
        // A limit of 3 with three pages keeps every page fragment alive once created, so switching
        // tabs does not tear down and rebuild their views.
        findViewById<ScrollViewPager>(R.id.viewPage).offscreenPageLimit = 3

        commonNavigator = CommonNavigator(this)
        commonNavigator?.run {
            // Adjust mode spreads the titles across the indicator's width instead of letting them
            // scroll.
            setAdjustMode(true)
        }
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            // The count comes from titleData, which equals the pager's page count only while both
            // lists are filled together as above.
            override fun getCount(): Int = titleData.size

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.run {
                    xOffset = 80f
                    yOffset = 40f
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    setColors(ContextCompat.getColor(context, R.color.color_main))
                }
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.run {
                    setContentView(R.layout.item_fragment_content_top)
                    // tv is captured by the listener below, so each title view restyles only its
                    // own text.
                    val tv = findViewById<TextView>(R.id.tv)
                    tv.run {
                        text = titleData[index]
                        textSize = 16f
                    }
                    setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Called through the indicator when this page becomes current, turning the
                        // title bold in color_text. textSize is set to 16 in both states, so only
                        // colour and weight change, not the title's width.
                        override fun onSelected(index: Int, totalCount: Int) {
                            tv.setTextColor(this@PostActivity.resources.getColor(R.color.color_text))
                            tv.paint.isFakeBoldText = true
                            tv.textSize = 16f
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv.setTextColor(this@PostActivity.resources.getColor(R.color.color_ed_hint))
                            tv.paint.isFakeBoldText = false
                            tv.textSize = 16f
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                        }

                    })
                    setOnClickListener {
                        // Tapping a title jumps the pager to that index; the indicator then
                        // follows through the binding set up below.
                        this@PostActivity.findViewById<ScrollViewPager>(R.id.viewPage).currentItem = index
                    }

                }

                return commonPagerTitleView
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator_s).navigator = commonNavigator
        // Bound after the navigator is assigned. From here, pager page changes and scroll offsets
        // are forwarded to the indicator, which calls onSelected and onDeselected on the titles.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator_s), findViewById<ScrollViewPager>(R.id.viewPage))
    }

    override fun initData() {
    }
}
