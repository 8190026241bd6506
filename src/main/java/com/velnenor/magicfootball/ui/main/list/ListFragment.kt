/*
 * Shows a season ranking screen: a scrolling header with the user's level, progress bar and up to
 * eight stars, above a three-page ViewPager of history, schedule and ranking child fragments.
 * initView wires everything once: it attaches the presenter, registers with EventBus, builds the
 * pages, gives two tab strips one shared adapter and binds both to the same pager, then hooks
 * scroll, page-change and pull-to-refresh listeners. Data flows from getInfoData to the presenter
 * and back into onInfoSuccess, which stores the season info, requests the user's own info and
 * hands the season id to the schedule page. onMyInfoSuccess then fills the header using the level
 * list saved from that first response. Refresh and load-more gestures are routed to the history or
 * schedule page by the current index, and onFinishRefreshData or onFinishLoadMoreData end them
 * when called.
 */
package com.velnenor.magicfootball.ui.main.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.list.history.HistoryFragment
import com.velnenor.magicfootball.ui.main.list.plan.PlanFragment
import com.velnenor.magicfootball.ui.main.list.rank.RankFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.fragment_list.*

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
import org.jetbrains.anko.startActivity

/**
 * Acts as the View side of ListContract; presenter results arrive in onInfoSuccess,
 * onMyInfoSuccess, onFail and onNetWorkFail.
 */
class ListFragment : BaseKFragment(), ListContract.View {

    /**
     * Child pages are kept as fields so the refresh routing and the presenter callbacks can call
     * them directly; they are assigned only in initView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyFragment: HistoryFragment
    lateinit var planFragment: PlanFragment
    lateinit var rankFragment: RankFragment
    override fun getLayoutId() = R.layout.fragment_list
    /**
     * Left empty; data is fetched through getInfoData, which refreshData and onHiddenChanged call.
     */
    override fun lazyLoad() {
    }

    private var adapter: ListAdapter? = null
    /**
     * One navigator per tab strip (magicIndicator_s and magicIndicator_n); both use the same
     * adapter, so the two strips show identical titles.
     */
    private var commonNavigator: CommonNavigator? = null
    private var commonNavigator2: CommonNavigator? = null

    /**
     * Records which status-bar font mode was last applied, so the scroll listener calls
     * ImmersionBar only when crossing the 0.5 threshold instead of on every scroll event.
     */
    var isImmersionBar = true
    val titleData = ArrayList<String>()
    /**
     * Star views in display order; onMyInfoSuccess reveals them by index from 0, so this order
     * must match image_star1 to image_star8.
     */
    private val imageViewList = ArrayList<ImageView>()
    private var mFragments = ArrayList<Fragment>()
    override fun initView() {
        // Touching mPresenter here creates it lazily, which needs a non-null context; attaching
        // first gives the presenter a view before any request is made.
        mPresenter.attachView(this)
        // Registers for the Event posts handled by onMessageEvent on the main thread.
        EventBus.getDefault().register(this)
        // Both detail images open CustomWebViewActivity with the same title and the
        // UrlUtils.h5_match page, passed as the "title" and "url" extras.
        image_detail_b.setOnClickListener {
            context!!.startActivity<CustomWebViewActivity>(
                "title" to "排位赛规则",
                "url" to UrlUtils.h5_match
            )
        }
        image_detail.setOnClickListener {
            context!!.startActivity<CustomWebViewActivity>(
                "title" to "排位赛规则",
                "url" to UrlUtils.h5_match
            )
        }

        // Starts with light status-bar font, which matches the unscrolled header where the scroll
        // listener's alpha is 1.
        inmmerBar()

        imageViewList.add(image_star1)
        imageViewList.add(image_star2)
        imageViewList.add(image_star3)
        imageViewList.add(image_star4)
        imageViewList.add(image_star5)
        imageViewList.add(image_star6)
        imageViewList.add(image_star7)
        imageViewList.add(image_star8)


        // One title per page, in the same order as the fragments added below; index 0 is history,
        // 1 schedule, 2 ranking, and the page and refresh listeners rely on these indices.
        titleData.add("历史")
        titleData.add("赛程")
        titleData.add("排名")

        historyFragment = HistoryFragment()
        // Each page receives the shared pager through its viewPager property.
        historyFragment.viewPager = viewPage
        mFragments.add(historyFragment)
        planFragment = PlanFragment()
        planFragment.viewPager = viewPage
        mFragments.add(planFragment)
        rankFragment = RankFragment()
        rankFragment.viewPager = viewPage
        mFragments.add(rankFragment)
        // The adapter gets childFragmentManager, so the three pages are nested fragments owned by
        // this fragment.
        adapter = ListAdapter(childFragmentManager, mFragments,titleData)


        viewPage.adapter = adapter
        // A limit of 3 retains pages up to three away on each side, which covers all three pages,
        // so switching tabs does not destroy any of them.
        viewPage.offscreenPageLimit = 3


        commonNavigator = CommonNavigator(context)
        commonNavigator2 = CommonNavigator(context)
        // Adjust mode spreads the titles evenly across each strip's width.
        commonNavigator?.isAdjustMode = true
        commonNavigator2?.isAdjustMode = true
        // Both navigators ask this one adapter for title views, and getTitleView builds a new view
        // on every call, so each strip gets its own views showing the same titles.
        val commNavAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            // Each title is inflated from item_fragment_content_top; selection is shown only by
            // colour and fake bold, while the size stays 16 in both states.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val localPagerTitleView = CommonPagerTitleView(context)
                localPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val title = localPagerTitleView.findViewById(R.id.tv_title) as TextView

                title.text = titleData[index]
                title.textSize = 16f
                localPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_text))
                        val tp = title.paint
                        tp.isFakeBoldText = true
                        title.textSize = 16f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        val tp = title.paint
                        tp.isFakeBoldText = false
                        title.textSize = 16f
                    }

                    // Swipe progress is ignored, so the title style switches at once on selection
                    // instead of blending while dragging.
                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {

                    }
                })
                // Tapping a title only moves the pager; the ViewPagerHelper bindings below then
                // update both strips from the pager.
                localPagerTitleView.setOnClickListener {
                    viewPage.currentItem = index

                }

                return localPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setXOffset(120f)
                linePagerIndicator.setYOffset(40f)
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_main))

                return null
            }
        }
        commonNavigator?.adapter = commNavAdapter
        commonNavigator2?.adapter = commNavAdapter
        magicIndicator_s.navigator = commonNavigator
        magicIndicator_n.navigator = commonNavigator2
        // Binding both strips to the same pager keeps their selection in step with swipes and with
        // taps on either strip.
        ViewPagerHelper.bind(magicIndicator_s, viewPage)
        ViewPagerHelper.bind(magicIndicator_n, viewPage)
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                // resetHeight is given the new position, and the ranking page (index 2) turns off
                // both pull gestures, because the refresh listener below would otherwise send
                // index 2's gestures to the schedule page.
                viewPage.resetHeight(position)
                if (viewPage.currentItem == 2) {
                    refreshlayout.setEnableLoadMore(false)
                    refreshlayout.setEnableRefresh(false)
                } else {
                    refreshlayout.setEnableLoadMore(true)
                    refreshlayout.setEnableRefresh(true)
                }
            }

        })
        // Runs after the page listener is attached, so the move from index 0 to 1 goes through
        // onPageSelected and sets the pager height and gesture state for the schedule page.
        showCurrentItem(1)

        // cellHeight is the scroll distance at which rel_center reaches the bottom of ll_top_all.
        // alpha falls from 1 at scrollY 0 to 0 at scrollY equal to cellHeight, and below 0 after
        // that; for example cellHeight 400 and scrollY 100 give alpha 0.75, so ll_top_nomal is at
        // 0.75 while view_top and ll_top_w are at 0.25.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            val cellHeight = rel_center.top - ll_top_all.height
            val alpha = (cellHeight - scrollY).toFloat() / cellHeight
            view_top.alpha = 1 - alpha
            ll_top_nomal.alpha = alpha
            ll_top_w.alpha = 1 - alpha
            // From alpha 0.5 down, dark status-bar font is applied once, and rel_center_2 is shown
            // only once alpha reaches 0 (scrollY at least cellHeight); above 0.5 it is hidden and
            // light font is restored once.
            if (alpha <= 0.5) {
                if (isImmersionBar)
                    noInmmerBar()
                if (alpha <= 0) {
                    rel_center_2.visibility = View.VISIBLE
                } else {
                    rel_center_2.visibility = View.GONE
                }
            } else {
                rel_center_2.visibility = View.GONE
                if (!isImmersionBar)
                    inmmerBar()
            }
        })

        // Any index other than 0 goes to the schedule page; index 2 does not reach here, because
        // onPageSelected disables both gestures on that page.
        refreshlayout
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (viewPage.currentItem==0){
                        historyFragment.onLoadMoreData()
                    }else{
                        planFragment.setLoadMore()
                    }

                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (viewPage.currentItem==0){
                        historyFragment.onRefreshData()
                    }else{
                        planFragment.setRefresh()
                    }

                }
            })


    }

    /**
     * Setting currentItem fires onPageSelected when the index changes, so height and gesture state
     * follow the new tab.
     */
    fun showCurrentItem(current: Int) {
        viewPage.currentItem = current
    }

    /**
     * Ends the refresh animation started by the gesture routed in initView; the layout keeps
     * showing it until this is called.
     */
    fun onFinishRefreshData() {

        refreshlayout.finishRefresh()
    }

    /**
     * True puts the footer into SmartRefreshLayout's no-more-data state, after which load more
     * stays finished; false just ends the current load.
     */
    fun onFinishLoadMoreData(isNoMore: Boolean) {

        if (isNoMore) {
            refreshlayout.finishLoadMoreWithNoMoreData()

        } else {
            refreshlayout.finishLoadMore()
        }

    }

    /**
     * Light status-bar font for the unscrolled header; 0f is passed as the status-bar alpha, and
     * the flag lets the scroll listener skip repeat calls.
     */
    fun inmmerBar() {

        ImmersionBar.with(this)
            .statusBarDarkFont(false, 0f)
            .init()
        isImmersionBar = true
    }

    /**
     * Counterpart of inmmerBar for the scrolled-up state: dark status-bar font and the flag
     * cleared.
     */
    fun noInmmerBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .init()
        isImmersionBar = false
    }

    override fun onResume() {
        super.onResume()

    }

    fun refreshData() {
        getInfoData()
    }

    /**
     * Reloads when a fragment transaction shows this fragment again; hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            getInfoData()
        }

    }

    /**
     * Created on first access, which is attachView in initView; context!! throws if the fragment
     * is not attached at that moment.
     */
    val mPresenter by lazy {

        ListPresenter(context!!)
    }

    /**
     * Latest season info; onMyInfoSuccess reads its levelList, and onInfoSuccess sets it before
     * asking for the user's info, so the list is in place when that reply is handled.
     */
    var listInfoBean: ListInfoBean? = null

    /**
     * A null bean clears listInfoBean and skips every update. Otherwise the season id drives both
     * the getMyInfo follow-up request and the schedule page's match id, and the start and end
     * times are shown as a month-day range.
     */
    override fun onInfoSuccess(bean: ListInfoBean?) {
        listInfoBean = bean
        if (bean != null) {
            val id = bean!!.id
            mPresenter.getMyInfo(id)
            // Millisecond timestamps are formatted with a two-digit month, then a two-digit day,
            // using literal separator characters from the pattern.
            val starttime = TimeUtils.millis2String(
                bean.startTime,
                SimpleDateFormat("MM月dd日")
            )
            val endtime = TimeUtils.millis2String(
                bean.endTime,
                SimpleDateFormat("MM月dd日")
            )
            tv_time.text = "本赛季：" + starttime + " - " + endtime

           planFragment.setMatchId(bean.id)
        }


    }

    /**
     * Levels 1 to 5 pick their own images and show matchCoin over the coin of levelList entry
     * level-1, so level 3 with matchCoin 120 and entry 2's coin 300 shows 120/300; any other level
     * shows the level 1 images and 0/0. listInfoBean?.levelList!! throws if the season info or its
     * list is null, and the index assumes enough entries.
     */
    override fun onMyInfoSuccess(bean: MyListInfoBean) {
        planFragment.setBalance(bean.coin,bean.noResultCount)
        historyFragment.setBalance(bean.coin)
        if (bean.level == 1) {
            image_level_big.setImageResource(R.mipmap.ic_level_1)
            image_level_name.setImageResource(R.mipmap.wd_chuchumolu)
            tv_score.text = bean.matchCoin.toString() + "/" + listInfoBean?.levelList!![0].coin.toString()
            tv_level.text = "Lv.1"
        } else if (bean.level == 2) {
            image_level_big.setImageResource(R.mipmap.ic_level_2)
            image_level_name.setImageResource(R.mipmap.wd_fengmangbilou)
            tv_score.text = bean.matchCoin.toString() + "/" + listInfoBean?.levelList!![1].coin.toString()
            tv_level.text = "Lv.2"
        } else if (bean.level == 3) {
            image_level_big.setImageResource(R.mipmap.ic_level_3)
            image_level_name.setImageResource(R.mipmap.wd_chaojijuxing)
            tv_score.text = bean.matchCoin.toString() + "/" + listInfoBean?.levelList!![2].coin.toString()
            tv_level.text = "Lv.3"
        } else if (bean.level == 4) {
            image_level_big.setImageResource(R.mipmap.ic_level_4)
            image_level_name.setImageResource(R.mipmap.wd_yidaidashi)
            tv_score.text = bean.matchCoin.toString() + "/" + listInfoBean?.levelList!![3].coin.toString()
            tv_level.text = "Lv.4"
        } else if (bean.level == 5) {
            image_level_big.setImageResource(R.mipmap.ic_level_5)
            image_level_name.setImageResource(R.mipmap.wd_buxiuchuanqi)
            tv_score.text = bean.matchCoin.toString() + "/" + listInfoBean?.levelList!![4].coin.toString()
            tv_level.text = "Lv.5"
        } else {
            image_level_big.setImageResource(R.mipmap.ic_level_1)
            image_level_name.setImageResource(R.mipmap.wd_chuchumolu)
            tv_score.text = "0/0"
            tv_level.text = "Lv.1"
        }

        // Matches entries by their level field, not by position: the matching entry's coin becomes
        // the bar maximum, matchCoin its progress, and its star count reveals that many star views
        // from the first; a star count above 8 throws IndexOutOfBoundsException on the eight-item
        // list.
        for (i in 0 until listInfoBean?.levelList?.size!!) {
            if (bean.level == this.listInfoBean?.levelList!![i].level) {

                val matchCoin = bean.matchCoin
                prg_vip.max = this.listInfoBean?.levelList!![i].coin
                prg_vip.progress = matchCoin
                val star = this.listInfoBean?.levelList!![i].star
                for (i in 0 until star) {
                    imageViewList.get(i).visibility = View.VISIBLE
                }

            }
        }
        // Level 0 always reveals the first three star views, on top of anything the loop revealed
        // for a level 0 entry.
        if (bean.level == 0) {
            imageViewList[0].visibility = View.VISIBLE
            imageViewList[1].visibility = View.VISIBLE
            imageViewList[2].visibility = View.VISIBLE
        }

        // bean.star decides how many star views, counted from the first, get the filled image and
        // the rest the empty one; for example 3 fills stars 1 to 3 and empties 4 to 8, 8 or more
        // fills all, and a negative value changes none.
        if (bean.star == 0) {
            image_star1.setImageResource(R.mipmap.image_star_list_n)
            image_star2.setImageResource(R.mipmap.image_star_list_n)
            image_star3.setImageResource(R.mipmap.image_star_list_n)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 1) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_n)
            image_star3.setImageResource(R.mipmap.image_star_list_n)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 2) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_n)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 3) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 4) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 5) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 6) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star == 7) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_s)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (bean.star >= 8) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_s)
            image_star8.setImageResource(R.mipmap.image_star_list_s)
        }

    }

    /**
     * Skips the request when not logged in, leaving the header as it was.
     */
    fun getInfoData() {
        if (!LoginUtils.isLogin()) {
            return
        }
        mPresenter.getInfo()
    }

    /**
     * Event code 23 switches to the history page (index 0); other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 23) {
            viewPage.currentItem=0
        }
    }

    /**
     * Both failure callbacks are empty, so a failed request leaves the current header content in
     * place.
     */
    override fun onFail(msg: String) {
    }

    override fun onNetWorkFail(exception: Throwable) {
    }
}
