/*
 * Shows a paged list of coin records that refreshes on pull and loads more at the end, fetching
 * through the presenter attached in initView. The first request comes from lazyLoad. pageid
 * carries the request key, with 0 meaning the first page, and onDataSuccess uses it to choose
 * between replacing and appending rows in dataList. That list also feeds the adapter and the
 * item-click lookup. Failures stop the refresh and load-more indicators, and network failures also
 * show no_network.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_shenji.*
import org.jetbrains.anko.startActivity

class CoinFragment : BaseKFragment(), CoinContract.View {

    override fun getLayoutId(): Int {
        return R.layout.fragment_shenji
    }
    var pageid =0
    var shenJiAdapter: CoinAdapter? = null
    var dataList = ArrayList<CoinBean>()
    /**
     * The presenter is created on first use from the fragment's context, so it must not be touched
     * before the fragment is attached.
     */
    val mPresenter: CoinPresenter by lazy { CoinPresenter(context!!) }

    override fun initView() {
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is keyed by the id of the last loaded row, not a page number; with
                // no rows loaded it falls back to the first page.
                pageid = if (dataList.isEmpty()) 0 else dataList[dataList.size - 1].id
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }
        })
        shenJiAdapter = CoinAdapter()
        // Only the topic block is clickable; tapping it opens the article detail, passing the
        // topic's topicId as "id".
        shenJiAdapter?.addChildClickViewIds(R.id.ll_suoha)
        shenJiAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_suoha){
                // dataList is handed to the adapter on every load, so a click position maps to the
                // same row here.
                val coinBean = dataList[position]
                if (coinBean.topic!=null) {
                    val integer = coinBean.topic?.topicId!!
                    context!!.startActivity<ArticleDetailActivity>("id" to integer)
                }
            }
        }
        val LinearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                //禁止滑动
                return false
            }
        }
        recyclerView.layoutManager = LinearLayoutManager
        recyclerView.adapter = shenJiAdapter

    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {
        mPresenter.getData(pageid)

    }

    override fun onDataSuccess(list: List<CoinBean>) {
        no_network.visibility = View.GONE
        // A key of 0 means a refresh or first load, so old rows are dropped before the new ones
        // are added; any other key appends.
        if (pageid==0){
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        // Fewer than 10 rows is taken as the last page: 7 rows ends loading more, while exactly 10
        // still allows another load-more request.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }

        dataList.addAll(list)
        shenJiAdapter?.setList(dataList)

        // The empty view follows the whole accumulated list, so an empty later page still leaves
        // earlier rows showing.
        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }

    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()

    }

    override fun onNetWorkFail(e: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

}
