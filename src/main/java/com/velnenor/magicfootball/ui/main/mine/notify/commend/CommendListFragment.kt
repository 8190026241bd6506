/*
 * Shows a paged list of comment notifications with pull-to-refresh and load-more, fetching through
 * CommendListPresenter and getting results back through the CommendListContract.View callbacks.
 * The page field and dataList are shared state: refresh resets to page 1, load-more advances the
 * page, failures step it back, and each successful page is appended to dataList, which is then
 * handed whole to the adapter. Click handlers read dataList by position, so it has to stay in step
 * with the adapter's list.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_post.*
import org.jetbrains.anko.startActivity

class CommendListFragment : BaseKFragment(), CommendListContract.View {

    var contentAdapter: CommendListAdapter? = null
    var page: Int = 1
    var dataList = arrayListOf<CommendItemBean>()

    /**
     * Built on first use in initView, which needs the fragment attached so that context is
     * non-null.
     */
    val mPresenter by lazy { CommendListPresenter(context!!) }

    override fun getLayoutId(): Int = R.layout.fragment_post

    override fun initView() {
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; onFail and onNetWorkFail step it back,
                // so the next attempt asks for the same page again.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                dataList.clear()
                contentAdapter?.setList(dataList)
                getData()
            }

        })
        contentAdapter = CommendListAdapter()
        contentAdapter?.addChildClickViewIds(R.id.tv_nickname, R.id.image_avatar1)
        contentAdapter?.setOnItemChildClickListener { _, _, position ->
            val id = dataList[position].replyUserId
            context!!.startActivity<UserInfoActivity>("id" to id)
        }
        contentAdapter?.setOnItemClickListener { _, _, position ->
            context!!.startActivity<ArticleDetailActivity>("id" to dataList[position].topicId)
        }
        // This layout manager never lets the list scroll vertically by itself.
        val linearLayoutManager = object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false;
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(bean: CommendBean) {
        no_network.visibility = View.GONE
        // Page 1 replaces the list, which also covers the first load from lazyLoad, since that
        // load does not pass through onRefresh.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        (activity as MyNotifyActivity).showNum(1, bean.count)
        dataList.addAll(bean.list)
        refreshlayout.finishLoadMore()
        // An empty page marks the end, e.g. page 3 returning no rows stops any further load-more.
        if (bean.list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
        } else {
            image_nodata.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        no_network.visibility = View.VISIBLE
        // consume clicks on the overlay without acting on them
        no_network.setOnClickListener {
        }
    }

    fun getData() {
        mPresenter.getData(page)
    }
}
