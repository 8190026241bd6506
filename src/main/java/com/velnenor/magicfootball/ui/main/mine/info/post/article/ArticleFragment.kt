/*
 * Lists one user's article posts with pull-to-refresh and cursor paging. Instances stores the user
 * id in arguments, and initView reads it, attaches the presenter and wires up refresh, load-more
 * and item taps. Every fetch goes through getData with type 2 and the current pageid.
 * onDataSuccess uses pageid == 0 to decide whether the reply replaces the list or is appended to
 * it.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.article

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

class ArticleFragment : BaseKFragment(),ArticleContract.View{
    var userid = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_post
    }
    var pageid = 0
    /**
     * Created on first use with the fragment's Context, so it must not be touched before the
     * fragment has a context.
     */
    val mPresenter by lazy { ArticlePresenter(context!!) }
    var dataList:ArrayList<PostBean> = arrayListOf()
    var contentAdapter: ArticleAdapter? = null
    override fun initView() {
        mPresenter.attachView(this)
        // Throws unless the fragment was built with Instances, which is what puts "id" into
        // arguments.
        userid = arguments!!.getInt("id")

        refreshlayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(dataList.size>0){
                    // The cursor is the topicId of the last loaded post; for example, posts ending
                    // in topicId 57 request with pageNo 57. With an empty list pageid keeps its
                    // old value, which is 0 after a refresh, so the reply then replaces the list.
                    pageid = dataList[dataList.size-1].topicId
                }
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid = 0
                getData()
            }

        })
        contentAdapter = ArticleAdapter()

        val layout = object :LinearLayoutManager(context!!, RecyclerView.VERTICAL, false){
            // The layout manager refuses vertical scrolling, so the list cannot be scrolled by
            // dragging the RecyclerView itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerView.layoutManager = layout

        recyclerView.adapter = contentAdapter

        contentAdapter?.run {
            setOnItemClickListener{_, _, position ->
                val bean = dataList[position]
                // The position indexes dataList, which onDataSuccess passes to the adapter in
                // full; the detail screen receives the post's topicId as "id".
                this@ArticleFragment.context!!.startActivity<ArticleDetailActivity>("id" to bean.topicId)
            }

        }
    }

    companion object{
        fun Instances(id:Int): ArticleFragment{
            val homeCarouselFragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("id",id)
            homeCarouselFragment.arguments = bundle
            return homeCarouselFragment
        }
    }
    /**
     * The first request uses pageid 0, so its reply is handled as a refresh.
     */
    override fun lazyLoad() {
        getData()
    }
    override fun onDataSuccess(list: List<PostBean>) {
        // pageid 0 means a refresh, so the refresh spinner is ended and old rows are dropped
        // before the new ones are appended.
        if(pageid==0) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        dataList.addAll(list)
        refreshlayout.finishLoadMore()
        // An empty page marks the end of the list and stops further load-more.
        if (list.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.run {
            setList(dataList)
        }
        // The empty image shows only when no posts are loaded at all, not when just the latest
        // page came back empty.
        if (dataList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
        } else {
            image_nodata.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {

    }

    /**
     * Both spinners are stopped because either a refresh or a load-more may have been running; the
     * list and pageid stay as they were.
     */
    override fun onNetWorkFail(exception: Throwable) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }
    fun getData(){
        mPresenter.getData(userid,2,pageid)
    }
}
