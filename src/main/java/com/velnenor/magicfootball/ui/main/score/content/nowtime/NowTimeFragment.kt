/*
 * Shows a paged, filterable list of live football matches and keeps it in step with pushed
 * updates. lazyLoad or pull-to-refresh asks the presenter for live data, and onDataSuccess stores
 * the TimeScoreBean through LoginUtils. setNowData then reads that stored copy back and fills
 * dataList page by page from PageControl, or fills filterList when filter ids are set, and hands
 * the chosen list to the adapter. EventBus events with code 3 replace the filter ids. Local
 * broadcasts patch score, state and sync fields in the adapter's items and in the stored bean.
 * initView must run first, because it registers for EventBus and the broadcasts and builds the
 * adapter.
 */
package com.velnenor.magicfootball.ui.main.score.content.nowtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.socket.ScoreChangeBean
import com.velnenor.magicfootball.socket.ScoreSyncBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentItemAdapter
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_score_content.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class NowTimeFragment : BaseKFragment(), NowTimeContract.View {

    /**
     * Built on first access, so the fragment must be attached by then or context!! throws.
     */
    val mPresenter : NowTimePresenter by lazy {
        NowTimePresenter(context!!)
    }

    var localReceive: LocalReceive? = null
    var intentFilter: IntentFilter? = null
    /**
     * Holds the last value passed to setUserVisibleHint; setNowData posts the config event (code
     * 2) only while this is true.
     */
    var isVisibleToUser = false

    override fun initView() {
        EventBus.getDefault().register(this)
        mPresenter.attachView(this)
        // The receiver is registered as not exported, so broadcasts from other apps cannot reach
        // it.
        initFilter()
        refreshlayout.setEnableLoadMore(false)

        refreshlayout.setOnRefreshListener {
            // Resetting to page 1 makes setNowData clear dataList before appending, so a refresh
            // replaces the list instead of duplicating it.
            page = 1
            mPresenter.getLiveData()
        }

        contentAdapter = ScoreContentItemAdapter()
        contentAdapter?.addChildClickViewIds(R.id.image_follow)
        contentAdapter?.setOnItemChildClickListener{ adapter,view,postion ->
            if(view.id == R.id.image_follow){
                // The position is kept so onFollowSuccess can flip the same row once the presenter
                // replies.
                followPosition = postion
                // A non-empty filterIdList means the adapter is showing filterList, so positions
                // index into that list rather than dataList.
                val followBean = if (filterIdList.size > 0) filterList[postion] else dataList[postion]
                mPresenter.onFollow(followBean.id.toString())
            }
        }

        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            if (filterIdList.size > 0) {
                context!!.startActivity<ScoreDetailActivity>("id" to filterList[position]!!.id)
            } else {
                context!!.startActivity<ScoreDetailActivity>("id" to dataList[position]!!.id)
            }
        }

        linearLayoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL,false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
        ll_content_top.visibility = View.GONE
        ll_hor.visibility = View.GONE

        //RecyclerView 滑动监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mSuspensionHeight = ll_content_top.height
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition()
                // Paging fires only when the last visible position equals dataList.size-5 exactly;
                // with 20 items it triggers when position 15 becomes the last visible row.
                if(visibleItemPosition != null && visibleItemPosition == dataList!!.size-5){
                    if(hasMoreData){
                        // The page is incremented before getData, so setNowData appends the next
                        // slice from the stored bean.
                        page++
                        getData()
                    }
                }
            }
        })
    }

    override fun lazyLoad() {
        showDialog()
        mPresenter.getLiveData()
    }

    override fun onDataSuccess(bean: TimeScoreBean) {
        hideDialog()
        no_network.visibility = View.GONE
        // setNowData reads the data back through LoginUtils instead of taking it from this bean.
        LoginUtils.saveTimeScore(bean)
        setNowData()
        refreshlayout.finishRefresh()
    }

    fun setNowData(){
        timeScoreBean = LoginUtils.getTimeScore()
        if(filterIdList.size>0){
            // Filter mode replaces the whole list and does no paging.
            filterList = PageControl.filterData(filterIdList) as ArrayList<ScoreItemBean>
            if(filterList!!.isNotEmpty()) {
                contentAdapter?.setList(filterList)
                ll_empty.visibility = View.GONE
            }else{
                ll_empty.visibility = View.VISIBLE
            }
            if(isVisibleToUser) timeScoreBean?.lives?.firstOrNull()?.let { EventBus.getDefault().post(Event(2, it.config)) }
        }else{
            if(page==1) dataList.clear()
            var nowDataList = PageControl.getDataByPage(page)
            // With a pageSize of 20 and 12 items returned, hasMoreData becomes false and the
            // scroll listener stops asking for pages.
            hasMoreData = nowDataList.size >= PageControl.pageSize  //不足一页说明没有更多数据
            dataList!!.addAll(nowDataList)
            if (dataList.size > 0) {
                contentAdapter?.setList(dataList)
                ll_empty.visibility = View.GONE
                // Posts the config of the first lives entry as event code 2.
                if(isVisibleToUser) EventBus.getDefault().post(Event(2, timeScoreBean!!.lives[0].config))
            } else {
                ll_empty.visibility = View.VISIBLE
            }
        }
        hideDialog()
    }

    override fun onFollowSuccess(msg:String) {
        context?.let { ToastUtil.showToastCustomer(msg, it) }
        // The row comes from the list picked the same way as at click time, using the position
        // saved then.
        val oringBean = if (filterIdList.size > 0) filterList[followPosition] else dataList!![followPosition]
        val followId = oringBean.id
        oringBean.follow = !oringBean.follow
        val nowTimeBean = LoginUtils.getTimeScore()
        // The toggle is copied into the stored bean: in each lives group, the first game with a
        // matching id is flipped. The bean is then saved, so later reads from LoginUtils see the
        // new follow state.
        for (i in 0 until nowTimeBean?.lives!!.size){
            val itemBeanList = nowTimeBean?.lives!![i].games
            for (i in 0 until itemBeanList!!.size){
                if(itemBeanList!![i].id == followId){
                    itemBeanList!![i].follow = !itemBeanList!![i].follow
                    break
                }
            }
        }
        LoginUtils.saveTimeScore(nowTimeBean)
        contentAdapter?.notifyDataSetChanged()
        // Event 16 announces the follow change after both copies are updated.
        EventBus.getDefault().post(Event(16))
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        hideDialog()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        hideDialog()
        refreshlayout.finishRefresh()
        no_network.visibility = View.VISIBLE
    }

    fun getData(){
        // Runs only after the view is ready. It reuses the stored bean when one exists and goes to
        // the network only when none is stored.
        if(isViewPrepare){
            showDialog()
            if(LoginUtils.getTimeScore() != null){
                setNowData()
            }else{
                mPresenter.getLiveData()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The config is posted only when becoming visible after the view is ready.
        this.isVisibleToUser  = isVisibleToUser
        // The config is posted only when timeScoreBean is loaded and has a first lives entry.
        if(isVisibleToUser && isViewPrepare){
            timeScoreBean?.lives?.firstOrNull()?.let { EventBus.getDefault().post(Event(2, it.config)) }
        }
    }

    var mCurrentPosition = 0
    var mSuspensionHeight = 0
    var linearLayoutManager: LinearLayoutManager? = null
    var followPosition = 0
    var contentAdapter: ScoreContentItemAdapter? = null
    var timeScoreBean: TimeScoreBean? = null
    var hasMoreData = true
    /**
     * When non-empty, this switches display, clicks and follow handling to filterList.
     */
    var filterIdList = ArrayList<Int>()
    var filterList = ArrayList<ScoreItemBean>()
    var page = 1
    var dataList = ArrayList<ScoreItemBean>()
    var timeList = ArrayList<String>()

    /**
     * Redisplays using the same branching as setNowData but without reloading or paging. When
     * filterIdList is empty, it falls back to the dataList already loaded.
     */
    fun filterNowData(){
        if(filterIdList.size>0){
            showDialog()
            filterList = PageControl.filterData(filterIdList) as ArrayList<ScoreItemBean>
            if(filterList!!.isNotEmpty()) {
                contentAdapter?.setList(filterList)
                ll_empty.visibility = View.GONE
            }else{
                ll_empty.visibility = View.VISIBLE
            }
            hideDialog()
        }else{
            if (dataList.size > 0) {
                contentAdapter?.setList(dataList)
                ll_empty.visibility = View.GONE
            } else {
                ll_empty.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Event code 3 carries the new filter ids, and they replace the old ones rather than
        // adding to them.
        if (event.code == 3) {
            filterIdList.clear()
            filterIdList.addAll(event.t as List<Int>)
            filterNowData()
        }
    }

    fun scoreNumDataChange(bean: ScoreChangeBean) {
        // Edits the adapter's current items in place. Only the first item with a matching id is
        // changed, and then the whole list is redrawn.
        val itemBeanList = contentAdapter?.data as ArrayList<ScoreItemBean>
        for (i in 0 until itemBeanList.size){
            if(itemBeanList[i].id == bean.id){
                itemBeanList[i].score = bean.score
                break
            }
        }
        contentAdapter?.notifyDataSetChanged()
    }

    fun scoreStatusDataChange(bean: ScoreChangeBean) {
        // Same in-place lookup as scoreNumDataChange, but it copies the state instead of the
        // score.
        val itemBeanList = contentAdapter?.data as ArrayList<ScoreItemBean>
        for (i in 0 until itemBeanList.size){
            if(itemBeanList[i].id == bean.id){
                itemBeanList[i].state = bean.state
                break
            }
        }
        contentAdapter?.notifyDataSetChanged()
    }

    fun scoreSyncDataChange(synclist:List<ScoreSyncBean>) {
        val itemBeanList = contentAdapter?.data as ArrayList<ScoreItemBean>
        // For each sync entry, the first displayed item with the same id gets state, score, follow
        // and elapsed copied over.
        for (i in 0 until synclist!!.size){
            val syncBean = synclist!![i]
            for (i in 0 until itemBeanList.size) {
                val changeBean = itemBeanList[i]
                if(changeBean.id == syncBean.id){
                    changeBean.state = syncBean.state
                    changeBean.score = syncBean.score
                    changeBean.follow = syncBean.follow
                    changeBean.elapsed = syncBean.elapsed
                    break
                }
            }
        }
        contentAdapter?.notifyDataSetChanged()

        // The same four fields are written into the first lives group of timeScoreBean on a
        // background thread, which then saves the bean, so paging later reads updated values.
        Thread(object : Runnable {
            override fun run() {
                //保存更新状态
                if(timeScoreBean!=null){
                    val itemBeanList = timeScoreBean!!.lives[0].games
                    for (i in 0 until synclist!!.size){
                        val syncBean = synclist!![i]!!
                        for (i in 0 until itemBeanList.size) {
                            val changeBean = itemBeanList[i]
                            if(changeBean.id == syncBean.id){
                                changeBean.state = syncBean.state
                                changeBean.score = syncBean.score
                                changeBean.follow = syncBean.follow
                                changeBean.elapsed = syncBean.elapsed
                                break
                            }
                        }
                    }
                    LoginUtils.saveTimeScore(timeScoreBean!!)
                }
            }
        }).start()
    }

    fun initFilter() {
        localReceive = LocalReceive()
        intentFilter = IntentFilter()
        intentFilter?.addAction("SOCKET_GAME_SCORE")
        intentFilter?.addAction("SOCKET_GAME_STATE")
        intentFilter?.addAction("SOCKET_LIVE_GAME")
        intentFilter?.addAction("SOCKET_GAME_SYNC")
        // Registered on the fragment's context; onDestroy unregisters it from that context.
        ContextCompat.registerReceiver(context!!, localReceive, intentFilter!!, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(localReceive)
    }

    inner class LocalReceive : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            // The actions are checked one by one. Score and state changes carry a ScoreChangeBean
            // under "bean", and sync carries an ArrayList of ScoreSyncBean under "list".
            if (p1?.action == "SOCKET_GAME_SCORE") {
                var bean = p1?.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda","onReceive 比分变化:"+bean.score)
                scoreNumDataChange(bean)
            }
            if (p1?.action == "SOCKET_GAME_STATE") {
                var bean = p1?.getSerializableExtra("bean") as ScoreChangeBean
                scoreStatusDataChange(bean)
            }
            if (p1?.action == "SOCKET_GAME_SYNC") {
                var bean = p1?.getSerializableExtra("list") as ArrayList<ScoreSyncBean>
                Log.e("tenda","onReceive 同步状态变化:"+bean.size)
                scoreSyncDataChange(bean)
            }
            // A new match list re-runs getData from page 1, which clears the list first.
            if (p1?.action == "SOCKET_LIVE_GAME") {
                Log.e("tenda","onReceive 比赛列表:")
                // A new match list reloads from page 1, and getData clears the list first.
                page = 1
                getData()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_score_content
    }
}
