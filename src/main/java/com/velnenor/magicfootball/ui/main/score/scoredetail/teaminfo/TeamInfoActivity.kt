/*
 * Shows a team's details: a header filled from a presenter and two pages of matches in a
 * ViewPager. initView wires the page adapter, two tab strips and a scroll listener, then initData
 * asks the presenter for the team whose id came in the intent, and onDataSuccess fills the header
 * and hands match lists to both fragments. The scroll listener swaps the header between a
 * transparent status-bar layout and a white one, using isImmersionBar to remember the current
 * state.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed.CompletedFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened.UnOpenedFragment
import com.velnenor.magicfootball.utils.ImageLoader

import kotlinx.android.synthetic.main.activity_team_info.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 *
 *      球队详情
 */
class TeamInfoActivity : BaseKActivity(), TeamInfoContract.View {

    /**
     * Assigned only in initView, so onDataSuccess throws UninitializedPropertyAccessException if
     * it runs before initView.
     */
    lateinit var  unopenedFragment: UnOpenedFragment
    lateinit var  analyzeFragment: CompletedFragment
    private var commonNavigator: CommonNavigator? = null
    private var commonNavigator2: CommonNavigator? = null
    /**
     * Stays 0 when the intent has no "id" extra, and that 0 is still sent to the presenter.
     */
    var teamId=0
    /**
     * Starts true to match useImmersionBar returning true; the scroll listener reads it so each
     * header switch runs only once per threshold crossing.
     */
    var isImmersionBar: Boolean = true
    override fun layoutId(): Int {
        return R.layout.activity_team_info
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        image_back.setOnClickListener { finish() }
        image_back_b.setOnClickListener { finish() }
        // Reading mPresenter here creates the lazy presenter with this activity as its argument.
        mPresenter.attachView(this)
        teamId=intent.getIntExtra("id",0 )
        // Tab titles and fragments are added in the same order, so page 0 is the unopened list and
        // page 1 is the completed list.
        titleData.add("未开赛")
        titleData.add("已完场")
        unopenedFragment = UnOpenedFragment()
        unopenedFragment.viewPager = viewPage
        mFragments.add(unopenedFragment)
        analyzeFragment = CompletedFragment()
        analyzeFragment.viewPager = viewPage
        mFragments.add(analyzeFragment)
        adapter = TeamInfoAdapter(supportFragmentManager, mFragments,titleData)
        viewPage.adapter=adapter
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        viewPage.offscreenPageLimit=2
        commonNavigator = CommonNavigator(this)
        commonNavigator2 = CommonNavigator(this)
        commonNavigator?.isAdjustMode = true
        commonNavigator2?.isAdjustMode = true
        // One adapter feeds both navigators, so both tab strips show the same titles and react to
        // the same page changes.
        val adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                simplePagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val title_text = simplePagerTitleView.findViewById<TextView>(R.id.title_text)
                title_text.text = titleData[index]
                title_text.textSize = 16f
                simplePagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    // Only text colour and boldness change between selected and deselected; the
                    // size stays at 16 in both states.
                    override fun onSelected(index: Int, totalCount: Int) {
                        title_text.setTextColor(resources.getColor(R.color.color_text))
                        title_text.paint.isFakeBoldText = true
                        title_text.textSize = 16f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title_text.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title_text.paint.isFakeBoldText = false
                        title_text.textSize = 16f
                    }
                }
                // Tapping a title turns the pager, and the bound indicators then follow the page
                // change.
                simplePagerTitleView.setOnClickListener { viewPage.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.xOffset = 200F
                indicator.yOffset = 40F
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT//设置宽度随着字体长度走
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        }
        commonNavigator?.adapter = adapter
        commonNavigator2?.adapter = adapter
        magicIndicator_s.setNavigator(commonNavigator)
        magicIndicator_n.setNavigator(commonNavigator2)
        // Both strips are bound to the same pager, so they stay in step no matter which one is
        // visible.
        ViewPagerHelper.bind(magicIndicator_s, viewPage)
        ViewPagerHelper.bind(magicIndicator_n, viewPage)
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Called on each page change with the new position.
                viewPage.resetHeight(position)
            }
        })
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var centerBelowHeader = rel_center.top - ll_top_all.height-scrollY
            if (centerBelowHeader>0){
                // The flag check stops ImmersionBar from being re-initialised on every scroll
                // event while the header already shows the wanted state.
                if (!isImmersionBar){
                    inmmerBar()
                }
            }else{
                if (isImmersionBar)
                noInmmerBar()
            }
        })

    }
    /**
     * Shows the white header and rel_center_2, hides the normal header and sets a white status bar
     * with dark icons.
     */
    fun noInmmerBar(){
        ll_top_w.visibility = View.VISIBLE
        rel_center_2.visibility = View.VISIBLE
        ll_top_nomal.visibility = View.GONE
        view_top.setBackgroundColor(resources.getColor(R.color.white))
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0f)
                .init()
        isImmersionBar=false
    }
    /**
     * Reverses noInmmerBar: hides the white header and rel_center_2 and restores a transparent
     * status bar with light icons.
     */
    fun inmmerBar(){
        ll_top_w.visibility = View.GONE
        ll_top_nomal.visibility = View.VISIBLE
        rel_center_2.visibility = View.GONE
        view_top.setBackgroundColor(resources.getColor(R.color.transparent))
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false,0f)
                .init()
        isImmersionBar=true
    }
    override fun initData() {
        // The presenter is expected to answer through onDataSuccess, onFail or onNetWorkFail on
        // this view.
        mPresenter.getData(teamId)
    }

    override fun onDataSuccess(bean: TeamInfoBean) {
        ImageLoader.loadImage(this,image_logo,bean.logo)
        tv_team_name.text=bean.name
        tv_team_name_en.text=bean.nameEn
        // Any teamType other than "club" or "national" leaves tv_type with its layout text.
        if (bean.teamType=="club") {
            tv_type.text="俱乐部"
        }else if (bean.teamType=="national") {
            tv_type.text="国家队"
        }
        tv_country.text=bean.country
        tv_near_five.text=bean.nearfive
        // The completed page also gets the team id along with the past matches, while the unopened
        // page gets only the upcoming ones.
        analyzeFragment.setData(bean.id,bean.history)
        unopenedFragment.setData(bean.future)

    }

    /**
     * Holds the pages in tab order and is given to TeamInfoAdapter in initView.
     */
    private val mFragments = ArrayList<Fragment>()
    val titleData = ArrayList<String>()
    private lateinit var adapter: TeamInfoAdapter
    /**
     * The presenter is created on first use, not when the activity is constructed.
     */
    val mPresenter by lazy { TeamInfoPresenter(this) }
    override fun onNetWorkFail(exception: Throwable) {
    }

    override fun onFail(msg: String) {
    }
}
