/*
 * Shows a side-by-side team statistics comparison for one match. A presenter is built for the
 * match id passed in the arguments and asked for data when the fragment lazily loads. It answers
 * through onDataSuccess, onFail or onNetWorkFail. On success the bean is kept in teamBean, two
 * dashboard gauges are set from each side's rate, and, when both sides are present, every
 * statistic row gets a text value plus a progress bar holding that side's share of the combined
 * total, highlighted by setProgressColor. Five ratios per side are scaled onto ten-point
 * spider-web charts through the shared score lists. All views are found through requireView, so
 * each callback needs the fragment's view to exist.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.github.talrotra.chart.dashboard.DashboardView5
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.DecoratorViewPager
import me.panpf.swsv.CircularLayout
import me.panpf.swsv.SpiderWebScoreView

/**
 * Implements the View side of TeamContract; TeamPresenter pushes its results back into the
 * override callbacks at the end of the class.
 */
class TeamFragment : BaseKFragment(),TeamContract.View {

    //自定义ViewpPager
    var viewPager: DecoratorViewPager? = null
    /**
     * Match whose statistics are requested; it stays 0 until initView reads the "id" argument that
     * Instances writes.
     */
    var matchId: Int = 0
    /**
     * Eleven tick values from 0 to 100 in steps of 10, used as the calibration of both gauges;
     * gauge values are scaled into this range.
     */
    var chartText = intArrayOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
    /**
     * Home scores for the first spider web. Entries are only ever appended in this class, never
     * removed, so the chart receives everything added so far.
     */
    private val scoreslisthome: ArrayList<TeamScoreBean> = arrayListOf()
    /**
     * Last bean delivered to onDataSuccess. The gauge setup methods read it instead of taking a
     * parameter, so it must be assigned before they run.
     */
    var teamBean: TeamBean? = null
    /**
     * Axis labels for the first spider web, one per score. setupHome inflates one label view per
     * entry, so the count and order here should match scoreslisthome.
     */
    var scoreslisttext: ArrayList<String> = arrayListOf()

    /**
     * Away scores for the second spider web, filled in the same axis order as the home list.
     */
    private val scoreslistaway: ArrayList<TeamScoreBean> = arrayListOf()

    companion object {
        // Factory that stores the match id under the key "id", the same key initView reads. A
        // fragment built without this bundle fails at arguments!! in initView.
        fun Instances(id: Int): TeamFragment {
            val fragment = TeamFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle // 将参数设置给Fragment
            return fragment
        }
    }

    /**
     * Created on first access, which is initView; context!! throws if it is touched before the
     * fragment is attached.
     */
    val mPresenter by lazy { TeamPresenter(context!!) }

    override fun getLayoutId(): Int = R.layout.fragment_team

    /**
     * Runs before lazyLoad: the presenter is attached here so that its later callbacks reach this
     * fragment.
     */
    override fun initView() {
        // Registers the root view with the custom pager at position 2, but only when viewPager was
        // assigned from outside before this call.
        viewPager?.setObjectForPosition(rootView, 2)
        // arguments!! throws when no argument bundle was set; a bundle without the key yields 0.
        matchId = arguments!!.getInt("id")
        mPresenter.attachView(this)
    }

    /**
     * Starts the request for matchId; the outcome arrives in onDataSuccess, onFail or
     * onNetWorkFail.
     */
    override fun lazyLoad() {
        mPresenter.getData(matchId)
    }

    /**
     * Styles the home gauge and sets its value from teamBean.home.rate. The steps match
     * initChartViewAway except for the colours, so a style change usually belongs in both.
     */
    fun initChartViewHome(dashboardView: DashboardView5) {
        dashboardView.setArcAngle(145f, 250f)
        //设置圆弧画笔属性
        dashboardView.setOuterArcPaint(4f, resources.getColor(R.color.color_d1d))
        dashboardView.setInnerArcPaint(4f, resources.getColor(R.color.color_d1d))
        dashboardView.setLargeCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setSmallCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setProgressArcColor(resources.getColor(R.color.color_main))//设置进度条进度圆弧颜色
        dashboardView.setProgressPointPaint(5f, resources.getColor(R.color.white))//设置进度条进度指示圆点画笔属性

        dashboardView.setArcSpacing(0F)
        dashboardView.setmSpacing(100)
        dashboardView.setValuePaint(24f, resources.getColor(R.color.color_main));// 设置进度条数值画笔属性
        dashboardView.setShowTime(false);            //是否显示时间
        dashboardView.setDefaultCenterBgColor(resources.getColor(R.color.white))//圆中间的背景颜色
        dashboardView.setDEFAULT_PROGRESS_POINT_COLOR_STROK(resources.getColor(R.color.color_main));
        //设置刻度值
        dashboardView.setCalibration(chartText, arrayOf(""), 1);
        // The rate is multiplied by 10 and truncated to fit the 0 to 100 calibration: a rate of
        // 7.46 becomes 74.6 and shows 74. With no home data the gauge still animates, to 0.
        if (teamBean?.home != null) {
            //设置进度值，是否要动画，是否是整圈动画
            dashboardView.setValue(((teamBean?.home?.rate)!! * 10).toInt(), true, true)
        } else dashboardView.setValue(0, true, true)

    }

    /**
     * Away counterpart of initChartViewHome, using the away colours and teamBean.away.rate.
     */
    fun initChartViewAway(dashboardView: DashboardView5) {
        dashboardView.setArcAngle(145f, 250f)
        //设置圆弧画笔属性
        dashboardView.setOuterArcPaint(4f, resources.getColor(R.color.color_fcd))
        dashboardView.setInnerArcPaint(4f, resources.getColor(R.color.color_fcd))
        dashboardView.setLargeCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setSmallCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setProgressArcColor(resources.getColor(R.color.color_bg_unread))//设置进度条进度圆弧颜色
        dashboardView.setProgressPointPaint(5f, resources.getColor(R.color.white))//设置进度条进度指示圆点画笔属性

        dashboardView.setArcSpacing(0F)
        dashboardView.setmSpacing(100)
        dashboardView.setValuePaint(24f, resources.getColor(R.color.color_bg_unread));// 设置进度条数值画笔属性
        dashboardView.setShowTime(false);            //是否显示时间
        dashboardView.setDefaultCenterBgColor(resources.getColor(R.color.white))//圆中间的背景颜色
        dashboardView.setDEFAULT_PROGRESS_POINT_COLOR_STROK(resources.getColor(R.color.color_bg_unread));
        //设置刻度值
        dashboardView.setCalibration(chartText, arrayOf(""), 1);
        // Same scaling as the home gauge: a rate of 5.2 gives 52, and missing away data animates
        // to 0.
        if (teamBean?.away != null) {
            //设置进度值，是否要动画，是否是整圈动画 for AWAY
            dashboardView.setValue(((teamBean?.away?.rate)!! * 10).toInt(), true, true)
        } else dashboardView.setValue(0, true, true)

    }

    /**
     * Fills both spider webs with fixed sample values and the five axis labels instead of match
     * data. It appends to the same field lists as onDataSuccess, so running both leaves ten
     * entries in each list and ten labels.
     */
    fun initScoreView() {
        // Sample values out of 10, listed in the order of the five labels added below.
        scoreslisthome.add(TeamScoreBean(5.0F))
        scoreslisthome.add(TeamScoreBean(8.0f))
        scoreslisthome.add(TeamScoreBean(9.0f))
        scoreslisthome.add(TeamScoreBean(10.0f))
        scoreslisthome.add(TeamScoreBean(6.0f))

        scoreslisttext.add("进攻")
        scoreslisttext.add("防守")
        scoreslisttext.add("交锋")
        scoreslisttext.add("前锋")
        scoreslisttext.add("控球")

        // These lookups go through requireView, so this must run after the view has been created.
        var spiderWeb1 = requireView().findViewById<SpiderWebScoreView>(R.id.spiderWeb_1)
        var layoutCircular1 = requireView().findViewById<CircularLayout>(R.id.layout_circular1)
        setupHome(spiderWeb1, layoutCircular1, scoreslisthome, scoreslisttext)

        // Away values use the same axis order as the home list, so index i of each list falls on
        // the same label.
        scoreslistaway.add(TeamScoreBean(3.0F))
        scoreslistaway.add(TeamScoreBean(5.0f))
        scoreslistaway.add(TeamScoreBean(6.0f))
        scoreslistaway.add(TeamScoreBean(5.0f))
        scoreslistaway.add(TeamScoreBean(9.0f))


        // The away web gets no labels; only the home web has a CircularLayout for axis text.
        var spiderWeb2 = requireView().findViewById<SpiderWebScoreView>(R.id.spiderWeb_2)

        setupAway(spiderWeb2, scoreslistaway)
    }

    /**
     * Copies the scores into the chart and draws the ring of labels around it. Scores are read
     * against a maximum of 10, and labels are placed in list order around the circular layout.
     */
    private fun setupHome(
        spiderWebScoreView: SpiderWebScoreView,
        layoutCircular: CircularLayout,
        scoreslist: List<TeamScoreBean>,
        scoreslisttext: List<String>
    ) {
        // The chart's setter takes a float vararg, so the list is copied into an array whose size
        // sets the number of axes, five in both callers.
        val scores = FloatArray(scoreslist.size)
        for (i in scoreslist.indices) {
            scores[i] = scoreslist[i].score
        }
        // The first argument is the maximum and the spread operator passes the array as the
        // remaining varargs, so a score of 6.5 is drawn against a top of 10.
        spiderWebScoreView.setScores(10f, *scores)
        spiderWebScoreView.setHierarchyCount(3)
        spiderWebScoreView.setLineColor(resources.getColor(R.color.color_line_hint))
        spiderWebScoreView.setLineWidth(2f)
        spiderWebScoreView.setScoreColor(resources.getColor(R.color.color_main_helf))
        spiderWebScoreView.setScoreStrokeColor(resources.getColor(R.color.color_main))
        spiderWebScoreView.setScoreStrokeWidth(1f)

        // Clearing first keeps a repeated call from stacking a second set of labels on the ring.
        layoutCircular.removeAllViews()
        for (mText2 in scoreslisttext) {
            // Inflated with attachToRoot false so the item gets layout params for the circular
            // layout, then added explicitly a few lines down.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_only_text2, layoutCircular, false)
            val scoreTextView = view.findViewById<TextView>(R.id.tv_text)
            scoreTextView.text = mText2
            layoutCircular.addView(view)
        }

    }

    /**
     * Styles the second web in the away colours. Its grid lines are transparent, so only the
     * filled score shape and its outline are visible.
     */
    private fun setupAway(
        spiderWebScoreView: SpiderWebScoreView,
        scoreslist: List<TeamScoreBean>,
    ) {
        val scores = FloatArray(scoreslist.size)
        for (i in scoreslist.indices) {
            scores[i] = scoreslist[i].score
        }
        spiderWebScoreView.setScores(10f, *scores)
        spiderWebScoreView.setHierarchyCount(3)
        spiderWebScoreView.setLineColor(resources.getColor(R.color.transparent))
        spiderWebScoreView.setLineWidth(1f)
        spiderWebScoreView.setScoreColor(resources.getColor(R.color.color_bg_unread_50))
        spiderWebScoreView.setScoreStrokeColor(resources.getColor(R.color.color_bg_unread))
        spiderWebScoreView.setScoreStrokeWidth(1f)
    }

    /**
     * Swaps the bar's drawable so the side that is ahead or level is highlighted and the other
     * side is grey. Home bars use the main or the _s grey drawable, away bars the red or the _z
     * grey drawable.
     */
    fun setProgressColor(progressbar: ProgressBar, home: Int, away: Int, isHome: Boolean) {
        if (isHome) {
            // Ties count as leading for both sides: with home 3 and away 3, the home bar gets the
            // main drawable and the away bar the red one. Callers often pass values already cut by
            // toInt, so 50.4 against 50.6 is also a tie.
            if (home >= away) {
                progressbar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_color_main_s)
            } else {
                progressbar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_color_gray_s)
            }
        } else
            if (away >= home) {
                // Mirror of the home test: the away value must be at least the home value to be
                // highlighted.
                progressbar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_red)
            } else {
                progressbar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_color_gray_z)
            }
    }

    /**
     * Fills the whole statistics page from one bean. Order matters: teamBean is set before the
     * gauges are configured because they read it, and every row reads both sides because each bar
     * shows a share of the combined value.
     */
    override fun onDataSuccess(bean: TeamBean) {
        // Hides the error overlay that onNetWorkFail may have shown after an earlier failed
        // attempt.
        requireView().findViewById<View>(R.id.no_network)
            .setVisibility(View.GONE)
        teamBean = bean
        // Gauges are configured on every successful load, even when a side is missing; the missing
        // side then shows 0.
        var dashboardHome = requireView().findViewById<DashboardView5>(R.id.dashboardView_home)
        initChartViewHome(dashboardHome)

        var dashboardAway = requireView().findViewById<DashboardView5>(R.id.dashboardView_away)
        initChartViewAway(dashboardAway)
        // If either side is missing, the empty placeholders appear and only the gauges are filled.
        // All rows below need both sides, since every share divides by home plus away.
        if (bean?.home == null || bean?.away == null) {
            requireView().findViewById<View>(R.id.ll_empty)
                .setVisibility(View.VISIBLE)

            requireView()
                .findViewById<ImageView>(R.id.spiderWeb_2_empty)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<View>(R.id.ll_empty)
                .setVisibility(View.GONE)

            requireView().findViewById<ImageView>(R.id.spiderWeb_2_empty)
                .setVisibility(View.GONE)

            // Each row follows one pattern: the raw value as text with a unit suffix, then the
            // side's share of the sum as progress, then the highlight drawable.
            requireView().findViewById<TextView>(R.id.tv_zdcs_home)
                .setText("${bean.home.aerialWon.toInt()}次")
            // Share of the combined total expressed out of 100; toInt truncates it when it is set
            // as progress.
            val zdcsChartHome =
                bean.home.aerialWon / (bean.home.aerialWon + bean.away.aerialWon) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_zdcs_home)
                .setProgress(zdcsChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_zdcs_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.aerialWon.toInt(), bean.away.aerialWon.toInt(), true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_yel_home)
                .setText("${bean.home.yelCards}张")
            // Card counts are whole numbers, so the numerator is converted to Float first. With 2
            // home and 3 away yellows this gives 2f / 5 * 100 = 40, where integer division would
            // give 0. With no cards on either side the result is 0f / 0, which is NaN, and toInt
            // turns that into 0.
            val yelChartHome =
                bean.home.yelCards.toFloat() / ((bean.home.yelCards + bean.away.yelCards)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_yel_home)
                .setProgress(yelChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_yel_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.yelCards, bean.away.yelCards, true
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_red_home)
                .setText("${bean.home.redCards}张")
            // Same Float conversion as the yellow-card share; a 1 to 0 red-card count gives 100
            // for home and 0 for away.
            val redChartHome =
                bean.home.redCards.toFloat() / ((bean.home.redCards + bean.away.redCards)) * 100

            requireView().findViewById<ProgressBar>(R.id.progress_red_home)
                .setProgress(redChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_red_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.redCards, bean.away.redCards, true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_kql_home)
                .setText("${bean.home.possession.toInt()}%")
            // The bar shows the side's part of the two sides' sum, not the raw percentage in the
            // text. Values of 55 and 45 give 55, but 60 and 60 give 50 for both.
            val kqlChartHome =
                bean.home.possession / ((bean.home.possession + bean.away.possession)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_kql_home)
                .setProgress(kqlChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_kql_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.possession.toInt(), bean.away.possession.toInt(), true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_cqcgl_home)
                .setText("${bean.home.passSucc.toInt()}%")
            val cqcglChartHome =
                bean.home.passSucc / ((bean.home.passSucc + bean.away.passSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_cqcgl_home)
                .setProgress(cqcglChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_cqcgl_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.passSucc.toInt(), bean.away.passSucc.toInt(), true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_dhqqcs_home)
                .setText("${bean.home.ballRecovery.toInt()}次")
            val dhqqcsChartHome =
                bean.home.ballRecovery / ((bean.home.ballRecovery + bean.away.ballRecovery)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_dhqqcs_home)
                .setProgress(dhqqcsChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_dhqqcs_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.ballRecovery.toInt(), bean.away.ballRecovery.toInt(), true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_sqs_home)
                .setText("${bean.home.goalsLost}次")
            // goalsLost is a whole number, as its direct use in setProgressColor shows, hence the
            // Float conversion. The highlight still goes to the larger count, so the side that
            // conceded more gets the coloured bar.
            val sqsHomeChart =
                bean.home.goalsLost.toFloat() / (bean.home.goalsLost + bean.away.goalsLost) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_sqs_home)
                .setProgress(sqsHomeChart.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_sqs_home).apply {
                setProgressColor(
                    this,
                    bean.home.goalsLost, bean.away.goalsLost, true
                )
            }

            requireView().findViewById<TextView>(R.id.tv_hccqcgl_home)
                .setText("${bean.home.defensiveThirdPassSucc.toInt()}%")
            val hccqcglChartHome =
                bean.home.defensiveThirdPassSucc / ((bean.home.defensiveThirdPassSucc + bean.away.defensiveThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_hccqcgl_home)
                .setProgress(hccqcglChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_hccqcgl_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.defensiveThirdPassSucc.toInt(),
                        bean.away.defensiveThirdPassSucc.toInt(),
                        true
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_zccqcgl_home)
                .setText("${bean.home.midThirdPassSucc.toInt()}%")
            val zccqcglChartHome =
                bean.home.midThirdPassSucc / ((bean.home.midThirdPassSucc + bean.away.midThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_zccqcgl_home)
                .setProgress(zccqcglChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_zccqcgl_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.midThirdPassSucc.toInt(),
                        bean.away.midThirdPassSucc.toInt(),
                        true
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_qccqcgl_home)
                .setText("${bean.home.finalThirdPassSucc.toInt()}%")
            val qccqcglChartHome =
                bean.home.finalThirdPassSucc / ((bean.home.finalThirdPassSucc + bean.away.finalThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_qccqcgl_home)
                .setProgress(qccqcglChartHome.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_qccqcgl_home)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.finalThirdPassSucc.toInt(),
                        bean.away.finalThirdPassSucc.toInt(),
                        true
                    )
                }
            // From here on the home rows are text only, with no progress bar or share calculation.
            requireView().findViewById<TextView>(R.id.tv_sml_home)
                .setText("${bean.home.shotsOTProp.toInt()}%")

            requireView().findViewById<TextView>(R.id.tv_smcs_home)
                .setText("${bean.home.shots.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_bsmsc_home)
                .setText("${bean.home.shotsConceded.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_pjcs_home)
                .setText("${bean.home.saves.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_bwjj_home)
                .setText("${bean.home.bigChanceScored}次")

            requireView().findViewById<TextView>(R.id.tv_sw_sm_home)
                .setText("${bean.home.seriousError.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_fg_home)
                .setText("${bean.home.fouls.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_jiewei_home)
                .setText("${bean.home.clearances.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_cs_jj_home)
                .setText("${bean.home.bigChanceMissed}次")

            requireView().findViewById<TextView>(R.id.tv_bw_jj_home)
                .setText("${bean.home.bigChanceScored}次")

            requireView().findViewById<TextView>(R.id.tv_zg_home)
                .setText("${bean.home.assists}次")


            // Each percentage is divided by 10 to fit the web's maximum of 10, so a 62 percent
            // pass success plots as 6.2. These five adds must stay in the order of the labels
            // below and of the mapping in the comment after them.
            scoreslisthome.add(TeamScoreBean(bean.home.goalProp / 10))
            scoreslisthome.add(TeamScoreBean(bean.home.passSucc / 10))
            scoreslisthome.add(TeamScoreBean(bean.home.shotsOTProp / 10))
            scoreslisthome.add(TeamScoreBean(bean.home.finalThirdPassSucc / 10))
            scoreslisthome.add(TeamScoreBean(bean.home.possession / 10))
            //1.	进攻：进球率
            //2.	防守：传球成功率
            //3.	交锋：射正率
            //4.	前锋：前场传球成功率
            //5.	控球：控球率

            scoreslisttext.add("进攻")
            // Labels are appended on every successful load next to any already in the list;
            // setupHome clears only the views it inflated, not this list.
            scoreslisttext.add("防守")
            scoreslisttext.add("交锋")
            scoreslisttext.add("前锋")
            scoreslisttext.add("控球")

            // The home web is drawn here, before the away rows, from the lists just filled.
            var spiderWeb1 = requireView().findViewById<SpiderWebScoreView>(R.id.spiderWeb_1)
            var layoutCircular1 = requireView().findViewById<CircularLayout>(R.id.layout_circular1)
            setupHome(spiderWeb1, layoutCircular1, scoreslisthome, scoreslisttext)


            requireView().findViewById<TextView>(R.id.tv_zdcs_away)
                .setText("${bean.away.aerialWon.toInt()}次")
            // Away rows repeat the home ones with the away value as numerator. setProgressColor
            // still gets home first and away second, with isHome false.
            val zdcsChartAway =
                bean.away.aerialWon / (bean.home.aerialWon + bean.away.aerialWon) * 100

            requireView().findViewById<ProgressBar>(R.id.progress_zdcs_away)
                .setProgress(zdcsChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_zdcs_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.aerialWon.toInt(), bean.away.aerialWon.toInt(), false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_yel_away)
                .setText("${bean.away.yelCards}张")
            // The denominator is the same as the home bar's, so the two bars of a row add up to
            // 100 apart from truncation: 2 and 3 yellows give 40 and 60.
            val yelChartAway =
                bean.away.yelCards.toFloat() / ((bean.home.yelCards + bean.away.yelCards)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_yel_away)
                .setProgress(yelChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_yel_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.yelCards, bean.away.yelCards, false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_red_away)
                .setText("${bean.away.redCards}张")
            val redChartAway =
                bean.away.redCards.toFloat() / ((bean.home.redCards + bean.away.redCards)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_red_away)
                .setProgress(redChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_red_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.redCards, bean.away.redCards, false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_kql_away)
                .setText("${bean.away.possession.toInt()}%")
            val kqlChartAway =
                bean.away.possession / ((bean.home.possession + bean.away.possession)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_kql_away)
                .setProgress(kqlChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_kql_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.possession.toInt(), bean.away.possession.toInt(), false
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_cqcgl_away)
                .setText("${bean.away.passSucc.toInt()}%")
            val cqcglChartAway =
                bean.away.passSucc / ((bean.home.passSucc + bean.away.passSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_cqcgl_away)
                .setProgress(cqcglChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_cqcgl_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.passSucc.toInt(), bean.away.passSucc.toInt(), false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_dhqqcs_away)
                .setText("${bean.away.ballRecovery.toInt()}次")
            val dhqqcsChartAway =
                bean.away.ballRecovery / ((bean.home.ballRecovery + bean.away.ballRecovery)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_dhqqcs_away)
                .setProgress(dhqqcsChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_dhqqcs_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.ballRecovery.toInt(), bean.away.ballRecovery.toInt(), false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_sqs_away)
                .setText("${bean.away.goalsLost}次")
            // The sum's operands are swapped compared with the home row, which leaves the share
            // unchanged.
            val sqsChartAway =
                bean.away.goalsLost.toFloat() / (bean.away.goalsLost + bean.home.goalsLost) * 100

            requireView().findViewById<ProgressBar>(R.id.progress_sqs_away)
                .setProgress(sqsChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_sqs_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.goalsLost, bean.away.goalsLost, false
                    )
                }


            requireView().findViewById<TextView>(R.id.tv_hccqcgl_away)
                .setText("${bean.away.defensiveThirdPassSucc.toInt()}%")
            val hccqcglChartAway =
                bean.away.defensiveThirdPassSucc / ((bean.home.defensiveThirdPassSucc + bean.away.defensiveThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_hccqcgl_away)
                .setProgress(hccqcglChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_hccqcgl_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.defensiveThirdPassSucc.toInt(),
                        bean.away.defensiveThirdPassSucc.toInt(),
                        false
                    )
                }
            requireView().findViewById<TextView>(R.id.tv_zccqcgl_away)
                .setText("${bean.away.midThirdPassSucc.toInt()}%")
            val zccqcglChartAway =
                bean.away.midThirdPassSucc / ((bean.home.midThirdPassSucc + bean.away.midThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_zccqcgl_away)
                .setProgress(zccqcglChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_zccqcgl_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.midThirdPassSucc.toInt(),
                        bean.away.midThirdPassSucc.toInt(),
                        false
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_qccqcgl_away)
                .setText("${bean.away.finalThirdPassSucc.toInt()}%")
            val qccqcglChartAway =
                bean.away.finalThirdPassSucc / ((bean.home.finalThirdPassSucc + bean.away.finalThirdPassSucc)) * 100
            requireView().findViewById<ProgressBar>(R.id.progress_qccqcgl_away)
                .setProgress(qccqcglChartAway.toInt())
            requireView().findViewById<ProgressBar>(R.id.progress_qccqcgl_away)
                .apply {
                    setProgressColor(
                        this,
                        bean.home.finalThirdPassSucc.toInt(),
                        bean.away.finalThirdPassSucc.toInt(),
                        false
                    )
                }

            requireView().findViewById<TextView>(R.id.tv_sml_away)
                .setText("${bean.away.shotsOTProp.toInt()}%")

            requireView().findViewById<TextView>(R.id.tv_smcs_away)
                .setText("${bean.away.shots.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_bsmcs_away)
                .setText("${bean.away.shotsConceded.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_pjcs_away)
                .setText("${bean.away.saves.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_bwjj_away)
                .setText("${bean.away.bigChanceScored}次")

            requireView().findViewById<TextView>(R.id.tv_sw_sm_away)
                .setText("${bean.away.seriousError.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_fg_away)
                .setText("${bean.away.fouls.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_jiewei_away)
                .setText("${bean.away.clearances.toInt()}次")

            requireView().findViewById<TextView>(R.id.tv_cs_jj_away)
                .setText("${bean.away.bigChanceMissed}次")

            requireView().findViewById<TextView>(R.id.tv_bw_jj_away)
                .setText("${bean.away.bigChanceScored}次")

            requireView().findViewById<TextView>(R.id.tv_zg_away)
                .setText("${bean.away.assists}次")
            // Same divide-by-10 scaling and axis order as the home scores, so index i of both webs
            // measures the same statistic.
            scoreslistaway.add(TeamScoreBean(bean.away.goalProp / 10))
            scoreslistaway.add(TeamScoreBean(bean.away.passSucc / 10))
            scoreslistaway.add(TeamScoreBean(bean.away.shotsOTProp / 10))
            scoreslistaway.add(TeamScoreBean(bean.away.finalThirdPassSucc / 10))
            scoreslistaway.add(TeamScoreBean(bean.away.possession / 10))
            var spiderWeb2 = requireView().findViewById<SpiderWebScoreView>(R.id.spiderWeb_2)

            setupAway(spiderWeb2, scoreslistaway)
        }
    }

    /**
     * A failure that is not a network error changes nothing on screen; whatever was shown before
     * stays.
     */
    override fun onFail(msg: String) {

    }

    /**
     * Shows the no-network overlay; a later onDataSuccess hides it again.
     */
    override fun onNetWorkFail(exception: Throwable) {
        requireView().findViewById<View>(R.id.no_network)
            .setVisibility(View.VISIBLE)
        // An empty listener still makes the overlay clickable, so it takes taps instead of letting
        // them reach views beneath it; it starts no retry.
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {
        }
    }

}
