/*
 * Shows one team's past matches as a list that does not scroll, inside page 1 of a
 * DecoratorViewPager. The owner sets viewPager and calls setData with a team id and
 * ConfrontationBean rows. initView builds the adapter and replays anything stored in history, so
 * the data and the view may come in either order.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.analyze.ConfrontationBean
import com.velnenor.magicfootball.widget.DecoratorViewPager

class CompletedFragment : BaseKFragment(), CompletedContract.View {

    override fun onDataSuccess(list: List<CompletedBean>) {

    }


    var contentAdapter: CompletedAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var page = 1
    var viewPager: DecoratorViewPager? = null
    var dataList = ArrayList<CompletedBean>()
    var history: Pair<Int, List<ConfrontationBean>>? = null

    /**
     * Created on first use in initView; context!! throws if the fragment is not attached at that
     * point.
     */
    val mPresenter: CompletedPresenter by lazy { CompletedPresenter(context!!) }

    override fun initView() {
        mPresenter.attachView(this)
        // Registers this page's root view with the pager at index 1, the index setData later
        // passes to resetHeight. Nothing is registered if viewPager is still null here.
        viewPager?.setObjectForPosition(rootView, 1)

        contentAdapter = CompletedAdapter()
        // list is laid out inside the pager, so it does not scroll by itself
        linearLayoutManager =   object :LinearLayoutManager(context!!,VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
       val recyclerview= view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.setLayoutManager(linearLayoutManager)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setAdapter(contentAdapter)
        // Rows only: the pager stays sized to the page that shows.
        history?.let { contentAdapter?.homeId = it.first; contentAdapter?.setList(it.second) }
    }


    fun getData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_completed
    }

    override fun lazyLoad() {}

    /**
     * @param homeid 球队id
     */
    fun setData(homeid: Int, list: List<ConfrontationBean>) {
        history = Pair(homeid, list) // kept for initView when the data comes before the page's view
        // Before initView the adapter is null, so these calls are skipped and the rows come from
        // history instead.
        contentAdapter?.homeId = homeid
        contentAdapter?.setList(list)
        // Runs after the new rows are set, so the pager works on index 1 with the current list.
        viewPager?.resetHeight(1)
    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    override fun onFail(msg: String) {

    }

}
