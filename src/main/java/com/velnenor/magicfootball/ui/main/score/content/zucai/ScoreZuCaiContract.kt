/*
 * Declares the contract for a screen that loads a list of times, loads the competitions for one
 * time and follows a match by id.
 */
package com.velnenor.magicfootball.ui.main.score.content.zucai

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.score.content.TimeBean

interface ScoreZuCaiContract {

    interface View : IBaseView {

        fun onTimeListSuccess(bean: TimeBean)

        fun onFollowSuccess(msg: kotlin.String)

        fun onCompetitionSuccess(bean: Footlottery)
    }

    interface Presenter : IPresenter<View> {

        fun getTimeList()

        /**
         * The caller supplies the time string, which is sent under the key "time".
         */
        fun getCompetitionList(time: String)

        fun onFollow(id: String)
    }
}
