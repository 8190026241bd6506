/*
 * Pairs a view that receives the match's event list with a presenter that loads it from one Int
 * argument.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.match

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface MatchContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<MatchBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }
}
