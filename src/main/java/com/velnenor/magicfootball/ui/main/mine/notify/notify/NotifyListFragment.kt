/*
 * Shows a paged notification list with pull-to-refresh and load-more, sending each request through
 * the presenter, which answers through onDataSuccess, onFail or onNetWorkFail. The page field is
 * the cursor shared by these paths: refresh resets it, load-more raises it, and a failure lowers
 * it again. Items from every received page pile up in dataList, and the adapter is given that list
 * after each change.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.notify

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.utils.Event
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_post.*
import org.greenrobot.eventbus.EventBus

class NotifyListFragment : BaseKFragment(), NotifyListContract.View {
    /**
     * Starts at 1, and onFail lowers it only when it is above 1, so it never drops below 1.
     */
    var page = 1
    /**
     * Items from all loaded pages, in the order they arrived; the adapter is always given this
     * whole list, not only the newest page.
     */
    var dataList: ArrayList<NotifyItemBean> = ArrayList()
    var contentAdapter: NotifyListAdapter? = null
    /**
     * Created on first use, and the context must be non-null by then or the !! throws.
     */
    val mPresenter: NotifyListPresenter by lazy { NotifyListPresenter(context!!) }

    override fun initView() {

        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Page is advanced before the request; onFail steps it back if the request fails.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The old items are cleared before the request is sent, so a failed refresh leaves
                // an empty list rather than stale items.
                page = 1
                dataList.clear()
                contentAdapter?.setList(dataList)

                getData()

            }
        })

        contentAdapter = NotifyListAdapter()
        contentAdapter?.setDelegate(object : NotifyListAdapter.NotifyDelegate {
            // Posts an Event with code 21 on the default EventBus, then finishes the host
            // activity.
            override fun goSortList() {
                var event = Event(21)
                EventBus.getDefault().post(event)
                activity!!.finish()
            }
        })
        // This layout manager turns off vertical scrolling, so the RecyclerView never scrolls its
        // own items vertically.
        val layoutManager: LinearLayoutManager =
            object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(contentAdapter)
    }

    override fun lazyLoad() {
        // The first load asks for the current page, which is 1 unless refresh or load-more has
        // already changed it.
        getData()
    }


    override fun getLayoutId(): Int {

        return R.layout.fragment_post
    }

    override fun onDataSuccess(bean: NotifyBean) {
        no_network.visibility = View.GONE
        // Page 1 replaces the list rather than extending it, so a lazy load that follows a refresh
        // cannot duplicate items.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        (activity as MyNotifyActivity).showNum(2, bean.count)
        dataList.addAll(bean.list)
        refreshlayout.finishLoadMore()
        // A page with fewer than 10 items is the last one
        if (bean.list.size < 10) {
            // For example, a 7-item page turns off load-more, while exactly 10 items keep it on
            // even if the next page turns out empty.
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        // Depends on the whole list, so the empty image shows only when nothing has been loaded at
        // all.
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE

        } else {
            image_nodata.visibility = View.GONE

        }
    }

    override fun onFail(msg: String) {
        // Both indicators are finished, and a failed load-more returns the page to the last loaded one.
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        if (page > 1) {
            page--
        }
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        // onDataSuccess hides this view again after the next successful response.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener { }
    }

    /**
     * Every request, whether from lazy load, refresh or load-more, goes through here with the
     * current page.
     */
    fun getData() {
        mPresenter.getData(page)
    }
}
