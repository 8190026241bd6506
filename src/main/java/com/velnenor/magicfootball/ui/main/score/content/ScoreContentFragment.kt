/*
 * Shows one tab of football match scores, chosen by the "index" argument: with 1 it loads data
 * through getFinishData, with 2 through getFutureData. The presenter returns a TimeScoreBean whose
 * lives are per-day groups of games. Their time strings fill a horizontal day strip, and the
 * selected day's games fill a vertical list, narrowed by any per-day league filter held in
 * filterList. Filter choices arrive as EventBus events, and live score and state changes arrive as
 * local broadcasts. Both sources update dataList or the adapter in place. Events 4 or 6 carry the
 * selected day back out on the EventBus.
 */
package com.velnenor.magicfootball.ui.main.score.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.socket.ScoreChangeBean
import com.velnenor.magicfootball.ui.main.score.FilterBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_score_content.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Build instances with Instances so that arguments hold the tag. initView registers listeners and
 * builds the adapters, and lazyLoad starts the first request.
 */
class ScoreContentFragment:BaseKFragment(),ScoreContentContract.View {
    var contentAdapter:ScoreContentAdapter? = null
    var contentTimeAdapter:ScoreContentTimeAdapter? = null
    var linearLayoutManager: LinearLayoutManager?=null
    /**
     * The vertical layout manager reads this flag for each scroll. Nothing in this class sets it
     * to true, so the match list does not scroll vertically on its own.
     */
    var canScrollV = false//是否可以滚动
    var mSuspensionHeight = 0
    var mCurrentPosition = 0
    /**
     * This is the last response received. Tap, filter and event handlers index its lives with
     * timeSelectIndex and assume it is already set, so they use !! on it.
     */
    var timeScoreBean: TimeScoreBean?=null
    var indexTag = 0//1、已结束。2、赛程
    /**
     * This is the index into timeScoreBean.lives and into timeList of the day shown in the list
     * and highlighted in the day strip.
     */
    var timeSelectIndex:Int = 0
    var isVisibleToUser = false
    /**
     * While true, each response moves the selection to the server's curIndex. The first tap on a
     * different day sets it to false, and from then on the user's choice is kept across reloads.
     */
    var isAutoSelect = true
    /**
     * Holds one FilterBean per day, matched by its times string against a day's time. The filterid
     * of each entry lists the league ids to keep for that day.
     */
    var filterList = arrayListOf<FilterBean>()
    var page = 1
    /**
     * Holds what the list shows. It is empty, or holds a single ScoreContentBean, which is either
     * the selected day itself or a filtered copy of it. The broadcast handlers only ever edit
     * dataList[0].
     */
    var dataList = arrayListOf<ScoreContentBean>()

    var localReceive: LocalReceive? = null // 比分和状态广播
    var intentFilter: IntentFilter? = null

    /**
     * Holds the day labels for the horizontal strip, in the same order as lives.
     */
    var timeList = arrayListOf<String>()

    // 首次使用时创建
    val mPresenter: ScoreContentPresenter by lazy {
        // Created on first access and needs the fragment to be attached, because context!! throws
        // otherwise. initView is the first place that touches it.
        ScoreContentPresenter(context!!)
    }

    override fun initView() {
        // Registers for onMessageEvent, the filter events 5 and 7.
        EventBus.getDefault().register(this)
        mPresenter.attachView(this)
        // If the fragment was not created through Instances, arguments!! throws here.
        indexTag = arguments!!.getInt(ARG_PARAM1, 0)
        // Starts listening for the score and state broadcasts. Because this runs in initView,
        // updates can arrive before the first data response and find dataList empty.
        initFilter()
        refreshlayout.setEnableLoadMore(false)//禁用 上拉加载功能
        // Pull-to-refresh reloads the whole TimeScoreBean. Each success or failure path calls
        // finishRefresh.
        refreshlayout.setOnRefreshListener{
            page = 1
            getData()
        }
        contentTimeAdapter = ScoreContentTimeAdapter()
        recyclerView_hor.layoutManager  = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView_hor.adapter  = contentTimeAdapter

        contentTimeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Tapping the day that is already selected changes nothing and posts no event.
            if (position == timeSelectIndex) {
                //已选中就不需要更新
            }else{
                timeSelectIndex = position
                isAutoSelect = false
                contentTimeAdapter?.selectedIndex = timeSelectIndex
                contentTimeAdapter?.notifyDataSetChanged()
                //选择分类
                if (indexTag == 1 ||indexTag == 2 ) {
                    dataList.clear()
                    if (filterList.isNotEmpty()) {//有筛选
                        val newDataList = arrayListOf<ScoreContentBean>()//过滤数据
                        // The filter is looked up by this day's time. A day with no FilterBean, or
                        // with an empty filterid, shows all of its games.
                        val targetBean = timeScoreBean?.lives!![timeSelectIndex]
                        var filterTargetList = arrayListOf<Int>()
                        //先拿列表里的数据比较时间
                        for (index in filterList.indices) {
                            if (filterList[index].times == targetBean.time) {
                                filterTargetList.addAll(filterList[index].filterid)
                                break
                            }
                        }
                        if (filterTargetList.isNotEmpty()) {
                            //存在
                            for (i in filterTargetList.indices) {
                                // Matching games are grouped by filter order, not by their order
                                // in the day. For example, filterid [3,1] over games with
                                // leagueIds [1,3,1] gives [game2, game1, game3]. A league id
                                // listed twice adds its games twice.
                                for (j in targetBean.games.indices) {
                                    if (targetBean.games[j].leagueId ==filterTargetList[i]) {
                                        //需要筛选的内容
                                        if (newDataList.isNotEmpty()) {
                                            // All matches go into one ScoreContentBean. The first
                                            // match creates it, and later matches are appended to
                                            // its games.
                                            newDataList[0].games.add(targetBean.games[j])
                                        } else {
                                            val targetListChild = arrayListOf<ScoreItemBean>()
                                            targetListChild.add(targetBean.games[j])
                                            val data = ScoreContentBean()
                                            // The filtered bean's time comes from the first
                                            // matching game's time, not from the day's time. The
                                            // header below uses this value.
                                            data.time = targetBean.games[j].time
                                            data.games = targetListChild

                                            newDataList.add(data)
                                        }
                                    }

                                }

                            }
                            dataList.addAll(newDataList)
                        }else{
                            //不存在
                            dataList.add(timeScoreBean?.lives!![timeSelectIndex])
                        }

                    }else{
                        // Without a filter, dataList holds the day's own bean. The adapter and the
                        // broadcast handlers then share its games list.
                        dataList.add(timeScoreBean?.lives!![timeSelectIndex])
                    }

                    // If the filter matches no game, dataList stays empty and only the empty view
                    // is shown. The adapter keeps its previous list.
                    if (dataList.isNotEmpty()) {
                        // The header is the time followed by the game count. For example, 12 games
                        // give the time then "(12场)".
                        tv_name.text = dataList[0].time + "(" + dataList[0].games.size + "场)"
                        contentAdapter?.setList(dataList)
                        // Only the visible page posts, so a page off screen does not overwrite the
                        // shared selection. The bean carries the new index in position.
                        if (indexTag == 1) {
                            if (isVisibleToUser) {
                                timeScoreBean?.position = timeSelectIndex
                                EventBus.getDefault().post(Event(4,timeScoreBean))
                            }
                        }else {
                            if (isVisibleToUser) {
                                timeScoreBean?.position = timeSelectIndex
                                EventBus.getDefault().post(Event(6,timeScoreBean))
                            }
                        }
                        ll_empty.visibility = View.GONE


                    }else{
                        ll_empty.visibility = View.VISIBLE
                    }
                }

            }
            }
        })

        // The list adapter gets the tag, which it may use for display. Its delegate opens match
        // details or asks the presenter to follow the match.
        contentAdapter = ScoreContentAdapter(indexTag,object : ScoreContentAdapter.ScoreContentAdapterDelegate{
            override fun onItemClicked(bean: ScoreItemBean) {
                // Passes the match id under the "id" extra to ScoreDetailActivity.
                context!!.startActivity<ScoreDetailActivity>("id" to bean.id)
            }

            override fun onFollowClicked(bean: ScoreItemBean) {
                // A successful follow comes back through onFollowSuccess, which reloads the data.
                mPresenter.onFollow(bean.id.toString())
            }

        })

        ll_content_top.visibility = View.GONE
        ll_hor.visibility = View.VISIBLE

        // This anonymous manager lets canScrollV decide vertical scrolling for the match list.
        linearLayoutManager = object : LinearLayoutManager(context!!,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return canScrollV
            }
        }

        recyclerView.layoutManager  = linearLayoutManager
        recyclerView.adapter  = contentAdapter

    }

    /**
     * This is the first load, triggered by the base fragment.
     */
    override fun lazyLoad() {
        getData()
    }

    /**
     * This handles the tag 1 response. It rebuilds the day strip, works out the selected day,
     * applies that day's filter, and then updates the header, the list and the visibility of the
     * views.
     */
    override fun onFinishDataSuccess(bean: TimeScoreBean) {
        this.timeScoreBean = bean
        hideDialog()
        no_network.visibility = View.GONE
        refreshlayout.finishRefresh()
        timeList.clear()
        dataList.clear()
        // bean.lives must not be null, because !! throws. An empty lives clears both lists and
        // falls through to the empty view.
        if (bean.lives!!.isNotEmpty()) {
            // The manual selection is clamped to the new range. For example, a selected index of 5
            // with 3 days returns becomes 2.
            if (isAutoSelect) {
                timeSelectIndex = bean.curIndex
            } else if (timeSelectIndex >= bean.lives!!.size) {
                timeSelectIndex = bean.lives!!.size - 1
            }
            for (i in 0 until bean.lives!!.size) {
                timeList.add(bean.lives!![i].time)
            }

            contentTimeAdapter?.selectedIndex = timeSelectIndex
            contentTimeAdapter?.setList(timeList)
            // Scrolls the strip so that the selected day comes into view.
            recyclerView_hor.smoothScrollToPosition(timeSelectIndex)
        }
        // Repeats the day-tap filter in the tap listener on the fresh bean. Filters stay stored by
        // day time, so they survive a reload.
        if (filterList.isNotEmpty() && bean.lives!!.isNotEmpty()) {//有筛选
            val newDataList = arrayListOf<ScoreContentBean>()//过滤数据
            // Reads the selected day directly; this branch runs only when `lives` is not empty.
            val targetBean = this.timeScoreBean?.lives!![timeSelectIndex]
            var filterTargetList = arrayListOf<Int>()
            //先拿列表里的数据比较时间
            for (index in filterList.indices) {
                if (filterList[index].times == targetBean.time) {
                    filterTargetList.addAll(filterList[index].filterid)
                    break
                }
            }
            if (filterTargetList.isNotEmpty()) {
                //存在
                for (i in filterTargetList.indices) {
                    for (j in targetBean.games.indices) {
                        if (targetBean.games[j].leagueId ==filterTargetList[i]) {
                            //需要筛选的内容
                            if (newDataList.isNotEmpty()) {
                                newDataList[0].games.add(targetBean.games[j])
                            } else {
                                val targetListChild = arrayListOf<ScoreItemBean>()
                                targetListChild.add(targetBean.games[j])
                                val data = ScoreContentBean()
                                data.time = targetBean.games[j].time
                                data.games = targetListChild

                                newDataList.add(data)
                            }
                        }

                    }

                }
                // A filter with no matching game leaves dataList empty, and the empty view and
                // hidden strip below follow from that.
                dataList.addAll(newDataList)
            }else{
                //不存在
                if (bean.lives!!.isNotEmpty()) {
                    dataList.add(bean.lives!![timeSelectIndex])
                }
            }

        }else{
            if (bean.lives!!.isNotEmpty()) {
                dataList.add(bean.lives!![timeSelectIndex])
            }
        }

        if (dataList.isNotEmpty()) {
            tv_name.text = dataList[0].time + "(" + dataList[0].games.size + "场)"
            contentAdapter?.setList(dataList)
            // Posts code 4 only while the page is visible. setUserVisibleHint posts it later
            // otherwise.
            if (isVisibleToUser) {
                bean.position = timeSelectIndex
                EventBus.getDefault().post(Event(4,bean))
            }
            ll_empty.visibility = View.GONE
            ll_hor.visibility = View.VISIBLE
        }else{
            // This also hides the day strip, which the next non-empty response shows again.
            ll_empty.visibility = View.VISIBLE
            ll_content_top.visibility = View.GONE
            ll_hor.visibility = View.GONE
        }
    }

    /**
     * This is the tag 2 counterpart of onFinishDataSuccess, with the same steps. It posts code 6
     * instead of 4 and does not scroll the day strip.
     */
    override fun onFutureDataSuccess(bean: TimeScoreBean) {
        this.timeScoreBean = bean
        hideDialog()
        no_network.visibility = View.GONE
        refreshlayout.finishRefresh()
        timeList.clear()
        dataList.clear()
        if (bean.lives!!.isNotEmpty()) {
            if (isAutoSelect) {
                timeSelectIndex = bean.curIndex
            } else if (timeSelectIndex >= bean.lives!!.size) {
                timeSelectIndex = bean.lives!!.size - 1
            }
            for (i in 0 until bean.lives!!.size) {
                timeList.add(bean.lives!![i].time)
            }

            contentTimeAdapter?.selectedIndex = timeSelectIndex
            contentTimeAdapter?.setList(timeList)
        }
        // This applies the stored filter for the selected day, exactly as onFinishDataSuccess
        // does.
        if (filterList.isNotEmpty() && bean.lives!!.isNotEmpty()) {//有筛选
            val newDataList = arrayListOf<ScoreContentBean>()//过滤数据
            val targetBean = this.timeScoreBean?.lives!![timeSelectIndex]
            var filterTargetList = arrayListOf<Int>()
            //先拿列表里的数据比较时间
            for (index in filterList.indices) {
                if (filterList[index].times == targetBean.time) {
                    filterTargetList.addAll(filterList[index].filterid)
                    break
                }
            }
            if (filterTargetList.isNotEmpty()) {
                //存在
                for (i in filterTargetList.indices) {
                    for (j in targetBean.games.indices) {
                        if (targetBean.games[j].leagueId ==filterTargetList[i]) {
                            //需要筛选的内容
                            if (newDataList.isNotEmpty()) {
                                newDataList[0].games.add(targetBean.games[j])
                            } else {
                                val targetListChild = arrayListOf<ScoreItemBean>()
                                targetListChild.add(targetBean.games[j])
                                val data = ScoreContentBean()
                                data.time = targetBean.games[j].time
                                data.games = targetListChild

                                newDataList.add(data)
                            }
                        }

                    }

                }
                dataList.addAll(newDataList)
            }else{
                //不存在
                if (bean.lives!!.isNotEmpty()) {
                    dataList.add(bean.lives!![timeSelectIndex])
                }
            }

        }else{
            if (bean.lives!!.isNotEmpty()) {
                dataList.add(bean.lives!![timeSelectIndex])
            }
        }
        // Same outcome rules as the finished tab. A filter with no match empties the list and
        // hides the strip.
        if (dataList.isNotEmpty()) {
            tv_name.text = dataList[0].time + "(" + dataList[0].games.size + "场)"
            contentAdapter?.setList(dataList)
            if (isVisibleToUser) {
                bean.position = timeSelectIndex
                EventBus.getDefault().post(Event(6,bean))
            }
            ll_empty.visibility = View.GONE
            ll_hor.visibility = View.VISIBLE
        }else{
            ll_empty.visibility = View.VISIBLE
            ll_content_top.visibility = View.GONE
            ll_hor.visibility = View.GONE
        }
    }

    /**
     * After a follow, it shows the message, reloads this tab, and posts code 16 to other
     * subscribers.
     */
    override fun onFollowSuccess(msg: String) {
        context?.let { ToastUtil.showToastCustomer(msg, it) }
        getData()
        EventBus.getDefault().post(Event(16))
    }

    /**
     * Only stops the refresh and the dialog. The current list and message stay as they are.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        hideDialog()
    }

    /**
     * Shows the no-network view, which the next successful response hides. Its click listener does
     * nothing.
     */
    override fun onNetWorkFail(exception: Throwable) {
        hideDialog()
        refreshlayout.finishRefresh()
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {

        }
    }

    /**
     * Opens the dialog and requests the data set for the tag. Any other tag issues no request.
     */
    fun getData(){
        showDialog()
        if (indexTag == 1) {
            mPresenter.getFinishData()
        }else if (indexTag == 2) {
            mPresenter.getFutureData()
        }

    }

    /**
     * Remembers visibility for the posting checks elsewhere. When the page becomes visible after
     * its view is ready and it has data, it posts its current day again so listeners follow this
     * page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            if (isViewPrepare) {
                //可见时
                this.timeScoreBean?.position = timeSelectIndex
                if (indexTag == 1) {
                    if (dataList.isNotEmpty()) {
                        EventBus.getDefault().post(Event(4,this.timeScoreBean))
                    }
                }else{
                    if (dataList.isNotEmpty()) {
                        EventBus.getDefault().post(Event(6,this.timeScoreBean))
                    }
                }
            }
        }
    }

    /**
     * 按当前日期的筛选条件过滤列表
     * */
    fun filterFinishData(){
        // Called after a filter event. It filters the selected day again, but gives the result
        // only to the adapter. dataList and the header keep the state from before.
        if (filterList.isNotEmpty()) {//有筛选
            val newDataList = arrayListOf<ScoreContentBean>()//过滤数据
            val targetBean = this.timeScoreBean?.lives!![timeSelectIndex]
            var filterTargetList = arrayListOf<Int>()
            //先拿列表里的数据比较时间
            for (index in filterList.indices) {
                if (filterList[index].times == targetBean.time) {
                    filterTargetList.addAll(filterList[index].filterid)
                    break
                }
            }
            if (filterTargetList.isNotEmpty()) {
                //存在
                for (i in filterTargetList.indices) {
                    // Filters the full games of the selected day, not the current list.
                    for (j in targetBean.games.indices) {
                        if (targetBean.games[j].leagueId ==filterTargetList[i]) {
                            //需要筛选的内容
                            if (newDataList.isNotEmpty()) {
                                newDataList[0].games.add(targetBean.games[j])
                            } else {
                                val targetListChild = arrayListOf<ScoreItemBean>()
                                targetListChild.add(targetBean.games[j])
                                val data = ScoreContentBean()
                                data.time = targetBean.games[j].time
                                data.games = targetListChild

                                newDataList.add(data)
                            }
                        }

                    }

                }
                // The filtered beans hold the same ScoreItemBean objects as the day. Broadcast
                // edits made through dataList therefore still show here after
                // notifyDataSetChanged.
                contentAdapter?.setList(newDataList)
                if (newDataList.isNotEmpty()) {
                    ll_empty.visibility = View.GONE
                }else{
                    ll_empty.visibility = View.VISIBLE
                }


            }else{
                //不存在
                contentAdapter?.setList(dataList)
            }

        }else{
            // Without a filter, the adapter gets dataList back as it is.
            contentAdapter?.setList(dataList)
        }


    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_score_content
    }

    companion object {
        private const val ARG_PARAM1 = "index"

        /**
         * This is the factory the fragment needs, because initView reads the tag from the "index"
         * argument.
         */
        fun Instances(tag: Int): ScoreContentFragment {
            val fragment = ScoreContentFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM1, tag)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * 比分数据
     * */
    fun scoreNumDataChange(bean: ScoreChangeBean) {
        // Only the tag 2 tab edits scores, and only in dataList[0]. The first game whose id
        // matches gets the new score. A change for a match not in the list is dropped.
        if (indexTag == 2) {
            if (dataList.isNotEmpty()) {
                for (i in 0 until dataList[0].games.size) {
                    if (dataList[0].games[i].id == bean.id) {
                        dataList[0].games[i].score = bean.score
                        break
                    }
                }
            }

        }
        // Redraws in every case, including under tag 1 where nothing was changed.
        contentAdapter?.notifyDataSetChanged()
    }

    /**
     * 状态数据
     * */
    fun scoreStatusDataChange(bean: ScoreChangeBean) {
        // This mirrors scoreNumDataChange, but copies state instead of score.
        if (indexTag == 2) {
            if (dataList.isNotEmpty()) {
                for (i in 0 until dataList[0].games.size) {
                    if (dataList[0].games[i].id == bean.id) {
                        dataList[0].games[i].state = bean.state
                        break
                    }
                }
            }

        }
        contentAdapter?.notifyDataSetChanged()

    }

    /**
     * Receives filter choices on the main thread. Code 5 applies to the finished tab and code 7 to
     * the future tab. Each one inserts or replaces the filter for the currently selected day and
     * then refilters the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
            5 -> {
                if (indexTag == 1) {
                    // event.t must be a List<Int>, or the cast throws. timeScoreBean must already
                    // be loaded, because the lookups below use !!.
                    val filter = event.t as List<Int>
                    if (filterList.isNotEmpty()) {
                        var pos = -1
                        for (i in filterList.indices) {
                            // Finds the existing entry for the selected day's time, so that each
                            // day keeps at most one FilterBean.
                            if (filterList[i].times == this.timeScoreBean!!.lives!![timeSelectIndex].time) {
                                pos = i
                                break
                            }
                        }
                        // The day has no entry yet, so a new one is added.
                        if (pos == -1) {
                            //无相同的
                            val filterbean = FilterBean()
                            filterbean.times = this.timeScoreBean!!.lives!![timeSelectIndex].time
                            // The cast does not copy the list. The new filterid is the same list
                            // object the event carried, so it must be an ArrayList at runtime.
                            filterbean.filterid = filter as ArrayList<Int>
                            filterList.add(filterbean)
                        }else{
                            //有相同的
                            filterList[pos].filterid.clear()
                            // An existing entry keeps its own list and has its contents replaced.
                            // An empty filter list therefore makes that day unfiltered again.
                            filterList[pos].filterid.addAll(filter)
                        }

                    }else{
                        val filterbean = FilterBean()
                        filterbean.times = this.timeScoreBean!!.lives!![timeSelectIndex].time
                        filterbean.filterid = filter as ArrayList<Int>
                        filterList.add(filterbean)

                    }

                    // 赛事筛选
                    filterFinishData()

                }
            }
            // Same as code 5, but for the tab with tag 2.
            7 -> {
                if (indexTag == 2) {
                    val filter = event.t as List<Int>
                    if (filterList.isNotEmpty()) {
                        var pos = -1
                        for (i in filterList.indices) {
                            if (filterList[i].times == this.timeScoreBean!!.lives!![timeSelectIndex].time) {
                                pos = i
                                break
                            }
                        }
                        if (pos == -1) {
                            //无相同的
                            val filterbean = FilterBean()
                            filterbean.times = this.timeScoreBean!!.lives!![timeSelectIndex].time
                            filterbean.filterid = filter as ArrayList<Int>
                            filterList.add(filterbean)
                        }else{
                            //有相同的
                            filterList[pos].filterid.clear()
                            filterList[pos].filterid.addAll(filter)
                        }

                    }else{
                        val filterbean = FilterBean()
                        filterbean.times = this.timeScoreBean!!.lives!![timeSelectIndex].time
                        filterbean.filterid = filter as ArrayList<Int>
                        filterList.add(filterbean)

                    }

                    // 赛事筛选
                    filterFinishData()

                }
            }

        }

    }

    /**
     * Builds the receiver and the filter for the two socket actions. It must run while the
     * fragment is attached, because it uses context!!.
     */
    fun initFilter() {
        localReceive = LocalReceive()
        intentFilter = IntentFilter()
        intentFilter?.addAction("SOCKET_GAME_SCORE")
        intentFilter?.addAction("SOCKET_GAME_STATE")
        // Registered as not exported, so only broadcasts from this app reach it. onDestroy
        // unregisters it through the same context.
        ContextCompat.registerReceiver(context!!, localReceive, intentFilter!!, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * 比分和状态监听
     * */
    inner class LocalReceive: BroadcastReceiver() {
        /**
         * The action picks score or state. The "bean" extra must deserialize to a ScoreChangeBean,
         * or the broadcast is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "SOCKET_GAME_SCORE") {
                val bean = intent?.getSerializableExtra("bean") as? ScoreChangeBean ?: return
                scoreNumDataChange(bean)
            }
            if (intent?.action == "SOCKET_GAME_STATE") {
                val bean = intent?.getSerializableExtra("bean") as? ScoreChangeBean ?: return
                scoreStatusDataChange(bean)
            }
        }
    }

    /**
     * Unregisters the receiver that initFilter registered. If the fragment is already detached
     * here, context!! throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(localReceive)
    }

}
