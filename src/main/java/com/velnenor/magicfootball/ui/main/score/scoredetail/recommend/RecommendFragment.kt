/*
 * Shows the recommendation list for one match as a page of a DecoratorViewPager. initView attaches
 * the presenter, reads the match id from the arguments and sets up a list that does not scroll by
 * itself. lazyLoad then requests the current page. onDataSuccess merges the result into
 * dynamicList, updates the refresh layout and the empty view, and asks the pager to reset the
 * height of page 3. The pager calls only happen if viewPager is set before initView.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.recommend

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.widget.DecoratorViewPager

import kotlinx.android.synthetic.main.fragment_recomment_match.*
import org.jetbrains.anko.startActivity

class RecommendFragment : BaseKFragment(),ChoiceContract.View {

    var choiceAdapter:ChoiceAdapter?=null
    var matchId = 0
    /**
     * Stays null unless the host assigns it; every call on it uses ?. and is skipped while null.
     */
    var viewPager: DecoratorViewPager? = null
    var dynamicList =ArrayList<RecommendBean>()
    /**
     * When page is 1, the old list is cleared before results are added; any other value appends.
     */
    var page = 1

    companion object {

        /* Creates a fragment for the given match id */

        fun Instances(i: Int): RecommendFragment {
            val instance = RecommendFragment()
            val bundle = Bundle()
            bundle.putInt("id", i)
            instance.arguments = bundle
            return instance
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_recomment_match
    }

    val mPresenter: ChoicePresenter by lazy {
        ChoicePresenter(context!!)
    }

    override fun initView() {
        mPresenter.attachView(this)

        // Index 3 matches the resetHeight(3) call made after data arrives.
        viewPager?.setObjectForPosition(getRootView(), 3)
        matchId = arguments!!.getInt("id")

        choiceAdapter = ChoiceAdapter()
        choiceAdapter!!.setOnItemClickListener { _, _, position ->
            val bean = dynamicList[position]
            context!!.startActivity<ArticleDetailActivity>("id" to bean.id)
        }

        // Vertical scrolling is turned off, so the list never scrolls on its own.
        val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = choiceAdapter

    }

    override fun lazyLoad() {
        getData()
    }
    override fun onDataSuccess(list: List<RecommendBean>) {
        no_network.visibility = View.GONE
        if (page == 1) {
            refreshlayout.finishRefresh()
            dynamicList.clear()

        }
        refreshlayout.finishLoadMore()
        // A reply with fewer than 10 items is taken as the last page. For example, 7 items turns
        // off load-more, while exactly 10 leaves it on.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dynamicList.addAll(list)
        // The adapter is given the same dynamicList instance, so dynamicList[position] in the
        // click listener lines up with the rows shown.
        choiceAdapter?.setList(dynamicList)

        if (dynamicList.isEmpty()) {
            ll_no_data.visibility = View.VISIBLE
        } else {
            ll_no_data.visibility = View.GONE
        }

        viewPager?.resetHeight(3)

        val commitInfo = hashMapOf<String, Any>()
        // Only a logged-in user's view is reported; a guest's list is shown all the same.
        val user = LoginUtils.getUserInfo()?.id ?: return

        commitInfo["user_id"] = user
        context!!.let { OtherUtils.upToYouMeng(it, "game_prime_click", commitInfo) }
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {
        no_network.visibility = View.VISIBLE
        no_network.setOnClickListener {
        }
    }

    fun getData() {
        mPresenter.getData(matchId,page)
    }
}
