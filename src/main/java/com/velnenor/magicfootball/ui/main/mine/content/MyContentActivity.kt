/*
 * Hosts five content pages in a paged view with a tab strip above it, and runs an edit toggle for
 * the last two pages. initView fills titleData and mFragments in matching order, hands both to
 * ContentAdapter, builds a CommonNavigator whose title views read titleData, and binds the strip
 * to the pager. The start page comes from the "index" intent extra. Only pages 3 (collectFragment)
 * and 4 (historyFragment) show the right-hand label. Selecting either page clears its edit flag,
 * and tapping the label flips the flag for the current page; each change is passed on through
 * isOpenOrClose.
 */
package com.velnenor.magicfootball.ui.main.mine.content

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.content.article.ArticleFragment
import com.velnenor.magicfootball.ui.main.mine.content.collect.CollectFragment
import com.velnenor.magicfootball.ui.main.mine.content.commend.CommendFragment
import com.velnenor.magicfootball.ui.main.mine.content.history.HistoryFragment
import com.velnenor.magicfootball.ui.main.mine.content.post.PostFragment
import com.velnenor.magicfootball.widget.ScrollViewPager

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MyContentActivity : BaseKActivity() {
    private var adapter: ContentAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    /**
     * The order of this list is the page order, and it must stay in step with mFragments.
     */
    val titleData = ArrayList<String>()
    private var mFragments = ArrayList<Fragment>()

    //是否处于编辑状态
    var isCollectOpen = false
    /**
     * Edit flag for page 4. Like isCollectOpen, it is set back to false whenever its page is
     * selected or shown first.
     */
    var isHistoryOpen = false
    /**
     * These references are kept apart from mFragments so the page listener and the label click can
     * reach the two editable fragments directly.
     */
    var collectFragment: CollectFragment? = null
    var historyFragment: HistoryFragment? = null
    /**
     * Start page read from the "index" extra, or 0 when the extra is absent. It also decides the
     * first right-hand label.
     */
    var index = 0

    override fun initView() {

        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的内容"
        index = intent.getIntExtra("index", 0)
        // Page 0 is posts, 1 is pictures-and-text, 2 is comments, 3 is favorites and 4 is history.
        // Indexes 3 and 4 are hard-coded in the listeners below.
        titleData.add("帖子")
        titleData.add("图文")
        titleData.add("评论")
        titleData.add("收藏")
        titleData.add("足迹")

        // Fragments are added in the same order as titleData, since ContentAdapter pairs them by
        // position.
        mFragments.add(PostFragment())
        mFragments.add(ArticleFragment())
        mFragments.add(CommendFragment())

        collectFragment = CollectFragment()
        mFragments.add(collectFragment!!)

        historyFragment = HistoryFragment()
        mFragments.add(historyFragment!!)

        adapter = ContentAdapter(supportFragmentManager, mFragments, titleData)
        findViewById<ScrollViewPager>(R.id.viewPage).adapter = adapter
        // A limit of 5 with five pages keeps every page loaded, so the two editable fragments are
        // not torn down while other tabs are shown.
        findViewById<ScrollViewPager>(R.id.viewPage).offscreenPageLimit = 5
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the five titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator?.isAdjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {

                return titleData.size
            }

            // Each title inflates its own layout and turns bold with the main text colour when
            // selected, or plain hint colour when deselected. Tapping a title moves the pager to
            // that index, and that move in turn fires the page listener below.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val layout = CommonPagerTitleView(context)
                layout.setContentView(R.layout.item_score_detail_content_top)
                //查询text
                val title = layout.findViewById<TextView>(R.id.text_title)
                title.text = titleData[index]
                title.textSize = 16.0f
                layout.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_text))
                        title.paint.setFakeBoldText(true)
                        title.textSize = 16.0f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title.paint.setFakeBoldText(false)
                        title.textSize = 16.0f
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                layout.setOnClickListener { findViewById<ScrollViewPager>(R.id.viewPage).currentItem = index }
                return layout
            }

            override fun getIndicator(context: Context): IPagerIndicator? {

                val indicator = LinePagerIndicator(context)

                indicator.xOffset = 60f
                indicator.yOffset = 40f
                indicator.mode = 1
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator_s).navigator = commonNavigator
        // Binding makes the strip follow the pager's scrolling and selection.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator_s), findViewById<ScrollViewPager>(R.id.viewPage))
        // The pager jumps to the start page before the listener below is added, so that listener
        // never sees this first selection. That is why the label and flags are set by hand just
        // after.
        findViewById<ScrollViewPager>(R.id.viewPage).currentItem = index
        findViewById<MagicIndicator>(R.id.magicIndicator_s).onPageSelected(index)
        // For example, an index of 3 shows the edit label (编辑) with isCollectOpen false, while an
        // index of 1 leaves the label blank.
        if (index == 3) {
            findViewById<TextView>(R.id.tv_right).text = "编辑"
            isCollectOpen = false
        } else if (index == 4) {
            findViewById<TextView>(R.id.tv_right).text = "编辑"
            isHistoryOpen = false
        } else {
            findViewById<TextView>(R.id.tv_right).text = ""
        }
        findViewById<ScrollViewPager>(R.id.viewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Arriving on page 3 or 4 always starts outside edit mode: the flag is cleared and the
            // fragment is told. Other pages only blank the label and leave both flags as they
            // were.
            override fun onPageSelected(position: Int) {
                if (position == 3) {
                    findViewById<TextView>(R.id.tv_right).text = "编辑"
                    isCollectOpen = false
                    collectFragment?.isOpenOrClose(isCollectOpen)
                } else if (position == 4) {
                    findViewById<TextView>(R.id.tv_right).text = "编辑"
                    isHistoryOpen = false
                    historyFragment?.isOpenOrClose(isHistoryOpen)
                } else {
                    findViewById<TextView>(R.id.tv_right).text = ""

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        //编辑
        //点击编辑事件
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // On page 3 or 4 a tap flips that page's flag and shows the cancel label (取消) while
            // editing, or the edit label otherwise. On other pages a tap does nothing. Example: on
            // page 4 with isHistoryOpen false, one tap gives true and 取消, and a second tap gives
            // false and 编辑.
            if (findViewById<ScrollViewPager>(R.id.viewPage).currentItem == 3) {
                if (isCollectOpen) {
                    findViewById<TextView>(R.id.tv_right).text = "编辑"
                    isCollectOpen = false
                } else {
                    findViewById<TextView>(R.id.tv_right).text = "取消"
                    isCollectOpen = true
                }
                collectFragment?.isOpenOrClose(isCollectOpen)
            } else if (findViewById<ScrollViewPager>(R.id.viewPage).currentItem == 4) {
                if (isHistoryOpen) {
                    findViewById<TextView>(R.id.tv_right).text = "编辑"
                    isHistoryOpen = false
                } else {
                    findViewById<TextView>(R.id.tv_right).text = "取消"
                    isHistoryOpen = true
                }
                historyFragment?.isOpenOrClose(isHistoryOpen)
            }
        }
    }

    /**
     * Nothing to load here, since all setup happens in initView.
     */
    override fun initData() {
    }

    /**
     * This layout must contain every id that initView looks up, such as viewPage, magicIndicator_s
     * and tv_right.
     */
    override fun layoutId(): Int {
        return R.layout.activity_my_content
    }
}
