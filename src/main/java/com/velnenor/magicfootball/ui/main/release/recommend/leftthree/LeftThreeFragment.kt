/*
 * Shows a pull-to-refresh screen with a vertical tab list of leagues on the left and that league's
 * games on the right. The index argument picks the type string sent to the presenter.
 * onDataSuccess refills data, rebuilds the tab adapter from it, selects the first tab and fills
 * the right list. Picking a tab swaps the right list to that entry's games. The tab adapter and
 * reSetData both read data, so data must be refilled before setTabAdapter runs. The presenter is
 * attached in initView and detached in onDestroy.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.content.LeftThreeContentAdapter
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select.LeftSelectActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.jetbrains.anko.startActivity

import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView
import q.rorbin.verticaltablayout.widget.TabView

class LeftThreeFragment : BaseKFragment(), LeftThreeContract.View {
    /**
     * This is lazy, so context is read only on first use, and context!! throws if the fragment is
     * not attached by then.
     */
    val mPresenter by lazy {
        LeftThreePresenter(
               context!!
        )
    }
    /**
     * The tab titles, the tab count and reSetData all read this list, and each successful load
     * replaces its contents.
     */
    private val data = ArrayList<LeftContentBean>()
    /**
     * 0 requests "oupan", 1 requests "yapan", and any other value requests "daxiao".
     */
    var index = 0
    var rightContentAdapter:LeftThreeContentAdapter?=null
    var tabAdapter:TabAdapter?=null
    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_left_three
    }
    override fun onNetWorkFail(exception: Throwable) {
    }
    override fun initView() {
        mPresenter.attachView(this)
        // arguments!! throws when the fragment was built without Instances, and getInt gives 0 if
        // the key is absent.
        index = arguments!!.getInt("index")
        (requireView().findViewById<View>(R.id.refreshlayout) as SmartRefreshLayout).setEnableLoadMore(false)
        (requireView().findViewById<View>(R.id.refreshlayout) as SmartRefreshLayout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                getData()
            }
        })
        rightContentAdapter = LeftThreeContentAdapter()


        // The layout manager never scrolls vertically, so the right list does not scroll on its
        // own.
        val llm: LinearLayoutManager = object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        (requireView().findViewById<View>(R.id.recyclerView_right) as RecyclerView).layoutManager = llm
        // This view appears whenever setList receives an empty games list.
        rightContentAdapter?.setEmptyView(R.layout.layout_empty_data)
        (requireView().findViewById<View>(R.id.recyclerView_right) as RecyclerView).adapter = rightContentAdapter
        rightContentAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val datas: List<GamesBean> = adapter.data as List<GamesBean>
                // Only unpublished games open LeftSelectActivity, which gets this screen's index
                // and the game's gid; tapping a published game does nothing.
                if (!datas[position].isPublished) {
           context!!.startActivity<LeftSelectActivity>("index" to index,"gid" to datas.get(position).gid)
                }
            }


        })
        (requireView().findViewById<View>(R.id.tablayout) as VerticalTabLayout).addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView, position: Int) {
                (requireView().findViewById<View>(R.id.tablayout) as VerticalTabLayout).getTabAt(position).getBadge()
                // This swaps the right list to the games of the tapped tab's entry.
                reSetData(position)

            }

            override fun onTabReselected(tab: TabView, position: Int) {}
        })
    }

    override fun lazyLoad() {
        getData()
    }

    /**
     * The dialog opens here and is hidden in onDataSuccess or onFail. For example, index 1 sends
     * "yapan", which the presenter appends to the list URL.
     */
    fun getData(){
        showDialog()
        when(index){
            0->{
                mPresenter.getData("oupan")
            }
            1->{
                mPresenter.getData("yapan")
            }
            else->{
                mPresenter.getData("daxiao")
            }
        }
    }

    override fun onDataSuccess(list: List<LeftContentBean>) {
        // This returns early when the view is already destroyed, because every later step calls
        // requireView.
        if ((view?.findViewById<View>(R.id.refreshlayout) as SmartRefreshLayout?) == null){
            return
        }
        // The list is cleared before the refresh finishes and the new items are added afterwards,
        // so the tab adapter built below sees only the new list.
        data.clear()
        (requireView().findViewById<View>(R.id.refreshlayout) as SmartRefreshLayout).finishRefresh()
        data.addAll(list)
        // With entries, the tabs are rebuilt, tab 0 is selected and scrolled into view, and its
        // games are shown. With none, the empty overlay is shown instead.
        if (data.size > 0){
            setTabAdapter()
            (requireView().findViewById<View>(R.id.tablayout) as VerticalTabLayout).setTabSelected(0)
            (requireView().findViewById<View>(R.id.tablayout) as VerticalTabLayout).scrollTo(0,0)
            reSetData(0)
            requireView().findViewById<View>(R.id.ll_empty).visibility = View.GONE
        }else{
            requireView().findViewById<View>(R.id.ll_empty).visibility = View.VISIBLE
            // Setting a listener makes the overlay clickable, so taps on it are consumed instead
            // of reaching the views beneath.
            requireView().findViewById<View>(R.id.ll_empty).setOnClickListener(View.OnClickListener {
            })

        }
        hideDialog()
    }

    override fun onFail(msg: String) {
        showToast(msg)
        (view?.findViewById<View>(R.id.refreshlayout) as SmartRefreshLayout?)?.finishRefresh()
        hideDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * A new adapter is made on every successful load, and it reads data live rather than a copy of
     * it.
     */
    fun setTabAdapter(){
        tabAdapter =  object : TabAdapter {
            override fun getBadge(position: Int): ITabView.TabBadge? {
                val badge: ITabView.TabBadge = ITabView.TabBadge.Builder()
                        .setBackgroundColor(resources.getColor(R.color.white))
                        .build()
                return badge
            }

            override fun getBackground(position: Int): Int {
                return resources.getColor(R.color.white)
            }

            override fun getTitle(position: Int): ITabView.TabTitle? {
                val title: ITabView.TabTitle = ITabView.TabTitle.Builder()
                        .setContent(data.get(position) .league+" "+ data.get(position).games.size)
                        .setTextColor(Color.parseColor("#080F1A"), Color.parseColor("#80838C"))
                        .build()
                return title
            }

            override fun getIcon(position: Int): ITabView.TabIcon? {
                return null
            }

            override fun getCount(): Int {
                return data.size
            }

        }
        ( requireView().findViewById<View>(R.id.tablayout) as VerticalTabLayout).setTabAdapter(tabAdapter)
    }
    /**
     * The position must index data; tab positions come from data.size, so selected tabs stay in
     * range.
     */
    fun reSetData(position:Int){
        rightContentAdapter?.setList(data[position].games)
    }

    companion object {
        /**
         * This stores tag under "index", which initView reads back to choose the request type.
         */
        fun Instances(tag:Int):LeftThreeFragment{
            val newInstance = LeftThreeFragment()
            val bundle = Bundle()
            bundle.putInt("index",tag)
            newInstance.arguments = bundle
            return newInstance
        }
    }

}
