/*
 * Pairs a view that receives a parsed TeamBean with a presenter that loads it by integer id.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.team

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface TeamContract {

    interface View : IBaseView {
        /**
         * 成功
         */
        fun onDataSuccess(bean: TeamBean)

    }
    interface Presenter : IPresenter<View> {
        fun getData(id: Int)
    }
}
