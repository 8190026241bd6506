/*
 * Shows six recommendation pages in a ViewPager with a MagicIndicator tab strip above it, and
 * finishes when image_back is tapped. initView registers with EventBus, fills titleData and
 * mFragments in matching order, and hands both to RecommendAdapter. It then builds a
 * CommonNavigator whose title views read the same titleData, and binds it to the pager through
 * ViewPagerHelper. An EventBus Event with code 25 closes the screen.
 */
package com.velnenor.magicfootball.ui.main.release.recommend

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.JingCaiFragment
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.LeftThreeFragment
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.RightTwoFragment
import com.velnenor.magicfootball.utils.Event

import kotlinx.android.synthetic.main.activity_recommend.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendActivity : BaseKActivity() {


    /**
     * Kept as a field so the navigator built in initView can be handed to magicIndicator_s.
     */
    private var commonNavigator: CommonNavigator? = null

    private lateinit var adapter: RecommendAdapter


    val titleData: ArrayList<String> = ArrayList()

    /**
     * Pages in tab order. Index i must line up with titleData[i], because the adapter and the
     * navigator both look items up by the same position.
     */
    private var mFragments: ArrayList<androidx.fragment.app.Fragment> = ArrayList()

    override fun layoutId() = R.layout.activity_recommend

    override fun initData() {


    }

    override fun initView() {

        // Registers onMessageEvent. Until this runs, a code-25 Event cannot close this screen.
        EventBus.getDefault().register(this);

        image_back.setOnClickListener {
            finish()
        }

        // The six tab labels. Their order defines the tab strip and must match mFragments below.
        titleData.add("胜平负")
        titleData.add("让球")
        titleData.add("进球数")
        titleData.add("串关")
        titleData.add("任九")
        titleData.add("14场")

        // LeftThreeFragment fills indexes 0 to 2 and RightTwoFragment fills 4 and 5, each taking
        // its number through Instances. JingCaiFragment at index 3 takes none.
        mFragments.add(LeftThreeFragment.Instances(0))
        mFragments.add(LeftThreeFragment.Instances(1))
        mFragments.add(LeftThreeFragment.Instances(2))
        mFragments.add(JingCaiFragment())
        mFragments.add(RightTwoFragment.Instances(0))
        mFragments.add(RightTwoFragment.Instances(1))



        adapter = RecommendAdapter(supportFragmentManager, mFragments, titleData as List<String>)

        viewPage!!.adapter = adapter
        // With six pages, a limit of 6 keeps every page attached, so swiping between tabs never
        // destroys a fragment.
        viewPage!!.offscreenPageLimit = 6

        val mCommonNavigator2 = CommonNavigator(this)
        commonNavigator = mCommonNavigator2
        // Adjust mode spreads the six titles across the strip's width instead of letting the strip
        // scroll.
        commonNavigator!!.setAdjustMode(true)

        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = CommonPagerTitleView(context)

                pagerTitleView.setContentView(R.layout.item_fragment_leftthree_top)
                val title_text = pagerTitleView.findViewById<TextView>(R.id.title_text)
                title_text.text = titleData[index]


                // The size stays 16 here and in both listener callbacks, so selecting a tab
                // changes only color and weight, never the title's width.
                title_text.textSize = 16f


                pagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {


                    override fun onSelected(index: Int, totalCount: Int) {
                        title_text.setTextColor(resources.getColor(R.color.color_text))
                        title_text.paint.isFakeBoldText = true;
                        title_text.textSize = 16f

                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title_text.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title_text.paint.isFakeBoldText = false;
                        title_text.textSize = 16f
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }

                // Tapping a title moves the pager. ViewPagerHelper then forwards the page change
                // back to the indicator.
                pagerTitleView.setOnClickListener {
                    viewPage!!.setCurrentItem(index)
                }


                return pagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.setXOffset(40f)
                indicator.setYOffset(40f)
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        }

        magicIndicator_s!!.navigator = commonNavigator


        // Runs after the navigator is set, so the indicator follows pager scrolls and selections.
        ViewPagerHelper.bind(magicIndicator_s, viewPage)


        // Opens on index 1, the second tab. This runs after bind, so the indicator shows that tab
        // as selected.
        viewPage!!.setCurrentItem(1);


    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posts the
     * Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 25) {
            finish()
        }

    }


}
