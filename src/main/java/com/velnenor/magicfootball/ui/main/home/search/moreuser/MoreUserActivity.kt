/*
 * Shows a paged list of users matching a search keyword and lets the user follow, unfollow or open
 * a profile from it. The keyword comes from the "word" intent extra, and each fetch goes through
 * MoreUserPresenter with the current page. Paging state lives in page and dataList: refresh resets
 * page to 1, load-more increments it, and onSearchResultSuccess merges each reply into dataList
 * before handing the list to the adapter. A follow tap records its row in remeberPosition so the
 * later callback knows which entry to flip.
 */
package com.velnenor.magicfootball.ui.main.home.search.moreuser

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean
import com.velnenor.magicfootball.ui.main.home.search.UserEntity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_more_user.*

import org.jetbrains.anko.startActivity

class MoreUserActivity : BaseKActivity(), MoreUserContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_more_user
    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    var adapter: MoreUserAdapter? = null
    var remeberPosition: Int = 0
    var keyword: String = ""
    var page = 1
    var dataList = ArrayList<UserEntity>()

    val mPresenter by lazy { MoreUserPresenter(this) }


    override fun initView() {

        keyword = intent.getStringExtra("word").toString()
        mPresenter.attachView(this)

        image_back.setOnClickListener {
            finish()
        }

        tv_title.text = "相关用户"

        adapter = MoreUserAdapter()

        adapter?.addChildClickViewIds(R.id.tv_follow)
        adapter?.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.tv_follow) {

                // The row is remembered because the follow callbacks carry only a message, not the
                // user id.
                remeberPosition = position
                val bean = dataList[position]
                if (bean.follow) {
                    mPresenter.unfollow(bean.id)
                } else {
                    mPresenter.follow(bean.id)
                }
            }
        }

        adapter?.setOnItemClickListener { adapter, view, position ->

            val bean = dataList[position]

            startActivity<UserInfoActivity>(
                "id" to bean.id
            )
        }

        // This layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll by itself.
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        mPresenter.searchData(keyword, page)
    }

    override fun onSearchResultSuccess(bean: SearchResultBean) {

        // Page 1 means a refresh or the first load, so the old rows are dropped instead of
        // appended to.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }

        val beanList = bean.users

        // A short page ends paging. For example, 7 users on page 3 marks no more data, while
        // exactly 10 leaves load-more enabled.
        if (beanList.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        refreshlayout.finishLoadMore()

        dataList.addAll(beanList)

        adapter?.setList(dataList)

        // The empty view depends on the merged list, not on the last reply, so an empty later page
        // keeps the earlier rows visible.
        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
    }

    override fun onFollowSuccess(msg: String) {

        showToast(msg)

        // The remembered row is updated in place and the whole list is redrawn, so its button
        // switches to the followed style.
        dataList[remeberPosition].follow = true
        adapter?.notifyDataSetChanged()
    }

    override fun unFollowSuccess(msg: String) {

        showToast(msg)
        dataList[remeberPosition].follow = false
        adapter?.notifyDataSetChanged()
    }

    /**
     * The message is ignored; this ends any running refresh or load so the spinners stop, and a
     * failed load-more gives its page number back.
     */
    override fun onFail(msg: String) {
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }
}
