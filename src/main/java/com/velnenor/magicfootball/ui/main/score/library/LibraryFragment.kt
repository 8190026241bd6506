/*
 * Builds a six-tab pager. initView fills a title list and a fragment list side by side and hands
 * both to a LibraryAdapter for the ScrollViewPager. It then sets up a CommonNavigator whose title
 * views read the same titles, and ViewPagerHelper.bind keeps the indicator and pager in step. The
 * showTitle flag is read only inside initView.
 */
package com.velnenor.magicfootball.ui.main.score.library

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.ScrollViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 数据库
 */
class LibraryFragment : BaseKFragment() {
    private var commonNavigator: CommonNavigator? = null
    private lateinit var adapter: LibraryAdapter
    /**
     * Read only in initView, so showTitle must be called before the view is initialised; calling
     * it later leaves the label unchanged.
     */
    var isShowTitle=false
    fun showTitle(){
        isShowTitle=true

    }
    /**
     * Tab titles kept index-aligned with mFragments; the navigator's count and labels both come
     * from this list.
     */
    val titleData=ArrayList<String>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_score
    }

    override fun lazyLoad() {

    }



    override fun initView() {
        // The order here must match the fragment order below: the title at index i labels the i-th
        // fragment added.
        titleData.add("国际")
        titleData.add("欧洲")
        titleData.add("美洲")
        titleData.add("亚洲")
        titleData.add("大洋洲")
        titleData.add("非洲")
        // The argument is not the tab position: the third tab (index 2) is created with 7, and the
        // last tab (index 5) with 4.
        mFragments.add(LibraryContentFragment.Instances(0))
        mFragments.add(LibraryContentFragment.Instances(1))
        mFragments.add(LibraryContentFragment.Instances(7))
        mFragments.add(LibraryContentFragment.Instances(3))
        mFragments.add(LibraryContentFragment.Instances(6))
        mFragments.add(LibraryContentFragment.Instances(4))

        adapter = LibraryAdapter(childFragmentManager, mFragments, titleData)
        requireView().findViewById<ScrollViewPager>(R.id.viewPage).adapter = adapter
        // With six pages and a limit of six, every page stays within range of the current one, so
        // once created none is torn down on switching.
        requireView().findViewById<ScrollViewPager>(R.id.viewPage).offscreenPageLimit=6

        commonNavigator = CommonNavigator(activity as Context?)
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator?.isAdjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return  titleData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = CommonPagerTitleView(context)
                title.setContentView(R.layout.item_fragment_library_top)
                title.findViewById<TextView>(R.id.tv_title).text =  titleData.get(index)
                title.findViewById<TextView>(R.id.tv_title).textSize =  14f
                // Selection shows only through colour and fake bold, and both states reset the
                // size to 14. The enter and leave callbacks are empty, so there is no gradual
                // change while swiping.
                title.onPagerTitleChangeListener =object : CommonPagerTitleView.OnPagerTitleChangeListener{
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(R.color.color_text))
                        title.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
                        title.findViewById<TextView>(R.id.tv_title).textSize =  14f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(R.color.color_ed_hint))
                        title.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = false
                        title.findViewById<TextView>(R.id.tv_title).textSize =  14f

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }
                }
                title.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        // index is this title's tab position, so a tap jumps the pager straight to
                        // that page.
                        requireView().findViewById<ScrollViewPager>(R.id.viewPage).currentItem = index

                    }
                })
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.xOffset =150f
                indicator.yOffset = 40f
                indicator.mode = 1
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator_s).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, which is what fires
        // onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator_s), requireView().findViewById<ScrollViewPager>(R.id.viewPage))

        // Shows the header label only if showTitle ran before this point; otherwise it is removed
        // from layout.
        if(isShowTitle){
            requireView().findViewById<TextView>(R.id.tv_ziliaoku).visibility=View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.tv_ziliaoku).visibility=View.GONE
        }


    }


    /**
     * LibraryAdapter receives this same list instance.
     */
    private var mFragments = ArrayList<Fragment>()//创建页卡容器


}
