/*
 * Pairs the 竞彩 screen's requests with their answers: the presenter fetches the time list, fetches
 * the competitions for a time or follows a match, and each call answers through the matching View
 * callback.
 */
package com.velnenor.magicfootball.ui.main.score.content.jingcai

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.score.content.TimeBean

/** 竞彩
 */
interface ScoreJingCaiContract {
    interface View : IBaseView {
        fun onTimeListSuccess(bean: TimeBean)
        fun onCompetitionSuccess(bean: CompetitionBean)
        fun onFollowSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getTimeList()
        fun getCompetitionList(time: String)
        fun onFollow(id: String)
    }
}
