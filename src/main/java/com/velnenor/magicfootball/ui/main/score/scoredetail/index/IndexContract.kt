package com.velnenor.magicfootball.ui.main.score.scoredetail.index

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 * Pairs the odds screen with its loader: getData(id) requests a match's odds, and success arrives
 * through onDataSuccess.
 */
interface IndexContract {
    interface Presenter : IPresenter<View> {
        fun getData(id:Int)
    }
    interface View : IBaseView {
        fun onDataSuccess(bean:IndexBean)

    }
}
