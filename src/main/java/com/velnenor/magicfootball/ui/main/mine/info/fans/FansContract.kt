/*
 * Pairs the requests the fans screen can make with the callbacks that return their results. Each
 * Presenter method has a matching View callback.
 */
package com.velnenor.magicfootball.ui.main.mine.info.fans

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean

interface FansContract {

    interface View : IBaseView {
        fun onFansSuccess(bean: FollowedBean)

        fun unFollowSuccess(msg: String)

        fun onFollowSuccess(bean: FollowResultBean)

        fun onFreeDomUserSuccess(msg: String)

    }

    /**
     * getFansData takes the 1-based page number used by FansActivity.
     */
    interface Presenter : IPresenter<View> {
        fun getFansData(userId: Int, page: Int)

        fun unfollow(id: Int)

        fun follow(id: Int)

        fun freedomUser(id: Int)

    }
}
