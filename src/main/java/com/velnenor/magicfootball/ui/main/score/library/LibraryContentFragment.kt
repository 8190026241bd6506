/*
 * Shows one area's countries in a four-column grid and, on a tap, fetches that country's
 * competitions into a selection popup. The area index comes from the arguments set by Instances;
 * lazyLoad and pull-to-refresh both pass it to getData. A tap stores nameZh for the dialog and
 * sends nameEn to getContent; the chosen competition opens LeagueInfoActivity. Failures end the
 * refresh spinner, and network failures also show no_network.
 */
package com.velnenor.magicfootball.ui.main.score.library

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.score.library.league.LeagueInfoActivity
import com.velnenor.magicfootball.utils.xpdialog.LibraryCountrySelectDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_library_content.view.*
import org.jetbrains.anko.startActivity

class LibraryContentFragment : BaseKFragment(), LibraryContentContract.View {
    var contentAdapter: LibraryContentAdapter? = null
    /**
     * Area index from the "index" argument, sent unchanged as the area of every getData call.
     */
    var indexTag: Int = 0
    /**
     * Built on first use, when the fragment must be attached, since context!! throws otherwise.
     */
    val mPresenter: LibraryContentPresenter by lazy { LibraryContentPresenter(context!!) }
    var selectDialog: LibraryCountrySelectDialog? = null
    /**
     * nameZh of the last tapped country, handed to the dialog built in onContentSuccess.
     */
    var selectedCountry: String = ""
    var countryList = ArrayList<LibraryCountryItemBean>()
    var dataList = ArrayList<LibraryContentBean>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_library_content
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Throws when the fragment has no arguments, so it must be created through Instances.
        indexTag = arguments?.getInt("index")!!
        // Only pull-to-refresh is used; getData takes no page parameter.
        requireView().refreshlayout.setEnableLoadMore(false)
        requireView().refreshlayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getData(indexTag)
            }
        })
        contentAdapter = LibraryContentAdapter()
        requireView().recyclerView.layoutManager = GridLayoutManager(context, 4)
        requireView().recyclerView.adapter = contentAdapter
        contentAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // adapter.data is the list last given by setList, so every tapped position holds a
                // LibraryContentBean.
                var item = adapter.data[position] as LibraryContentBean
                selectedCountry = item.nameZh
                mPresenter.getContent(item.nameEn)
            }
        })
    }

    override fun lazyLoad() {
        mPresenter.getData(indexTag)
    }

    override fun onDataSuccess(list: List<LibraryContentBean>) {
        requireView().refreshlayout.finishRefresh()
        requireView().no_network.visibility = View.GONE
        dataList.clear()
        // The grid reads from dataList, which is refilled in place on every answer.
        dataList.addAll(list)
        // An empty result skips setList and shows ll_empty instead.
        if (dataList.size > 0) {
            contentAdapter?.setList(dataList)
            requireView().ll_empty.visibility = View.GONE
        } else {
            requireView().ll_empty.visibility = View.VISIBLE
        }
    }

    override fun onContentSuccess(list: List<LibraryCountryItemBean>) {
        countryList.clear()
        countryList.addAll(list)
        // A new dialog is built for every answer, with selectedCountry and countryList.
        selectDialog = LibraryCountrySelectDialog(context!!, selectedCountry, countryList, object : LibraryCountrySelectDialog.LibraryCountrySelectDialogDelegate {
            override fun onSelect(bean: LibraryCountryItemBean) {
                // The chosen competition travels to LeagueInfoActivity under the "bean" extra.
                context!!.startActivity<LeagueInfoActivity>("bean" to bean)
            }

        })
        XPopup.Builder(context).asCustom(selectDialog).show()
    }

    /**
     * Only the spinner is stopped; the grid and the no_network view keep their state.
     */
    override fun onFail(msg: String) {
        requireView().refreshlayout.finishRefresh()
    }

    override fun onNetWorkFail(exception: Throwable?) {
        requireView().refreshlayout.finishRefresh()
        requireView().no_network.visibility = View.VISIBLE
        requireView().no_network.setOnClickListener { }
    }

    companion object {
        /**
         * Sets the "index" argument that initView reads.
         */
        fun Instances(tag: Int): LibraryContentFragment {
            var fragment = LibraryContentFragment()
            val bundle = Bundle()
            bundle.putInt("index", tag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
