/*
 * Shows the detail screen for one football match: reads a match id from the launching intent, asks
 * ScoreDetailPresenter for the match, and renders the returned ScoreItemBean into a header above a
 * four-tab pager. initView wires the click handlers and attaches the presenter, and initData asks
 * for the first fetch. Each successful fetch passes through onDataSuccess into setData, which
 * builds the tabs only on the first result and then redraws the header from the match state. A
 * follow tap goes to the presenter, and onFollowSuccess fetches the match again so the follow icon
 * redraws. Scrolling the page cross-fades two top bars and switches the status bar font colour.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.recommend.RecommendActivity
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.analyze.AnalyzeFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.match.MatchFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.recommend.RecommendFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.team.TeamFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.TeamInfoActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.widget.DecoratorViewPager

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_score_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class ScoreDetailActivity : BaseKActivity(), ScoreDetailContract.View {

    /**
     * Two navigators with one shared adapter drive the two tab strips, magicIndicator_s and
     * magicIndicator_n; both are bound to the same ViewPager, so they stay on the same tab.
     */
    private var commonNavigator: CommonNavigator? = null
    private var commonNavigator2: CommonNavigator? = null
    /**
     * Tab titles, kept index-for-index with mFragments; the navigator adapter reads its count and
     * labels from this list.
     */
    val titleData = ArrayList<String>()
    private var mFragments = arrayListOf<Fragment>()
    private var adapter: ScoreDetailAdapter? = null
    /**
     * Set from the intent extra "id" in initView, or 0 if the extra is absent, and used for every
     * fetch and for every fragment.
     */
    var matchId = 0
    /**
     * Null until the first onDataSuccess; every later success replaces it, including the refetch
     * after a follow.
     */
    var contentBean: ScoreItemBean? = null
    /**
     * Only assigned in initFragment, so reading it before the first successful fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recommendFragment: RecommendFragment

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun layoutId(): Int = R.layout.activity_score_detail

    override fun initView() {
        // Because && binds tighter than ||, this hides image_follow_b only when a bean exists and
        // its state is 2 or 5; with a null bean the icon stays visible.
        if (contentBean != null && contentBean!!.state == 2 || contentBean != null && contentBean!!.state == 5) {
            find<ImageView>(R.id.image_follow_b).visibility = View.GONE
        } else {
            find<ImageView>(R.id.image_follow_b).visibility = View.VISIBLE
        }
        // This is usually the first use of the lazy mPresenter below, so the presenter is created
        // here with this view attached.
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        image_back_b.setOnClickListener {
            finish()
        }
        matchId = intent.getIntExtra("id", 0)
        // If no bean has loaded yet, the team id passed as "id" is null.
        ll_home.setOnClickListener {
            startActivity<TeamInfoActivity>("id" to contentBean?.homeId)
        }
        ll_away.setOnClickListener {
            startActivity<TeamInfoActivity>("id" to contentBean?.guestId)
        }
        image_follow_w.setOnClickListener {
            if (contentBean == null) {
                return@setOnClickListener
            }
            // The id is turned into a string by concatenation. The null check above stops taps
            // made before any data has arrived.
            mPresenter.onFollow("" + contentBean?.id)
        }
        image_follow_b.setOnClickListener {
            if (contentBean == null) {
                return@setOnClickListener
            }
            mPresenter.onFollow("" + contentBean?.id)
        }
        // Sets the first visibility of the share icons from the login state; setData later
        // overrides it based on the match state, whether or not the user is logged in.
        if (LoginUtils.isLogin()) {
            image_share_w.visibility = View.VISIBLE
            image_share_b.visibility = View.VISIBLE
        } else {
            image_share_w.visibility = View.GONE
            image_share_b.visibility = View.GONE
        }
        image_share_w.setOnClickListener {
            startActivity<RecommendActivity>()
        }
        image_share_b.setOnClickListener {
            startActivity<RecommendActivity>()
        }
    }

    /**
     * Created on first access; initView and initData both use it, so it exists before any callback
     * arrives.
     */
    val mPresenter by lazy { ScoreDetailPresenter(this) }

    override fun initData() {
        mPresenter.getData(matchId)
    }

    private fun setData() {
        // The tabs are built once, from the first bean, because initFragment needs its startTime
        // and state. Later fetches only redraw the header, so the MatchFragment keeps the time and
        // state it was built with.
        if (mFragments.isEmpty()) {
            initFragment()
        }
        if (contentBean != null) {
            // For example, league "Cup" with stage "Final" gives "Cup(Final)"; an empty or null
            // stage leaves just the league name.
            var stage = ""
            if (!TextUtils.isEmpty(contentBean?.stage)) {
                stage = "(${contentBean?.stage})"
            }
            find<TextView>(R.id.tv_game_name).text = contentBean!!.league + stage
            find<TextView>(R.id.tv_game_name_w).text = contentBean!!.home + " vs " + contentBean!!.guest
            // startTime is force-unwrapped, so a bean with no start time throws here.
            find<TextView>(R.id.tv_start_time).text = TimeUtils.millis2String(
                contentBean!!.startTime!!,
                SimpleDateFormat("yyyy-MM-dd HH:mm")
            )
            // These lines reset the defaults before the state branches run: the bottom score line
            // is hidden and the share icons are shown. Only state 0, or a state outside 0 to 5,
            // keeps the share icons visible.
            find<TextView>(R.id.tv_center_bottom).visibility = View.GONE
            find<ImageView>(R.id.image_share_b).visibility = View.VISIBLE
            find<ImageView>(R.id.image_share_w).visibility = View.VISIBLE
            // States 0 to 5 map to not started, live, finished, postponed, interrupted and
            // cancelled. Only 1 and 2 show a score, and only 2 hides the follow icons.
            if (contentBean?.state == 0) {
                find<TextView>(R.id.tv_status).text = "未开赛"
                find<TextView>(R.id.tv_center_text).text = "VS"
            } else if (contentBean?.state == 1) {
                find<ImageView>(R.id.image_share_b).visibility = View.GONE
                find<ImageView>(R.id.image_share_w).visibility = View.GONE
                // While the match is live, the status line shows the elapsed value in place of a
                // fixed label.
                find<TextView>(R.id.tv_status).text = contentBean?.elapsed
                find<TextView>(R.id.tv_center_text).text = contentBean?.score
                if (!TextUtils.isEmpty(contentBean?.halfTimeScore)) {
                    find<TextView>(R.id.tv_center_bottom).text = "半场 ${contentBean?.halfTimeScore}"
                    find<TextView>(R.id.tv_center_bottom).visibility = View.VISIBLE
                }
            } else if (contentBean?.state == 2) {
                find<ImageView>(R.id.image_share_b).visibility = View.GONE
                find<ImageView>(R.id.image_share_w).visibility = View.GONE
                find<ImageView>(R.id.image_follow_w).visibility = View.INVISIBLE
                find<ImageView>(R.id.image_follow_b).visibility = View.INVISIBLE
                find<TextView>(R.id.tv_status).text = "已完赛"
                find<TextView>(R.id.tv_center_text).text = contentBean?.score
                if (!TextUtils.isEmpty(contentBean?.halfTimeScore)) {
                    find<TextView>(
                        R.id.tv_center_bottom
                    ).text =
                        "半场 ${contentBean?.halfTimeScore}${if (contentBean?.extraTimeScore == "") "" else " 加时 ${contentBean?.extraTimeScore}"}"
                    find<TextView>(R.id.tv_center_bottom).visibility = View.VISIBLE
                }
            } else if (contentBean?.state == 3) {
                find<ImageView>(R.id.image_share_b).visibility = View.GONE
                find<ImageView>(R.id.image_share_w).visibility = View.GONE
                find<TextView>(R.id.tv_status).text = "已延期"
            } else if (contentBean?.state == 4) {
                find<ImageView>(R.id.image_share_b).visibility = View.GONE
                find<ImageView>(R.id.image_share_w).visibility = View.GONE
                find<TextView>(R.id.tv_status).text = "已中断"
            } else if (contentBean?.state == 5) {
                find<ImageView>(R.id.image_share_b).visibility = View.GONE
                find<ImageView>(R.id.image_share_w).visibility = View.GONE
                find<TextView>(R.id.tv_status).text = "已取消"
            }
            ImageLoader.loadImage(this, find(R.id.image_home), contentBean!!.homeLogo)
            ImageLoader.loadImage(this, find(R.id.image_away), contentBean!!.guestLogo)
            find<TextView>(R.id.tv_home).text = contentBean!!.home
            find<TextView>(R.id.tv_away).text = contentBean!!.guest
            // follow is force-unwrapped, so a bean without it throws. The white and black icons
            // get different resources when not followed, but share one when followed.
            if (contentBean?.follow!!) {
                find<ImageView>(R.id.image_follow_w).setImageResource(R.mipmap.image_collected)
                find<ImageView>(
                    R.id.image_follow_b
                ).setImageResource(R.mipmap.image_collected)
            } else {
                find<ImageView>(R.id.image_follow_w).setImageResource(R.mipmap.image_score_detail_collect_n)
                find<ImageView>(
                    R.id.image_follow_b
                ).setImageResource(R.mipmap.image_score_detail_collect_b)
            }
        }
    }

    private fun initFragment() {
        // Clears both lists first so the titles and fragments stay aligned; the order of the adds
        // fixes the tab order.
        titleData.clear()
        mFragments.clear()
        titleData.add("赛况")
        titleData.add("分析")
        titleData.add("球队")
        titleData.add("精选")
        val fragment =
            MatchFragment.Instances(
                matchId,
                TimeUtils.millis2String(
                    contentBean?.startTime!!,
                    SimpleDateFormat("yyyy-MM-dd HH:mm")
                ),
                contentBean?.state!!
            )
        // Each fragment is given the same DecoratorViewPager that hosts it.
        fragment.viewPager = find(R.id.viewPage)
        mFragments.add(fragment)
        val analyzeFragment = AnalyzeFragment.Instances(matchId)
        analyzeFragment.viewPager = find(R.id.viewPage)
        mFragments.add(analyzeFragment)
        val teamFragment = TeamFragment.Instances(matchId)
        teamFragment.viewPager = find(R.id.viewPage)
        mFragments.add(teamFragment)
        recommendFragment = RecommendFragment.Instances(matchId)
        recommendFragment.viewPager = find(R.id.viewPage)
        mFragments.add(recommendFragment)
        adapter = ScoreDetailAdapter(supportFragmentManager, mFragments, titleData)
        viewPage.adapter = adapter
        // With four pages, a limit of 4 keeps every tab alive, so switching tabs does not rebuild
        // the fragments.
        viewPage.offscreenPageLimit = 4
        // Adjust mode is turned on for both navigators.
        commonNavigator = CommonNavigator(this)
        commonNavigator2 = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator2!!.isAdjustMode = true
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            // Each title is inflated from item_score_detail_content_top, and its colour and bold
            // state then change on select and deselect. The size stays at 15 in both states, so
            // only the colour and weight show which tab is current.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    CommonPagerTitleView(context)
                simplePagerTitleView.setContentView(R.layout.item_score_detail_content_top)
                val textView = simplePagerTitleView.findViewById<TextView>(R.id.textView)
                textView.text = titleData[index]
                textView.textSize = 15f
                simplePagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        textView.setTextColor(resources.getColor(R.color.color_text))
                        textView.paint.isFakeBoldText = true
                        textView.textSize = 15f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        textView.setTextColor(resources.getColor(R.color.color_ed_hint))
                        textView.paint.isFakeBoldText = false
                        textView.textSize = 15f
                    }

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

                // A tap on a title moves the pager to that index. The bind calls below move the
                // indicators back when the pager is swiped.
                simplePagerTitleView.setOnClickListener { viewPage.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator =
                    LinePagerIndicator(context)
                indicator.xOffset = 60f
                indicator.yOffset = 40f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        }

        commonNavigator?.adapter = commonNavigatorAdapter
        commonNavigator2?.adapter = commonNavigatorAdapter
        magicIndicator_s.navigator = commonNavigator
        magicIndicator_n.navigator = commonNavigator2
        // Both strips are bound to the same pager, so selecting a page in either one updates both.
        ViewPagerHelper.bind(
            magicIndicator_s,
            find<DecoratorViewPager>(R.id.viewPage)
        )
        ViewPagerHelper.bind(
            magicIndicator_n,
            find<DecoratorViewPager>(R.id.viewPage)
        )
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(arg0: Int) {
                // Each time a page is selected, resetHeight gets the index of the new page.
                find<DecoratorViewPager>(R.id.viewPage).resetHeight(arg0)
            }

        })
        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Cross-fade the two top bars while the header scrolls out of view
                val statusBarHeight = rel_center.top - ll_top_all.height
                // For example, a distance of 300 px between the bars gives alphaValue 1 at scrollY
                // 0, 0.5 at 150 and 0 at 300. Beyond 300 the value goes negative, so the alpha
                // values set below go outside 0 to 1.
                val alphaValue = (statusBarHeight - scrollY).toFloat() / statusBarHeight
                view_top.alpha = 1 - alphaValue
                ll_top_nomal.alpha = alphaValue
                ll_top_w.alpha = 1 - alphaValue
                // At or below 0.5 the status bar font turns dark, and once the header has fully
                // scrolled past (alpha at or below 0) the second centre block appears. Above 0.5
                // that block is hidden and the font is light.
                if (alphaValue <= 0.5) {
                    if (alphaValue <= 0) {
                        rel_center_2.visibility = View.VISIBLE
                    } else {
                        rel_center_2.visibility = View.GONE
                    }
                    // ImmersionBar is set up again on every scroll event that lands in either
                    // range, not only when the range changes.
                    ImmersionBar.with(this@ScoreDetailActivity).statusBarDarkFont(true, 0f).init()
                } else {
                    rel_center_2.visibility = View.GONE
                    ImmersionBar.with(this@ScoreDetailActivity).statusBarDarkFont(false, 0f).init()
                }
            }

        })
    }

    override fun onDataSuccess(bean: ScoreItemBean) {
        // Hides the no-network view that onNetWorkFail may have shown, then stores the bean and
        // renders it.
        no_network.visibility = View.GONE
        contentBean = bean
        setData()
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable) {
        // Only the no-network view changes; the header and the tabs keep whatever they last
        // showed.
        no_network.visibility = View.VISIBLE
        find<LinearLayout>(R.id.no_network).setOnClickListener {

        }
    }

    override fun onFollowSuccess(msg: String) {
        // Shows the server message, then fetches the match again so setData redraws the follow
        // icons from the new follow value. It also posts an Event with code 16 and this matchId on
        // the default EventBus.
        ToastUtil.showToastCustomer(msg, this)
        mPresenter.getData(matchId)
        EventBus.getDefault().post(Event(16, matchId))
    }
}
