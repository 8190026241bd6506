/*
 * Shows a match's event timeline in a non-scrolling list and lets a switch narrow it to scoring
 * events. The match id, kickoff time and start flag arrive in the arguments bundle built by
 * Instances and are read in initView. lazyLoad asks MatchPresenter for the events, which come back
 * through onDataSuccess or one of the failure callbacks. The reversed full list is kept in
 * dataAllList, and the switch swaps the adapter between it and a filtered copy.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.DecoratorViewPager

class MatchFragment : BaseKFragment(), MatchContract.View {
    override fun getLayoutId(): Int = R.layout.fragment_match
    var isStart:Int=0   //0 未开赛，1 已开赛
    var matchId:Int=0
    var matchTime:String=""
    /**
     * Holds the last loaded events in display order; turning the switch off puts this list back
     * into the adapter.
     */
    var dataAllList: ArrayList<MatchBean> = ArrayList()
    var matchAdapter: MatchAdapter?=null
    var viewPager: DecoratorViewPager?=null

    /**
     * Created on first use, and context!! throws if the fragment is not attached at that point.
     */
    val mPresenter: MatchPresenter by lazy {
        MatchPresenter(context!!)
    }

    override fun initView() {
        mPresenter!!.attachView(this)
        // The arguments must exist, as Instances sets them, or arguments!! throws. Missing keys
        // fall back to 0 for the Ints and "" for the time.
        matchId=arguments!!.getInt("id")
        isStart=arguments!!.getInt("isStart")
        matchTime=arguments!!.getString("time","")

        // viewPager is used only if it was set from outside before initView runs; when it is null
        // the call is skipped.
        viewPager?.setObjectForPosition(rootView, 0)
        matchAdapter= MatchAdapter(object : MatchAdapter.MatchAdapterDelegate{
            override fun addHeaderView() {

            }

        })
        // Returning false from canScrollVertically stops this RecyclerView from scrolling
        // vertically by itself.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager=object :LinearLayoutManager(context,RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter=matchAdapter
        // The footer is added once here, after the adapter is attached, and sits after the rows.
        var view=LayoutInflater.from(context).inflate(R.layout.layout_match_footview, null, false)
        matchAdapter?.addFooterView(view)

        // Switch on shows only goals (eventType 0, 3, 4); off restores the full list.
        requireView().findViewById<Switch>(R.id.switch_only_in).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    onlyIn()
                }else{
                    matchAdapter?.setList(dataAllList)
                }

            }

        })


    }

    companion object {
        /**
         * These keys must match the ones initView reads: "id", "time" and "isStart".
         */
        fun Instances(id:Int,matchTime:String,isStart:Int): MatchFragment{
            var fragment= MatchFragment()
            var bundle= Bundle()
            bundle.putInt("id",id)
            bundle.putString("time",matchTime)
            bundle.putInt("isStart",isStart)
            fragment.arguments=bundle
            return fragment
        }
    }
    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(list: List<MatchBean>) {
        // The no-network panel is hidden first, so a success clears what onNetWorkFail showed
        // earlier.
        requireView().findViewById<View>(R.id.no_network).visibility=View.GONE
        dataAllList.clear()
        dataAllList.addAll(list)
        // The list is reversed so the last element comes first. For example, received [a, b, c] is
        // shown as [c, b, a].
        dataAllList.reverse()
        if (dataAllList.isNotEmpty()){

            matchAdapter?.setList(dataAllList)
            requireView().findViewById<LinearLayout>(R.id.ll_no_match).visibility=View.GONE
            requireView().findViewById<View>(R.id.v_empty).visibility=View.GONE
        }else{
            // With no events, a match that has not started (isStart 0) shows its kickoff time plus
            // the suffix. A started match shows v_empty instead.
            if (isStart==0){
                requireView().findViewById<LinearLayout>(R.id.ll_no_match).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_match_time).text=matchTime+"开赛"
                requireView().findViewById<View>(R.id.v_empty).visibility=View.GONE
            }else{
                requireView().findViewById<View>(R.id.ll_empty).visibility=View.GONE
                requireView().findViewById<View>(R.id.v_empty).visibility=View.VISIBLE
            }

        }
    }

    /**
     * Filters to goals only, including own goals (3) and penalties (4) since they change the
     * score.
     */
    fun onlyIn(){
        // A new list is built so that dataAllList stays whole for when the switch is turned off.
        var list=ArrayList<MatchBean>()
        for (i in 0 until dataAllList.size){
            if (dataAllList[i].eventType==0 || dataAllList[i].eventType==3 || dataAllList[i].eventType==4){
                list.add(dataAllList[i])
            }
        }
        matchAdapter?.setList(list)
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {
        // Shows the no-network panel; onDataSuccess hides it again.
        requireView().findViewById<View>(R.id.no_network).visibility=View.VISIBLE
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter, whose callbacks reach the fragment only through a null-checked
        // mRootView.
        mPresenter.detachView()
    }

    fun getData(){
        // Sends matchId to the presenter, which posts it as the request's id field.
        mPresenter.getData(matchId)
    }
}
