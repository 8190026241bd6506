/*
 * Shows the user's followed matches grouped by time, loading them through
 * FollowListContentPresenter and rendering them with ScoreContentAdapter. initView has to run
 * first: it registers with EventBus, attaches the presenter, registers a local receiver for live
 * score and state broadcasts, and wires up the RecyclerView. getData runs on lazyLoad or on
 * pull-to-refresh, and its result comes back to onFollowedDataSuccess, onFail or onNetWorkFail.
 * Live broadcasts change matching games inside dataList in place and then redraw the whole list. A
 * follow click sends the match id to the presenter, and on success the fragment posts Event(16)
 * and reloads.
 */
package com.velnenor.magicfootball.ui.main.score.content.follow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.socket.ScoreChangeBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentAdapter
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_score_content.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class FollowListContentFragment : BaseKFragment(), FollowListContentContract.View {


    /**
     * Shared state: the adapter shows this list, the scroll listener reads each group's time from
     * it, and the broadcast handlers change the games inside it.
     */
    var dataList = ArrayList<ScoreContentBean>()
    var contentAdapter: ScoreContentAdapter? = null

    /**
     * Set to the floating header's height each time the scroll state changes.
     */
    var mSuspensionHeight = 0

    //当前的位置
    var mCurrentPosition = 0

    var isVisibleToUser = false
    /**
     * Built on first use in initView, so the fragment must already be attached; context!! throws
     * otherwise.
     */
    val mPresenter: FollowListContentPresenter by lazy {
        FollowListContentPresenter(context!!)
    }
    var page: Int = 1
    var linearLayoutManager: LinearLayoutManager? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_score_content
    }


    override fun initView() {
        EventBus.getDefault().register(this)
        mPresenter.attachView(this)
        initFilter()
        refreshlayout.apply {
            // Only pull-to-refresh is enabled, and it reloads the whole followed list.
            setEnableLoadMore(false)
            setOnRefreshListener {
                page = 1
                getData()
            }
        }
        val delegate = object : ScoreContentAdapter.ScoreContentAdapterDelegate {
            override fun onItemClicked(bean: ScoreItemBean) {
                //进入详情
                context!!.startActivity<ScoreDetailActivity>("id" to bean.id)

            }

            override fun onFollowClicked(bean: ScoreItemBean) {
                mPresenter.onFollow(bean.id.toString())
            }

        }
        // The delegate sends item clicks to ScoreDetailActivity with the match id and sends follow
        // clicks to the presenter.
        contentAdapter = ScoreContentAdapter(5, delegate)
        ll_hor.visibility = View.GONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Drives the floating header: once the view at position 0 has a negative top, it
                // is partly scrolled off, so ll_content_top is shown. When position 0 is no longer
                // laid out, v is null and the header keeps its last visibility.
                val v = linearLayoutManager?.findViewByPosition(0)
                if (v != null) {
                    if (v.top < 0) {
                        ll_content_top.visibility = View.VISIBLE
                    } else {
                        ll_content_top.visibility = View.GONE
                    }
                }
                if (linearLayoutManager != null) {
                    // The header text changes only when the first visible position changes. For
                    // example, scrolling so that group 2 is on top sets tv_name to
                    // dataList[2].time. The indices check skips -1, which is returned when nothing
                    // is visible.
                    if (mCurrentPosition != linearLayoutManager?.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager?.findFirstVisibleItemPosition()!!
                        if (mCurrentPosition in dataList.indices) {
                            tv_name.text = dataList[mCurrentPosition].time
                        }
                    }
                    linearLayoutManager?.findLastVisibleItemPosition()
                }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mSuspensionHeight = ll_content_top.height
            }
        })


        // The scroll listener above reads this field each time it is called and null-checks it, so
        // assigning the manager after adding the listener is fine.
        linearLayoutManager = object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }


        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = contentAdapter
    }

    override fun lazyLoad() {
        getData()
    }


    override fun onFollowedDataSuccess(bean: TimeScoreBean) {

        hideDialog()
        refreshlayout.finishRefresh()
        no_network.visibility = View.GONE
        // The list is replaced rather than appended, so each load shows exactly what the server
        // returned.
        dataList.clear()
        dataList.addAll(bean.lives)
        // The adapter is handed the list whether or not it is empty.
        contentAdapter?.setList(dataList)
        if (dataList.size > 0) {
            tv_name.text = dataList[0].time
            ll_empty.visibility = View.GONE
        } else {
            // With no groups there is no time to show, so the floating header is hidden along with
            // the list and the empty view appears.
            ll_content_top.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        }

    }

    override fun onFollowSuccess(msg: String) {
        context?.let { ToastUtil.showToastCustomer(msg, it) }
        // Tells other EventBus subscribers that the follow state changed, and then reloads so this
        // list reflects it.
        EventBus.getDefault().post(Event(16))
        this.getData()
    }

    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()

        hideDialog()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        hideDialog()
        refreshlayout.finishRefresh()
        // The no-network view is shown, but its click listener is empty, so tapping it does
        // nothing.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

    fun getData() {
        // Each presenter callback calls hideDialog to close the dialog opened here.
        showDialog()
        mPresenter.getFollowedData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && isViewPrepare) {
            LoginUtils.isLogin()
        }
    }

    //比分变化
    fun scoreNumDataChange(bean: ScoreChangeBean) {
        // Before initView has built the adapter there is nothing to update.
        if (contentAdapter == null) {
            return
        }
        // Every group is visited. Within a group the search stops at the first game with a
        // matching id, so a match listed in two groups gets its score updated in both.
        val localIterator = dataList.iterator()
        while (true) {
            if (!localIterator.hasNext()) {
                break
            }
            val next = localIterator.next()
            for (index in 0 until next.games.size) {
                if (next.games[index].id == bean.id) {
                    next.games[index].score = bean.score
                    break
                }
            }
        }
        // The whole list is redrawn, because the changed rows' positions are not tracked.
        contentAdapter?.notifyDataSetChanged()
    }

    //状态变更
    fun scoreStatusDataChange(bean: ScoreChangeBean) {
        if (contentAdapter == null) {
            return
        }
        // Same walk as scoreNumDataChange, but it copies the state instead of the score.
        val localIterator = dataList.iterator()
        while (true) {
            if (!localIterator.hasNext()) {
                break
            }
            val next = localIterator.next()
            for (index in 0 until next.games.size) {
                if (next.games[index].id == bean.id) {
                    next.games[index].state = bean.state
                    break
                }
            }
        }
        contentAdapter?.notifyDataSetChanged()
    }

    /**
     * Delivered on the main thread. This fragment also receives its own Event(16) from
     * onFollowSuccess, and that branch does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
           16 -> {
            }
        }
    }

    var localReceive: LocalReceive? = null
    var intentFilter: IntentFilter? = null

    fun initFilter() {
        localReceive = LocalReceive()
        intentFilter = IntentFilter()
        intentFilter?.addAction("SOCKET_GAME_SCORE")
        intentFilter?.addAction("SOCKET_GAME_STATE")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // registered from initView and unregistered in onDestroy.
        ContextCompat.registerReceiver(
            context!!,
            localReceive,
            intentFilter!!,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initFilter.
        context!!.unregisterReceiver(localReceive)
    }

    /**
     * An inner class so that onReceive can call the fragment's update methods. With no handler
     * given at registration, it runs on the main thread.
     */
    inner class LocalReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            //比分变化
            if (intent?.action == "SOCKET_GAME_SCORE") {
                // The payload is read from the "bean" extra as a serialized ScoreChangeBean.
                val bean = intent?.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda", "onReceive 比分变化:${bean.score}")
                scoreNumDataChange(bean)
            }
            //状态变化
            if (intent?.action == "SOCKET_GAME_STATE") {
                val bean = intent?.getSerializableExtra("bean") as ScoreChangeBean
                Log.e("tenda", "onReceive 状态变化:${bean.state}")
                scoreStatusDataChange(bean)
            }

        }

    }

    companion object {
        /**
         * Builds a fragment whose arguments hold tag under the "index" key.
         */
        fun Instances(tag: Int): FollowListContentFragment {
            val b = Bundle()
            b.putInt("index", tag)
            val fragment = FollowListContentFragment()
            fragment.arguments = b
            return fragment
        }
    }
}
