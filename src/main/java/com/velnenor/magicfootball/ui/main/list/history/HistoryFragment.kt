/*
 * Shows the logged-in user's history list, filtered by a type (0 from tv_all, 2 from tv_select),
 * and pages through it with a planId cursor. Refresh paths (onResume, becoming visible,
 * onRefreshData, the event handler) reset planId and page, while tab clicks reset planId and clear
 * dataList; all of them then call getData, which hands type and planId to HistoryPresenter. The
 * presenter answers through onDataSuccess, onFail or onNetWorkFail, which build up dataList,
 * rebuild the adapter and tell the parent ListFragment that refresh or load-more has finished. The
 * request reads type and planId, and the result handler reads page and type, so these must be set
 * before getData runs.
 */
package com.velnenor.magicfootball.ui.main.list.history

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.list.ListFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.widget.DecoratorViewPager
import kotlinx.android.synthetic.main.fragment_history.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : BaseKFragment(), HistoryContract.View {
    /**
     * Built on first use, and context!! throws if the fragment is not attached by then.
     */
    val mPresenter: HistoryPresenter by lazy {
        HistoryPresenter(context!!)
    }

    override fun getLayoutId(): Int = R.layout.fragment_history

    override fun lazyLoad() {

    }

    override fun initView() {
        // The view must be attached before any getData, or results cannot reach this fragment;
        // registering with EventBus lets onMessageEvent receive events.
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        viewPager?.setObjectForPosition(rootView, 0)

        tv_all.setOnClickListener {
            // Acts only when the tab actually changes; clearing dataList makes the next result
            // replace the old list instead of extending it.
            if (type != 0) {
                type = 0
                planId = ""
                dataList.clear()
                this.getData()
                tv_all.setBackgroundResource(R.drawable.bg_color_main_left_s)
                tv_select.setBackgroundResource(R.drawable.bg_color_main_right)
                tv_all.setTextColor(resources.getColor(R.color.white))
                tv_select.setTextColor(resources.getColor(R.color.color_text_808))
            }
        }
        tv_select.setOnClickListener {
            if (type != 2) {
                type = 2
                planId = ""
                dataList.clear()
                getData()
                tv_all.setBackgroundResource(R.drawable.bg_color_main_left)
                tv_select.setBackgroundResource(R.drawable.bg_color_main_right_s)
                tv_all.setTextColor(resources.getColor(R.color.color_text_808))
                tv_select.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Sent to the server, and it also picks which RecyclerView shows the results.
     */
    var type = 0
    /**
     * Never sent to the server; page 1 only tells onDataSuccess to clear dataList and end the
     * parent's refresh.
     */
    var page = 1
    /**
     * Holds every page loaded so far and is handed whole to each new adapter.
     */
    var dataList = ArrayList<HistoryBean>()

    override fun onResume() {
        super.onResume()
        planId = ""
        page = 1
        getData()
    }

    /**
     * An empty value requests from the start; after a non-empty result it becomes the planId of
     * the last game in the last bean.
     */
    var planId: String = ""

    var historyAdapter: HistoryAdapter? = null

    var viewPager: DecoratorViewPager? = null
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads from the first page each time the fragment becomes visible, once hasLoadData is
        // true.
        if (isVisibleToUser && hasLoadData) {
            planId = ""
            page = 1
            getData()
        }
    }

    fun onRefreshData() {
        planId = ""
        page = 1
        getData()
    }

    /**
     * Keeps planId so the request continues after the cursor, and page above 1 makes onDataSuccess
     * append.
     */
    fun onLoadMoreData() {
        page++
        getData()
    }

    fun getData() {
        // When not logged in, no request is made and no callback follows.
        if (!LoginUtils.isLogin()) {
            return
        }
        mPresenter.getData(type, planId)
    }

    override fun onDataSuccess(list: List<HistoryBean>) {
        no_network.visibility = View.GONE
        if (page == 1) {
            (parentFragment as ListFragment).onFinishRefreshData()
            dataList.clear()
        }
        // An empty result resets the cursor and passes true to onFinishLoadMoreData; a non-empty
        // one passes false.
        if (list.isEmpty()) {
            planId = ""
            (parentFragment as ListFragment).onFinishLoadMoreData(true)
        } else {
            // If the last bean's games carry planIds 7 and 9, the cursor becomes "9"; that games
            // list must not be empty.
            planId =
                list[list.size - 1].games[list[list.size - 1].games.size - 1].planId.toString()
            (parentFragment as ListFragment).onFinishLoadMoreData(false)
        }
        dataList.addAll(list)
        // Each success creates a fresh adapter and a layout manager with vertical scrolling turned
        // off; type 0 uses recyclerView_all, any other type uses recyclerView_wait, and the other
        // list is hidden.
        if (type == 0) {
            historyAdapter = HistoryAdapter()
            recyclerView_all.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerView_all.adapter = historyAdapter
            recyclerView_wait.visibility = View.GONE
            recyclerView_all.visibility = View.VISIBLE
        } else {
            historyAdapter = HistoryAdapter()
            recyclerView_wait.layoutManager =
                object : LinearLayoutManager(context, VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            recyclerView_wait.adapter = historyAdapter
            recyclerView_wait.visibility = View.VISIBLE
            recyclerView_all.visibility = View.GONE
        }
        historyAdapter?.setNewData(dataList)
        historyAdapter?.notifyDataSetChanged()
        // Resizes the pager only while it shows index 0.
        if (viewPager != null && viewPager?.currentItem == 0) {
            viewPager?.resetHeight(0)
        }
        if (dataList.isEmpty()) {
            layout_empty.visibility = View.VISIBLE
        } else {
            layout_empty.visibility = View.GONE
        }
    }

    /**
     * Ends both parent indicators and leaves dataList unchanged.
     */
    override fun onFail(msg: String) {
        (parentFragment as ListFragment).onFinishRefreshData()
        (parentFragment as ListFragment).onFinishLoadMoreData(false)
    }

    override fun onNetWorkFail(exception: Throwable?) {
        (parentFragment as ListFragment).onFinishRefreshData()
        (parentFragment as ListFragment).onFinishLoadMoreData(false)
        // Stays visible until the next successful result hides it.
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
            //刷新按钮
        }
    }

    fun setBalance(balance: Int) {
        // Returns early if the view has not been created yet.
        if (tv_balance == null) {
            return
        }
        tv_balance.text = balance.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 23) {
            // The request runs 500 ms later, but the tab colours switch at once; page 1 makes the
            // result replace dataList.
            Handler().postDelayed({
                type = 2
                page = 1
                planId = ""
                getData()
            }, 500)
            tv_all.setBackgroundResource(R.drawable.bg_color_main_left)
            tv_select.setBackgroundResource(R.drawable.bg_color_main_right_s)
            tv_all.setTextColor(resources.getColor(R.color.color_text_808))
            tv_select.setTextColor(resources.getColor(R.color.white))
        }
    }
}
