/*
 * Shows a day-by-day list of competition matches. lazyLoad or pull-to-refresh asks the presenter
 * for the days, onTimeListSuccess picks one and requests its matches, and onCompetitionSuccess
 * stores them in jingcaiBean and shows them, narrowed by any league filter saved for that day.
 * Filters arrive as EventBus code 9, are kept per day in filterList and are reapplied by
 * onFilterData. Socket broadcasts for score and state change the matching game inside jingcaiBean
 * in place, and the shown rows share those game objects, so only a redraw is needed. While
 * visible, the fragment posts the response's config, with the selected day index, as Event code 8.
 */
package com.velnenor.magicfootball.ui.main.score.content.jingcai

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.socket.ScoreChangeBean
import com.velnenor.magicfootball.ui.main.score.FilterBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentTimeAdapter
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean
import com.velnenor.magicfootball.ui.main.score.content.TimeBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_score_jingcai.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class ScoreJingCaiFragment : BaseKFragment(),ScoreJingCaiContract.View {
    override fun getLayoutId(): Int = R.layout.fragment_score_jingcai
    /**
     * Lazy, so context!! is read on first use in initView, when the fragment is attached; first
     * use while detached would throw.
     */
    val mPresenter: ScoreJingCaiPresenter by lazy { ScoreJingCaiPresenter(context!!) }

    /**
     * Index into timeList of the shown day. isAutoSelect starts true and turns false on the first
     * tap of a day, after which refreshes keep the tapped day instead of the server's curIndex.
     */
    var timeSelectIndex = 0
    var isAutoSelect = true

    var contentTimeAdapter: ScoreContentTimeAdapter? = null
    var jingCaiAdapter: ScoreJingCaiAdapter? = null
    /**
     * The last full response for the selected day. Filtering and socket updates read it: socket
     * updates are skipped while it is null, and onFilterData throws.
     */
    var jingcaiBean: CompetitionBean? = null
    /**
     * One entry per day string, holding the league ids chosen for that day; entries are found by
     * times equal to timeList[timeSelectIndex].
     */
    var filterList = ArrayList<FilterBean>()
    var filterIdList = ArrayList<Int>()
    var timeList: ArrayList<String> = ArrayList<String>()
    override fun initView() {
        mPresenter.attachView(this)
        initFilter()
        EventBus.getDefault().register(this)
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener { getData() }
        contentTimeAdapter = ScoreContentTimeAdapter()
        recyclerView_hor.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_hor.adapter = contentTimeAdapter
        // Tapping the selected day does nothing. Any other tap pins the choice and loads that
        // day's matches without reloading the day list.
        contentTimeAdapter?.setOnItemClickListener { _, _, position ->
            if (position == timeSelectIndex) {
                return@setOnItemClickListener
            }
            timeSelectIndex = position
            isAutoSelect = false
            contentTimeAdapter?.selectedIndex = timeSelectIndex
            contentTimeAdapter?.notifyDataSetChanged()
            mPresenter.getCompetitionList(timeList[timeSelectIndex])
        }
        jingCaiAdapter = ScoreJingCaiAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = jingCaiAdapter
        // Opens the detail screen with the game id. In a filtered list the row is a new MatchBean,
        // but its game is the same object, so the id still matches.
        jingCaiAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean: CompetitionBean.MatchBean = adapter.data[position] as CompetitionBean.MatchBean
            context!!.startActivity<ScoreDetailActivity>("id" to bean.game.id)
        }
        // Only taps on the follow icon reach the child listener; a successful follow then reloads
        // everything through onFollowSuccess.
        jingCaiAdapter?.addChildClickViewIds(R.id.image_follow)
        jingCaiAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.image_follow) {
                val bean: CompetitionBean.MatchBean = adapter.data[position] as CompetitionBean.MatchBean
                mPresenter.onFollow(bean.game.id.toString())
            }
        }
    }

    /**
     * Holds the last setUserVisibleHint value; Event code 8 is posted only while it is true.
     */
    var isVisibleToUser = false
    override fun lazyLoad() {


        getData()
    }

    /**
     * Closes both the refresh spinner and the dialog, because getData opened the dialog and a pull
     * may have started the spinner.
     */
    override fun onTimeListSuccess(bean: TimeBean) {
        refreshlayout.finishRefresh()
        hideDialog()
        timeList.clear()
        timeList.addAll(bean.times)
        // A day the user tapped survives pull-to-refresh while it is still in the list. Before
        // any tap, or when the tapped day is past the end of a shorter list, curIndex chooses it.
        if (isAutoSelect || timeSelectIndex >= timeList.size) {
            timeSelectIndex = bean.curIndex
        }
        contentTimeAdapter?.selectedIndex = timeSelectIndex
        contentTimeAdapter?.setList(timeList)
        // An empty times list, or a curIndex past its end, throws here.
        mPresenter.getCompetitionList(timeList[timeSelectIndex])

    }

    /**
     * Keeps the full response in jingcaiBean even when a filter narrows what is shown, so later
     * filters and socket updates work on every match of the day.
     */
    override fun onCompetitionSuccess(bean: CompetitionBean) {
        hideDialog()
        no_network.visibility = View.GONE
        jingcaiBean = bean
        //筛选
        if (filterList.size > 0) {
            //找到当前天的筛选数据
            var filterScoreList: ArrayList<CompetitionBean.MatchBean> = ArrayList<CompetitionBean.MatchBean>()
            // This local list shadows the field of the same name. Only the current day's entry
            // from filterList fills it, and the loop stops at the first entry whose times match.
            var filterIdList: ArrayList<Int> = ArrayList()

            for (i in 0 until filterList.size) {

                if (filterList[i].times == timeList[timeSelectIndex]) {
                    filterIdList.addAll(filterList[i].filterid)
                    break
                }

            }
            // Rows are built league by league in filter order, then in response order. Example:
            // filter ids [5, 2] over matches in leagues [2, 5, 2] give the league 5 match first,
            // then both league 2 matches; an id listed twice lists its matches twice.
            if (filterIdList.size > 0) {
                for (i in 0 until filterIdList.size) {
                    for (j in 0 until bean.matchs.size) {
                        var sorceBean: ScoreItemBean = bean.matchs[j].game
                        if (sorceBean.leagueId == filterIdList[i]) {
                            // Each row wraps the same ScoreItemBean, so socket updates made
                            // through jingcaiBean also reach these rows.
                            val detailbean = CompetitionBean().MatchBean()
                            detailbean.game = sorceBean
                            filterScoreList.add(detailbean)

                        }
                    }

                }
                if (filterScoreList.size > 0) {
                    ll_empty.visibility = View.GONE
                    jingCaiAdapter?.setList(filterScoreList)
                    if (isVisibleToUser) {
                        // Event code 8 carries the config with position set to the selected day
                        // index; a missing config throws.
                        if (jingcaiBean?.config == null) throw NullPointerException()
                        val bean = jingcaiBean?.config
                        bean!!.position = timeSelectIndex
                        EventBus.getDefault().post(Event(8, bean))
                    }


                } else {
                    ll_empty.visibility = View.VISIBLE
                }


                // Returning here skips the unfiltered block below, which would overwrite the
                // filtered list.
                return
            } else {
                // A filter entry with no ids shows every match; so does a day that has no entry at
                // all.
                jingCaiAdapter?.setList(bean.matchs)
            }
        } else {
            jingCaiAdapter?.setList(bean.matchs)
        }
        // On the unfiltered path, the empty view and Event code 8 depend on the whole day's match
        // count.
        if (bean.matchs.size > 0) {
            if (isVisibleToUser) {
                if (jingcaiBean?.config == null) throw NullPointerException()
                var configBean = jingcaiBean?.config
                configBean!!.position = timeSelectIndex
                EventBus.getDefault().post(Event(8, configBean))
            }
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }

    /**
     * On a successful follow, reloads the day list and the matches, then posts Event code 16 with
     * no payload.
     */
    override fun onFollowSuccess(msg: String) {
        context?.let { ToastUtil.showToastCustomer(msg, it) }
        //刷新数据
        getData()
        EventBus.getDefault().post(Event(16))
    }

    /**
     * Becoming visible after the view is ready posts the config again for the current day, since
     * onCompetitionSuccess posts only while visible. Nothing is sent before the first response.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && isViewPrepare) {
            if (jingcaiBean != null) {
                var configBean = jingcaiBean?.config
                if (configBean == null) throw NullPointerException()
                configBean!!.position = timeSelectIndex
                EventBus.getDefault().post(Event(8, configBean))

            }
        }
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        hideDialog()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        hideDialog()
        no_network.visibility = View.VISIBLE
        // The empty click listener makes the overlay clickable, so taps do not reach the views
        // beneath it.
        no_network.setOnClickListener { }
    }

    fun getData() {
        showDialog()
        mPresenter.getTimeList()
    }

    /**
     * Applies the same filtering as onCompetitionSuccess, but over the stored jingcaiBean and
     * without posting Event code 8; with no filter for the day it restores the full list. Once the
     * adapter exists, calling it before the first response throws on every path.
     */
    public fun onFilterData() {
        if (filterList.size > 0) {
            //找到当前天的筛选数据
            var filterScoreList: ArrayList<CompetitionBean.MatchBean> = ArrayList<CompetitionBean.MatchBean>()
            var filterIdList: ArrayList<Int> = ArrayList()

            for (i in 0 until filterList.size) {
                if (filterList[i].times == timeList[timeSelectIndex]) {
                    filterIdList.addAll(filterList[i].filterid)
                    break
                }
            }
            if (filterIdList.size > 0) {
                for (i in 0 until filterIdList.size) {
                    if (jingcaiBean == null) throw NullPointerException()
                    for (j in 0 until jingcaiBean!!.matchs.size) {
                        if (jingcaiBean == null) throw NullPointerException()
                        var sorceBean: ScoreItemBean = jingcaiBean!!.matchs[j].game
                        if (sorceBean.leagueId == filterIdList[i]) {
                            val detailbean = CompetitionBean().MatchBean()
                            detailbean.game = sorceBean
                            filterScoreList.add(detailbean)

                        }
                    }

                }
                if (filterScoreList.size > 0) {
                    ll_empty.visibility = View.GONE
                    jingCaiAdapter?.setList(filterScoreList)
                } else {

                    ll_empty.visibility = View.VISIBLE
                }


                return
            } else {

                if (jingCaiAdapter != null) {
                    if (jingcaiBean == null) throw NullPointerException()
                    jingCaiAdapter!!.setList(jingcaiBean!!.matchs)

                }
            }
        }else{
            if (jingCaiAdapter != null) {
                if (jingcaiBean == null) throw NullPointerException()
                jingCaiAdapter!!.setList(jingcaiBean!!.matchs)

            }
        }
    }

    /**
     * Runs on the main thread. Code 9 carries the chosen league ids for the current day; the
     * payload is cast unchecked to a list of Int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
            9 -> {
                var data = event.t as List<Int>
                filterIdList.clear()
                filterIdList.addAll(data)

                // hasTime is a 0/1 flag: 0 adds a new entry for the day, and 1 replaces the ids of
                // each entry for that day.
                var hasTime = 0
                for (i in 0 until filterList.size) {
                    if (filterList[i].times == timeList[timeSelectIndex]) {
                        hasTime = 1
                        break
                    }
                }
                if (hasTime == 0) {
                    var filterBean = FilterBean()
                    filterBean.times = timeList[timeSelectIndex]
                    // A new entry keeps the event's own list object, while an existing entry gets
                    // a copy through clear and addAll.
                    filterBean.filterid = data as ArrayList<Int>
                    filterList.add(filterBean)
                } else {

                    for (i in 0 until filterList.size) {
                        if (filterList[i].times == timeList[timeSelectIndex]) {
                            filterList[i].filterid.clear()
                            filterList[i].filterid.addAll(data)
                        }
                    }
                }
                onFilterData()


            }

        }
    }

    var localReceive: LocalReceive? = null
    var intentFilter: IntentFilter? = null

    /**
     * Receives the socket broadcasts. Each action carries a serializable ScoreChangeBean under the
     * extra named bean, and a missing extra makes the cast throw.
     */
    inner class LocalReceive : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {

            if (p1?.action == "SOCKET_GAME_SCORE") {
                var bean = p1?.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda", "onReceive 比分变化:" + bean.score)
                scoreNumDataChange(bean)
            }
            if (p1?.action == "SOCKET_GAME_STATE") {
                var bean = p1?.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda", "onReceive 状态变化:" + bean.state)
                scoreStatusDataChange(bean)
            }

        }

    }

    /**
     * Sets the score on the first game whose id matches, then redraws; updates that arrive before
     * the first response are dropped. The redraw runs even when no game matched.
     */
    fun scoreNumDataChange(bean: ScoreChangeBean) {
        if (jingcaiBean == null) return
        for (i in 0 until jingcaiBean!!.matchs.size) {
            if (jingcaiBean == null) throw NullPointerException()
            var sorceBean: ScoreItemBean = jingcaiBean!!.matchs[i].game
            if (sorceBean.id == bean.id) {
                sorceBean.score = bean.score
                break
            }
        }
        jingCaiAdapter?.notifyDataSetChanged()
    }

    /**
     * Works like scoreNumDataChange but copies the match state instead of the score.
     */
    fun scoreStatusDataChange(bean: ScoreChangeBean) {
        if (jingcaiBean == null) return
        for (i in 0 until jingcaiBean!!.matchs.size) {
            if (jingcaiBean == null) throw NullPointerException()
            var sorceBean: ScoreItemBean = jingcaiBean!!.matchs[i].game
            if (sorceBean.id == bean.id) {
                sorceBean.state = bean.state
                break
            }
        }
        jingCaiAdapter?.notifyDataSetChanged()
    }


    /**
     * Registers for the two socket actions; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
     * out. Called from initView.
     */
    fun initFilter() {
        localReceive = LocalReceive()
        intentFilter = IntentFilter()
        intentFilter?.addAction("SOCKET_GAME_SCORE")
        intentFilter?.addAction("SOCKET_GAME_STATE")
        ContextCompat.registerReceiver(
            context!!,
            localReceive,
            intentFilter!!,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Undoes the registration made in initFilter, using the fragment's context.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(localReceive)
    }

}
