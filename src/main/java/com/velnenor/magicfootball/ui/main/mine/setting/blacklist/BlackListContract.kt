/*
 * Defines the calls between the blocked-list screen and its presenter: two requests one way, and
 * their success callbacks the other.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface BlackListContract {

    interface View : IBaseView {
        fun onDataSuccess(bean: BlackBean)
        fun onCancelPingBiSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
        fun cancelPingBi(userId : Int)
    }
}
