/*
 * Pairs a view that receives standings groups with a presenter that fetches them by league id and
 * season.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.integral

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface IntegrayContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<IntegrayBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(id: String, season: String)
    }
}
