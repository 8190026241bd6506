/*
 * Shows posts as a list with pull-to-refresh and load-more, fed by ArticlePresenter. Paging uses
 * topicId as a cursor: refresh resets it to 0, load-more sets it to the topicId of the last loaded
 * topic, and getData sends it to the presenter. onDataSuccess reads the same topicId to choose
 * between replacing and appending to dataList, so topicId must stay unchanged between a request
 * and its reply. Failures only stop the refresh and load-more animations, and a network failure
 * also shows the no_network view.
 */
package com.velnenor.magicfootball.ui.main.mine.content.article

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.velnenor.magicfootball.ui.main.mine.content.post.PostBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

class ArticleFragment:BaseKFragment(), ArticleContract.View {

    var contentAdapter:ArticleAdapter? = null
    var topicId = 0
    var dataList = ArrayList<PostBean>()
    /**
     * The presenter is built lazily on first use in initView, and context must be non-null at that
     * moment or the `!!` throws.
     */
    val mPresenter by lazy { ArticlePresenter(context!!) }
    companion object{
        /**
         * Stores tag in the fragment arguments under the key "index".
         */
        fun Instances(tag:Int) :ArticleFragment{
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("index",tag)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_post

    override fun initView() {
        mPresenter.attachView(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The id of the last loaded topic is the cursor for the next page
                val lastTopic = dataList.lastOrNull { it.topic.isNotEmpty() }?.topic?.last()
                // With no topic loaded there is no cursor, so the spinner is stopped and no
                // request is sent.
                if (lastTopic == null) {
                    refreshLayout.finishLoadMore()
                    return
                }
                topicId = lastTopic.topicId
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                topicId = 0
                getData()
            }
        })
        contentAdapter = ArticleAdapter(object : ArticleAdapter.ArticleAdapterDelegate{
            override fun onItemClicked(bean: ContentBean) {
                context!!.startActivity<ArticleDetailActivity>("id" to bean.topicId)
            }
        })
        val fragmentContext = context!!
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The outer list does not scroll either, so the refresh layout around it handles both
            // gestures.
            layoutManager = object : LinearLayoutManager(fragmentContext,RecyclerView.VERTICAL,false){
                override fun canScrollVertically(): Boolean {return false}
            }
            adapter = contentAdapter
        }
    }
    override fun lazyLoad() {
        getData()
    }
    override fun onDataSuccess(list: List<PostBean>) {
        requireView().findViewById<View>(R.id.no_network).visibility = View.GONE
        // A topicId of 0 marks a refresh, and the page replaces dataList. For example, after a
        // load-more that set topicId to 57, the reply is appended instead.
        if (topicId == 0){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
            dataList.clear()
        }

        dataList.addAll(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        // An empty page ends paging, and the footer switches to its no-more-data state.
        if (list.isEmpty()){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        if(dataList.isEmpty()){
            requireView().findViewById<ImageView>(R.id.image_nodata).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.image_nodata).visibility = View.GONE
        }
    }

    /**
     * The message is not shown. Both animations are stopped because it is not known which of them
     * started the request.
     */
    override fun onFail(msg: String) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()

    }

    /**
     * The no_network view shown here is hidden again by the next onDataSuccess.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        requireView().findViewById<View>(R.id.no_network).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {

        }
    }

    /**
     * Sends the current cursor, so callers must set topicId first.
     */
    fun getData() {
        mPresenter.getData(topicId)
    }
}
