/*
 * Pairs the analysis screen's view and presenter: the presenter fetches data for a match id, and
 * the view receives the parsed AnalyzeBean.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface AnalyzeContract {
    interface View : IBaseView {

        fun onDataSuccess(bean: AnalyzeBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(id: Int)
    }
}
