/*
 * Shows a settings screen with two global push switches and a paged list of users, each with its
 * own subscription switch, and sends each change to ArticleSetPresenter. Requests go out through
 * presenter calls, and results come back through the ArticleSetContract.View callbacks below. The
 * listeners and those callbacks share the page counter, pendingSwitch and reverting. A toggle
 * records its switch and a success clears it. onFail reads the refresh layout's state to decide
 * whether to roll back paging, end a refresh or flip the switch back.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.article

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean.FollowItemBean
import com.velnenor.magicfootball.ui.main.mine.setting.MessageSetBean
import com.velnenor.magicfootball.ui.main.mine.setting.article.ArticleSetAdapter.ArticleSetDelegate
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ArticleSetActivity : BaseKActivity(), ArticleSetContract.View {
    var messageSetBean: MessageSetBean? = null

    /**
     * Next page to request, starting at 1; onLoadMore raises it before the call and onFail lowers
     * it again if that load fails.
     */
    var page: Int = 1
    var dataList: ArrayList<FollowItemBean> = ArrayList()
    var adapter: ArticleSetAdapter? = null
    /**
     * The top switch whose change is waiting for a server answer, or null when nothing is pending.
     */
    private var pendingSwitch: Switch? = null
    /**
     * True only while onFail flips a switch back, so the change listeners skip that flip and send
     * no new request.
     */
    private var reverting = false

    override fun initView() {
        // Attached before any request so the presenter's callbacks reach this activity.
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "用户更新推送"

        // Initial states come from the passed bean, where 1 means on; they are set before the
        // listeners below exist, so they send no request.
        messageSetBean = intent.getSerializableExtra("bean") as MessageSetBean?
        if (messageSetBean != null) {
            findViewById<Switch>(R.id.sw_accept).isChecked = messageSetBean?.push == 1
            findViewById<Switch>(R.id.sw_default).isChecked = messageSetBean?.newPush == 1
        }

        findViewById<Switch>(R.id.sw_accept).setOnCheckedChangeListener { compoundButton, b ->
            if (reverting) return@setOnCheckedChangeListener
            // Remembered so that a failed request can undo this toggle.
            pendingSwitch = compoundButton as Switch
            if (b) {
                mPresenter.setMessagePush("push",1)
            } else {
                mPresenter.setMessagePush("push",0)
            }
        }
        findViewById<Switch>(R.id.sw_default).setOnCheckedChangeListener { compoundButton, b ->
            if (reverting) return@setOnCheckedChangeListener
            pendingSwitch = compoundButton as Switch
            if (b) {
                mPresenter.setMessagePush("newPush",1)
            } else {
                mPresenter.setMessagePush("newPush",0)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page  ++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })

        adapter = ArticleSetAdapter(object : ArticleSetDelegate{
            override fun onAcceptChange(change: Boolean, userid: Int) {
                if (change){
                    mPresenter.openMessageStatus(userid)
                }else{
                    mPresenter.closeMessageStatus(userid)
                }
            }

        })
        // This layout manager never scrolls the list by itself.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = object : LinearLayoutManager(this,
            RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        getData()
    }

    override fun layoutId(): Int {
        return R.layout.activity_article_set
    }

    override fun onDataSuccess(bean: FollowedBean) {
        // Page 1 replaces the list and later pages append; a page with fewer than 10 items, for
        // example 7, marks the end so no further load-more is offered.
        if (page == 1){
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        }
        if (bean.list.size < 10){
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        dataList.addAll(bean.list)
        adapter?.setList(dataList)
        if (dataList.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_hint).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_hint).visibility = View.VISIBLE
        }
    }

    override fun onSetMessageSuccess(msg: String) {
        // On success the switch stays as the user left it.
        pendingSwitch = null
        showToast(msg)
    }

    override fun onOpenMessageSuccess(msg: String) {
        showToast(msg)
        // After a subscription change the list reloads from page 1, so each row shows the server's
        // hasSubscribe.
        page = 1
        getData()
    }

    override fun onCloseMessageSuccess(msg: String) {
        showToast(msg)
        page = 1
        getData()
    }

    override fun onFail(msg: String) {
        // The layout state tells which request failed: Loading means a load-more, so page goes
        // back, for example from 3 to 2, and the next pull asks for 3 again; Refreshing only ends
        // the refresh; otherwise the failure is treated as a switch change.
        val layout = findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        when (layout.state) {
            RefreshState.Loading -> {
                page--
                layout.finishLoadMore(false)
            }
            RefreshState.Refreshing -> layout.finishRefresh(false)
            else -> {
                pendingSwitch?.let {
                    reverting = true
                    it.isChecked = !it.isChecked
                    reverting = false
                    pendingSwitch = null
                }
                // Rows rebind from their saved hasSubscribe, which undoes a failed row toggle.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onNetWorkFail(exception: Throwable?) {
        // Network failures take the same path as server errors, with an empty message.
        onFail("")
    }

    /**
     * Created on first use, which is the attachView call in initView.
     */
    val mPresenter: ArticleSetPresenter by lazy {
        ArticleSetPresenter(this)
    }

    fun getData(){
        mPresenter.getData(page)
    }
}
