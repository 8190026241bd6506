/*
 * Shows a paged browsing-history list whose items are grouped by their times value, with a
 * floating header showing the current group, pull-to-refresh, load-more and multi-select deletion.
 * Requests go through getData(footid) to HistoryPresenter, and results come back through
 * onDataSuccess, which either replaces dataList (footid 0) or appends to it. Selection flags live
 * on each HistoryContentBean, so counting and deleting both walk every group in dataList. The
 * presenter must be attached in initView before any request, and footid is shared state that
 * decides whether a response replaces or extends the list.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_footpaint.*

import org.jetbrains.anko.internals.AnkoInternals

class HistoryFragment : BaseKFragment(), HistoryContract.View {

    /**
     * Groups of history items in display order; after each response the whole list is handed to
     * the adapter through setList.
     */
    var dataList: ArrayList<FootPrintBean> = arrayListOf()

    /**
     * Created on first access with a non-null context, so it must first be used while the fragment
     * is attached, as initView does.
     */
    val mPresenter: HistoryPresenter

            by lazy { HistoryPresenter(context!!) }

    var contentAdapter: HistoryAdapter? = null

    override fun getLayoutId(): Int {

        return R.layout.fragment_footpaint
    }

    /**
     * Height of the floating header, re-read on every scroll state change and used to push the
     * header up as the next group arrives.
     */
    var mSuspensionHeight = 0

    /**
     * First visible adapter position seen by the scroll listener; it picks which group's times the
     * header shows.
     */
    var mCurrentPosition = 0

    var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Paging cursor: 0 requests the first page and makes onDataSuccess replace the list, and any
     * other value is the last loaded item's id.
     */
    var footid = 0

    override fun initView() {
        // Attached before listeners are set so presenter callbacks reach this view.
        mPresenter.attachView(this)

        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The paging cursor is the id of the last item in the last group, so the next
                // request continues after it. An empty dataList has no cursor, so nothing is
                // loaded; the last group itself must be non-empty, or the lookup throws.
                if (dataList.isEmpty()) {
                    refreshLayout.finishLoadMore()
                    return
                }
                footid = dataList!![dataList!!.size - 1].list[dataList!![dataList!!.size - 1].list.size - 1].id
                getData()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting the cursor makes the response replace dataList instead of being
                // appended.
                footid = 0
                getData()
            }
        })
        contentAdapter = HistoryAdapter(object :HistoryAdapter.HistoryAdapterDelegate{
            override fun onItemClicked(bean: HistoryContentBean) {
                AnkoInternals.internalStartActivity(context!!, ArticleDetailActivity::class.java, arrayOf("id" to bean.topicId))
            }
            override fun onItemLeftClicked(bean: HistoryContentBean) {
                // Flips the selection, then recounts checked items across all groups for the
                // button label; for example, 3 checked items give "删除足迹(3)" and 0 give the plain
                // label.
                bean.isChecked = !bean.isChecked
                var count = 0
                for (historycateBean in dataList) {
                    for (i in historycateBean.list.indices){
                        if (historycateBean.list!![i].isChecked) {
                            count += 1
                        }
                    }
                }
                if (count>0){
                    tv_cancel_collect.text = "删除足迹($count)"
                }else{
                    tv_cancel_collect.text = "删除足迹"
                }
                contentAdapter?.notifyDataSetChanged()
            }
        })
        // A vertical, non-reversed manager that is kept in a field so the scroll listener can
        // query visible positions.
        linearLayoutManager = object :LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Read here rather than once, since the header has no height until it has been
                // laid out.
                mSuspensionHeight = ll_content_top!!.height
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Looks at the row after the first visible one; once its top enters the header,
                // the header moves up by the overlap, e.g. height 40 and top 25 give y = -15.
                val view = linearLayoutManager?.findViewByPosition(mCurrentPosition+1)
                if (view != null) {
                    ll_content_top.visibility = View.VISIBLE
                    if (view.top <= mSuspensionHeight) {
                        ll_content_top!!.y = -(mSuspensionHeight - view.top).toFloat()
                    } else {
                        ll_content_top!!.y = 0f
                    }
                }
                // Only when the first visible position changes is the header snapped back to y 0
                // and retitled.
                if (linearLayoutManager != null && mCurrentPosition != linearLayoutManager?.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager?.findFirstVisibleItemPosition()!!
                    ll_content_top!!.y = 0f
                    if (mCurrentPosition > 0){
                        tv_name.text = dataList!![mCurrentPosition].times
                    }else if (dataList.isNotEmpty()){
                        tv_name.text = dataList!![0].times
                    }
                }
            }
        })
        tv_cancel_collect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (dataList!!.size > 0) {
                    // Collects the topicId of each checked item as "5,9,", then the trailing comma
                    // is cut to send "5,9".
                    var delectId = ""
                    var count = 0
                    for (mycollectFlodereBean in dataList!!) {
                        for (list in mycollectFlodereBean.list) {
                            if (list.isChecked) {
                                count += 1
                                delectId += "${list.topicId},"
                            }
                        }
                    }
                    if (count > 0) {
                        val delect = delectId.substring(0, delectId.length-1)
                        mPresenter.onDelete(delect)
                    } else {
                        showToast("请选择")
                    }
                }
            }
        })
        tv_cancel_all.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Deletes all history without checking selection; the result arrives in
                // onDeleteAllSuccess.
                mPresenter!!.onDeleteAll()
            }
        })
    }

    /**
     * Switches edit mode: the bottom delete bar is shown or hidden and the adapter is told, then
     * redrawn so rows change their look.
     */
    fun isOpenOrClose(isOpen: Boolean){
        if (isOpen){
            ll_bootom.visibility = View.VISIBLE
        }else{
            ll_bootom.visibility = View.GONE
        }
        contentAdapter?.setOpen(isOpen)
        contentAdapter?.notifyDataSetChanged()
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(list: List<FootPrintBean>) {
        no_network.visibility = View.GONE
        if (footid == 0){
            refreshlayout.finishRefresh()
            dataList.clear()//先清空dataList列表
            if(list!!.isNotEmpty()){
                // The header index is clamped into the new list, e.g. position 7 with 3 groups
                // shows group 2.
                tv_name.text = list!![mCurrentPosition.coerceIn(0, list.size - 1)].times
            }
            dataList.addAll(list)
        }else{
            //如果最后一项的时间和新请求的第一个数据时间相同，那就将新请求的第一项数据合并到最后一项
            if (dataList.isNotEmpty()){
                val times = dataList!![dataList!!.size - 1].times
                // An empty page appends nothing and, below, marks that no more data exists.
                if (list!!.isNotEmpty()){
                    if (times ==  list!![0].times){
                        dataList!![dataList!!.size - 1].list.addAll(list!![0].list)
                        dataList!!.addAll(list!!.subList(1,list.size))
                    }else{
                        dataList!!.addAll(list)
                    }
                }
            }
        }
        // Load-more is finished on every response; an empty page then also stops further
        // load-more.
        refreshlayout.finishLoadMore()
        if (list!!.isEmpty()) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentAdapter?.setList(dataList)

        // With no groups, the floating header is hidden and the empty-state image shown.
        if ( dataList.isEmpty()){
            ll_content_top.visibility = View.GONE
            image_nodata.visibility = View.VISIBLE
        }else{
            ll_content_top.visibility = View.VISIBLE
            image_nodata.visibility = View.GONE
        }
    }

    override fun onDeleteSuccess(msg: String) {
        if (context!=null){
            ToastUtil.showToastCustomer(msg,context!!)
        }
        // The list reloads from the first page so deleted items disappear.
        footid = 0
        getData()
    }

    override fun onDeleteAllSuccess(msg: String) {
        // Resets the label since no items remain checked, and leaves edit mode before requesting
        // data again.
        tv_cancel_collect.text = "删除足迹"
        if (context!=null){
            ToastUtil.showToastCustomer(msg,context!!)
        }
        dataList.clear()
        contentAdapter?.notifyDataSetChanged()
        isOpenOrClose(false)
        getData()
    }

    /**
     * Only stops the refresh and load-more spinners; the shown data stays as it is.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    fun getData(){
        mPresenter.getData(footid)
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
        // The no-network view stays visible until a later success hides it in onDataSuccess.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

    companion object {
        /**
         * Builds a fragment whose arguments hold the tag under the "index" key.
         */
        fun Instances(tag: Int) : HistoryFragment {
            val fragment = HistoryFragment()
            val args = Bundle()
            args.putInt("index", tag)
            fragment.arguments = args
            return fragment
        }
    }
}
