/*
 * Shows one of two paged user lists: tab 0 loads pages through getFollowData and tab 1 through
 * getFansData, both drawn by one shared FollowedAdapter. Presenter callbacks append each page to
 * dataList or fansList, and tapping a tab swaps which list and which page counter are live. A tap
 * on a row's follow button stores the row in remeberPosition before asking the presenter. The
 * follow, unfollow and freedomUser callbacks then change hasFollow at that row of the current
 * tab's list and redraw. A follow reply whose status is not 1 opens a FreedomDialog, and
 * confirming it calls freedomUser.
 */
package com.velnenor.magicfootball.ui.main.mine.followed

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean.FollowItemBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_followed.*
import org.jetbrains.anko.startActivity

class FollowedActivity : BaseKActivity(), FollowContract.View {

    /**
     * Picks the active tab. getData, every callback, both click listeners and the adapter's type
     * all branch on it.
     */
    var index = 0  //0:我的关注  1：粉丝

    val mPresenter: FollowPresenter by lazy {
        FollowPresenter(this)
    }

    /**
     * Page of the tab on show; the other tab's page is kept in otherPage and swapped in when
     * switching.
     */
    var page = 1
    /**
     * Page counter of the hidden tab. Each tab switch swaps it with page, so every tab resumes
     * paging where it left off.
     */
    private var otherPage = 1

    var followAdapter : FollowedAdapter? = null

    /**
     * Rows loaded so far for tab 0, and below them for tab 1. Both are kept across tab switches,
     * so switching back shows the cached rows without a new request.
     */
    var dataList: ArrayList<FollowItemBean> = ArrayList()
    var fansList: ArrayList<FollowItemBean> = ArrayList()

    /**
     * Row index of the last follow-button tap, read later by the asynchronous result callbacks.
     */
    var remeberPosition = 0

    /**
     * Page 1 means a refresh or first load, so old rows are dropped before appending. A page with
     * fewer than 10 rows ends load-more. For example, page 3 returning 4 rows calls
     * finishLoadMoreWithNoMoreData.
     */
    override fun onFollowlistSuccess(bean : FollowedBean) {
        if(page==1){
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        refreshlayout.finishLoadMore()
        if(bean.list.size<10){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean.list)
        // The same list instance is passed on every call, so the adapter always shows the full
        // accumulated list.
        followAdapter?.setList(dataList)
        if (dataList.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }
    /**
     * Same paging and empty-view rules as onFollowlistSuccess, applied to fansList.
     */
    override fun onFansSuccess(bean: FollowedBean) {
        if(page==1){
            fansList.clear()
            refreshlayout.finishRefresh()
        }
        refreshlayout.finishLoadMore()
        if(bean.list.size<10){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        fansList.addAll(bean.list)
        followAdapter?.setList(fansList)
        if (fansList.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }
    /**
     * Marks the tapped row as not followed so the adapter draws the "+ 关注" button again.
     */
    override fun unFollowSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        if(index==0){
            dataList.get(remeberPosition).hasFollow = 0
            followAdapter?.notifyDataSetChanged()
        }else{
            fansList.get(remeberPosition).hasFollow = 0
            followAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Status 1 means the follow went through. Any other status asks the user to confirm a
     * freedomUser call for that row instead.
     */
    override fun onFollowSuccess(bean: FollowResultBean) {

        if(bean.status==1){
            ToastUtil.showToastCustomer(bean.message,this)
            if(index==0){
                dataList.get(remeberPosition).hasFollow = 1
                followAdapter?.notifyDataSetChanged()
            }else{
                fansList.get(remeberPosition).hasFollow = 1
                followAdapter?.notifyDataSetChanged()
            }
        }else{
            XPopup.Builder(this).asCustom(FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate {
                override fun onConfirm() {
                    // The list is chosen when the user confirms, using the tab that is active at
                    // that moment.
                    val list = if (index == 0) dataList else fansList
                    mPresenter.freedomUser(list.get(remeberPosition).userId)

                }
            }))
                    .show()
        }
    }

    /**
     * After freedomUser succeeds, the row is treated as followed.
     */
    override fun onFreeDomUserSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        if(index==0){
            dataList.get(remeberPosition).hasFollow = 1
            followAdapter?.notifyDataSetChanged()
        }else{
            fansList.get(remeberPosition).hasFollow = 1
            followAdapter?.notifyDataSetChanged()
        }
    }

    override fun onNetWorkFail(exception: Throwable) {}
    override fun onFail(msg: String) {
        // A failed page is asked for again by the next load-more.
        if (refreshlayout.state == RefreshState.Loading) page -= 1
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun layoutId(): Int {
        return R.layout.activity_followed
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        // The starting tab comes from the "index" intent extra, 0 when absent.
        index = intent.getIntExtra("index", 0)
        if (index == 0){
            tv_follow.setTextColor(resources.getColor(R.color.white))
            tv_follow.setBackgroundResource(R.drawable.bg_follow_left_s)
            tv_fans.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_fans.setBackgroundResource(R.drawable.bg_follow_right_n)
        }
        else{
            tv_follow.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_follow.setBackgroundResource(R.drawable.bg_follow_left_n)
            tv_fans.setTextColor(resources.getColor(R.color.white))
            tv_fans.setBackgroundResource(R.drawable.bg_follow_right_s)
        }

        tv_follow.setOnClickListener {
            // Tapping the tab that is already active does nothing, so the page counters are not
            // swapped twice.
            if(index == 0) return@setOnClickListener
            index = 0
            // Swaps the counters: otherPage is read first, then set to the old page. For example,
            // with follow on page 3 and fans on page 1, switching to follow gives page 3 and
            // otherPage 1.
            page = otherPage.also { otherPage = page }
            followAdapter?.type = index
            tv_follow.setTextColor(resources.getColor(R.color.white))
            tv_follow.setBackgroundResource(R.drawable.bg_follow_left_s)
            tv_fans.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_fans.setBackgroundResource(R.drawable.bg_follow_right_n)

            // A request is made only when this tab has no cached rows.
            if(dataList.isEmpty()){
                getData()
            }else{
                followAdapter?.setList(dataList)
            }

            // Checks the cached list, so while a first request is pending the empty view shows
            // until onFollowlistSuccess runs.
            if (dataList.size > 0) {
                ll_empty.visibility = View.GONE
            } else {
                ll_empty.visibility = View.VISIBLE
            }

        }

        tv_fans.setOnClickListener {
            // Mirror of the follow tab handler for tab 1 and fansList.
            if(index == 1) return@setOnClickListener
            index = 1
            page = otherPage.also { otherPage = page }
            followAdapter?.type = index
            tv_follow.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_follow.setBackgroundResource(R.drawable.bg_follow_left_n)
            tv_fans.setTextColor(resources.getColor(R.color.white))
            tv_fans.setBackgroundResource(R.drawable.bg_follow_right_s)
            if(fansList.isEmpty()){
                getData()
            }else{
                followAdapter?.setList(fansList)
            }
            if (fansList.size > 0) {
                ll_empty.visibility = View.GONE
            } else {
                ll_empty.visibility = View.VISIBLE
            }
        }

        refreshlayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Load-more asks for the next page of the active tab only.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the success callback clear the list before appending.
                page = 1
                getData()
            }
        })

        followAdapter = FollowedAdapter()
        followAdapter?.type = index
        // This id is the follow button inside each row, registered so taps on it reach
        // onItemChildClick rather than the row click listener.
        followAdapter?.addChildClickViewIds(R.id.tv_follow)
        followAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
               if(view.id == R.id.tv_follow){
                   // Stored before the request because the callbacks do not receive the row index.
                   remeberPosition = i
                   if(index==0){
                       // A followed row (hasFollow 1) is unfollowed. Any other value sends a
                       // follow request.
                       if(dataList.get(i).hasFollow ==1){
                           mPresenter.unfollow(dataList.get(i).userId)
                       }else{
                           mPresenter.follow(dataList.get(i).userId)
                       }
                   }else{
                       if(fansList.get(i).hasFollow ==1){
                           mPresenter.unfollow(fansList.get(i).userId)
                       }else{
                           mPresenter.follow(fansList.get(i).userId)
                       }
                   }
               }
            }

        })
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL,false) {
            // The RecyclerView never scrolls vertically itself.
            override fun canScrollVertically(): Boolean {
                return false
            }

        }
        recyclerView.adapter = followAdapter
        // Tapping anywhere else on a row opens UserInfoActivity, passing that row's userId as
        // "id".
        followAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            if(index==0){
                startActivity<UserInfoActivity>("id" to dataList.get(i)?.userId)
            }else{
                startActivity<UserInfoActivity>("id" to fansList.get(i)?.userId)
            }

        }

    }

    override fun initData() {
        // Loads page 1 of the tab chosen in initView.
        getData()
    }

    /**
     * Sends the current page number to the presenter call that matches the active tab.
     */
    fun getData(){
        if(index==0){
            mPresenter.getFollowData(page)
        }else{
            mPresenter.getFansData(page)
        }
    }

}
