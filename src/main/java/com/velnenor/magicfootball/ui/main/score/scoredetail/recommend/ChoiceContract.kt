/*
 * Pairs a presenter that requests one page of recommendations for a gid with the view that
 * receives the parsed list.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.recommend

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

interface ChoiceContract {
    interface Presenter : IPresenter<View> {

        fun getData(gid : Int, page: Int)
    }

    interface View : IBaseView {
        fun onDataSuccess(list: List<RecommendBean>)
    }
}
