/*
 * Shows a paged list of ShenJiBean records inside a refresh layout, fed by ShenJiPresenter.
 * initView must run before any load, because it attaches the presenter and sets up the refresh
 * listeners and the adapter; lazyLoad then fetches the first page. Paging works by cursor: pageid
 * holds 0 for the first page, or the id of the last loaded record. onDataSuccess reads pageid to
 * decide whether to replace or append dataList, the list the adapter shows.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_shenji.*
import kotlinx.android.synthetic.main.fragment_shenji.view.*

import org.jetbrains.anko.startActivity

class ShenJiFragment : BaseKFragment(), ShenJiContract.View {
    /**
     * 0 asks for the first page; any other value is the id of the last loaded record, sent to the
     * presenter as the cursor.
     */
    var pageid = 0  //分页id

    var shenJiAdapter: ShenJiAdapter? = null
    var dataList: ArrayList<ShenJiBean> = arrayListOf()

    val mPresenter by lazy { ShenJiPresenter(context!!) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shenji
    }

    override fun initView() {
        mPresenter.attachView(this)

        //页面刷新
        requireView().refreshlayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多数据
                pageid = dataList.lastOrNull()?.id ?: 0
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }
        })

        //消费记录
        shenJiAdapter = ShenJiAdapter()

        shenJiAdapter?.addChildClickViewIds(R.id.ll_topic)
        shenJiAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_topic -> {
                    // position indexes dataList, the same accumulated list that was handed to the
                    // adapter.
                    val item = dataList[position]
                    if (item.topic != null) {
                        val topicId = item.topic?.topicId
                        context!!.startActivity<ArticleDetailActivity>("id" to topicId!!)
                    }
                }
            }
        }

        // The list reports that it cannot scroll vertically, so it never scrolls on its own inside
        // the refresh layout.
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = shenJiAdapter
    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {
        mPresenter.getData(pageid)
    }

    override fun onDataSuccess(list: List<ShenJiBean>) {
        no_network.visibility = View.GONE
        // pageid 0 marks a refresh, so the old rows are dropped before the new page is added.
        if (pageid == 0) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()

        // A page with fewer than 10 records is taken as the last one and load-more stops; for
        // example 7 records end paging, while 10 keep it on.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }

        dataList.addAll(list)

        // The adapter receives the whole accumulated list each time, not just the new page.
        shenJiAdapter?.setList(dataList)

        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
    }

    /**
     * Only the refresh and load-more indicators are stopped; the list and the empty state stay as
     * they were.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()

        // Network failures also show the no_network panel, which the next successful load hides
        // again.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }
}
