/*
 * Shows the paged exchange-record list with pull-to-refresh and load-more. The page field is
 * shared by the refresh listener, the success handler and the failure handler. Refresh resets it
 * to 1, and load-more increments it before requesting. A failed load-more decrements it again, so
 * the next attempt asks for the same page. ChangeRecordPresenter reports back through
 * onDataSuccess, onFail or onNetWorkFail.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.change

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_changerecord.*

class ChangeRecordActivity : BaseKActivity(),ChangeRecordContract.View {
    var changeRecordAdapter:ChangeRecordAdapter?=null
     // Current page, counting from 1. onDataSuccess and finishOnFail both branch on whether it
     // equals 1.
     var page = 1
    // This single list collects every loaded page and is handed to setNewData after each response.
    var dataList: java.util.ArrayList<RecordBean> = ArrayList()
    val mPresenter: ChangeRecordPresenter by lazy { ChangeRecordPresenter(this) }
    override fun layoutId(): Int {
        return R.layout.activity_changerecord
    }
    override fun initView() {
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "兑换记录"
        changeRecordAdapter = ChangeRecordAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recyclerView.adapter = changeRecordAdapter
    }
    override fun initData() {
        // The view is attached before autoRefresh, so the first response has a view to reach.
        mPresenter.attachView(this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.getData(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getData(page)
            }
        })
        // Fires onRefresh at once, which loads page 1.
        refreshlayout.autoRefresh()

    }



    override fun onNetWorkFail(exception: Throwable?) {
        finishOnFail("网络请求失败")
    }

    override fun onFail(msg: String) {
        finishOnFail(msg)
    }

    // On page 1 the refresh ends as failed. On later pages the page number rolls back, so a
    // failure on page 3 restores 2 and the next load-more asks for 3 again.
    private fun finishOnFail(msg: String) {
        if (page == 1) {
            refreshlayout.finishRefresh(false)
        } else {
            page--
            refreshlayout.finishLoadMore(false)
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDataSuccess(list: List<RecordBean>) {
        if(page==1){
            refreshlayout.finishRefresh()
            if (list.isNotEmpty()) {
                dataList.clear()
                dataList.addAll(list)
                changeRecordAdapter?.setNewData(dataList)
            }else {
                dataList.clear()
                changeRecordAdapter?.setNewData(dataList)
                changeRecordAdapter?.setEmptyView(R.layout.layout_empty_data)
            }
        }else{
            refreshlayout.finishLoadMore()
            // Fewer than 10 items on a later page marks the end of the data. For example, 4 items
            // on page 3 turns off further load-more. Page 1 is not checked this way.
            if (list.size<10){
                refreshlayout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(list)
            changeRecordAdapter?.setNewData(dataList)
        }


    }
}
