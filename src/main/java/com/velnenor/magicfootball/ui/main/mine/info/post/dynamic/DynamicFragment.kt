/*
 * Shows one user's dynamic posts with pull-to-refresh and load-more. initView attaches the
 * presenter, reads the user id that Instances stored, and wires both gestures to getData; lazyLoad
 * makes the first request. The shared field pageid decides what a reply does: 0 replaces dataList,
 * any other value appends to it. Errors only stop the refresh and load-more indicators.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.dynamic

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_post.*
import org.jetbrains.anko.startActivity

class DynamicFragment : BaseKFragment() ,DynamicContract.View {

    val mPresenter: DynamicPresenter by lazy { DynamicPresenter(context!!) }
    /**
     * Holds 0 for a fresh load, otherwise the topicId of the last loaded item, which is sent as
     * the paging cursor.
     */
    var pageid = 0
    var userid = 0
    var contentAdapter: DynamicAdapter? = null
    var dataList: ArrayList<PostBean> = ArrayList()
    override fun getLayoutId(): Int = R.layout.fragment_post

    override fun initView() {
        mPresenter.attachView(this)
        // Throws if arguments is null. getInt returns 0 when "id" is missing, so the fragment
        // should be built with Instances.
        userid = arguments!!.getInt("id")

        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (dataList.size > 0) {
                    // If the last item has topicId 57, the next request sends topicId 57. With an
                    // empty list, pageid keeps its previous value.
                    pageid = dataList[dataList.size - 1].topicId
                }
                getData()
            }
        })

        contentAdapter = DynamicAdapter()
        // Vertical scrolling is turned off, so the RecyclerView never scrolls its rows itself.
        val linearLayoutManager = object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            val item =dataList[position]
            context!!.startActivity<ArticleDetailActivity>("id" to item.topicId)
        }
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(list: List<PostBean>) {
        // A reply for pageid 0 is a refresh, so the old items are cleared before the new ones are
        // added.
        if (pageid == 0) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        dataList.addAll(list)
        refreshlayout.finishLoadMore()
        // An empty batch marks the end, and the refresh layout stops offering load-more.
        if (list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        // The no-data image shows only when the whole list is empty, not when just the last batch
        // was empty.
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
        } else{
            image_nodata.visibility = View.GONE
        }
    }

    fun getData() {
        // Sends the user id, the fixed type 3 and the current cursor.
        mPresenter.getData(userid,3, pageid)
    }


    override fun onFail(msg: String) {
    }

    /**
     * The list and cursor stay as they were, so the next gesture can retry the request.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    companion object {
        /**
         * Stores the user id under "id", the key initView reads.
         */
        fun Instances(id: Int): DynamicFragment {
            val articleFragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            articleFragment.arguments = bundle
            return articleFragment
        }
    }
}
