/*
 * Shows the coupon centre screen: a list of MyCouponsBean filled by CouponsListPresenter, with
 * pull-to-refresh, a rules link that opens a web page, and placeholders for empty and no-network
 * states. initView attaches the presenter and wires the widgets, and initData sends the first
 * request. The presenter answers through onDataSuccess, onFail or onNetWorkFail, and each of these
 * closes any running refresh or load-more animation.
 */
package com.velnenor.magicfootball.ui.main.mine.couponscenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsBean
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_coupons_list.*
import org.jetbrains.anko.startActivity

class CouponsListActivity : BaseKActivity(), CouponsListContract.View {

    /**
     * Created on first use and attached to this activity in initView, so its callbacks can reach
     * this screen.
     */
    val mPresenter by lazy { CouponsListPresenter(this) }

    /**
     * A value of 1 means the next result replaces dataList; refresh resets it to 1, and load-more
     * increments it.
     */
    var page = 1
    var dataList = ArrayList<MyCouponsBean>()
    var couponsAdapter: CouponsListAdapter ?= null

    override fun layoutId(): Int = R.layout.activity_coupons_list

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }

        tv_title.text = "卡券中心"
        image_more.visibility = View.VISIBLE
        image_more.setImageResource(R.mipmap.image_guize_b)

        image_more.setOnClickListener {
            startActivity<CustomWebViewActivity>("title" to "优惠券说明", "url" to UrlUtils.h5_coupon)
        }

        // Only pull-to-refresh is enabled, so the load-more branch below is not reached through
        // this layout as configured.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            //刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }

            //加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                getData()
            }
        })

        couponsAdapter = CouponsListAdapter()
        // The RecyclerView itself never scrolls vertically.
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }

        recyclerView.adapter = couponsAdapter
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        mPresenter.getData(0, 0)
    }

    override fun onDataSuccess(list: List<MyCouponsBean>) {
        no_network.visibility = View.GONE
        // On the first page the previous items are dropped before the new ones are appended, so a
        // refresh that returns 3 items leaves exactly 3.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()

        // An empty response marks the footer as having no more data, while the empty placeholder
        // below depends on the accumulated list, not on this response.
        if (list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        couponsAdapter?.setList(dataList)

        if (dataList.isEmpty()){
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
        no_network.visibility= View.VISIBLE
        no_network.setOnClickListener {

        }
    }
}
