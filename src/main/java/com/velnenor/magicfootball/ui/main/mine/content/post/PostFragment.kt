/*
 * Shows the user's posts grouped by month, with pull-to-refresh and load-more. Each request passes
 * topicId to PostPresenter as a cursor, 0 meaning the first page, and the reply comes back through
 * onDataSuccess, onFail or onNetWorkFail. dataList holds every loaded group and is handed whole to
 * PostAdapter after each page, so the adapter mirrors it.
 */
package com.velnenor.magicfootball.ui.main.mine.content.post

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_post.*

import org.jetbrains.anko.startActivity

class PostFragment  : BaseKFragment(), PostContract.View {
    var contentAdapter: PostAdapter? = null
    /**
     * Cursor for the next request; onDataSuccess also reads it to decide between replacing and
     * appending.
     */
    var topicId:Int=0
    var dataList=ArrayList<PostBean>()
    /**
     * Created on first use with context!!, so the first access has to happen while the fragment is
     * attached.
     */
    val mPresenter: PostPresenter by lazy { PostPresenter(context!!) }

    companion object {
        /**
         * Stores tag in the fragment arguments under "index".
         */
        fun Instances(tag: Int): PostFragment {
            val fragment = PostFragment()
            val bundle = Bundle()
            bundle.putInt("index", tag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_post
    }

    override fun initView() {
        // Attaching before any request is made lets every later reply reach this fragment.
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The cursor is the topicId of the last topic in the last group that has topics.
                // With no topics loaded it is 0, so the first page is loaded again.
                topicId=dataList.lastOrNull { it.topic.isNotEmpty() }?.topic?.last()?.topicId ?: 0
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                topicId=0
                getData()
            }

        })
       val delegate =object : PostAdapter. PostAdapterDelegate{
           override fun onItemClicked(bean: ContentBean) {
               context!!.startActivity<ArticleDetailActivity>("id" to bean.topicId)
           }
       }
        contentAdapter = PostAdapter(delegate)
        // The outer list does not scroll by itself either; scrolling is left to the surrounding
        // layout.
        recyclerView.layoutManager= object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = contentAdapter
    }

    override fun lazyLoad() {
        getData()
    }







    override fun onDataSuccess(list: List<PostBean>) {
        no_network.visibility = View.GONE
        // A cursor of 0 means a first page from refresh or the initial load, so the loaded groups
        // are replaced.
        if (topicId==0) {
            refreshlayout.finishRefresh()
            dataList.clear()
            dataList.addAll(list)
        }else{
            // Example: with March and February loaded and a page of February and January, the
            // February topics join the last group and January is added after it; this relies on
            // the last group's topic list accepting addAll.
            if (dataList.isNotEmpty()) {
                val month =  dataList[dataList.size - 1].month
                if (list.isNotEmpty()) {
                    // same month as the last loaded group: merge the first page group into it
                    if (month == list[0].month) {
                        dataList[dataList.size - 1].topic
                                .addAll(list[0].topic)
                        dataList.addAll(list.subList(1, list.size))
                    } else {
                        dataList.addAll(list)
                    }
                }
            } else {
                dataList.addAll(list)
            }
        }
        refreshlayout.finishLoadMore()
        // An empty page stops further load-more requests.
        if (list.isEmpty()){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        // The empty image reflects all loaded data, not only this page.
        if(dataList.isEmpty()){
            image_nodata.visibility=View.VISIBLE
        }else{
            image_nodata.visibility=View.GONE
        }
    }




    /**
     * Only the loading indicators are stopped; the list keeps its current contents.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        // Stays visible until a later successful load hides it in onDataSuccess.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }


    fun getData(){
        mPresenter.getData(topicId)
    }

}
