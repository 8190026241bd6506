/*
 * Shows the paged bill list with pull-to-refresh and load-more. Refresh sets pageid to 0, and
 * load-more sets it to the last loaded bill's id. getData then passes pageid to the presenter.
 * onDataSuccess clears dataList only when pageid is 0, appends the page and gives the whole list
 * to the adapter. Tapping a row's match panel opens ScoreDetailActivity with the match's gameId.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_bill.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 账单明细
 */
class BillFragment: BaseKFragment(),BillContract.View {

    /**
     * A pageid of 0 means the first page, and any other value is the id of the last bill already
     * shown. onDataSuccess reads it to choose between replacing and appending.
     */
    var pageid: Int = 0
    override fun getLayoutId(): Int = R.layout.fragment_bill

    /**
     * The presenter is created lazily, so context!! is read on first use in initView, once the
     * fragment has a context.
     */
    val mPresenter by lazy { BillPresenter(context!!) }

    var billAdapter:BillAdapter?=null
    var dataList:ArrayList<BillBean> = arrayListOf()
    override fun initView() {
        // The view is attached before any request so the presenter's callbacks can reach it.
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Paging is keyed by the last bill's id. With no bills loaded yet, the first
                // page is requested instead.
                pageid = if (dataList.isEmpty()) 0 else dataList[dataList.size-1].id
                getData()
            }
        })

        billAdapter = BillAdapter()
        // ll_match must be registered here or the child click listener below never fires for it.
        billAdapter!!.addChildClickViewIds(R.id.ll_match)
        billAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.ll_match){
                    // position indexes dataList, which is the list handed to the adapter through
                    // setList.
                    val bean = dataList[position]
                    if (bean.match != null){
                        AnkoInternals.internalStartActivity(context!!, ScoreDetailActivity::class.java, arrayOf("id" to bean.match!!.gameId))
                    }
                }
            }
        })

        // Vertical scrolling is turned off in the layout manager, so the RecyclerView itself never
        // scrolls its rows.
        recyclerView.layoutManager = object : LinearLayoutManager(context,RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerView.adapter = billAdapter

    }

    /**
     * The first load runs here with pageid still 0.
     */
    override fun lazyLoad() {
        getData()
    }

    fun getData(){
        mPresenter.getData(pageid)
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        // The no-network view stays visible until the next successful load hides it.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

    override fun onDataSuccess(list:List<BillBean>) {
        no_network.visibility = View.GONE
        // For example, after a refresh pageid is 0 and the list is replaced. After a load-more
        // from a last bill with id 37, pageid is 37 and the new page is appended.
        if(pageid == 0){
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        // A page with fewer than 10 bills is treated as the last one. For example, 7 bills ends
        // load-more with the no-more-data state.
        if (list.size < 10){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)

        billAdapter?.setList(dataList)
        // The empty view reflects the whole accumulated list, not just the latest page.
        if (dataList.isEmpty()){
            ll_empty.visibility = View.VISIBLE
        }else{
            ll_empty.visibility = View.GONE
        }
    }

}
