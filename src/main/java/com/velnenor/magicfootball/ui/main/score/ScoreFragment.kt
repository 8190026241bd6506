/*
 * Builds a four-page score screen: a ViewPager of child fragments with a MagicIndicator title bar
 * above it, and a badge on the title views that shows a count fetched through ScorePresenter.
 * initView does all of the setup in order. It attaches the presenter, registers on EventBus, fills
 * the parallel title and fragment lists, then wires the pager, navigator and page-change callback.
 * The count is requested only when the user is logged in. It is requested again whenever an
 * EventBus event with code 16 arrives, and each result reaches setFollowedNum through
 * onDataSuccess.
 */
package com.velnenor.magicfootball.ui.main.score

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentFragment
import com.velnenor.magicfootball.ui.main.score.content.follow.FollowListContentFragment
import com.velnenor.magicfootball.ui.main.score.content.nowtime.NowTimeFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.widget.ScrollViewPager

import net.lucode.hackware.magicindicator.MagicIndicator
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

class ScoreFragment : BaseKFragment(), ScoreContract.View {
    /**
     * Assigned inside getTitleView each time a title view is built, and read by setFollowedNum to
     * show or hide the count badge.
     */
    lateinit var ll_unread_num: LinearLayout
    lateinit var tv_unread_num: TextView
    val titleData = arrayListOf<String>()
    private val mFragments = arrayListOf<Fragment>()
    private lateinit var adapter: ScoreAdapter

    /**
     * Created on first access with context!!, so it must not be touched before the fragment is
     * attached; initView is the first place it is used.
     */
    val mPresenter: ScorePresenter by lazy {
        ScorePresenter(context!!)
    }

    override fun getLayoutId(): Int = R.layout.fragment_score

    override fun lazyLoad() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        // Titles and fragments are added in the same order, so index i in titleData labels the
        // page at index i in mFragments.
        titleData.add("即时")
        titleData.add("完场")
        titleData.add("赛程")
        titleData.add("关注")
        mFragments.add(NowTimeFragment())
        // The second and third pages share one fragment class and differ only by the argument 1 or
        // 2.
        mFragments.add(ScoreContentFragment.Instances(1))
        mFragments.add(ScoreContentFragment.Instances(2))
        mFragments.add(FollowListContentFragment())

        adapter =
            ScoreAdapter(childFragmentManager, mFragments, titleData)
        val vp = requireView().findViewById<ScrollViewPager>(R.id.viewPage)
        vp.adapter = adapter
        // With four pages, a limit of 4 keeps every page alive instead of destroying ones more
        // than one swipe away.
        vp.offscreenPageLimit = 4

        //初始化指示器
        commonNavigator = CommonNavigator(activity)
        // Adjust mode makes the titles share the navigator's width instead of scrolling.
        commonNavigator?.isAdjustMode = true

        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            // Called once per index from 0 to getCount() - 1; each call inflates its own title
            // layout and captures index for the click handler.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top_num)
                val title = commonPagerTitleView.findViewById<TextView>(R.id.title_tv)
                tv_unread_num = commonPagerTitleView.findViewById(R.id.tv_unread_num)
                ll_unread_num = commonPagerTitleView.findViewById(R.id.ll_unread_num)
                title.text = titleData.get(index)
                title.textSize = 16f

                // The selected title turns bold in the main text colour, and the others return to
                // the hint colour without bold; size stays 16 in both states.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(p0: Int, p1: Int) {
                            title.setTextSize(16f)
                            title.setTextColor(resources.getColor(R.color.color_text))
                            title.getPaint().setFakeBoldText(true)
                        }

                        override fun onLeave(p0: Int, p1: Int, p2: Float, p3: Boolean) {
                        }

                        override fun onDeselected(p0: Int, p1: Int) {
                            title.setTextSize(16f)
                            title.getPaint().setFakeBoldText(false)
                            title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        }

                        override fun onEnter(p0: Int, p1: Int, p2: Float, p3: Boolean) {
                        }
                    }
                // Tapping a title jumps the pager to that title's index, for example index 3
                // selects the last page.
                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val vp = requireView().findViewById<ScrollViewPager>(R.id.viewPage)
                        vp.currentItem = index

                    }
                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.xOffset = 140f
                indicator.yOffset = 40f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main));
                return null
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator_s).setNavigator(commonNavigator)
        // Binding forwards pager scroll and selection to the indicator, which drives the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator_s), requireView().findViewById<ViewPager>(R.id.viewPage))

        requireView().findViewById<ViewPager>(R.id.viewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The cast requires this fragment to be a child of ScoreRootFragment; any other parent
            // throws ClassCastException here on the first page change.
            override fun onPageSelected(position: Int) {
                (parentFragment as ScoreRootFragment).setFileter(position)
            }
        })
        // Without a login the badge is never requested at startup; it can still be requested later
        // through onMessageEvent.
        if (LoginUtils.isLogin()) {
            mPresenter.getData()
        }
    }

    fun getCurrentPagePosition(): Int {
        // Reads the pager fresh from the view each time, so this needs the view to exist and fails
        // before onCreateView or after the view is destroyed.
        return requireView().findViewById<ScrollViewPager>(R.id.viewPage).getCurrentItem()
    }


    private var commonNavigator: CommonNavigator? = null

    /**
     * A count of 3 shows the badge with text "3"; 0 or any negative value hides it with GONE, so
     * it takes no space.
     */
    fun setFollowedNum(followedNum: Int) {

        if (followedNum > 0) {
            ll_unread_num.setVisibility(View.VISIBLE)
            tv_unread_num.setText(followedNum.toString())
        } else {
            ll_unread_num.setVisibility(View.GONE)
        }
    }

    override fun onFail(msg: String) {
    }

    /**
     * Receives the Int that ScorePresenter decodes from the count response.
     */
    override fun onDataSuccess(num: Int) {
        setFollowedNum(num)
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

    /**
     * Delivered on the main thread, so the presenter call and the later badge update happen on the
     * UI thread; events with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 16) {
            mPresenter.getData()
        }
    }
}
