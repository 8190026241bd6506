/*
 * Shows a ranking of users by a percentage rate over a window of 3, 5, 8 or 12 days, fetched page
 * by page through RateListPresenter, which answers through the RateListContract.View callbacks
 * below. The fields day, page and rateBean are shared state: each tab tap, pull to refresh,
 * load-more and follow result changes day or page and then calls getData, and onDataSuccess reads
 * page to decide whether to replace or extend the list. The first three entries of the first page
 * fill a podium with its own follow buttons, and the rest go into the RecyclerView. The current
 * user's own rank appears in a separate row when bean.my has a positive sort.
 */
package com.velnenor.magicfootball.ui.main.list.rank.ratelist

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.RecommendActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_ratelist.*

import org.jetbrains.anko.internals.AnkoInternals

class RateListActivity:BaseKActivity(),RateListContract.View {
    /**
     * Created on first use; initView attaches this activity to it as its view.
     */
    val mPresenter by lazy { RateListPresenter(this)}
    /**
     * Window in days sent with each request, set by the four tabs to 3, 5, 8 or 12 and starting at
     * 3.
     */
    var day = 3
    /**
     * Page numbers are 1-based. Refresh resets the page to 1, and so do each day tab and each
     * successful follow or unfollow.
     */
    var page = 1
    var adapter: RateListAdapter? = null
    /**
     * Rows shown below the podium, from fourth place on in rank order; the adapter is given this
     * same list, so item-click positions index it directly.
     */
    var dataList: ArrayList<RateItemBean> = ArrayList()
    /**
     * The first page's response; the podium follow taps read their targets from its list, and
     * until a first page arrives it is null and those taps do nothing.
     */
    var rateBean: RateBean? = null
    var selectPosition = 0
    /**
     * User id of the last follow or unfollow request, read by onFollowSuccess for the event it
     * reports.
     */
    var followid = 0
    override fun layoutId() = R.layout.activity_ratelist

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        image_detail.setOnClickListener {
            AnkoInternals.internalStartActivity(this, CustomWebViewActivity::class.java, arrayOf(
                "title" to "\u6392\u4f4d\u8d5b\u89c4\u5219",
                "url" to UrlUtils.h5_rank
            ))
        }
        tv_up.setOnClickListener {
            AnkoInternals.internalStartActivity(this, RecommendActivity::class.java, emptyArray<Pair<String, Any?>>())
        }
        // Each day tab marks itself selected (white text and the _s background for its left,
        // middle or right shape) and resets the other three, then reloads from page 1 for the new
        // window.
        tv_three_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.white))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left_s)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            day = 3
            page = 1
            getData()
        }
        tv_five_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.white))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle_s)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            day = 5
            page = 1
            getData()
        }
        tv_eight_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.white))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle_s)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            day = 8
            page = 1
            getData()
        }
        tv_twelve_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.white))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right_s)
            day = 12
            page = 1
            getData()
        }
        // Load-more asks for the next page and refresh restarts at page 1; both go through
        // getData, and onDataSuccess or onNetWorkFail ends the animations.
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
        // Each podium button acts on entry 0, 1 or 2 of rateBean.list: a hasFollow of 1 sends an
        // unfollow and any other value sends a follow. The size check skips a tap when the list is
        // too short for that place.
        tv_follow_one.setOnClickListener {
            if (rateBean == null) return@setOnClickListener
            selectPosition = 0
            if (rateBean?.list?.size!! > 0){
                if (rateBean?.list?.get(0)?.hasFollow == 1 ){
                    followid= rateBean?.list?.get(0)?.userId!!
                    mPresenter.unfollow(rateBean?.list?.get(0)?.userId!!)
                }else{
                    followid= rateBean?.list?.get(0)?.userId!!
                    mPresenter.follow(rateBean?.list?.get(0)?.userId!!)
                }
            }
        }
        // Same as the first podium button, for entry 1.
        tv_follow_two.setOnClickListener {
            if (rateBean == null) return@setOnClickListener
            selectPosition = 1
            if (rateBean?.list?.size!! > 1){
                if (rateBean?.list?.get(1)?.hasFollow == 1 ){
                    followid= rateBean?.list?.get(1)?.userId!!
                    mPresenter.unfollow(rateBean?.list?.get(1)?.userId!!)
                }else{
                    followid= rateBean?.list?.get(1)?.userId!!
                    mPresenter.follow(rateBean?.list?.get(1)?.userId!!)
                }
            }
        }
        // Same again, for entry 2.
        tv_follow_three.setOnClickListener {
            if (rateBean == null) return@setOnClickListener
            selectPosition = 2
            if (rateBean?.list?.size!! > 2){
                if (rateBean?.list?.get(2)?.hasFollow == 1 ){
                    followid= rateBean?.list?.get(2)?.userId!!
                    mPresenter.unfollow(rateBean?.list?.get(2)?.userId!!)
                }else{
                    followid= rateBean?.list?.get(2)?.userId!!
                    mPresenter.follow(rateBean?.list?.get(2)?.userId!!)
                }
            }
        }
    }

    override fun initData() {
        adapter = RateListAdapter()
        // The item layout reuses the tv_follow_one id for its follow button, so only that child is
        // registered for clicks.
        adapter!!.addChildClickViewIds(R.id.tv_follow_one)
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_follow_one){
                // Here a hasFollow of 0 follows and any other value unfollows, the reverse test of
                // the podium buttons.
                var info = dataList.get(position)
                if (info.hasFollow == 0){
                    followid = info.userId
                    mPresenter.follow(info.userId)
                }else{
                    followid = info.userId
                    mPresenter.unfollow(info.userId)
                }
            }
        }
        recyclerView.adapter = adapter
        // The layout manager refuses vertical scrolling, so the RecyclerView never scrolls on its
        // own.
        recyclerView.layoutManager = object :LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            override fun canScrollVertically() = false
        }
        // Loads the first page for the starting 3-day window.
        getData()
    }

    override fun onFail(msg: String) {}

    override fun onDataSuccess(bean: RateBean) {
        // Only the first page fills the podium (whose taps read rateBean), clears the old rows and
        // ends the refresh animation. Later pages are appended to the rows already in dataList.
        if (page == 1){
            rateBean = bean
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        refreshlayout.finishLoadMore()
        // A page with fewer than 10 rows, say 7, tells the refresh layout that there is nothing
        // more to load.
        if (bean.list.size < 10){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        // Indexes 0 to 2 are read by setOne, setTwo and setThree, so a first page with fewer than
        // three entries returns here, before the podium is filled and before the adapter is given
        // new data. A later page only adds its rows, however few.
        if(page == 1 && bean.list.size < 3){
            ll_no_data.visibility = View.VISIBLE
            ll_content.visibility = View.GONE
            ll_mine.visibility = View.GONE
            return
        }else{
            ll_no_data.visibility = View.GONE
            ll_content.visibility = View.VISIBLE
        }
        ll_all.visibility = View.VISIBLE
        // The first page's top three are shown in the podium, not in the list
        if (page == 1){
            setOne(bean)
            setTwo(bean)
            setThree(bean)
            // For a first page of 12 rows, the podium takes indexes 0 to 2 and subList(3, 12) adds
            // the remaining 9 rows.
            dataList.addAll(bean.list.subList(3,bean.list.size))
        }else{
            dataList.addAll(bean.list)
        }
        // setList always receives the whole accumulated dataList, not only the new page.
        adapter?.setList(dataList)
        if (bean.my == null) {
            ll_mine.visibility = View.GONE
        }else{
            val my = bean.my
            // A sort of 0 or below hides the row, so only a positive rank is shown.
            if (my.sort > 0){
                ll_mine.visibility = View.VISIBLE
                tv_id.text = my.sort.toString()
                ImageLoader.loadHead(this, image_my_avatar, my.userImg)
                tv_name.text = my.nickname
                tv_rate.text = my.roi.toString() + "%"
                // Integer arithmetic maps a rate of 300 to 100; for example, a roi of 150 gives 50
                // and a roi of 299 gives 99.
                prg_vip.progress = my.roi * 100 / 300
                ll_mine.visibility = View.VISIBLE
            }else{
                ll_mine.visibility = View.GONE
            }

        }
    }

    override fun onNetWorkFail(exception: Throwable) {
        // Steps back so that the failed page is asked for again. If page 3 fails, page returns to
        // 2 and the next load-more requests 3 again, while page 1 stays at 1.
        if (page > 1) page--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    /**
     * Reloads from page 1 so the podium and list show the new follow state, then reports the
     * follow with the current user's id and followid. LoginUtils.userInfo must be set here, since
     * its id is read with !!.
     */
    override fun onFollowSuccess(msg: String) {
        page = 1
        getData()
        var followMap = HashMap<String, Any>()
        followMap.put("user_id", LoginUtils.userInfo?.id!!)
        followMap.put("follow_id", followid)
        OtherUtils.upToYouMeng(this, "rank_follow_click", followMap)
    }

    /**
     * Reloads from page 1 like onFollowSuccess but reports no event.
     */
    override fun unFollowSuccess(msg: String) {
        page = 1
        getData()
    }

    /**
     * Shows the first-ranked user in the podium.
     */
    fun setOne(bean: RateBean) {
        ImageLoader.loadHead(this, image_one, bean.list.get(0).userImg)
        tv_roi_one.text = bean.list.get(0).roi.toString() + "%"
        tv_name_one.text = bean.list.get(0).nickname
        // The current user's own entry gets no follow button. Otherwise, a hasFollow of 1 shows
        // one label with the grey style, and any other value shows the other label with the main
        // color.
        if (bean.list.get(0).userId == LoginUtils.userInfo?.id){
            tv_follow_one.visibility = View.GONE
        }else{
            if (bean.list.get(0).hasFollow == 1){
                tv_follow_one.visibility = View.VISIBLE
                tv_follow_one.text = "\u5df2\u5173\u6ce8"
                tv_follow_one.setBackgroundResource(R.drawable.bg_add_follow_n)
                tv_follow_one.setTextColor(resources.getColor(R.color.color_line_hint))
            }else{
                tv_follow_one.visibility = View.VISIBLE
                tv_follow_one.text = "+ \u5173\u6ce8"
                tv_follow_one.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow_one.setTextColor(resources.getColor(R.color.color_main))
            }
        }

    }
    /**
     * Shows the second-ranked user in the podium.
     */
    fun setTwo(bean: RateBean) {
        ImageLoader.loadHead(this, image_two, bean.list.get(1).userImg)
        tv_roi_two.text = bean.list.get(1).roi.toString() + "%"
        tv_name_two.text = bean.list.get(1).nickname
        // Same checks as setOne, applied to entry 1.
        if (bean.list.get(1).userId == LoginUtils.userInfo?.id){
            tv_follow_two.visibility = View.GONE
        }else{
            if (bean.list.get(1).hasFollow == 1){
                tv_follow_two.visibility = View.VISIBLE
                tv_follow_two.text = "\u5df2\u5173\u6ce8"
                tv_follow_two.setBackgroundResource(R.drawable.bg_add_follow_n)
                tv_follow_two.setTextColor(resources.getColor(R.color.color_line_hint))
            }else{
                tv_follow_two.visibility = View.VISIBLE
                tv_follow_two.text = "+ \u5173\u6ce8"
                tv_follow_two.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow_two.setTextColor(resources.getColor(R.color.color_main))
            }
        }

    }
    /**
     * Shows the third-ranked user in the podium.
     */
    fun setThree(bean: RateBean) {
        ImageLoader.loadHead(this, image_three, bean.list.get(2).userImg)
        tv_roi_three.text = bean.list.get(2).roi.toString() + "%"
        tv_name_three.text = bean.list.get(2).nickname
        // Same checks as setOne, applied to entry 2.
        if (bean.list.get(2).userId == LoginUtils.userInfo?.id){
            tv_follow_three.visibility = View.GONE
        }else{
            if (bean.list.get(2).hasFollow == 1){
                tv_follow_three.visibility = View.VISIBLE
                tv_follow_three.text = "\u5df2\u5173\u6ce8"
                tv_follow_three.setBackgroundResource(R.drawable.bg_add_follow_n)
                tv_follow_three.setTextColor(resources.getColor(R.color.color_line_hint))
            }else{
                tv_follow_three.visibility = View.VISIBLE
                tv_follow_three.text = "+ \u5173\u6ce8"
                tv_follow_three.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow_three.setTextColor(resources.getColor(R.color.color_main))
            }
        }
    }

    /**
     * Every fetch, including each load-more, also reports an event with the current user's id and
     * the day window. The id is read with !!, so a logged-in user is required.
     */
    fun getData() {
        mPresenter.getData(day, page)
        var dayMap = HashMap<String, Any>()
        dayMap.put("user_id", LoginUtils.userInfo?.id!!)
        dayMap.put("day", day)
        OtherUtils.upToYouMeng(this, "rank_click", dayMap)
    }

}
