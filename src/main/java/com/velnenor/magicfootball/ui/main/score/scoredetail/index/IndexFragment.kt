/*
 * Shows a match's odds in a non-scrolling list with three tabs, each switching the list to one
 * odds set of the loaded IndexBean. initView attaches the presenter, builds the adapter with a
 * header whose three labels follow the tab, and wires the tab clicks. lazyLoad then asks the
 * presenter for data using the id from the arguments. The loaded bean is kept, so tab clicks swap
 * lists without another request, and currentTabIndex with the adapter's type decides which fields
 * the rows show.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.DecoratorViewPager

class IndexFragment : BaseKFragment(), IndexContract.View {
    /**
     * Filled from the "id" argument in initView and sent as the request id by getData.
     */
    var matchId = 0
    /**
     * Null until the first successful load; tab clicks before then only change styling, labels and
     * the adapter type.
     */
    var indexBean: IndexBean? = null
    lateinit var textLeft: TextView
    lateinit var textCenter: TextView
    lateinit var textRight: TextView
    /**
     * Only used when assigned from outside this class; while it is null, the calls on it are
     * skipped.
     */
    var viewPager: DecoratorViewPager? = null
    var indexAdapter: IndexAdapter?=null

    /**
     * Holds 0, 1 or 2 for the three tabs; it starts at 0, the tab whose list onDataSuccess loads.
     */
    private var currentTabIndex = 0
    /**
     * Created on first use in initView; context!! throws if the fragment is not attached by then.
     */
    val mPresenter: IndexPresenter by lazy {
        IndexPresenter(context!!)
    }

    override fun initView() {
        // Attaching first lets the presenter deliver results to this view when lazyLoad later
        // requests data.
        mPresenter.attachView(this)
        viewPager?.setObjectForPosition(rootView, 3)
        // Throws when the fragment was not built through Instances, since arguments would then be
        // null.
        matchId = arguments!!.getInt("id")
        indexAdapter = IndexAdapter()
        // Set before any list arrives, so the first bind uses the column set of the current tab.
        indexAdapter!!.type=currentTabIndex
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        recyclerView.layoutManager =
            object : LinearLayoutManager(context, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView2.adapter = indexAdapter

        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_index_header, null, false)
        textLeft = header.findViewById(R.id.tv_l)
        textCenter = header.findViewById(R.id.tv_c)
        textRight = header.findViewById(R.id.tv_r)
        indexAdapter?.addHeaderView(header)
        val foot = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_index_foot, null, false)
        indexAdapter?.addFooterView(foot)

        requireView().findViewById<TextView>(R.id.tv_oupei).setOnClickListener {
            // Clicking the already selected tab returns at once, so the list is not rebuilt.
            if (currentTabIndex == 0) return@setOnClickListener
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setBackgroundResource(R.drawable.bg_color_main_left_s)
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setBackgroundColor(resources.getColor(R.color.white))
            currentTabIndex = 0

            textLeft.text = "胜"
            textCenter.text = "平"
            textRight.text = "负"
            // The type must change before setList, because setList rebinds the rows and each bind
            // reads type.
            indexAdapter?.type=currentTabIndex
            if (indexBean != null) {
                indexAdapter?.setList(indexBean?.ouzhiOdds)
            }

        }
        requireView().findViewById<TextView>(R.id.tv_yapan).setOnClickListener {
            if (currentTabIndex == 1) return@setOnClickListener
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setBackgroundResource(R.drawable.bg_color_main_midle_s)
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setBackgroundColor(resources.getColor(R.color.white))
            currentTabIndex = 1
            textLeft.text = "水位"
            textCenter.text = "盘口"
            textRight.text = "水位"
            indexAdapter?.type=currentTabIndex
            if (indexBean != null) {
                indexAdapter?.setList(indexBean?.yazhiOdds)
            }

        }
        requireView().findViewById<TextView>(R.id.tv_daxiao).setOnClickListener {
            if (currentTabIndex == 2) return@setOnClickListener
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_oupei)
                .setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setTextColor(resources.getColor(R.color.color_text_808))
            requireView().findViewById<TextView>(R.id.tv_yapan)
                .setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_daxiao)
                .setBackgroundResource(R.drawable.bg_color_main_right_s)
            currentTabIndex = 2
            textLeft.text = "大"
            textCenter.text = "盘口"
            textRight.text = "小"
            indexAdapter?.type=currentTabIndex
            if (indexBean != null) {
                indexAdapter?.setList(indexBean?.daxiao)
            }

        }
    }

    companion object {
        /**
         * Creates the fragment with the match id stored under "id", the key initView reads.
         */
        fun Instances(id: Int): IndexFragment {
            val fragment = IndexFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_fragment
    }


    /**
     * Loading waits for lazyLoad rather than initView; each call sends a new request for matchId.
     */
    override fun lazyLoad() {
        getData()
    }



    override fun onDataSuccess(bean: IndexBean) {
        val noNetwork = requireView().findViewById<View>(R.id.no_network)
        noNetwork.visibility = View.GONE
        indexBean=bean
        // Shows ouzhiOdds regardless of currentTabIndex; the adapter type and header labels are
        // not changed here.
        indexAdapter?.setList(bean.ouzhiOdds)
        // Uses the same position 3 given to the pager in initView, after the list has its rows.
        viewPager?.resetHeight(3)
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {
        // Network-class failures from the presenter show the no-network view, which onDataSuccess
        // hides again.
        val noNetwork = requireView().findViewById<View>(R.id.no_network)
        noNetwork.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {

        }
    }

    fun getData() {
        mPresenter.getData(matchId)
    }

}
