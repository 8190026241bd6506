/*
 * Shows a ranked player list for one league entry, with a vertical tab bar choosing the ranking
 * type. initView must run first: it attaches the presenter, reads the bean argument and wires the
 * refresh layout, list and tabs. The shared fields tagStr and currentSeason are read by getData,
 * which passes them to the presenter, whose result returns through onDataSuccess to replace the
 * list and toggle the empty view. Pull-to-refresh, tab selection, lazyLoad, becoming visible and
 * getDataBySeason all call getData, so the same request can be sent more than once.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean
import kotlinx.android.synthetic.main.fragment_player.*
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView
import q.rorbin.verticaltablayout.widget.TabView

/**
 * @Description    联赛-球员
 */
class PlayerFragment : BaseKFragment(), PlayerContract.View {

    override fun getLayoutId(): Int {
        return R.layout.fragment_player
    }

    companion object
    {
        // The bean is stored under "bean", which initView reads back with a force-unwrap, so this
        // is the way to create the fragment.
        fun Instances(bean: LibraryCountryItemBean): PlayerFragment {
            val fragment = PlayerFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * Created on first use; context!! throws if that happens while the fragment is detached.
     */
    val mPresenter by lazy { PlayerPresenter(context!!) }

    var contentBean: LibraryCountryItemBean? = null
    var playerAdapter: PlayerAdapter? = null
    var tabAdapter: TabAdapter? = null
    /**
     * Starts with the tag that tab 0 selects.
     */
    var tagStr = "SHOOTER"
    /**
     * Stays empty until initView copies the bean's current season.
     */
    var currentSeason = ""
    var tagList: ArrayList<String> = arrayListOf()
    var dataList: ArrayList<PlayerBean> = arrayListOf()
    override fun initView() {
        mPresenter.attachView(this)
        contentBean = arguments!!.getSerializable("bean") as LibraryCountryItemBean
        // Throws if the bean has no current season.
        currentSeason = contentBean!!.currSeason!!

        // Only pull-to-refresh is enabled, since a whole ranking comes back in one response.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener {
            getData()
        }

        playerAdapter = PlayerAdapter()
        recyclerView_right.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView_right.adapter = playerAdapter
        // The header takes the adapter's first position, which is why row numbers in the adapter
        // start at 1.
        val view = LayoutInflater.from(context).inflate(R.layout.item_player_header, null, false)
        playerAdapter?.addHeaderView(view)

        // Positions 0 to 3 set the four tag strings; any other position leaves tagStr unchanged
        // but still fetches.
        tablayout.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView?, position: Int) {
                // tab 将要显示的tab position 索引
                if (position == 0) //射手榜
                {
                    tagStr = "SHOOTER"
                } else if (position == 1) //积分榜
                {
                    tagStr = "SCORE"
                } else if (position == 2) //助攻榜
                {
                    tagStr = "ASSISTS"
                } else if (position == 3) //身价榜
                {
                    tagStr = "MARKET"
                }
                getData()
            }

            override fun onTabReselected(tab: TabView?, position: Int) {
                // 没啥软用（ 但是必须实现）
            }
        })
        // The listener is registered before this call, so a selection callback from
        // setTabSelected(0) reaches it.
        initTagData()
    }

    //初始化榜单标签
    fun initTagData() {
        // This order must match the position branches in onTabSelected.
        tagList.add("射手榜")
        tagList.add("积分榜")
        tagList.add("助攻榜")
        tagList.add("身价榜")
        setTabAdapter()
        tablayout.setTabSelected(0)
        tablayout.scrollTo(0,0)
    }

    override fun lazyLoad() {
        getData()

    }

    /**
     * The refresh is finished first so the spinner stops even when the list is empty.
     */
    override fun onDataSuccess(list: List<PlayerBean>) {
        refreshlayout.finishRefresh()
        dataList.clear()
        dataList.addAll(list)
        playerAdapter?.setList(dataList)
        // With zero players the empty view shows while the header row remains.
        if (dataList.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }

    fun setTabAdapter() {
        tabAdapter = object : TabAdapter {
            // No tab has an icon, and every tab gets the same white badge.
            override fun getIcon(position: Int): ITabView.TabIcon? {
                return null
            }

            override fun getBadge(position: Int): ITabView.TabBadge? {
                val badge = ITabView.TabBadge.Builder()
                    .setBackgroundColor(resources.getColor(R.color.white))
                    .build();
                return badge
            }

            override fun getTitle(position: Int): ITabView.TabTitle? {
                val title = ITabView.TabTitle.Builder()
                    .setContent(tagList[position])
                    .setTextSize(16)
                    .setTextColor(resources.getColor(R.color.color_main), resources.getColor(R.color.color_text_808))
                    .build();
                return title
            }

            override fun getBackground(position: Int): Int {
                return resources.getColor(R.color.white)
            }

            // The count comes from tagList, so the tags must be added before setTabAdapter runs.
            override fun getCount(): Int {
                return tagList.size
            }

        }
        tablayout.setTabAdapter(tabAdapter)
    }

    /**
     * Failures only stop the refresh; the rows already shown stay on screen.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()

    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
    }

    /**
     * Each time the fragment becomes visible it fetches again with the current tag and season.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getData()
        }
    }

    fun getData() {
        mPresenter.getData(contentBean?.id.toString(), currentSeason, tagStr)
    }

    /**
     * Stores the season and fetches at once, while setCurrentSeasons below only stores it for the
     * next fetch.
     */
    fun getDataBySeason(season: String) {
        currentSeason = season
        getData()
    }
    fun setCurrentSeasons(senson:String)
    {
        currentSeason=senson
    }

}
