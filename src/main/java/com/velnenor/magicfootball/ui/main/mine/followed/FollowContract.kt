/*
 * Declares the follow screen's contract: paged following and fans queries plus per-user follow,
 * unfollow and freedomUser actions, each answered by its matching View callback with either a
 * parsed bean or the server's message string.
 */
package com.velnenor.magicfootball.ui.main.mine.followed

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean

interface FollowContract {
    interface Presenter : IPresenter<View>{
        fun getFollowData(page : Int)
        fun getFansData(page : Int)
        fun unfollow(id : Int)
        fun follow(id : Int)
        fun freedomUser(id : Int)
    }
    interface View : IBaseView{
        fun onFollowlistSuccess(bean: FollowedBean)
        fun onFansSuccess(bean: FollowedBean)
        fun unFollowSuccess(msg :String)
        fun onFollowSuccess(bean: FollowResultBean)
        fun onFreeDomUserSuccess(msg :String)
    }
}
