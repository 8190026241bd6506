/*
 * Declares the schedule screen's view callbacks and the presenter's stage, match and follow
 * requests, which answer through those callbacks.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.schedule

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ScheduleContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<ScheduleBean>)
        fun onStageSuccess(list: List<String>)
        fun onFollowSuccess(msg: String)

    }

    interface Presenter : IPresenter<View> {
        fun getData(id: String, season: String, stage: String)
        fun getStage(id: String, season: String)
        fun onFollow(id: String)
    }
}
