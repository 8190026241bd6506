/*
 * Shows one league's schedule for a season, one stage at a time. getData asks the presenter for
 * the stage list, onStageSuccess resets to the first stage and requests its matches, and
 * onDataSuccess fills the list. The up and down buttons and the picker all go through
 * onStageSelected, which keeps selectIndex, the stage label and the arrow visibility in step and
 * requests that stage's matches. initView has to run before any request, because it attaches the
 * view to the presenter and reads the league bean from the arguments.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.schedule

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_schedul.*
import org.jetbrains.anko.startActivity

class ScheduleFragment : BaseKFragment(), ScheduleContract.View {

    /**
     * Created on first access, so context must be non-null at that point; initView is the first
     * place that touches it.
     */
    val mPresenter: SchedulePresenter by lazy { SchedulePresenter(context!!) }
    var adapter: ScheduleAdapter? = null
    var contentBean: LibraryCountryItemBean? = null
    /**
     * Index into stageList for the stage shown; reset to 0 whenever a new stage list arrives.
     */
    var selectIndex: Int = 0
    var stageList = ArrayList<String>()
    var currentSeason: String = ""
    var page: Int = 1
    /**
     * Row click handlers index this list by adapter position, so it must hold the same rows, in
     * the same order, as the adapter.
     */
    var dataList = ArrayList<ScheduleBean>()
    companion object {
        // The bean is stored under the "bean" key and read back in initView, which expects that
        // key to be present.
        fun Instances(bean: LibraryCountryItemBean): ScheduleFragment {
            val fragment = ScheduleFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        val serializable = arguments!!.getSerializable("bean")
        contentBean = (serializable as LibraryCountryItemBean)
        // Throws if the bean has no current season.
        currentSeason = contentBean?.currSeason!!

        // Only pull-to-refresh is enabled; it reloads from the stage list, so it also returns to
        // the first stage.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
        adapter = ScheduleAdapter()
        // Registering the icon as a child view sends taps on it to the child listener instead of
        // the row listener.
        adapter?.addChildClickViewIds(R.id.image_follow)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                context!!.startActivity<ScoreDetailActivity>("id" to dataList[position].id)
            }
        })

        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.image_follow) {
                    val bean = dataList[position]
                    mPresenter.onFollow(bean.id.toString())
                }
            }
        })
        // Returning false stops the list from scrolling vertically by itself.
        recyclerView.layoutManager =object :LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        ll_lunci.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPickView()
            }

        })

        tv_up.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The up button is hidden at index 0 by onStageSelected and onStageSuccess, which
                // keeps the decremented index from going below 0, e.g. 3 becomes 2.
                selectIndex--
                onStageSelected(selectIndex)
            }
        })

        tv_down.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectIndex++
                onStageSelected(selectIndex)
            }
        })

    }

    override fun getLayoutId(): Int = R.layout.fragment_schedul

    override fun lazyLoad() {
        getData()
    }

    /**
     * Clears before copying, because the adapter is given dataList itself; finishRefresh ends any
     * pull-to-refresh indicator.
     */
    override fun onDataSuccess(list: List<ScheduleBean>) {
        dataList.clear()
        refreshlayout.finishRefresh()
        dataList.addAll(list)
        adapter?.setList(dataList)
        if (dataList.size > 0) {
            ll_empty.visibility = View.GONE
        } else {
            ll_empty.visibility = View.VISIBLE
        }
    }
    /**
     * For a list of 5 stages, the first stage is shown, up is hidden and down is visible; for a
     * single stage, both arrows are hidden.
     */
    override fun onStageSuccess(list: List<String>) {
        stageList.clear()
        stageList.addAll(list)
        if (list.isNotEmpty()) {
            ll_top.visibility = View.VISIBLE
            tv_lunci.text = list[0]
            if (list.size > 1) {
                tv_down.visibility = View.VISIBLE
            } else {
                tv_down.visibility = View.INVISIBLE
            }
            tv_up.visibility = View.INVISIBLE
            selectIndex = 0
            mPresenter.getData(contentBean?.id.toString(), currentSeason, list[0])

        } else {
            // With no stages no match request is sent, and the list is emptied.
            ll_top.visibility = View.GONE
            onDataSuccess(arrayListOf())
        }
    }

    override fun onFollowSuccess(msg: String) {
        // Reloads from the stage list, so the screen goes back to the first stage after a follow.
        getData()
    }

    /**
     * On failure only the refresh indicator stops; rows already shown stay as they are.
     */
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
    }


    fun getData() {
        mPresenter.getStage(contentBean?.id.toString(), currentSeason)
    }

    /**
     * Stores the season without reloading, unlike getDataBySeason.
     */
    fun setCurrentSeasons(senson: String) {
        currentSeason = senson
    }

    /**
     * Becoming visible reloads the selected stage's matches, but only once stages have been
     * loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && stageList.size > 0) {
            mPresenter.getData(contentBean?.id.toString(), currentSeason, stageList[selectIndex])
        }
    }

    fun getDataBySeason(season: String) {
        this.currentSeason = season
        getData()
    }

    /**
     * The picker lists stageList, opens on the current index and passes the chosen row index to
     * onStageSelected.
     */
    fun showPickView() {
        val widgetsBuilder = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                onStageSelected(options1)
            }
        })
        val pvNoLinkOptions = widgetsBuilder.setSubmitColor(resources.getColor(R.color.color_main))
            .setSubmitText("确定")
            .setCancelColor(resources.getColor(R.color.color_text_808))
            .setCancelText("取消")
            .setTitleBgColor(resources.getColor(R.color.white))
            .setTitleText("请选择轮次")
            .setTitleColor(resources.getColor(R.color.color_text))
            .setBgColor(resources.getColor(R.color.white))
            .setContentTextSize(18)
            .build<String>()
        pvNoLinkOptions.setPicker(stageList)
        pvNoLinkOptions.show()
        pvNoLinkOptions.setSelectOptions(selectIndex)
    }

    /**
     * With 5 stages, index 4 shows up and hides down (4 >= 4), and index 0 hides up and shows
     * down; an index outside stageList throws when the label is read.
     */
    fun onStageSelected(options1: Int) {
        if (options1 > 0) {
            tv_up.visibility = View.VISIBLE
        } else {
            tv_up.visibility = View.INVISIBLE
        }
        if (options1 >= stageList.size - 1) {
            tv_down.visibility = View.INVISIBLE
        } else {
            tv_down.visibility = View.VISIBLE
        }
        selectIndex = options1
        tv_lunci.text = stageList[options1]
        mPresenter.getData(contentBean?.id.toString(), currentSeason, stageList[options1])

    }
}
