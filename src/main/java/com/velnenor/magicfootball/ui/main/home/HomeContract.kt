/*
 * Declares the home screen contract: the presenter requests a message count and the view receives
 * it as MessageCountBean.
 */
package com.velnenor.magicfootball.ui.main.home

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface HomeContract {

    interface Presenter : IPresenter<View> {
        fun getMessageCount()
    }

    interface View : IBaseView{

        fun onMessageCountSuccess(messageCountBean: MessageCountBean)
    }
}
