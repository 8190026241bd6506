/*
 * Declares the contract between the followed-matches view and its presenter, which loads followed
 * data or sends a follow request by id and reports results through the view callbacks.
 */
package com.velnenor.magicfootball.ui.main.score.content.follow

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean

interface FollowListContentContract {
    interface View : IBaseView {
        fun onFollowedDataSuccess(bean: TimeScoreBean)
        fun onFollowSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getFollowedData()
        fun onFollow(id: String)
    }
}
