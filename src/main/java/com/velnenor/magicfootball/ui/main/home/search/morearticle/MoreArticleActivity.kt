/*
 * Shows a paged list of articles matching a keyword from the launching intent, with a presenter
 * doing the search and the per-article actions. Pull-to-refresh sets page to 1 and load-more
 * raises it; both call getData, and onSearchResultSuccess either replaces or appends to dataList
 * depending on whether page is 1. Each row's more button opens a DynamicMoreDialog whose collect,
 * follow and report actions go to the presenter. rememberPosition records the row acted on, so the
 * success callbacks can update that row's flags and redraw.
 */
package com.velnenor.magicfootball.ui.main.home.search.morearticle

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.search.ArticleAdapter
import com.velnenor.magicfootball.ui.main.home.search.ArticleEntity
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

class MoreArticleActivity:BaseKActivity(),MoreArticleContract.View {
    /**
     * Created on first access; initView also calls attachView on it with this activity.
     */
    val mPresenter  by lazy { MoreArticlePresenter(this) }
    var adapter : ArticleAdapter ? = null
    /**
     * Index in dataList of the row whose collect or follow action was last started; the collect,
     * unfollow and freedomUser success callbacks read their row from it.
     */
    var rememberPosition = 0
    /**
     * Filled by onReportListSuccess; this same list object is passed to every DynamicMoreDialog
     * created in the child click listener.
     */
    var reportList:ArrayList<CustomBean> = arrayListOf()
    override fun layoutId(): Int = R.layout.activity_more_user
    var keyword:String = ""
    /**
     * One-based results page; a value of 1 makes the next result replace dataList instead of
     * appending to it.
     */
    var page:Int = 1
    var dataList:ArrayList<ArticleEntity> = arrayListOf()
    override fun initView() {
        // A missing extra becomes the text "null" through toString rather than a null keyword.
        keyword = intent.getStringExtra("word").toString()
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "相关图文"
        adapter = ArticleAdapter().apply{
            this.addChildClickViewIds(R.id.image_more_artice)
        }
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            if(view.id == R.id.image_more_artice){
                val isLogin = LoginUtils.isLogin()
                // Without a login the user is sent to LoginActivity and no dialog opens.
                if(!isLogin){
                    startActivity<LoginActivity>()
                    return@setOnItemChildClickListener
                }
                var bean = dataList.get(i)
                val id = bean.id
                val userid = LoginUtils.getUserInfo()?.id
                var isSelf = false
                // isSelf is true only when a user is logged in and the article's id equals that
                // user's id.
                if(userid != null && id == userid){
                    isSelf = true
                }
                XPopup.Builder(this@MoreArticleActivity)
                    .asCustom(
                        DynamicMoreDialog(
                            this@MoreArticleActivity, bean.hasFavorite,bean.hasFollow, isSelf, reportList, object : DynamicMoreDialog.DynamicMoreDialogDelegate{

                                override fun onCollect() {
                                    rememberPosition = i
                                    // Toggles: a hasFavorite of 0 calls collect, any other value
                                    // calls uncollect.
                                    if(bean.hasFavorite ==0){
                                        mPresenter.collect(bean.id)
                                    }else{
                                        mPresenter.uncollect(bean.id)
                                    }
                                }

                                override fun onFollow() {
                                    rememberPosition = i
                                    if(bean.hasFollow ==0){
                                        mPresenter.follow(bean.id)
                                    }else{
                                        mPresenter.unfollow(bean.id)
                                    }
                                }

                                // Report leaves rememberPosition unchanged, and onReportSuccess
                                // only shows a toast, so no row flag changes.
                                override fun onReport(id: Int, reason: String) {
                                    mPresenter.onReport(bean.id, 1, id, reason,"")
                                }
                            }
                        )
                    )
                    .show()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = object : LinearLayoutManager(this,
            VERTICAL, false){
            // Returning false stops this RecyclerView from scrolling vertically on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, i ->
            startActivity<ArticleDetailActivity>("id" to dataList.get(i).id)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // page is raised before the request and rolled back in onFail when the load
                    // fails.
                    page = page+1
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Restarting at page 1 makes onSearchResultSuccess clear dataList before
                    // adding the result.
                    page = 1
                    getData()
                }

            })
        }
    }

    override fun initData() {
        getData()
        // Report reasons are requested once here and arrive in onReportListSuccess.
        mPresenter.getReportList("report_type")
    }

    override fun onNetWorkFail(exception: Throwable) {
    }

    /**
     * Every search goes through here with the current keyword and page, so callers set page first.
     */
    fun getData(){
        mPresenter.searchData(keyword, page)
    }

    override fun onCollectSuccess(msg:String) {
        showToast(msg)
        dataList.get(rememberPosition).hasFavorite = 1
        adapter?.notifyDataSetChanged()
    }

    override fun onSearchResultSuccess(bean: SearchResultBean) {
        // Page 1 ends the refresh animation and drops old rows, so the result replaces the list.
        if(page == 1){
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
            dataList.clear()
        }
        val list = bean.article
        // Fewer than 10 items counts as the last page: 7 articles turns off further load-more,
        // while exactly 10 leaves it on.
        if(list.size<10){
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        dataList.addAll(list)
        // The whole accumulated list is handed to the adapter, not just the new page.
        adapter?.setList(dataList)
        if(dataList.isEmpty()){
            findViewById<View>(R.id.ll_empty).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.ll_empty).visibility = View.GONE
        }
    }

    override fun unCollectSuccess(msg:String) {
        showToast(msg)
        dataList.get(rememberPosition).hasFavorite = 0
        adapter?.notifyDataSetChanged()
    }

    /**
     * Status 1 marks every row sharing the id as followed, since one id may appear on several
     * rows; any other status opens FreedomDialog, whose confirm calls freedomUser with that id.
     */
    override fun onFollowSuccess(bean: FollowResultBean) {
        val followid = dataList.get(rememberPosition).id
        if(bean.status ==1){
            for(i in 0 until dataList.size){
                if(dataList.get(i).id == followid){
                    dataList.get(i).hasFollow = 1
                }
            }
            adapter?.notifyDataSetChanged()
        }else{
            XPopup.Builder(this@MoreArticleActivity)
                .asCustom(
                    FreedomDialog(
                        this@MoreArticleActivity, object : FreedomDialog.FreedomDialogDelegate{
                            override fun onConfirm() {
                                mPresenter.freedomUser(followid)
                            }
                        }
                    )
                )
                .show()
        }
    }
    override fun unFollowSuccess(msg:String) {
        showToast(msg)
        val id = dataList.get(rememberPosition).id
        // Clears hasFollow on every row with the same id, not only the remembered row.
        for(i in 0 until dataList.size){
            if(dataList.get(i).id == id){
                dataList.get(i).hasFollow = 0
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onReportListSuccess(list:List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }
    override fun onReportSuccess(msg:String) {
        showToast(msg)
    }

    override fun onFreeDomUserSuccess(msg:String) {
        showToast(msg)
        // After freedomUser succeeds, rows with that id are marked followed, as onFollowSuccess
        // does for status 1.
        val id = dataList.get(rememberPosition).id
        for(i in 0 until dataList.size){
            if(dataList.get(i).id == id){
                dataList.get(i).hasFollow = 1
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onFail(msg:String) {
        // A failure while loading more undoes onLoadMore's increment: page 3 goes back to 2, so
        // the next load-more asks for 3 again. Both animations are then stopped, whichever was
        // running.
        if (findViewById<SmartRefreshLayout>(R.id.refreshlayout).state == RefreshState.Loading) page--
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
    }
}
