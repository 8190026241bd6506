/*
 * Shows coupons in two tabs, usable and unusable, each backed by a MyCouponsFragment inside a
 * ViewPager. initView reads amount and choosePosition from the launching intent and builds both
 * fragments. It gives them, with titleData, to MyCouponsAdapter. It then builds a CommonNavigator
 * tab bar from the same titleData and binds it to the pager. titleData and mFragments are filled
 * in the same order, and a tab's index is also its page index.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import kotlinx.android.synthetic.main.activity_wallet_detail.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.startActivity

//我的优惠券
class MyCouponsActivity : BaseKActivity(){

    //type：取值0:可用优惠券，1：不可用优惠券
    //金额  + position当前选择的位置，方便返回上级页面界面展示
    private lateinit var adapter: MyCouponsAdapter
    /**
     * Read from the intent in initView and passed to both fragments.
     */
    var amount = 0
    /**
     * Read from the intent in initView; only the usable-coupons fragment receives it.
     */
    var choosePosition = 0
    override fun layoutId(): Int = R.layout.activity_wallet_detail

    private var commonNavigator: CommonNavigator? = null
    /**
     * Tab labels, added in the same order as mFragments.
     */
    val titleData : ArrayList<String> = ArrayList<String>()

    private var mFragments: ArrayList<Fragment> = ArrayList()

    override fun initView() {
        //初始化View

        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "我的优惠券"
        image_more.visibility = View.VISIBLE
        image_more.setImageResource(
            R.mipmap.image_guize_b
        )
        // Opens CustomWebViewActivity with a fixed title and the h5_coupon url.
        image_more.setOnClickListener {
            startActivity<CustomWebViewActivity>(
                "title" to "优惠券说明",
                "url" to UrlUtils.h5_coupon
            )
        }
        // A missing extra defaults to 0, so a launch without these values passes amount 0 and
        // preselects position 0.
        amount = intent.getIntExtra("amount",0)
        choosePosition = intent.getIntExtra("choosePosition",0)

        titleData.add("可用优惠券")

        titleData.add("不可用优惠券")


        var mFragment = MyCouponsFragment.Instances(0,amount, choosePosition)
        mFragments.add(mFragment)
        // The unusable tab always gets position 0, whatever choosePosition was passed in.
        var mFragment1 = MyCouponsFragment.Instances(1,amount , 0)
        mFragments.add(mFragment1)
        // apply stores the new adapter in the lateinit field before it is set on the pager, so the
        // field is initialised from here on.
        MyCouponsAdapter(
            supportFragmentManager,
            mFragments as ArrayList<Fragment>, titleData).apply {
            adapter = this
            viewPage.adapter = adapter
        }
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not recreate them.
        viewPage.setOffscreenPageLimit(2)

        //指示器
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tab titles evenly across the bar width.
        commonNavigator?.setAdjustMode(true)
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val commonPagerTitleView =
                    CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(
                    R.layout.item_fragment_content_top
                )
                val title = commonPagerTitleView.findViewById<TextView>(
                    R.id.label
                )
                // The navigator passes the tab index, so titleData order sets the tab order.
                title.text = titleData[index]
                title.textSize = 16f
                // A selected tab turns color_text and bold; a deselected tab turns color_ed_hint
                // and regular. The size stays 16 in both states, so the text does not resize when
                // selection changes.
                commonPagerTitleView.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_text))
                        title.paint.isFakeBoldText = true
                        title.textSize = 16f
                    }

                    // Left empty, so colours switch only on selection, with no blending while the
                    // page is dragged.
                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title.paint.isFakeBoldText = false
                        title.textSize = 16f
                    }
                }
                commonPagerTitleView.setOnClickListener { //切换fragment
                    val view = viewPage
                    // Uses the index captured by getTitleView. For example, tapping tab 1 shows
                    // page 1 of the pager.
                    view.setCurrentItem(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.setColors(context?.let { ContextCompat.getColor(it,R.color.color_main) })

                return null
            }

            override fun getCount(): Int {
                // The tab count follows titleData, which holds two entries, one for each fragment.
                return titleData!!.size
            }
        }
        commonNavigator?.setAdapter(commonNavigatorAdapter)
        magicIndicator_s.setNavigator(commonNavigator)
        // bind forwards the pager's scrolling and page selection to the indicator, and that drives
        // onSelected and onDeselected above. Without it, swiping would not update the tab styles.
        ViewPagerHelper.bind(magicIndicator_s, viewPage)
    }


    override fun initData() {
    }
}
