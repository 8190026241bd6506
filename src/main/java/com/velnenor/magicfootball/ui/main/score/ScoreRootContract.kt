/*
 * Declares the methods that the root score screen's view and presenter use for a company list and
 * for reading and writing a score configuration.
 */
package com.velnenor.magicfootball.ui.main.score

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ScoreRootContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<CompanyBean>)
        fun onGetConfigSuccess(bean: ScoreConfigBean?)
        fun onSetConfigSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun getConfig()
        fun setConfigData(liveTips: Int, liveGoal: Int, liveGoalVoice: Int, liveGoalRange: Int, liveOddsCompany: Int, liveFollowTop: Int)
    }
}
