/*
 * Declares the view and presenter contract for a screen that loads live score data and follows a
 * match by id, with results reported back through view callbacks.
 */
package com.velnenor.magicfootball.ui.main.score.content.nowtime

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean

interface NowTimeContract {

    interface View : IBaseView {

        fun onFollowSuccess(msg: String)

        fun onDataSuccess(bean: TimeScoreBean)
    }

    interface Presenter : IPresenter<View> {

        /**
         * The id is sent to the server as the follow request's only parameter.
         */
        fun onFollow(id: String)

        fun getLiveData()
    }
}
