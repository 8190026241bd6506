/*
 * Shows one category's matches as a vertical list and opens the selection screen when a row is
 * tapped. The category comes in as a serialized argument set by Instances. initView reads that
 * argument, attaches the presenter and fills the adapter. lazyLoad then calls getData.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.content

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.LeftContentBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select.LeftSelectActivity

import org.jetbrains.anko.startActivity

@Suppress("NAME_SHADOWING")
class LeftThreeContentFragment : BaseKFragment(), LeftThreeContentContract.View {

    private lateinit var classifyBean: LeftContentBean
    var adapter: LeftThreeContentAdapter? = null
    var page = 0
    /**
     * Built on first use with a non-null context, so it must first be touched while the fragment
     * is attached, as initView does.
     */
    val mPresenter by lazy {
        LeftThreeContentPresenter(
            context!!
        )
    }

    companion object {
        /**
         * Use this to create the fragment. initView casts the "classifyBean" argument with no
         * fallback, so a fragment built another way fails there.
         */
        fun Instances(classifyBean: LeftContentBean): LeftThreeContentFragment {
            val fragment = LeftThreeContentFragment()
            val bundle = Bundle()
            bundle.putSerializable("classifyBean", classifyBean)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initView() {
        mPresenter.attachView(this)
        classifyBean = arguments?.getSerializable("classifyBean") as LeftContentBean
        adapter = LeftThreeContentAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Every row opens LeftSelectActivity with no extras, so the tapped position is not passed
        // on.
        adapter?.setOnItemClickListener { adapter, view, position ->
            context!!.startActivity<LeftSelectActivity>()
        }
        adapter?.setList(classifyBean.games)
    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {

    }


    override fun getLayoutId(): Int = R.layout.fragment_recommend_left_three_content

    override fun onNetWorkFail(exception: Throwable?) {
    }

    override fun onFail(msg: String) {
    }

}
