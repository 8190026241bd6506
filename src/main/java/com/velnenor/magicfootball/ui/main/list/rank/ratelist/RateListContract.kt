/*
 * Pairs the leaderboard screen with its presenter. The presenter loads a ranking page by type and
 * page number, follows or unfollows users, and reports each result through the View callbacks.
 */
package com.velnenor.magicfootball.ui.main.list.rank.ratelist

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface RateListContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: RateBean)
        fun onFollowSuccess(msg: String)
        fun unFollowSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(type: Int, pageNo: Int)
        fun follow(id: Int)
        fun unfollow(id: Int)
    }
}
