/*
 * Defines the rank screen's contract: the presenter loads the list and follows or unfollows a user
 * by id, and the view receives each result.
 */
package com.velnenor.magicfootball.ui.main.list.rank

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface RankContract {

    interface View : IBaseView {
        fun onDataSuccess(list: List<RankBean>)
        fun onFollowSuccess(msg: String)
        fun unFollowSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
        fun follow(id: Int)
        fun unfollow(id: Int)
    }

}
