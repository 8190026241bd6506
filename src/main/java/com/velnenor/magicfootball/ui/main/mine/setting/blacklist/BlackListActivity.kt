/*
 * Shows the signed-in user's blocked-user list as a paged, pull-to-refresh list, where each row
 * can be unblocked or opened as a profile. initView attaches the presenter and wires the
 * listeners, and initData asks for the first page. The presenter answers through onDataSuccess,
 * onCancelPingBiSuccess or onFail. The page field is the shared state: refresh sets it to 1,
 * load-more raises it, a failed load-more lowers it again, and onDataSuccess reads it to decide
 * whether to replace or append rows.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_black_list.*
import org.jetbrains.anko.startActivity

class BlackListActivity : BaseKActivity(), BlackListContract.View {

    var adapter: BlackListAdapter? = null
    /**
     * Next page to request, 1-based; every request reads it through getData.
     */
    var page = 1

    override fun layoutId(): Int {
        return R.layout.activity_black_list
    }


    val mPresenter by lazy { BlackListPresenter(this) }

    /**
     * Backing rows for the adapter; click positions index straight into it, so it must hold
     * exactly what setList last received.
     */
    var dataList = ArrayList<BlackUserBean>()

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "屏蔽名单"

        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request and lowered again in onFail when it fails.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })

        adapter = BlackListAdapter();
        adapter?.addChildClickViewIds(R.id.tv_post,R.id.iv_head_image)
        adapter?.setOnItemChildClickListener(object :OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Both clickable ids are registered above, so any other child view is ignored.
                if (view.id == R.id.tv_post){
                    //取消拉黑
                    val bean = dataList[position]
                    // On success the list is reloaded from page 1 in onCancelPingBiSuccess, so the
                    // row is not removed locally.
                    mPresenter.cancelPingBi(bean.userId)
                }else if (view.id == R.id.iv_head_image){
                    //去主页
                    startActivity<UserInfoActivity>("id" to dataList[position].userId)
                }
            }

        })

        // The RecyclerView itself never scrolls vertically, so every row of every loaded page is
        // laid out at once.
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean  //禁止滑动
            {
                return false
            }
        }
        recyclerView.adapter = adapter

    }

    override fun initData() {
        getData()
    }


    override fun onDataSuccess(bean: BlackBean) {
        // Page 1 means a fresh load, so old rows are dropped before the new ones are added.
        if (page == 1) {
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        // Fewer than 10 rows marks the last page: page 3 returning 4 rows stops further load-more
        // events.
        if (bean.list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData();          //将不会再次触发加载更多事件
        }
        refreshlayout.finishLoadMore()
        dataList.addAll(bean.list)
        adapter?.setList(dataList)
        // The empty view depends on the merged list, not on this page alone.
        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
    }

    override fun onCancelPingBiSuccess(msg: String) {
        // Reloading from page 1 drops any later pages already shown, so the unblocked user
        // disappears and paging starts over.
        page = 1
        ToastUtil.showToastCustomer(msg, this)
        getData()
    }

    override fun onFail(msg: String) {
        // Only a load-more had raised page, so only then is it undone: page 2, load-more makes 3,
        // failure returns it to 2, while a failed refresh leaves it at 1.
        if (refreshlayout.state == RefreshState.Loading) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }


    fun getData(){
        mPresenter.getData(page)
    }

}
