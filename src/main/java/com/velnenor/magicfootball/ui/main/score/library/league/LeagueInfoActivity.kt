/*
 * Shows a league's details as three swipeable tabs for points, schedule and players, and lets the
 * user switch season from a wheel picker. initView reads a LibraryCountryItemBean from the intent
 * extra "bean", builds the three fragments from it, hands them to LeagueAdapter on a
 * ScrollViewPager, and binds a MagicIndicator tab strip to that pager. showPickView builds the
 * season list from the same bean. On confirm, only the fragment on the visible page reloads, while
 * all three are told the new season. initView must run before the picker opens, because the
 * fragments it creates are lateinit and read inside the picker callback.
 */
package com.velnenor.magicfootball.ui.main.score.library.league

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean
import com.velnenor.magicfootball.ui.main.score.library.league.integral.IntegrayFragment
import com.velnenor.magicfootball.ui.main.score.library.league.player.PlayerFragment
import com.velnenor.magicfootball.ui.main.score.library.league.schedule.ScheduleFragment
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
 * 描述：联赛详情
 */

class LeagueInfoActivity : BaseKActivity(){
    /**
     * Set once in initView; later code dereferences it with !!, so it is treated as present from
     * then on.
     */
    var contentBean : LibraryCountryItemBean ?= null
    private var commonNavigator: CommonNavigator? = null
    private val titleData: ArrayList<String> = ArrayList()

    private val mFragments: ArrayList<Fragment> = ArrayList()
    private var adapter : LeagueAdapter ?= null

    /**
     * Assigned only in initView; the season picker callback calls into all three, so touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var integrayFragment: IntegrayFragment
    lateinit var scheduleFragment: ScheduleFragment
    lateinit var playerFragment: PlayerFragment
    //标记赛季选择
    var selectIndex = -1


    override fun initView() {
        // The cast to a non-null type means the launching intent has to carry a
        // LibraryCountryItemBean under "bean".
        contentBean = intent.getSerializableExtra("bean") as LibraryCountryItemBean

        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = contentBean?.nameFull
        findViewById<TextView>(R.id.tv_right).text = contentBean?.currSeason + "赛季"
        // The season picker opens only once the bean is loaded; showPickView itself also returns
        // early when there are no seasons.
        findViewById<LinearLayout>(R.id.ll_select).setOnClickListener {
            if(contentBean!=null){
                showPickView()
            }
        }

        // The title order must match the fragment order below, because showPickView maps pager
        // positions 0, 1 and 2 to points, schedule and players.
        titleData.add("积分")
        titleData.add("赛程")
        titleData.add("球员")

        integrayFragment = IntegrayFragment.Instances(contentBean!!)
        mFragments.add(integrayFragment)
        scheduleFragment = ScheduleFragment.Instances(contentBean!!)
        mFragments.add(scheduleFragment)
        playerFragment = PlayerFragment.Instances(contentBean!!)
        mFragments.add(playerFragment)
        adapter = LeagueAdapter(supportFragmentManager, mFragments, titleData)

        findViewById<ScrollViewPager>(R.id.viewPage).adapter = adapter
        // With three pages, a limit of 3 keeps every fragment alive off screen, so the hidden tabs
        // still exist when setCurrentSeasons reaches them.
        findViewById<ScrollViewPager>(R.id.viewPage).offscreenPageLimit = 3
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator?.adjustMode = true
        commonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val title = commonPagerTitleView.findViewById<TextView>(R.id.channel_name_tv)
                title.text = titleData[index]
                title.textSize = 16f

                // Selection only swaps colour and fake bold, and size stays at 16 in both states,
                // so tabs do not change width as the pager moves.
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_text))
                        title.paint.isFakeBoldText = true
                        title.textSize = 16f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_ed_hint))
                        title.paint.isFakeBoldText = false
                        title.textSize = 16f
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }
                }

                // Tapping a title moves the pager; the binding below then updates the highlight.
                commonPagerTitleView.setOnClickListener { findViewById<ScrollViewPager>(R.id.viewPage).currentItem = index }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.xOffset = 110F
                indicator.yOffset = 40F
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                return null
            }
        })
        findViewById<MagicIndicator>(R.id.magicIndicator_s).navigator = commonNavigator
        // The helper forwards the pager's scroll and select events to the indicator, so the
        // selected title follows swipes as well as taps.
        ViewPagerHelper.bind(findViewById(R.id.magicIndicator_s), findViewById<ScrollViewPager>(R.id.viewPage))

    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_league_info
    }

    /**
     * 赛季选择器
     */
    fun showPickView() {// 弹出选择器
        var list : ArrayList<String> = ArrayList()
        // A null or empty seasons list leaves nothing to pick, so no picker is shown.
        val size = contentBean?.seasons?.size ?: 0
        if (size == 0) return
        // selectIndex is looked up only while it is still -1. For seasons ["2019","2020"] with
        // currSeason "2020", the first opening sets it to 1, and later openings keep whatever the
        // user last confirmed. If currSeason is not in the list, it stays -1 and the lookup
        // repeats on each opening.
        for (index in 0 until size) {
            if(selectIndex==-1) {
                if(contentBean?.seasons!![index] == contentBean?.currSeason) {
                    selectIndex = index
                }
            }
            list.add(contentBean?.seasons!![index])
        }
        // options1 is the row index into list; option2 and options3 are not used by this
        // single-column picker.
        val pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    selectIndex = options1

                    findViewById<TextView>(R.id.tv_right).text = list[options1] + "赛季"

                    // Only the fragment on the visible page fetches data for the chosen season
                    // right away.
                    if(findViewById<ScrollViewPager>(R.id.viewPage).currentItem == 0) {
                        integrayFragment.getDataBySeason(list[options1])
                    } else if(findViewById<ScrollViewPager>(R.id.viewPage).currentItem == 1) {
                        scheduleFragment.getDataBySeason(list[options1])
                    } else if(findViewById<ScrollViewPager>(R.id.viewPage).currentItem == 2) {
                        playerFragment.getDataBySeason(list[options1])
                    }

                    // Every fragment, including the hidden ones, records the new season. Each
                    // keeps its own copy, separate from the fetch above.
                    integrayFragment.setCurrentSeasons(list[options1])
                    scheduleFragment.setCurrentSeasons(list[options1])
                    playerFragment.setCurrentSeasons(list[options1])
                })
                .setSubmitColor(resources.getColor(R.color.color_main))//确定按钮文字颜色
                .setSubmitText("确定")
                .setCancelColor(resources.getColor(R.color.color_text_808))//取消按钮文字颜色
                .setCancelText("取消")
                .setTitleBgColor(resources.getColor(R.color.white))//标题背景颜色
                .setTitleText("请选择赛季")
                .setTitleColor(resources.getColor(R.color.color_text))//标题文字颜色
                .setBgColor(resources.getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .build<Any>()

        // The items are set before showing; the wheel is then turned to selectIndex so it opens on
        // the last confirmed or current season.
        pvOptions.setPicker(list)
        pvOptions.show()
        pvOptions.setSelectOptions(selectIndex)
    }
}
