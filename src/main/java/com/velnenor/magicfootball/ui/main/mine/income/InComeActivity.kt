/*
 * Shows the user's income records as a paged list under a balance header, with a button that opens
 * the withdraw screen. initView attaches the presenter and wires pull-to-refresh, load-more and
 * the adapter, and initData then loads the first page. Each request passes pageid to
 * InComePresenter, and the results come back through onDataSuccess. dataList is the one backing
 * list shared by the adapter, the paging cursor and the topic click handler.
 */
package com.velnenor.magicfootball.ui.main.mine.income

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.income.withdraw.WithDrawActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji.ShenJiAdapter
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji.ShenJiBean
import com.velnenor.magicfootball.utils.LoginUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_income.*
import org.jetbrains.anko.startActivity

class InComeActivity : BaseKActivity(), InComeContract.View {
    /**
     * Paging cursor: 0 asks for the first page on a refresh; otherwise it holds the id of the last
     * loaded item.
     */
    var pageid = 0
    override fun onDataSuccess(list: List<ShenJiBean>) {
        // A first-page result replaces the list and ends the refresh spinner, while any later page
        // is appended.
        if (pageid == 0) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        // A page with fewer than 10 items is taken as the last one, so load-more is switched off.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        shenJiAdapter?.setList(dataList)
        // The empty view is shown only when the combined list has no items, not just the latest
        // page.
        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
    }

    override fun onNetWorkFail(exception: Throwable?) {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // failed request.
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    val mPresenter by lazy {
        InComePresenter(this)
    }
    var shenJiAdapter: ShenJiAdapter? = null
    var dataList = ArrayList<ShenJiBean>()
    override fun layoutId(): Int = R.layout.activity_income

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "我的收入"
        // The balance is stored in hundredths, so 1234 is shown as "12.34"; both !! throw if there
        // is no stored user or balance.
        tv_blance.text = String.format("%.2f", LoginUtils.getUserInfo()!!.balance!!.toInt() * 0.01)
        tv_withdraw.setOnClickListener {
            startActivity<WithDrawActivity>()
        }
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // the next page is requested by the id of the last loaded item
                pageid = if (dataList.isEmpty()) 0 else dataList.get(dataList.size - 1).id
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }
        })
        shenJiAdapter = ShenJiAdapter()
        shenJiAdapter?.addChildClickViewIds(R.id.tv_topic)
        // position indexes dataList directly, which lines up with the adapter because setList is
        // only ever given dataList.
        shenJiAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_topic) {
                startActivity<ArticleDetailActivity>(
                    "id" to dataList.get(position).topic.topicId
                )
            }
        }
        // Vertical scrolling is turned off in this list's own layout manager.
        recyclerView.layoutManager = object : LinearLayoutManager(this@InComeActivity,RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = shenJiAdapter
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        // This screen always requests type 1.
        mPresenter.getData(pageid,1)
    }
}
