/*
 * Shows one user's fans as a paged list where each row can follow or unfollow that fan. initView
 * wires pull-to-refresh, load-more and row taps to FansPresenter, and results come back through
 * the FansContract.View callbacks below, which edit dataList and re-bind the adapter. page,
 * loadingPage and position are shared between the request side and these callbacks, so each
 * callback relies on the values set before its request was sent.
 */
package com.velnenor.magicfootball.ui.main.mine.info.fans

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_fans.*
import org.jetbrains.anko.startActivity

/**
 * 粉丝
 */
class FansActivity : BaseKActivity(), FansContract.View {
    /**
     * Whose fans are listed; read from the "userid" intent extra in initView, and 0 when the extra
     * is absent.
     */
    @get:JvmName("getUserIdValue") var userId: Int = 0
    /**
     * 1-based page number sent as pageNo; refresh and onFreeDomUserSuccess reset it to 1, and
     * load-more raises it by one.
     */
    var page = 1
    /**
     * True only while a getData request is pending, so onPageLoadFailed can tell list failures
     * apart from other failures that also arrive through onFail.
     */
    private var loadingPage = false

    var dataList = arrayListOf<FollowedBean.FollowItemBean>()
    /**
     * Row index of the last tapped follow button; follow, unfollow and freedom results all edit
     * dataList at this index, so a second tap before a reply retargets them.
     */
    var position: Int = 0
    var fansAdapter: FansAdapter? = null

    val mPresenter: FansPresenter by lazy { FansPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_fans
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "粉丝"
        userId = intent.getIntExtra("userid", 0)

        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is bumped before the request and is rolled back if the request fails.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })

        fansAdapter = FansAdapter()
        fansAdapter?.addChildClickViewIds(R.id.tv_follow_status)
        fansAdapter?.setOnItemChildClickListener { _, view, i ->
            position = i
            if (view.id == R.id.tv_follow_status) {
                //关注 或 取关
                if (dataList[i].hasFollow == 1) {
                    mPresenter.unfollow(dataList[i].userId)
                } else {
                    mPresenter.follow(dataList[i].userId)
                }
            }
        }
        fansAdapter?.setOnItemClickListener { adapter, view, i ->
            startActivity<UserInfoActivity>("id" to dataList[i].userId)
        }

        // This layout manager reports that it cannot scroll vertically, so the RecyclerView itself
        // never scrolls vertically.
        recyclerView.layoutManager =
            object : LinearLayoutManager(this@FansActivity, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView.adapter = fansAdapter

    }

    override fun initData() {
        getData()
    }

    fun getData() {
        loadingPage = true
        mPresenter.getFansData(userId, page)
    }

    override fun onFansSuccess(bean: FollowedBean) {
        loadingPage = false
        // A page 1 result replaces the list and ends the refresh spinner; later pages are
        // appended.
        if (page == 1) {
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        refreshlayout.finishLoadMore()
        // A page of 10 items is taken as full: a page of 7 ends load-more, while exactly 10 leaves
        // it on even if the next page comes back empty.
        if (bean.list.size < 10) refreshlayout.finishLoadMoreWithNoMoreData()
        dataList.addAll(bean.list)
        fansAdapter?.setList(dataList)
        // The empty view depends on the whole accumulated list, not just the page that arrived.
        if (dataList.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }

    override fun unFollowSuccess(msg: String) {
        showToast(msg)
        // Only the tapped row is flipped locally; the list is not fetched again.
        dataList[position].hasFollow = 0
        fansAdapter?.setList(dataList)
    }

    override fun onFollowSuccess(bean: FollowResultBean) {
        // Any status other than 1 opens FreedomDialog, and confirming it calls freedomUser for the
        // same row.
        if (bean.status == 1) {
            showToast(bean.message)
            dataList[position].hasFollow = 1
            fansAdapter?.setList(dataList)
        } else {
            //是否解除自由身
            XPopup.Builder(this)
                .asCustom(FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate {
                    override fun onConfirm() {
                        mPresenter.freedomUser(dataList[position].userId)
                    }
                }))
                .show()
        }

    }

    override fun onFreeDomUserSuccess(msg: String) {
        showToast(msg)
        // Reloads from page 1 so the list is rebuilt instead of appended to.
        page = 1
        getData()
    }

    /**
     * Network failures stop any refresh or load-more spinner and roll back a bumped page.
     */
    override fun onNetWorkFail(exception: Throwable) {
        onPageLoadFailed()
    }

    override fun onFail(msg: String) {
        showToast(msg)
        onPageLoadFailed()
    }

    private fun onPageLoadFailed() {
        // Failures that arrive while no page load is pending, such as a failed freedomUser, leave
        // page and the spinners untouched.
        if (!loadingPage) return
        loadingPage = false
        // After load-more raises page from 2 to 3, a failure puts it back to 2; a failed refresh
        // keeps page at 1.
        if (page > 1) page--
        refreshlayout.finishRefresh(false)
        refreshlayout.finishLoadMore(false)
    }
}
