/*
 * Hosts the not-started games page inside a DecoratorViewPager. It builds a non-scrolling list of
 * game groups, fills it through setData, and opens ScoreDetailActivity with a game's id when one
 * is tapped. setData may run before or after initView, so the groups are kept in future and
 * applied by whichever runs second. Each update asks the pager to reset the height of position 0.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.TeamInfoBean
import com.velnenor.magicfootball.widget.DecoratorViewPager
import org.jetbrains.anko.internals.AnkoInternals

/**
 *
 * @desc    未开赛
 */
class UnOpenedFragment : BaseKFragment(), UnOpenedContract.View {

    var contentAdapter: UnOpenedAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var mSuspensionHeight: Int = 0
    var viewPager: DecoratorViewPager? = null

    var page = 1
    var dataList = ArrayList<UnOpenedBean>()
    var future: List<TeamInfoBean.TeamInfoFurBean>? = null
    /**
     * Created on first use in initView. context!! throws if the fragment is not attached at that
     * point.
     */
    val mPresenter by lazy { UnOpenedPresenter(context!!) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unopened
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Links rootView to pager position 0, the same position setData resets. If viewPager is
        // still null, nothing is linked.
        viewPager?.setObjectForPosition(rootView, 0)
        //item条目点击
        val historyAdapterDelegate = object : UnOpenedAdapter.HistoryAdapterDelegate {
            override fun onItemClicked(bean: UnOpenedBean) {
                // The game's id goes to ScoreDetailActivity as the "id" extra.
                AnkoInternals.internalStartActivity(context!!, ScoreDetailActivity::class.java, arrayOf("id" to bean.id))
            }
        }

        contentAdapter = UnOpenedAdapter(historyAdapterDelegate)
        // The outer list also never scrolls vertically, leaving scrolling to the views around the
        // pager.
        linearLayoutManager = object : LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Rows are measured again on each layout: a row measured while the pager was shorter (the
        // other page showing) kept that height and cut off its last games.
        linearLayoutManager?.isMeasurementCacheEnabled = false

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = contentAdapter
        // Applies groups that setData received while contentAdapter was still null.
        future?.let { setData(it) }
    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {

    }

    override fun onFail(msg: String) {

    }

    override fun onDataSuccess(list: List<UnOpenedBean>) {

    }

    override fun onNetWorkFail(exception: Throwable) {

    }

    fun setData(list: List<TeamInfoBean.TeamInfoFurBean>) {
        future = list // kept for initView when the data comes before the page's view
        contentAdapter?.setList(list)
        // Runs after every list update so the pager can fit position 0 to its new content. With a
        // null viewPager, only the adapter is updated.
        viewPager?.resetHeight(0)
    }

    var mCurrentPosition: Int = 0
    fun onScrollChange(llTop: LinearLayout) {
    }
}
