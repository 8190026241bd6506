/*
 * Shows one tab of coupons and lets the user pick at most one before returning the choice.
 * Instances packs index, amount and choosePosition into the arguments, and initView reads them and
 * wires up the refresh layout, the adapter and the use button. lazyLoad starts the first fetch
 * through MyCouponsPresenter, which calls back onDataSuccess or onNetWorkFail. dataList is shared
 * by the adapter, the item-click handler and the use button, and its isChecked flags are the only
 * record of the selection. Tapping use posts a ChooseCouponsEvent on the default EventBus and
 * finishes the host activity.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupons.*
import org.greenrobot.eventbus.EventBus

/**
 *   @简介: 我的优惠券
 */
class MyCouponsFragment : BaseKFragment(), MyCouponsContract.View {
    /**
     * Created on first access with the fragment's context, so it must not be touched before the
     * fragment is attached, or context!! throws.
     */
    val mPresenter: MyCouponsPresenter by lazy {
        MyCouponsPresenter(context!!)
    }
    /**
     * Only ends the refresh animation; the list and the current selection stay as they were.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
    }

    override fun onFail(msg: String) {

    }


    /**
     * Tab selector read from the arguments: 0 shows the use bar and checkable rows and requests
     * listType 1, and any other value requests listType 2.
     */
    var index: Int = 0
    var amount = 0
    var page = 1
    var couponsAdapter: MyCouponsListAdapter? = null
    var dataList = ArrayList<MyCouponsBean>()
    /**
     * Position to pre-select when data arrives; a value past the end of the list leaves every item
     * unchecked.
     */
    var choosePosition = 0
    override fun getLayoutId(): Int = R.layout.fragment_coupons
    override fun initView() {
        mPresenter.attachView(this)
        // These reads throw if the fragment was not built through Instances, because arguments is
        // forced non-null.
        index = arguments!!.getInt("index", 0)
        amount = arguments!!.getInt("amount", 0)
        choosePosition = arguments!!.getInt("choosePosition", 0)
        if (index == 0) {
            ll_use.visibility = View.VISIBLE
        } else {
            ll_use.visibility = View.GONE
        }
        // Load-more is switched off, so in practice only pull-to-refresh fires the listener, which
        // resets page to 1 before fetching.
        refreshlayout.setEnableLoadMore(false)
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
        couponsAdapter = MyCouponsListAdapter()
        couponsAdapter?.index = index
        couponsAdapter?.setOnItemClickListener { adapter, view, position ->
            // only the tapped coupon can be checked; tapping it again unchecks it
            for ((i, item) in dataList.withIndex()) {
                if (i == position) {
                    item.isChecked = !item.isChecked
                } else {
                    item.isChecked = false
                }
            }
            if (dataList[position].isChecked) {
                setPrice(dataList[position])
            } else {
                tv_select_price.text = "0"
            }
            // A full refresh is needed because one tap can change two rows: the previous choice
            // and the new one.
            couponsAdapter?.notifyDataSetChanged()
        }
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = couponsAdapter
        tv_use.setOnClickListener {
            var couponCodeId = ""
            var couponCodePosition = 0
            // If several items were checked, the last one wins; with none checked, couponCodeId
            // stays empty and position 0 is sent.
            for ((i, item) in dataList.withIndex()) {
                if (item.isChecked) {
                    couponCodeId = item.couponCodeId.toString()
                    couponCodePosition = i
                }
            }
            if (!TextUtils.isEmpty(couponCodeId)) {
                EventBus.getDefault().post(ChooseCouponsEvent(couponCodeId, couponCodePosition))
                activity!!.finish()
            } else {
                EventBus.getDefault().post(ChooseCouponsEvent(couponCodeId, couponCodePosition))
                activity!!.finish()
            }
        }


    }

    /**
     * Shows the coupon's price and turns on the use button with the main background.
     */
    fun setPrice(bean: MyCouponsBean) {
        tv_select_price.text = bean.price
        tv_use.isEnabled = true
        tv_use.setBackgroundResource(R.drawable.bg_color_main)

    }

    override fun lazyLoad() {
        getData()
    }

    /**
     * Maps index to the server's listType (0 to 1, anything else to 2) and passes the amount from
     * the arguments.
     */
    fun getData() {
        if (index == 0)
            mPresenter.getData(1, amount)
        else
            mPresenter.getData(2, amount)
    }

    override fun onDataSuccess(list: List<MyCouponsBean>) {
        // On page 1 the old items are dropped before the new ones are appended.
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        // Fewer than 10 items is treated as the last page; for example, 7 items marks the list as
        // having no more data.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        couponsAdapter?.setList(dataList)
        if (dataList.isEmpty()) {
            ll_no_data.visibility = View.VISIBLE
        } else {
            ll_no_data.visibility = View.GONE
            // Re-applies choosePosition on every load: with choosePosition 1 and three items, item
            // 1 flips its isChecked and items 0 and 2 are cleared.
            for ((i, item) in dataList.withIndex()) {
                if (i == choosePosition) {
                    item.isChecked = !item.isChecked
                } else {
                    item.isChecked = false
                }
            }
            // getOrNull keeps an out-of-range choosePosition from throwing, and the price then
            // falls back to "0".
            val chosen = dataList.getOrNull(choosePosition)
            if (chosen != null && chosen.isChecked) {
                setPrice(chosen)
            } else {
                tv_select_price.text = "0"
            }
            couponsAdapter?.notifyDataSetChanged()
        }


    }

    companion object {
        /**
         * Stores tag as index, along with amount and choosePosition, in the arguments Bundle that
         * initView reads.
         */
        fun Instances(tag: Int, amount: Int, choosePosition: Int): MyCouponsFragment {
            val fragment = MyCouponsFragment()
            val args = Bundle()
            args.putInt("index", tag)
            args.putInt("amount", amount)
            args.putInt("choosePosition", choosePosition)
            fragment.arguments = args
            return fragment
        }
    }
}
