/*
 * Shows a four-page bill screen that pairs a swipeable pager with a tab bar. The pages are
 * ShenJiFragment, BillFragment, CoinFragment and CouponsFragment, and titleData labels them in the
 * same order. initView fills both lists, attaches WalletDetailAdapter to viewPage and builds a
 * CommonNavigator for magicIndicator_s. It then binds the tab bar to the pager and opens the page
 * given by the "index" extra. titleData and mFragments must stay in step, because position i of
 * one labels position i of the other. initData does nothing.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill.BillFragment
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin.CoinFragment
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons.CouponsFragment
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji.ShenJiFragment
import kotlinx.android.synthetic.main.activity_wallet_detail.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class WalletDetailActivity : BaseKActivity() {

    private var commonNavigator: CommonNavigator? = null
    /**
     * Page to open first, read from the "index" extra with 0 as the default; for example, 3 opens
     * CouponsFragment under the "卡券" tab.
     */
    var index = 0

    private lateinit var adapter: WalletDetailAdapter
    /**
     * titleData gives both the adapter's page titles and the navigator's tab count, so adding a
     * page means adding a title here as well.
     */
    val titleData = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()
    override fun layoutId(): Int {
        return R.layout.activity_wallet_detail
    }

    override fun initView() {
        image_back.setOnClickListener { finish() }
        tv_title.text = "账单"
        index = intent.getIntExtra("index",0)
        titleData.add("球票")
        titleData.add("球豆")
        titleData.add("硬币")
        titleData.add("卡券")
        val shenji = ShenJiFragment()
        val bill = BillFragment()
        val coin = CoinFragment()
        val coupons = CouponsFragment()
        mFragments.add(shenji)
        mFragments.add(bill)
        mFragments.add(coin)
        mFragments.add(coupons)
        adapter = WalletDetailAdapter(supportFragmentManager, mFragments, titleData)
        viewPage.adapter = adapter
        // There are four pages, so a limit of 4 keeps every page alive once it is created. The
        // state adapter then never destroys one during swipes.
        viewPage.offscreenPageLimit = 4
        commonNavigator = CommonNavigator(this)
        // adjustMode makes the tabs split the navigator's width instead of scrolling sideways.
        commonNavigator?.adjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            // Each tab inflates item_fragment_content_top and fills its content_top TextView with
            // the title at the same index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val customLayout_txt = commonPagerTitleView.findViewById<TextView>(R.id.content_top)
                customLayout_txt.text = titleData[index]
                customLayout_txt.textSize = 16F
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // The selected tab gets color_text and fake bold, and a deselected tab
                        // goes back to color_ed_hint with no bold. The size stays 16 in both
                        // cases, so switching tabs does not change the text width.
                        override fun onSelected(index: Int, totalCount: Int) {
                            customLayout_txt.setTextColor(resources.getColor(R.color.color_text))
                            customLayout_txt.paint.isFakeBoldText = true
                            customLayout_txt.textSize = 16F
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            customLayout_txt.setTextColor(resources.getColor(R.color.color_ed_hint))
                            customLayout_txt.paint.isFakeBoldText = false
                            customLayout_txt.textSize = 16F
                        }

                        // onLeave and onEnter are empty, so colors switch at once on selection
                        // instead of blending while the page is dragged.
                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {}
                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {}
                    }
                // A tap only moves the pager. The pager then updates the tab highlight through the
                // ViewPagerHelper binding.
                commonPagerTitleView.setOnClickListener { viewPage.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context).apply {
                    xOffset = 80F
                    yOffset = 40F
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    setColors(ContextCompat.getColor(context, R.color.color_main))
                }
                // The indicator is built but not returned, so no indicator line is shown
                return null
            }

        }
        magicIndicator_s.navigator = commonNavigator
        // The binding sends pager scroll and selection events to magicIndicator_s, so it needs the
        // navigator to be set first.
        ViewPagerHelper.bind(magicIndicator_s, viewPage)
        // The page is selected after binding, so the change also reaches the tab bar.
        viewPage.currentItem = index
    }

    override fun initData() {

    }
}
