/*
 * Shows one lottery round's match list for the date the user picks, along with the round's draw
 * results. It also keeps the scores and states of those matches up to date from broadcasts. Data
 * flows in a chain: getData asks the presenter for the list of dates, onTimeListSuccess picks an
 * index and requests that date's competitions, and onCompetitionSuccess stores the result and
 * fills both the prize panel and the match adapter. initView must run first, because it attaches
 * the presenter and registers the receiver. The receiver's handlers then edit the stored
 * footlotteryBean in place.
 */
package com.velnenor.magicfootball.ui.main.score.content.zucai

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.socket.ScoreChangeBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentTimeAdapter
import com.velnenor.magicfootball.ui.main.score.content.TimeBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_score_zucai.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ScoreZuCaiFragment : BaseKFragment(), ScoreZuCaiContract.View {

    var zuCaiAdapter: ScoreZuCaiAdapter? = null
    var contentTimeAdapter: ScoreContentTimeAdapter? = null
    /**
     * Index into timeList. A server response can overwrite it with curIndex.
     */
    var timeSelectIndex:Int = 0//当前选中第几天
    /**
     * Stays true until the user taps a date. While true, every time-list load jumps to the
     * server's curIndex. After that, the user's index is kept unless it falls outside the new
     * list.
     */
    var isAutoSelect:Boolean = true
    var timeList = ArrayList<String>()
    /**
     * Lazy, so context is read only on first use. The context!! throws if the fragment is not
     * attached at that moment.
     */
    val mPresenter by lazy { ScoreZuCaiPresenter(context!!) }
    /**
     * The last competition response. The score and state handlers change its game entries directly
     * and do nothing while it is null.
     */
    var footlotteryBean:Footlottery ?= null

    override fun initView() {
        // Attached before any presenter request, so that the callbacks reach this view.
        mPresenter.attachView(this)
        // The receiver registered here is unregistered again in onDestroy.
        initFilter()

        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh restarts the whole chain from the date list, not just the current
            // date's matches.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })

        contentTimeAdapter = ScoreContentTimeAdapter()
        recyclerView_hor.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        recyclerView_hor.adapter = contentTimeAdapter

        contentTimeAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Tapping the date that is already selected does nothing. Any other tap turns off
                // auto-select, so later refreshes keep the user's choice.
                if(position != timeSelectIndex){
                    isAutoSelect = false
                    timeSelectIndex = position
                    contentTimeAdapter?.selectedIndex = timeSelectIndex
                    contentTimeAdapter?.notifyDataSetChanged()
                    // Only the competitions are fetched here. The date list is not reloaded.
                    mPresenter.getCompetitionList(timeList[timeSelectIndex])
                }
            }
        })

        zuCaiAdapter = ScoreZuCaiAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter = zuCaiAdapter

        zuCaiAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast assumes every adapter item is a LotteryMatchBean. The game id is passed
                // to the detail screen as the "id" extra.
                val bean = adapter.data[position] as Footlottery.LotteryMatchBean
                context!!.startActivity<ScoreDetailActivity>( "id" to bean.game.id)
            }
        })

        // Child clicks fire only for view ids registered here.
        zuCaiAdapter?.addChildClickViewIds(R.id.image_follow)
        zuCaiAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.image_follow) {
                    val bean = adapter.data[position] as Footlottery.LotteryMatchBean
                    // On success, onFollowSuccess reloads everything.
                    mPresenter.onFollow(bean.game.id.toString())
                }
            }
        })
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onTimeListSuccess(bean: TimeBean) {
        refreshlayout.finishRefresh()
        hideDialog()
        no_network.visibility = View.GONE
        timeList.clear()
        timeList.addAll(bean.times)

        if(timeList.size > 0){
            // Example: 5 dates with curIndex 2 and auto-select on gives index 2. If the user had
            // picked index 4 and the new list has 3 entries, then 4 >= 3, so the index falls back
            // to curIndex.
            if(isAutoSelect || timeSelectIndex >= timeList.size){
                timeSelectIndex = (bean.curIndex)
            }
            contentTimeAdapter?.selectedIndex = timeSelectIndex
            contentTimeAdapter?.setList(timeList)
            mPresenter.getCompetitionList(timeList[timeSelectIndex])
        }else {
            // With no dates, no competitions are requested and the match list keeps whatever it
            // showed before.
            ll_empty.visibility = View.VISIBLE
        }
    }

    override fun onCompetitionSuccess(bean: Footlottery) {
        // Must be stored before initOpenData, which reads this field rather than the parameter.
        footlotteryBean = bean
        initOpenData()
        zuCaiAdapter?.setList(bean.lotteries.matchs)

        if (bean.lotteries.matchs.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }

    fun initOpenData(){
        val lotteriesBean = footlotteryBean?.lotteries
        // When lotteries is null, nothing is touched and the panel keeps its previous visibility.
        if(lotteriesBean != null){
            // The prize panel is shown only when state equals "hasLottery".
            if (lotteriesBean.state == "hasLottery") {
                ll_open.visibility = View.VISIBLE
                tv_sale_num.text = "本期胜负彩销量: "+lotteriesBean.salesFrtn
                tv_sale_money.text = "奖池滚存: "+lotteriesBean.jackpotFrtn

                tv_one_money.text = "￥"+lotteriesBean.firstPrizeValFrtn
                tv_one_num.text = lotteriesBean.firstPrizeNumFrtn.toString()+"注"

                tv_two_money.text = "￥"+lotteriesBean.secondPrizeValFrtn
                tv_two_num.text = lotteriesBean.secondPrizeNumFrtn.toString()+"注"

                tv_nine_money.text = "￥"+lotteriesBean.firstPrizeValNine
                tv_nine_num.text = lotteriesBean.firstPrizeNumNine.toString()+"注"

                // Results are split only when the string is exactly 14 characters and not "*".
                // Character 0 goes to tv_j_01 and so on up to character 13 in tv_j_14. Otherwise
                // the previous result views are left unchanged.
                if(!TextUtils.isEmpty(lotteriesBean.resultInfo) && lotteriesBean.resultInfo != "*" && lotteriesBean.resultInfo.length == 14){
                    val s = lotteriesBean.resultInfo
                    val cs = s.toCharArray()
                    tv_j_01.text = cs[0].toString()
                    tv_j_02.text = cs[1].toString()
                    tv_j_03.text = cs[2].toString()
                    tv_j_04.text = cs[3].toString()
                    tv_j_05.text = cs[4].toString()
                    tv_j_06.text = cs[5].toString()
                    tv_j_07.text = cs[6].toString()
                    tv_j_08.text = cs[7].toString()
                    tv_j_09.text = cs[8].toString()
                    tv_j_10.text = cs[9].toString()
                    tv_j_11.text = cs[10].toString()
                    tv_j_12.text = cs[11].toString()
                    tv_j_13.text = cs[12].toString()
                    tv_j_14.text = cs[13].toString()
                }
            } else {
                ll_open.visibility = View.GONE
            }
        }
    }

    /**
     * Only stops the refresh and the dialog. The empty and no-network views stay as they were.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        hideDialog()
    }

    override fun onNetWorkFail(exception: Throwable) {
        refreshlayout.finishRefresh()
        hideDialog()
        // The no-network view stays visible until the next successful date-list load hides it.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener{
        }
    }

    override fun onFollowSuccess(msg: String) {
        context?.let {
            ToastUtil.showToastCustomer(msg,
                it
            )
        }
        // Reloads the whole list so the follow state is refreshed. It then posts an Event with
        // code 16 to the default EventBus for other subscribers.
        getData()
        EventBus.getDefault().post(Event(16))
    }

    fun getData() {
        mPresenter.getTimeList()
    }

    /**
     * Searches linearly by game id and updates only the first match. The adapter is redrawn even
     * if no id matched, because it shares the same game objects.
     */
    fun scoreNumDataChange(bean: ScoreChangeBean) {
        if(footlotteryBean == null){
            return
        }
        val matchs = footlotteryBean?.lotteries?.matchs
        matchs?.size?.let {
            for(i in 0 until it){
                if(footlotteryBean?.lotteries?.matchs!![i].game.id == bean.id){
                    footlotteryBean?.lotteries?.matchs!![i].game.score = bean.score
                    break
                }
            }
            zuCaiAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Works the same way as scoreNumDataChange, but copies the state instead of the score.
     */
    fun scoreStatusDataChange(bean: ScoreChangeBean) {
        if(footlotteryBean == null){
            return
        }
        val lotteries = footlotteryBean?.lotteries
        if(lotteries != null){
            val matchs = footlotteryBean?.lotteries?.matchs
            matchs?.size?.let {
                for(i in 0 until it){
                    if(footlotteryBean?.lotteries?.matchs!![i].game.id == bean.id){
                        footlotteryBean?.lotteries?.matchs!![i].game.state = bean.state
                        break
                    }
                }
                zuCaiAdapter?.notifyDataSetChanged()
            }
        }
    }

    var localReceive: LocalReceive? = null

    var intentFilter: IntentFilter? = null

    fun initFilter() {
        localReceive = LocalReceive()
        //注册广播
        intentFilter = IntentFilter()
        //数字变化
        intentFilter?.addAction("SOCKET_GAME_SCORE")
        //状态变化
        intentFilter?.addAction("SOCKET_GAME_STATE")
        // RECEIVER_NOT_EXPORTED keeps the receiver from being reachable by broadcasts from other
        // apps.
        ContextCompat.registerReceiver(
            context!!,
            localReceive,
            intentFilter!!,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * An inner class, so it can call the fragment's update methods. The "bean" extra is cast to
     * ScoreChangeBean, and the intent's action decides which field is patched.
     */
    inner class LocalReceive : BroadcastReceiver(){
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            if(intent?.action == "SOCKET_GAME_SCORE"){
                val game = intent.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda","onReceive 比分变化:"+game.score)
                scoreNumDataChange(game)
            }

            if(intent?.action == "SOCKET_GAME_STATE"){
                val game = intent.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda","onReceive 状态变化:"+game.state)
                scoreStatusDataChange(game)
            }
        }

    }

    /**
     * Pairs with initFilter. It needs the fragment to still have a context when destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(localReceive)
    }

    override fun getLayoutId(): Int = R.layout.fragment_score_zucai
}
