/*
 * Pairs a view that receives one TeamInfoBean with a presenter that loads it by id.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface TeamInfoContract {

    interface View : IBaseView {
        fun onDataSuccess(bean: TeamInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(id: Int)
    }

}
