/*
 * Shows the paged list of likes, with pull-to-refresh and load-more. The page field is shared
 * state: listeners change it before asking the presenter, onDataSuccess reads it to decide whether
 * to reset the list, and the failure handlers roll it back. initView must run before lazyLoad,
 * since it attaches this view to the presenter and builds the adapter. dataList is what the click
 * handlers index by position.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.like

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_post.*

import org.jetbrains.anko.startActivity

class LikeListFragment : BaseKFragment(), LikeListContract.View {
    var contentAdapter: LikeListAdapter? = null
    var page = 1

    var dataList = arrayListOf<LikeItemBean>()

    override fun getLayoutId() = R.layout.fragment_post

    override fun initView() {
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, and the failure handlers lower it again
                // so a retry asks for the same page.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The list and adapter are cleared at once, so old rows vanish before the first
                // page returns.
                page = 1
                dataList.clear()
                contentAdapter?.setList(dataList)
                getData()
            }

        })
        contentAdapter = LikeListAdapter()
        // Taps on the nickname or avatar open the liker's profile, and taps elsewhere on the row
        // open the topic.
        contentAdapter?.addChildClickViewIds(R.id.tv_nickname, R.id.image_avatar1)
        contentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            context!!.startActivity<UserInfoActivity>("id" to dataList[position].likeUserId)
        }
        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            context!!.startActivity<ArticleDetailActivity>("id" to dataList[position].topicId)
        }

        // The manager reports it cannot scroll vertically, so the RecyclerView itself never
        // scrolls.
        val linearLayoutManager = object : LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(bean: LikeBean) {
        no_network.visibility = View.GONE
        // Page 1 means a first load or refresh, so earlier items are dropped before this page is
        // appended.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        (activity as MyNotifyActivity).showNum(0,bean.count)

        dataList.addAll(bean!!.list)
        refreshlayout.finishLoadMore()
        // An empty page ends load-more, so further pulls stop asking for pages.
        if (bean!!.list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)

        // The empty placeholder follows the whole accumulated list, not just this page.
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
        } else {
            image_nodata.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        // Rolls the page back but never below 1, e.g. a failed load of page 3 leaves page at 2.
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        // The network-error placeholder is hidden again by the next successful load.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

    fun getData() {
        mPresenter.getData(page)
    }

    /**
     * Created on first access, which happens in initView, and it needs the fragment's context.
     */
    val mPresenter: LikeListPresenter by lazy {
        LikeListPresenter(context!!)
    }
}
