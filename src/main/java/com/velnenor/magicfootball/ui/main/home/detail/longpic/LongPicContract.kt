/*
 * The presenter's getConfig loads a CustomConfigBean and passes it to the view through
 * onCofigSuccess. Failures reach the view through the base view's onFail.
 */
package com.velnenor.magicfootball.ui.main.home.detail.longpic

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomConfigBean

interface LongPicContract {
    interface View : IBaseView {
        fun onCofigSuccess(bean: CustomConfigBean)
    }

    interface Presenter : IPresenter<View> {
        fun getConfig()
    }
}
