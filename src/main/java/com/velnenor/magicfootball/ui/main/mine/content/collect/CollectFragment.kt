/*
 * Shows the user's favourites with pull-to-refresh, cursor-based load-more and an edit mode for
 * removing items. Every load passes favouritesId to the presenter as the cursor: 0 asks for the
 * first page, otherwise it is the last loaded item's favouritesId, and onDataSuccess checks the
 * same field to replace or append dataList. Selection lives in each bean's isChecked. Removal
 * builds a comma-separated topicId string in ids, and success reloads the list and posts that
 * string on EventBus.
 */
package com.velnenor.magicfootball.ui.main.mine.content.collect

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_my_collect.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class CollectFragment : BaseKFragment(), CollectContract.View {
    override fun initView() {
        // Without this the presenter's callbacks would not reach this fragment.
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A cursor of 0 makes onDataSuccess clear dataList instead of appending.
                favouritesId = 0
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is keyed by the last loaded item's favouritesId; an empty list
                // has no cursor, so nothing is loaded.
                if (dataList.isEmpty()) {
                    refreshLayout.finishLoadMore()
                    return
                }
                // If the last item's favouritesId is 57, the next request is made with 57.
                favouritesId = dataList[dataList.size - 1].favouritesId
                getData()
            }
        })
        contentAdapter = CollectAdapter()
        // The position indexes dataList, so the adapter must always hold that same list, as set by
        // setList.
        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            context!!.startActivity<ArticleDetailActivity>("id" to dataList[position].topicId)
        }
        // Registering ll_left is what makes the child-click listener fire for the selection
        // column.
        contentAdapter?.addChildClickViewIds(R.id.ll_left)
        contentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_left) {
                dataList[position].isChecked = !dataList[position].isChecked
            }
            // The count is rebuilt over the whole list on every tap; three checked items give
            // "取消收藏(3)".
            var count = 0
            for (i in dataList.indices) {
                if (dataList[i].isChecked) {
                    count++
                }
            }
            if (count > 0) {
                tv_cancel_collect.text = "取消收藏($count)"
            } else {
                tv_cancel_collect.text = "取消收藏"
            }
            // A full rebind lets the adapter show the new isChecked state.
            contentAdapter?.notifyDataSetChanged()
        }
        val linearLayoutManager = object : LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
        tv_cancel_collect.setOnClickListener {
            if (dataList.size > 0) {
                // With topicIds 5 and 9 checked, the loop builds "5,9," and the substring drops
                // the trailing comma to give "5,9".
                ids = ""
                var count = 0
                for (i in dataList.indices) {
                    if (dataList[i].isChecked) {
                        ids = ids + dataList[i].topicId.toString() + ","
                        count++
                    }
                }
                if (count > 0) {
                    ids = ids.substring(0, ids.length - 1)
                    mPresenter.uncollect(ids)
                } else {
                    // With nothing checked no request is sent.
                    showToast("请选择")
                }
            }

        }
        // Every loaded topicId is sent whatever its isChecked state; pages not yet loaded are not
        // included.
        tv_cancel_all.setOnClickListener {
            if (dataList.size > 0) {
                ids = ""
                for (i in dataList.indices) {
                    ids = ids + dataList[i].topicId.toString() + ","
                }
                ids = ids.substring(0, ids.length - 1)
                mPresenter.uncollect(ids)
            }

        }

    }

    override fun lazyLoad() {
        getData()
    }

    /**
     * Reloads from the first page, so returning after paging refreshes the list rather than
     * appending to it.
     */
    override fun onResume() {
        super.onResume()
        favouritesId = 0
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect
    }

    /**
     * Created on first use, which comes after the fragment has a context; context!! throws if it
     * is accessed while detached.
     */
    val mPresenter by lazy { CollectPresenter(context!!) }

    var contentAdapter: CollectAdapter? = null
    var dataList = ArrayList<ContentBean>()
    /**
     * Paging cursor: 0 means first page.
     */
    var favouritesId = 0
    /**
     * Kept as a field so unCollectSuccess can post the same id string that was removed.
     */
    var ids = ""

    /**
     * Edit mode shows the bottom action bar and the adapter's selection column together.
     */
    fun isOpenOrClose(isOpen: Boolean) {
        if (isOpen) {
            ll_bootom.visibility = View.VISIBLE
        } else {
            ll_bootom.visibility = View.GONE
        }
        contentAdapter?.isOpen = isOpen
        contentAdapter?.notifyDataSetChanged()
    }

    override fun onDataSuccess(list: List<ContentBean>) {
        no_network.visibility = View.GONE
        // On a first-page load the old items are cleared before the new ones are added.
        if (favouritesId == 0) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        dataList.addAll(list)
        refreshlayout.finishLoadMore()
        // An empty page marks load-more as having no more data.
        if (list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        // The empty image depends on the merged list, not on this page alone.
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
        } else {
            image_nodata.visibility = View.GONE
        }

    }

    override fun unCollectSuccess(msg: String) {
        tv_cancel_collect.text = "取消收藏"
        context?.let { ToastUtil.showToastCustomer(msg, it) }
        // Reloads from a cursor of 0, so removed items are dropped from dataList.
        favouritesId = 0
        getData()
        // Posted after the reload request, carrying the removed ids to any EventBus subscriber.
        EventBus.getDefault().post(Event(24, ids))
    }

    /**
     * Only the refresh and load-more indicators are stopped; dataList keeps its items.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {

        }
    }

    /**
     * Every load goes through here with the current cursor.
     */
    fun getData() {
        mPresenter.getData(favouritesId)
    }

    companion object {
        /**
         * The tag is stored in the arguments under "index".
         */
        fun Instances(tag: Int): CollectFragment {
            val collectFragment = CollectFragment()
            val args = Bundle()
            args.putInt("index", tag)
            collectFragment.arguments = args
            return collectFragment
        }
    }
}
