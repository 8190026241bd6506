/*
 * Shows the pre-match analysis page for one match, with standings, head-to-head record, recent
 * form rates, each team's past results and each team's upcoming fixtures. It is created through
 * Instances, which stores the match id in the arguments. initView reads that id back and wires
 * five non-scrolling lists to their adapters. lazyLoad asks the presenter for data by that id. The
 * result comes back through the AnalyzeContract.View callbacks, and onDataSuccess fills every
 * section from one AnalyzeBean.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.DecoratorViewPager
import kotlinx.android.synthetic.main.fragment_analyze.view.*

class AnalyzeFragment : BaseKFragment(), AnalyzeContract.View {
    override fun getLayoutId(): Int {
        return R.layout.fragment_analyze
    }

    // Stays 0 until initView copies it from the "id" argument, so getdata must run after initView.
    var matchId: Int = 0
    // Nothing in this class assigns it, so each call made through it is a no-op unless something
    // outside sets it.
    var viewPager: DecoratorViewPager? = null
    var analyezeHistoryAdapter: AnalyzeHistoryAdapter? = null

    var homeHistoryAdapter: AnalyzeHistoryAdapter? = null
    var awayHistoryAdapter: AnalyzeHistoryAdapter? = null
    var homeFurturHomedapter: AnalyzeFurturHomeAdapter? = null
    var awayFurturHomedapter: AnalyzeFurturHomeAdapter? = null

    // Built on first access, which is the attachView call in initView; context!! throws if the
    // fragment is not attached at that moment.
    val mPresenter: AnalyzePresenter by lazy {
        AnalyzePresenter(context!!)
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Registers the root view under position 1, the same position that onDataSuccess passes to
        // resetHeight.
        viewPager?.setObjectForPosition(getRootView(), 1)
        // Throws if the fragment was made without arguments, so create it through Instances rather
        // than the bare constructor.
        matchId = arguments!!.getInt("id")
        analyezeHistoryAdapter = AnalyzeHistoryAdapter()
        // Turning vertical scrolling off in the layout manager leaves scrolling to the enclosing
        // layout, so this list does not scroll inside the page. The four lists below are set up
        // the same way.
        requireView().recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().recyclerView.adapter = analyezeHistoryAdapter

        homeHistoryAdapter = AnalyzeHistoryAdapter() //主队赛事数据
        requireView().recyclerView_home.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().recyclerView_home.adapter = homeHistoryAdapter

        awayHistoryAdapter = AnalyzeHistoryAdapter() //客队赛事数据
        requireView().recyclerView_away.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().recyclerView_away.adapter = awayHistoryAdapter


        homeFurturHomedapter = AnalyzeFurturHomeAdapter() //主队未来赛程数据
        requireView().recyclerView_home_future.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().recyclerView_home_future.adapter = homeFurturHomedapter

        awayFurturHomedapter = AnalyzeFurturHomeAdapter() //客队未来赛程数据
        requireView().recyclerView_away_future.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().recyclerView_away_future.adapter = awayFurturHomedapter


    }

    override fun onFail(msg: String) {
    }

    override fun lazyLoad() {
        getdata()
    }

    // Sections are filled in a fixed order, and resetHeight runs last so it sees the lists after
    // all their data is set.
    override fun onDataSuccess(bean: AnalyzeBean) {
        requireView().no_network.visibility = View.GONE
        // Standings are drawn only when exactly two rank entries arrive, index 0 for home and 1
        // for away. Any other count leaves these views with whatever text they held before.
        if (bean.rank.size == 2) {
            val homeBean = bean.rank[0]
            val awayBean = bean.rank[1]
            requireView().tv_home_num.text = "${homeBean.position}"
            requireView().tv_away_num.text = "${awayBean.position}"
            requireView().tv_home_name.text = homeBean.teamName

            requireView().tv_away_name.text = awayBean.teamName
            requireView().tv_home_sum.text = "${homeBean.matches}"
            requireView().tv_away_sum.text = "${awayBean.matches}"
            requireView().tv_home_spf.text = "${homeBean.wins}/${homeBean.draws}/${homeBean.losts}"
            requireView().tv_away_spf.text = "${awayBean.wins}/${awayBean.draws}/${awayBean.losts}"
            requireView().tv_home_lost.text = "${homeBean.goalAga}"
            requireView().tv_away_lost.text = "${awayBean.goalAga}"
            requireView().tv_home_score.text = "${homeBean.points}"
            requireView().tv_away_score.text = "${awayBean.points}"
        }
        // The head-to-head block shows only when there is at least one past meeting; otherwise the
        // empty placeholder shows instead.
        if (bean.confrontation.size > 0) {
            requireView().ll_history_data.visibility = View.VISIBLE
            requireView().ll_history_empty.visibility = View.GONE
            val item = bean.confrontationStats
            val layoutParams = requireView().ll_home.layoutParams as LinearLayout.LayoutParams
            // The home, draw and away counts become layout weights, so the three bars split the
            // row in proportion. For example, 3 home wins, 1 draw and 2 away wins share the spare
            // width in the ratio 3:1:2.
            layoutParams.weight = item.home.toFloat()
            requireView().ll_home.layoutParams = layoutParams
            val layoutParams2 = requireView().ll_draw.layoutParams as LinearLayout.LayoutParams
            layoutParams2.weight = item.draw.toFloat()
            requireView().ll_draw.layoutParams = layoutParams2
            val layoutParams3 = requireView().ll_away_win.layoutParams as LinearLayout.LayoutParams
            layoutParams3.weight = item.away.toFloat()
            requireView().ll_away_win.layoutParams = layoutParams3
            requireView().tv_home_win.text = "${item.home}"
            requireView().tv_draw_num.text = "${item.draw}"
            requireView().tv_away_win.text = "${item.away}"
            // Each history adapter gets its own indextag: 0 here, 1 for the home list and 2 for
            // the away list. This adapter also receives both team ids.
            analyezeHistoryAdapter?.indextag = 0
            analyezeHistoryAdapter?.homeId = bean.homeId
            analyezeHistoryAdapter?.awayId = bean.awayId
            analyezeHistoryAdapter?.setList(bean.confrontation)
        }else{
            requireView().ll_history_data.visibility = View.GONE
            requireView().ll_history_empty.visibility = View.VISIBLE
        }
        val homeWinStats = bean.homeWinStats
        requireView().tv_near_sl_home.text = "${homeWinStats.win}胜${homeWinStats.draw}平${homeWinStats.loss}负"
        // toInt truncates the rate, so 66.7 shows as "66%" and sets the progress bar to 66. The
        // same conversion is used for all six rate bars.
        requireView().tv_near_sl_home_text.text = "${homeWinStats.winRate.toInt()}%"
        requireView().progress_sl_home.progress = homeWinStats.winRate.toInt()
        val awayWinStats = bean.awayWinStats
        requireView().tv_near_sl_away.text = "${awayWinStats.win}胜${awayWinStats.draw}平${awayWinStats.loss}负"
        requireView().tv_near_sl_away_text.text = "${awayWinStats.winRate.toInt()}%"
        requireView().progress_sl_away.progress = awayWinStats.winRate.toInt()
        val homeYapanStats = bean.homeYapanStats
        // Same pattern as the form line above, but for the handicap record, with different labels
        // between the three counts.
        requireView().tv_yapan_home.text = "${homeYapanStats.win}赢${homeYapanStats.draw}走${homeYapanStats.loss}输"
        requireView().tv_yapan_home_text.text = "${homeYapanStats.winRate.toInt()}%"
        requireView().progress_yapan_home.progress = homeYapanStats.winRate.toInt()
        val awayYapanStats = bean.awayYapanStats
        requireView().tv_yapan_away.text = "${awayYapanStats.win}赢${awayYapanStats.draw}走${awayYapanStats.loss}输"
        requireView().tv_yapan_away_text.text = "${awayYapanStats.winRate.toInt()}%"
        requireView().progress_yapan_away.progress = awayYapanStats.winRate.toInt()
        val homeDaStats = bean.homeDaStats
        // Same pattern again for the goal-line record.
        requireView().tv_dx_home.text = "${homeDaStats.win}大${homeDaStats.draw}走${homeDaStats.loss}小"
        requireView().tv_dx_home_text.text = "${homeDaStats.winRate.toInt()}%"
        requireView().progress_dx_home.progress = homeDaStats.winRate.toInt()
        val awayDaStats = bean.awayDaStats
        requireView().tv_dx_away.text = "${awayDaStats.win}大${awayDaStats.draw}走${awayDaStats.loss}小"
        requireView().tv_dx_away_text.text = "${awayDaStats.winRate.toInt()}%"
        requireView().progress_dx_away.progress = awayDaStats.winRate.toInt()
        requireView().tv_home_his.text = bean.homeName
        homeHistoryAdapter?.indextag = 1
        homeHistoryAdapter?.homeId = bean.homeId
        homeHistoryAdapter?.setList(bean.homeHistory)
        requireView().tv_away_his.text = bean.awayName
        awayHistoryAdapter?.indextag = 2
        // The adapter field is named homeId but receives the away team's id here, so on each list
        // it holds the id of the team whose matches are shown.
        awayHistoryAdapter?.homeId = bean.awayId
        awayHistoryAdapter?.setList(bean.awayHistory)
        requireView().tv_fur_home_text.text = bean.homeName
        homeFurturHomedapter?.homeId = bean.homeId
        homeFurturHomedapter?.setList(bean.homeFuture)
        requireView().tv_fur_away_text.text = bean.awayName
        // As with the past results, the away future list takes the away id in its homeId field.
        awayFurturHomedapter?.homeId = bean.awayId
        awayFurturHomedapter?.setList(bean.awayFuture)
        viewPager?.resetHeight(1)
    }

    override fun onNetWorkFail(exception: Throwable) {

        // Shows the no-network overlay; onDataSuccess hides it again when data arrives.
        requireView().no_network.visibility = View.VISIBLE
        requireView().no_network.setOnClickListener {
        }
    }

    // Uses the matchId stored by initView; calling it earlier sends 0.
    fun getdata() {
        mPresenter.getData(matchId)
    }

    companion object {

        /**
         * Stores the match id under "id", the key that initView reads, so the two must stay in
         * step.
         */
        fun Instances(matchId: Int): AnalyzeFragment {
            val fragment = AnalyzeFragment()
            val bundle = Bundle()
            bundle.putInt("id", matchId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
