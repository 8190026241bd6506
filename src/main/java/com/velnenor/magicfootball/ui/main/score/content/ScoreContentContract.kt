/*
 * Pairs a presenter that asks for finished and future score lists and sends follow requests with a
 * view that receives each parsed TimeScoreBean or the follow message.
 */
package com.velnenor.magicfootball.ui.main.score.content

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ScoreContentContract {
    interface Presenter : IPresenter<View> {
        fun getFinishData()
        fun getFutureData()
        fun onFollow(id: String)
    }

    interface View : IBaseView {
        fun onFinishDataSuccess(scoreResultBean: TimeScoreBean)
        fun onFutureDataSuccess(scoreResultBean: TimeScoreBean)
        fun onFollowSuccess(msg: String)
    }
}
