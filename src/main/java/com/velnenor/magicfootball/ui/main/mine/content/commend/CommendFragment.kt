/*
 * Shows the user's replies in a pull-to-refresh list, loading data through CommendPresenter and
 * rendering rows with CommendAdapter. replyId is the shared state: refresh sets it to 0, load more
 * sets it from the last item, and onDataSuccess reads it to decide whether to replace or append to
 * dataList. initView attaches this view to the presenter, and the first request is made from
 * lazyLoad.
 */
package com.velnenor.magicfootball.ui.main.mine.content.commend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_post.*
import org.jetbrains.anko.startActivity

class CommendFragment:BaseKFragment(),CommendContract.View{
    var contentAdapter: CommendAdapter? = null
    var replyId = 0
    /**
     * dataList is the single backing list. The adapter is handed this list, and item clicks index
     * into it.
     */
    var dataList = ArrayList<ContentBean>()
    override fun getLayoutId(): Int = R.layout.fragment_post
    override fun initView() {
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Load more uses the last loaded reply as the cursor; an empty list loads the first
            // page again.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // the next page starts after the last loaded reply
                replyId = if (dataList.isEmpty()) 0 else dataList[dataList.size-1].replyId
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                replyId = 0
                getData()
            }
        })
        contentAdapter = CommendAdapter()
        // Tapping a row opens the article detail for that item's topicId.
        contentAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, i ->
            context!!.startActivity<ArticleDetailActivity>("id" to dataList[i].topicId)
        })
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll on its own.
        val manager = object :LinearLayoutManager(context!!,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerView.layoutManager = manager
        recyclerView.adapter = contentAdapter
    }

    override fun lazyLoad() {
        getData()
    }
    /**
     * The presenter is created on first access, which needs the fragment attached because
     * context!! is used.
     */
    val mPresenter  by lazy {
        CommendPresenter(context!!)
    }
    companion object {
        /**
         * Puts tag into the fragment arguments under the key "index".
         */
        fun  Instances(tag:Int):CommendFragment {
            val fragment = CommendFragment()
            val args = Bundle()
            args.putInt("index",tag)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDataSuccess(list: List<ContentBean>) {
        no_network.visibility = View.GONE
        // A replyId of 0 marks a fresh load, so the old items are cleared and the refresh
        // indicator is stopped. Any other value appends the new items.
        if (replyId == 0){
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        dataList.addAll(list)
        refreshlayout.finishLoadMore()
        // An empty page ends paging. For example, a load more that returns nothing switches to the
        // no-more-data state.
        if (list.isEmpty()){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        // The empty placeholder reflects the whole list, not only the last page.
        if (dataList.isEmpty()){
            image_nodata.visibility = View.VISIBLE
        }else{
            image_nodata.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    /**
     * Both indicators are stopped, whichever action was running, and then the no-network view is
     * shown.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener{
        }
    }
    fun getData() {
        mPresenter.getData(replyId)
    }
}
