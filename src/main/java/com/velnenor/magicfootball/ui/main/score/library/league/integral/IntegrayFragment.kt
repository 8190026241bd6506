/*
 * Shows a league's standings. On lazy load or pull-to-refresh it asks the presenter for the tables
 * for the bean's id and the current season. onDataSuccess stores the returned groups in dataList
 * and shows the first group's teams. Tapping the group selector opens a picker over the group
 * names, and the choice swaps the adapter's list and is kept in selectIndex. The fragment must be
 * built through Instances, because initView reads the bean from its arguments and needs currSeason
 * to be non-null.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.integral

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean
import kotlinx.android.synthetic.main.fragment_integray.*

class IntegrayFragment : BaseKFragment(), IntegrayContract.View {
    var integrayAdapter: IntegrayAdapter? = null
    var contentBean: LibraryCountryItemBean? = null
    var selectIndex: Int = 0
    var currentSeason = ""

    var dataList = java.util.ArrayList<IntegrayBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_integray
    }

    val mPresenter: IntegrayPresenter by lazy {
        IntegrayPresenter(context!!)
    }

    override fun initView() {
        mPresenter?.attachView(this)
        // This throws unless the arguments hold a "bean" entry, which Instances supplies.
        contentBean = arguments!!.getSerializable("bean") as LibraryCountryItemBean
        currentSeason = contentBean!!.currSeason!!
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener {
            getData()
        }
        integrayAdapter = IntegrayAdapter()
        recyclerView.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = integrayAdapter
        // The header takes adapter position 0, and the adapter's divider logic counts data rows
        // from 1 because of it.
        val header = LayoutInflater.from(context).inflate(R.layout.layout_integray_header, null, false)
        integrayAdapter?.addHeaderView(header)
        ll_group_select.setOnClickListener {
            showPickView()
        }
    }

    fun showPickView() {
        val array = ArrayList<String>()
        // Picker entries keep dataList's order, so the selected index options1 can index dataList
        // directly.
        for (i in 0 until dataList.size) {
            array.add(dataList[i].group)
        }

        val pvOptions =
            OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                val bean = dataList[options1]
                integrayAdapter?.setList(bean.teams)
                selectIndex = options1;
                tv_group_name.text = bean.group
            })
                .setSubmitColor(resources.getColor(R.color.color_main))
                .setSubmitText("确定")
                .setCancelColor(resources.getColor(R.color.color_text_808))
                .setCancelText("取消")
                .setTitleBgColor(resources.getColor(R.color.white))
                .setTitleText("")
                .setTitleColor(resources.getColor(R.color.color_text))
                .setBgColor(resources.getColor(R.color.white))
                .setContentTextSize(18).build<String>()
        pvOptions.setPicker(array)
        pvOptions.show()
        // Pre-selects the group picked most recently, so reopening the picker starts there.
        pvOptions.setSelectOptions(selectIndex)
    }

    override fun lazyLoad() {
        getData()
    }

    override fun onDataSuccess(list: List<IntegrayBean>) {
        // The list is cleared before new data is added, so a refresh replaces the groups instead
        // of appending to them.
        dataList?.clear()
        refreshlayout.finishRefresh()
        dataList.addAll(list)
        if (dataList.size > 0) {
            integrayAdapter?.setList(dataList[0].teams)
            // An empty group name means the table is not split into groups, so the group selector
            // is hidden.
            if(!TextUtils.isEmpty(dataList[0].group)){
                ll_group?.visibility = View.VISIBLE
                tv_group_name?.text = dataList[0].group!!
            }else{
                ll_group?.visibility = View.GONE
            }
            ll_empty.visibility = View.GONE
        } else {
            ll_group?.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        }
    }

    // Failures only stop the refresh indicator and leave the earlier table on screen.
    override fun onFail(msg: String) {
        refreshlayout.finishRefresh()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
    }

    fun getData() {
        mPresenter.getData(contentBean?.id.toString(),currentSeason)
    }

    // Switches season and reloads at once; setCurrentSeasons below only stores the season for the
    // next fetch.
    fun getDataBySeason(season: String) {
        currentSeason = season
        getData()
    }

    var page: Int = 1;

    fun setCurrentSeasons(senson: String) {
        currentSeason = senson
    }

    companion object {
        /**
         * Stores the bean under the "bean" key that initView reads back.
         */
        fun Instances(bean: LibraryCountryItemBean): IntegrayFragment {
            val fragment = IntegrayFragment()
            val data = Bundle()
            data.putSerializable("bean", bean)
            fragment.arguments = data
            return fragment
        }
    }
}
