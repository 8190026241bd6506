/*
 * Links the profile screen to its presenter. The presenter loads the user's profile info and the
 * message count and returns each through its own callback.
 */
package com.velnenor.magicfootball.ui.main.mine

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.MessageCountBean

interface MineContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: MineInfoBean)
        fun onMessageCountSuccess(bean: MessageCountBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun getMessageCount()
    }
}
