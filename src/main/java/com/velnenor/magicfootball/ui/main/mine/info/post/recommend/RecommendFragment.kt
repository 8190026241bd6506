/*
 * Shows a user's posts in a pull-to-refresh list and opens an article detail screen on tap.
 * getData asks RecommendPresenter for a page using the user id from the arguments, type 1 and the
 * cursor in pageid. Results return through onDataSuccess and failures through onNetWorkFail.
 * initView must run before getData, because it attaches the presenter and reads the user id.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.recommend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_post.view.*
import org.jetbrains.anko.startActivity

class RecommendFragment : BaseKFragment(), RecommendContract.View {
    override fun onFail(msg: String) {

    }

    /**
     * Ends both spinners, whichever was running, so a failed request does not leave the layout
     * stuck.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        view!!.refreshlayout.finishRefresh()
        view!!.refreshlayout.finishLoadMore()
    }

    override fun getLayoutId(): Int = R.layout.fragment_post
    val mPresenter by lazy { RecommendPresenter(context!!) }

    var contentAdapter: RecommendAdapter? = null
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the topicId of the last loaded
     * post.
     */
    var pageid = 0
    var userid=0
    var dataList = arrayListOf<PostBean>()

    override fun initView() {
        mPresenter.attachView(this)
        userid=arguments!!.getInt("id")
        view!!.refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(dataList.size>0)
                    // With posts loaded, the next request starts after the last one's topicId;
                    // with none, pageid keeps its value.
                    pageid= dataList[dataList.size-1].topicId
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageid=0
                getData()
            }

        })

        contentAdapter= RecommendAdapter()

        // This layout manager reports that it cannot scroll vertically, so the list never scrolls
        // by itself.
        val layoutManager = object : LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL,false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view!!.recyclerView.layoutManager=layoutManager
        view!!.recyclerView.adapter =contentAdapter
        contentAdapter?.setOnItemClickListener { adapter, view, position ->
            var bean=dataList[position]
            context!!.startActivity<ArticleDetailActivity>("id" to bean.topicId)
        }
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(list: List<PostBean>) {
        // Cursor 0 means a refresh or first load, so the old list is dropped first; for example,
        // pulling to refresh after three pages sets pageid to 0 and replaces everything.
        if(pageid==0){
            view!!.refreshlayout.finishRefresh()
            dataList.clear()
        }
        dataList.addAll(list)
        view!!.refreshlayout.finishLoadMore()
        // An empty page marks that no more data exists.
        if(list.isEmpty()){
            view!!.refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)
        if(dataList.isEmpty()){
            view!!.image_nodata.visibility=View.VISIBLE
        }else{
            view!!.image_nodata.visibility=View.GONE
        }
    }
    fun getData(){
        mPresenter.getData(userid,1,pageid)
    }

    companion object {
        // 静态方法创建该类，方便传递参数
        fun Instances(id:Int): RecommendFragment {
            val fragment = RecommendFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
