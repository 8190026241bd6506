/*
 * Shows the user's coupons as a list inside a refresh layout. initView attaches the presenter and
 * wires the layout and adapter, lazyLoad requests the current page, and the presenter answers
 * through onDataSuccess, onFail or onNetWorkFail. The page field is shared state: refresh sets it
 * to 1, load-more raises it, and onDataSuccess reads it to replace or append.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupons.*

class CouponsFragment : BaseKFragment(), CouponsContract.View {

    var page = 1
    var dataList: ArrayList<CouponsBean> = arrayListOf()
    var couponsAdapter: CouponsAdapter? = null
    // Built on first use, which must happen once the fragment has a context, because context!!
    // throws otherwise.
    val mPresenter by lazy { CouponsPresenter(context!!) }

    override fun getLayoutId() = R.layout.fragment_coupons

    override fun initView() {
        mPresenter.attachView(this)
        // With load-more disabled, the layout does not fire onLoadMore, so pull-to-refresh is the
        // only reload gesture.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }

        })
        couponsAdapter = CouponsAdapter()
        // The list does not scroll on its own; the surrounding layout handles scrolling
        recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = couponsAdapter

    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {
        mPresenter.getData(page)
    }

    override fun onDataSuccess(list: List<CouponsBean>) {
        no_network.visibility = View.GONE
        // On page 1 the old items are cleared first, so a refresh replaces the list; later pages
        // append to it.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        // An empty page marks the end; for example, if page 3 returns nothing, further load-more
        // is stopped.
        if (list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        couponsAdapter?.setList(dataList)
        // The empty placeholder follows the whole accumulated list, not only the page just
        // received.
        if (dataList.isEmpty()) {
            ll_no_data.visibility = View.VISIBLE
        } else {
            ll_no_data.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener { }
    }

}
