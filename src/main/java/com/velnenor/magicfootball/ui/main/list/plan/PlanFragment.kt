/*
 * Shows a paged list of betting plans inside a parent ListFragment and lets the user bet on a
 * game. Loads go through PlanPresenter and come back to onDataSuccess or a failure callback, each
 * of which stops the parent's refresh or load-more indicator. A tap in PlanAdapter reaches the
 * delegate, which opens the bet dialog and stores the tapped group and game indices.
 * onMatchBettingSuccess later uses these indices to raise that game's participant count. Refresh,
 * load-more and becoming visible all share the page field.
 */
package com.velnenor.magicfootball.ui.main.list.plan

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.list.ListFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.BettingDialog
import com.velnenor.magicfootball.widget.DecoratorViewPager

import kotlinx.android.synthetic.main.fragment_plan.*

import org.greenrobot.eventbus.EventBus

class PlanFragment :BaseKFragment(), PlanContract.View {
    /**
     * The pager gets this root view at index 1, the index whose height is reset after data loads.
     */
    override fun initView() {
        mPresenter.attachView(this)

        if(viewPager != null) {
            viewPager?.setObjectForPosition(rootView, 1)
        }

        planAdapter = PlanAdapter(delegate)
        // Vertical scrolling is turned off, so the list does not scroll by itself.
        recyclerView_all!!.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView_all!!.adapter = planAdapter
        planAdapter?.addChildClickViewIds(R.id.ll_child_click)

        // Tapping the unsettled-count text posts Event 23 on the default EventBus.
        tv_no_have.setOnClickListener {
            val history =
                Event(23, null)
            //发出去消息
            EventBus.getDefault().post(history)
        }
    }



    /**
     * The match id sent is the fragment's matchid from setMatchId; the coin amount comes from the
     * dialog's confirm callback.
     */
    fun showBettingDialog(gId: String, matchId: String, type: String, guess: String, handicap: String, odds: String) {
        XPopup.Builder(context)
            .asCustom(BettingDialog(context!!, object : BettingDialog.BettingDialogDelegate {
                override fun onConfirm(coin: String) {
                    mPresenter.matchBetting(
                        gId,
                        matchid.toString(),
                        coin,
                        type,
                        guess,
                        handicap,
                        odds
                    )
                }
            }))
            .show()
    }


    override fun lazyLoad() {
        getData()
    }

    override fun getLayoutId(): Int {
        return  R.layout.fragment_plan
    }

    fun setRefresh() {
        page = 1
        getData()
    }

    fun setLoadMore() {
        page++
        getData()
    }

    fun setMatchId(matchid: Int) {
        this.matchid = matchid
    }

    var matchid: Int = 0
    var page = 1

    var oldPosition = 0
    /**
     * Group and game index of the last tapped game, written by the delegate and read in
     * onMatchBettingSuccess.
     */
    var position = 0

    var planAdapter: PlanAdapter? = null

    var viewPager: DecoratorViewPager? = null

    var dataList: ArrayList<PlanBean> = ArrayList<PlanBean>()

    /**
     * Created on first use, which needs a non-null context.
     */
    val mPresenter: PlanPresenter by lazy { PlanPresenter(context!!) }

    override fun onDataSuccess(list: List<PlanBean>) {
        no_network.visibility=View.GONE
        // Page 1 means a fresh list, so the stored groups are dropped.
        if (page == 1) {
            (parentFragment as ListFragment)?.onFinishRefreshData()
            dataList.clear()
        }
        (parentFragment as ListFragment)?.onFinishLoadMoreData(false)
        if (list.isEmpty()) {
            (parentFragment as ListFragment)?.onFinishLoadMoreData(true)
        }

        // If the new page's first group has the same times value as the last stored group, its
        // games join that group; stored A,B plus page B',C gives A, B with B' games added, then C.
        if (list.isNotEmpty()&&dataList.size>0){
            val times = list[0].times
            val dataTimes = dataList[dataList.size-1].times
            if(times == dataTimes){
                // 相等说明星期同天的两个不同球队比赛,同一天显示
                dataList[dataList.size-1].games.addAll(list[0].games)
                if (list.size>1){
                    dataList.addAll(list.subList(1,list.size))
                }
            }else{
                dataList.addAll(list)
            }
        }else{
            dataList.addAll(list)
        }
        planAdapter?.setList(dataList)
        if(dataList.size>0) {
            ll_empty.setVisibility(View.GONE)
        }
        else
            ll_empty.setVisibility(View.VISIBLE)
        // The pager height is recomputed only while the pager shows index 1.
        if (viewPager != null) {
            val p: Int = viewPager!!.getCurrentItem()
            if (p == 1) {
                viewPager!!.resetHeight(1)
            }
        }
    }


    override fun onMatchBettingSuccess(bean: PlanSuccessBean) {
        tv_balances.text = bean.coin.toString()
        context?.let { ToastUtil.showToastCustomer("投注成功", it) }
        tv_no_have.text= "有"+ bean.noResultCount+"场未开奖>"
        // Only a new plan adds one to the count at the stored indices.
        if (bean.newPlan) {
            Log.i("oldPosition", "oldPosition" + "$oldPosition++++$position")
            dataList[oldPosition].games[position].joinUserCount++
            planAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads from page 1 whenever the fragment becomes visible after its first load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (hasLoadData) {
                page = 1
                getData()
            }
        }
    }

    override fun onFail(msg: String) {
        (parentFragment as ListFragment)?.onFinishRefreshData()
        (parentFragment as ListFragment)?.onFinishLoadMoreData(false)
    }

    override fun onNetWorkFail(exception: Throwable?) {
        no_network.visibility=View.VISIBLE
        no_network.setOnClickListener {
        }
        (parentFragment as ListFragment)?.onFinishRefreshData()
        (parentFragment as ListFragment)?.onFinishLoadMoreData(false)
    }

    /**
     * No request is made while logged out.
     */
    fun getData() {
        if (!LoginUtils.isLogin()) {
            return
        }
        mPresenter?.getData(page)
    }

    fun setBalance(balance: Int, nohave: Int) {
        // Returns early while the view lookup gives null.
        if (tv_balances == null) {
            return
        }
        tv_balances?.text = balance.toString()
        tv_no_have.text = "有" + nohave + "场未开奖>"
    }

    /**
     * Records the tapped indices before the user can confirm a bet in the dialog.
     */
    var delegate: PlanAdapter.PlanAdapterDelegate = object : PlanAdapter.PlanAdapterDelegate {
        override fun onMatchClick(
            gId: String,
            matchId: String,
            type: String,
            guess: String,
            handicap: String,
            odds: String,
            oldPosition1: Int,
            position1: Int
        ) {
            showBettingDialog(gId, matchId, type, guess, handicap, odds)
            oldPosition = oldPosition1
            position = position1
        }
    }


}
